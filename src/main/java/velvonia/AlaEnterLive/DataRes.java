/*
 * Response payload holding nested messages for live, user, relation, location, login-user and task
 * data, together with two strings, three repeated lists and two Integer fields, each tied to a
 * protobuf tag. Callers populate Builder and call build(checkRequired). The private constructor
 * fills unset strings, lists and Integers from defaults only on a checked build, and it routes
 * every non-null list through immutableCopyOf. Builder(DataRes) takes the fields back out, passing
 * the lists through copyOf, so a received message can be edited and rebuilt.
 */
package velvonia.AlaEnterLive;

import velvonia.AlaTaskInfo;
import velvonia.HotWordInfo;
import velvonia.LiveInfo;
import velvonia.LiveMarkInfo;
import velvonia.LiveUserInfo;
import velvonia.LocationInfo;
import velvonia.RelationInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DataRes extends Message {

    public static final String DEFAULT_SCENE_FROM = "";
    public static final String DEFAULT_USER_WATERMARK = "";
    /**
     * Shared empty lists that stand in for absent repeated fields on a checked build.
     * Collections.emptyList() is immutable, so callers cannot add to a message's list through
     * these defaults.
     */
    public static final List<HotWordInfo> DEFAULT_HOT_WORDS = Collections.emptyList();
    public static final List<LiveMarkInfo> DEFAULT_LIVE_MARK_INFO_NEW = Collections.emptyList();
    public static final List<Integer> DEFAULT_FAMILY_EFFECT = Collections.emptyList();
    /**
     * Zero defaults for the two INT32 fields when the builder leaves them null on a checked build.
     */
    public static final Integer DEFAULT_HIDE_STICKER_GIFT = 0;
    public static final Integer DEFAULT_CREDIT_STATUS = 0;

    @ProtoField(tag = 1)
    public final LiveInfo live_info;

    @ProtoField(tag = 2)
    public final LiveUserInfo user_info;

    @ProtoField(tag = 3)
    public final RelationInfo relation_info;

    @ProtoField(tag = 4)
    public final LocationInfo location_info;

    @ProtoField(tag = 5)
    public final LiveUserInfo login_user_info;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String user_watermark;

    @ProtoField(label = Label.REPEATED, tag = 7)
    public final List<HotWordInfo> hot_words;

    @ProtoField(tag = 8)
    public final AlaTaskInfo task_info;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String scene_from;

    @ProtoField(label = Label.REPEATED, tag = 10)
    public final List<LiveMarkInfo> live_mark_info_new;

    /**
     * Repeated UINT32 values are held in Java as Integer elements, one list entry per encoded
     * value.
     */
    @ProtoField(label = Label.REPEATED, tag = 11, type = Datatype.UINT32)
    public final List<Integer> family_effect;

    @ProtoField(tag = 12, type = Datatype.INT32)
    public final Integer hide_sticker_gift;

    @ProtoField(tag = 13, type = Datatype.INT32)
    public final Integer credit_status;

    private DataRes(Builder builder, boolean checkRequired) {
        super(builder);
        // Checked build: the five nested messages and task_info are copied without defaults and
        // can stay null. Strings, lists and the two Integer fields fall back to empty or zero
        // values.
        if (checkRequired) {
            this.live_info = builder.live_info;
            this.user_info = builder.user_info;
            this.relation_info = builder.relation_info;
            this.location_info = builder.location_info;
            this.login_user_info = builder.login_user_info;
            if (builder.user_watermark == null)
                this.user_watermark = "";
            else
                this.user_watermark = builder.user_watermark;
            // A non-null list goes through immutableCopyOf. For example, hot_words set to a
            // two-element list gives a two-element hot_words, while a null list gives the empty
            // DEFAULT_HOT_WORDS.
            if (builder.hot_words == null)
                this.hot_words = DEFAULT_HOT_WORDS;
            else
                this.hot_words = immutableCopyOf(builder.hot_words);
            this.task_info = builder.task_info;
            if (builder.scene_from == null)
                this.scene_from = "";
            else
                this.scene_from = builder.scene_from;
            if (builder.live_mark_info_new == null)
                this.live_mark_info_new = DEFAULT_LIVE_MARK_INFO_NEW;
            else
                this.live_mark_info_new = immutableCopyOf(builder.live_mark_info_new);
            if (builder.family_effect == null)
                this.family_effect = DEFAULT_FAMILY_EFFECT;
            else
                this.family_effect = immutableCopyOf(builder.family_effect);
            if (builder.hide_sticker_gift == null)
                this.hide_sticker_gift = DEFAULT_HIDE_STICKER_GIFT;
            else
                this.hide_sticker_gift = builder.hide_sticker_gift;
            if (builder.credit_status == null)
                this.credit_status = DEFAULT_CREDIT_STATUS;
            else
                this.credit_status = builder.credit_status;
        } else {
            // Unchecked build leaves unset strings and Integer fields null. It still routes every
            // list through immutableCopyOf instead of assigning the builder's list directly.
            this.live_info = builder.live_info;
            this.user_info = builder.user_info;
            this.relation_info = builder.relation_info;
            this.location_info = builder.location_info;
            this.login_user_info = builder.login_user_info;
            this.user_watermark = builder.user_watermark;
            this.hot_words = immutableCopyOf(builder.hot_words);
            this.task_info = builder.task_info;
            this.scene_from = builder.scene_from;
            this.live_mark_info_new = immutableCopyOf(builder.live_mark_info_new);
            this.family_effect = immutableCopyOf(builder.family_effect);
            this.hide_sticker_gift = builder.hide_sticker_gift;
            this.credit_status = builder.credit_status;
        }
    }

    public static final class Builder extends Message.Builder<DataRes> {
        public LiveInfo live_info;
        public LiveUserInfo user_info;
        public RelationInfo relation_info;
        public LocationInfo location_info;
        public LiveUserInfo login_user_info;
        public String user_watermark;
        public List<HotWordInfo> hot_words;
        public AlaTaskInfo task_info;
        public String scene_from;
        public List<LiveMarkInfo> live_mark_info_new;
        public List<Integer> family_effect;
        public Integer hide_sticker_gift;
        public Integer credit_status;

        public Builder() {}

        /**
         * Creates a {@link #Builder} pre-filled from an existing message
         *
         * @param message A message to pre-fill a builder from
         */
        public Builder(DataRes message) {
            // Scalars and nested messages are assigned by reference, while the three lists pass
            // through copyOf instead of being assigned directly. A null message leaves every
            // builder field null.
            super(message);
            if (message != null) {
                this.live_info = message.live_info;
                this.user_info = message.user_info;
                this.relation_info = message.relation_info;
                this.location_info = message.location_info;
                this.login_user_info = message.login_user_info;
                this.user_watermark = message.user_watermark;
                this.hot_words = copyOf(message.hot_words);
                this.task_info = message.task_info;
                this.scene_from = message.scene_from;
                this.live_mark_info_new = copyOf(message.live_mark_info_new);
                this.family_effect = copyOf(message.family_effect);
                this.hide_sticker_gift = message.hide_sticker_gift;
                this.credit_status = message.credit_status;
            }
        }

        /**
         * Each call constructs a fresh DataRes from the builder's current fields, so the same
         * builder can be rebuilt with either flag.
         */
        @Override
        public DataRes build(boolean checkRequired) {
            return new DataRes(this, checkRequired);
        }

    }
}
