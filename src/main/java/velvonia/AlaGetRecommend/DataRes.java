/*
 * Wraps the recommend feed response as a repeated list of FeedList entries at tag 1, built through
 * the nested Builder.
 */
package velvonia.AlaGetRecommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * get rec frs feed response message
 */
public final class DataRes extends Message {

  public static final List<FeedList> DEFAULT_FEED_LIST = Collections.emptyList();

  private DataRes(Builder builder, boolean checkRequiredFields) {
    super(builder);
    if (checkRequiredFields) {
      // With the flag, a null list becomes DEFAULT_FEED_LIST, an immutable empty list from
      // Collections.emptyList. Otherwise the builder list goes through immutableCopyOf.
      if(builder.feed_list == null) { this.feed_list = DEFAULT_FEED_LIST; } else { this.feed_list = immutableCopyOf(builder.feed_list); }
    } else {
      this.feed_list = immutableCopyOf(builder.feed_list);
    }
  }

  @ProtoField(label = Label.REPEATED, tag = 1)
  public final List<FeedList> feed_list;

  public static final class Builder extends Message.Builder<DataRes> {

    public List<FeedList> feed_list;

    public Builder() {
      super();
    }

    public Builder(DataRes message) {
      super(message);
      if(message != null) {
        // The list goes through copyOf instead of the plain assignment used for scalar fields in
        // the other builders.
        this.feed_list = copyOf(message.feed_list);
      }
    }

    @Override
    public DataRes build(boolean checkRequiredFields) {
      return new DataRes(this, checkRequiredFields);
    }
  }
}
