/*
 * Collects live-room chat messages from the app-wide message bus, filters them by message type and
 * by the JSON "content_type" field, and keeps the accepted ones in one capped list. Each accepted
 * message goes to the handler, first on its own and then with the whole list. A second listener
 * passes audience-list payloads to an optional callback. The constructor registers both listeners,
 * and destroy unregisters them and drops the handler. addMsg appends directly and skips both the
 * filters and the cap.
 */
package com.baidu.tieba.ala.floatwindow.im.manager;

import android.text.TextUtils;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.im.ALALivingImModel;
import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImMsgManager {
    private ALALivingImModel.ALALivingImMsgHandler mMsgHandler;
    private List<ChatMessage> mMsgList;
    /**
     * Public display toggles, read again for each incoming message, so a change applies from the
     * next message on; showSystemMsg gates type 24, showTextMsg gates type 1, and showEnterLive
     * gates "enter_live" content.
     */
    public boolean showEnterLive = true;
    public boolean showTextMsg = true;
    public boolean showSystemMsg = true;
    /**
     * Last "backstage_type" accepted; starting at "0" means a first "backstage_live" message whose
     * type is "0" is dropped as unchanged.
     */
    private String mCurrentHostState = "0";
    private CustomMessageListener mMsgReceiveListener = new CustomMessageListener(2913037) {
        @Override // com.baidu.adp.framework.listener.CustomMessageListener
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // Payloads that are missing or are not a ChatMessage are ignored without notifying
            // anyone.
            if (customResponsedMessage != null && customResponsedMessage.getData() != null && (customResponsedMessage.getData() instanceof ChatMessage)) {
                ChatMessage chatMessage = (ChatMessage) customResponsedMessage.getData();
                if (chatMessage.getMsgType() != 24 || ImMsgManager.this.showSystemMsg) {
                    if (!(chatMessage.getMsgType() == 13 || chatMessage.getMsgType() == 26 || chatMessage.getMsgType() == 27 || chatMessage.getMsgType() == 12)) {
                        if (chatMessage.getMsgType() == 1 && !ImMsgManager.this.showTextMsg) {
                            return;
                        }
                    } else {
                        // Content comes from getObjContent when it is already a JSONObject,
                        // otherwise from parsing the text; a parse failure leaves str null, so no
                        // content_type rule matches and the message is kept.
                        JSONObject jSONObject = null;
                        String str = null;
                        try {
                            if (chatMessage.getObjContent() instanceof JSONObject) {
                                jSONObject = (JSONObject) chatMessage.getObjContent();
                            } else {
                                jSONObject = new JSONObject(chatMessage.getContent());
                            }
                            str = jSONObject.optString("content_type");
                        } catch (JSONException e) {
                        }
                        if ("enter_live".equals(str) && !ImMsgManager.this.showEnterLive) {
                            return;
                        }
                        if ("backstage_live".equals(str)) {
                            String optString = jSONObject.optString("backstage_type");
                            // Only changes in state pass: with state "0", a "1" is kept and
                            // becomes the state, a second "1" is dropped, and an empty value is
                            // always dropped.
                            if (TextUtils.isEmpty(optString) || optString.equals(ImMsgManager.this.mCurrentHostState)) {
                                return;
                            }
                            ImMsgManager.this.mCurrentHostState = optString;
                        }
                        if ("close_live".equals(str) || "live_on_private".equals(str) || "task".equals(str) || "live_achievement".equals(str)) {
                            return;
                        }
                    }
                    // The cap is checked before adding: at 401 items the oldest 100 are cleared to
                    // leave 301, and the new message makes 302.
                    if (ImMsgManager.this.mMsgList.size() > 400) {
                        ImMsgManager.this.mMsgList.subList(0, 100).clear();
                    }
                    ImMsgManager.this.mMsgList.add(chatMessage);
                    // The handler may be null if the constructor got null; the message is still
                    // stored.
                    if (ImMsgManager.this.mMsgHandler != null) {
                        ImMsgManager.this.mMsgHandler.liveSingleMessageReceived(chatMessage);
                        // The internal list itself is passed, not a copy, so the receiver sees
                        // every later change to it.
                        ImMsgManager.this.mMsgHandler.liveRoomMessageChanged(ImMsgManager.this.mMsgList, true);
                    }
                }
            }
        }
    };
    private CustomMessageListener audienceListListener = new CustomMessageListener(2913016) {
        @Override // com.baidu.adp.framework.listener.CustomMessageListener
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            AlaLiveAudienceListData alaLiveAudienceListData = null;
            if (customResponsedMessage != null && customResponsedMessage.getData() != null && (customResponsedMessage.getData() instanceof AlaLiveAudienceListData)) {
                alaLiveAudienceListData = (AlaLiveAudienceListData) customResponsedMessage.getData();
            }
            // The callback receives null when the payload is missing or of another type.
            if (ImMsgManager.this.audienceListCallback != null) {
                ImMsgManager.this.audienceListCallback.onAudienceListReceived(alaLiveAudienceListData);
            }
        }
    };
    private AudienceListCallback audienceListCallback;

    public interface AudienceListCallback {
        void onAudienceListReceived(AlaLiveAudienceListData alaLiveAudienceListData);
    }

    public ImMsgManager(ALALivingImModel.ALALivingImMsgHandler aLALivingImMsgHandler) {
        this.mMsgHandler = aLALivingImMsgHandler;
        this.mMsgList = new LinkedList<>();
        MessageManager.getInstance().registerListener(this.mMsgReceiveListener);
        MessageManager.getInstance().registerListener(this.audienceListListener);
    }

    /**
     * Appends without the type filters or the size cap, so messages added here count toward the
     * list but never trigger trimming by themselves.
     */
    public void addMsg(ChatMessage chatMessage) {
        this.mMsgList.add(chatMessage);
        if (this.mMsgHandler != null) {
            this.mMsgHandler.liveSingleMessageReceived(chatMessage);
            this.mMsgHandler.liveRoomMessageChanged(this.mMsgList, true);
        }
    }

    public void setAudienceListCallback(AudienceListCallback audienceListCallback) {
        this.audienceListCallback = audienceListCallback;
    }

    /**
     * Returns the live internal list, which keeps changing as messages arrive.
     */
    public List<ChatMessage> getMsgList() {
        return this.mMsgList;
    }

    /**
     * Must be called to stop bus delivery; the audience callback stays set.
     */
    public void destroy() {
        MessageManager.getInstance().unRegisterListener(this.mMsgReceiveListener);
        MessageManager.getInstance().unRegisterListener(this.audienceListListener);
        this.mMsgHandler = null;
    }
}
