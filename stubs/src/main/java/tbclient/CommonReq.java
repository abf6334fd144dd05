// Stands in for the host app's protobuf message tbclient.CommonReq; only its type is used here.
package tbclient;

import com.squareup.wire.Message;

/**
 * Common request parameters, used here only as the type of the common field of five DataReq.
 *
 * This stand-in declares no fields; fields sent under any tag are skipped when decoding.
 */
public final class CommonReq extends Message {

    private CommonReq(Builder builder, boolean checkRequired) {
        super(builder);
    }

    public static final class Builder extends Message.Builder<CommonReq> {
        public Builder() {
        }

        public Builder(CommonReq message) {
            super(message);
        }

        @Override
        public CommonReq build(boolean checkRequired) {
            return new CommonReq(this, checkRequired);
        }
    }
}
