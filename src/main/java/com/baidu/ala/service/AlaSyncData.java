package com.baidu.ala.service;

import com.baidu.ala.AlaSharedPrefConfig;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.gift.AlaGiftItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings the live platform syncs to the client: switches of the room's features, the stream
 * domains and default session line, the upload interval of play reports (s), the credit page and
 * the challenge resources, the out gift and the one-thousand T-dou gift. The default session line is kept across starts.
 */
public class AlaSyncData {
    public boolean enableLiveStat;
    public String clientIP;
    public long exceptionUploadTimeInterval = 60;
    public int sessionDefault = AlaSharedPrefHelper.getInstance().getInt(AlaSharedPrefConfig.ALA_LIVE_SESSION_DEFAULT_KEY, 1);
    public List<String> rtmpDomains = new ArrayList<>();
    public String rtmpDomainBack;
    public boolean isTransCodeSupport;
    public boolean isAlaLivePkOpen;
    public String zhiBoCash;
    /** Web pages of the fans families' rank list and of their levels. */
    public String liveRankListUrl;
    public String familyDescUrl;
    public String feedback_url;
    public String shareHostUrl;
    public String shareInBarNoticeText;
    public String challengeResUrl;
    public String challengeResMd5;
    /** Web pages of the challenge rules and the images of the challenge and PK entries. */
    public String alaChallengeDescriptionUrl;
    public String alaChallengeEntryUrl;
    public String alaPkEntryUrl;
    /** Card PK: how long a match may take and how often a match or a PK is asked again (ms). */
    public long alaLivePkMatchTimeOut = 60000;
    public long alaLivePkCheckInterval = 5000;
    public List<String> mStaticImList = new ArrayList<>();
    public boolean outGiftSwitch;
    public AlaGiftItem outGiftItem;
    /** When set, person cards show no playbacks tab. */
    public boolean closePlayBackEntrance;
    /** The web page where a verified gamer applies to stream. */
    public String gameGreatSignUrl;
    public String showLiveForumUrl;
    public String showLiveForumName;
    /** The gift of the credit task, graffiti gifts on, the new T-dou price display, the one-thousand T-dou gift. */
    public long mCreditGiftId;
    public boolean enableGraffitiGift;
    public boolean isNewGiftTDouStrategy;
    public AlaGiftItem oneThousandGift;
    public boolean onethousandGiftSwitch;
    private boolean freeGiftTaskOpen;
    private boolean showShareTip;

    public boolean isFreeGiftTaskOpen() {
        return freeGiftTaskOpen;
    }

    public String getGameGreatSignUrl() {
        return gameGreatSignUrl;
    }

    public boolean isShowShareTip() {
        return showShareTip;
    }

    /** Keeps the session line (1 main, 2 backup) the server gave, unless only the local choice is asked for. */
    public void saveSessionsConfigIfNeed(boolean localOnly, int sessionDefault) {
        if (!localOnly && (sessionDefault == 1 || sessionDefault == 2) && sessionDefault != this.sessionDefault) {
            this.sessionDefault = sessionDefault;
            AlaSharedPrefHelper.getInstance().putInt(AlaSharedPrefConfig.ALA_LIVE_SESSION_DEFAULT_KEY, sessionDefault);
        }
    }

    void parserJson(JSONObject json) {
        enableLiveStat = json.optInt("enable_live_stat") == 1;
        clientIP = json.optString("client_ip");
        showLiveForumUrl = json.optString("show_live_forum_url", null);
        showLiveForumName = json.optString("show_live_forum_name", null);
        exceptionUploadTimeInterval = json.optLong("exception_upload_interval", exceptionUploadTimeInterval);
        if (json.has("session_default")) {
            saveSessionsConfigIfNeed(false, json.optInt("session_default"));
        }
        JSONArray domains = json.optJSONArray("rtmp_domains");
        if (domains != null) {
            rtmpDomains = new ArrayList<>();
            for (int i = 0; i < domains.length(); i++) {
                rtmpDomains.add(domains.optString(i));
            }
        }
        rtmpDomainBack = json.optString("rtmp_domain_back");
        isTransCodeSupport = json.optInt("transcode_support") == 1;
        isAlaLivePkOpen = json.optInt("pk_switch") == 1;
        zhiBoCash = json.optString("zhibo_cash");
        liveRankListUrl = json.optString("live_rank_list_url");
        familyDescUrl = json.optString("family_desc_url");
        feedback_url = json.optString("feedback_url");
        shareHostUrl = json.optString("share_host_url");
        shareInBarNoticeText = json.optString("share_in_bar_notice_text");
        challengeResUrl = json.optString("challenge_res_url");
        challengeResMd5 = json.optString("challenge_res_md5");
        alaChallengeDescriptionUrl = json.optString("challenge_description_url");
        alaChallengeEntryUrl = json.optString("challenge_entry_url");
        alaPkEntryUrl = json.optString("pk_entry_url");
        alaLivePkMatchTimeOut = json.optLong("pk_match_timeout", alaLivePkMatchTimeOut);
        alaLivePkCheckInterval = json.optLong("pk_check_interval", alaLivePkCheckInterval);
        freeGiftTaskOpen = json.optInt("free_gift_task_switch") == 1;
        showShareTip = json.optInt("share_tip_switch") == 1;
        closePlayBackEntrance = json.optInt("close_playback_entrance") == 1;
        gameGreatSignUrl = json.optString("game_great_sign_url");
        outGiftSwitch = json.optInt("out_gift_switch") == 1;
        outGiftItem = gift(json.optJSONObject("out_gift"));
        mCreditGiftId = json.optLong("credit_gift_id");
        enableGraffitiGift = json.optInt("enable_graffiti_gift") == 1;
        isNewGiftTDouStrategy = json.optInt("new_gift_t_dou_strategy") == 1;
        oneThousandGift = gift(json.optJSONObject("one_thousand_gift"));
        onethousandGiftSwitch = json.optInt("one_thousand_gift_switch") == 1;
        JSONArray quickIm = json.optJSONArray("quick_im_list");
        if (quickIm != null) {
            mStaticImList = new ArrayList<>();
            for (int i = 0; i < quickIm.length(); i++) {
                mStaticImList.add(quickIm.optString(i));
            }
        }
    }

    private static AlaGiftItem gift(JSONObject json) {
        if (json == null) {
            return null;
        }
        AlaGiftItem gift = new AlaGiftItem();
        gift.parseJson(json);
        return gift;
    }
}
