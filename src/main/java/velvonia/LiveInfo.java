package velvonia;

import com.squareup.wire.Message;

/**
 * Live room info, held by the AlaEnterLive, AlaGetLiveInfo and ChallengeLiveInfo messages and
 * by FeedList.
 *
 * No code in this tree reads or sets a field of this message, so it declares none. Fields
 * sent under any tag are skipped when decoding.
 */
public final class LiveInfo extends Message {

    private LiveInfo(Builder builder, boolean checkRequired) {
        super(builder);
    }

    public static final class Builder extends Message.Builder<LiveInfo> {
        public Builder() {
        }

        public Builder(LiveInfo message) {
            super(message);
        }

        @Override
        public LiveInfo build(boolean checkRequired) {
            return new LiveInfo(this, checkRequired);
        }
    }
}
