// Stands in for the host app's protobuf message tbclient.AlaLiveInfo, with the fields the plug-in reads or sends.
package tbclient;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AlaLiveInfo extends Message {
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long live_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String cover;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer audience_count;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String hls_url;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String label_name;

    @ProtoField(tag = 6, type = Datatype.DOUBLE)
    public final Double distance;

    @ProtoField(tag = 7)
    public final AlaUserInfo user_info;

    private AlaLiveInfo(Builder builder, boolean checkRequired) {
        super(builder);
        this.live_id = checkRequired && builder.live_id == null ? Long.valueOf(0L) : builder.live_id;
        this.cover = checkRequired && builder.cover == null ? "" : builder.cover;
        this.audience_count = checkRequired && builder.audience_count == null ? Integer.valueOf(0) : builder.audience_count;
        this.hls_url = checkRequired && builder.hls_url == null ? "" : builder.hls_url;
        this.label_name = checkRequired && builder.label_name == null ? "" : builder.label_name;
        this.distance = checkRequired && builder.distance == null ? Double.valueOf(0.0) : builder.distance;
        this.user_info = builder.user_info;
    }

    public static final class Builder extends Message.Builder<AlaLiveInfo> {
        public Long live_id;
        public String cover;
        public Integer audience_count;
        public String hls_url;
        public String label_name;
        public Double distance;
        public AlaUserInfo user_info;

        public Builder() {
        }

        public Builder(AlaLiveInfo message) {
            super(message);
            if (message != null) {
                this.live_id = message.live_id;
                this.cover = message.cover;
                this.audience_count = message.audience_count;
                this.hls_url = message.hls_url;
                this.label_name = message.label_name;
                this.distance = message.distance;
                this.user_info = message.user_info;
            }
        }

        @Override
        public AlaLiveInfo build(boolean checkRequired) {
            return new AlaLiveInfo(this, checkRequired);
        }
    }
}
