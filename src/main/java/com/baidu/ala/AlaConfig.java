/*
 * Holds the server endpoint strings for the live-streaming features, with one public static final
 * String per request and no methods or changing state. Most values are bare relative paths such as
 * ala/live/getLives that carry no host. Two are complete http addresses. The group at the end is
 * built by prefixing TbConfig.SERVER_ADDRESS, so those values already include a host. Several
 * fields hold the same path and one field is derived from another, so editing a path can affect
 * more than one name.
 */
package com.baidu.ala;

import com.baidu.tbadk.TbConfig;

/**
 * Declares no methods and no instance fields. Every member is a static final string, so the class
 * is read only as a lookup table of endpoints.
 */
public class AlaConfig {
    /**
     * The fields from here through SQUARE_UPDATE_STATUS are string literals, which Java treats as
     * compile-time constants and inlines into each class that reads them. After changing a value,
     * recompile every class that uses it, or those classes keep the old path.
     */
    public static final String ALA_AUDIENCE_SHARE_MSG = "ala/share/shareMsg";
    /**
     * Paths are grouped by their leading segment. The ala/challenge/ entries cover the challenge
     * flow from start, accept and cancel through result and surrender, while the history list uses
     * ala/web/pk/ instead.
     */
    public static final String ALA_CHALLENGE_ACCETP_DIRECT = "ala/challenge/acceptDirectChallenge";
    public static final String ALA_CHALLENGE_CANCEL_DIRECT = "ala/challenge/cancelDirectChallenge";
    public static final String ALA_CHALLENGE_CANCEL_RANDOM = "ala/challenge/cancelRandomChallenge";
    public static final String ALA_CHALLENGE_GET_CHALLENGE_INFO = "ala/challenge/getChallengeInfo";
    public static final String ALA_CHALLENGE_GET_DIRECT_LIST = "ala/challenge/getDirectChallengerList";
    public static final String ALA_CHALLENGE_GET_TARGET_INFO = "ala/challenge/getChallengeTargetInfo";
    public static final String ALA_CHALLENGE_GET_TARGET_LIST = "ala/challenge/getChallengeTargetList";
    public static final String ALA_CHALLENGE_HISTORY_LIST = "ala/web/pk/getPkHistory";
    public static final String ALA_CHALLENGE_REQUEST_ALL_IN = "ala/challenge/challengeCmd";
    public static final String ALA_CHALLENGE_RESULT = "ala/challenge/getChallengeResult";
    public static final String ALA_CHALLENGE_START_DIRECT = "ala/challenge/startDirectChallenge";
    public static final String ALA_CHALLENGE_START_RANDOM = "ala/challenge/startRandomChallenge";
    public static final String ALA_CHALLENGE_SURRENDER = "ala/challenge/challengeAutoFail";
    public static final String ALA_CLOSE_LIVE_ROOM_DIALOG_CONTENT = "ala/live/getLiveQuitRecommends";
    public static final String ALA_CLOSE_LIVE_URL = "ala/live/closeLive";
    public static final String ALA_DELETE_RECORD_URL = "ala/live/delRecord";
    public static final String ALA_EDIT_FANS_FAMILY_INFO = "ala/family/editFamilyInfo";
    /**
     * Unlike the ala/ entries, this and the other c/ paths begin with c/ followed by a short
     * segment (f, e or c). That whole prefix is stored in the string, so moving an endpoint means
     * editing only this value.
     */
    public static final String ALA_FRS_NEGATIVE_URL = "c/f/video/sendFrsStageFeedBack";
    public static final String ALA_GET_ATTENTION_LIVE_LIST_URL = "c/f/video/getFocus";
    public static final String ALA_GET_BROADCAST_GIFT_INFO = "ala/message/giftBroadCast";
    public static final String ALA_GET_CREDIT_INFO = "ala/fsg/getCreditInfo";
    public static final String ALA_GET_DYNAMIC_GIFT_URL = "c/e/present/getDynamicGiftList";
    public static final String ALA_GET_ENTER_EFFECT = "ala/user/getUserEffectPage";
    public static final String ALA_GET_FANS_FAMILY_INFO = "ala/family/getFamilyInfo";
    public static final String ALA_GET_FANS_INTIMACY_DETAIL = "ala/family/getIntimacyDetail";
    public static final String ALA_GET_FANS_RANK_LIST = "ala/family/getTopList";
    public static final String ALA_GET_FEED_HOME_URL = "ala/feed/home";
    /**
     * ALA_GET_FRS_BOTTOM_LIVE_TAB and ALA_GET_FRS_LIVE_THREADS hold the same path,
     * c/f/frs/getFrsLiveThreads. They are separate fields, so editing one leaves the other
     * pointing at the old path.
     */
    public static final String ALA_GET_FRS_BOTTOM_LIVE_TAB = "c/f/frs/getFrsLiveThreads";
    public static final String ALA_GET_FRS_LIVE_THREADS = "c/f/frs/getFrsLiveThreads";
    public static final String ALA_GET_FRS_STORY_LIVE_LIST = "/ala/live/getFrsLiveList";
    public static final String ALA_GET_GLOBAL_PUSH_SWITCH_URL = "ala/relation/getGlobalPushSwitch";
    public static final String ALA_GET_LAST_GIFT_RECORD = "ala/live/getGiftInfoLiveLastOne";
    public static final String ALA_GET_LIVES_URL = "ala/live/getLives";
    public static final String ALA_GET_LIVE_ACHIEVEMENT = "live/getLiveAchievement";
    public static final String ALA_GET_LIVE_CLOSED_STATUS_URL = "ala/live/mgetLiveStatus";
    public static final String ALA_GET_LIVE_HOT_WORD_LIST = "ala/live/getHotWordList";
    public static final String ALA_GET_LIVE_LIST_URL = "c/f/video/AlaTab";
    public static final String ALA_GET_LIVE_MSG_URL = "ala/live/getLiveMsg";
    public static final String ALA_GET_LIVE_PK_INFO = "ala/pk/getLivePkInfo";
    /**
     * This holds the same string as ALA_SUB_LIVE_LIST further down, c/f/video/liveTabliveSubTab.
     * Both names must be changed together if that endpoint moves.
     */
    public static final String ALA_GET_NEW_SQUARE_SUB_LIVE_LIST = "c/f/video/liveTabliveSubTab";
    public static final String ALA_GET_PASTER_GIFT_LIST_URL = "c/e/present/getStickerGiftList";
    /**
     * The cash/redpacket/ family (primary list, its detail list, sub list, snatch and receive
     * cash) is the only group rooted at cash/ rather than ala/ or c/.
     */
    public static final String ALA_GET_PRIMARY_RED_PACKET_DETAIL_LIST = "cash/redpacket/getSubListByPrimaryId";
    public static final String ALA_GET_PRIMARY_RED_PACKET_LIST = "cash/redpacket/getPrimaryRedpacketListByUid";
    public static final String ALA_GET_PRIVILEGE_MARK_LIST = "ala/user/getUserMarkPage";
    public static final String ALA_GET_PROMOTION_DETAIL_INFO = "ala/user/getAnchorDanInfo";
    public static final String ALA_GET_PUSH_SWITCH_LIST_URL = "ala/relation/getPushSwitchList";
    public static final String ALA_GET_RECENT_HISTORY_LIST = "c/f/video/getRecentWatchRecord";
    public static final String ALA_GET_RECOMMANDS_URL = "ala/recommend/getSwitchLives";
    public static final String ALA_GET_RECOMMEND_LIVE_URL = "ala/live/getLiveCloseRecommends";
    public static final String ALA_GET_RECORDS_URL = "ala/live/getRecords";
    public static final String ALA_GET_RECORD_URL = "ala/live/getRecordThread";
    public static final String ALA_GET_RED_PACKET = "cash/redpacket/snatchRedPacket";
    public static final String ALA_GET_SUB_RED_PACKET_LIST = "cash/redpacket/getSubRedpacketListByUid";
    public static final String ALA_GET_TAB_LIVE_INFO = "c/f/video/tbLiveTab";
    public static final String ALA_GET_USER_GUARDIAN_SHIP_LIST_URL = "ala/relation/getGuardianShipList";
    /**
     * ALA_GET_USER_INFO at the end of the class is built from this field. Changing this path
     * therefore also changes that full address, but only after the classes reading either field
     * are recompiled.
     */
    public static final String ALA_GET_USER_INFO_URL = "ala/user/getUserInfo";
    public static final String ALA_GET_USER_PRIVACY_SET_URL = "ala/user/getUserPrivacySet";
    public static final String ALA_GIFT_LIST_BY_CATEGORY_URL = "c/e/present/getGiftListByCategoryId";
    public static final String ALA_GIFT_LIST_URL = "c/e/present/getGiftList";
    /**
     * The two c/c/encourage/present/ paths, for placing an order and sending a petal gift, sit
     * beside the c/e/present/ read paths.
     */
    public static final String ALA_GIFT_PLACE_ORDER_URL = "c/c/encourage/present/placeOrder";
    public static final String ALA_GIFT_REFRESH_SCORES_URL = "ala/user/getAlaScores";
    public static final String ALA_GIFT_SEND_PETAL_GIFT_URL = "c/c/encourage/present/sendPetalGift";
    public static final String ALA_JOIN_FANS_FAMILY = "ala/family/joinFamily";
    public static final String ALA_LIVE_EXCEPTION_UPLOAD = "ala/sys/exceptionMonitor";
    public static final String ALA_LIVE_GET_ADMIN_LIST = "ala/perm/getAnchorAdmin";
    public static final String ALA_LIVE_GET_AUDIENCE_INFO_URL = "ala/live/getAudienceInfo";
    public static final String ALA_LIVE_GET_FORBIDDEN_LIST = "ala/perm/getImBlacklist";
    public static final String ALA_LIVE_GET_LIVE_INFO_URL = "ala/live/getLiveInfo";
    /**
     * This and ALA_SEND_MSG are the only paths under velvonia/gmsg/ rather than ala/.
     */
    public static final String ALA_LIVE_GET_LIVE_STATUS_URL = "velvonia/gmsg/getLiveStatus";
    public static final String ALA_LIVE_GET_MOBILE_GAMES = "ala/live/getMobileGames";
    /**
     * This is a complete http address with its own host, so it does not depend on
     * TbConfig.SERVER_ADDRESS. Joining it to another base would produce a broken address.
     */
    public static final String ALA_LIVE_NATIVE_STAT_URL = "http://c.tieba.baidu.com/ala/sys/mlog";
    public static final String ALA_LIVE_ROOM_ENTER_URL = "ala/live/enterLive";
    public static final String ALA_LIVE_ROOM_HOST_TAB = "ala/user/getUserInfoWithRecord";
    public static final String ALA_LIVE_ROOM_LIVE_TAB__LIST = "ala/live/getRecGameLive";
    public static final String ALA_LIVE_ROOM_QUIT_URL = "ala/live/quitLive";
    public static final String ALA_LIVE_ROOM_ZAN_URL = "ala/live/zan";
    public static final String ALA_LIVE_SQUARE_GET_TAB_INFO = "c/f/video/getLiveSquareTabList";
    public static final String ALA_MATCH_LIVE_PK = "ala/pk/matchLive";
    public static final String ALA_PERF_INFO_UPLOAD = "ala/sys/gatherData";
    public static final String ALA_PREPARE_CREDIT_INFO = "ala/fsg/prepareForCredit";
    public static final String ALA_PRE_LOAD_MARK_IMG = "ala/sys/getAllMarkPictList";
    /**
     * The alaguess/guess/ family (home, enter, quit, question, answer, chat messages and invite
     * code) has its own root segment.
     */
    public static final String ALA_QUESTION_COMMIT_ANSWER = "alaguess/guess/commitAnswer";
    public static final String ALA_QUESTION_COMMIT_CHAT_MSG = "alaguess/guess/commitMsg";
    public static final String ALA_QUESTION_ENTER_INVITE_CODE_URL = "alaguess/guess/commitInviteCode";
    public static final String ALA_QUESTION_ENTER_LIVE = "alaguess/guess/enterLive";
    public static final String ALA_QUESTION_GET_CHAT_MSG = "alaguess/guess/getMsg";
    public static final String ALA_QUESTION_GET_QUESTION_MSG = "alaguess/guess/getQuestion";
    public static final String ALA_QUESTION_HOME_URL = "alaguess/guess/home";
    public static final String ALA_QUESTION_QUIT_LIVE = "alaguess/guess/quitLive";
    public static final String ALA_QUIT_FANS_FAMILY = "ala/family/quitFamily";
    public static final String ALA_QUIT_MATCH_LIVE_PK = "ala/pk/quitMatchLive";
    public static final String ALA_RECEIVE_TO_CASH_AFTER_VERIFY = "cash/redpacket/receiveCash";
    public static final String ALA_REOPEN_LIVE_ROOM_LOG_URL = "ala/sys/reliveLog";
    public static final String ALA_SEND_MSG = "velvonia/gmsg/commitGroupMsg";
    /**
     * This is the second and last entry that already carries a scheme and host. Every other field
     * either lacks a host or gets one from TbConfig.SERVER_ADDRESS.
     */
    public static final String ALA_SHARE_URL = "http://tieba.baidu.com/ala/share";
    public static final String ALA_SHOW_LIVE_LIST = "c/f/video/showLiveSecondPage";
    public static final String ALA_SPECIAL_LIVE_CONCERN_TAB = "c/f/video/liveBarSpecialUserlike";
    public static final String ALA_SPECIAL_LIVE_DATA = "c/f/video/liveBarSpecial";
    public static final String ALA_SPECIAL_LIVE_RECOMMEND_TAB = "c/f/video/liveBarSpecialTab";
    public static final String ALA_SUB_LIVE_LIST = "c/f/video/liveTabliveSubTab";
    public static final String ALA_SURRENDER_LIVE_PK = "ala/pk/surrenderLive";
    public static final String ALA_SYNC_URL = "ala/sys/sync";
    public static final String ALA_TAB_SUB_MY_CONCERN_LIST = "c/f/video/tbLiveTabUserLike";
    public static final String ALA_UPDATE_ENTER_EFFECT = "ala/live/updateUserEffectStatus";
    public static final String ALA_UPDATE_GLOBAL_SWITCH_PUSH_URL = "ala/relation/globalSwitchPush";
    public static final String ALA_UPDATE_LIVETB_URL = "ala/live/updateLiveTb";
    public static final String ALA_UPDATE_MARK_STATUS = "ala/user/editUserMark";
    public static final String ALA_UPDATE_SWITCH_PUSH_URL = "ala/relation/switchPush";
    public static final String ALA_UPDATE_USER_PRIVACY_SET_URL = "ala/user/updateUserPrivacySet";
    public static final String ALA_UPLOAD_NET_STATUS = "ala/live/setNetStatus";
    public static final String ALA_USER_CENTER_FANS = "ala/relation/getFans";
    public static final String ALA_USER_CENTER_FOLLOW = "ala/relation/follow";
    public static final String ALA_USER_CENTER_FOLLOWS = "ala/relation/getFollows";
    public static final String ALA_USER_CENTER_UNFOLLOW = "ala/relation/unFollow";
    public static final String ALA_USER_CENTER_URL = "ala/user/center";
    public static final String ALA_USER_SET_USER_STATUS_URL = "ala/user/setUserStatus";
    public static final String ALA_VERIFY_INFO = "ala/user/getVerifyInfo";
    public static final String ALA_VERIFY_PHONE = "ala/user/verifyPhone";
    public static final String ALA_VERIFY_SEND_PHONE = "ala/user/sendPhone";
    public static final String ALA_VERIFY_UPLOAD_INFO = "ala/user/uploadInfo";
    /**
     * The fields from here to the end of the literal block drop the ALA_ prefix from their names,
     * but they still point at c/f/video/ and c/c/video/ paths like the entries above.
     */
    public static final String GET_FAKE_TOP_VIDEO = "c/f/video/fakeRecommend";
    public static final String SQUARE_DYNAMIC = "c/f/video/followDync";
    public static final String SQUARE_LIVE = "c/f/video/liveSquare";
    public static final String SQUARE_RECOMMEND = "c/f/video/squareRecommand";
    public static final String SQUARE_STATUS = "c/f/video/getDyncFlag";
    public static final String SQUARE_UPDATE_STATUS = "c/c/video/updateDyncFlag";
    /**
     * From here on, each value is TbConfig.SERVER_ADDRESS followed directly by a path. The +
     * operator inserts no separator, so the base must end in a slash for the result to read as
     * host then path. Whether these fields count as compile-time constants depends on whether
     * SERVER_ADDRESS is one. If it is not, they are computed once when AlaConfig is initialized,
     * and reading SERVER_ADDRESS initializes TbConfig first. For example, this field equals that
     * base followed by ala/user/getUserInfo, taken from ALA_GET_USER_INFO_URL.
     */
    public static final String ALA_GET_USER_INFO = TbConfig.SERVER_ADDRESS + ALA_GET_USER_INFO_URL;
    /**
     * Unlike the first field of this group, the remaining paths appear only here as literals, with
     * no matching relative field above. Their relative form cannot be reused without adding one.
     */
    public static final String ALA_REPORT = TbConfig.SERVER_ADDRESS + "ala/tipoff/tipOff";
    /**
     * The block, private-room and admin appoint, fire and resign addresses are already absolute.
     * Any code that reads them must use them as they are, without prefixing a base again.
     */
    public static final String ALA_FORBID = TbConfig.SERVER_ADDRESS + "ala/live/blockIm";
    public static final String ALA_SET_PRIVATE = TbConfig.SERVER_ADDRESS + "ala/live/setOnPrivate";
    public static final String ALA_APPOINT_ADMIN = TbConfig.SERVER_ADDRESS + "ala/perm/appointLiveAdmin";
    public static final String ALA_FIRE_ADMIN = TbConfig.SERVER_ADDRESS + "ala/perm/fireLiveAdmin";
    public static final String ALA_RESIGN_ADMIN = TbConfig.SERVER_ADDRESS + "ala/perm/resignLiveAdmin";
    public static final String ALA_LIVE_SHARE_IN_BAR = TbConfig.SERVER_ADDRESS + "ala/share/shareAsThread";
    /**
     * The two ala/cert/zm/ addresses share one root and differ only in their last segment, new and
     * result.
     */
    public static final String ALA_LIVE_VERIFY_ZM_NEW_URL = TbConfig.SERVER_ADDRESS + "ala/cert/zm/new";
    public static final String ALA_LIVE_AUTHEN_ZM_RESULT_URL = TbConfig.SERVER_ADDRESS + "ala/cert/zm/result";
    /**
     * The three ala/user/task addresses (taskCommit, taskList and taskReward) differ only in their
     * last segment.
     */
    public static final String ALA_LIVE_GET_TASK_OVER_COMMIT_URL = TbConfig.SERVER_ADDRESS + "ala/user/taskCommit";
    public static final String ALA_LIVE_GET_TASK_LIST_URL = TbConfig.SERVER_ADDRESS + "ala/user/taskList";
    public static final String ALA_LIVE_GET_TASK_REWARD_URL = TbConfig.SERVER_ADDRESS + "ala/user/taskReward";
    /**
     * The ala/web/rank/ trio uses the web segment, as does the challenge history path near the
     * top, rather than placing the feature directly under ala/.
     */
    public static final String ALA_RANK_LIST_ENTRY_GET_LEVEL = TbConfig.SERVER_ADDRESS + "ala/web/rank/getUserRankTag";
    public static final String ALA_RANK_LIST_GET_RANK_LIST = TbConfig.SERVER_ADDRESS + "ala/web/rank/getRankList";
    public static final String ALA_RANK_LIST_GET_USER_RANK_INFO = TbConfig.SERVER_ADDRESS + "ala/web/rank/getUserRankInfo";
    /**
     * This is the last field. Because every member is static final, adding an endpoint takes only
     * another declaration here.
     */
    public static final String ALA_SQUARE_ATTENTION_LIVE = TbConfig.SERVER_ADDRESS + "ala/relation/getFollowLive";
}
