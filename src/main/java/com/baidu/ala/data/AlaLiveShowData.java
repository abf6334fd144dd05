package com.baidu.ala.data;

import com.baidu.ala.service.AlaSyncSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the server says about the live room being watched: the live, its host, the signed-in user, the
 * relation between them, the host's location, the activity banners and the room's settings (the next
 * refresh interval in ms, the like status, the credit status, the gift scene and whether paster gifts may be sent).
 */
public class AlaLiveShowData {
    public AlaLiveInfoData mLiveInfo;
    public AlaLiveUserInfoData mUserInfo;
    public AlaLiveUserInfoData mLoginUserInfo;
    public AlaRelationData mRelationInfo;
    public AlaLocationData mLocationInfo;
    public AlaTaskInfoData mAlaTaskInfo;
    /** The red packet of the room, as the red-packet entry reads it. */
    public JSONObject mAlaRedPacketInfo;
    public ArrayList<AlaLiveActivityInfo> mActivityList;
    public long mNextRequestInterval = 5000;
    public int zanStatus;
    public int mCreditStatus;
    public String sceneFrom;
    public String logId;
    /** Whether the room lets its viewers send paster gifts. */
    public boolean isCanSendPasterGift;

    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject liveInfo = json.optJSONObject("live_info");
        if (liveInfo != null) {
            mLiveInfo = new AlaLiveInfoData();
            mLiveInfo.parserJson(liveInfo);
        }
        JSONObject userInfo = json.optJSONObject("user_info");
        if (userInfo != null) {
            mUserInfo = new AlaLiveUserInfoData();
            mUserInfo.parserJson(userInfo);
        }
        JSONObject loginUser = json.optJSONObject("login_user_info");
        if (loginUser != null) {
            mLoginUserInfo = new AlaLiveUserInfoData();
            mLoginUserInfo.parserJson(loginUser);
        }
        JSONObject relation = json.optJSONObject("relation_info");
        if (relation != null) {
            mRelationInfo = new AlaRelationData();
            mRelationInfo.parserJson(relation);
        }
        JSONObject location = json.optJSONObject("location_info");
        if (location != null) {
            mLocationInfo = new AlaLocationData();
            mLocationInfo.parserJson(location);
        }
        JSONObject taskInfo = json.optJSONObject("task_info");
        if (taskInfo != null) {
            mAlaTaskInfo = new AlaTaskInfoData();
            mAlaTaskInfo.parserJson(taskInfo);
        }
        mAlaRedPacketInfo = json.optJSONObject("redpacket_info");
        JSONArray activities = json.optJSONArray("activity_info");
        if (activities != null) {
            mActivityList = new ArrayList<>();
            for (int i = 0; i < activities.length(); i++) {
                AlaLiveActivityInfo activity = new AlaLiveActivityInfo();
                activity.parserJson(activities.optJSONObject(i));
                mActivityList.add(activity);
            }
        }
        // The interval is given in seconds.
        if (json.has("interval")) {
            mNextRequestInterval = json.optLong("interval") * 1000;
        }
        zanStatus = json.optInt("zan_status");
        mCreditStatus = json.optInt("credit_status");
        sceneFrom = json.optString("scene_from");
        logId = json.optString("log_id");
        isCanSendPasterGift = json.optInt("can_send_paster_gift") == 1;
    }

    /** Graffiti gifts: a camera live shown upright, with the synced switch on. */
    public boolean canSendGraffitiGift() {
        return mLiveInfo != null && mLiveInfo.live_type == 1 && mLiveInfo.screen_direction == 1 && AlaSyncSettings.getInstance().mSyncData.enableGraffitiGift;
    }

    /** Whether the signed-in user has joined the host's fans family. */
    public boolean isFamilyMember() {
        return mLoginUserInfo != null && mLoginUserInfo.familyInfo != null && mLoginUserInfo.familyInfo.isJoinedFamily();
    }

    /** Paster gifts: a camera live whose room allows them. */
    public boolean canSendPasterGift() {
        return mLiveInfo != null && mLiveInfo.live_type == 1 && isCanSendPasterGift;
    }
}
