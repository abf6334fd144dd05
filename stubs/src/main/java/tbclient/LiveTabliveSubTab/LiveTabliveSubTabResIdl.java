// Stands in for the host app's protobuf message tbclient.LiveTabliveSubTab.LiveTabliveSubTabResIdl, with the fields the plug-in reads or sends.
package tbclient.LiveTabliveSubTab;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LiveTabliveSubTabResIdl extends Message {
    @ProtoField(tag = 1)
    public final tbclient.Error error;

    @ProtoField(tag = 2)
    public final DataRes data;

    private LiveTabliveSubTabResIdl(Builder builder, boolean checkRequired) {
        super(builder);
        this.error = builder.error;
        this.data = builder.data;
    }

    public static final class Builder extends Message.Builder<LiveTabliveSubTabResIdl> {
        public tbclient.Error error;
        public DataRes data;

        public Builder() {
        }

        public Builder(LiveTabliveSubTabResIdl message) {
            super(message);
            if (message != null) {
                this.error = message.error;
                this.data = message.data;
            }
        }

        @Override
        public LiveTabliveSubTabResIdl build(boolean checkRequired) {
            return new LiveTabliveSubTabResIdl(this, checkRequired);
        }
    }
}
