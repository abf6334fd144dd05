/*
 * Payload of the challenge-info response: the shared ChallengeInfo at tag 1 and two
 * ChallengeLiveInfo messages, one for the anchor at tag 2 and one for the rival at tag 3. The
 * Builder gathers them, and build(isInit) copies all three references as given.
 */
package velvonia.AlaGetChallengeInfo;

import velvonia.ChallengeInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/*
 * 回执
 */
public final class DataRes extends Message
{
  /*
   * 挑战基础信息
   */
  @ProtoField(tag = 1)
  public final ChallengeInfo challenge_info;

  /*
   * 主播信息
   */
  @ProtoField(tag = 2)
  public final ChallengeLiveInfo anchor_info;

  /*
   * 对手信息
   */
  @ProtoField(tag = 3)
  public final ChallengeLiveInfo rival_info;

  private DataRes(Builder builder, boolean isInit)
  {
    super(builder);

    // Both branches are identical because every field is a nested message with no default. An
    // absent rival_info therefore stays null whatever isInit is.
    if (isInit)
    {
      this.challenge_info = builder.challenge_info;

      this.anchor_info = builder.anchor_info;

      this.rival_info = builder.rival_info;
    }
    else
    {
      this.challenge_info = builder.challenge_info;

      this.anchor_info = builder.anchor_info;

      this.rival_info = builder.rival_info;
    }
  }

  public static final class Builder extends Message.Builder<DataRes>
  {
    /*
     * 挑战基础信息
     */
    public ChallengeInfo challenge_info;

    /*
     * 主播信息
     */
    public ChallengeLiveInfo anchor_info;

    /*
     * 对手信息
     */
    public ChallengeLiveInfo rival_info;

    public Builder()
    {
    }

    public Builder(DataRes message)
    {
      super(message);
      if (message == null) {
        return;
      }
    this.challenge_info = message.challenge_info;

    this.anchor_info = message.anchor_info;

    this.rival_info = message.rival_info;
    }

    @Override
    public DataRes build(boolean isInit)
    {
      return new DataRes(this, isInit);
    }
  }
}
