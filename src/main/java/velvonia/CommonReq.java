package velvonia;

import com.squareup.wire.Message;

/**
 * Common request parameters of this project's own requests, used by the AlaGetChallengeInfo
 * and AlaGetLiveInfo DataReq. The other DataReq use tbclient.CommonReq instead.
 *
 * No code in this tree reads or sets a field of this message, so it declares none. Fields
 * sent under any tag are skipped when decoding.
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
