/*
 * Every request is built by newMessage, which adds live_id and tags the message with the page's
 * uniqueId. Replies to all eleven commands reach a single listener, and onResponse routes them by
 * command. Two fields decide whether a reply counts: status must be MATCHING for a match reply,
 * and polling must be on with the same challenge id for an info reply. One main-looper Handler
 * carries both the match retry and the info poll. Call setLiveIdAndUserId before any request,
 * because newMessage and the info poll read those ids.
 */
package com.baidu.tieba.ala.liveroom.challenge.model;

import android.os.Handler;
import android.os.Looper;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.challenge.IAlaLiveChallengeModelController;
import com.baidu.ala.challenge.data.ChallenfeInfoData;
import com.baidu.ala.challenge.data.ChallengeMatchInfo;
import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengePageInfo;
import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.liveroom.challenge.message.AlaChallengeMatchResponseMessage;
import com.baidu.tieba.ala.liveroom.challenge.message.AlaChallengeTargetInfoResponseMessage;
import com.baidu.tieba.ala.liveroom.challenge.message.AlaChallengeUserListResponseMessage;
import com.baidu.tieba.ala.liveroom.challenge.message.AlaGetChallengeInfoResponseMessage;
import com.baidu.tieba.ala.liveroom.challenge.message.AlaSurrenderResponseMessage;
import com.baidu.tieba.tbadkCore.task.HttpTaskRegistrar;

import java.util.List;

/**
 * The challenge engine of one live room: sends the challenge requests and reports their results
 * to one ChallengeListener. A random or direct match that is still waiting is asked again every
 * MATCH_INTERVAL; once a challenge id is known its info is polled every INFO_INTERVAL until it ends
 * (state 4) or its stream fails (state 5). Challenge states reported: 2 running, 3 punishment, 4
 * game over, 5 stream failure.
 */
public class ChallengeManager {
    /**
     * Each id is tied to its URL and reply class in the constructor. It must also be in CMDS, or
     * its replies never reach onResponse and onQuitCurrentLive does not cancel it.
     */
    private static final int CMD_START_RANDOM = 1021104;
    private static final int CMD_CANCEL_RANDOM = 1021105;
    private static final int CMD_START_DIRECT = 1021106;
    private static final int CMD_CANCEL_DIRECT = 1021107;
    private static final int CMD_ACCEPT_DIRECT = 1021108;
    private static final int CMD_GET_DIRECT_LIST = 1021109;
    private static final int CMD_GET_TARGET_LIST = 1021110;
    private static final int CMD_GET_TARGET_INFO = 1021111;
    private static final int CMD_GET_CHALLENGE_INFO = 1021112;
    private static final int CMD_CHALLENGE_CMD = 1021113;
    private static final int CMD_SURRENDER = 1021115;
    private static final int[] CMDS = {CMD_START_RANDOM, CMD_CANCEL_RANDOM, CMD_START_DIRECT, CMD_CANCEL_DIRECT, CMD_ACCEPT_DIRECT,
            CMD_GET_DIRECT_LIST, CMD_GET_TARGET_LIST, CMD_GET_TARGET_INFO, CMD_GET_CHALLENGE_INFO, CMD_CHALLENGE_CMD, CMD_SURRENDER};
    /**
     * The delay is counted from each waiting reply, not from each send. A reply arriving at time t
     * brings the next ask at t plus 3000 ms, so a slow server stretches the cycle.
     */
    private static final long MATCH_INTERVAL = 3000L;
    /**
     * As with matching, the next poll is posted 1000 ms after a reply, so polls never overlap.
     */
    private static final long INFO_INTERVAL = 1000L;
    /** cmd_type of an all-in request. */
    private static final int CMD_TYPE_ALL_IN = 1;

    /**
     * Every callback comes from onResponse, and only while a listener is set. A reply that arrives
     * with no listener is dropped, and neither retry is scheduled from it.
     */
    public interface ChallengeListener {
        void onGetTargetListSucc(ChallengePageInfo pageInfo, List<ChallengeUserInfo> list);

        void onGetTargetListFail(int errorCode, String errorMsg);

        void onDirectChallengeSucc(ChallengeMatchInfo matchInfo);

        void onDirectChallengeFail(int errorCode, String errorMsg);

