/*
 * Holds one chat message of a live room group as a protobuf message: message, group, sender and
 * record ids, a type, the sender and recipient users, text and creation time. Values are set on
 * the public fields of Builder and frozen by build(checkRequired) into the message's final fields.
 * With checkRequired true, each scalar left null takes its DEFAULT_ constant, while the two
 * UserInfo fields are copied as they are in both modes.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One chat message of a live room group, read by ALaMessageUtils.assignChatMessage.
 * The camel-case names match the JSON keys that parseChatMsgFromJson reads for the same data.
 */
public final class MsgInfo extends Message {
    /**
     * Shared defaults for the scalar fields, each 0 or the empty string; there are none for
     * userInfo and toUserInfo.
     */
    public static final Long DEFAULT_MSGID = 0L;
    public static final Long DEFAULT_SID = 0L;
    public static final Long DEFAULT_GROUPID = 0L;
    public static final Integer DEFAULT_MSGTYPE = 0;
    public static final Long DEFAULT_USERID = 0L;
    public static final Long DEFAULT_RECORDID = 0L;
    public static final Long DEFAULT_TOUID = 0L;
    public static final String DEFAULT_CONTENT = "";
    public static final Long DEFAULT_CREATETIME = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long msgId;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long sid;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long groupId;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer msgType;
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long userId;
    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long recordId;
    /**
     * Sender. A nested message has no default, so it may be null after any build.
     */
    @ProtoField(tag = 7)
    public final UserInfo userInfo;
    /**
     * Recipient; may be null like userInfo.
     */
    @ProtoField(tag = 8)
    public final UserInfo toUserInfo;
    @ProtoField(tag = 9, type = Message.Datatype.INT64)
    public final Long toUid;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String content;
    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long createTime;

    /**
     * Fields are handled in tag order. With checkRequired true, a builder holding only msgId 5 and
     * content "hi" yields msgId 5, content "hi" and 0 for sid, groupId, msgType, userId, recordId,
     * toUid and createTime.
     */
    private MsgInfo(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.msgId == null) {
                this.msgId = DEFAULT_MSGID;
            } else {
                this.msgId = builder.msgId;
            }
            if (builder.sid == null) {
                this.sid = DEFAULT_SID;
            } else {
                this.sid = builder.sid;
            }
            if (builder.groupId == null) {
                this.groupId = DEFAULT_GROUPID;
            } else {
                this.groupId = builder.groupId;
            }
            if (builder.msgType == null) {
                this.msgType = DEFAULT_MSGTYPE;
            } else {
                this.msgType = builder.msgType;
            }
            if (builder.userId == null) {
                this.userId = DEFAULT_USERID;
            } else {
                this.userId = builder.userId;
            }
            if (builder.recordId == null) {
                this.recordId = DEFAULT_RECORDID;
            } else {
                this.recordId = builder.recordId;
            }
            // The nested users are assigned by reference here, exactly as in the unchecked branch,
            // so no default replaces a null user.
            this.userInfo = builder.userInfo;
            this.toUserInfo = builder.toUserInfo;
            if (builder.toUid == null) {
                this.toUid = DEFAULT_TOUID;
            } else {
                this.toUid = builder.toUid;
            }
            if (builder.content == null) {
                this.content = DEFAULT_CONTENT;
            } else {
                this.content = builder.content;
            }
            if (builder.createTime == null) {
                this.createTime = DEFAULT_CREATETIME;
            } else {
                this.createTime = builder.createTime;
            }
        } else {
            // An unchecked build keeps every null, so code reading a message built this way must
            // not unbox these fields without a null check.
            this.msgId = builder.msgId;
            this.sid = builder.sid;
            this.groupId = builder.groupId;
            this.msgType = builder.msgType;
            this.userId = builder.userId;
            this.recordId = builder.recordId;
            this.userInfo = builder.userInfo;
            this.toUserInfo = builder.toUserInfo;
            this.toUid = builder.toUid;
            this.content = builder.content;
            this.createTime = builder.createTime;
        }
    }

    /**
     * Each field starts null and is read only when build runs, so setting a field after build does
     * not reach the message already built.
     */
    public static final class Builder extends Message.Builder<MsgInfo> {
        public Long msgId;
        public Long sid;
        public Long groupId;
        public Integer msgType;
        public Long userId;
        public Long recordId;
        public UserInfo userInfo;
        public UserInfo toUserInfo;
        public Long toUid;
        public String content;
        public Long createTime;

        public Builder() {
        }

        /**
         * Starts from the values of an existing message; the UserInfo references are shared with
         * it, not copied.
         */
        public Builder(MsgInfo message) {
            super(message);
            if (message != null) {
                this.msgId = message.msgId;
                this.sid = message.sid;
                this.groupId = message.groupId;
                this.msgType = message.msgType;
                this.userId = message.userId;
                this.recordId = message.recordId;
                this.userInfo = message.userInfo;
                this.toUserInfo = message.toUserInfo;
                this.toUid = message.toUid;
                this.content = message.content;
                this.createTime = message.createTime;
            }
        }

        /**
         * Each call makes a new message from the builder's current fields, so one builder can
         * yield several messages.
         */
        @Override
        public MsgInfo build(boolean checkRequired) {
            return new MsgInfo(this, checkRequired);
        }
    }
}
