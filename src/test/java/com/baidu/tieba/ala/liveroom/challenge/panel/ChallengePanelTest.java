/*
 * Drives the challenge index panel against the local test server, whose replies each test writes
 * into the server's data folder before acting, and checks the views the panel builds and the
 * requests it sends. setUp gets the factory from task 2913081 and makes a model for live 77 and
 * user 501. It wires the panel and the model both ways: the panel calls the model, and the model
 * reports each list, match, accept and state result back to the panel. A test shows the panel in
 * the activity's content frame, clicks through it, and waits with ChallengeTestServer.waitFor on a
 * reply counter or a view before asserting.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.ala.challenge.IAlaLiveChallengeController;
import com.baidu.ala.challenge.IAlaLiveChallengeModelController;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.ala.liveroom.challenge.ChallengeTestServer;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ChallengePanelTest {
    /**
     * Made fresh for each test: its constructor pauses the choreographer, points tb.server at the
     * server and signs in account 501; stop clears the account again.
     */
    private ChallengeTestServer server;
    /**
     * Sends the challenge requests and hands their parsed replies to the panel through the
     * callbacks set in setUp.
     */
    private IAlaLiveChallengeModelController model;
    private IAlaChallengePanelController panel;
    /**
     * The panel's host; tests look up the panel's views here, so a view the panel has removed is
     * found as null.
     */
    private FrameLayout playContainer;

    /** The panel from the factory of task 2913081, joined to the model it drives and that reports to it. */
    @Before
    public void setUp() throws Exception {
        // Created first, so tb.server and tb.account are set before the panel or the model can
        // send anything.
        server = new ChallengeTestServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TbPageContext<Activity> pageContext = new TbPageContext<>(activity, activity, BdUniqueId.gen());
        IAlaLiveChallengeController factory = MessageManager.getInstance().runTask(2913081, IAlaLiveChallengeController.class, pageContext).getData();
        model = factory.newModelController(pageContext);
        // Live 77 and user 501 match the signed-in account and the live_id expected in every
        // request string, such as "{live_id=77, ...}".
        model.setLiveIdAndUserId(77, 501);
        panel = factory.newIndexPanelView(pageContext);
        panel.initData("77");
        panel.setChallengeController(model);
        // Each setter routes the outcome of one kind of request to the panel; the panel's views
        // change only through these.
        model.setGetChallengerListCallback(panel);
        model.setGetTargetListCallback(panel);
        model.setGetTargetInfoCallback(panel);
        model.setRandomChallengeCallback(panel);
        model.setDirectChallengeCallback(panel);
        model.setAcceptChallengeCallback(panel);
        model.registerChallengeStateCallback(panel);
        // Set as the content so that the panel's views are attached to a window and respond to
        // performClick.
        playContainer = new FrameLayout(activity);
        activity.setContentView(playContainer);
    }

    @After
    public void tearDown() {
        panel.onDestory();
        model.onDestroy();
        server.stop();
    }

    /**
     * A reply with an empty user list, for tests where the entry stage should show no waiting
     * challengers.
     */
    private static final String NO_CHALLENGERS = "{\"error_code\":0,\"data\":{\"user_list\":[]}}";

    /**
     * Builds one user entry for a list reply: charm_count is id * 10 and ala_id is id + 1000, so
     * user 801 shows as "Charm 8010"; startChallengeTime is in seconds.
     */
    private static String user(long id, String name, long startChallengeTime, int canChallenge) {
        return "{\"user_id\":" + id + ",\"user_name\":\"" + name + "\",\"portrait\":\"p-" + name + "\",\"charm_count\":" + id * 10
                + ",\"start_challenge_time\":" + startChallengeTime + ",\"can_challenge\":" + canChallenge + ",\"ala_id\":" + (id + 1000) + "}";
    }

    @Test
    public void entryListsChallengersOfTheLastMinuteAndAcceptingOneShowsTheMatch() throws Exception {
        // Seconds, the unit of start_challenge_time in the replies.
        long now = System.currentTimeMillis() / 1000;
        // Two challengers, one who asked 10 s ago and one who asked 100 s ago; the accept reply
        // has match_state 1, challenge 9001 and the accepted challenger's portrait.
        server.reply("ala/challenge/getDirectChallengerList", "{\"error_code\":0,\"data\":{\"user_list\":[" + user(701, "Cleo", now - 10, 1)
                        + "," + user(702, "Dan", now - 100, 1) + "]}}")
                .reply("ala/challenge/acceptDirectChallenge", "{\"error_code\":0,\"data\":{\"match_state\":1,\"challenge_id\":9001,\"matched_avatar\":\"p-Cleo\"}}");
        // Counts replies to cmd 1021109, so the test can wait for the list request that showing
        // the panel sends.
        AtomicInteger listReplies = ChallengeTestServer.replies(1021109);
        panel.show(playContainer, true);
        ChallengeTestServer.waitFor(() -> listReplies.get() == 1);
        assertTrue(panel.isActive());

        // Dan asked 100 s ago, past the minute for an answer: only Cleo waits, with the seconds left.
        LinearLayout waiting = playContainer.findViewById(R.id.ala_challenge_wait_user_container);
        assertEquals(1, waiting.getChildCount());
        View cleo = waiting.getChildAt(0);
        assertEquals("Cleo", ((TextView) cleo.findViewById(R.id.ala_challenger_user_name)).getText().toString());
        // A one-minute window less the 10 s already gone leaves 50 s; 49 allows a second to tick
        // between computing now and rendering.
        assertTrue(((TextView) cleo.findViewById(R.id.ala_challenger_wait_time)).getText().toString().matches("(50|49)s"));
        assertEquals(View.GONE, playContainer.findViewById(R.id.ala_challenge_no_challenge_tip).getVisibility());

        // Tapping the waiting row opens the accept dialog; its accept button sends the
        // challenger's user id 701 with live 77.
        cleo.performClick();
        Dialog acceptDialog = ShadowDialog.getLatestDialog();
        assertEquals("Cleo challenges you. Accept?", ((TextView) acceptDialog.findViewById(R.id.ala_challenge_accept_tip)).getText().toString());
        acceptDialog.findViewById(R.id.ala_challenge_accept).performClick();
        // The wave view exists only once the accept reply has been handled, so waiting for it also
        // waits for the request.
        ChallengeTestServer.waitFor(() -> playContainer.findViewById(R.id.ala_challenge_wave_left) != null);
        assertTrue(server.requests().contains("/ala/challenge/acceptDirectChallenge {live_id=77, challenger_user_id=701}"));
        HeadImageView rival = playContainer.findViewById(R.id.ala_challenge_direct_right_header);
        assertEquals("p-Cleo", rival.getUrl());
        // The model takes the current challenge id from the accept reply's challenge_id.
        assertEquals(9001, model.getCurChallengeId());
    }

    @Test
    public void chooserLoadsPagesOfThirtyAndInvitesTheChosenAnchor() throws Exception {
        // The target page has has_more 1 and two users, the first with can_challenge 1 and the
        // second with 0; the invite reply's match_state 2 is a refusal with a state_text.
        server.reply("ala/challenge/getDirectChallengerList", NO_CHALLENGERS).reply("ala/challenge/getChallengeTargetList", "{\"error_code\":0,\"data\":{\"pn\":1,\"has_more\":1,\"user_list\":["
                        + user(801, "Eve", 0, 1) + "," + user(802, "Finn", 0, 0) + "]}}")
                .reply("ala/challenge/getChallengeTargetInfo", "{\"error_code\":0,\"data\":{\"user_info\":" + user(801, "Eve", 0, 1) + "}}")
                .reply("ala/challenge/startDirectChallenge", "{\"error_code\":0,\"data\":{\"match_state\":2,\"state_text\":\"Eve is busy\"}}");
        AtomicInteger pageReplies = ChallengeTestServer.replies(1021110);
        AtomicInteger inviteReplies = ChallengeTestServer.replies(1021106);
        panel.show(playContainer, true);
        playContainer.findViewById(R.id.ala_challenge_enrty_direct_entry).performClick();
        ChallengeTestServer.waitFor(() -> pageReplies.get() == 1);
        // pn=1 and ps=30 show the first page was asked for with thirty entries.
        assertTrue(server.requests().contains("/ala/challenge/getChallengeTargetList {live_id=77, pn=1, ps=30}"));

        ListView list = playContainer.findViewById(R.id.ala_challenge_user_list);
        // Footer views are left out, so the rows are exactly the page's two users.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Rows are rendered straight from the adapter, with no layout pass needed.
        View eve = list.getAdapter().getView(0, null, list);
        View finn = list.getAdapter().getView(1, null, list);
        assertEquals("Charm 8010", ((TextView) eve.findViewById(R.id.ala_challenge_user_charm)).getText().toString());
        // A user with can_challenge 0 shows the busy status.
        assertEquals("In a challenge", ((TextView) finn.findViewById(R.id.ala_challenge_user_status)).getText().toString());

        // For a user who can be challenged, the status view acts as the invite button.
        eve.findViewById(R.id.ala_challenge_user_status).performClick();
        ChallengeTestServer.waitFor(() -> inviteReplies.get() == 1);
        assertTrue(server.requests().contains("/ala/challenge/startDirectChallenge {live_id=77, target_user_id=801}"));
        // The invitation was turned down: the waiting panel says so and offers another choice.
        assertEquals("Invitation failed", ((TextView) playContainer.findViewById(R.id.ala_challenge_direct_status)).getText().toString());
        assertEquals("Choose again", ((TextView) playContainer.findViewById(R.id.ala_challenge_direct_cancle)).getText().toString());
    }

    @Test
    public void randomMatchRefusedWithAnErrorNumberToastsItAndGoesBackToTheEntry() throws Exception {
        server.reply("ala/challenge/getDirectChallengerList", NO_CHALLENGERS)
                .reply("ala/challenge/startRandomChallenge", "{\"error_code\":110023,\"error_msg\":\"Matching is closed now\"}");
        AtomicInteger matchReplies = ChallengeTestServer.replies(1021104);
        panel.show(playContainer, true);
        playContainer.findViewById(R.id.ala_challenge_enrty_random_entry).performClick();
        // The random-matching view replaces the entry at once, before any reply.
        assertTrue(playContainer.findViewById(R.id.ala_challenge_panel_random_status) != null);
        ChallengeTestServer.waitFor(() -> matchReplies.get() == 1);
        // A nonzero error_code makes the panel toast the reply's error_msg as it stands.
        assertEquals("Matching is closed now", ShadowToast.getTextOfLatestToast());
        assertTrue(playContainer.findViewById(R.id.ala_challenge_enrty_random_entry) != null);
        // After the refusal the matching view is gone and the entry is back.
        assertEquals(null, playContainer.findViewById(R.id.ala_challenge_panel_random_status));
    }

    @Test
    public void streamFailureBeforeAnyPanelLeavesTheLaterPanelClosable() throws Exception {
        // Challenge status 5 is the state this test uses for a failed stream.
        server.reply("ala/challenge/getDirectChallengerList", NO_CHALLENGERS)
                .reply("ala/challenge/getChallengeInfo", ChallengeTestServer.challengeInfo(5, ""));
        // The room's live update names a challenge whose stream failed, while no panel is shown.
        AlaLiveShowData liveShowData = new AlaLiveShowData();
        liveShowData.mLiveInfo = new AlaLiveInfoData();
        liveShowData.mLiveInfo.live_id = 77;
        liveShowData.mLiveInfo.challengeId = 9001;
        // The update makes the model poll getChallengeInfo for 9001 while the panel is hidden;
        // once polling stops, the status-5 reply has been handled.
        model.onUpdateLiveInfo(liveShowData);
        ChallengeTestServer.waitFor(() -> !model.isPollingChallengeInfo());

        panel.show(playContainer, true);
        // Tapping the first child of the container, the view the panel added, must still close the
        // panel, which isActive turning false confirms.
        playContainer.getChildAt(0).performClick();
        ChallengeTestServer.waitFor(() -> !panel.isActive());
    }
}
