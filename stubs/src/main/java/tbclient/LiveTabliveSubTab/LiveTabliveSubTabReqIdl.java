// Stands in for the host app's protobuf message tbclient.LiveTabliveSubTab.LiveTabliveSubTabReqIdl, with the fields the plug-in reads or sends.
package tbclient.LiveTabliveSubTab;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LiveTabliveSubTabReqIdl extends Message {
    @ProtoField(tag = 1)
    public final DataReq data;

    private LiveTabliveSubTabReqIdl(Builder builder, boolean checkRequired) {
        super(builder);
        this.data = builder.data;
    }

    public static final class Builder extends Message.Builder<LiveTabliveSubTabReqIdl> {
        public DataReq data;

        public Builder() {
        }

        public Builder(LiveTabliveSubTabReqIdl message) {
            super(message);
            if (message != null) {
                this.data = message.data;
            }
        }

        @Override
        public LiveTabliveSubTabReqIdl build(boolean checkRequired) {
            return new LiveTabliveSubTabReqIdl(this, checkRequired);
        }
    }
}
