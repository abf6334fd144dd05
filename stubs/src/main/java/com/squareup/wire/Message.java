// Stands in for the host app's Wire runtime, written from how this tree's generated classes call it.
package com.squareup.wire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Base of every generated message. Encoding works by reflection over the @ProtoField fields. */
public abstract class Message {

    /** Wire data types used in @ProtoField. MESSAGE (the default) means a nested message. */
    public enum Datatype {
        INT32, INT64, UINT32, UINT64, BOOL, ENUM, STRING, DOUBLE, MESSAGE
    }

    public enum Label {
        OPTIONAL, REPEATED
    }

    protected Message(Builder<?> builder) {
    }

    /** Returns an unmodifiable copy; null gives an empty list. */
    protected static <T> List<T> immutableCopyOf(List<T> source) {
        if (source == null || source.isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<T>(source));
    }

    /** Returns a mutable copy; null stays null. */
    protected static <T> List<T> copyOf(List<T> source) {
        return source == null ? null : new ArrayList<T>(source);
    }

    /** Encodes this message in protobuf wire format, fields in tag order. */
    public byte[] toByteArray() {
        return Wire.encode(this);
    }

    public abstract static class Builder<T extends Message> {

        public Builder() {
        }

        public Builder(T message) {
        }

        /** Returns a mutable copy; null stays null. */
        protected static <T> List<T> copyOf(List<T> source) {
            return source == null ? null : new ArrayList<T>(source);
        }

        public abstract T build(boolean checkRequired);
    }
}
