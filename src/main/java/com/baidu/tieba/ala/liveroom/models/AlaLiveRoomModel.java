/*
 * Keeps one room's state (the shown live in liveShowData, its audience, the swipe list and the
 * index into it) and changes it only from the four reply listeners the constructor registers; each
 * listener rebuilds its data from the reply's JSON and then reports through notifyResult. Requests
 * are fire-and-forget: each public loader builds a message stamped with the shared tag through
 * newMessage and sends it, so cancelLoadData and destory reach every request and listener by that
 * one tag. The entered or refreshed live is written back into the swipe list by live_id through
 * replaceInList, so the list entry and liveShowData.mLiveInfo end up as the same object. Quit and
 * like requests have no listener in this class.
 */
package com.baidu.tieba.ala.liveroom.models;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaLiveStreamSessionInfo;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.im.ALALivingImModel;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tieba.ala.liveroom.messages.AlaLiveRoomHttpResponseMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the live room being watched. It enters a live (by id or by the host's user name),
 * refreshes its info, polls its audience, loads the list of lives the room swipes through, leaves the
 * live and sends likes, all over HTTP (the tasks AlaLiveStatic registers). Results go to the
 * LoadCallback with a type: 1 live info refreshed, 2 audience list, 3 entered (errSubReason 0) or
 * failed (the server's error code and text), 4 the live list failed (reload later), 5 the live list
 * arrived.
 */
public class AlaLiveRoomModel {
    /**
     * Each id is used both for the HttpMessage sent and for the listener of its reply;
     * CMD_QUIT_LIVE and CMD_ZAN are only sent from here.
     */
    public static final int CMD_ENTER_LIVE = 1021160;
    public static final int CMD_GET_LIVE_INFO = 1021161;
    public static final int CMD_GET_AUDIENCE = 1021162;
    public static final int CMD_QUIT_LIVE = 1021163;
    public static final int CMD_GET_LIVE_LIST = 1021164;
    public static final int CMD_ZAN = 1021165;
    /**
     * Sent as "ps" with "pn" 1, the only page either list ever asks for.
     */
    private static final int AUDIENCE_PAGE_SIZE = 20;
    private static final int LIVE_LIST_PAGE_SIZE = 20;

    /**
     * errSubReason is 0 on success. What data holds depends on type: the refreshed AlaLiveShowData
     * for 1, the AlaLiveAudienceListData for 2, null for 3, a Long retry delay in milliseconds (or
     * null) for 4, and the new List<AlaLiveInfoData> for 5.
     */
    public interface LoadCallback {
        void onModelResult(int errSubReason, String errMsg, int type, Object data);
    }

    /**
     * Stamped on every listener and request of this model, so that cancelLoadData and destory can
     * reach all of them at once.
     */
    private final BdUniqueId tag = BdUniqueId.gen();
    /**
     * Created with the model and only handed out by getLiveDetailData; nothing in this class
     * drives it.
     */
    private final ALALivingImModel imModel = new ALALivingImModel();
    private LoadCallback callback;
    private AlaLiveShowData liveShowData;
    private AlaLiveAudienceListData audiences;
    private List<AlaLiveInfoData> liveInfoList;
    /**
     * Position of the watched live in liveInfoList. The list reply resets it and setCurrentIndex
     * keeps it in range.
     */
    private int currentIndex;
    private boolean fromAttention;
    private String entryName;
    private String fromForumId;
    /**
     * Sent as refresh_live with each live list request.
     */
    private boolean refreshEnabled = true;
    /**
     * Set by the activity pause and resume hooks and sent as appState with each info refresh: "2"
     * while paused, "0" otherwise.
     */
    private boolean paused;
    /**
     * Live whose info refreshes are skipped once notifyLiveEnded has named it. clearRoomData puts
     * it back to 0, and while it holds 0 a refresh for live id 0 is skipped as well.
     */
    private long endedLiveId;

    private final HttpMessageListener enterListener = new HttpMessageListener(CMD_ENTER_LIVE) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            AlaLiveRoomHttpResponseMessage response = (AlaLiveRoomHttpResponseMessage) message;
            if (response.hasError() || response.getData() == null) {
                // A failed enter reports the server's error code, or -1 when the reply failed
                // without one or had no data, so a failure is never reported with the success code
                // 0.
                notifyResult(response.getError() != 0 ? response.getError() : -1, response.getErrorString(), 3, null);
                return;
            }
            AlaLiveShowData showData = new AlaLiveShowData();
            showData.parserJson(response.getData());
            if (showData.mLiveInfo == null) {
                // The reply parsed but carried no live info: this is reported as failure -1 and
                // the old data stays shown.
                notifyResult(-1, response.getErrorString(), 3, null);
                return;
            }
            // Only a reply with live info replaces the shown data, and then its list entry, so
            // both point at the same AlaLiveInfoData.
            liveShowData = showData;
            replaceInList(showData.mLiveInfo);
            notifyResult(0, null, 3, null);
        }
    };

    private final HttpMessageListener liveInfoListener = new HttpMessageListener(CMD_GET_LIVE_INFO) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            AlaLiveRoomHttpResponseMessage response = (AlaLiveRoomHttpResponseMessage) message;
            // A refresh reply is dropped when nothing has been entered or shown yet, because there
            // is no data to merge it into.
            if (response.hasError() || response.getData() == null || liveShowData == null) {
                return;
            }
            AlaLiveShowData fresh = new AlaLiveShowData();
            fresh.parserJson(response.getData());
            // What the live info reply does not carry (relation, users, family, paster flag, session) stays as given on entering.
            if (fresh.mLiveInfo == null || liveShowData.mLiveInfo == null || fresh.mLiveInfo.live_id != liveShowData.mLiveInfo.live_id) {
                // A reply for a different live_id is dropped. This keeps a late refresh of a live
                // the user swiped away from from replacing the live now shown.
                return;
            }
            if (fresh.mRelationInfo == null) {
                fresh.mRelationInfo = liveShowData.mRelationInfo;
            }
            if (fresh.mUserInfo == null) {
                fresh.mUserInfo = liveShowData.mUserInfo;
            }
            if (fresh.mLoginUserInfo == null) {
                fresh.mLoginUserInfo = liveShowData.mLoginUserInfo;
            } else if (fresh.mLoginUserInfo.familyInfo == null && liveShowData.mLoginUserInfo != null) {
                fresh.mLoginUserInfo.familyInfo = liveShowData.mLoginUserInfo.familyInfo;
            }
            // Tested on the raw JSON so that only a reply lacking the key keeps the old flag; a
            // reply that sends the key, even as false, overrides it.
            if (!response.getData().has("can_send_paster_gift")) {
                fresh.isCanSendPasterGift = liveShowData.isCanSendPasterGift;
            }
            // The three session fields move together: a reply without session_info keeps the old
            // main, backup and default stream data as a set.
            if (fresh.mLiveInfo.session_info == null) {
                fresh.mLiveInfo.session_info = liveShowData.mLiveInfo.session_info;
                fresh.mLiveInfo.session_info_backup = liveShowData.mLiveInfo.session_info_backup;
                fresh.mLiveInfo.session_default = liveShowData.mLiveInfo.session_default;
            }
            // The session line already chosen is copied over on every refresh, even when the reply
            // brings sessions of its own.
            fresh.mLiveInfo.setCurrentSessionLine(liveShowData.mLiveInfo.getCurrentSessionLine());
            liveShowData = fresh;
            replaceInList(fresh.mLiveInfo);
            notifyResult(0, null, 1, fresh);
        }
    };

    private final HttpMessageListener audienceListener = new HttpMessageListener(CMD_GET_AUDIENCE) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            AlaLiveRoomHttpResponseMessage response = (AlaLiveRoomHttpResponseMessage) message;
            if (response.hasError() || response.getData() == null) {
                return;
            }
            AlaLiveAudienceListData list = new AlaLiveAudienceListData();
            list.parserJson(response.getData());
            // Each reply replaces the whole audience, since only page 1 is ever asked for.
            audiences = list;
            notifyResult(0, null, 2, list);
        }
    };

    private final HttpMessageListener liveListListener = new HttpMessageListener(CMD_GET_LIVE_LIST) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            AlaLiveRoomHttpResponseMessage response = (AlaLiveRoomHttpResponseMessage) message;
            JSONArray feeds = response.getData() == null ? null : response.getData().optJSONArray("feed_list");
            if (response.hasError() || feeds == null || feeds.length() == 0) {
                // The server's interval, in seconds, becomes a retry delay in milliseconds:
                // interval 3 gives 3000L, and with no data or no key the delay is null. An empty
                // or missing feed_list is reported as type 4 even on a reply without an error, and
                // then errSubReason is that reply's error code, which may be 0.
                Long retry = response.getData() == null || !response.getData().has("interval") ? null : response.getData().optLong("interval") * 1000;
                notifyResult(response.getError(), response.getErrorString(), 4, retry);
                return;
            }
            List<AlaLiveInfoData> list = new ArrayList<>();
            for (int i = 0; i < feeds.length(); i++) {
                JSONObject feed = feeds.optJSONObject(i);
                // Feeds without a live_info object are skipped, so the list can be shorter than
                // feed_list.
                if (feed != null && feed.optJSONObject("live_info") != null) {
                    AlaLiveInfoData info = new AlaLiveInfoData();
                    info.parserJson(feed.optJSONObject("live_info"));
                    list.add(info);
                }
            }
            // The room being watched is the current entry; it leads the list when the list lacks it.
            AlaLiveInfoData current = liveShowData == null ? null : liveShowData.mLiveInfo;
            currentIndex = 0;
            if (current != null) {
                // With list [A, B, C] and current B, B's slot is replaced by the shown object and
                // currentIndex becomes 1. With current D, not in the list, the list becomes [D, A,
                // B, C] and the index stays 0.
                int index = indexOf(list, current.live_id);
                if (index < 0) {
                    list.add(0, current);
                } else {
                    list.set(index, current);
                    currentIndex = index;
                }
            }
            // Each reply builds a new list that replaces the old one; entries are never appended.
            liveInfoList = list;
            notifyResult(0, null, 5, list);
        }
    };

    public AlaLiveRoomModel(TbPageContext<?> pageContext) {
        // All four listeners share the tag, and destory unregisters them through it.
        for (HttpMessageListener listener : new HttpMessageListener[]{enterListener, liveInfoListener, audienceListener, liveListListener}) {
            listener.setTag(tag);
            listener.setSelfListener(true);
            MessageManager.getInstance().registerListener(listener);
        }
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Once destory has cleared the callback, replies that still arrive update the fields but are
     * reported to no one.
     */
    private void notifyResult(int errSubReason, String errMsg, int type, Object data) {
        if (callback != null) {
            callback.onModelResult(errSubReason, errMsg, type, data);
        }
    }

    public void setFromAttention(boolean fromAttention) {
        this.fromAttention = fromAttention;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public void setFromForumId(String fromForumId) {
        this.fromForumId = fromForumId;
    }

    /** The live the opening screen already knows: the room shows it until the enter reply arrives. */
    public void setLiveInfoCoreData(AlaLiveInfoCoreData core) {
        AlaLiveShowData showData = new AlaLiveShowData();
        showData.mLiveInfo = new AlaLiveInfoData();
        showData.mLiveInfo.live_id = core.liveID;
        showData.mLiveInfo.user_id = core.userID;
        showData.mLiveInfo.user_name = core.userName;
        showData.mLiveInfo.live_type = core.liveType;
        showData.mLiveInfo.screen_direction = core.screenDirection;
        showData.mLiveInfo.cover = core.liveCover;
        // A stream session is made only when the core data carries a non-empty rtmpUrl; otherwise
        // session_info stays null until the enter reply.
        if (core.rtmpUrl != null && core.rtmpUrl.length() > 0) {
            showData.mLiveInfo.session_info = new AlaLiveStreamSessionInfo();
            showData.mLiveInfo.session_info.rtmpUrl = core.rtmpUrl;
        }
        showData.mUserInfo = new AlaLiveUserInfoData();
        showData.mUserInfo.userId = core.userID;
        showData.mUserInfo.userName = core.userName;
        // Replaces the shown data outright and leaves liveInfoList untouched; the next enter reply
        // replaces it again.
        liveShowData = showData;
    }

    public AlaLiveShowData getLiveShowData() {
        return liveShowData;
    }

    public ALALivingImModel getLiveDetailData() {
        return imModel;
    }

    public AlaLiveAudienceListData getAudiences() {
        return audiences;
    }

    public List<AlaLiveInfoData> getLiveInfoList() {
        return liveInfoList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Moves through the live list; it wraps at both ends. */
    public void setCurrentIndex(int index) {
        int size = liveInfoList == null ? 0 : liveInfoList.size();
        // The double modulo wraps negative indexes, because Java's % keeps the sign of the
        // dividend. With size 5, index -1 gives ((-1 % 5) + 5) % 5 = 4, index 5 gives 0 and index
        // 7 gives 2. An empty or missing list gives 0.
        currentIndex = size == 0 ? 0 : ((index % size) + size) % size;
    }

    /** The current entry of the live list, or the entered live before the list arrives. */
    public AlaLiveInfoData getCurrentLiveInfo() {
        if (liveInfoList != null && !liveInfoList.isEmpty()) {
            // currentIndex is only reset by the list reply and bounded by setCurrentIndex, so it
            // is in range for the list it was set against.
            return liveInfoList.get(currentIndex);
        }
        return liveShowData == null ? null : liveShowData.mLiveInfo;
    }

    public void enterLiveByUserName(String userName, String fromType, String forumName) {
        HttpMessage message = newMessage(CMD_ENTER_LIVE);
        // Entering by user name sends no live_id and no is_switch.
        message.addParam("uname", userName);
        addEnterParams(message, fromType, forumName);
        MessageManager.getInstance().sendMessage(message);
    }

    public void enterLiveById(long liveId, boolean isSwitch, String fromType, String forumName) {
        // Same request as enterLive.
        enterLive(liveId, isSwitch, fromType, forumName);
    }

    /** isSwitch: the live is entered by swiping from another one. */
    public void enterLive(long liveId, boolean isSwitch, String fromType, String forumName) {
        HttpMessage message = newMessage(CMD_ENTER_LIVE);
        message.addParam("live_id", liveId);
        message.addParam("is_switch", isSwitch ? 1 : 0);
        addEnterParams(message, fromType, forumName);
        MessageManager.getInstance().sendMessage(message);
    }

    private void addEnterParams(HttpMessage message, String fromType, String forumName) {
        // from_type is always added; the other three parameters are added only when set (non-null,
        // or fromAttention true).
        message.addParam("from_type", fromType);
        if (forumName != null) {
            message.addParam("forum_name", forumName);
        }
        if (entryName != null) {
            message.addParam("entry_name", entryName);
        }
        if (fromForumId != null) {
            message.addParam("from_forum_id", fromForumId);
        }
        if (fromAttention) {
            message.addParam("is_from_attention", 1);
        }
    }

    public void refreshLiveInfo(long liveId, String fromType, long enterTimeSec) {
        // After notifyLiveEnded(42), refreshLiveInfo(42, …) sends nothing until clearRoomData
        // resets the mark; refreshes for other ids still go out.
        if (liveId == endedLiveId) {
            return;
        }
        HttpMessage message = newMessage(CMD_GET_LIVE_INFO);
        message.addParam("live_id", liveId);
        message.addParam("from_type", fromType);
        message.addParam("enter_time", enterTimeSec);
        message.addParam("appState", paused ? "2" : "0");
        MessageManager.getInstance().sendMessage(message);
    }

    public void loadAudienceList(long liveId) {
        HttpMessage message = newMessage(CMD_GET_AUDIENCE);
        message.addParam("live_id", liveId);
        message.addParam("pn", 1);
        message.addParam("ps", AUDIENCE_PAGE_SIZE);
        MessageManager.getInstance().sendMessage(message);
    }

    /** Loads the lives to swipe through; refresh_live asks the server for a fresh list rather than the kept one. */
    public void loadLiveInfoList() {
        HttpMessage message = newMessage(CMD_GET_LIVE_LIST);
        // Always page 1. The listener replaces the whole list and resets the index.
        message.addParam("pn", 1);
        message.addParam("ps", LIVE_LIST_PAGE_SIZE);
        // The forum the room was opened from also narrows the list request.
        if (fromForumId != null) {
            message.addParam("forum_id", fromForumId);
        }
        message.addParam("refresh_live", refreshEnabled ? 1 : 0);
        MessageManager.getInstance().sendMessage(message);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void exitLive(long liveId) {
        HttpMessage message = newMessage(CMD_QUIT_LIVE);
        message.addParam("live_id", liveId);
        MessageManager.getInstance().sendMessage(message);
    }

    /** Sends a like of the live being watched. */
    public void onZanTapped(int count) {
        // Does nothing until some live data has been set. The like counts toward whichever live
        // liveShowData holds at the time of the call.
        if (liveShowData != null && liveShowData.mLiveInfo != null) {
            HttpMessage message = newMessage(CMD_ZAN);
            message.addParam("live_id", liveShowData.mLiveInfo.live_id);
            message.addParam("zan_count", count);
            MessageManager.getInstance().sendMessage(message);
        }
    }

    /** The live ended: its info is not refreshed again. */
    public void notifyLiveEnded(long liveId) {
        // The mark is set even when the current live has another id, so later refreshes for that
        // id are still skipped.
        endedLiveId = liveId;
        AlaLiveInfoData current = getCurrentLiveInfo();
        // The status is written into the object getCurrentLiveInfo returns: the list entry when a
        // list exists, otherwise the shown live.
        if (current != null && current.live_id == liveId) {
            current.live_status = 2;
        }
    }

    /** The room swiped to another live: it shows that live until its enter reply arrives. */
    public void onLiveSwitched(AlaLiveInfoData info) {
        // A null info is ignored and the old data stays shown. The given object is kept as the
        // shown live, not copied.
        if (info != null) {
            AlaLiveShowData showData = new AlaLiveShowData();
            showData.mLiveInfo = info;
            showData.mUserInfo = new AlaLiveUserInfoData();
            showData.mUserInfo.userId = info.user_id;
            showData.mUserInfo.userName = info.user_name;
            liveShowData = showData;
        }
    }

    /** Forgets what belonged to the room being left. */
    public void clearRoomData() {
        // The shown live, the swipe list and the index stay as they are.
        audiences = null;
        endedLiveId = 0;
    }

    /** Drops the replies still under way. */
    public void cancelLoadData() {
        MessageManager.getInstance().removeMessage(tag);
    }

    public void onActivityPause() {
        paused = true;
    }

    public void onActivityResume() {
        paused = false;
    }

    public void destory() {
        // Pending requests are dropped before the listeners are unregistered, and the callback is
        // cleared so that notifyResult reports nothing more.
        cancelLoadData();
        MessageManager.getInstance().unRegisterListener(tag);
        callback = null;
    }

    private HttpMessage newMessage(int cmd) {
        HttpMessage message = new HttpMessage(cmd);
        // Every request carries the model's tag so that cancelLoadData can remove it.
        message.setTag(tag);
        return message;
    }

    private void replaceInList(AlaLiveInfoData info) {
        // Does nothing when no list has arrived yet or the id is not in it.
        if (liveInfoList != null) {
            int index = indexOf(liveInfoList, info.live_id);
            if (index >= 0) {
                liveInfoList.set(index, info);
            }
        }
    }

    private static int indexOf(List<AlaLiveInfoData> list, long liveId) {
        // Linear search; when an id appears twice, the first match wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).live_id == liveId) {
                return i;
            }
        }
        return -1;
    }
}
