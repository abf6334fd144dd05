// Stands in for the host app's protobuf message tbclient.ShowLiveSecondPage.ShowLiveSecondPageResIdl, with the fields the plug-in reads or sends.
package tbclient.ShowLiveSecondPage;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShowLiveSecondPageResIdl extends Message {
    @ProtoField(tag = 1)
    public final tbclient.Error error;

    @ProtoField(tag = 2)
    public final DataRes data;

    private ShowLiveSecondPageResIdl(Builder builder, boolean checkRequired) {
        super(builder);
        this.error = builder.error;
        this.data = builder.data;
    }

    public static final class Builder extends Message.Builder<ShowLiveSecondPageResIdl> {
        public tbclient.Error error;
        public DataRes data;

        public Builder() {
        }

        public Builder(ShowLiveSecondPageResIdl message) {
            super(message);
            if (message != null) {
                this.error = message.error;
                this.data = message.data;
            }
        }

        @Override
        public ShowLiveSecondPageResIdl build(boolean checkRequired) {
            return new ShowLiveSecondPageResIdl(this, checkRequired);
        }
    }
}
