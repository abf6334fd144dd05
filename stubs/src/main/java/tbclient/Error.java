// Stands in for the host app's protobuf message tbclient.Error, with the fields the plug-in reads or sends.
package tbclient;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Error extends Message {
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer errorno;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errmsg;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String usermsg;

    private Error(Builder builder, boolean checkRequired) {
        super(builder);
        this.errorno = checkRequired && builder.errorno == null ? Integer.valueOf(0) : builder.errorno;
        this.errmsg = checkRequired && builder.errmsg == null ? "" : builder.errmsg;
        this.usermsg = checkRequired && builder.usermsg == null ? "" : builder.usermsg;
    }

    public static final class Builder extends Message.Builder<Error> {
        public Integer errorno;
        public String errmsg;
        public String usermsg;

        public Builder() {
        }

        public Builder(Error message) {
            super(message);
            if (message != null) {
                this.errorno = message.errorno;
                this.errmsg = message.errmsg;
                this.usermsg = message.usermsg;
            }
        }

        @Override
        public Error build(boolean checkRequired) {
            return new Error(this, checkRequired);
        }
    }
}
