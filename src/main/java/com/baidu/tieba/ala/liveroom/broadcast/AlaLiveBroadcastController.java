/*
 * Drives the marquee broadcast view from two sources: private chat messages that carry a single
 * broadcast shown at once, and a global broadcast queue fetched over HTTP whenever live room info
 * reports a newer notice id. Shared state ties the paths together: lastGlobalMsgId (-1 until
 * seeded) filters and advances the global queue, requestPending keeps one fetch in flight, and
 * currentLiveId with mIsHost decide whether an item may jump to another room. Every item passes
 * through showBroadcast, which attaches statusCallback so clicks and reprocessing come back here.
 * The constructor registers the task and listeners, destroy unregisters them, and reset clears
 * state between rooms.
 */
package com.baidu.tieba.ala.liveroom.broadcast;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.broadcast.AlaBroadcastData;
import com.baidu.ala.broadcast.AlaBroadcastView;
import com.baidu.ala.broadcast.AlaLiveBroadcastUtil;
import com.baidu.ala.broadcast.BroadcastStatusCallback;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.tbadkCore.task.TaskRegisterHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑马灯控制，如下两种情况需播报：
 * 1、私信中收到的单条播报，直接展示，不需要请求数据
 * 2、直播信息中的全局播报消息id更新时，需请求后台接口获取全局播报。该播报点击时可能需要跳转到指定直播间
 */
public class AlaLiveBroadcastController {

    // 最新一条全局播报消息id
    private long lastGlobalMsgId = -1;
    // 当前直播间liveId，如果跳转的直播间与当前直播间相同，则不需要跳转
    private long currentLiveId = 0;
    // 是否是主播自己的直播间
    private boolean mIsHost = false;
    // 跑马灯View
    private AlaBroadcastView broadcastView;
    // 请求是否正在进行
    private boolean requestPending = false;


    /**
     * Attached to every item by showBroadcast; the view calls it on click and when an item is
     * reprocessed.
     */
    private BroadcastStatusCallback statusCallback = new BroadcastStatusCallback() {
        @Override
        public void onPresent(AlaBroadcastData data, TextView broadcastTv) {

        }

        @Override
        public void onClick(AlaBroadcastData data, TextView broadcastTv, List<AlaBroadcastData> broadcastDataList) {
            // The view is needed for the Context that builds the room config.
            if (data != null && broadcastView != null && broadcastView.getView() != null) {
                long liveId = 0;
                String from = null;
                // The extData type picks the source tag; any other extData, such as the null
                // passed for top_user_broad, leaves liveId 0 so the click does nothing.
                if (data.extData instanceof NoticeBroadData) {
                    liveId = ((NoticeBroadData) data.extData).liveId;
                    from = "live_mis_single_broadcast";
                } else if (data.extData instanceof AlaGlobalBroadcastData) {
                    liveId = ((AlaGlobalBroadcastData) data.extData).liveId;
                    from = "live_mis_global_broadcast";
                }
                if (liveId > 0) {
                    AlaLiveInfoCoreData liveInfoCoreData = new AlaLiveInfoCoreData();
                    liveInfoCoreData.liveID = liveId;
                    AlaLiveRoomActivityConfig activityConfig = new AlaLiveRoomActivityConfig(broadcastView.getView().getContext(), liveInfoCoreData, from, TbadkCoreApplication.getCurrentAccount(), false, "");
                    // Hands the view's current broadcast list, converted by
                    // genCommonBroadcastList, to the room config along with the target live id.
                    activityConfig.setCommonBroadcastQueue(AlaLiveBroadcastUtil.genCommonBroadcastList(broadcastDataList));
                    MessageManager.getInstance().sendMessage(new CustomMessage<AlaLiveRoomActivityConfig>(
                            2002001, activityConfig));
                }
            }
        }

        @Override
        public void onReprocess(AlaBroadcastData data) {
            // Only global items are reprocessed: clickable is recomputed against the current
            // currentLiveId and mIsHost, then the item is re-added. Example: an item with liveId
            // 42 becomes unclickable once currentLiveId changes to 42.
            if (data.extData instanceof AlaGlobalBroadcastData && broadcastView != null) {
                AlaGlobalBroadcastData broadcastData = (AlaGlobalBroadcastData) data.extData;
                if (broadcastData.liveId == 0 || broadcastData.liveId == currentLiveId || mIsHost) {
                    // 不需跳转
                    data.clickable = false;
                } else {
                    // 可以跳转
                    data.clickable = true;
                }
                broadcastView.addBroadcast(data);
            }
        }
    };

