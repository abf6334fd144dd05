// Stands in for the host app's protobuf message tbclient.LiveLabelInfo, with the fields the plug-in reads or sends.
package tbclient;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LiveLabelInfo extends Message {
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer label_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String label_name;

    private LiveLabelInfo(Builder builder, boolean checkRequired) {
        super(builder);
        this.label_id = checkRequired && builder.label_id == null ? Integer.valueOf(0) : builder.label_id;
        this.label_name = checkRequired && builder.label_name == null ? "" : builder.label_name;
    }

    public static final class Builder extends Message.Builder<LiveLabelInfo> {
        public Integer label_id;
        public String label_name;

        public Builder() {
        }

        public Builder(LiveLabelInfo message) {
            super(message);
            if (message != null) {
                this.label_id = message.label_id;
                this.label_name = message.label_name;
            }
        }

        @Override
        public LiveLabelInfo build(boolean checkRequired) {
            return new LiveLabelInfo(this, checkRequired);
        }
    }
}
