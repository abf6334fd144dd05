/*
 * Drives the live room activity under Robolectric from opening to leaving. Each test has
 * PluginTestSupport serve canned JSON replies for the room's request paths. It then opens the room
 * the way another screen would, by sending its config over MessageManager, waits for views to
 * appear, and checks what they show and the request lines recorded in PluginTestSupport.printed().
 * The static helpers (enterReply, AUDIENCE, LIST, openRoom, byLiveId, find, closeRooms) are shared
 * with AlaLiveRoomWatchTest. Every opened room is kept in OPENED so the @After method can tear
 * down those still alive before the server stops.
 */
package com.baidu.tieba.ala.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaLiveRoomTest {
    /**
     * Builds an enterLive reply for host 77 in which only the live id, screen direction and live
     * status vary; the cover and play URLs end in the id. In these tests direction 1 gives the
     * portrait layers with the host header, direction 2 gives the bottom panel and top bar, and
     * status 2 gives the end page. Other tests patch fields with String.replace, so fragments such
     * as "follow_status":0, "audience_count":321 and "interval":30} must stay spelled exactly as
     * here.
     */
    public static String enterReply(long liveId, int screenDirection, int liveStatus) {
        return "{\"error_code\":0,\"data\":{\"live_info\":{\"live_id\":" + liveId + ",\"user_id\":77,\"user_name\":\"host77\",\"group_id\":9,"
                + "\"live_type\":1,\"screen_direction\":" + screenDirection + ",\"live_status\":" + liveStatus + ",\"session_default\":1,"
                + "\"cover\":\"http://img/cover" + liveId + "\",\"description\":\"Evening songs\",\"audience_count\":321,\"join_count\":1500,"
                + "\"zan_count\":42,\"charm_count\":7,\"flower_count\":3,\"live_duration\":3725,"
                + "\"session_info\":{\"session_id\":\"5\",\"rtmp_url\":\"rtmp://play/" + liveId + "\"}},"
                + "\"user_info\":{\"user_id\":77,\"user_name\":\"host77\",\"portrait\":\"p77\",\"ala_id\":1077},"
                + "\"relation_info\":{\"follow_status\":0},\"location_info\":{\"location\":\"Harbour\"},\"interval\":30}}";
    }

    /**
     * Audience reply with two ranked fans, 501 and 502, and a count of 2. The portrait test waits
     * for the guest list to hold exactly these two children, and the watch tests tap the second
     * child to get fan502's card.
     */
    public static final String AUDIENCE = "{\"error_code\":0,\"data\":{\"audience_count\":2,\"interval\":30,\"initmacy_rank\":["
            + "{\"user_info\":{\"user_id\":501,\"user_name\":\"fan501\",\"portrait\":\"p501\"},\"rank_num\":1},"
            + "{\"user_info\":{\"user_id\":502,\"user_name\":\"fan502\",\"portrait\":\"p502\"},\"rank_num\":2}]}}";

    /**
     * Switch list in the order 900, 123, 901, so the room 123 sits in the middle. The swipe tests
     * move the pager to item 2 to reach 901 and back to item 1 for 123. Only 900 and 901 carry a
     * cover and a play URL.
     */
    public static final String LIST = "{\"error_code\":0,\"data\":{\"feed_list\":[{\"live_info\":{\"live_id\":900,\"user_id\":90,\"cover\":\"http://img/cover900\","
            + "\"session_info\":{\"rtmp_url\":\"rtmp://play/900\"}}},{\"live_info\":{\"live_id\":123,\"user_id\":77}},"
            + "{\"live_info\":{\"live_id\":901,\"user_id\":91,\"cover\":\"http://img/cover901\",\"session_info\":{\"rtmp_url\":\"rtmp://play/901\"}}}]}}";

    /**
     * Set only by tests that serve replies; it stays null in the refusal test, which is why
     * stopServer checks it.
     */
    private LiveServer server;

    /** The rooms a test opened; the bus outlives a test, so each room is destroyed after it. */
    static final List<ActivityController<AlaLiveRoomActivity>> OPENED = new ArrayList<>();

    /**
     * Rooms are torn down first, then the server is stopped.
     */
    @After
    public void stopServer() {
        closeRooms();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Visits every controller recorded since the last clear and skips rooms already destroyed, for
     * example one a test destroyed itself. A room the test only finished is still driven through
     * pause, stop and destroy here. Clearing the list afterwards keeps the next test from reaching
     * dead controllers.
     */
    public static void closeRooms() {
        for (ActivityController<AlaLiveRoomActivity> room : OPENED) {
            if (!room.get().isDestroyed()) {
                room.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    /**
     * The config goes over MessageManager as command 2002001, and the task answering it starts the
     * activity. The Intent Robolectric captured is then used to build the activity. If nothing was
     * started, started is null and the following line throws. If something else was started, the
     * assertion fails.
     */
    public static ActivityController<AlaLiveRoomActivity> openRoom(AlaLiveRoomActivityConfig config) {
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlaLiveRoomActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AlaLiveRoomActivity> controller = Robolectric.buildActivity(AlaLiveRoomActivity.class, started);
        // The controller is recorded before setup, so a room that throws during setup is still
        // closed by closeRooms.
        OPENED.add(controller);
        // setup() runs create, start, postCreate, resume and visible, so callers get a resumed
        // room whose views exist.
        return controller.setup();
    }

    public static AlaLiveRoomActivity open(AlaLiveRoomActivityConfig config) {
        return openRoom(config).get();
    }

    /**
     * Entering by live id alone. The from type frs_play shows up as from_type=frs_play in the
     * enterLive request line.
     */
    public static AlaLiveRoomActivityConfig byLiveId(long liveId) {
        AlaLiveInfoCoreData core = new AlaLiveInfoCoreData();
        core.liveID = liveId;
        return new AlaLiveRoomActivityConfig(RuntimeEnvironment.getApplication(), core, "frs_play", null, false, null);
    }

    /**
     * Generic return type, so callers can assign to a TextView or ViewGroup without a cast. It
     * returns null while the layer holding the id is not yet inflated, and the wait conditions
     * rely on that.
     */
    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Direction 1 and status 1 give a portrait room. The count text "2 watching" comes from the
     * audience reply's count of 2, not from the enter reply's 321. The follow button is visible
     * because follow_status is 0.
     */
    @Test
    public void opensAPortraitRoomByLiveIdAndShowsItsHostAudienceAndBars() throws Exception {
        server = PluginTestSupport.serve("ala/live/enterLive", enterReply(123, 1, 1), "ala/live/getAudienceInfo", AUDIENCE,
                "ala/recommend/getSwitchLives", LIST);
        AlaLiveRoomActivity activity = open(byLiveId(123));
        View decor = activity.getWindow().getDecorView();
        PluginTestSupport.waitFor(() -> find(decor, R.id.ala_liveroom_hostheader) != null && find(decor, R.id.ala_live_guest_listview) != null
                && ((ViewGroup) find(decor, R.id.ala_live_guest_listview)).getChildCount() == 2);

        // The enterLive line records the id, is_switch=0 for a room that was not reached by
        // swiping, and the from type of byLiveId.
        assertTrue(PluginTestSupport.printed().contains("/ala/live/enterLive {live_id=123, is_switch=0, from_type=frs_play}"));
        TextView hostName = find(decor, R.id.ala_liveroom_hostheader_guest);
        assertEquals("host77", hostName.getText().toString());
        assertEquals(View.VISIBLE, find(decor, R.id.ala_liveroom_hostheader_follow).getVisibility());
        assertEquals("2 watching", ((TextView) find(decor, R.id.ala_live_room_audience_count)).getText().toString());
        assertNotNull(find(decor, R.id.ala_liveroom_bottom_operation));
    }

    /**
     * Direction 2 replaces the host header with the bottom panel and top bar. There the id text
     * shows ala_id 1077, and the count text shows the enter reply's audience_count of 321.
     */
    @Test
    public void opensATurningRoomWithItsBottomPanelAndTopBar() throws Exception {
        server = PluginTestSupport.serve("ala/live/enterLive", enterReply(124, 2, 1), "ala/live/getAudienceInfo", AUDIENCE,
                "ala/recommend/getSwitchLives", LIST);
        AlaLiveRoomActivity activity = open(byLiveId(124));
        View decor = activity.getWindow().getDecorView();
        PluginTestSupport.waitFor(() -> find(decor, R.id.ala_liveroom_bottom_panel) != null && find(decor, R.id.tvLiveTitle) != null);
        assertEquals("ID: 1077", ((TextView) find(decor, R.id.ala_live_room_host_id_tv)).getText().toString());
        assertEquals("321 watching", ((TextView) find(decor, R.id.ala_live_room_host_audience_count_tv)).getText().toString());
        assertTrue(PluginTestSupport.printed().contains("/ala/live/enterLive {live_id=124"));
    }

    /**
     * The config carries no live info, so the room reads the entry URL instead. UName=Host77 is
     * sent lower-cased as uname=host77, and from=push becomes from_type=push.
     */
    @Test
    public void opensARoomByTheHostsUserNameOfTheEntryUrl() throws Exception {
        server = PluginTestSupport.serve("ala/live/enterLive", enterReply(125, 1, 1), "ala/live/getAudienceInfo", AUDIENCE,
                "ala/recommend/getSwitchLives", LIST);
        AlaLiveRoomActivityConfig config = new AlaLiveRoomActivityConfig(RuntimeEnvironment.getApplication(), null, null, null, false, null);
        config.getIntent().putExtra("live_entry_live_url", "tbLive://room?UName=Host77&from=push");
        AlaLiveRoomActivity activity = open(config);
        View decor = activity.getWindow().getDecorView();
        PluginTestSupport.waitFor(() -> find(decor, R.id.ala_liveroom_hostheader) != null);
        assertTrue(PluginTestSupport.printed().contains("/ala/live/enterLive {uname=host77, from_type=push}"));
        assertEquals("host77", ((TextView) find(decor, R.id.ala_liveroom_hostheader_guest)).getText().toString());
    }

    /**
     * Only enterLive is served, with status 2. The end page shows join_count 1500 as the watch
     * number, live_duration 3725 seconds as 1:02:05 (3600 + 120 + 5), and zan_count 42 as the
     * likes.
     */
    @Test
    public void anEndedLiveShowsTheEndPageWithTheFiguresOfTheReply() throws Exception {
        server = PluginTestSupport.serve("ala/live/enterLive", enterReply(126, 1, 2));
        AlaLiveRoomActivity activity = open(byLiveId(126));
        View decor = activity.getWindow().getDecorView();
        PluginTestSupport.waitFor(() -> find(decor, R.id.tvLiveEndWatchNum) != null);
        assertEquals("1500", ((TextView) find(decor, R.id.tvLiveEndWatchNum)).getText().toString());
        assertEquals("1:02:05", ((TextView) find(decor, R.id.tvLiveEndUseTime)).getText().toString());
        assertEquals("42", ((TextView) find(decor, R.id.tvLiveEndZanNum)).getText().toString());
        assertEquals("Live ended", ((TextView) find(decor, R.id.tvLiveEndTitle)).getText().toString());
    }

    /**
     * A non-zero error_code makes the room toast the reply's error_msg and finish. waitFor polls
     * isFinishing because the reply comes back asynchronously.
     */
    @Test
    public void aLiveTheServerDoesNotKnowShowsItsErrorAndCloses() throws Exception {
        server = PluginTestSupport.serve("ala/live/enterLive", "{\"error_code\":210001,\"error_msg\":\"The live does not exist\"}");
        AlaLiveRoomActivity activity = open(byLiveId(404));
        PluginTestSupport.waitFor(activity::isFinishing);
        assertEquals("The live does not exist", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Registering any task for command 2913060, even one that answers null, makes the room finish
     * before setup returns, so no reply is served. The finally block unregisters the task so later
     * tests can open rooms.
     */
    @Test
    public void aRoomIsRefusedWhileTheUserIsHosting() {
        MessageManager.getInstance().registerTask(new com.baidu.adp.framework.task.CustomMessageTask(2913060, message -> null));
        try {
            AlaLiveRoomActivity activity = open(byLiveId(127));
            assertTrue(activity.isFinishing());
            assertTrue(org.robolectric.shadows.ShadowToast.showedToast("You are hosting a live and cannot watch another one"));
        } finally {
            MessageManager.getInstance().unRegisterTask(2913060);
        }
    }

    @Test
    public void leavingTheRoomQuitsTheLiveAndTellsTheOtherAreas() throws Exception {
        // follow_status is set to 1 so that a single back key finishes the room. In the unfollowed
        // case in AlaLiveRoomWatchTest, back opens a dialog instead.
        server = PluginTestSupport.serve("ala/live/enterLive", enterReply(128, 1, 1).replace("\"follow_status\":0", "\"follow_status\":1"),
                "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST);
        java.util.List<Integer> heard = new java.util.ArrayList<>();
        for (int cmd : new int[]{2913004, 2913072}) {
            MessageManager.getInstance().registerListener(new com.baidu.adp.framework.listener.CustomMessageListener(cmd) {
                @Override
                public void onMessage(com.baidu.adp.framework.message.CustomResponsedMessage<?> message) {
                    heard.add(message.getCmd());
                }
            });
        }
        AlaLiveRoomActivity activity = open(byLiveId(128));
        View decor = activity.getWindow().getDecorView();
        PluginTestSupport.waitFor(() -> find(decor, R.id.ala_liveroom_hostheader) != null);
        // The key goes straight to onKeyDown, so the activity's own back handling decides whether
        // it finishes.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/ala/live/quitLive {live_id=128}"));
        assertTrue(heard.contains(2913004));
        assertTrue(heard.contains(2913072));
    }

    /**
     * A second room for the same live finishes the first one as soon as it opens. A response on
     * command 2016517 then finishes the remaining room.
     */
    @Test
    public void aNewRoomClosesTheOlderOneAnd2016517FinishesIt() throws Exception {
        server = PluginTestSupport.serve("ala/live/enterLive", enterReply(129, 1, 1), "ala/live/getAudienceInfo", AUDIENCE,
                "ala/recommend/getSwitchLives", LIST);
        AlaLiveRoomActivity first = open(byLiveId(129));
        View decor = first.getWindow().getDecorView();
        PluginTestSupport.waitFor(() -> find(decor, R.id.ala_liveroom_hostheader) != null);
        AlaLiveRoomActivity second = open(byLiveId(129));
        assertTrue(first.isFinishing());
        assertTrue(!second.isFinishing());
        MessageManager.getInstance().dispatchResponsedMessage(new com.baidu.adp.framework.message.CustomResponsedMessage<>(2016517));
        assertTrue(second.isFinishing());
    }
}
