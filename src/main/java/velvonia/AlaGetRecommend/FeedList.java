/*
 * Describes one recommended feed entry, pairing a LiveInfo and a LiveUserInfo message with three
 * 64-bit scoring numbers and a feed type string. Entries are built through the nested Builder and
 * collected into DataRes.feed_list. build(true) fills unset scalars with their DEFAULT_ constants,
 * while build(false) keeps nulls.
 */
package velvonia.AlaGetRecommend;

import velvonia.LiveInfo;
import velvonia.LiveUserInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * a single entry of the rec frs feed
 */
public final class FeedList extends Message {

  public static final Long DEFAULT_SCORE = 0L;

  public static final Long DEFAULT_WEIGHT = 0L;

  public static final Long DEFAULT_FINAL_SCORE = 0L;

  public static final String DEFAULT_FEED_TYPE = "";

  private FeedList(Builder builder, boolean checkRequiredFields) {
    super(builder);
    // The two nested messages are never defaulted. Example: a Builder with score = 10L and
    // feed_type = "x" builds with true into score 10, weight 0, final_score 0 and feed_type "x".
    // live_info and user_info stay as set, or null.
    if (checkRequiredFields) {
      this.live_info = builder.live_info;
      this.user_info = builder.user_info;
      if(builder.score == null) { this.score = DEFAULT_SCORE; } else { this.score = builder.score; }
      if(builder.weight == null) { this.weight = DEFAULT_WEIGHT; } else { this.weight = builder.weight; }
      if(builder.final_score == null) { this.final_score = DEFAULT_FINAL_SCORE; } else { this.final_score = builder.final_score; }
      if(builder.feed_type == null) { this.feed_type = DEFAULT_FEED_TYPE; } else { this.feed_type = builder.feed_type; }
    } else {
      // No defaults apply here, so any unset field, including the scores, stays null.
      this.live_info = builder.live_info;
      this.user_info = builder.user_info;
      this.score = builder.score;
      this.weight = builder.weight;
      this.final_score = builder.final_score;
      this.feed_type = builder.feed_type;
    }
  }

  @ProtoField(tag = 1)
  public final LiveInfo live_info;

  @ProtoField(tag = 2)
  public final LiveUserInfo user_info;

  @ProtoField(tag = 3, type = Datatype.INT64)
  public final Long score;

  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long weight;

  /**
   * final_score is stored as sent; nothing in this class derives it from score and weight.
   */
  @ProtoField(tag = 5, type = Datatype.INT64)
  public final Long final_score;

  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String feed_type;

  public static final class Builder extends Message.Builder<FeedList> {

    public LiveInfo live_info;

    public LiveUserInfo user_info;

    public Long score;

    public Long weight;

    public Long final_score;

    public String feed_type;

    public Builder() {
      super();
    }

    public Builder(FeedList message) {
      super(message);
      if(message != null) {
        this.live_info = message.live_info;
        this.user_info = message.user_info;
        this.score = message.score;
        this.weight = message.weight;
        this.final_score = message.final_score;
        this.feed_type = message.feed_type;
      }
    }

    @Override
    public FeedList build(boolean checkRequiredFields) {
      return new FeedList(this, checkRequiredFields);
    }
  }
}
