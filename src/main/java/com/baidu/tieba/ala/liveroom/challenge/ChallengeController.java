/*
 * Connects the live room's challenge feature to its UI by wrapping a ChallengeManager. Commands
 * such as answers, round events and challenge loads go straight to the manager. The manager's
 * results come back through managerListener. Most results are passed to one of several single-slot
 * listeners installed by the setters. Status changes instead go through dispatchStatus to every
 * registered observer, and lastRoundId limits type-4 events to one per round. Quitting or
 * destroying notifies the manager and empties the observer list, but the single slots keep
 * whatever was set.
 */
package com.baidu.tieba.ala.liveroom.challenge;

import com.baidu.adp.BdUniqueId;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaPersonChallengeData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.ala.liveroom.challenge.manager.ChallengeManager;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeInviteData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeMatchData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengePlayerData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeQuestionData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeScoreData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallenfeInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChallengeCallbacks so other room components can push countdown, score and round
 * events into it. Apart from updateRemainingTime, which goes straight to the countdown slot, these
 * calls are handed to the manager unchanged.
 */
public class ChallengeController extends LiveRoomComponent implements ChallengeCallbacks {
    /**
     * Each single-slot listener field holds at most one receiver, and a setter replaces it. A
     * manager event whose slot is null is dropped without error.
     */
    private ChallengeCallbacks.ListDataListener challengeListener;
    private ChallengeManager challengeManager;
    private ChallengeCallbacks.ItemListener personListener;
    private ChallengeCallbacks.RankLoadListener listListener;
    /**
     * Status receivers. Unlike the single slots, any number may be registered; addStatusListener
     * rejects null and duplicates, and quitting or destroying empties the list.
     */
    private List<ChallengeCallbacks.ChallengeStatusListener> observers;
    private ChallengeCallbacks.ChallengeDataListener statusListener;
    private ChallengeCallbacks.RankListener startListener;
    private ChallengeCallbacks.ErrorListener endListener;
    private ChallengeCallbacks.CountdownListener timeListener;
    private ChallengeCallbacks.RoundResultListener errorListener;
    private ChallengeCallbacks.PhaseListener roundListener;
    private ChallengeCallbacks.ResultListener confirmListener;
    /**
     * Round id for which a type-4 status was last delivered. Because it starts at 0, a type-4
     * event while the manager reports round 0 is suppressed.
     */
    private long lastRoundId = 0;
    /**
     * Sole listener installed on the manager. Each callback reads its target slot at call time, so
     * a listener set after construction still receives later events.
     */
    private ChallengeManager.ChallengeManagerListener managerListener = new ChallengeManager.ChallengeManagerListener() {
        @Override
        public void onListLoaded(ChallengePlayerData challengePlayerData, List<ChallengeInviteData> list) {
            if (ChallengeController.this.challengeListener != null) {
                ChallengeController.this.challengeListener.onListDataLoaded(challengePlayerData, list);
            }
        }

        @Override
        public void onListFailed(int code, String message) {
            if (ChallengeController.this.challengeListener != null) {
                ChallengeController.this.challengeListener.onListDataFailed(code, message);
            }
        }

        @Override
        public void onMatchData(ChallengeMatchData challengeMatchData) {
            // Nothing is sent for null match data, so resultCode is read from a real object.
            if (ChallengeController.this.startListener != null && challengeMatchData != null) {
                ChallengeController.this.startListener.onRank(challengeMatchData.resultCode, challengeMatchData != null ? challengeMatchData.resultMsg : null, challengeMatchData);
            }
        }

        @Override
        public void onMatchResult(boolean success, ChallengeMatchData challengeMatchData) {
            if (ChallengeController.this.startListener != null) {
                // Collapses the outcome into a code: success gives 100 and failure gives 101.
                // onMatchFailed below reports 102 with a null payload, so receivers can tell a
                // failed request from a negative result.
                ChallengeController.this.startListener.onRankResult(success ? 100 : 101, challengeMatchData != null ? challengeMatchData.resultMsg : null, challengeMatchData);
            }
        }

        @Override
        public void onMatchFailed(int code, String message) {
            if (ChallengeController.this.startListener != null) {
                ChallengeController.this.startListener.onRankResult(102, message, null);
            }
        }

        @Override
        public void onRankLoaded(int countdown, List<ChallengeInviteData> list) {
            // A countdown of 0 or less does not reach the countdown listener, while the list is
            // delivered either way.
            if (ChallengeController.this.timeListener != null && countdown > 0) {
                ChallengeController.this.timeListener.onCountdownTick(countdown);
            }
            if (ChallengeController.this.listListener != null) {
                ChallengeController.this.listListener.onRankLoaded(list);
            }
        }

        @Override
        public void onRankFailed(int code, String message) {
            if (ChallengeController.this.listListener != null) {
                ChallengeController.this.listListener.onRankFailed(code, message);
            }
        }

        @Override
        public void onEndResult(boolean success, ChallengeMatchData challengeMatchData) {
            if (ChallengeController.this.endListener != null) {
                ChallengeController.this.endListener.onCompleted(success, challengeMatchData);
            }
        }

        @Override
        public void onEndFailed(int code, String message) {
            if (ChallengeController.this.endListener != null) {
                ChallengeController.this.endListener.onError(code, message);
            }
        }

        @Override
        public void onChallengeData(ChallengeMatchData challengeMatchData) {
            if (ChallengeController.this.statusListener != null && challengeMatchData != null) {
                // Unlike onMatchData, the code passed here comes from getResultType rather than
                // resultCode.
                ChallengeController.this.statusListener.onChallengeData(challengeMatchData.getResultType(), challengeMatchData != null ? challengeMatchData.resultMsg : null, challengeMatchData);
            }
        }

        @Override
        public void onChallengeDataResult(boolean success, ChallengeMatchData challengeMatchData) {
            if (ChallengeController.this.statusListener != null) {
                // Maps the outcome to 0 for success and 1 for failure, always with a null message.
                // onChallengeDataFailed uses 2 with the failure message and no data.
                ChallengeController.this.statusListener.onChallengeDataResult(success ? 0 : 1, null, challengeMatchData);
            }
        }

        @Override
        public void onChallengeDataFailed(int code, String message) {
            if (ChallengeController.this.statusListener != null) {
                ChallengeController.this.statusListener.onChallengeDataResult(2, message, null);
            }
        }

        @Override
        public void onRoundResult(int code, boolean success, String message) {
            if (ChallengeController.this.errorListener != null) {
                ChallengeController.this.errorListener.onRoundResult(code, success, message);
            }
        }

        @Override
        public void onResult(boolean success, String message) {
            if (ChallengeController.this.confirmListener != null) {
                ChallengeController.this.confirmListener.onResult(success, message);
            }
        }

        @Override
        public void onItemLoaded(ChallengeInviteData challengeInviteData) {
            if (ChallengeController.this.personListener != null) {
                ChallengeController.this.personListener.onItemLoaded(challengeInviteData);
            }
        }

        @Override
        public void onItemFailed(int code, String message) {
            if (ChallengeController.this.personListener != null) {
                ChallengeController.this.personListener.onItemFailed(code, message);
            }
        }

        @Override
        public void onPhaseOne() {
            if (ChallengeController.this.roundListener != null) {
                ChallengeController.this.roundListener.onPhaseOne();
            }
        }

        @Override
        public void onPhaseTwo() {
            if (ChallengeController.this.roundListener != null) {
                ChallengeController.this.roundListener.onPhaseTwo();
            }
        }

        @Override
        public void onPhaseThree() {
            if (ChallengeController.this.roundListener != null) {
                ChallengeController.this.roundListener.onPhaseThree();
            }
        }

        @Override
        public void onPhaseFinish() {
            if (ChallengeController.this.roundListener != null) {
                ChallengeController.this.roundListener.onPhaseFinish();
            }
        }

        @Override
        public void onStatusChanged(int type, ChallengeQuestionData challengeQuestionData, ChallengeScoreData challengeScoreData, ChallengeScoreData challengeScoreData2) {
            // Status changes have no single slot; they fan out to every observer through
            // dispatchStatus.
            ChallengeController.this.dispatchStatus(type, challengeQuestionData, challengeScoreData, challengeScoreData2);
        }
    };

