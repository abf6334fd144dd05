/*
 * Describes a gold seat: its occupant's user info, a top-user status, and top-user details, filled
 * from a GoldSeat message or JSON. Both parsers create a fresh AlaLiveUserInfoData or
 * TopUserInfoData only when the nested object is present and hand parsing to it; an absent nested
 * object leaves the previous reference untouched. top_user_status is always overwritten once the
 * source itself is non-null.
 */
package com.baidu.ala.data;

import velvonia.AlaGetAudienceInfo.GoldSeat;

import com.baidu.tbadk.core.data.k;

import org.json.JSONObject;

public class GoldSeatData extends k {
    /**
     * Named values for top_user_status: 0 no person, 1 a person, 2 a person with privacy.
     */
    public static final int HAS_PERSON = 1;
    public static final int HAS_PERSON_WITH_PRIVACY = 2;
    public static final int NO_PERSON = 0;
    public AlaLiveUserInfoData mUserInfo;
    public TopUserInfoData mTopUserInfoData;
    public int top_user_status;

    public void parserProtoBuf(GoldSeat goldSeat) {
        if (goldSeat != null) {
            if (goldSeat.user_info != null) {
                this.mUserInfo = new AlaLiveUserInfoData();
                this.mUserInfo.parserProtoBuf(goldSeat.user_info);
            }
            this.top_user_status = goldSeat.top_user_status.intValue();

            if (goldSeat.top_user_info != null) {
                this.mTopUserInfoData = new TopUserInfoData();
                this.mTopUserInfoData.parserProtoBuf(goldSeat.top_user_info);
            }
        }
    }

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject objUser = jsonObject.optJSONObject("user_info");
            if (objUser != null) {
                this.mUserInfo = new AlaLiveUserInfoData();
                this.mUserInfo.parserJson(objUser);
            }
            // optInt gives 0 for a missing key, which equals NO_PERSON.
            this.top_user_status = jsonObject.optInt("top_user_status");
            JSONObject objTop = jsonObject.optJSONObject("top_user_info");
            if (objTop != null) {
                this.mTopUserInfoData = new TopUserInfoData();
                this.mTopUserInfoData.parserJson(objTop);
            }
        }
    }
}
