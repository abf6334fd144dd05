/*
 * Carries one challenge record as an immutable Wire message: ids, status and result codes, several
 * uint64 time values, two scores, a winning count, a rank, a URL and a nested BoomInfo. A Builder
 * collects the values, and build(checkRequired) hands it to the private constructor, which copies
 * each field once. With checkRequired true, each null scalar or string takes its zero or empty
 * DEFAULT_ constant, while boom stays null if unset. With false, every field is copied as it is,
 * nulls included.
 */
package velvonia;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChallengeInfo extends Message {
    public static final Integer DEFAULT_ALLIN = 0;
    public static final Integer DEFAULT_ANCHOR_RANK = 0;
    /**
     * anchor_score and rival_score default to 0L, so under checkRequired an unset score cannot be
     * told apart from a real score of zero.
     */
    public static final Long DEFAULT_ANCHOR_SCORE = 0L;
    public static final Integer DEFAULT_CHALLENGE_RET = 0;
    public static final Integer DEFAULT_CHALLENGE_RET_TYPE = 0;
    public static final Integer DEFAULT_CHALLENGE_STATUS = 0;
    public static final Long DEFAULT_ALLIN_START_USER = 0L;
    public static final Long DEFAULT_CHALLENGE_ID = 0L;
    public static final Long DEFAULT_END_TIME = 0L;
    public static final Long DEFAULT_NOW_TIME = 0L;
    public static final Long DEFAULT_RIVAL_SCORE = 0L;
    public static final Long DEFAULT_STAGE_END_TIME = 0L;
    public static final Long DEFAULT_STAGE_START_TIME = 0L;
    public static final Long DEFAULT_START_TIME = 0L;
    public static final Integer DEFAULT_WINNING_NUM = 0;
    public static final String DEFAULT_RANK_URL = "";
    /**
     * challenge_id and the other uint64 fields are held in a signed Long, so values of 2^63 or
     * more on the wire read back as negative numbers.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long challenge_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer challenge_status;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer challenge_ret;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer challenge_ret_type;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer allin;
    /**
     * allin_start_user is uint64 while allin itself is int32. The two are stored independently,
     * and nothing here checks that they agree.
     */
    @ProtoField(tag = 6, type = Message.Datatype.UINT64)
    public final Long allin_start_user;
    @ProtoField(tag = 7, type = Message.Datatype.UINT64)
    public final Long start_time;
    @ProtoField(tag = 8, type = Message.Datatype.UINT64)
    public final Long end_time;
    @ProtoField(tag = 9, type = Message.Datatype.UINT64)
    public final Long stage_start_time;
    @ProtoField(tag = 10, type = Message.Datatype.UINT64)
    public final Long stage_end_time;
    /**
     * now_time is carried alongside the other time values as plain data. The message never reads a
     * clock, so the field holds only what the builder was given.
     */
    @ProtoField(tag = 11, type = Message.Datatype.UINT64)
    public final Long now_time;
    @ProtoField(tag = 12, type = Message.Datatype.UINT64)
    public final Long anchor_score;
    @ProtoField(tag = 13, type = Message.Datatype.UINT64)
    public final Long rival_score;
    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer winning_num;
    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final Integer anchor_rank;
    /**
     * rank_url is an ordinary string field whose format is not checked. Under checkRequired, an
     * unset URL becomes the empty string rather than null.
     */
    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String rank_url;
    /**
     * boom is a nested BoomInfo with no default constant. Its own defaults apply only if that
     * BoomInfo was itself built with checkRequired true.
     */
    @ProtoField(tag = 17)
    public final BoomInfo boom;

    private ChallengeInfo(Builder builder, boolean checkRequired) {
        super(builder);
        // Example: a builder with challenge_id 42 and anchor_score 100 set, built with
        // checkRequired true, yields rival_score 0, winning_num 0, an empty rank_url and a null
        // boom. Built with false, every unset field is null, rival_score included.
        if (checkRequired) {
            if (builder.challenge_id == null) {
                this.challenge_id = DEFAULT_CHALLENGE_ID;
            } else {
                this.challenge_id = builder.challenge_id;
            }
            if (builder.challenge_status == null) {
                this.challenge_status = DEFAULT_CHALLENGE_STATUS;
            } else {
                this.challenge_status = builder.challenge_status;
            }
            if (builder.challenge_ret == null) {
                this.challenge_ret = DEFAULT_CHALLENGE_RET;
            } else {
                this.challenge_ret = builder.challenge_ret;
            }
            if (builder.challenge_ret_type == null) {
                this.challenge_ret_type = DEFAULT_CHALLENGE_RET_TYPE;
            } else {
                this.challenge_ret_type = builder.challenge_ret_type;
            }
            if (builder.allin == null) {
                this.allin = DEFAULT_ALLIN;
            } else {
                this.allin = builder.allin;
            }
            if (builder.allin_start_user == null) {
                this.allin_start_user = DEFAULT_ALLIN_START_USER;
            } else {
                this.allin_start_user = builder.allin_start_user;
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
            if (builder.stage_start_time == null) {
                this.stage_start_time = DEFAULT_STAGE_START_TIME;
            } else {
                this.stage_start_time = builder.stage_start_time;
            }
            if (builder.stage_end_time == null) {
                this.stage_end_time = DEFAULT_STAGE_END_TIME;
            } else {
                this.stage_end_time = builder.stage_end_time;
            }
            if (builder.now_time == null) {
                this.now_time = DEFAULT_NOW_TIME;
            } else {
                this.now_time = builder.now_time;
            }
            if (builder.anchor_score == null) {
                this.anchor_score = DEFAULT_ANCHOR_SCORE;
            } else {
                this.anchor_score = builder.anchor_score;
            }
            if (builder.rival_score == null) {
                this.rival_score = DEFAULT_RIVAL_SCORE;
            } else {
                this.rival_score = builder.rival_score;
            }
            if (builder.winning_num == null) {
                this.winning_num = DEFAULT_WINNING_NUM;
            } else {
                this.winning_num = builder.winning_num;
            }
            if (builder.anchor_rank == null) {
                this.anchor_rank = DEFAULT_ANCHOR_RANK;
            } else {
                this.anchor_rank = builder.anchor_rank;
            }
            if (builder.rank_url == null) {
                this.rank_url = DEFAULT_RANK_URL;
            } else {
                this.rank_url = builder.rank_url;
            }
            // boom is assigned unchanged on both paths, so defaulting here never creates an empty
            // BoomInfo.
            this.boom = builder.boom;
        } else {
            // On the unchecked path, each of the seventeen fields is copied directly, so any field
            // left unset remains null. Unboxing such a field, for example comparing anchor_score
            // with rival_score, throws NullPointerException.
            this.challenge_id = builder.challenge_id;
            this.challenge_status = builder.challenge_status;
            this.challenge_ret = builder.challenge_ret;
            this.challenge_ret_type = builder.challenge_ret_type;
            this.allin = builder.allin;
            this.allin_start_user = builder.allin_start_user;
            this.start_time = builder.start_time;
            this.end_time = builder.end_time;
            this.stage_start_time = builder.stage_start_time;
            this.stage_end_time = builder.stage_end_time;
            this.now_time = builder.now_time;
            this.anchor_score = builder.anchor_score;
            this.rival_score = builder.rival_score;
            this.winning_num = builder.winning_num;
            this.anchor_rank = builder.anchor_rank;
            this.rank_url = builder.rank_url;
            this.boom = builder.boom;
        }
    }

    /**
     * Holds mutable public copies of each of the seventeen fields. Values set here reach a
     * ChallengeInfo only when build runs.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ChallengeInfo> {
        public Integer allin;
        public Long allin_start_user;
        public Integer anchor_rank;
        public Long anchor_score;
        public BoomInfo boom;
        public Long challenge_id;
        public Integer challenge_ret;
        public Integer challenge_ret_type;
        public Integer challenge_status;
        public Long end_time;
        public Long now_time;
        public String rank_url;
        public Long rival_score;
        public Long stage_end_time;
        public Long stage_start_time;
        public Long start_time;
        public Integer winning_num;

        public Builder() {
        }

        /**
         * Starts from an existing message so that a few fields, such as a score, can be changed
         * and a new message built. The nested boom reference is carried over as the same object.
         */
        public Builder(ChallengeInfo message) {
            super(message);
            if (message != null) {
                this.challenge_id = message.challenge_id;
                this.challenge_status = message.challenge_status;
                this.challenge_ret = message.challenge_ret;
                this.challenge_ret_type = message.challenge_ret_type;
                this.allin = message.allin;
                this.allin_start_user = message.allin_start_user;
                this.start_time = message.start_time;
                this.end_time = message.end_time;
                this.stage_start_time = message.stage_start_time;
                this.stage_end_time = message.stage_end_time;
                this.now_time = message.now_time;
                this.anchor_score = message.anchor_score;
                this.rival_score = message.rival_score;
                this.winning_num = message.winning_num;
                this.anchor_rank = message.anchor_rank;
                this.rank_url = message.rank_url;
                this.boom = message.boom;
            }
        }

        /**
         * Each build returns a new ChallengeInfo whose fields are final, so reassigning builder
         * fields afterwards does not change messages already built.
         */
        @Override
        public ChallengeInfo build(boolean checkRequired) {
            return new ChallengeInfo(this, checkRequired);
        }
    }
}