    /**
     * 私信监听，获取广播消息
     */
    private CustomMessageListener chatMessageListener = new CustomMessageListener(2913037) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            if (responsedMessage != null && responsedMessage.getData() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) responsedMessage.getData();
                // Only chat messages of type 13 can carry broadcasts; others are ignored.
                if (chatMessage.getMsgType() == 13) {
                    JSONObject json = null;
                    String type = null;
                    try {
                        // Content may arrive already parsed as a JSONObject or as a raw string
                        // that must be parsed here.
                        if (chatMessage.getObjContent() instanceof JSONObject) {
                            json = (JSONObject) chatMessage.getObjContent();
                        } else {
                            json = new JSONObject(chatMessage.getContent());
                        }
                        type = json.optString("content_type");
                    } catch (JSONException ignore) {

                    }
                    // A parse failure leaves type null, so neither branch matches and json,
                    // possibly null, is never touched.
                    if ("notice_broad".equals(type)) {
                        // 单条播报，直接显示，可跳转到指定直播间
                        String text = json.optString("text");
                        long liveId = json.optLong("jump_live_id");
                        if (!TextUtils.isEmpty(text)) {
                            // A timestamp uniqueId keeps repeated single broadcasts distinct;
                            // NoticeBroadData carries the jump id so onClick can open that room.
                            showBroadcast(text, "single_" + System.currentTimeMillis(), R.drawable.ala_broadcast_gift_toast_bg, liveId, false, new NoticeBroadData(liveId));
                        }
                    } else if ("top_user_broad".equals(type)) {
                        // 单条播报，直接显示
                        String text = json.optString("text");
                        if (!TextUtils.isEmpty(text)) {
                            // liveId 0 and null extData make this item never clickable.
                            showBroadcast(text, "single_" + System.currentTimeMillis(), R.drawable.ala_live_common_broadcast_bg, 0, false, null);
                        }
                    }
                }
            }
        }
    };

    /**
     * 全局播报接口监听，接收数据以用于显示
     */
    private HttpMessageListener globalBroadcastListener = new HttpMessageListener(1021147) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // Cleared before checking for errors, so a failed response still lets the next
            // onLiveInfo send a new request.
            requestPending = false;
            if (responsedMessage instanceof AlaGlobalBroadcastResponseMessage && responsedMessage.getError() == 0) {
                List<AlaGlobalBroadcastData> broadcastDataList = ((AlaGlobalBroadcastResponseMessage) responsedMessage).getBroadcastDataList();
                long lastMsgId = ((AlaGlobalBroadcastResponseMessage) responsedMessage).getLastMid();
                if (!ListUtils.isEmpty(broadcastDataList)) {
                    for (AlaGlobalBroadcastData broadcastData : broadcastDataList) {
                        // Items at or below the stored id were already shown. Example: stored id
                        // 100 and items 99, 101, 102 show only 101 and 102.
                        if (broadcastData != null && broadcastData.msgId > lastGlobalMsgId) {
                            showBroadcast(broadcastData.text, "global_" + broadcastData.msgId, R.drawable.ala_broadcast_gift_toast_bg, broadcastData.liveId, true, broadcastData);
                        }
                    }
                    // Advances to the server's msg_id only when the list was non-empty; an empty
                    // or failed response leaves the stored id unchanged.
                    lastGlobalMsgId = lastMsgId;
                }
            }

        }
    };

    public AlaLiveBroadcastController(AlaBroadcastView broadcastView, boolean isHost) {
        this.broadcastView = broadcastView;
        this.mIsHost = isHost;
        registerTask();
        registerListener();
    }

    public void setCurrentLiveId(long currentLiveId) {
        this.currentLiveId = currentLiveId;
    }

    /**
     * Shows every non-null item without the id filter, sets lastGlobalMsgId to the largest msgId
     * in this list (overwriting any earlier value), then pulls anything newer. Example: ids 5, 9,
     * 7 leave lastGlobalMsgId at 9 and request with 9; if every id is 0, no request is sent.
     */
    public void showGlobalBroadcasts(List<AlaGlobalBroadcastData> broadcastDataList) {
        if (!ListUtils.isEmpty(broadcastDataList)) {
            long lastMsgId = 0;
            for (AlaGlobalBroadcastData broadcastData : broadcastDataList) {
                if (broadcastData != null) {
                    showBroadcast(broadcastData.text, "global_" + broadcastData.msgId, R.drawable.ala_broadcast_gift_toast_bg, broadcastData.liveId, true, broadcastData);
                    if (broadcastData.msgId > lastMsgId) {
                        lastMsgId = broadcastData.msgId;
                    }
                    lastGlobalMsgId = lastMsgId;
                }
            }

            // 去pull一遍是否有广播
            if (lastGlobalMsgId > 0) {
                requestGlobalBroadcasts(lastGlobalMsgId);
            }
        }
    }

    private void registerTask() {
        // Binds the shared command id to the endpoint path and the response class so HTTP replies
        // are decoded by AlaGlobalBroadcastResponseMessage.
        TaskRegisterHelper.registerHttpTask(1021147, "ala/message/getMisBroadCast", AlaGlobalBroadcastResponseMessage.class,
                false, false, true, true);
    }

    private void registerListener() {
        // 注册私信回调
        MessageManager.getInstance().registerListener(chatMessageListener);
        // 注册broadcast接口回调
        MessageManager.getInstance().registerListener(globalBroadcastListener);
    }

    /**
     * The first call after construction or reset only seeds lastGlobalMsgId, so nothing is fetched
     * for the room's initial id. Later calls fetch when the reported id is newer and no request is
     * in flight, sending the stored id rather than the new one. Example: stored 100 and reported
     * 103 send msg_id=100.
     */
    public void onLiveInfo(AlaLiveInfoData liveInfoData) {
        if (liveInfoData != null) {
            currentLiveId = liveInfoData.live_id;
            if (lastGlobalMsgId < 0) {
                lastGlobalMsgId = liveInfoData.noticeBroadcastMsgId;
            } else if (liveInfoData.noticeBroadcastMsgId > lastGlobalMsgId && !requestPending) {
                requestGlobalBroadcasts(lastGlobalMsgId);
            }
        }
    }

    private void requestGlobalBroadcasts(long msgId) {
        HttpMessage globalBroadcastMsg = new HttpMessage(1021147);
        globalBroadcastMsg.addParam("msg_id", msgId);
        globalBroadcastMsg.addParam("rn", 10);
        MessageManager.getInstance().sendMessage(globalBroadcastMsg);
        // Only the response listener or reset clears this flag, which blocks further onLiveInfo
        // requests until then.
        requestPending = true;
    }

    /**
     * Wraps the text in a SpannableStringBuilder and builds one view item; nothing happens when
     * the view is null.
     */
    private void showBroadcast(String content, String uniqueId, int bgResourceId, long liveId, boolean isGlobal, Parcelable extData) {
        if (broadcastView != null) {
            AlaBroadcastData broadcastData = new AlaBroadcastData();
            SpannableStringBuilder textBuilder = new SpannableStringBuilder();
            textBuilder.append(content);
            broadcastData.content = textBuilder;
            broadcastData.uniqueId = uniqueId;
            broadcastData.bgResourceId = bgResourceId;
            broadcastData.isGlobal = isGlobal;
            broadcastData.extData = extData;
            // Same rule as onReprocess: items with no target, targeting the current room, or shown
            // to the host cannot be clicked. Example: liveId 42, currentLiveId 7, not host gives
            // clickable true.
            if (liveId == 0 || liveId == currentLiveId || mIsHost) {
                // 不需跳转
                broadcastData.clickable = false;
            } else {
                // 可以跳转
                broadcastData.clickable = true;
            }

            broadcastData.statusCallback = statusCallback;
            broadcastView.addBroadcast(broadcastData);
        }

    }

    public void reset() {
        // Back to -1 so the next onLiveInfo reseeds instead of fetching; listeners stay
        // registered.
        lastGlobalMsgId = -1;
        currentLiveId = 0;
        requestPending = false;
    }

    /**
     * Must be called when the controller is done, or both listeners keep receiving messages.
     */
    public void destroy() {
        MessageManager.getInstance().unRegisterListener(chatMessageListener);
        MessageManager.getInstance().unRegisterListener(globalBroadcastListener);
    }

    /**
     * Carries the jump live id for notice_broad items; its class tells onClick to use the single
     * broadcast source tag.
     */
    private static class NoticeBroadData implements Parcelable {
        public long liveId;

        public NoticeBroadData(long liveId) {
            this.liveId = liveId;
        }

        protected NoticeBroadData(Parcel in) {
            liveId = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(liveId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NoticeBroadData> CREATOR = new Creator<NoticeBroadData>() {
            @Override
            public NoticeBroadData createFromParcel(Parcel in) {
                return new NoticeBroadData(in);
            }

            @Override
            public NoticeBroadData[] newArray(int size) {
                return new NoticeBroadData[size];
            }
        };
    }

}
