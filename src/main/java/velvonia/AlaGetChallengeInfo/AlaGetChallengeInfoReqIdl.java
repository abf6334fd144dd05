/*
 * Request envelope for the challenge-info call. It wraps this package's DataReq under tag 1 and
 * has the same shape as the audience request envelope.
 */
package velvonia.AlaGetChallengeInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/*
 * 请求
 */
public final class AlaGetChallengeInfoReqIdl extends Message
{
  /*
   * 挑战信息
   */
  @ProtoField(tag = 1)
  public final DataReq data;

  private AlaGetChallengeInfoReqIdl(Builder builder, boolean isInit)
  {
    super(builder);

    // Both branches are the same, so build(true) and build(false) give identical messages, and
    // data is never defaulted.
    if (isInit)
    {
      this.data = builder.data;
    }
    else
    {
      this.data = builder.data;
    }
  }

  public static final class Builder extends Message.Builder<AlaGetChallengeInfoReqIdl>
  {
    /*
     * 挑战信息
     */
    public DataReq data;

    public Builder()
    {
    }

    public Builder(AlaGetChallengeInfoReqIdl message)
    {
      super(message);
      if (message == null) {
        return;
      }
    this.data = message.data;
    }

    @Override
    public AlaGetChallengeInfoReqIdl build(boolean isInit)
    {
      return new AlaGetChallengeInfoReqIdl(this, isInit);
    }
  }
}
