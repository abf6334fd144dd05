package velvonia;

import com.squareup.wire.Message;

/**
 * Red packet info, held by AlaGetLiveInfo DataRes.
 *
 * No code in this tree reads or sets a field of this message, so it declares none. Fields
 * sent under any tag are skipped when decoding.
 */
public final class RedpacketInfo extends Message {

    private RedpacketInfo(Builder builder, boolean checkRequired) {
        super(builder);
    }

    public static final class Builder extends Message.Builder<RedpacketInfo> {
        public Builder() {
        }

        public Builder(RedpacketInfo message) {
            super(message);
        }

        @Override
        public RedpacketInfo build(boolean checkRequired) {
            return new RedpacketInfo(this, checkRequired);
        }
    }
}
