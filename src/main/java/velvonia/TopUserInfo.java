/*
 * Describes one gold seat holder as a protobuf message: user and anchor ids, three INT32 time
 * values, a head frame string and a privacy value. The Builder's public fields are copied into the
 * message's final fields by build(checkRequired), which replaces nulls with the DEFAULT_ constants
 * only when checkRequired is true.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The user holding a gold seat, read by TopUserInfoData.parserProtoBuf.
 */
public final class TopUserInfo extends Message {
    public static final Long DEFAULT_USER_ID = 0L;
    public static final Long DEFAULT_ANCHOR_ID = 0L;
    /**
     * The three time fields are INT32 held in Integer, unlike the INT64 ids, so a value above
     * Integer.MAX_VALUE cannot be set in them.
     */
    public static final Integer DEFAULT_START_TIME = 0;
    public static final Integer DEFAULT_END_TIME = 0;
    public static final Integer DEFAULT_RESET_TIME = 0;
    public static final String DEFAULT_HEAD_FRAME = "";
    public static final Integer DEFAULT_PRIVACY = 0;
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long user_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long anchor_id;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer start_time;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer end_time;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer reset_time;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String head_frame;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer privacy;

    /**
     * Checked build example: a builder with user_id 9 and head_frame null gives user_id 9,
     * head_frame "" and 0 for the other five fields.
     */
    private TopUserInfo(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.user_id == null) {
                this.user_id = DEFAULT_USER_ID;
            } else {
                this.user_id = builder.user_id;
            }
            if (builder.anchor_id == null) {
                this.anchor_id = DEFAULT_ANCHOR_ID;
            } else {
                this.anchor_id = builder.anchor_id;
            }
            if (builder.start_time == null) {
                this.start_time = DEFAULT_START_TIME;
            } else {
                this.start_time = builder.start_time;
            }
            if (builder.end_time == null) {
                this.end_time = DEFAULT_END_TIME;
            } else {
                this.end_time = builder.end_time;
            }
            if (builder.reset_time == null) {
                this.reset_time = DEFAULT_RESET_TIME;
            } else {
                this.reset_time = builder.reset_time;
            }
            if (builder.head_frame == null) {
                this.head_frame = DEFAULT_HEAD_FRAME;
            } else {
                this.head_frame = builder.head_frame;
            }
            if (builder.privacy == null) {
                this.privacy = DEFAULT_PRIVACY;
            } else {
                this.privacy = builder.privacy;
            }
        } else {
            // An unchecked build copies each field as it is, nulls included.
            this.user_id = builder.user_id;
            this.anchor_id = builder.anchor_id;
            this.start_time = builder.start_time;
            this.end_time = builder.end_time;
            this.reset_time = builder.reset_time;
            this.head_frame = builder.head_frame;
            this.privacy = builder.privacy;
        }
    }

    /**
     * Fields are public and start null; nothing checks their values, so any id or time is
     * accepted.
     */
    public static final class Builder extends Message.Builder<TopUserInfo> {
        public Long user_id;
        public Long anchor_id;
        public Integer start_time;
        public Integer end_time;
        public Integer reset_time;
        public String head_frame;
        public Integer privacy;

        public Builder() {
        }

        /**
         * Copies all seven values from an existing message; with null, every field stays null.
         */
        public Builder(TopUserInfo message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.anchor_id = message.anchor_id;
                this.start_time = message.start_time;
                this.end_time = message.end_time;
                this.reset_time = message.reset_time;
                this.head_frame = message.head_frame;
                this.privacy = message.privacy;
            }
        }

        /**
         * Passes the builder itself to the constructor, which reads its fields at once.
         */
        @Override
        public TopUserInfo build(boolean checkRequired) {
            return new TopUserInfo(this, checkRequired);
        }
    }
}
