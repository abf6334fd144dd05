/*
 * Logical body of the challenge-info request: a velvonia.CommonReq, the challenge, anchor and live
 * ids, and the two int32 fields avts_conn and avts_fail. Callers set the public Builder fields.
 * build(isInit) then either replaces each null numeric field with its zero default or keeps every
 * field as given.
 */
package velvonia.AlaGetChallengeInfo;

import velvonia.CommonReq;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/*
 * 逻辑请求
 */
public final class DataReq extends Message
{
  /**
   * Zero defaults for the five numeric fields, read only on the isInit path.
   */
  public static final Long DEFAULT_CHALLENGE_ID = Long.valueOf(0L);

  public static final Long DEFAULT_ANCHOR_ID = Long.valueOf(0L);

  public static final Long DEFAULT_LIVE_ID = Long.valueOf(0L);

  public static final Integer DEFAULT_AVTS_CONN = Integer.valueOf(0);

  public static final Integer DEFAULT_AVTS_FAIL = Integer.valueOf(0);

  /*
   * 公用请求参数
   */
  @ProtoField(tag = 1)
  public final CommonReq common;

  /*
   * 挑战id
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long challenge_id;

  /*
   * 主播id
   */
  @ProtoField(tag = 3, type = Message.Datatype.INT64)
  public final Long anchor_id;

  /*
   * 直播id
   */
  @ProtoField(tag = 4, type = Message.Datatype.INT64)
  public final Long live_id;

  /**
   * avts_conn and avts_fail are sent as int32 at tags 5 and 6, while the three ids above use
   * int64.
   */
  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final Integer avts_conn;

  @ProtoField(tag = 6, type = Message.Datatype.INT32)
  public final Integer avts_fail;

  private DataReq(Builder builder, boolean isInit)
  {
    super(builder);

    if (isInit)
    {
      // common is velvonia.CommonReq, not the tbclient type used by the audience request, and it is
      // never defaulted, even under isInit.
      this.common = builder.common;

      // Each field is checked on its own, so a partly filled builder mixes given and default
      // values. For example, challenge_id 7, anchor_id null and live_id 9 with isInit true give 7,
      // 0 and 9, and unset avts_conn and avts_fail become 0.
      if (builder.challenge_id == null) {
        this.challenge_id = DEFAULT_CHALLENGE_ID;
      }
      else {
        this.challenge_id = builder.challenge_id;
      }

      if (builder.anchor_id == null) {
        this.anchor_id = DEFAULT_ANCHOR_ID;
      }
      else {
        this.anchor_id = builder.anchor_id;
      }

      if (builder.live_id == null) {
        this.live_id = DEFAULT_LIVE_ID;
      }
      else {
        this.live_id = builder.live_id;
      }

      if (builder.avts_conn == null) {
        this.avts_conn = DEFAULT_AVTS_CONN;
      }
      else {
        this.avts_conn = builder.avts_conn;
      }

      if (builder.avts_fail == null) {
        this.avts_fail = DEFAULT_AVTS_FAIL;
      }
      else {
        this.avts_fail = builder.avts_fail;
      }
    }
    else
    {
      // Without isInit no field is defaulted, so the same builder gives anchor_id null and both
      // avts fields null.
      this.common = builder.common;

      this.challenge_id = builder.challenge_id;

      this.anchor_id = builder.anchor_id;

      this.live_id = builder.live_id;

      this.avts_conn = builder.avts_conn;

      this.avts_fail = builder.avts_fail;
    }
  }

  public static final class Builder extends Message.Builder<DataReq>
  {
    /*
     * 公用请求参数
     */
    public CommonReq common;

    /*
     * 挑战id
     */
    public Long challenge_id;

    /*
     * 主播id
     */
    public Long anchor_id;

    /*
     * 直播id
     */
    public Long live_id;

    /**
     * If left null, these become 0 under build(true) and stay null under build(false).
     */
    public Integer avts_conn;

    public Integer avts_fail;

    public Builder()
    {
    }

    public Builder(DataReq message)
    {
      super(message);
      // A null source returns early after super(message), leaving all six builder fields null.
      if (message == null) {
        return;
      }
    this.common = message.common;

    this.challenge_id = message.challenge_id;

    this.anchor_id = message.anchor_id;

    this.live_id = message.live_id;

    this.avts_conn = message.avts_conn;

    this.avts_fail = message.avts_fail;
    }

    @Override
    public DataReq build(boolean isInit)
    {
      return new DataReq(this, isInit);
    }
  }
}
