package com.baidu.ala.data;

import org.json.JSONObject;

/** One audience member of a room. */
public class AlaLiveAudienceData {
    public AlaLiveUserInfoData mUserInfo;
    public AlaRelationData mRelationInfo;
    public AlaLocationData mLocationInfo;
    /** The place in the room's intimacy rank (1 is the first). */
    public long mRankNum;

    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        mUserInfo = new AlaLiveUserInfoData();
        mUserInfo.parserJson(json.optJSONObject("user_info"));
        mRelationInfo = new AlaRelationData();
        mRelationInfo.parserJson(json.optJSONObject("relation_info"));
        mLocationInfo = new AlaLocationData();
        mLocationInfo.parserJson(json.optJSONObject("location_info"));
        mRankNum = json.optLong("rank_num");
    }
}
