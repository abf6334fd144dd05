/*
 * Checks how the live room's challenge parts are wired and how random matching runs. pageContext
 * builds a real activity, and factory runs message task 2913081 to get the controller factory that
 * both tests build their parts from. The second test serves canned replies from
 * ChallengeTestServer and moves time forward with ChallengeTestServer.advance. It takes the model
 * through matching, polling of the challenge info and game over, and Recorder writes each callback
 * as one text line. tearDown destroys the model and stops the server after each test; both are
 * null-checked because the first test never starts a server.
 */
package com.baidu.tieba.ala.liveroom.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.challenge.IAlaChallengeRankListEnter;
import com.baidu.ala.challenge.IAlaLiveChallengeController;
import com.baidu.ala.challenge.IAlaLiveChallengeModelController;
import com.baidu.ala.challenge.data.ChallenfeInfoData;
import com.baidu.ala.challenge.data.ChallengeMatchInfo;
import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.challenge.panel.ChallengePanelController;
import com.baidu.tieba.ala.liveroom.challenge.view.AlaChallengeLiveViewController;
import com.baidu.tieba.ala.liveroom.challenge.view.EntryBubble;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AlaLiveChallengeTest {
    private ChallengeTestServer server;
    /**
     * Kept as a field so tearDown can call onDestroy on it even when a test fails midway.
     */
    private IAlaLiveChallengeModelController model;

    @After
    public void tearDown() {
        if (model != null) {
            model.onDestroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** The live room's page context and the factory that task 2913081 gives for it. */
    static TbPageContext<Activity> pageContext() {
        // setup() takes the activity through its lifecycle up to resumed, so views built on this
        // context have a live activity behind them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new TbPageContext<>(activity, activity, BdUniqueId.gen());
    }

    static IAlaLiveChallengeController factory(TbPageContext<?> pageContext) {
        // runTask returns a response, and its data is the controller factory that the message task
        // registered.
        return MessageManager.getInstance().runTask(2913081, IAlaLiveChallengeController.class, pageContext).getData();
    }

    static AlaLiveShowData liveShowData(long challengeId) {
        AlaLiveShowData data = new AlaLiveShowData();
        data.mLiveInfo = new AlaLiveInfoData();
        // Live id 77 matches the id the test gives setLiveIdAndUserId, so a live update built here
        // refers to the same room.
        data.mLiveInfo.live_id = 77;
        data.mLiveInfo.challengeId = challengeId;
        return data;
    }

    @Test
    public void taskGivesTheFactoryOfEveryChallengePart() {
        TbPageContext<Activity> pageContext = pageContext();
        IAlaLiveChallengeController factory = factory(pageContext);
        assertTrue(factory instanceof ChallengeControllerImpl);
        model = factory.newModelController(pageContext);
        assertTrue(model instanceof ChallengeModelController);
        assertTrue(factory.newLiveViewController(pageContext) instanceof AlaChallengeLiveViewController);
        assertTrue(factory.newIndexPanelView(pageContext) instanceof ChallengePanelController);
        assertTrue(factory.newEntryBubbleView(pageContext) instanceof EntryBubble);

        IAlaChallengeRankListEnter rankEnter = factory.newRankListEnterView(pageContext);
        FrameLayout hostContainer = new FrameLayout(pageContext.getPageActivity());
        // The rank entry is made visible before it is added, so the host container gets a
        // displayed TextView as its first child.
        rankEnter.setVisibility(View.VISIBLE);
        rankEnter.addViewToContainer(hostContainer);
        assertEquals("Challenge rank", ((TextView) hostContainer.getChildAt(0)).getText().toString());
        // Removing the entry takes it out of the container, leaving zero children.
        rankEnter.removeFromParent();
        assertEquals(0, hostContainer.getChildCount());
    }

    @Test
    public void randomMatchStartsAChallengeWhoseGameOverIsToldOnce() throws Exception {
        server = new ChallengeTestServer()
                .reply("ala/challenge/startRandomChallenge", "{\"error_code\":0,\"data\":{\"match_state\":0}}");
        TbPageContext<Activity> pageContext = pageContext();
        model = factory(pageContext).newModelController(pageContext);
        List<String> told = new ArrayList<>();
        Recorder recorder = new Recorder(told);
        model.setLiveIdAndUserId(77, 501);
        model.setRandomChallengeCallback(recorder);
        model.registerChallengeStateCallback(recorder);

        // Counts the replies to message 1021104. Waiting for the count to reach 1 shows the first
        // match request has come back before the status and the empty callback list are checked.
        AtomicInteger matchReplies = ChallengeTestServer.replies(1021104);
        model.startRandomChallenge();
        ChallengeTestServer.waitFor(() -> matchReplies.get() == 1);
        assertEquals(ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_MATCHING, model.getCurrentStatus());
        assertTrue(told.isEmpty());

        // Still waiting: the match is asked again after three seconds, and now it is made.
        server.reply("ala/challenge/startRandomChallenge", "{\"error_code\":0,\"data\":{\"match_state\":1,\"challenge_id\":9001,\"matched_avatar\":\"p-bob\"}}")
                .reply("ala/challenge/getChallengeInfo", ChallengeTestServer.challengeInfo(2, ""));
        // Moving time forward 3000 ms fires the match retry. The test then waits for two lines:
        // the random result and the start state.
        ChallengeTestServer.advance(3000);
        ChallengeTestServer.waitFor(() -> told.size() == 2);
        assertEquals("random true p-bob", told.get(0));
        // The scores 1200:800 and the names Anna and Bob come from
        // ChallengeTestServer.challengeInfo; the leading 2 is the code Recorder writes for a
        // start.
        assertEquals("state 2 9001 Anna Bob 1200:800", told.get(1));
        // The poll sends anchor_id 501, the user id given to setLiveIdAndUserId, along with both
        // avts counters at 0.
        assertTrue(server.requests().contains("/ala/challenge/getChallengeInfo {live_id=77, challenge_id=9001, anchor_id=501, avts_conn=0, avts_fail=0}"));
        assertEquals(ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_CHALLENGING, model.getCurrentStatus());
        assertEquals(9001, model.getCurChallengeId());

        server.reply("ala/challenge/getChallengeInfo", ChallengeTestServer.challengeInfo(4, ""));
        // The stage-4 reply is picked up on the next poll, one second later. Polling stops once
        // the game is over, which is what the wait checks.
        ChallengeTestServer.advance(1000);
        ChallengeTestServer.waitFor(() -> !model.isPollingChallengeInfo());
        assertEquals("state 4 9001 Anna Bob 1200:800", told.get(told.size() - 1));
        int toldBefore = told.size();

        // The room's next live update names the same challenge: it is polled again, its game over not told twice.
        model.onUpdateLiveInfo(liveShowData(9001));
        assertTrue(model.isPollingChallengeInfo());
        ChallengeTestServer.waitFor(() -> !model.isPollingChallengeInfo());
        assertEquals(toldBefore, told.size());
    }

    /** Tells each random match result and challenge state as one line. */
    static class Recorder implements IAlaLiveChallengeModelController.RandomChallengeCallback, IAlaLiveChallengeModelController.ChallengeStateCallback {
        /**
         * The same list the test reads: each callback appends one line, in the order the callbacks
         * are called.
         */
        private final List<String> told;

        Recorder(List<String> told) {
            this.told = told;
        }

        @Override
        public void onRandomMatchResult(boolean isSucc, String errMsg, ChallengeMatchInfo matchInfo) {
            // The matched avatar is read from matchInfo, so a success line shows which rival was
            // found.
            told.add("random " + isSucc + " " + matchInfo.matchedAvatar);
        }

        @Override
        public void onCancelRandomResult(int state, String errMsg, ChallengeMatchInfo mathInfo) {
            told.add("cancel " + state);
        }

        @Override
        public void onRandomMatchFailed(int errorCode, String errMsg) {
            told.add("failed " + errorCode + " " + errMsg);
        }

        /**
         * Writes the state code, the challenge id, the names of both sides and the score as
         * anchor:rival. The callbacks below pick the code: 2 for start, 3 for punishment, 4 for
         * game over, 5 for avts failure.
         */
        private void state(int state, ChallengeMetaInfo meta, ChallengeWrapData mine, ChallengeWrapData rival) {
            told.add("state " + state + " " + meta.challengeId + " " + mine.userInfo.userName + " " + rival.userInfo.userName + " "
                    + meta.anchorScore + ":" + meta.rivalScore);
        }

        @Override
        public void onChallengeStart(ChallengeMetaInfo meta, ChallengeWrapData mine, ChallengeWrapData rival) {
            state(2, meta, mine, rival);
        }

        @Override
        public void onChallengeGameOver(ChallengeMetaInfo meta, ChallengeWrapData mine, ChallengeWrapData rival) {
            state(4, meta, mine, rival);
        }

        @Override
        public void onChallengePunishment(ChallengeMetaInfo meta, ChallengeWrapData mine, ChallengeWrapData rival) {
            state(3, meta, mine, rival);
        }

        @Override
        public void onChallengeAvtsFail(ChallengeMetaInfo meta, ChallengeWrapData mine, ChallengeWrapData rival) {
            state(5, meta, mine, rival);
        }
    }
}
