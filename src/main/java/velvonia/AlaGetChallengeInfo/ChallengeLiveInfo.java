/*
 * Pairs a LiveInfo with a LiveUserInfo for one side of a challenge; DataRes uses it for both the
 * anchor and the rival. It has no scalar fields, so build(isInit) copies both references the same
 * way on either path and neither gets a default.
 */
package velvonia.AlaGetChallengeInfo;

import velvonia.LiveInfo;
import velvonia.LiveUserInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/*
 * 主播直播间信息
 */
public final class ChallengeLiveInfo extends Message
{
  /*
   * 直播间信息
   */
  @ProtoField(tag = 1)
  public final LiveInfo live_info;

  /*
   * 用户信息
   */
  @ProtoField(tag = 2)
  public final LiveUserInfo user_info;

  private ChallengeLiveInfo(Builder builder, boolean isInit)
  {
    super(builder);

    if (isInit)
    {
      this.live_info = builder.live_info;

      this.user_info = builder.user_info;
    }
    else
    {
      this.live_info = builder.live_info;

      this.user_info = builder.user_info;
    }
  }

  public static final class Builder extends Message.Builder<ChallengeLiveInfo>
  {
    /*
     * 直播间信息
     */
    public LiveInfo live_info;

    /*
     * 用户信息
     */
    public LiveUserInfo user_info;

    public Builder()
    {
    }

    public Builder(ChallengeLiveInfo message)
    {
      super(message);
      // A null source leaves both fields null after super(message) runs.
      if (message == null) {
        return;
      }
    this.live_info = message.live_info;

    this.user_info = message.user_info;
    }

    @Override
    public ChallengeLiveInfo build(boolean isInit)
    {
      return new ChallengeLiveInfo(this, isInit);
    }
  }
}
