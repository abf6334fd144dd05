/*
 * Carries an anchor's live notice as a protobuf message: a flag, the notice text and its publish
 * time. A Builder collects the three values, and build(checkRequired) passes them to the private
 * constructor, which either fills unset fields with the DEFAULT_ constants or keeps them null.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The anchor's live notice, read by AlaLiveNoticeData.parserProto.
 */
public final class LiveNoticeInfo extends Message {
    public static final Integer DEFAULT_HAS_LIVE_NOTICE = 0;
    public static final String DEFAULT_NOTICE = "";
    public static final Long DEFAULT_PUBLISH_TIME = 0L;
    /**
     * Non-zero when a notice is present; readers look at notice and publish_time only then.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer has_live_notice;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String notice;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long publish_time;

    /**
     * With checkRequired true, each null builder field becomes its default, so a builder with only
     * notice "x" gives has_live_notice 0, notice "x" and publish_time 0. With false, the same
     * builder gives null, "x" and null, and readers must then check for null before unboxing.
     */
    private LiveNoticeInfo(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.has_live_notice == null) {
                this.has_live_notice = DEFAULT_HAS_LIVE_NOTICE;
            } else {
                this.has_live_notice = builder.has_live_notice;
            }
            if (builder.notice == null) {
                this.notice = DEFAULT_NOTICE;
            } else {
                this.notice = builder.notice;
            }
            if (builder.publish_time == null) {
                this.publish_time = DEFAULT_PUBLISH_TIME;
            } else {
                this.publish_time = builder.publish_time;
            }
        } else {
            this.has_live_notice = builder.has_live_notice;
            this.notice = builder.notice;
            this.publish_time = builder.publish_time;
        }
    }

    public static final class Builder extends Message.Builder<LiveNoticeInfo> {
        public Integer has_live_notice;
        public String notice;
        public Long publish_time;

        public Builder() {
        }

        /**
         * Copies the three values of an existing message so one of them can be changed before a
         * new build; a null message leaves every field null.
         */
        public Builder(LiveNoticeInfo message) {
            super(message);
            if (message != null) {
                this.has_live_notice = message.has_live_notice;
                this.notice = message.notice;
                this.publish_time = message.publish_time;
            }
        }

        @Override
        public LiveNoticeInfo build(boolean checkRequired) {
            return new LiveNoticeInfo(this, checkRequired);
        }
    }
}
