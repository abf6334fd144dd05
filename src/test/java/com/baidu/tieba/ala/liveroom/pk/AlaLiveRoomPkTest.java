/*
 * Tests the PK controller, obtained by running task 2913080 with a page context and placed in a
 * side panel for live 77, against a ChallengeTestServer. The tests check the requests made, the
 * control button's label, the score texts, the chat tips and the toasts. setUp sets the match
 * timeout (30000 ms) and the check interval (2000 ms) in AlaSyncSettings before each test.
 * ChallengeTestServer.replies counters let a test wait for replies by message number, and advance
 * or advanceUntil step through those intervals. tearDown destroys pk, so each test must call
 * enterRoom.
 */
package com.baidu.tieba.ala.liveroom.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.cardpk.IAlaLiveRoomPkController;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.im.ALALivingImModel;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.challenge.ChallengeTestServer;
import com.baidu.tieba.ala.liveroom.pk.view.AlaPkProgressView;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AlaLiveRoomPkTest {
    /**
     * JSON fragment naming user 501 Anna as this side and 602 Bob (live 88) as the rival; pkInfo
     * splices it into every PK reply, so every tip names Bob.
     */
    private static final String BOB = "\"my_user_data\":{\"user_info\":{\"user_id\":501,\"user_name\":\"Anna\"}},\"pked_user_data\":{\"user_info\":{\"user_id\":602,\"user_name\":\"Bob\",\"portrait\":\"p-bob\"},"
            + "\"live_info\":{\"live_id\":88}}";
    /**
     * A match reply with has_matched 0 and pk_status 3, meaning no rival has been found yet.
     */
    private static final String MATCHING = "{\"error_code\":0,\"data\":{\"has_matched\":0,\"pk_info\":{\"pk_status\":3}}}";
    private ChallengeTestServer server;
    private IAlaLiveRoomPkController pk;
    private LinearLayout sidePanel;
    private List<String> imTips;

    @Before
    public void setUp() throws Exception {
        server = new ChallengeTestServer();
        imTips = ChallengeTestServer.chatMessages();
        // These are fields of a shared singleton, so they are reset before every test; two tests
        // lower the timeout to 5000 ms, and without this reset the change would carry over.
        AlaSyncSettings.getInstance().mSyncData.alaLivePkMatchTimeOut = 30000;
        AlaSyncSettings.getInstance().mSyncData.alaLivePkCheckInterval = 2000;
    }

    @After
    public void tearDown() {
        pk.onDestroy();
        server.stop();
    }

    /**
     * Builds the pk_info object for PK 300 with the given status and scores and left_time 120.
     * extra is pasted raw after BOB, so it must start with a comma, as in
     * ",\"pk_ret\":2,\"pk_ret_type\":1".
     */
    private static String pkInfo(int status, long myScore, long pkedScore, String extra) {
        return "{\"pk_id\":300,\"pk_status\":" + status + ",\"my_user_score\":" + myScore + ",\"pked_user_score\":" + pkedScore
                + ",\"left_time\":120," + BOB + extra + "}";
    }

    /** The PK controller of task 2913080 in the room of live 77, its view in the side panel, as a host room has it. */
    private void enterRoom(long pkId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TbPageContext<Activity> pageContext = new TbPageContext<>(activity, activity, BdUniqueId.gen());
        pk = MessageManager.getInstance().runTask(2913080, IAlaLiveRoomPkController.class, pageContext).getData();
        pk.initData(new ALALivingImModel(), true, false);
        sidePanel = new LinearLayout(activity);
        // The controller's root view goes into the side panel so that text(id) and findViewById
        // reach its children.
        sidePanel.addView(pk.getRootView());
        activity.setContentView(sidePanel);
        AlaLiveShowData showData = new AlaLiveShowData();
        showData.mLiveInfo = new AlaLiveInfoData();
        showData.mLiveInfo.live_id = 77;
        // With pkId 0 the room starts with no PK and the button reads "Start PK"; with 300 the
        // controller asks for that PK's info, as the surrender test waits for.
        showData.mLiveInfo.pkId = pkId;
        showData.mUserInfo = new AlaLiveUserInfoData();
        showData.mUserInfo.portrait = "p-anna";
        pk.onEnterCurrentLiveRoom(null, showData);
    }

    private String text(int id) {
        // Every id passed here must be a TextView in the panel, or the cast fails.
        return ((TextView) sidePanel.findViewById(id)).getText().toString();
    }

    @Test
    public void hostMatchesARivalAndThePkIsPolledUntilItEnds() throws Exception {
        server.reply("ala/pk/matchLive", MATCHING);
        // The counters are taken before enterRoom so that no reply is missed.
        AtomicInteger matchReplies = ChallengeTestServer.replies(1021083);
        AtomicInteger infoReplies = ChallengeTestServer.replies(1021086);
        enterRoom(0);
        assertEquals("Start PK", text(R.id.ala_liveroom_pk_control));

        sidePanel.findViewById(R.id.ala_liveroom_pk_control).performClick();
        ChallengeTestServer.waitFor(() -> matchReplies.get() == 1);
        assertTrue(server.requests().contains("/ala/pk/matchLive {live_id=77}"));
        assertEquals("Stop matching", text(R.id.ala_liveroom_pk_control));

        // No rival yet: matching is asked again after the check interval, and now a rival is found.
        server.reply("ala/pk/matchLive", "{\"error_code\":0,\"data\":{\"has_matched\":1,\"pk_info\":" + pkInfo(1, 0, 0, "") + "}}")
                .reply("ala/pk/getLivePkInfo", "{\"error_code\":0,\"data\":{\"pk_info\":" + pkInfo(1, 1500, 900, "") + "}}");
        // After the check interval, the second matchLive reply has has_matched 1, and the PK info
        // is then fetched with just_core=0.
        ChallengeTestServer.advanceUntil(() -> infoReplies.get() == 1);
        assertTrue(imTips.contains("13 Matched with Bob, the PK begins"));
        assertTrue(server.requests().contains("/ala/pk/getLivePkInfo {pk_id=300, just_core=0, live_id=77}"));
        // The "matched" countdown covers the panel for four seconds; then the scores show.
        ChallengeTestServer.advance(4500);
        // Scores 1500 and 900 show as "1,500" and "900", and the compare text gives 1500 - 900 =
        // 600, "Ahead by 600".
        assertEquals("1,500", text(R.id.ala_liveroom_pkinfo_leftscore));
        assertEquals("900", text(R.id.ala_liveroom_pkinfo_rightscore));
        assertEquals("Ahead by 600", text(R.id.ala_liveroom_pkinfo_compare));
        assertEquals(View.VISIBLE, sidePanel.findViewById(R.id.ala_liveroom_pkinfo_countdown).getVisibility());
        assertEquals("Surrender", text(R.id.ala_liveroom_pk_control));

        // pk_status 2 with pk_ret 2 ends the PK; the second tip reports the 1500 to 900 win and 15
        // points.
        server.reply("ala/pk/getLivePkInfo", "{\"error_code\":0,\"data\":{\"pk_info\":" + pkInfo(2, 1500, 900, ",\"pk_ret\":2,\"pk_ret_type\":1") + "}}");
        ChallengeTestServer.advanceUntil(() -> imTips.size() == 2);
        assertEquals("13 The PK ended 1500 to 900: you beat Bob and earn 15 points", imTips.get(1));
        int polled = server.count("ala/pk/getLivePkInfo");
        // 2500 ms is more than the 2000 ms interval, so an equal count shows polling stopped once
        // the PK ended.
        ChallengeTestServer.advance(2500);
        assertEquals(polled, server.count("ala/pk/getLivePkInfo"));
        // The host leaving now surrenders nothing: the PK is over.
        pk.onQuiteCurrentLiveRoom();
        // Idling before and after the sleep lets any surrender request be made and logged before
        // it is counted.
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(0, server.count("ala/pk/surrenderLive"));
    }

    @Test
    public void matchThatTimesOutIsQuitAndToldWhileAnEndedMatchIsJoined() throws Exception {
        AlaSyncSettings.getInstance().mSyncData.alaLivePkMatchTimeOut = 5000;
        server.reply("ala/pk/matchLive", MATCHING).reply("ala/pk/quitMatchLive", "{\"error_code\":0}");
        AtomicInteger matchReplies = ChallengeTestServer.replies(1021083);
        AtomicInteger quitReplies = ChallengeTestServer.replies(1021084);
        enterRoom(0);
        sidePanel.findViewById(R.id.ala_liveroom_pk_control).performClick();
        // 5100 ms is just past the lowered 5000 ms timeout, so the match is quit with
        // quit_type=timeout.
        ChallengeTestServer.advance(5100);
        ChallengeTestServer.waitFor(() -> quitReplies.get() == 1);
        assertEquals("No rival found in time, matching stopped", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().contains("/ala/pk/quitMatchLive {live_id=77, quit_type=timeout}"));
        assertEquals("Start PK", text(R.id.ala_liveroom_pk_control));

        // Stopping a match the server had just made (146101) joins its PK instead.
        server.reply("ala/pk/quitMatchLive", "{\"error_code\":146101,\"error_msg\":\"Matched already\",\"data\":{\"pk_info\":" + pkInfo(1, 0, 0, "") + "}}");
        int matches = matchReplies.get();
        sidePanel.findViewById(R.id.ala_liveroom_pk_control).performClick();
        ChallengeTestServer.waitFor(() -> matchReplies.get() == matches + 1);
        assertEquals("Stop matching", text(R.id.ala_liveroom_pk_control));
        sidePanel.findViewById(R.id.ala_liveroom_pk_control).performClick();
        ChallengeTestServer.waitFor(() -> quitReplies.get() == 2);
        assertTrue(pk.isPking());
        assertTrue(imTips.contains("13 Matched with Bob, the PK begins"));
    }

    @Test
    public void aMatchAfterARefusedOneStillTimesOut() throws Exception {
        AlaSyncSettings.getInstance().mSyncData.alaLivePkMatchTimeOut = 5000;
        // Error 110 refuses the match, and its error_msg is shown as a toast.
        server.reply("ala/pk/matchLive", "{\"error_code\":110,\"error_msg\":\"Matching is closed now\"}").reply("ala/pk/quitMatchLive", "{\"error_code\":0}");
        AtomicInteger matchReplies = ChallengeTestServer.replies(1021083);
        AtomicInteger quitReplies = ChallengeTestServer.replies(1021084);
        enterRoom(0);
        sidePanel.findViewById(R.id.ala_liveroom_pk_control).performClick();
        ChallengeTestServer.waitFor(() -> matchReplies.get() == 1);
        assertEquals("Matching is closed now", ShadowToast.getTextOfLatestToast());

        server.reply("ala/pk/matchLive", MATCHING);
        sidePanel.findViewById(R.id.ala_liveroom_pk_control).performClick();
        // The second match, made after the refusal, must still time out after 5000 ms.
        ChallengeTestServer.advance(5100);
        ChallengeTestServer.waitFor(() -> quitReplies.get() == 1);
        assertEquals("No rival found in time, matching stopped", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void surrenderRefusedWithAnErrorNumberShowsTheServersMessage() throws Exception {
        server.reply("ala/pk/getLivePkInfo", "{\"error_code\":0,\"data\":{\"pk_info\":" + pkInfo(1, 100, 200, "") + "}}")
                .reply("ala/pk/surrenderLive", "{\"error_code\":146200,\"error_msg\":\"The PK has already ended\"}");
        AtomicInteger surrenderReplies = ChallengeTestServer.replies(1021085);
        AtomicInteger infoReplies = ChallengeTestServer.replies(1021086);
        enterRoom(300);
        ChallengeTestServer.waitFor(() -> infoReplies.get() == 1);
        assertEquals("Surrender", text(R.id.ala_liveroom_pk_control));
        sidePanel.findViewById(R.id.ala_liveroom_pk_control).performClick();
        // The surrender click opens a confirm dialog; only its positive button sends surrenderLive
        // for PK 300.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ChallengeTestServer.waitFor(() -> surrenderReplies.get() == 1);
        assertTrue(server.requests().contains("/ala/pk/surrenderLive {pk_id=300}"));
        // Error 146200 is not swallowed: its error_msg is shown as the toast.
        assertEquals("The PK has already ended", ShadowToast.getTextOfLatestToast());
    }
}
