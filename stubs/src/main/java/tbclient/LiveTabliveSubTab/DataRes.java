// Stands in for the host app's protobuf message tbclient.LiveTabliveSubTab.DataRes, with the fields the plug-in reads or sends.
package tbclient.LiveTabliveSubTab;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class DataRes extends Message {
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer has_more;

    @ProtoField(tag = 2, label = Label.REPEATED)
    public final List<tbclient.ThreadInfo> thread_list;

    @ProtoField(tag = 3, label = Label.REPEATED)
    public final List<tbclient.LiveLabelInfo> entry_list;

    private DataRes(Builder builder, boolean checkRequired) {
        super(builder);
        this.has_more = checkRequired && builder.has_more == null ? Integer.valueOf(0) : builder.has_more;
        this.thread_list = immutableCopyOf(builder.thread_list);
        this.entry_list = immutableCopyOf(builder.entry_list);
    }

    public static final class Builder extends Message.Builder<DataRes> {
        public Integer has_more;
        public List<tbclient.ThreadInfo> thread_list;
        public List<tbclient.LiveLabelInfo> entry_list;

        public Builder() {
        }

        public Builder(DataRes message) {
            super(message);
            if (message != null) {
                this.has_more = message.has_more;
                this.thread_list = copyOf(message.thread_list);
                this.entry_list = copyOf(message.entry_list);
            }
        }

        @Override
        public DataRes build(boolean checkRequired) {
            return new DataRes(this, checkRequired);
        }
    }
}
