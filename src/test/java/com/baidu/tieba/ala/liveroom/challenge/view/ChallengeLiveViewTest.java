/*
 * Checks the split-screen challenge view of a live room against the local test server: showing
 * both sides' names, scores and time left, opening the rival's room and person card, the all-in
 * countdown and boom, the leave confirmation, the host's reward dialog, the frame animation and
 * the entry bubble. setUp builds a RelativeLayout root holding an AlaLiveView, gets the factory
 * from task 2913081 and registers a task for message 2002001 that records each IntentConfig
 * instead of starting it. enterChallengeRoom wires a model and the view the way the live room does
 * and feeds a live update naming challenge 9001, which starts polling. Time moves only through the
 * server's waitFor, advance and advanceUntil, since the choreographer is paused.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.challenge.IAlaChallengeEntryBubble;
import com.baidu.ala.challenge.IAlaChallengeLiveViewCallBack;
import com.baidu.ala.challenge.IAlaChallengeLiveViewController;
import com.baidu.ala.challenge.IAlaLiveChallengeController;
import com.baidu.ala.challenge.IAlaLiveChallengeModelController;
import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.im.ALALivingImModel;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.ala.liveroom.challenge.ChallengeTestServer;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ChallengeLiveViewTest {
    private ChallengeTestServer server;
    private Activity activity;
    private TbPageContext<Activity> pageContext;
    private IAlaLiveChallengeController factory;
    private IAlaLiveChallengeModelController model;
    private IAlaChallengeLiveViewController liveView;
    private RelativeLayout rootView;
    /**
     * Ordered record of the split view's show and hide callbacks; tests wait on it and match
     * entries with contains.
     */
    private final List<String> told = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every page the code asks to open, in order, so the first tap's page is at index 0.
     */
    private final List<IntentConfig> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ChallengeTestServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pageContext = new TbPageContext<>(activity, activity, BdUniqueId.gen());
        rootView = new RelativeLayout(activity);
        rootView.addView(new AlaLiveView(activity));
        activity.setContentView(rootView);
        factory = MessageManager.getInstance().runTask(2913081, IAlaLiveChallengeController.class, pageContext).getData();
        // Returns null after recording, so nothing is started in the test.
        CustomMessageTask startTask = new CustomMessageTask(2002001, (CustomMessage<IntentConfig> message) -> {
            started.add(message.getData());
            return null;
        });
        startTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(startTask);
    }

    @After
    public void tearDown() {
        // Guarded because not every test creates these: the frame-animation test makes neither and
        // the bubble test makes only a model.
        if (liveView != null) {
            liveView.onDestroy();
        }
        if (model != null) {
            model.onDestroy();
        }
        server.stop();
    }

    /** What the live room does when its live data names a challenge (LiveRoomController.initChallenge). */
    private void enterChallengeRoom(boolean isHost) {
        model = factory.newModelController(pageContext);
        model.setLiveIdAndUserId(77, 501);
        liveView = factory.newLiveViewController(pageContext);
        liveView.setFromType("home_live_tab_main");
        // Each callback adds a fixed entry; the before-show callback also adds the rival's user
        // name, taken from the first poll's rival_info.
        liveView.setAlaChallengeLiveChangedCallBack(new IAlaChallengeLiveViewCallBack() {
            @Override
            public void prepareChallengeLiveShowed() {
                told.add("prepare shown");
            }

            @Override
            public void beforeChallengeLiveShowAnim(ChallengeMetaInfo meta, ChallengeWrapData mine, ChallengeWrapData rival) {
                told.add("before shown " + rival.userInfo.userName);
            }

            @Override
            public void afterChallengeLiveShowAnim() {
                told.add("after shown");
            }

            @Override
            public void prepareChallengeLiveHided() {
                told.add("prepare hidden");
            }

            @Override
            public void afterChallengeLiveHided() {
                told.add("after hidden");
            }
        });
        liveView.setChallengeController(model);
        // The split view is inserted into this root, where tests later find it as child 0, ahead
        // of the AlaLiveView.
        liveView.setTargetView(rootView);
        // isHost selects the host-only behaviour: a viewer gets no all-in button, while the host
        // test sees the rival's all-in countdown and a leave confirmation.
        liveView.initData(true, new ALALivingImModel(), isHost, false);
        // State and all-in updates from the polls reach the view only through these registrations.
        model.registerChallengeStateCallback(liveView);
        model.setAllInStatusCallback(liveView);
        AlaLiveShowData showData = new AlaLiveShowData();
        showData.mLiveInfo = new AlaLiveInfoData();
        showData.mLiveInfo.live_id = 77;
        showData.mLiveInfo.challengeId = 9001;
        // Live 77 naming challenge 9001 starts polling getChallengeInfo, so the test must write
        // that reply before calling this.
        model.onUpdateLiveInfo(showData);
    }

    /**
     * Reads the text of a view under the root; the view must exist and be a TextView.
     */
    private String text(int id) {
        return ((TextView) rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void challengeSplitsTheRoomAndTapsOpenTheRivalsRoomAndPersonCard() throws Exception {
        // Status 2 is the running challenge in these tests.
        server.reply("ala/challenge/getChallengeInfo", ChallengeTestServer.challengeInfo(2, ""));
        enterChallengeRoom(false);
        ChallengeTestServer.waitFor(() -> told.contains("before shown Bob"));
        // The split view sits below the live view in the root, as child 0.
        assertTrue(rootView.getChildAt(0) instanceof AlaChallengeLiveView);
        assertTrue(rootView.getChildAt(1) instanceof AlaLiveView);
        assertTrue(liveView.isActive());
        // 1200 ms lets the show animation finish, after which the after-show callback has been
        // told.
        ChallengeTestServer.advance(1200);
        assertTrue(told.contains("after shown"));
        assertEquals(View.VISIBLE, rootView.findViewById(R.id.ala_challenge_live_container).getVisibility());
        assertEquals("Anna", text(R.id.ala_challenge_anchor_name));
        assertEquals("Bob", text(R.id.ala_challenge_rival_name));
        // The anchor score 1200 is shown with a grouping comma.
        assertEquals("1,200", text(R.id.ala_challenge_anchor_score));
        assertEquals("800", text(R.id.ala_challenge_rival_score));
        // stage_end_time 1300 minus now_time 1000 is 300 s, shown as 05:00.
        assertEquals("05:00", text(R.id.ala_challenge_left_time));
        // A viewer gets neither the all-in nor the leave button.
        assertEquals(View.GONE, rootView.findViewById(R.id.ala_challenge_allin_btn).getVisibility());

        rootView.findViewById(R.id.ala_challenge_rival_user_info).performClick();
        // The person card carries the rival's user id 602 and live id 88 as strings.
        Intent personCard = started.get(0).getIntent();
        assertEquals("602", personCard.getStringExtra("user_id"));
        assertEquals("88", personCard.getStringExtra("live_id"));
        rootView.findViewById(R.id.ala_challenge_rival_live_area).performClick();
        // The rival's room is built from rival_info's live_info: live 88, the rtmp_url from
        // session_info, and the from type set in enterChallengeRoom.
        Intent rivalRoom = started.get(1).getIntent();
        AlaLiveInfoCoreData rivalLive = (AlaLiveInfoCoreData) rivalRoom.getSerializableExtra(AlaLiveRoomActivityConfig.LIVE_INFO_CORE_DATA);
        assertEquals(88, rivalLive.liveID);
        assertEquals("rtmp://bob", rivalLive.rtmpUrl);
        assertEquals("home_live_tab_main", rivalRoom.getStringExtra(AlaLiveRoomActivityConfig.FROM_TYPE));

        // Won on points: the result stays five seconds before the room is whole again.
        server.reply("ala/challenge/getChallengeInfo", ChallengeTestServer.challengeInfo(4, ",\"challenge_ret\":2,\"challenge_ret_type\":2"));
        // One second lets the next delayed poll fetch the ended state, status 4; polling stops
        // after that reply.
        ChallengeTestServer.advance(1000);
        ChallengeTestServer.waitFor(() -> !model.isPollingChallengeInfo());
        // After five seconds the view starts hiding, still showing the result.
        ChallengeTestServer.advance(5000);
        assertTrue(told.contains("prepare hidden"));
        assertEquals("Won", text(R.id.ala_challenge_result));
        // 1200 ms more let the hide animation finish, after which the view is no longer active.
        ChallengeTestServer.advance(1200);
        assertTrue(told.contains("after hidden"));
        assertFalse(liveView.isActive());
    }

    @Test
    public void hostSeesTheRivalsAllInCountdownTheBoomAndConfirmsLeaving() throws Exception {
        // A running challenge in which the rival, user 602, went all in, with a 30 s boom from
        // 1000 to 1030 while now_time is 1000.
        String boom = ChallengeTestServer.challengeInfo(2, ",\"allin\":1,\"allin_start_user\":602,"
                + "\"boom\":{\"boom_status\":1,\"boom_start_time\":1000,\"boom_end_time\":1030,\"boom_total_time\":30}");
        server.reply("ala/challenge/getChallengeInfo", boom)
                .reply("ala/challenge/challengeAutoFail", "{\"error_code\":0}");
        // Registered before the room is entered, so the boom's chat tip is caught.
        List<String> chat = ChallengeTestServer.chatMessages();
        enterChallengeRoom(true);
        ChallengeTestServer.waitFor(() -> told.contains("before shown Bob"));
        ChallengeTestServer.advance(100);
        assertEquals(View.VISIBLE, rootView.findViewById(R.id.ala_challenge_allin_countdown).getVisibility());
        // The all-in countdown starts at 00:10 and loses a second for each second the clock is
        // advanced.
        assertEquals("00:10", text(R.id.ala_challenge_allin_countdown));
        // The boom covers the room with its frames and tells the chat.
        assertEquals(View.VISIBLE, rootView.findViewById(R.id.boom_frame_anim_view).getVisibility());
        // Its countdown badge waits ds6 below twice ds148 (the immersive status bar left in).
        View badge = (View) rootView.findViewById(R.id.boom_count_down_tv).getParent();
        // Expected top margin in pixels: twice ds148 plus ds6, as resolved on this device.
        int ds = activity.getResources().getDimensionPixelSize(R.dimen.ds148) * 2 + activity.getResources().getDimensionPixelSize(R.dimen.ds6);
        assertEquals(ds, ((android.view.ViewGroup.MarginLayoutParams) badge.getLayoutParams()).topMargin);
        assertTrue(chat.contains("13 Boom time! Every gift counts double now"));
        ChallengeTestServer.advance(1000);
        assertEquals("00:09", text(R.id.ala_challenge_allin_countdown));
        // Ten seconds into the boom (now 1010, end 1030), a poll leaves 20 seconds on its badge.
        server.reply("ala/challenge/getChallengeInfo", boom.replace("\"now_time\":1000", "\"now_time\":1010"));
        // Counting from here, the second reply must have been served after the reply with now_time
        // 1010 was written, even if a poll was already in flight.
        AtomicInteger polls = ChallengeTestServer.replies(1021112);
        ChallengeTestServer.advanceUntil(() -> polls.get() == 2);
        // boom_end_time 1030 minus now_time 1010 leaves 20 s, shown as 00:20.
        assertEquals("00:20", text(R.id.boom_count_down_tv));

        // On the host the close button asks for confirmation before leaving.
        rootView.findViewById(R.id.ala_challenge_close_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leaving now counts as losing the challenge. Leave anyway?", shadowMessage(confirm));
        AtomicInteger surrenders = ChallengeTestServer.replies(1021115);
        // Confirming sends challengeAutoFail with live 77 and challenge 9001; its reply is counted
        // on cmd 1021115.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ChallengeTestServer.waitFor(() -> surrenders.get() == 1);
        assertTrue(server.requests().contains("/ala/challenge/challengeAutoFail {live_id=77, challenge_id=9001}"));
    }

    private static String shadowMessage(AlertDialog dialog) {
        // Read through Robolectric's shadow, since AlertDialog has no public getter for its
        // message.
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }

    /** The next poll tells the game over; the split view then plays its way out. */
    private void endChallenge(String gameOver) throws Exception {
        // Writes the game-over reply, lets the delayed poll fetch it, waits for polling to stop,
        // then runs 1200 ms for the hide animation.
        server.reply("ala/challenge/getChallengeInfo", gameOver);
        ChallengeTestServer.advance(1000);
        ChallengeTestServer.waitFor(() -> !model.isPollingChallengeInfo());
        ChallengeTestServer.advance(1200);
    }

    @Test
    public void hostGetsTheRewardDialogAfterTheChallengeAndTheServersMessageOnAnError() throws Exception {
        // The result reply carries the reward dialog's title and content.
        server.reply("ala/challenge/getChallengeInfo", ChallengeTestServer.challengeInfo(2, ""))
                .reply("ala/challenge/getChallengeResult", "{\"error_code\":0,\"data\":{\"title\":\"You won 3 in a row\",\"content\":\"A frame for your portrait\"}}");
        enterChallengeRoom(true);
        ChallengeTestServer.waitFor(() -> told.contains("before shown Bob"));
        ChallengeTestServer.advance(1200);
        // Registered after the show, so it counts only the result requests made when challenges
        // end.
        AtomicInteger rewards = ChallengeTestServer.replies(1021114);
        // Lost, with a result type other than 2: the view leaves at once, showing the result.
        endChallenge(ChallengeTestServer.challengeInfo(4, ",\"challenge_ret\":3,\"challenge_ret_type\":1"));
        assertEquals("Lost", text(R.id.ala_challenge_result));
        ChallengeTestServer.waitFor(() -> rewards.get() == 1);
        // At the end the host asks for the result with the challenge id, its own id 501 as anchor
        // and live 77.
        assertTrue(server.requests().contains("/ala/challenge/getChallengeResult {challenge_id=9001, anchor_id=501, live_id=77}"));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals("You won 3 in a row", ((TextView) reward.findViewById(R.id.ala_challenge_reward_title)).getText().toString());
        // The OK button dismisses the reward dialog.
        reward.findViewById(R.id.ala_challenge_reward_ok).performClick();
        assertFalse(reward.isShowing());

        // The next challenge ends with no reward to give: the server's message is shown instead.
        server.reply("ala/challenge/getChallengeResult", "{\"error_code\":230011,\"error_msg\":\"No reward this time\"}")
                .reply("ala/challenge/getChallengeInfo", ChallengeTestServer.challengeInfo(2, "").replace("9001", "9002"));
        // A second live update naming challenge 9002 starts a new poll; the info reply was
        // rewritten with 9002 in place of 9001 to match it.
        AlaLiveShowData next = new AlaLiveShowData();
        next.mLiveInfo = new AlaLiveInfoData();
        next.mLiveInfo.challengeId = 9002;
        model.onUpdateLiveInfo(next);
        ChallengeTestServer.waitFor(() -> liveView.isActive());
        ChallengeTestServer.advance(1200);
        endChallenge(ChallengeTestServer.challengeInfo(4, "").replace("9001", "9002"));
        // The same counter now reaches 2 with the second result request; its nonzero error_code
        // makes the view toast error_msg instead of showing a dialog.
        ChallengeTestServer.waitFor(() -> rewards.get() == 2);
        assertEquals("No reward this time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frameAnimationDecodesEveryFrameInTurn() throws Exception {
        // Used on its own, with no challenge model or server involved.
        FrameAnimationView<String> frames = new FrameAnimationView<>(activity);
        List<String> decoded = Collections.synchronizedList(new ArrayList<>());
        AtomicBoolean stopped = new AtomicBoolean();
        // Three sources over 1500 ms; the decoder only records each source and returns null, so
        // the test checks just the decode order.
        frames.configure(new String[]{"frame1", "frame2", "frame3"}, 1500, false, source -> {
            decoded.add((String) source);
            return null;
        });
        frames.setOnFrameAnimationCallback(new FrameAnimationView.FrameAnimationCallback() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationStop() {
                stopped.set(true);
            }
        });
        frames.setBdUniqueId(BdUniqueId.gen());
        frames.startAnim();
        // waitFor runs the main looper a millisecond a turn until the stop callback fires; by then
        // every frame must have been decoded once, in order.
        ChallengeTestServer.waitFor(stopped::get);
        assertEquals(List.of("frame1", "frame2", "frame3"), decoded);
    }

    @Test
    public void bubbleOverThePkEntryCountsTheWaitingChallengers() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Three challengers who all asked just now, inside the minute for an answer.
        server.reply("ala/challenge/getDirectChallengerList", "{\"error_code\":0,\"data\":{\"user_list\":[{\"user_id\":701,\"start_challenge_time\":"
                + now + "},{\"user_id\":702,\"start_challenge_time\":" + now + "},{\"user_id\":703,\"start_challenge_time\":" + now + "}]}}");
        Button pkEntry = new Button(activity);
        LinearLayout sidePanel = new LinearLayout(activity);
        sidePanel.addView(pkEntry, new LinearLayout.LayoutParams(120, 60));
        rootView.addView(sidePanel);
        // Runs pending layout so the entry has a size and position before the bubble is anchored
        // to it.
        ShadowLooper.idleMainLooper();
        IAlaChallengeEntryBubble bubble = factory.newEntryBubbleView(pageContext);
        AtomicInteger clicks = new AtomicInteger();
        bubble.setClickListener(v -> clicks.incrementAndGet());
        model = factory.newModelController(pageContext);
        model.setLiveIdAndUserId(77, 501);
        // The count callback both updates the bubble and shows it anchored on the entry.
        model.setChallengerCountCallback(count -> {
            bubble.updateChallengerCount(count);
            bubble.showWindow(pkEntry);
        });
        model.getDirectChallengerList();
        ChallengeTestServer.waitFor(bubble::isShowing);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The count 3 comes from the three users in the list reply.
        assertEquals("3 anchors challenge you", ((TextView) popup.getContentView().findViewById(R.id.ala_challenger_count)).getText().toString());
        assertTrue(bubble.isCanShowEntryBubble());
        popup.getContentView().performClick();
        assertEquals(1, clicks.get());
        // A count of zero hides the bubble.
        bubble.updateChallengerCount(0);
        assertFalse(bubble.isShowing());
    }
}
