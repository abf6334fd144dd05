/*
 * Declares callback contracts with no behavior of their own. The outer interface reports a
 * challenge's status and its lifecycle, round and score events to an implementer. Each nested
 * interface carries one kind of asynchronous result: a status change, a countdown tick, a loaded
 * list or item, or a success-or-error outcome with an integer code and a message.
 */
package com.baidu.tieba.ala.liveroom.challenge;

import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeInviteData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeMatchData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengePlayerData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeQuestionData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeScoreData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallenfeInfoData;

import java.util.List;

/**
 * Whole-challenge events take no arguments, while round events are keyed by a long round id; the
 * interface itself does not fix the order in which callers fire them.
 */
public interface ChallengeCallbacks {
    ChallenfeInfoData.ChallengeStatus getChallengeStatus();

    void onChallengeEnd();

    void onChallengeReset();

    void onChallengeStart();

    void onRoundEnd(long id);

    void onRoundPause(long id);

    void onRoundResume(long id);

    void onRoundStart(long id);

    void updateRemainingTime(int seconds);

    /**
     * The caller's own score comes first and the opponent's score second.
     */
    void updateScore(int score, int rivalScore);

    /**
     * All four status callbacks carry the same triple: the question data, then this side's score
     * data, then the rival's score data.
     */
    public interface ChallengeStatusListener {
        void onStatusCancel(ChallengeQuestionData challengeQuestionData, ChallengeScoreData scoreData, ChallengeScoreData rivalScoreData);

        void onStatusFinish(ChallengeQuestionData challengeQuestionData, ChallengeScoreData scoreData, ChallengeScoreData rivalScoreData);

        void onStatusPending(ChallengeQuestionData challengeQuestionData, ChallengeScoreData scoreData, ChallengeScoreData rivalScoreData);

        void onStatusPlaying(ChallengeQuestionData challengeQuestionData, ChallengeScoreData scoreData, ChallengeScoreData rivalScoreData);
    }

    public interface CountdownProvider {
        int getCountdownSeconds();
    }

    public interface CountdownListener {
        void onCountdownTick(int seconds);
    }

    public interface ItemListener {
        void onItemError(int code, String message);

        void onItemLoaded(ChallengeInviteData challengeInviteData);
    }

    public interface ListDataListener {
        void onListError(int code, String message);

        void onListLoaded(ChallengePlayerData challengePlayerData, List<ChallengeInviteData> list);
    }

    public interface RankLoadListener {
        void onLoadError(int code, String message);

        void onLoaded(List<ChallengeInviteData> list);
    }

    /**
     * Both outcomes carry the match data alongside the code and message, so a handler can inspect
     * it on failure as well as on success.
     */
    public interface RankListener {
        void onRankFail(int code, String message, ChallengeMatchData challengeMatchData);

        void onRankSuccess(int code, String message, ChallengeMatchData challengeMatchData);
    }

    public interface ResultListener {
        void onResult(boolean success, String message);
    }

    public interface RoundResultListener {
        void onRoundResult(int code, boolean success, String message);
    }

    /**
     * Mixes a coded error report with a match outcome whose success is a plain boolean rather than
     * a code.
     */
    public interface ErrorListener {
        void onError(int code, String message);

        void onMatchResult(boolean success, ChallengeMatchData challengeMatchData);
    }

    /**
     * As with RankListener, the match data accompanies both the error and the loaded result.
     */
    public interface ChallengeDataListener {
        void onDataError(int code, String message, ChallengeMatchData challengeMatchData);

        void onDataLoaded(boolean success, String message, ChallengeMatchData challengeMatchData);
    }

    public interface PhaseListener {
        void onPhaseFinish();

        void onPhaseOne();

        void onPhaseThree();

        void onPhaseTwo();
    }
}
