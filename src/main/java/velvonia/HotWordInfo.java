package velvonia;

import com.squareup.wire.Message;

/**
 * One hot word, held in the hot_words list of AlaEnterLive DataRes.
 *
 * No code in this tree reads or sets a field of this message, so it declares none. Fields
 * sent under any tag are skipped when decoding.
 */
public final class HotWordInfo extends Message {

    private HotWordInfo(Builder builder, boolean checkRequired) {
        super(builder);
    }

    public static final class Builder extends Message.Builder<HotWordInfo> {
        public Builder() {
        }

        public Builder(HotWordInfo message) {
            super(message);
        }

        @Override
        public HotWordInfo build(boolean checkRequired) {
            return new HotWordInfo(this, checkRequired);
        }
    }
}
