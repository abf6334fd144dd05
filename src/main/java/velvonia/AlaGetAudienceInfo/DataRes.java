/*
 * Payload of the audience-info response: a repeated list of InitmacyRank entries, an audience
 * count and a polling interval. The Builder collects these, and build(isInit) turns them into
 * final fields. It wraps the list with immutableCopyOf, and on the isInit path it replaces nulls
 * with the empty list or zero.
 */
package velvonia.AlaGetAudienceInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/*
 * 回执
 */
public final class DataRes extends Message
{
  /**
   * Collections.emptyList() is immutable, so nothing can be added to the default list.
   */
  public static final List<InitmacyRank> DEFAULT_INITMACY_RANK = Collections.emptyList();

  public static final Long DEFAULT_AUDIENCE_COUNT = Long.valueOf(0L);

  public static final Long DEFAULT_INTERVAL = Long.valueOf(0L);

  /*
   * 用户亲密度排行列表
   */
  @ProtoField(label = Message.Label.REPEATED, tag = 1)
  public final List<InitmacyRank> initmacy_rank;

  /*
   * 在线观众数量
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long audience_count;

  /*
   * 轮询间隔时间
   */
  @ProtoField(tag = 3, type = Message.Datatype.INT64)
  public final Long interval;

  private DataRes(Builder builder, boolean isInit)
  {
    super(builder);

    if (isInit)
    {
      // On this path a null list becomes DEFAULT_INITMACY_RANK instead of going to
      // immutableCopyOf. A non-null list, even an empty one, is passed through immutableCopyOf.
      if (builder.initmacy_rank == null) {
        this.initmacy_rank = DEFAULT_INITMACY_RANK;
      }
      else {
        this.initmacy_rank = immutableCopyOf(builder.initmacy_rank);
      }

      if (builder.audience_count == null) {
        this.audience_count = DEFAULT_AUDIENCE_COUNT;
      }
      else {
        this.audience_count = builder.audience_count;
      }

      if (builder.interval == null) {
        this.interval = DEFAULT_INTERVAL;
      }
      else {
        this.interval = builder.interval;
      }
    }
    else
    {
      // Here the list goes through immutableCopyOf whether or not it is null, while the two counts
      // stay null if they were never set.
      this.initmacy_rank = immutableCopyOf(builder.initmacy_rank);

      this.audience_count = builder.audience_count;

      this.interval = builder.interval;
    }
  }

  public static final class Builder extends Message.Builder<DataRes>
  {
    /*
     * 用户亲密度排行列表
     */
    public List<InitmacyRank> initmacy_rank;

    /*
     * 在线观众数量
     */
    public Long audience_count;

    /*
     * 轮询间隔时间
     */
    public Long interval;

    public Builder()
    {
    }

    public Builder(DataRes message)
    {
      super(message);
      if (message == null) {
        return;
      }
    // Only the list goes through copyOf; the two Long fields are assigned directly.
    this.initmacy_rank = DataRes.copyOf(message.initmacy_rank);

    this.audience_count = message.audience_count;

    this.interval = message.interval;
    }

    @Override
    public DataRes build(boolean isInit)
    {
      return new DataRes(this, isInit);
    }
  }
}
