// Stands in for the host app's protobuf message tbclient.GetFocus.GetFocusReqIdl, with the fields the plug-in reads or sends.
package tbclient.GetFocus;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFocusReqIdl extends Message {
    @ProtoField(tag = 1)
    public final DataReq data;

    private GetFocusReqIdl(Builder builder, boolean checkRequired) {
        super(builder);
        this.data = builder.data;
    }

    public static final class Builder extends Message.Builder<GetFocusReqIdl> {
        public DataReq data;

        public Builder() {
        }

        public Builder(GetFocusReqIdl message) {
            super(message);
            if (message != null) {
                this.data = message.data;
            }
        }

        @Override
        public GetFocusReqIdl build(boolean checkRequired) {
            return new GetFocusReqIdl(this, checkRequired);
        }
    }
}