        void onCancelDirectSucc(boolean allowed, ChallengeMatchInfo matchInfo);

        void onCancelDirectFail(int errorCode, String errorMsg);

        void onGetDirectChallengerListSucc(int count, List<ChallengeUserInfo> list);

        void onGetDirectChallengerListFail(int errorCode, String errorMsg);

        void onAcceptChallengeSucc(boolean matched, ChallengeMatchInfo matchInfo);

        void onAcceptChallengeFail(int errorCode, String errorMsg);

        void onRandomMatchSucc(ChallengeMatchInfo matchInfo);

        void onRandomMatchFail(int errorCode, String errorMsg);

        void onCancelRandomSucc(boolean allowed, ChallengeMatchInfo matchInfo);

        void onCancelRandomFail(int errorCode, String errorMsg);

        void onRequestAllInResult(int cmdType, boolean isSucceed, String msg);

        void onSurrenderResult(boolean isSucceed, String msg);

        void onGetTargetInfoSucc(ChallengeUserInfo userInfo);

        void onGetTargetInfoFail(int errorCode, String errorMsg);

        void onReceiveAnchorAllin();

        void onReceiveRivalAllIn();

        void onReceiveAllInContracted();

        void onReceiveAllInTimeOut();

        /**
         * Called on every accepted info reply, even when the state has not changed since the last
         * poll.
         */
        void dispatchStateChange(int state, ChallengeMetaInfo metaInfo, ChallengeWrapData anchorInfo, ChallengeWrapData rivalInfo);
    }

    private final BdUniqueId uniqueId;
    /**
     * Bound to the main looper, so both runnables run on the main thread whichever thread posted
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ChallengeListener listener;
    /**
     * Asked on each poll for the avts_fail value; without it the value sent is 0.
     */
    private IAlaLiveChallengeModelController.GetAvtsFailCallback getAvtsFailCallback;
    private long liveId;
    private long userId;
    /**
     * Set only by resumeChallenge and cleared to 0 on quit. requestAllIn and surrenderChallenge
     * send whatever it holds, including 0 when no challenge is known.
     */
    private long curChallengeId;
    /**
     * Moves from NONE to MATCHING on a start, and to CHALLENGING in resumeChallenge. It goes back
     * to NONE on a failed or ended match, an allowed cancel, the end of the challenge, or a quit.
     */
    private ChallenfeInfoData.ChallengeStatus status = ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_NONE;
    /**
     * While false, requestChallengeInfo sends nothing and info replies are ignored.
     */
    private boolean polling;
    private boolean avtsConn;
    /** The target of the direct match under way, 0 for a random match. */
    private long directTargetId;
    /** The all-in value of the last info, so that each change is told once. */
    private int lastAllIn;