    /**
     * The manager is created and wired to managerListener before any other call can reach it.
     * Observers start empty, so dispatchStatus does nothing until addStatusListener is used.
     */
    public ChallengeController(TbPageContext tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext);
        this.challengeManager = new ChallengeManager(tbPageContext, bdUniqueId);
        this.challengeManager.setListener(this.managerListener);
        this.observers = new ArrayList();
    }

    public void submitAnswer(long questionId, long answerId) {
        this.challengeManager.submitAnswer(questionId, answerId);
    }

    /**
     * Null data or missing live info does nothing. Unlike startPersonChallenge, this checks
     * neither the id nor whether a challenge is already running.
     */
    public void startFromLiveShow(AlaLiveShowData alaLiveShowData) {
        if (alaLiveShowData != null && alaLiveShowData.mLiveInfo != null) {
            this.challengeManager.loadChallenge(alaLiveShowData.mLiveInfo.challengeId);
        }
    }

    public void startPersonChallenge(AlaPersonChallengeData alaPersonChallengeData) {
        // The argument must be non-null, since its id is read first. Ids of 0 or below are
        // skipped, and so is any start while the manager reports a running challenge.
        if (alaPersonChallengeData.challengeId > 0 && !isChallengeRunning()) {
            this.challengeManager.loadChallenge(alaPersonChallengeData.challengeId);
        }
    }

    @Override
    public void updateRemainingTime(int remainingTime) {
        if (this.timeListener != null) {
            this.timeListener.onCountdownTick(remainingTime);
        }
    }

    @Override
    public void updateScore(int score, int otherScore) {
        this.challengeManager.updateScore(score, otherScore);
    }

    /**
     * Round lifecycle events are forwarded as is; the manager's reactions return through
     * managerListener.
     */
    @Override
    public void onRoundStart(long id) {
        this.challengeManager.onRoundStart(id);
    }

    @Override
    public void onRoundEnd(long id) {
        this.challengeManager.onRoundEnd(id);
    }

    @Override
    public void onRoundPause(long id) {
        this.challengeManager.onRoundPause(id);
    }

    @Override
    public void onRoundResume(long id) {
        this.challengeManager.onRoundResume(id);
    }

    @Override
    public void onChallengeStart() {
        this.challengeManager.onChallengeStart();
    }

    @Override
    public void onChallengeEnd() {
        this.challengeManager.onChallengeEnd();
    }

    @Override
    public void onChallengeReset() {
        this.challengeManager.onChallengeReset();
    }

    public void refreshChallenge() {
        this.challengeManager.refreshChallenge();
    }

    public void clearChallenge() {
        this.challengeManager.clearChallenge();
    }

    public long getCurrentRoundId() {
        return this.challengeManager.getCurrentRoundId();
    }

    @Override
    public ChallenfeInfoData.ChallengeStatus getChallengeStatus() {
        return this.challengeManager.getChallengeStatus();
    }

    public boolean isChallengeRunning() {
        return this.challengeManager.isChallengeRunning();
    }

    public void setPaused(boolean paused) {
        this.challengeManager.setPaused(paused);
    }

    /**
     * Only the observer list is emptied; the single-slot listeners and lastRoundId keep their
     * values.
     */
    private void clearListeners() {
        if (this.observers != null) {
            this.observers.clear();
        }
    }

    @Override
    public void onQuitLive() {
        super.onQuitLive();
        if (this.challengeManager != null) {
            this.challengeManager.onQuitCurrentLive();
        }
        clearListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.challengeManager != null) {
            this.challengeManager.onDestroy();
        }
        clearListeners();
    }

    public void setListDataListener(ChallengeCallbacks.ListDataListener listDataListener) {
        this.challengeListener = listDataListener;
    }

    public void setItemListener(ChallengeCallbacks.ItemListener itemListener) {
        this.personListener = itemListener;
    }

    public void setRankLoadListener(ChallengeCallbacks.RankLoadListener rankLoadListener) {
        this.listListener = rankLoadListener;
    }

    public void setChallengeDataListener(ChallengeCallbacks.ChallengeDataListener challengeDataListener) {
        this.statusListener = challengeDataListener;
    }

    public void setRankListener(ChallengeCallbacks.RankListener rankListener) {
        this.startListener = rankListener;
    }

    public void setErrorListener(ChallengeCallbacks.ErrorListener errorListener) {
        this.endListener = errorListener;
    }

    public void setCountdownListener(ChallengeCallbacks.CountdownListener countdownListener) {
        this.timeListener = countdownListener;
    }

    public void setRoundResultListener(ChallengeCallbacks.RoundResultListener roundResultListener) {
        this.errorListener = roundResultListener;
    }

    public void setPhaseListener(ChallengeCallbacks.PhaseListener phaseListener) {
        this.roundListener = phaseListener;
    }

    public void setResultListener(ChallengeCallbacks.ResultListener resultListener) {
        this.confirmListener = resultListener;
    }

    public void setCountdownProvider(ChallengeCallbacks.CountdownProvider countdownProvider) {
        // The provider is kept by the manager, not by this controller.
        this.challengeManager.setCountdownProvider(countdownProvider);
    }

    public void addStatusListener(ChallengeCallbacks.ChallengeStatusListener challengeStatusListener) {
        // Null and already registered listeners are ignored, so each observer is called at most
        // once per dispatch.
        if (challengeStatusListener != null && !this.observers.contains(challengeStatusListener)) {
            this.observers.add(challengeStatusListener);
        }
    }

    public void handleCommand(String command) {
        // Only the exact string challenge_direct_new has an effect, and it starts the challenge
        // the same way onChallengeStart does. Any other string, including null, is ignored.
        if ("challenge_direct_new".equals(command)) {
            this.challengeManager.onChallengeStart();
        }
    }

    /**
     * Maps a manager status to an observer call: 2 is started, 3 updated, 4 round changed and 5
     * ended. Any other type reaches no one. With no observers registered, nothing happens and
     * lastRoundId is left unchanged.
     */
    private void dispatchStatus(int type, ChallengeQuestionData challengeQuestionData, ChallengeScoreData challengeScoreData, ChallengeScoreData challengeScoreData2) {
        if (!ListUtils.isEmpty(this.observers)) {
            // Type 4 is dispatched only once per round id
            if (type == 4) {
                // Example: with lastRoundId 7 and current round 7, a repeated type-4 event returns
                // here. Once the manager reports round 8, 8 is recorded before the loop, giving
                // one delivery per round.
                if (this.lastRoundId == this.challengeManager.getCurrentRoundId()) {
                    return;
                }
                this.lastRoundId = this.challengeManager.getCurrentRoundId();
            }
            for (ChallengeCallbacks.ChallengeStatusListener challengeStatusListener : this.observers) {
                // Null entries are skipped, even though addStatusListener never adds them.
                if (challengeStatusListener != null) {
                    switch (type) {
                        case 2:
                            challengeStatusListener.onChallengeStarted(challengeQuestionData, challengeScoreData, challengeScoreData2);
                            break;
                        case 3:
                            challengeStatusListener.onChallengeUpdated(challengeQuestionData, challengeScoreData, challengeScoreData2);
                            break;
                        case 4:
                            challengeStatusListener.onRoundChanged(challengeQuestionData, challengeScoreData, challengeScoreData2);
                            break;
                        case 5:
                            challengeStatusListener.onChallengeEnded(challengeQuestionData, challengeScoreData, challengeScoreData2);
                            break;
                    }
                }
            }
        }
    }
}
