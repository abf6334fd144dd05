/*
 * Response envelope for the challenge-info call: a velvonia.Error at tag 1 and this package's
 * DataRes at tag 2, set through the Builder and fixed by build(isInit).
 */
package velvonia.AlaGetChallengeInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/*
 * 响应
 */
public final class AlaGetChallengeInfoResIdl extends Message
{
  /*
   * 错误信息
   */
  @ProtoField(tag = 1)
  public final velvonia.Error error;

  /*
   * 挑战信息
   */
  @ProtoField(tag = 2)
  public final DataRes data;

  private AlaGetChallengeInfoResIdl(Builder builder, boolean isInit)
  {
    super(builder);

    // Neither path applies a default, so a missing error or data stays null, and readers have to
    // check both before use.
    if (isInit)
    {
      this.error = builder.error;

      this.data = builder.data;
    }
    else
    {
      this.error = builder.error;

      this.data = builder.data;
    }
  }

  public static final class Builder extends Message.Builder<AlaGetChallengeInfoResIdl>
  {
    /*
     * 错误信息
     */
    public velvonia.Error error;

    /*
     * 挑战信息
     */
    public DataRes data;

    public Builder()
    {
    }

    public Builder(AlaGetChallengeInfoResIdl message)
    {
      super(message);
      // With a null source the builder stays empty, as with the no-argument constructor.
      if (message == null) {
        return;
      }
    this.error = message.error;

    this.data = message.data;
    }

    @Override
    public AlaGetChallengeInfoResIdl build(boolean isInit)
    {
      return new AlaGetChallengeInfoResIdl(this, isInit);
    }
  }
}
