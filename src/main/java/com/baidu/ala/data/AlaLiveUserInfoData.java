package com.baidu.ala.data;

import org.json.JSONObject;

import velvonia.LiveUserInfo;

/**
 * A user as the live platform knows them: the host of a live, an audience member or the signed-in
 * user, with their counts and their rights in the room (admin, blocked, the new gift price strategy).
 */
public class AlaLiveUserInfoData {
    public long userId;
    public long alaId;
    public String userName;
    public String portrait;
    public String description;
    public int sex;
    public int levelId;
    public long fansCount;
    public long followCount;
    public long recordCount;
    public long charmCount;
    public int userStatus;
    public int liveStatus;
    public int isAdmin;
    public int isBlock;
    public boolean isNewGiftPriceStrategy;
    public String appId;
    public long petalNum;
    /** Nonzero when the viewer follows this user. */
    public int follow_status;
    /** The user's place in a fans family, where the reply gives one (one object). */
    public FansFamilyInfo familyInfo;
    /** The states of the user's verifications (the anchor's, in a room). */
    public int verifyStatus;
    public int verifyType;
    public int verifyInfoStatus;
    public int verifyVideoStatus;

    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        userId = json.optLong("user_id");
        alaId = json.optLong("ala_id");
        userName = json.optString("user_name");
        portrait = json.optString("portrait");
        description = json.optString("description");
        sex = json.optInt("sex");
        levelId = json.optInt("level_id");
        fansCount = json.optLong("fans_count");
        followCount = json.optLong("follow_count");
        recordCount = json.optLong("record_count");
        charmCount = json.optLong("charm_count");
        userStatus = json.optInt("user_status");
        liveStatus = json.optInt("live_status");
        isAdmin = json.optInt("is_live_admin");
        isBlock = json.optInt("is_block");
        isNewGiftPriceStrategy = json.optInt("new_gift_t_dou_strategy") == 1;
        appId = json.optString("third_app_id");
        petalNum = json.optLong("petal_num");
        follow_status = json.optInt("follow_status");
        JSONObject family = json.optJSONObject("family_info");
        if (family != null) {
            familyInfo = new FansFamilyInfo();
            familyInfo.parserJson(family);
        }
    }

    public void parserProtoBuf(LiveUserInfo info) {
        if (info == null) {
            return;
        }
        userId = value(info.user_id);
        alaId = value(info.ala_id);
        userName = info.user_name;
        portrait = info.portrait;
        description = info.description;
        sex = (int) value(info.sex);
        levelId = (int) value(info.level_id);
        fansCount = value(info.fans_count);
        followCount = value(info.follow_count);
        recordCount = value(info.record_count);
        charmCount = value(info.charm_count);
        userStatus = (int) value(info.user_status);
        liveStatus = (int) value(info.live_status);
        isAdmin = (int) value(info.is_live_admin);
        isBlock = (int) value(info.is_block);
        isNewGiftPriceStrategy = value(info.new_gift_t_dou_strategy) == 1;
        appId = info.third_app_id;
        petalNum = value(info.petal_num);
    }

    private static long value(Number number) {
        return number == null ? 0 : number.longValue();
    }
}
