/*
 * Connects the page to a ChallengeManager. Public calls are forwarded to the manager, and its
 * results come back through one listener that passes each result to the per-operation callback the
 * page has set. The constructor creates the manager and attaches the listener; if a callback slot
 * is null, that result is dropped. State changes go instead to a list of registered state
 * callbacks, filtered so a game-over is reported once per challenge id. Leaving or destroying the
 * room stops the manager and empties that list, so views must register again afterwards.
 */
package com.baidu.tieba.ala.liveroom.challenge;

import com.baidu.ala.challenge.IAlaLiveChallengeModelController;
import com.baidu.ala.challenge.data.ChallenfeInfoData;
import com.baidu.ala.challenge.data.ChallengeMatchInfo;
import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengePageInfo;
import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaPersonChallengeData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.ala.liveroom.challenge.model.ChallengeManager;

import java.util.ArrayList;
import java.util.List;

public class ChallengeModelController implements IAlaLiveChallengeModelController {
    /**
     * Per-operation callbacks have one slot each. A setter replaces any earlier callback, and a
     * result that arrives while its slot is null is discarded.
     */
    private IAlaLiveChallengeModelController.AcceptChallengeCallback acceptChallengeCallback;
    private IAlaLiveChallengeModelController.AllInRequestCallback allInRequestCallback;
    private IAlaLiveChallengeModelController.AllInStatusCallback allInStatusCallback;
    private IAlaLiveChallengeModelController.ChallengeCountCallback challengeCountCallback;
    private ChallengeManager challengeManager;
    private IAlaLiveChallengeModelController.DirectChallengeCallback directChallengeCallback;
    private IAlaLiveChallengeModelController.GetChallengerListCallback getChallengerListCallback;
    private IAlaLiveChallengeModelController.GetTargetInfoCallback getTargetInfoCallback;
    private IAlaLiveChallengeModelController.GetTargetListCallback getTargetListCallback;
    /**
     * Challenge id of the last game-over passed to state callbacks. It starts at 0, and a
     * game-over goes out only when the manager's current id differs from this value.
     */
    private long lastChallengeId = 0;
    /**
     * Single listener handed to the manager. Each method reads its callback field when the result
     * arrives, so a callback set after the request was sent still receives the answer.
     */
    private ChallengeManager.ChallengeListener challengeListener = new ChallengeManager.ChallengeListener() {
        @Override
        public void onGetTargetListSucc(ChallengePageInfo challengePageInfo, List<ChallengeUserInfo> list) {
            if (ChallengeModelController.this.getTargetListCallback != null) {
                ChallengeModelController.this.getTargetListCallback.onGetTargetListSucc(challengePageInfo, list);
            }
        }

        @Override
        public void onGetTargetListFail(int errorCode, String errorMsg) {
            if (ChallengeModelController.this.getTargetListCallback != null) {
                ChallengeModelController.this.getTargetListCallback.onGetTargetListFail(errorCode, errorMsg);
            }
        }

        @Override
        public void onDirectChallengeSucc(ChallengeMatchInfo challengeMatchInfo) {
            // Success with null match info is dropped entirely here, while the other success paths
            // pass a null info object on to their callbacks.
            if (ChallengeModelController.this.directChallengeCallback != null && challengeMatchInfo != null) {
                ChallengeModelController.this.directChallengeCallback.onDirectChallengeResult(challengeMatchInfo.matchState, challengeMatchInfo != null ? challengeMatchInfo.stateText : null, challengeMatchInfo);
            }
        }

        @Override
        public void onDirectChallengeFail(int errorCode, String errorMsg) {
            if (ChallengeModelController.this.directChallengeCallback != null) {
                ChallengeModelController.this.directChallengeCallback.onDirectMatchFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onCancelDirectSucc(boolean allowed, ChallengeMatchInfo challengeMatchInfo) {
            if (ChallengeModelController.this.directChallengeCallback != null) {
                // Cancel results use 100 when allowed is true, 101 when allowed is false and 102 on failure;
                // the failure case passes the error text and no match info.
                ChallengeModelController.this.directChallengeCallback.onCancelDirectResult(allowed ? 100 : 101, challengeMatchInfo != null ? challengeMatchInfo.stateText : null, challengeMatchInfo);
            }
        }

        @Override
        public void onCancelDirectFail(int errorCode, String errorMsg) {
            if (ChallengeModelController.this.directChallengeCallback != null) {
                ChallengeModelController.this.directChallengeCallback.onCancelDirectResult(102, errorMsg, null);
            }
        }

        @Override
        public void onGetDirectChallengerListSucc(int count, List<ChallengeUserInfo> list) {
            // Only positive counts reach the count callback, so a count of 0 leaves the entry
            // bubble's number unchanged. updateEntryBubbleChallengerCount can push any value
            // directly.
            if (ChallengeModelController.this.challengeCountCallback != null && count > 0) {
                ChallengeModelController.this.challengeCountCallback.onGetCount(count);
            }
            // The list goes to the challenger-list callback whatever the count is, including when
            // it is 0 or the list is empty.
            if (ChallengeModelController.this.getChallengerListCallback != null) {
                ChallengeModelController.this.getChallengerListCallback.onGetChallengerListSucc(list);
            }
        }

        @Override
        public void onGetDirectChallengerListFail(int errorCode, String errorMsg) {
            if (ChallengeModelController.this.getChallengerListCallback != null) {
                ChallengeModelController.this.getChallengerListCallback.onGetChallengerListFail(errorCode, errorMsg);
            }
        }

        @Override
        public void onAcceptChallengeSucc(boolean matched, ChallengeMatchInfo challengeMatchInfo) {
            if (ChallengeModelController.this.acceptChallengeCallback != null) {
                ChallengeModelController.this.acceptChallengeCallback.onAcceptChallengeSucc(matched, challengeMatchInfo);
            }
        }

        @Override
        public void onAcceptChallengeFail(int errorCode, String errorMsg) {
            if (ChallengeModelController.this.acceptChallengeCallback != null) {
                ChallengeModelController.this.acceptChallengeCallback.onAcceptChallengeFail(errorCode, errorMsg);
            }
        }

        @Override
        public void onRandomMatchSucc(ChallengeMatchInfo challengeMatchInfo) {
            if (ChallengeModelController.this.randomChallengeCallback != null) {
                // Matched is false whenever the info is null, so null info gives the arguments
                // (false, null, null).
                ChallengeModelController.this.randomChallengeCallback.onRandomMatchResult(challengeMatchInfo != null && challengeMatchInfo.isMatched(), challengeMatchInfo != null ? challengeMatchInfo.stateText : null, challengeMatchInfo);
            }
        }

        @Override
        public void onRandomMatchFail(int errorCode, String errorMsg) {
            if (ChallengeModelController.this.randomChallengeCallback != null) {
                ChallengeModelController.this.randomChallengeCallback.onRandomMatchFailed(errorCode, errorMsg);
            }
        }

        @Override
        public void onCancelRandomSucc(boolean allowed, ChallengeMatchInfo challengeMatchInfo) {
            if (ChallengeModelController.this.randomChallengeCallback != null) {
                // Random cancel uses its own codes: 0 or 1 for allowed true or false, and 2 on failure.
                // No state text is passed on success.
                ChallengeModelController.this.randomChallengeCallback.onCancelRandomResult(allowed ? 0 : 1, null, challengeMatchInfo);
            }
        }

        @Override
        public void onCancelRandomFail(int errorCode, String errorMsg) {
            if (ChallengeModelController.this.randomChallengeCallback != null) {
                ChallengeModelController.this.randomChallengeCallback.onCancelRandomResult(2, errorMsg, null);
            }
        }

        @Override
        public void onRequestAllInResult(int cmdType, boolean isSucceed, String msg) {
            if (ChallengeModelController.this.allInRequestCallback != null) {
                ChallengeModelController.this.allInRequestCallback.onRequestAllInResult(cmdType, isSucceed, msg);
            }
        }

        @Override
        public void onSurrenderResult(boolean isSucceed, String msg) {
            // The surrender and random callback fields are declared after this listener, but they
            // are read only when a result arrives, not at construction.
            if (ChallengeModelController.this.surrenderCallback != null) {
                ChallengeModelController.this.surrenderCallback.onSurrender(isSucceed, msg);
            }
        }

        @Override
        public void onGetTargetInfoSucc(ChallengeUserInfo challengeUserInfo) {
            if (ChallengeModelController.this.getTargetInfoCallback != null) {
                ChallengeModelController.this.getTargetInfoCallback.onGetTargetInfoSucc(challengeUserInfo);
            }
        }

        @Override
        public void onGetTargetInfoFail(int errorCode, String errorMsg) {
            if (ChallengeModelController.this.getTargetInfoCallback != null) {
                ChallengeModelController.this.getTargetInfoCallback.onGetTargetInfoFail(errorCode, errorMsg);
            }
        }

        @Override
        public void onReceiveAnchorAllin() {
            if (ChallengeModelController.this.allInStatusCallback != null) {
                // All-in status events carry no data and go only to the all-in status callback,
                // never to the request callback.
                ChallengeModelController.this.allInStatusCallback.onReceiveAnchorAllin();
            }
        }

        @Override
        public void onReceiveRivalAllIn() {
            if (ChallengeModelController.this.allInStatusCallback != null) {
                ChallengeModelController.this.allInStatusCallback.onReceiveRivalAllIn();
            }
        }

        @Override
        public void onReceiveAllInContracted() {
            if (ChallengeModelController.this.allInStatusCallback != null) {
                ChallengeModelController.this.allInStatusCallback.onReceiveAllInContracted();
            }
        }

        @Override
        public void onReceiveAllInTimeOut() {
            if (ChallengeModelController.this.allInStatusCallback != null) {
                ChallengeModelController.this.allInStatusCallback.onReceiveAllInTimeOut();
            }
        }

        @Override
        public void dispatchStateChange(int state, ChallengeMetaInfo challengeMetaInfo, ChallengeWrapData challengeWrapData, ChallengeWrapData challengeWrapData2) {
            // State changes are not tied to one callback field. They go to the outer method, which
            // filters game-overs and notifies every registered state callback.
            ChallengeModelController.this.dispatchStateChange(state, challengeMetaInfo, challengeWrapData, challengeWrapData2);
        }
    };
    private IAlaLiveChallengeModelController.RandomChallengeCallback randomChallengeCallback = null;
    private IAlaLiveChallengeModelController.SurrenderChallengeCallback surrenderCallback = null;
    /**
     * Replaced with an empty list in the constructor, so registration and dispatch never see null.
     */
    private List<IAlaLiveChallengeModelController.ChallengeStateCallback> stateCallbacks = null;

    public ChallengeModelController(TbPageContext tbPageContext) {
        // The manager is keyed by the page's unique id and is assigned only here. The null checks
        // in onQuiteCurrentLiveRoom and onDestroy therefore pass for any constructed instance.
        this.challengeManager = new ChallengeManager(tbPageContext, tbPageContext.getUniqueId());
        // The listener is attached before any request method can be called, so no result can
        // arrive unrouted.
        this.challengeManager.setChallengeListener(this.challengeListener);
        this.stateCallbacks = new ArrayList<>();
    }

    @Override
    public void setLiveIdAndUserId(long liveId, long tbUserId) {
        this.challengeManager.setLiveIdAndUserId(liveId, tbUserId);
    }

    @Override
    public void onUpdateLiveInfo(AlaLiveShowData alaLiveShowData) {
        // Resumes with whatever challengeId the live info carries. Unlike reopenChallenge, it
        // checks neither for a positive id nor for polling already in progress.
        if (alaLiveShowData != null && alaLiveShowData.mLiveInfo != null) {
            this.challengeManager.resumeChallenge(alaLiveShowData.mLiveInfo.challengeId);
        }
    }

    @Override
    public void reopenChallenge(AlaPersonChallengeData alaPersonChallengeData) {
        // Skips when there is no challenge (id 0 or below) or when the manager is already polling,
        // so a repeated reopen does not start a second resume. The argument must not be null.
        if (alaPersonChallengeData.challengeId > 0 && !isPollingChallengeInfo()) {
            this.challengeManager.resumeChallenge(alaPersonChallengeData.challengeId);
        }
    }

    @Override
    public void updateEntryBubbleChallengerCount(int challengerCount) {
        // Pushes the count straight to the bubble callback, bypassing the positive-only filter
        // applied to list results.
        if (this.challengeCountCallback != null) {
            this.challengeCountCallback.onGetCount(challengerCount);
        }
    }

    /**
     * The request methods below only forward to the manager. Each answer arrives later through the
     * listener to the matching callback, so set that callback before making the request.
     */
    @Override
    public void getChallengeTargetList(int pageNum, int pageSize) {
        this.challengeManager.getChallengeTargetList(pageNum, pageSize);
    }

    @Override
    public void getChallengeTargetInfo(long userId) {
        this.challengeManager.getChallengeTargetInfo(userId);
    }

    @Override
    public void startDirectChallenge(long targetId) {
        this.challengeManager.startDirectChallenge(targetId);
    }

    @Override
    public void cancelDirectChallenge(long battleId) {
        this.challengeManager.cancelDirectChallenge(battleId);
    }

    @Override
    public void acceptDirectChallenge(long battleId) {
        this.challengeManager.acceptDirectChallenge(battleId);
    }

    @Override
    public void getDirectChallengerList() {
        this.challengeManager.getDirectChallengerList();
    }

    @Override
    public void startRandomChallenge() {
        this.challengeManager.startRandomChallenge();
    }

    @Override
    public void cancelRandomChallenge() {
        this.challengeManager.cancelRandomChallenge();
    }

    @Override
    public void requestAllIn() {
        this.challengeManager.requestAllIn();
    }

    @Override
    public void surrenderChallenge() {
        this.challengeManager.surrenderChallenge();
    }

    @Override
    public long getCurChallengeId() {
        // The current id comes from the manager and also feeds the game-over filter in
        // dispatchStateChange.
        return this.challengeManager.getCurChallengeId();
    }

    @Override
    public ChallenfeInfoData.ChallengeStatus getCurrentStatus() {
        return this.challengeManager.getCurrentStatus();
    }

    @Override
    public boolean isPollingChallengeInfo() {
        return this.challengeManager.isPollingChallengeInfo();
    }

    @Override
    public void setAvtsConn(boolean isConn) {
        this.challengeManager.setAvtsConn(isConn);
    }

    /**
     * Clears the list instead of replacing it with null, so registerChallengeStateCallback still
     * works after quitting or destroying.
     */
    private void clearStateCallbacks() {
        if (this.stateCallbacks != null) {
            this.stateCallbacks.clear();
        }
    }

    @Override
    public void onQuiteCurrentLiveRoom() {
        // Stops the manager for this room, then drops state callbacks. The per-operation callback
        // fields stay set.
        if (this.challengeManager != null) {
            this.challengeManager.onQuitCurrentLive();
        }
        clearStateCallbacks();
    }

    @Override
    public void onDestroy() {
        // Same order as leaving the room, but the manager is destroyed rather than just told to
        // quit.
        if (this.challengeManager != null) {
            this.challengeManager.onDestroy();
        }
        clearStateCallbacks();
    }

    @Override
    public void setGetTargetListCallback(IAlaLiveChallengeModelController.GetTargetListCallback getTargetListCallback) {
        this.getTargetListCallback = getTargetListCallback;
    }

    @Override
    public void setGetTargetInfoCallback(IAlaLiveChallengeModelController.GetTargetInfoCallback getTargetInfoCallback) {
        this.getTargetInfoCallback = getTargetInfoCallback;
    }

    @Override
    public void setGetChallengerListCallback(IAlaLiveChallengeModelController.GetChallengerListCallback getChallengerListCallback) {
        this.getChallengerListCallback = getChallengerListCallback;
    }

    @Override
    public void setRandomChallengeCallback(IAlaLiveChallengeModelController.RandomChallengeCallback randomChallengeCallback) {
        this.randomChallengeCallback = randomChallengeCallback;
    }

    @Override
    public void setDirectChallengeCallback(IAlaLiveChallengeModelController.DirectChallengeCallback directChallengeCallback) {
        this.directChallengeCallback = directChallengeCallback;
    }

    @Override
    public void setAcceptChallengeCallback(IAlaLiveChallengeModelController.AcceptChallengeCallback acceptChallengeCallback) {
        this.acceptChallengeCallback = acceptChallengeCallback;
    }

    @Override
    public void setChallengerCountCallback(IAlaLiveChallengeModelController.ChallengeCountCallback challengeCountCallback) {
        this.challengeCountCallback = challengeCountCallback;
    }

    @Override
    public void setAllInRequestCallback(IAlaLiveChallengeModelController.AllInRequestCallback allInRequestCallback) {
        this.allInRequestCallback = allInRequestCallback;
    }

    @Override
    public void setAllInStatusCallback(IAlaLiveChallengeModelController.AllInStatusCallback allInStatusCallback) {
        this.allInStatusCallback = allInStatusCallback;
    }

    @Override
    public void setSurrenderCallback(IAlaLiveChallengeModelController.SurrenderChallengeCallback surrenderChallengeCallback) {
        this.surrenderCallback = surrenderChallengeCallback;
    }

    @Override
    public void setGetAvstFailCallback(IAlaLiveChallengeModelController.GetAvtsFailCallback getAvtsFailCallback) {
        // This callback is passed straight to the manager and is not held in this class.
        this.challengeManager.setGetAvtsFailCallback(getAvtsFailCallback);
    }

    @Override
    public void registerChallengeStateCallback(IAlaLiveChallengeModelController.ChallengeStateCallback challengeStateCallback) {
        // Null and duplicate registrations are ignored, so a view registering twice is notified
        // once per change. Callbacks are notified in the order they registered.
        if (challengeStateCallback != null && !this.stateCallbacks.contains(challengeStateCallback)) {
            this.stateCallbacks.add(challengeStateCallback);
        }
    }

    @Override
    public void filterSingleMessage(String messageContent) {
        // Only the exact text challenge_direct_new triggers a refetch of the direct challenger
        // list. Its result then reaches the count and challenger-list callbacks. Any other text,
        // or null, is ignored.
        if ("challenge_direct_new".equals(messageContent)) {
            this.challengeManager.getDirectChallengerList();
        }
    }

    private void dispatchStateChange(int state, ChallengeMetaInfo challengeMetaInfo, ChallengeWrapData challengeWrapData, ChallengeWrapData challengeWrapData2) {
        // With no registered callbacks nothing happens and the game-over id is not recorded, so a
        // view that registers later can still receive that game-over.
        if (!ListUtils.isEmpty(this.stateCallbacks)) {
            // Game over is dispatched only once per challenge
            if (state == 4) {
                // Example: current id 42 with lastChallengeId 0 sends the game-over and records
                // 42. A second state 4 for id 42 returns early here, and a state 4 for id 43 is
                // sent again.
                if (this.lastChallengeId == this.challengeManager.getCurChallengeId()) {
                    return;
                }
                this.lastChallengeId = this.challengeManager.getCurChallengeId();
            }
            for (IAlaLiveChallengeModelController.ChallengeStateCallback challengeStateCallback : this.stateCallbacks) {
                if (challengeStateCallback != null) {
                    // States 2 to 5 map to start, punishment, game-over and AVTS failure. Any
                    // other state value reaches no callback.
                    switch (state) {
                        case 2:
                            challengeStateCallback.onChallengeStart(challengeMetaInfo, challengeWrapData, challengeWrapData2);
                            break;
                        case 3:
                            challengeStateCallback.onChallengePunishment(challengeMetaInfo, challengeWrapData, challengeWrapData2);
                            break;
                        case 4:
                            challengeStateCallback.onChallengeGameOver(challengeMetaInfo, challengeWrapData, challengeWrapData2);
                            break;
                        case 5:
                            challengeStateCallback.onChallengeAvtsFail(challengeMetaInfo, challengeWrapData, challengeWrapData2);
                            break;
                    }
                }
            }
        }
    }
}
