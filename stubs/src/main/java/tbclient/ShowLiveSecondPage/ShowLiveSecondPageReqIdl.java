// Stands in for the host app's protobuf message tbclient.ShowLiveSecondPage.ShowLiveSecondPageReqIdl, with the fields the plug-in reads or sends.
package tbclient.ShowLiveSecondPage;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShowLiveSecondPageReqIdl extends Message {
    @ProtoField(tag = 1)
    public final DataReq data;

    private ShowLiveSecondPageReqIdl(Builder builder, boolean checkRequired) {
        super(builder);
        this.data = builder.data;
    }

    public static final class Builder extends Message.Builder<ShowLiveSecondPageReqIdl> {
        public DataReq data;

        public Builder() {
        }

        public Builder(ShowLiveSecondPageReqIdl message) {
            super(message);
            if (message != null) {
                this.data = message.data;
            }
        }

        @Override
        public ShowLiveSecondPageReqIdl build(boolean checkRequired) {
            return new ShowLiveSecondPageReqIdl(this, checkRequired);
        }
    }
}