    /**
     * Registered for each id in CMDS in the constructor. Its tag is the same uniqueId that
     * newMessage puts on requests.
     */
    private final HttpMessageListener messageListener = new HttpMessageListener(0) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            onResponse(responsedMessage);
        }
    };
    /**
     * sendMatch checks status again, so a cancel made after this was posted sends nothing.
     */
    private final Runnable matchAgainRunnable = new Runnable() {
        @Override
        public void run() {
            sendMatch();
        }
    };
    /**
     * requestChallengeInfo checks polling again, so a poll posted before an end or a quit sends
     * nothing.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            requestChallengeInfo();
        }
    };

    public ChallengeManager(TbPageContext pageContext, BdUniqueId uniqueId) {
        this.uniqueId = uniqueId;
        HttpTaskRegistrar.register(CMD_START_RANDOM, AlaConfig.ALA_CHALLENGE_START_RANDOM, AlaChallengeMatchResponseMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(CMD_CANCEL_RANDOM, AlaConfig.ALA_CHALLENGE_CANCEL_RANDOM, AlaChallengeMatchResponseMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(CMD_START_DIRECT, AlaConfig.ALA_CHALLENGE_START_DIRECT, AlaChallengeMatchResponseMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(CMD_CANCEL_DIRECT, AlaConfig.ALA_CHALLENGE_CANCEL_DIRECT, AlaChallengeMatchResponseMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(CMD_ACCEPT_DIRECT, AlaConfig.ALA_CHALLENGE_ACCETP_DIRECT, AlaChallengeMatchResponseMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(CMD_GET_DIRECT_LIST, AlaConfig.ALA_CHALLENGE_GET_DIRECT_LIST, AlaChallengeUserListResponseMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(CMD_GET_TARGET_LIST, AlaConfig.ALA_CHALLENGE_GET_TARGET_LIST, AlaChallengeUserListResponseMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(CMD_GET_TARGET_INFO, AlaConfig.ALA_CHALLENGE_GET_TARGET_INFO, AlaChallengeTargetInfoResponseMessage.class, true, true, true, true);
        // Viewers poll the challenge too, so its info needs no login.
        HttpTaskRegistrar.register(CMD_GET_CHALLENGE_INFO, AlaConfig.ALA_CHALLENGE_GET_CHALLENGE_INFO, AlaGetChallengeInfoResponseMessage.class, false, false, true, true);
        HttpTaskRegistrar.register(CMD_CHALLENGE_CMD, AlaConfig.ALA_CHALLENGE_REQUEST_ALL_IN, JsonHttpResponsedMessage.class, true, true, true, true);
        HttpTaskRegistrar.register(CMD_SURRENDER, AlaConfig.ALA_CHALLENGE_SURRENDER, AlaSurrenderResponseMessage.class, true, true, true, true);
        this.messageListener.setTag(uniqueId);
        this.messageListener.setSelfListener(true);
        // One listener serves every command, and onResponse tells the replies apart by getCmd.
        for (int cmd : CMDS) {
            MessageManager.getInstance().registerListener(cmd, this.messageListener);
        }
    }

    public void setChallengeListener(ChallengeListener listener) {
        this.listener = listener;
    }

    public void setGetAvtsFailCallback(IAlaLiveChallengeModelController.GetAvtsFailCallback callback) {
        this.getAvtsFailCallback = callback;
    }

    public void setLiveIdAndUserId(long liveId, long userId) {
        this.liveId = liveId;
        this.userId = userId;
    }

    public void setAvtsConn(boolean isConn) {
        this.avtsConn = isConn;
    }

    public long getCurChallengeId() {
        return this.curChallengeId;
    }

    public ChallenfeInfoData.ChallengeStatus getCurrentStatus() {
        return this.status;
    }

    public boolean isPollingChallengeInfo() {
        return this.polling;
    }

    public void startRandomChallenge() {
        // A target of 0 makes sendMatch choose the random command.
        this.directTargetId = 0;
        this.status = ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_MATCHING;
        sendMatch();
    }

    public void startDirectChallenge(long targetId) {
        // A targetId of 0 or below still ends up as a random match, because sendMatch tests for
        // greater than 0.
        this.directTargetId = targetId;
        this.status = ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_MATCHING;
        sendMatch();
    }

    /** Asks for the match under way: random, or direct to directTargetId. */
    private void sendMatch() {
        // Dropping any pending retry first means that a start called while a retry is queued does
        // not lead to two asks.
        this.handler.removeCallbacks(this.matchAgainRunnable);
        if (this.status != ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_MATCHING) {
            return;
        }
        HttpMessage message = newMessage(this.directTargetId > 0 ? CMD_START_DIRECT : CMD_START_RANDOM);
        if (this.directTargetId > 0) {
            message.addParam("target_user_id", this.directTargetId);
        }
        MessageManager.getInstance().sendMessage(message);
    }

    public void cancelRandomChallenge() {
        // status stays MATCHING until the cancel reply arrives. This lets a failed cancel start
        // asking again.
        stopMatching();
        MessageManager.getInstance().sendMessage(newMessage(CMD_CANCEL_RANDOM));
    }

    public void cancelDirectChallenge(long targetId) {
        stopMatching();
        HttpMessage message = newMessage(CMD_CANCEL_DIRECT);
        message.addParam("target_user_id", targetId);
        MessageManager.getInstance().sendMessage(message);
    }

    /** A cancel drops the match request under way and its next ask; the reply tells how it ended. */
    private void stopMatching() {
        this.handler.removeCallbacks(this.matchAgainRunnable);
        // Drops start requests with this tag that are still queued or in flight, so a late match
        // reply cannot overtake the cancel.
        MessageManager.getInstance().removeMessage(CMD_START_RANDOM, this.uniqueId);
        MessageManager.getInstance().removeMessage(CMD_START_DIRECT, this.uniqueId);
    }

    /**
     * Does not touch status. A matched reply starts polling from onResponse.
     */
    public void acceptDirectChallenge(long challengerId) {
        HttpMessage message = newMessage(CMD_ACCEPT_DIRECT);
        message.addParam("challenger_user_id", challengerId);
        MessageManager.getInstance().sendMessage(message);
    }

    public void getDirectChallengerList() {
        MessageManager.getInstance().sendMessage(newMessage(CMD_GET_DIRECT_LIST));
    }

    public void getChallengeTargetList(int pn, int ps) {
        HttpMessage message = newMessage(CMD_GET_TARGET_LIST);
        // pn and ps are sent exactly as given.
        message.addParam("pn", pn);
        message.addParam("ps", ps);
        MessageManager.getInstance().sendMessage(message);
    }

    public void getChallengeTargetInfo(long targetId) {
        HttpMessage message = newMessage(CMD_GET_TARGET_INFO);
        message.addParam("target_user_id", targetId);
        MessageManager.getInstance().sendMessage(message);
    }

    public void requestAllIn() {
        HttpMessage message = newMessage(CMD_CHALLENGE_CMD);
        message.addParam("challenge_id", this.curChallengeId);
        message.addParam("cmd_type", CMD_TYPE_ALL_IN);
        MessageManager.getInstance().sendMessage(message);
    }

    public void surrenderChallenge() {
        HttpMessage message = newMessage(CMD_SURRENDER);
        message.addParam("challenge_id", this.curChallengeId);
        MessageManager.getInstance().sendMessage(message);
    }

    /**
     * Starts polling the given challenge; an id of 0 or less, or the challenge already polled, is
     * ignored.
     */
    public void resumeChallenge(long challengeId) {
        // For example, resumeChallenge(7) while 7 is polled does nothing. While 5 is polled, it
        // switches to 7 and drops 5's replies through the id check in onChallengeInfo.
        if (challengeId <= 0 || (this.polling && challengeId == this.curChallengeId)) {
            return;
        }
        this.curChallengeId = challengeId;
        this.status = ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_CHALLENGING;
        this.polling = true;
        // Reset so that an all-in already present in the new challenge's first reply is reported.
        this.lastAllIn = 0;
        // The first info request goes out right away; later ones follow every INFO_INTERVAL.
        requestChallengeInfo();
    }

    private void requestChallengeInfo() {
        // Drops any pending poll first, so a direct call cannot start a second poll chain.
        this.handler.removeCallbacks(this.pollRunnable);
        if (!this.polling) {
            return;
        }
        HttpMessage message = newMessage(CMD_GET_CHALLENGE_INFO);
        message.addParam("challenge_id", this.curChallengeId);
        message.addParam("anchor_id", this.userId);
        message.addParam("avts_conn", this.avtsConn ? 1 : 0);
        message.addParam("avts_fail", this.getAvtsFailCallback != null ? this.getAvtsFailCallback.onGetAvtsFail() : 0);
        MessageManager.getInstance().sendMessage(message);
    }

    public void onQuitCurrentLive() {
        // Passing null clears both runnables and anything else posted to this handler.
        this.handler.removeCallbacksAndMessages(null);
        // In-flight requests are removed and the flags reset. Any reply that still arrives fails
        // the status or polling checks.
        for (int cmd : CMDS) {
            MessageManager.getInstance().removeMessage(cmd, this.uniqueId);
        }
        this.polling = false;
        this.status = ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_NONE;
        this.curChallengeId = 0;
        this.directTargetId = 0;
        this.lastAllIn = 0;
    }

    /**
     * The listener field is kept, but with unRegisterListener no further replies arrive.
     */
    public void onDestroy() {
        onQuitCurrentLive();
        MessageManager.getInstance().unRegisterListener(this.messageListener);
    }

    private HttpMessage newMessage(int cmd) {
        HttpMessage message = new HttpMessage(cmd);
        // Every request carries live_id, including polls of a challenge.
        message.addParam("live_id", this.liveId);
        message.setTag(this.uniqueId);
        return message;
    }

    private void onResponse(HttpResponsedMessage response) {
        if (this.listener == null) {
            return;
        }
        // Computed once and used by the commands that have no handler of their own. Match, cancel
        // and info replies check hasError themselves.
        boolean failed = response.hasError();
        switch (response.getCmd()) {
            case CMD_START_RANDOM:
            case CMD_START_DIRECT:
                onMatchResponse(response.getCmd() == CMD_START_DIRECT, (AlaChallengeMatchResponseMessage) response);
                break;
            case CMD_CANCEL_RANDOM:
            case CMD_CANCEL_DIRECT:
                onCancelResponse(response.getCmd() == CMD_CANCEL_DIRECT, (AlaChallengeMatchResponseMessage) response);
                break;
            case CMD_ACCEPT_DIRECT:
                ChallengeMatchInfo accepted = ((AlaChallengeMatchResponseMessage) response).getMatchInfo();
                // A missing match info counts as a failure even when the reply has no error.
                if (failed || accepted == null) {
                    this.listener.onAcceptChallengeFail(response.getError(), response.getErrorString());
                } else {
                    if (accepted.isMatched()) {
                        // Polling starts before the listener is told, so during
                        // onAcceptChallengeSucc getCurChallengeId and getCurrentStatus already
                        // show the new challenge.
                        resumeChallenge(accepted.challengeId);
                    }
                    this.listener.onAcceptChallengeSucc(accepted.isMatched(), accepted);
                }
                break;
            case CMD_GET_DIRECT_LIST:
                if (failed) {
                    this.listener.onGetDirectChallengerListFail(response.getError(), response.getErrorString());
                } else {
                    List<ChallengeUserInfo> challengers = ((AlaChallengeUserListResponseMessage) response).getUserList();
                    // The count is just the size of the decoded list; an empty reply gives 0.
                    this.listener.onGetDirectChallengerListSucc(challengers.size(), challengers);
                }
                break;
            case CMD_GET_TARGET_LIST:
                if (failed) {
                    this.listener.onGetTargetListFail(response.getError(), response.getErrorString());
                } else {
                    AlaChallengeUserListResponseMessage page = (AlaChallengeUserListResponseMessage) response;
                    // Page info is null when the reply had no data.
                    this.listener.onGetTargetListSucc(page.getPageInfo(), page.getUserList());
                }
                break;
            case CMD_GET_TARGET_INFO:
                if (failed) {
                    this.listener.onGetTargetInfoFail(response.getError(), response.getErrorString());
                } else {
                    // The user info may be null when the reply had no user_info.
                    this.listener.onGetTargetInfoSucc(((AlaChallengeTargetInfoResponseMessage) response).getUserInfo());
                }
                break;
            case CMD_GET_CHALLENGE_INFO:
                onChallengeInfo((AlaGetChallengeInfoResponseMessage) response);
                break;
            case CMD_CHALLENGE_CMD:
                // The type is always the all-in one. The error string is passed along on success
                // too.
                this.listener.onRequestAllInResult(CMD_TYPE_ALL_IN, !failed, response.getErrorString());
                break;
            case CMD_SURRENDER:
                this.listener.onSurrenderResult(!failed, response.getErrorString());
                break;
            default:
                break;
        }
    }

    /**
     * Waiting (state 0) asks again after MATCH_INTERVAL and is not reported; matched and failed end
     * the match and are reported. A reply that comes after a cancel is dropped.
     */
    private void onMatchResponse(boolean direct, AlaChallengeMatchResponseMessage response) {
        // Replies that come after a cancel or a quit find the status changed and are dropped
        // without a callback.
        if (this.status != ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_MATCHING) {
            return;
        }
        ChallengeMatchInfo matchInfo = response.getMatchInfo();
        if (response.hasError() || matchInfo == null) {
            // Going back to NONE stops any further ask. A failed match is reported but not
            // retried.
            this.status = ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_NONE;
            if (direct) {
                this.listener.onDirectChallengeFail(response.getError(), response.getErrorString());
            } else {
                this.listener.onRandomMatchFail(response.getError(), response.getErrorString());
            }
            return;
        }
        // Waiting is not reported; only the next ask is scheduled.
        if (matchInfo.matchState == ChallengeMatchInfo.MATCH_STATE_WAITING) {
            this.handler.postDelayed(this.matchAgainRunnable, MATCH_INTERVAL);
            return;
        }
        // A matched reply starts polling before the listener is called. Any other final state goes
        // back to NONE. Both outcomes are reported as success, and the listener reads which one
        // from matchInfo.
        if (matchInfo.isMatched()) {
            resumeChallenge(matchInfo.challengeId);
        } else {
            this.status = ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_NONE;
        }
        if (direct) {
            this.listener.onDirectChallengeSucc(matchInfo);
        } else {
            this.listener.onRandomMatchSucc(matchInfo);
        }
    }

    /**
     * An allowed cancel ends the match. A refused one means the match was already made: the
     * challenge starts. A failed cancel leaves the match going on.
     */
    private void onCancelResponse(boolean direct, AlaChallengeMatchResponseMessage response) {
        if (response.hasError()) {
            // stopMatching left status at MATCHING, so after a failed cancel the match is asked
            // again after MATCH_INTERVAL.
            if (this.status == ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_MATCHING) {
                this.handler.postDelayed(this.matchAgainRunnable, MATCH_INTERVAL);
            }
            if (direct) {
                this.listener.onCancelDirectFail(response.getError(), response.getErrorString());
            } else {
                this.listener.onCancelRandomFail(response.getError(), response.getErrorString());
            }
            return;
        }
        ChallengeMatchInfo matchInfo = response.getMatchInfo();
        // Allowed means the match ended. A refusal with a made match starts polling the challenge,
        // before the listener hears of it.
        if (response.isCancelAllowed()) {
            this.status = ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_NONE;
        } else if (matchInfo != null && matchInfo.isMatched()) {
            resumeChallenge(matchInfo.challengeId);
        }
        if (direct) {
            this.listener.onCancelDirectSucc(response.isCancelAllowed(), matchInfo);
        } else {
            this.listener.onCancelRandomSucc(response.isCancelAllowed(), matchInfo);
        }
    }

    /**
     * Replies for another challenge than the one polled are dropped. A failed poll is tried again.
     * allin 1 is a one-sided all-in by allin_start_user, 2 both sides agreed, 3 it timed out.
     */
    private void onChallengeInfo(AlaGetChallengeInfoResponseMessage response) {
        ChallengeMetaInfo metaInfo = response.getMetaInfo();
        // For example, while polling 7, a reply for 5 is dropped. A reply with no challenge_info
        // gets past this check and is retried below.
        if (!this.polling || (metaInfo != null && metaInfo.challengeId != this.curChallengeId)) {
            return;
        }
        if (response.hasError() || metaInfo == null) {
            this.handler.postDelayed(this.pollRunnable, INFO_INTERVAL);
            return;
        }
        ChallengeWrapData anchorInfo = response.getAnchorInfo();
        int state = metaInfo.challengeStatus;
        // Only states 4 and 5 stop polling. Running and punishment, 2 and 3, keep the poll going.
        if (state == 4 || state == 5) {
            this.polling = false;
            this.status = ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_NONE;
        } else {
            this.handler.postDelayed(this.pollRunnable, INFO_INTERVAL);
        }
        // The state goes first, so that the views of the challenge are there for its all-in.
        this.listener.dispatchStateChange(state, metaInfo, anchorInfo, response.getRivalInfo());
        // Polls with allin 0, 1, 1, 2 report a single one-sided all-in at the first 1 and a single
        // agreement at 2. A value outside 1 to 3 is stored, but no callback is made.
        if (metaInfo.allIn != this.lastAllIn) {
            this.lastAllIn = metaInfo.allIn;
            // The starter is compared with the anchor from anchor_info, or with this manager's
            // userId when that is missing.
            long anchorId = anchorInfo != null && anchorInfo.userInfo != null ? anchorInfo.userInfo.userId : this.userId;
            if (metaInfo.allIn == 1 && metaInfo.allInStartUser == anchorId) {
                this.listener.onReceiveAnchorAllin();
            } else if (metaInfo.allIn == 1) {
                this.listener.onReceiveRivalAllIn();
            } else if (metaInfo.allIn == 2) {
                this.listener.onReceiveAllInContracted();
            } else if (metaInfo.allIn == 3) {
                this.listener.onReceiveAllInTimeOut();
            }
        }
    }
}
