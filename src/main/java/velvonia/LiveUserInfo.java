/*
 * Holds one immutable record of per-user fields as a Wire protobuf message, assembled through a
 * mutable nested Builder. Callers set public fields on a Builder, which they may seed from an
 * existing instance, then call build(fillDefaults). That call hands the builder to the private
 * constructor, which copies every field into the new message's final fields. The flag decides
 * whether unset scalar and string fields stay null or take the matching DEFAULT_ constant, while
 * the three nested message fields are never defaulted. The @ProtoField tag and datatype on each
 * message field tie it to its numbered slot in the protobuf encoding.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LiveUserInfo extends Message {

    /**
     * These fallback values are read only on the constructor's fillDefaults path. Every Long,
     * Integer and Double default is zero, so after defaulting, an unset field reads the same as
     * one explicitly set to its default. No constant exists for user_perm, block_info or
     * my_family, which stay null when unset.
     */
    public static final Long DEFAULT_USER_ID = 0L;
    public static final Long DEFAULT_ALA_ID = 0L;
    public static final String DEFAULT_USER_NAME = "";
    public static final Integer DEFAULT_SEX = 0;
    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_PORTRAIT = "";
    public static final Integer DEFAULT_LEVEL_ID = 0;
    public static final Integer DEFAULT_LEVEL_EXP = 0;
    public static final String DEFAULT_LOCATION = "";
    public static final Double DEFAULT_LNG = 0.0;
    public static final Double DEFAULT_LAT = 0.0;
    public static final Integer DEFAULT_FANS_COUNT = 0;
    public static final Integer DEFAULT_FOLLOW_COUNT = 0;
    public static final Long DEFAULT_CHARM_COUNT = 0L;
    public static final Integer DEFAULT_USER_STATUS = 0;
    public static final Integer DEFAULT_LIVE_STATUS = 0;
    public static final Integer DEFAULT_IS_LOGIN = 0;
    public static final Long DEFAULT_LIVE_ID = 0L;
    public static final Integer DEFAULT_CREATE_TIME = 0;
    public static final Integer DEFAULT_CHANGE_SEX = 0;
    public static final Integer DEFAULT_IS_BLUEDIAMOND_MEMBER = 0;
    public static final Integer DEFAULT_RECORD_COUNT = 0;
    public static final Integer DEFAULT_IS_OFFICIAL = 0;
    public static final Integer DEFAULT_IS_LIVE_ADMIN = 0;
    public static final String DEFAULT_USER_NICKNAME = "";
    public static final Integer DEFAULT_IS_BLOCK = 0;
    public static final Integer DEFAULT_AUDIENCE_LEVEL = 0;
    public static final String DEFAULT_GREAT_ANCHOR_ICON = "";
    public static final String DEFAULT_GREAT_ANCHOR_DESC_GRADE = "";
    public static final String DEFAULT_GREAT_ANCHOR_DESC_ROLE = "";
    public static final Integer DEFAULT_VERIFY_INFO_STATUS = 0;
    public static final Integer DEFAULT_VERIFY_VIDEO_STATUS = 0;
    public static final Integer DEFAULT_AUTH_TYPE = 0;
    public static final Integer DEFAULT_VERIFY_TYPE = 0;
    public static final Integer DEFAULT_PETAL_NUM = 0;
    public static final Integer DEFAULT_USER_RICH_RANK = 0;
    public static final String DEFAULT_THIRD_APP_ID = "";
    public static final String DEFAULT_THIRD_APP_NAME = "";
    public static final Integer DEFAULT_NEW_GIFT_T_DOU_STRATEGY = 0;
    public static final Integer DEFAULT_FOLLOW_STATUS = 0;
    /**
     * Each tag is the field's number in the protobuf encoding. Tags here run 1 to 43 with no gaps
     * or repeats, and changing or reusing one breaks reading of data encoded under the old
     * numbering. INT32 and INT64 are plain varints, so a negative value takes the full ten bytes
     * on the wire.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long user_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long ala_id;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String user_name;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer sex;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String description;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String portrait;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer level_id;
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer level_exp;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String location;
    /**
     * lng and lat are protobuf doubles, encoded as fixed eight-byte values. They default to 0.0
     * independently, so a defaulted message with neither set reports the point 0.0, 0.0.
     */
    @ProtoField(tag = 10, type = Message.Datatype.DOUBLE)
    public final Double lng;
    @ProtoField(tag = 11, type = Message.Datatype.DOUBLE)
    public final Double lat;
    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer fans_count;
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer follow_count;
    @ProtoField(tag = 14, type = Message.Datatype.INT64)
    public final Long charm_count;
    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final Integer user_status;
    @ProtoField(tag = 16, type = Message.Datatype.INT32)
    public final Integer live_status;
    @ProtoField(tag = 17, type = Message.Datatype.INT32)
    public final Integer is_login;
    @ProtoField(tag = 18, type = Message.Datatype.INT64)
    public final Long live_id;
    @ProtoField(tag = 19, type = Message.Datatype.INT32)
    public final Integer create_time;
    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer change_sex;
    @ProtoField(tag = 21, type = Message.Datatype.INT32)
    public final Integer is_bluediamond_member;
    /**
     * No datatype is given because the field's type is itself a message class. On both constructor
     * paths the builder's reference is stored as is, with no default, so readers must allow null.
     */
    @ProtoField(tag = 22)
    public final LiveUserPerm user_perm;
    @ProtoField(tag = 23, type = Message.Datatype.INT32)
    public final Integer record_count;
    @ProtoField(tag = 24, type = Message.Datatype.INT32)
    public final Integer is_official;
    @ProtoField(tag = 25, type = Message.Datatype.INT32)
    public final Integer is_live_admin;
    @ProtoField(tag = 26, type = Message.Datatype.STRING)
    public final String user_nickname;
    @ProtoField(tag = 27, type = Message.Datatype.INT32)
    public final Integer is_block;
    @ProtoField(tag = 28, type = Message.Datatype.INT32)
    public final Integer audience_level;
    @ProtoField(tag = 29, type = Message.Datatype.STRING)
    public final String great_anchor_icon;
    @ProtoField(tag = 30, type = Message.Datatype.STRING)
    public final String great_anchor_desc_grade;
    @ProtoField(tag = 31, type = Message.Datatype.STRING)
    public final String great_anchor_desc_role;
    @ProtoField(tag = 32, type = Message.Datatype.INT32)
    public final Integer verify_info_status;
    @ProtoField(tag = 33, type = Message.Datatype.INT32)
    public final Integer verify_video_status;
    @ProtoField(tag = 34, type = Message.Datatype.INT32)
    public final Integer auth_type;
    @ProtoField(tag = 35, type = Message.Datatype.INT32)
    public final Integer verify_type;
    @ProtoField(tag = 36, type = Message.Datatype.INT32)
    public final Integer petal_num;
    @ProtoField(tag = 37, type = Message.Datatype.INT32)
    public final Integer user_rich_rank;
    @ProtoField(tag = 38, type = Message.Datatype.STRING)
    public final String third_app_id;
    @ProtoField(tag = 39, type = Message.Datatype.STRING)
    public final String third_app_name;
    /**
     * Same nested-message handling as user_perm: passed through unchanged and null when unset,
     * even after defaulting.
     */
    @ProtoField(tag = 40)
    public final BlockInfo block_info;
    @ProtoField(tag = 41, type = Message.Datatype.INT32)
    public final Integer new_gift_t_dou_strategy;
    /**
     * Also a nested message with no default, stored by reference from the builder.
     */
    @ProtoField(tag = 42)
    public final MyFamilyInfo my_family;
    /**
     * This is the highest tag in use. A new field needs an unused number, plus a DEFAULT_ constant
     * if it is a scalar, a builder field, a copy line in the builder's copy constructor, and an
     * assignment on both constructor paths.
     */
    @ProtoField(tag = 43, type = Message.Datatype.INT32)
    public final Integer follow_status;
    
    /**
     * Mutable staging object: its public fields start null and callers assign them directly, and
     * nothing is checked until build(fillDefaults) passes the whole builder to the private
     * constructor. Building does not clear the builder, so one builder can produce several
     * messages, each reflecting the field values at the moment of its build call.
     */
    public static final class Builder extends Message.Builder<LiveUserInfo> {
        /**
         * Null means not set, and build decides whether that null survives. Names and types mirror
         * the message fields one for one, and both the copy constructor and the private
         * constructor rely on that pairing.
         */
        public Long user_id;
        public Long ala_id;
        public String user_name;
        public Integer sex;
        public String description;
        public String portrait;
        public Integer level_id;
        public Integer level_exp;
        public String location;
        public Double lng;
        public Double lat;
        public Integer fans_count;
        public Integer follow_count;
        public Long charm_count;
        public Integer user_status;
        public Integer live_status;
        public Integer is_login;
        public Long live_id;
        public Integer create_time;
        public Integer change_sex;
        public Integer is_bluediamond_member;
        public LiveUserPerm user_perm;
        public Integer record_count;
        public Integer is_official;
        public Integer is_live_admin;
        public String user_nickname;
        public Integer is_block;
        public Integer audience_level;
        public String great_anchor_icon;
        public String great_anchor_desc_grade;
        public String great_anchor_desc_role;
        public Integer verify_info_status;
        public Integer verify_video_status;
        public Integer auth_type;
        public Integer verify_type;
        public Integer petal_num;
        public Integer user_rich_rank;
        public String third_app_id;
        public String third_app_name;
        public BlockInfo block_info;
        public Integer new_gift_t_dou_strategy;
        public MyFamilyInfo my_family;
        public Integer follow_status;
        
        /**
         * Starts with every field null, which build(true) turns into the defaults and build(false)
         * keeps as null.
         */
        public Builder() {}
        
        /**
         * Seeds a builder from an existing message so a caller can change a few fields and build a
         * new instance. The source message is left as it was because its fields are final.
         */
        public Builder(LiveUserInfo message) {
            super(message);
            // A null message leaves every field null, so new Builder(null) behaves like the
            // no-argument constructor for these fields.
            if (message != null) {
                // Values are copied by reference. A message that was built with fillDefaults
                // carries its defaults into the builder, so a later build(false) from that builder
                // will not bring back nulls for those fields.
                user_id = message.user_id;
                ala_id = message.ala_id;
                user_name = message.user_name;
                sex = message.sex;
                description = message.description;
                portrait = message.portrait;
                level_id = message.level_id;
                level_exp = message.level_exp;
                location = message.location;
                lng = message.lng;
                lat = message.lat;
                fans_count = message.fans_count;
                follow_count = message.follow_count;
                charm_count = message.charm_count;
                user_status = message.user_status;
                live_status = message.live_status;
                is_login = message.is_login;
                live_id = message.live_id;
                create_time = message.create_time;
                change_sex = message.change_sex;
                is_bluediamond_member = message.is_bluediamond_member;
                // The nested message object is shared between the source message and this builder,
                // not duplicated.
                user_perm = message.user_perm;
                record_count = message.record_count;
                is_official = message.is_official;
                is_live_admin = message.is_live_admin;
                user_nickname = message.user_nickname;
                is_block = message.is_block;
                audience_level = message.audience_level;
                great_anchor_icon = message.great_anchor_icon;
                great_anchor_desc_grade = message.great_anchor_desc_grade;
                great_anchor_desc_role = message.great_anchor_desc_role;
                verify_info_status = message.verify_info_status;
                verify_video_status = message.verify_video_status;
                auth_type = message.auth_type;
                verify_type = message.verify_type;
                petal_num = message.petal_num;
                user_rich_rank = message.user_rich_rank;
                third_app_id = message.third_app_id;
                third_app_name = message.third_app_name;
                block_info = message.block_info;
                new_gift_t_dou_strategy = message.new_gift_t_dou_strategy;
                my_family = message.my_family;
                follow_status = message.follow_status;
            }
        }
        
        /**
         * This is the only caller of the private constructor shown here. fillDefaults is passed
         * straight through and picks between the constructor's two assignment paths.
         */
        @Override
        public LiveUserInfo build(boolean fillDefaults) {
            return new LiveUserInfo(this, fillDefaults);
        }
    }
    
    // With fillDefaults set, unset scalar fields take their DEFAULT_ values.
    private LiveUserInfo(Builder builder, boolean fillDefaults) {
        super(builder);
        // Chooses one of two complete assignment paths; on whichever runs, each final field is set
        // exactly once, as Java requires.
        if (fillDefaults) {
            // One local per value type is reused for every field of that type. Each if/else picks
            // the builder value when non-null and the constant otherwise, and the result is stored
            // at once, so reuse never carries a value over into the next field.
            Long longValue;
            // Example: with user_id = 42 and sex left null, build(true) gives user_id 42 and sex
            // 0, while build(false) gives user_id 42 and sex null.
            if (builder.user_id == null) {
                longValue = DEFAULT_USER_ID;
            } else {
                longValue = builder.user_id;
            }
            this.user_id = longValue;
            if (builder.ala_id == null) {
                longValue = DEFAULT_ALA_ID;
            } else {
                longValue = builder.ala_id;
            }
            this.ala_id = longValue;
            String stringValue;
            if (builder.user_name == null) {
                stringValue = DEFAULT_USER_NAME;
            } else {
                stringValue = builder.user_name;
            }
            this.user_name = stringValue;
            Integer intValue;
            if (builder.sex == null) {
                intValue = DEFAULT_SEX;
            } else {
                intValue = builder.sex;
            }
            this.sex = intValue;
            if (builder.description == null) {
                stringValue = DEFAULT_DESCRIPTION;
            } else {
                stringValue = builder.description;
            }
            this.description = stringValue;
            if (builder.portrait == null) {
                stringValue = DEFAULT_PORTRAIT;
            } else {
                stringValue = builder.portrait;
            }
            this.portrait = stringValue;
            if (builder.level_id == null) {
                intValue = DEFAULT_LEVEL_ID;
            } else {
                intValue = builder.level_id;
            }
            this.level_id = intValue;
            if (builder.level_exp == null) {
                intValue = DEFAULT_LEVEL_EXP;
            } else {
                intValue = builder.level_exp;
            }
            this.level_exp = intValue;
            if (builder.location == null) {
                stringValue = DEFAULT_LOCATION;
            } else {
                stringValue = builder.location;
            }
            this.location = stringValue;
            // Each coordinate is defaulted on its own, so setting only lng = 12.5 yields lng 12.5
            // and lat 0.0 on this path.
            Double doubleValue;
            if (builder.lng == null) {
                doubleValue = DEFAULT_LNG;
            } else {
                doubleValue = builder.lng;
            }
            this.lng = doubleValue;
            if (builder.lat == null) {
                doubleValue = DEFAULT_LAT;
            } else {
                doubleValue = builder.lat;
            }
            this.lat = doubleValue;
            if (builder.fans_count == null) {
                intValue = DEFAULT_FANS_COUNT;
            } else {
                intValue = builder.fans_count;
            }
            this.fans_count = intValue;
            if (builder.follow_count == null) {
                intValue = DEFAULT_FOLLOW_COUNT;
            } else {
                intValue = builder.follow_count;
            }
            this.follow_count = intValue;
            if (builder.charm_count == null) {
                longValue = DEFAULT_CHARM_COUNT;
            } else {
                longValue = builder.charm_count;
            }
            // charm_count uses the Long local, like user_id, ala_id and live_id, matching their
            // INT64 tags. Using the Integer local here would not compile, since Long and Integer
            // do not convert into each other.
            this.charm_count = longValue;
            if (builder.user_status == null) {
                intValue = DEFAULT_USER_STATUS;
            } else {
                intValue = builder.user_status;
            }
            this.user_status = intValue;
            if (builder.live_status == null) {
                intValue = DEFAULT_LIVE_STATUS;
            } else {
                intValue = builder.live_status;
            }
            this.live_status = intValue;
            if (builder.is_login == null) {
                intValue = DEFAULT_IS_LOGIN;
            } else {
                intValue = builder.is_login;
            }
            this.is_login = intValue;
            if (builder.live_id == null) {
                longValue = DEFAULT_LIVE_ID;
            } else {
                longValue = builder.live_id;
            }
            this.live_id = longValue;
            if (builder.create_time == null) {
                intValue = DEFAULT_CREATE_TIME;
            } else {
                intValue = builder.create_time;
            }
            this.create_time = intValue;
            if (builder.change_sex == null) {
                intValue = DEFAULT_CHANGE_SEX;
            } else {
                intValue = builder.change_sex;
            }
            this.change_sex = intValue;
            if (builder.is_bluediamond_member == null) {
                intValue = DEFAULT_IS_BLUEDIAMOND_MEMBER;
            } else {
                intValue = builder.is_bluediamond_member;
            }
            this.is_bluediamond_member = intValue;
            // Nested messages have no default, so a null user_perm in the builder stays null here
            // even on the defaulting path.
            this.user_perm = builder.user_perm;
            if (builder.record_count == null) {
                intValue = DEFAULT_RECORD_COUNT;
            } else {
                intValue = builder.record_count;
            }
            this.record_count = intValue;
            if (builder.is_official == null) {
                intValue = DEFAULT_IS_OFFICIAL;
            } else {
                intValue = builder.is_official;
            }
            this.is_official = intValue;
            if (builder.is_live_admin == null) {
                intValue = DEFAULT_IS_LIVE_ADMIN;
            } else {
                intValue = builder.is_live_admin;
            }
            this.is_live_admin = intValue;
            if (builder.user_nickname == null) {
                stringValue = DEFAULT_USER_NICKNAME;
            } else {
                stringValue = builder.user_nickname;
            }
            this.user_nickname = stringValue;
            if (builder.is_block == null) {
                intValue = DEFAULT_IS_BLOCK;
            } else {
                intValue = builder.is_block;
            }
            this.is_block = intValue;
            if (builder.audience_level == null) {
                intValue = DEFAULT_AUDIENCE_LEVEL;
            } else {
                intValue = builder.audience_level;
            }
            this.audience_level = intValue;
            if (builder.great_anchor_icon == null) {
                stringValue = DEFAULT_GREAT_ANCHOR_ICON;
            } else {
                stringValue = builder.great_anchor_icon;
            }
            this.great_anchor_icon = stringValue;
            if (builder.great_anchor_desc_grade == null) {
                stringValue = DEFAULT_GREAT_ANCHOR_DESC_GRADE;
            } else {
                stringValue = builder.great_anchor_desc_grade;
            }
            this.great_anchor_desc_grade = stringValue;
            if (builder.great_anchor_desc_role == null) {
                stringValue = DEFAULT_GREAT_ANCHOR_DESC_ROLE;
            } else {
                stringValue = builder.great_anchor_desc_role;
            }
            this.great_anchor_desc_role = stringValue;
            if (builder.verify_info_status == null) {
                intValue = DEFAULT_VERIFY_INFO_STATUS;
            } else {
                intValue = builder.verify_info_status;
            }
            this.verify_info_status = intValue;
            if (builder.verify_video_status == null) {
                intValue = DEFAULT_VERIFY_VIDEO_STATUS;
            } else {
                intValue = builder.verify_video_status;
            }
            this.verify_video_status = intValue;
            if (builder.auth_type == null) {
                intValue = DEFAULT_AUTH_TYPE;
            } else {
                intValue = builder.auth_type;
            }
            this.auth_type = intValue;
            if (builder.verify_type == null) {
                intValue = DEFAULT_VERIFY_TYPE;
            } else {
                intValue = builder.verify_type;
            }
            this.verify_type = intValue;
            if (builder.petal_num == null) {
                intValue = DEFAULT_PETAL_NUM;
            } else {
                intValue = builder.petal_num;
            }
            this.petal_num = intValue;
            if (builder.user_rich_rank == null) {
                intValue = DEFAULT_USER_RICH_RANK;
            } else {
                intValue = builder.user_rich_rank;
            }
            this.user_rich_rank = intValue;
            if (builder.third_app_id == null) {
                stringValue = DEFAULT_THIRD_APP_ID;
            } else {
                stringValue = builder.third_app_id;
            }
            this.third_app_id = stringValue;
            if (builder.third_app_name == null) {
                stringValue = DEFAULT_THIRD_APP_NAME;
            } else {
                stringValue = builder.third_app_name;
            }
            this.third_app_name = stringValue;
            // Passed through like user_perm; null stays null.
            this.block_info = builder.block_info;
            if (builder.new_gift_t_dou_strategy == null) {
                intValue = DEFAULT_NEW_GIFT_T_DOU_STRATEGY;
            } else {
                intValue = builder.new_gift_t_dou_strategy;
            }
            this.new_gift_t_dou_strategy = intValue;
            // Same pass-through for the other nested message.
            this.my_family = builder.my_family;
            if (builder.follow_status == null) {
                intValue = DEFAULT_FOLLOW_STATUS;
            } else {
                intValue = builder.follow_status;
            }
            this.follow_status = intValue;
            // This return is required. Every final field is already assigned, so falling through
            // to the plain copies below would assign them twice and fail to compile.
            return;
        }
        // Without defaults, each field takes the builder value as is, nulls included, so readers
        // of such a message must treat null as unset for every field.
        this.user_id = builder.user_id;
        this.ala_id = builder.ala_id;
        this.user_name = builder.user_name;
        this.sex = builder.sex;
        this.description = builder.description;
        this.portrait = builder.portrait;
        this.level_id = builder.level_id;
        this.level_exp = builder.level_exp;
        this.location = builder.location;
        this.lng = builder.lng;
        this.lat = builder.lat;
        this.fans_count = builder.fans_count;
        this.follow_count = builder.follow_count;
        this.charm_count = builder.charm_count;
        this.user_status = builder.user_status;
        this.live_status = builder.live_status;
        this.is_login = builder.is_login;
        this.live_id = builder.live_id;
        this.create_time = builder.create_time;
        this.change_sex = builder.change_sex;
        this.is_bluediamond_member = builder.is_bluediamond_member;
        this.user_perm = builder.user_perm;
        this.record_count = builder.record_count;
        this.is_official = builder.is_official;
        this.is_live_admin = builder.is_live_admin;
        this.user_nickname = builder.user_nickname;
        this.is_block = builder.is_block;
        this.audience_level = builder.audience_level;
        this.great_anchor_icon = builder.great_anchor_icon;
        this.great_anchor_desc_grade = builder.great_anchor_desc_grade;
        this.great_anchor_desc_role = builder.great_anchor_desc_role;
        this.verify_info_status = builder.verify_info_status;
        this.verify_video_status = builder.verify_video_status;
        this.auth_type = builder.auth_type;
        this.verify_type = builder.verify_type;
        this.petal_num = builder.petal_num;
        this.user_rich_rank = builder.user_rich_rank;
        this.third_app_id = builder.third_app_id;
        this.third_app_name = builder.third_app_name;
        this.block_info = builder.block_info;
        this.new_gift_t_dou_strategy = builder.new_gift_t_dou_strategy;
        this.my_family = builder.my_family;
        this.follow_status = builder.follow_status;
    }
}
