/*
 * Sends the four live-room PK HTTP requests (match, quit match, surrender, fetch PK info) through
 * the shared MessageManager and turns their responses into PkResultListener callbacks. The
 * constructor registers each command id with its URL path and response class, then attaches one
 * listener to all four ids; that listener routes each response by its type to a handler per
 * command. Every request is tagged with the page id given at construction, and the remove methods
 * use that tag to cancel this page's pending requests. Call setPkListener before responses arrive,
 * and onDestroy to detach the listener when the page goes away.
 */
package com.baidu.tieba.ala.liveroom.pk;

import android.content.Context;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.data.AlaPkInfoData;
import com.baidu.tieba.ala.liveroom.pk.message.AlaLiveGetPkInfoResponseMessage;
import com.baidu.tieba.ala.liveroom.pk.message.AlaLiveMatchPkResponseMessage;
import com.baidu.tieba.ala.liveroom.pk.message.AlaLiveQuitMatchPkResponseMessage;
import com.baidu.tieba.ala.liveroom.pk.message.AlaLiveSurrenderPkResponseMessage;
import com.baidu.tieba.tbadkCore.task.HttpTaskRegistrar;

public class PkMessageController {
    /**
     * Set through setPkListener; while it is null, every handler returns without a callback, so
     * responses are dropped.
     */
    private PkResultListener listener;
    private Context mContext;
    /**
     * Tag put on each outgoing request so removeMessage can cancel only this page's pending
     * requests for a command id.
     */
    private BdUniqueId mPageId;
    /**
     * Created with command 0 and attached to the four PK command ids in registerListener; the
     * instanceof chain routes each response to its handler and ignores any other response type.
     */
    private HttpMessageListener messageListener = new HttpMessageListener(0) {
        @Override
        public void onMessage(HttpResponsedMessage httpResponsedMessage) {
            if (httpResponsedMessage instanceof AlaLiveMatchPkResponseMessage) {
                PkMessageController.this.handleMatchPkResponse((AlaLiveMatchPkResponseMessage) httpResponsedMessage);
            } else if (httpResponsedMessage instanceof AlaLiveQuitMatchPkResponseMessage) {
                PkMessageController.this.handleQuitMatchPkResponse((AlaLiveQuitMatchPkResponseMessage) httpResponsedMessage);
            } else if (httpResponsedMessage instanceof AlaLiveSurrenderPkResponseMessage) {
                PkMessageController.this.handleSurrenderPkResponse((AlaLiveSurrenderPkResponseMessage) httpResponsedMessage);
            } else if (httpResponsedMessage instanceof AlaLiveGetPkInfoResponseMessage) {
                PkMessageController.this.handleGetPkInfoResponse((AlaLiveGetPkInfoResponseMessage) httpResponsedMessage);
            }
        }
    };

    /**
     * Match, quit and surrender each get a success and an error callback, while a failed PK info
     * fetch is reported as onPkInfo(null).
     */
    public interface PkResultListener {
        void onMatchError(int errorCode, String errMsg);

        void onMatchResult(boolean isSuccess, AlaPkInfoData alaPkInfoData);

        void onPkInfo(AlaPkInfoData alaPkInfoData);

        void onQuitError(int errorCode, String errMsg, AlaPkInfoData alaPkInfoData);

        void onQuitSuccess();

        void onSurrenderError(int errorCode, String errMsg);

        void onSurrenderSuccess(AlaPkInfoData alaPkInfoData);
    }

    /**
     * Both registrations run here, so requests can be sent as soon as the object is built.
     */
    public PkMessageController(Context context, BdUniqueId bdUniqueId) {
        this.mContext = context;
        this.mPageId = bdUniqueId;
        registerTask();
        registerListener();
    }

    public void setPkListener(PkResultListener pkResultListener) {
        this.listener = pkResultListener;
    }

