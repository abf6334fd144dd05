package velvonia;

import com.squareup.wire.Message;

/**
 * One mark shown next to a user, held in the live_mark_info_new lists.
 *
 * No code in this tree reads or sets a field of this message, so it declares none. Fields
 * sent under any tag are skipped when decoding.
 */
public final class LiveMarkInfo extends Message {

    private LiveMarkInfo(Builder builder, boolean checkRequired) {
        super(builder);
    }

    public static final class Builder extends Message.Builder<LiveMarkInfo> {
        public Builder() {
        }

        public Builder(LiveMarkInfo message) {
            super(message);
        }

        @Override
        public LiveMarkInfo build(boolean checkRequired) {
            return new LiveMarkInfo(this, checkRequired);
        }
    }
}
