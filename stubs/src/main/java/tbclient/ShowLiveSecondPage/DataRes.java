// Stands in for the host app's protobuf message tbclient.ShowLiveSecondPage.DataRes, with the fields the plug-in reads or sends.
package tbclient.ShowLiveSecondPage;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class DataRes extends Message {
    @ProtoField(tag = 1, label = Label.REPEATED)
    public final List<tbclient.ThreadInfo> live;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer has_more;

    private DataRes(Builder builder, boolean checkRequired) {
        super(builder);
        this.live = immutableCopyOf(builder.live);
        this.has_more = checkRequired && builder.has_more == null ? Integer.valueOf(0) : builder.has_more;
    }

    public static final class Builder extends Message.Builder<DataRes> {
        public List<tbclient.ThreadInfo> live;
        public Integer has_more;

        public Builder() {
        }

        public Builder(DataRes message) {
            super(message);
            if (message != null) {
                this.live = copyOf(message.live);
                this.has_more = message.has_more;
            }
        }

        @Override
        public DataRes build(boolean checkRequired) {
            return new DataRes(this, checkRequired);
        }
    }
}
