/*
 * Describes the sender or recipient of a chat message as a protobuf message: scalar profile fields
 * plus two repeated fields, a list of LiveMarkInfo marks and a list of UINT32 family effect
 * values. Values flow from the Builder's public fields through build(checkRequired) into final
 * fields. Checked builds fill each null with a DEFAULT_ constant, including an empty list for each
 * repeated field, and lists set in the builder pass through immutableCopyOf in either mode.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Sender or recipient of a MsgInfo, read by ALaMessageUtils.assignChatMessage.
 */
public final class UserInfo extends Message {
    /**
     * Scalar defaults are 0 or "", so after a checked build an unset level cannot be told apart
     * from level 0.
     */
    public static final Long DEFAULT_USERID = 0L;
    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_PORTRAIT = "";
    public static final Integer DEFAULT_SEX = 0;
    public static final Integer DEFAULT_LEVEL = 0;
    public static final String DEFAULT_NICKNAME = "";
    public static final Integer DEFAULT_ISOFFICIAL = 0;
    public static final Integer DEFAULT_ISLIVEADMIN = 0;
    public static final String DEFAULT_THIRD_APP_ID = "";
    public static final String DEFAULT_TAG_NAME = "";
    public static final Integer DEFAULT_TAG_TYPE = 0;
    /**
     * These empty lists from Collections.emptyList are shared by every checked build that had no
     * list; they reject add, so callers must not try to change them.
     */
    public static final List<LiveMarkInfo> DEFAULT_LIVE_MARK_INFO_NEW = Collections.emptyList();
    /**
     * A UINT32 value above Integer.MAX_VALUE shows up negative in this list; for example,
     * 3000000000 reads as -1294967296.
     */
    public static final List<Integer> DEFAULT_FAMILY_EFFECT = Collections.emptyList();
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long userId;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String userName;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String portrait;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer sex;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer level;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String nickName;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer isOfficial;
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer isLiveAdmin;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String third_app_id;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String tag_name;
    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer tag_type;
    /**
     * Each mark sent under tag 12 becomes one element of this list, in the order received.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 12)
    public final List<LiveMarkInfo> live_mark_info_new;
    /**
     * UINT32 on the wire but held in an Integer, as in AlaEnterLive DataRes.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 13, type = Message.Datatype.UINT32)
    public final List<Integer> family_effect;

    /**
     * Checked example: a builder with userId 7, userName "a" and no lists gives those two values,
     * "" for portrait, nickName, third_app_id and tag_name, 0 for sex, level, isOfficial,
     * isLiveAdmin and tag_type, and the two shared empty lists.
     */
    private UserInfo(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.userId == null) {
                this.userId = DEFAULT_USERID;
            } else {
                this.userId = builder.userId;
            }
            if (builder.userName == null) {
                this.userName = DEFAULT_USERNAME;
            } else {
                this.userName = builder.userName;
            }
            if (builder.portrait == null) {
                this.portrait = DEFAULT_PORTRAIT;
            } else {
                this.portrait = builder.portrait;
            }
            if (builder.sex == null) {
                this.sex = DEFAULT_SEX;
            } else {
                this.sex = builder.sex;
            }
            if (builder.level == null) {
                this.level = DEFAULT_LEVEL;
            } else {
                this.level = builder.level;
            }
            if (builder.nickName == null) {
                this.nickName = DEFAULT_NICKNAME;
            } else {
                this.nickName = builder.nickName;
            }
            if (builder.isOfficial == null) {
                this.isOfficial = DEFAULT_ISOFFICIAL;
            } else {
                this.isOfficial = builder.isOfficial;
            }
            if (builder.isLiveAdmin == null) {
                this.isLiveAdmin = DEFAULT_ISLIVEADMIN;
            } else {
                this.isLiveAdmin = builder.isLiveAdmin;
            }
            if (builder.third_app_id == null) {
                this.third_app_id = DEFAULT_THIRD_APP_ID;
            } else {
                this.third_app_id = builder.third_app_id;
            }
            if (builder.tag_name == null) {
                this.tag_name = DEFAULT_TAG_NAME;
            } else {
                this.tag_name = builder.tag_name;
            }
            if (builder.tag_type == null) {
                this.tag_type = DEFAULT_TAG_TYPE;
            } else {
                this.tag_type = builder.tag_type;
            }
            if (builder.live_mark_info_new == null) {
                this.live_mark_info_new = DEFAULT_LIVE_MARK_INFO_NEW;
            } else {
                // Only a non-null builder list reaches immutableCopyOf here; a null one takes the
                // empty default before any copy.
                this.live_mark_info_new = immutableCopyOf(builder.live_mark_info_new);
            }
            if (builder.family_effect == null) {
                this.family_effect = DEFAULT_FAMILY_EFFECT;
            } else {
                this.family_effect = immutableCopyOf(builder.family_effect);
            }
        } else {
            // An unchecked build leaves unset scalars null, yet both lists still go through
            // immutableCopyOf, even when the builder's list is null.
            this.userId = builder.userId;
            this.userName = builder.userName;
            this.portrait = builder.portrait;
            this.sex = builder.sex;
            this.level = builder.level;
            this.nickName = builder.nickName;
            this.isOfficial = builder.isOfficial;
            this.isLiveAdmin = builder.isLiveAdmin;
            this.third_app_id = builder.third_app_id;
            this.tag_name = builder.tag_name;
            this.tag_type = builder.tag_type;
            this.live_mark_info_new = immutableCopyOf(builder.live_mark_info_new);
            this.family_effect = immutableCopyOf(builder.family_effect);
        }
    }

    /**
     * Public fields, all null at first; set the lists here to send marks or effects, or leave them
     * null to get empty lists from a checked build.
     */
    public static final class Builder extends Message.Builder<UserInfo> {
        public Long userId;
        public String userName;
        public String portrait;
        public Integer sex;
        public Integer level;
        public String nickName;
        public Integer isOfficial;
        public Integer isLiveAdmin;
        public String third_app_id;
        public String tag_name;
        public Integer tag_type;
        public List<LiveMarkInfo> live_mark_info_new;
        public List<Integer> family_effect;

        public Builder() {
        }

        /**
         * Copies every value from an existing message; the two lists go through copyOf, while the
         * scalars are assigned directly.
         */
        public Builder(UserInfo message) {
            super(message);
            if (message != null) {
                this.userId = message.userId;
                this.userName = message.userName;
                this.portrait = message.portrait;
                this.sex = message.sex;
                this.level = message.level;
                this.nickName = message.nickName;
                this.isOfficial = message.isOfficial;
                this.isLiveAdmin = message.isLiveAdmin;
                this.third_app_id = message.third_app_id;
                this.tag_name = message.tag_name;
                this.tag_type = message.tag_type;
                this.live_mark_info_new = copyOf(message.live_mark_info_new);
                this.family_effect = copyOf(message.family_effect);
            }
        }

        /**
         * Each call builds from the builder's fields as they are at that moment.
         */
        @Override
        public UserInfo build(boolean checkRequired) {
            return new UserInfo(this, checkRequired);
        }
    }
}
