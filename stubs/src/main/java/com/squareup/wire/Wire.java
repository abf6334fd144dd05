// Stands in for the host app's Wire runtime, written from how this tree's generated classes call it.
package com.squareup.wire;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Decodes messages from protobuf wire format. The codec reads the message's @ProtoField fields
 * and fills the same-named public fields of its nested Builder, then calls build(true).
 */
public final class Wire {

    /**
     * The extension classes are ignored in this stub, whereas Wire registers them so that
     * extension fields can be decoded.
     */
    public Wire(Class<?>... extensionClasses) {
    }

    public <M extends Message> M parseFrom(byte[] bytes, Class<M> messageClass) throws IOException {
        if (bytes == null) {
            throw new IOException("bytes == null");
        }
        Reader in = new Reader(bytes, 0, bytes.length);
        M message = decode(in, messageClass);
        return message;
    }

    // ---- per-class metadata ----

    private static final class FieldInfo {
        final Field field;
        final int tag;
        final Message.Datatype type;
        final boolean repeated;
        final Class<?> elementType; // nested message or enum class, or the boxed scalar class

        FieldInfo(Field field, ProtoField pf) {
            this.field = field;
            this.tag = pf.tag();
            this.type = pf.type();
            this.repeated = pf.label() == Message.Label.REPEATED;
            if (repeated) {
                this.elementType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            } else {
                this.elementType = field.getType();
            }
        }
    }

    private static final class MessageInfo {
        final List<FieldInfo> fields = new ArrayList<>();
        final Map<Integer, FieldInfo> byTag = new HashMap<>();
        final Class<?> builderClass;

        MessageInfo(Class<?> messageClass) {
            for (Field f : messageClass.getDeclaredFields()) {
                ProtoField pf = f.getAnnotation(ProtoField.class);
                if (pf != null && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    FieldInfo fi = new FieldInfo(f, pf);
                    fields.add(fi);
                    byTag.put(fi.tag, fi);
                }
            }
            fields.sort(Comparator.comparingInt(fi -> fi.tag));
            Class<?> b = null;
            for (Class<?> c : messageClass.getDeclaredClasses()) {
                if (c.getSimpleName().equals("Builder") && Message.Builder.class.isAssignableFrom(c)) {
                    b = c;
                }
            }
            if (b == null) {
                throw new IllegalArgumentException("no Builder in " + messageClass.getName());
            }
            this.builderClass = b;
        }
    }

    private static final Map<Class<?>, MessageInfo> INFOS = new ConcurrentHashMap<>();

    private static MessageInfo info(Class<?> messageClass) {
        return INFOS.computeIfAbsent(messageClass, MessageInfo::new);
    }

    // ---- encoding ----

