/*
 * Wire protobuf message for one seat entry: a live user, an integer top-user status and top-user
 * details, at tags 1 to 3. Instances are immutable and are made through Builder, which starts
 * empty or is seeded from an existing message; build's flag decides whether a missing status gets
 * its default.
 */
package velvonia.AlaGetAudienceInfo;

import velvonia.LiveUserInfo;
import velvonia.TopUserInfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GoldSeat extends Message
{
    /**
     * Used for top_user_status only when build(true) finds that field unset.
     */
    public static final Integer DEFAULT_TOP_USER_STATUS = Integer.valueOf(0);
    @ProtoField(tag = 1)
    public final LiveUserInfo user_info;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer top_user_status;
    @ProtoField(tag = 3)
    public final TopUserInfo top_user_info;

    private GoldSeat(GoldSeat.Builder paramBuilder, boolean paramBoolean)
    {
      super(paramBuilder);
        // With true, a missing status becomes 0 while user_info and top_user_info may stay null;
        // with false, all three fields are copied as they are, nulls included.
        if(paramBoolean){
            this.user_info = paramBuilder.user_info;
            if (paramBuilder.top_user_status == null) {
                this.top_user_status = DEFAULT_TOP_USER_STATUS;
            } else {
                this.top_user_status = paramBuilder.top_user_status;
            }
            this.top_user_info = paramBuilder.top_user_info;
        }else{
            this.user_info = paramBuilder.user_info;
            this.top_user_status = paramBuilder.top_user_status;
            this.top_user_info = paramBuilder.top_user_info;
        }
    }

    public static final class Builder extends Message.Builder<GoldSeat>
    {
        public LiveUserInfo user_info;
        public Integer top_user_status;
        public TopUserInfo top_user_info;

        public Builder()
        {
        }

        public Builder(GoldSeat paramGoldSeat)
        {
            super(paramGoldSeat);
            // A null source leaves every field null, the same as a builder made with the
            // no-argument constructor.
            if (paramGoldSeat == null) {
                return;
            }
            this.user_info = paramGoldSeat.user_info;
            this.top_user_status = paramGoldSeat.top_user_status;
            this.top_user_info = paramGoldSeat.top_user_info;
        }

        @Override
        public GoldSeat build(boolean paramBoolean)
        {
            return new GoldSeat(this, paramBoolean);
        }
    }
}
