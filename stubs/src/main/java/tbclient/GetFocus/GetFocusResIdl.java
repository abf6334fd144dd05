// Stands in for the host app's protobuf message tbclient.GetFocus.GetFocusResIdl, with the fields the plug-in reads or sends.
package tbclient.GetFocus;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFocusResIdl extends Message {
    @ProtoField(tag = 1)
    public final tbclient.Error error;

    @ProtoField(tag = 2)
    public final DataRes data;

    private GetFocusResIdl(Builder builder, boolean checkRequired) {
        super(builder);
        this.error = builder.error;
        this.data = builder.data;
    }

    public static final class Builder extends Message.Builder<GetFocusResIdl> {
        public tbclient.Error error;
        public DataRes data;

        public Builder() {
        }

        public Builder(GetFocusResIdl message) {
            super(message);
            if (message != null) {
                this.error = message.error;
                this.data = message.data;
            }
        }

        @Override
        public GetFocusResIdl build(boolean checkRequired) {
            return new GetFocusResIdl(this, checkRequired);
        }
    }
}