    static byte[] encode(Message message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeMessage(out, message);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void writeMessage(ByteArrayOutputStream out, Message message) throws IllegalAccessException {
        for (FieldInfo fi : info(message.getClass()).fields) {
            Object value = fi.field.get(message);
            if (value == null) {
                continue;
            }
            if (fi.repeated) {
                for (Object element : (List<?>) value) {
                    if (element != null) {
                        writeValue(out, fi, element);
                    }
                }
            } else {
                writeValue(out, fi, value);
            }
        }
    }

    private static void writeValue(ByteArrayOutputStream out, FieldInfo fi, Object value) throws IllegalAccessException {
        switch (fi.type) {
            case INT32:
                writeTag(out, fi.tag, 0);
                writeVarint(out, ((Integer) value).longValue()); // negatives take 10 bytes
                break;
            case UINT32:
                writeTag(out, fi.tag, 0);
                writeVarint(out, ((Integer) value) & 0xFFFFFFFFL);
                break;
            case INT64:
            case UINT64:
                writeTag(out, fi.tag, 0);
                writeVarint(out, (Long) value);
                break;
            case BOOL:
                writeTag(out, fi.tag, 0);
                writeVarint(out, ((Boolean) value) ? 1 : 0);
                break;
            case ENUM:
                writeTag(out, fi.tag, 0);
                writeVarint(out, ((ProtoEnum) value).getValue());
                break;
            case DOUBLE:
                writeTag(out, fi.tag, 1);
                long bits = Double.doubleToLongBits((Double) value);
                for (int i = 0; i < 8; i++) {
                    out.write((int) (bits >>> (8 * i)) & 0xFF);
                }
                break;
            case STRING:
                writeBytes(out, fi.tag, ((String) value).getBytes(StandardCharsets.UTF_8));
                break;
            case MESSAGE:
                ByteArrayOutputStream nested = new ByteArrayOutputStream();
                writeMessage(nested, (Message) value);
                writeBytes(out, fi.tag, nested.toByteArray());
                break;
            default:
                throw new IllegalStateException("unsupported type " + fi.type);
        }
    }

    private static void writeTag(ByteArrayOutputStream out, int tag, int wireType) {
        writeVarint(out, ((long) tag << 3) | wireType);
    }

    private static void writeBytes(ByteArrayOutputStream out, int tag, byte[] bytes) {
        writeTag(out, tag, 2);
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeVarint(ByteArrayOutputStream out, long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    // ---- decoding ----

    private static final class Reader {
        final byte[] buf;
        int pos;
        final int limit;

        Reader(byte[] buf, int pos, int limit) {
            this.buf = buf;
            this.pos = pos;
            this.limit = limit;
        }

        boolean atEnd() {
            return pos >= limit;
        }

        int readByte() throws IOException {
            if (pos >= limit) {
                throw new IOException("truncated message");
            }
            return buf[pos++] & 0xFF;
        }

        long readVarint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                int b = readByte();
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("malformed varint");
        }

        long readFixed64() throws IOException {
            long result = 0;
            for (int i = 0; i < 8; i++) {
                result |= (long) readByte() << (8 * i);
            }
            return result;
        }

        Reader readLengthDelimited() throws IOException {
            long len = readVarint();
            if (len < 0 || len > limit - pos) {
                throw new IOException("bad length " + len);
            }
            Reader sub = new Reader(buf, pos, pos + (int) len);
            pos += (int) len;
            return sub;
        }

        void skip(int wireType, int tag) throws IOException {
            switch (wireType) {
                case 0: readVarint(); break;
                case 1: readFixed64(); break;
                case 2: readLengthDelimited(); break;
                case 5: for (int i = 0; i < 4; i++) readByte(); break;
                case 3: // group: skip up to the matching end-group tag
                    while (true) {
                        long key = readVarint();
                        int t = (int) (key >>> 3), wt = (int) (key & 7);
                        if (wt == 4) {
                            if (t != tag) throw new IOException("unmatched end group");
                            return;
                        }
                        skip(wt, t);
                    }
                default: throw new IOException("bad wire type " + wireType);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <M extends Message> M decode(Reader in, Class<M> messageClass) throws IOException {
        MessageInfo mi = info(messageClass);
        Message.Builder<M> builder;
        try {
            builder = (Message.Builder<M>) mi.builderClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot create builder for " + messageClass.getName(), e);
        }
        Map<FieldInfo, List<Object>> lists = new HashMap<>();
        Map<FieldInfo, Object> values = new HashMap<>();
        while (!in.atEnd()) {
            long key = in.readVarint();
            int tag = (int) (key >>> 3);
            int wireType = (int) (key & 7);
            FieldInfo fi = mi.byTag.get(tag);
            // A tag with no @ProtoField field is skipped and lost in this stub, whereas Wire keeps
            // such unknown fields on the message and writes them out again when the message is
            // encoded.
            if (fi == null) {
                in.skip(wireType, tag);
                continue;
            }
            int expected = expectedWireType(fi.type);
            if (wireType == expected) {
                Object v = readValue(in, fi);
                // An enum number with no matching constant is dropped in this stub, whereas Wire
                // keeps it on the message as an unknown varint field.
                if (v == null) {
                    continue; // unknown enum value
                }
                if (fi.repeated) {
                    lists.computeIfAbsent(fi, k -> new ArrayList<>()).add(v);
                } else {
                    values.put(fi, v);
                }
            } else if (wireType == 2 && fi.repeated && expected != 2) {
                Reader packed = in.readLengthDelimited(); // packed list of scalars
                List<Object> list = lists.computeIfAbsent(fi, k -> new ArrayList<>());
                while (!packed.atEnd()) {
                    Object v = readValue(packed, fi);
                    if (v != null) {
                        list.add(v);
                    }
                }
            } else {
                in.skip(wireType, tag); // wrong wire type: treated as unknown
            }
        }
        try {
            for (Map.Entry<FieldInfo, Object> e : values.entrySet()) {
                mi.builderClass.getField(e.getKey().field.getName()).set(builder, e.getValue());
            }
            for (Map.Entry<FieldInfo, List<Object>> e : lists.entrySet()) {
                mi.builderClass.getField(e.getKey().field.getName()).set(builder, e.getValue());
            }
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot fill builder for " + messageClass.getName(), e);
        }
        return builder.build(true);
    }

    private static int expectedWireType(Message.Datatype type) {
        switch (type) {
            case DOUBLE: return 1;
            case STRING:
            case MESSAGE: return 2;
            default: return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static Object readValue(Reader in, FieldInfo fi) throws IOException {
        switch (fi.type) {
            case INT32:
            case UINT32:
                return (int) in.readVarint();
            case INT64:
            case UINT64:
                return in.readVarint();
            case BOOL:
                return in.readVarint() != 0;
            case ENUM:
                int value = (int) in.readVarint();
                for (Object constant : fi.elementType.getEnumConstants()) {
                    if (((ProtoEnum) constant).getValue() == value) {
                        return constant;
                    }
                }
                return null;
            case DOUBLE:
                return Double.longBitsToDouble(in.readFixed64());
            case STRING:
                Reader s = in.readLengthDelimited();
                return new String(s.buf, s.pos, s.limit - s.pos, StandardCharsets.UTF_8);
            case MESSAGE:
                return decode(in.readLengthDelimited(), (Class<? extends Message>) fi.elementType);
            default:
                throw new IOException("unsupported type " + fi.type);
        }
    }
}
