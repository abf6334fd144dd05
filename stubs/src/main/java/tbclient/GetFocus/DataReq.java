// Stands in for the host app's protobuf message tbclient.GetFocus.DataReq, with the fields the plug-in reads or sends.
package tbclient.GetFocus;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DataReq extends Message {
    @ProtoField(tag = 1)
    public final tbclient.CommonReq common;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer pn;

    private DataReq(Builder builder, boolean checkRequired) {
        super(builder);
        this.common = builder.common;
        this.pn = checkRequired && builder.pn == null ? Integer.valueOf(0) : builder.pn;
    }

    public static final class Builder extends Message.Builder<DataReq> {
        public tbclient.CommonReq common;
        public Integer pn;

        public Builder() {
        }

        public Builder(DataReq message) {
            super(message);
            if (message != null) {
                this.common = message.common;
                this.pn = message.pn;
            }
        }

        @Override
        public DataReq build(boolean checkRequired) {
            return new DataReq(this, checkRequired);
        }
    }
}
