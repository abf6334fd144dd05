// Stands in for the host app's protobuf message tbclient.AlaUserInfo, with the fields the plug-in reads or sends.
package tbclient;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AlaUserInfo extends Message {
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long user_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String user_name;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String portrait;

    private AlaUserInfo(Builder builder, boolean checkRequired) {
        super(builder);
        this.user_id = checkRequired && builder.user_id == null ? Long.valueOf(0L) : builder.user_id;
        this.user_name = checkRequired && builder.user_name == null ? "" : builder.user_name;
        this.portrait = checkRequired && builder.portrait == null ? "" : builder.portrait;
    }

    public static final class Builder extends Message.Builder<AlaUserInfo> {
        public Long user_id;
        public String user_name;
        public String portrait;

        public Builder() {
        }

        public Builder(AlaUserInfo message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.user_name = message.user_name;
                this.portrait = message.portrait;
            }
        }

        @Override
        public AlaUserInfo build(boolean checkRequired) {
            return new AlaUserInfo(this, checkRequired);
        }
    }
}
