/*
 * Request envelope for the audience-info call. It carries one DataReq under proto tag 1, set
 * through the nested Builder, which can start empty or be filled from an existing message.
 */
package velvonia.AlaGetAudienceInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/*
 * 请求
 */
public final class AlaGetAudienceInfoReqIdl extends Message
{
  /*
   * 用户逻辑数据
   */
  @ProtoField(tag = 1)
  public final DataReq data;

  private AlaGetAudienceInfoReqIdl(Builder builder, boolean isInit)
  {
    super(builder);

    // Both branches assign data the same way, so isInit does not change the result, and a null
    // data stays null.
    if (isInit)
    {
      this.data = builder.data;
    }
    else
    {
      this.data = builder.data;
    }
  }

  public static final class Builder extends Message.Builder<AlaGetAudienceInfoReqIdl>
  {

    /*
     * 用户逻辑数据
     */
    public DataReq data;

    public Builder()
    {
    }

    public Builder(AlaGetAudienceInfoReqIdl message)
    {
      super(message);
      if (message == null) {
      return;
    }
    this.data = message.data;
    }

    @Override
    public AlaGetAudienceInfoReqIdl build(boolean isInit)
    {
      return new AlaGetAudienceInfoReqIdl(this, isInit);
    }
  }
}
