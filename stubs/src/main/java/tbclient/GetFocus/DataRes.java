// Stands in for the host app's protobuf message tbclient.GetFocus.DataRes, with the fields the plug-in reads or sends.
package tbclient.GetFocus;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class DataRes extends Message {
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer pn;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer has_more;

    @ProtoField(tag = 3, label = Label.REPEATED)
    public final List<tbclient.ThreadInfo> thread_list;

    private DataRes(Builder builder, boolean checkRequired) {
        super(builder);
        this.pn = checkRequired && builder.pn == null ? Integer.valueOf(0) : builder.pn;
        this.has_more = checkRequired && builder.has_more == null ? Integer.valueOf(0) : builder.has_more;
        this.thread_list = immutableCopyOf(builder.thread_list);
    }

    public static final class Builder extends Message.Builder<DataRes> {
        public Integer pn;
        public Integer has_more;
        public List<tbclient.ThreadInfo> thread_list;

        public Builder() {
        }

        public Builder(DataRes message) {
            super(message);
            if (message != null) {
                this.pn = message.pn;
                this.has_more = message.has_more;
                this.thread_list = copyOf(message.thread_list);
            }
        }

        @Override
        public DataRes build(boolean checkRequired) {
            return new DataRes(this, checkRequired);
        }
    }
}
