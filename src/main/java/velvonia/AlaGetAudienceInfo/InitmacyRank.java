/*
 * One entry in the audience intimacy ranking: the viewer's relation, user and location messages
 * plus a numeric rank. Only rank_num has a default. On both paths build(isInit) copies the three
 * nested messages unchanged, so any of them may be null.
 */
package velvonia.AlaGetAudienceInfo;

import velvonia.LiveUserInfo;
import velvonia.LocationInfo;
import velvonia.RelationInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/*
 * 用户亲密度排名
 */
public final class InitmacyRank extends Message
{
  /**
   * Zero default for rank_num, used only when isInit is true and the builder's rank_num is null.
   */
  public static final Long DEFAULT_RANK_NUM = Long.valueOf(0L);

  /*
   * 用户与主播关系信息
   */
  @ProtoField(tag = 1)
  public final RelationInfo relation_info;

  /*
   * 用户信息
   */
  @ProtoField(tag = 2)
  public final LiveUserInfo user_info;

  /*
   * 用户位置信息
   */
  @ProtoField(tag = 3)
  public final LocationInfo location_info;

  /*
   * 排名
   */
  @ProtoField(tag = 4, type = Message.Datatype.INT64)
  public final Long rank_num;

  private InitmacyRank(Builder builder, boolean isInit)
  {
    super(builder);

    if (isInit)
    {
      this.relation_info = builder.relation_info;

      this.user_info = builder.user_info;

      this.location_info = builder.location_info;

      // For example, a builder with user_info set and rank_num null gives rank_num 0 here, while
      // relation_info and location_info stay null.
      if (builder.rank_num == null) {
        this.rank_num = DEFAULT_RANK_NUM;
      }
      else {
        this.rank_num = builder.rank_num;
      }
    }
    else
    {
      this.relation_info = builder.relation_info;

      this.user_info = builder.user_info;

      this.location_info = builder.location_info;

      // With isInit false, rank_num stays null if it was never set.
      this.rank_num = builder.rank_num;
    }
  }

  public static final class Builder extends Message.Builder<InitmacyRank>
  {
    /*
     * 用户与主播关系信息
     */
    public RelationInfo relation_info;

    /*
     * 用户信息
     */
    public LiveUserInfo user_info;

    /*
     * 用户位置信息
     */
    public LocationInfo location_info;

    /*
     * 排名
     */
    public Long rank_num;

    public Builder()
    {
    }

    public Builder(InitmacyRank message)
    {
      super(message);
      if (message == null) {
        return;
      }
    this.relation_info = message.relation_info;

    this.user_info = message.user_info;

    this.location_info = message.location_info;

    this.rank_num = message.rank_num;
    }

    @Override
    public InitmacyRank build(boolean isInit)
    {
      return new InitmacyRank(this, isInit);
    }
  }
}