    /**
     * The response arrives as AlaLiveMatchPkResponseMessage and ends in onMatchResult or
     * onMatchError.
     */
    public void requestMatchPk(long liveId) {
        HttpMessage httpMessage = new HttpMessage(1021083);
        httpMessage.addParam("live_id", liveId);
        httpMessage.setTag(this.mPageId);
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    /**
     * quit_type is sent only for a timeout; an ordinary quit omits the parameter rather than
     * sending another value.
     */
    public void requestQuitMatchPk(long liveId, boolean isTimeout) {
        HttpMessage httpMessage = new HttpMessage(1021084);
        httpMessage.addParam("live_id", liveId);
        if (isTimeout) {
            httpMessage.addParam("quit_type", "timeout");
        }
        httpMessage.setTag(this.mPageId);
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    /**
     * Keyed by the PK id, not the live id used by the match and quit requests.
     */
    public void requestSurrenderPk(long pkId) {
        HttpMessage httpMessage = new HttpMessage(1021085);
        httpMessage.addParam("pk_id", pkId);
        httpMessage.setTag(this.mPageId);
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    /**
     * The response reaches onPkInfo with the PK data on success, or with null on any error.
     */
    public void requestPkInfo(long liveId, long pkId, boolean isDelay) {
        HttpMessage httpMessage = new HttpMessage(1021086);
        httpMessage.addParam("pk_id", pkId);
        // just_core is inverted from the flag: isDelay true sends 0, isDelay false sends 1.
        if (isDelay) {
            httpMessage.addParam("just_core", 0);
        } else {
            httpMessage.addParam("just_core", 1);
        }
        httpMessage.addParam("live_id", liveId);
        httpMessage.setTag(this.mPageId);
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    /**
     * Only detaches the listener; the HTTP tasks stay registered and pending requests are not
     * cancelled, so call removeAllPkMessages first if those must be dropped too.
     */
    public void onDestroy() {
        unRegisterListener();
    }

    /**
     * Binds each command id used by the request methods to its URL path and to the response class
     * that the listener later tests with instanceof.
     */
    private void registerTask() {
        HttpTaskRegistrar.register(1021083, "ala/pk/matchLive", AlaLiveMatchPkResponseMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(1021084, "ala/pk/quitMatchLive", AlaLiveQuitMatchPkResponseMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(1021085, "ala/pk/surrenderLive", AlaLiveSurrenderPkResponseMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(1021086, "ala/pk/getLivePkInfo", AlaLiveGetPkInfoResponseMessage.class, false, false, true, true);
    }

    private void registerListener() {
        MessageManager.getInstance().registerListener(1021083, this.messageListener);
        MessageManager.getInstance().registerListener(1021084, this.messageListener);
        MessageManager.getInstance().registerListener(1021085, this.messageListener);
        MessageManager.getInstance().registerListener(1021086, this.messageListener);
    }

    private void unRegisterListener() {
        MessageManager.getInstance().unRegisterListener(this.messageListener);
    }

    /**
     * A response counts as success only when hasError() is false and getError() is exactly 0;
     * anything else goes to onMatchError with the code and message. On success, hasMatched() tells
     * the listener whether a match was found, alongside the PK data.
     */
    private void handleMatchPkResponse(AlaLiveMatchPkResponseMessage alaLiveMatchPkResponseMessage) {
        if (alaLiveMatchPkResponseMessage != null && this.listener != null) {
            if (!alaLiveMatchPkResponseMessage.hasError() && alaLiveMatchPkResponseMessage.getError() == 0) {
                this.listener.onMatchResult(alaLiveMatchPkResponseMessage.hasMatched(), alaLiveMatchPkResponseMessage.getPkData());
            } else {
                this.listener.onMatchError(alaLiveMatchPkResponseMessage.getError(), alaLiveMatchPkResponseMessage.getErrorString());
            }
        }
    }

    /**
     * Same success test as the match handler; on error the response's PK data is passed along as
     * well, so the listener can see the state carried with the failed response.
     */
    private void handleQuitMatchPkResponse(AlaLiveQuitMatchPkResponseMessage alaLiveQuitMatchPkResponseMessage) {
        if (alaLiveQuitMatchPkResponseMessage != null && this.listener != null) {
            if (!alaLiveQuitMatchPkResponseMessage.hasError() && alaLiveQuitMatchPkResponseMessage.getError() == 0) {
                this.listener.onQuitSuccess();
            } else {
                this.listener.onQuitError(alaLiveQuitMatchPkResponseMessage.getError(), alaLiveQuitMatchPkResponseMessage.getErrorString(), alaLiveQuitMatchPkResponseMessage.getPkData());
            }
        }
    }

    /**
     * On success the listener gets the PK data from the response; on error only the code and
     * message.
     */
    private void handleSurrenderPkResponse(AlaLiveSurrenderPkResponseMessage alaLiveSurrenderPkResponseMessage) {
        if (alaLiveSurrenderPkResponseMessage != null && this.listener != null) {
            if (!alaLiveSurrenderPkResponseMessage.hasError() && alaLiveSurrenderPkResponseMessage.getError() == 0) {
                this.listener.onSurrenderSuccess(alaLiveSurrenderPkResponseMessage.getPkData());
            } else {
                this.listener.onSurrenderError(alaLiveSurrenderPkResponseMessage.getError(), alaLiveSurrenderPkResponseMessage.getErrorString());
            }
        }
    }

    /**
     * Errors are not reported separately: the listener gets null PK data, so onPkInfo
     * implementations must accept null.
     */
    private void handleGetPkInfoResponse(AlaLiveGetPkInfoResponseMessage alaLiveGetPkInfoResponseMessage) {
        if (alaLiveGetPkInfoResponseMessage != null && this.listener != null) {
            if (!alaLiveGetPkInfoResponseMessage.hasError() && alaLiveGetPkInfoResponseMessage.getError() == 0) {
                this.listener.onPkInfo(alaLiveGetPkInfoResponseMessage.getPkData());
            } else {
                this.listener.onPkInfo(null);
            }
        }
    }

    /**
     * Cancels pending match requests that carry this page's tag, leaving requests for the same
     * command from other tags alone.
     */
    public void removeMatchPkMessage() {
        MessageManager.getInstance().removeMessage(1021083, this.mPageId);
    }

    /**
     * Cancels this page's pending PK info requests, such as one sent before leaving the room.
     */
    public void removePkInfoMessage() {
        MessageManager.getInstance().removeMessage(1021086, this.mPageId);
    }

    /**
     * Cancels this page's pending requests for all four commands; responses already delivered are
     * not affected.
     */
    public void removeAllPkMessages() {
        MessageManager.getInstance().removeMessage(1021083, this.mPageId);
        MessageManager.getInstance().removeMessage(1021084, this.mPageId);
        MessageManager.getInstance().removeMessage(1021085, this.mPageId);
        MessageManager.getInstance().removeMessage(1021086, this.mPageId);
    }
}
