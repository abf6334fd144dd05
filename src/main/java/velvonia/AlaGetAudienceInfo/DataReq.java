/*
 * Logical body of the audience-info request: a common request block plus the live id and the
 * paging numbers pn and ps. Callers fill the public Builder fields, then build(isInit) decides
 * whether missing numeric fields become zero defaults or stay null.
 */
package velvonia.AlaGetAudienceInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import tbclient.CommonReq;

/*
 * 逻辑请求
 */
public final class DataReq extends Message
{
  /**
   * These zero defaults are shared, and they are read only on the isInit path when the matching
   * builder field is null.
   */
  public static final Long DEFAULT_LIVE_ID = Long.valueOf(0L);

  public static final Integer DEFAULT_PN = Integer.valueOf(0);

  public static final Integer DEFAULT_PS = Integer.valueOf(0);

  /*
   * 公用请求字段
   */
  @ProtoField(tag = 1)
  public final CommonReq common;

  /*
   * 直播id
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long live_id;

  /*
   * 页码
   */
  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final Integer pn;

  /*
   * 页内数目
   */
  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer ps;

  private DataReq(Builder builder, boolean isInit)
  {
    super(builder);

    if (isInit)
    {
      // common is tbclient.CommonReq, not the velvonia.CommonReq used by the challenge request, and
      // it is never defaulted, even under isInit.
      this.common = builder.common;

      // Each numeric field is defaulted on its own. For example, live_id 42, pn null and ps 20
      // built with isInit true give 42, 0 and 20.
      if (builder.live_id == null) {
        this.live_id = DEFAULT_LIVE_ID;
      }
      else {
        this.live_id = builder.live_id;
      }

      if (builder.pn == null) {
        this.pn = DEFAULT_PN;
      }
      else {
        this.pn = builder.pn;
      }

      if (builder.ps == null) {
        this.ps = DEFAULT_PS;
      }
      else {
        this.ps = builder.ps;
      }
    }
    else
    {
      // Without isInit every field is copied as it is, so the same builder gives pn null instead
      // of 0.
      this.common = builder.common;

      this.live_id = builder.live_id;

      this.pn = builder.pn;

      this.ps = builder.ps;
    }
  }

  public static final class Builder extends Message.Builder<DataReq>
  {
    /*
     * 公用请求字段
     */
    public CommonReq common;

    /*
     * 直播id
     */
    public Long live_id;

    /*
     * 页码
     */
    public Integer pn;

    /*
     * 页内数目
     */
    public Integer ps;

    public Builder()
    {
    }

    public Builder(DataReq message)
    {
      super(message);
      // A null source returns early and leaves every builder field null, as the no-argument
      // constructor does.
      if (message == null) {
        return;
      }
    this.common = message.common;

    this.live_id = message.live_id;

    this.pn = message.pn;

    this.ps = message.ps;
    }

    @Override
    public DataReq build(boolean isInit)
    {
      return new DataReq(this, isInit);
    }
  }
}
