/*
 * Covers a room while it is being watched: swiping through the switch list, timed audience and
 * live-info polls, following, likes, play levels, the first-entry guide, entries placed by other
 * areas, the credit check, reports and the leave dialog. Unlike AlaLiveRoomTest, it runs its own
 * LiveServer over a temporary directory, and serve writes each reply as a file at its path, so a
 * later serve can change one path's reply in the middle of a test. Time is driven by hand: await
 * idles the main looper 10 ms per check, and later jumps ahead across the 30 s intervals. Stubbed
 * tasks and listeners register undo steps, which tearDown runs after closing the rooms. requests()
 * reads only the output printed since this instance was built.
 */
package com.baidu.tieba.ala.liveroom;

import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.AUDIENCE;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.LIST;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.openRoom;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.byLiveId;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.enterReply;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.adp.framework.task.MessageTask;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.redpacket.IAlaRedPacketEnterView;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.zan.HeartSurfaceView;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tbadk.core.sharedPref.SharedPrefHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.liveroom.livePager.AlaLoopViewPager;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.tbadkCore.LikeReturnData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.LiveServer;

/** Watching a room: swiping, refreshes, following, likes, levels, overlays, the credit check, reports and leaving. */
@RunWith(RobolectricTestRunner.class)
public class AlaLiveRoomWatchTest {
    private LiveServer server;
    /**
     * Root directory the server reads replies from; it is created by the first serve call of a
     * test.
     */
    private Path data;
    /**
     * Restore steps for tasks and listeners this test changed on the shared MessageManager.
     * tearDown runs them in the order they were added.
     */
    private final List<Runnable> undo = new ArrayList<>();
    /** Where this test's output starts. */
    private final int mark = PluginTestSupport.printed().length();

    /**
     * The order is: rooms destroyed, stubs and listeners put back, server stopped, then the
     * tb.account property removed, which only the follow test sets.
     */
    @After
    public void tearDown() {
        AlaLiveRoomTest.closeRooms();
        for (Runnable step : undo) {
            step.run();
        }
        if (server != null) {
            server.stop();
        }
        System.clearProperty("tb.account");
    }

    /** Serves the replies (path, body pairs); a later call replaces the replies of its paths. */
    private void serve(String... pathsAndReplies) throws IOException {
        // Only the first call in a test creates the directory and the server and points tb.server
        // at the server's address. Later calls only rewrite files.
        if (server == null) {
            data = Files.createTempDirectory("room-data");
            server = new LiveServer(0, data);
            System.setProperty("tb.server", server.address());
        }
        // Arguments come as path and body pairs. For example, ("ala/live/enterLive", body) writes
        // body in UTF-8 to data/ala/live/enterLive, replacing any earlier reply. An odd count
        // makes pathsAndReplies[i + 1] throw.
        for (int i = 0; i < pathsAndReplies.length; i += 2) {
            Path file = data.resolve(pathsAndReplies[i]);
            Files.createDirectories(file.getParent());
            Files.write(file, pathsAndReplies[i + 1].getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Opens the room and waits for its host header. */
    private static View openAndWait(long liveId) throws InterruptedException {
        // The host header exists only once the enterLive reply has arrived, and only in portrait
        // rooms, so this helper fits replies with direction 1.
        View decor = openRoom(byLiveId(liveId)).get().getWindow().getDecorView();
        await(() -> find(decor, R.id.ala_liveroom_hostheader) != null);
        return decor;
    }

    /** Lets the room's time run (the player's and the server's replies come meanwhile) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each check first advances the main looper by 10 ms, so posted and delayed UI work runs
        // between checks. PluginTestSupport.waitFor decides how long to keep trying.
        PluginTestSupport.waitFor(() -> {
            later(10);
            return condition.getAsBoolean();
        });
    }

    private static void later(long millis) {
        // Runs the main-looper tasks that fall due within the time and moves the shadow clock on.
        // This lets the tests cross 30 s polling intervals without waiting in real time.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    /** What the server was sent during this test. */
    private String requests() {
        // Lines printed by earlier tests in the same JVM lie before mark, so they can never
        // satisfy sent().
        return PluginTestSupport.printed().substring(mark);
    }

    private boolean sent(String request) {
        return requests().contains(request);
    }

    private static String text(View root, int id) {
        TextView view = find(root, id);
        // Returns null instead of throwing when the view is absent, so await conditions can
        // compare it with a constant's equals.
        return view == null ? null : view.getText().toString();
    }

    /** The first view of the class under the root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        // Depth-first pre-order search: the root itself comes first, then each child's subtree in
        // child order. closeButton depends on this order to get the first ImageView under the
        // player.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The background of the pager's page that shows the cover, or null. */
    private static View coverOf(ViewGroup pager, String url) {
        // Searches only the pages the pager currently holds and matches them by cover URL, not by
        // index. Null therefore means no held page shows that cover yet.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View cover = pager.getChildAt(i).findViewById(R.id.ala_liveroom_background_img);
            if (cover != null && url.equals(((TbImageView) cover).getUrl())) {
                return cover;
            }
        }
        return null;
    }

    private static void tap(View view) {
        tapAt(view, 5, 5);
    }

    /**
     * DOWN and UP at the same point, 50 ms apart and dispatched from the given view, which makes a
     * short tap rather than a drag or a long press.
     */
    private static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The guide of the first entries is taken as seen. */
    static void guideSeen() {
        // Both keys true means the guide is not shown, so the pager can be swiped. In
        // theFirstEntriesShowTheGuide... the first entry leaves CLEAR true and NEW false, and the
        // guide only stays away once both are true.
        SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_NEW", true);
        SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_CLEAR", true);
    }

    /** Screens the room asks the host to open (2002001), instead of opening them. */
    private List<IntentConfig> screensOpened() {
        // Replaces the 2002001 task with one that records the config and returns null, so nothing
        // is started and the test reads the config directly. It has to be called after the room is
        // open, because openRoom needs the real task to start the activity.
        List<IntentConfig> opened = new ArrayList<>();
        provide(2002001, message -> {
            opened.add((IntentConfig) message.getData());
            return null;
        });
        return opened;
    }

    /** Answers a task of another area for this test. */
    private void provide(int cmd, CustomMessageTask.CustomRunnable<Object> runnable) {
        // The task registered before is kept, and the undo step puts it back, or unregisters the
        // command if there was none. The tests check the result right after performClick, so they
        // rely on the SYNCHRONIZED type for the runnable to have run by then.
        MessageTask before = MessageManager.getInstance().findTask(cmd);
        CustomMessageTask task = new CustomMessageTask(cmd, runnable);
        task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(task);
        undo.add(() -> {
            if (before != null) {
                MessageManager.getInstance().registerTask(before);
            } else {
                MessageManager.getInstance().unRegisterTask(cmd);
            }
        });
    }

    /**
     * Records the data of each response on cmd. The undo step unregisters the listener, so it does
     * not keep collecting in later tests.
     */
    private List<Object> heard(int cmd) {
        List<Object> heard = new ArrayList<>();
        CustomMessageListener listener = new CustomMessageListener(cmd) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                heard.add(message.getData());
            }
        };
        MessageManager.getInstance().registerListener(listener);
        undo.add(() -> MessageManager.getInstance().unRegisterListener(listener));
        return heard;
    }

    /**
     * With LIST, items 0, 1 and 2 hold 900, 123 and 901, and 123 is current. Moving to item 2 must
     * quit 123 and enter 901 with is_switch=1, and moving back to item 1 must quit 901 and enter
     * 123 again.
     */
    @Test
    public void swipingEntersTheNextAndThePreviousRoomOfTheList() throws Exception {
        guideSeen();
        serve("ala/live/enterLive", enterReply(123, 1, 1), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST);
        View decor = openAndWait(123);
        await(() -> sent("/ala/recommend/getSwitchLives"));
        AlaLoopViewPager pager = first(decor, AlaLoopViewPager.class);
        // the list arrived: the page below shows the next live's cover while it loads
        await(() -> coverOf(pager, "http://img/cover901") != null && coverOf(pager, "http://img/cover900") != null);

        // The enterLive file is rewritten before the swipe, so room 901 is answered with host91.
        // Until that reply is applied, 901's cover stays visible; afterwards it turns GONE.
        serve("ala/live/enterLive", enterReply(901, 1, 1).replace("host77", "host91"));
        pager.setCurrentItem(2, false);
        View cover = coverOf(pager, "http://img/cover901");
        assertEquals(View.VISIBLE, cover.getVisibility());
        await(() -> "host91".equals(text(decor, R.id.ala_liveroom_hostheader_guest)) && cover.getVisibility() == View.GONE);
        assertTrue(sent("/ala/live/quitLive {live_id=123}"));
        assertTrue(sent("/ala/live/enterLive {live_id=901, is_switch=1"));

        // Rewritten again so that returning to 123 gets its own host77 reply.
        serve("ala/live/enterLive", enterReply(123, 1, 1));
        pager.setCurrentItem(1, false);
        await(() -> "host77".equals(text(decor, R.id.ala_liveroom_hostheader_guest)));
        assertTrue(sent("/ala/live/quitLive {live_id=901}"));
        assertTrue(sent("/ala/live/enterLive {live_id=123, is_switch=1"));
    }

    /** Opens room 123 and waits for its list of lives: the page below shows the next one's cover (901). */
    private View openWithTheList(String list) throws Exception {
        guideSeen();
        serve("ala/live/enterLive", enterReply(123, 1, 1), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", list);
        View decor = openAndWait(123);
        // The 901 cover appearing on a page shows that the list reply has reached the pager.
        await(() -> coverOf(first(decor, AlaLoopViewPager.class), "http://img/cover901") != null);
        return decor;
    }

    @Test
    public void swipingBetweenAPortraitAndATurningRoomGivesEachItsOwnLayersAndTabs() throws Exception {
        // The list tells that 901 turns: the swipe readies its layers before the enter reply.
        View decor = openWithTheList(LIST.replace("\"live_id\":901,", "\"live_id\":901,\"screen_direction\":2,"));
        AlaLoopViewPager pager = first(decor, AlaLoopViewPager.class);

        // user_id 91 lets the request checks below tell the entered host from host 77 of the room
        // that was left.
        serve("ala/live/enterLive", enterReply(901, 2, 1).replace("\"user_id\":77", "\"user_id\":91"));
        pager.setCurrentItem(2, false);
        // A turning room brings up the bottom panel and top operation bar and removes the portrait
        // host header.
        await(() -> find(decor, R.id.ala_liveroom_bottom_panel) != null && find(decor, R.id.ala_liveroom_top_operation) != null);
        assertNull(find(decor, R.id.ala_liveroom_hostheader));
        // Its tabs ask for the entered live alone, not for the one left.
        await(() -> sent("/ala/web/rank/getRankList {rank_type=charm, user_id=91,"));
        assertTrue(sent("/ala/user/getUserInfoWithRecord {user_id=91, live_id=901}") && sent("/ala/live/getRecGameLive {live_id=901}"));
        // None of the tab requests may name the room that was left, whether by user 77 or by live
        // 123.
        assertFalse(sent("getUserInfoWithRecord {user_id=77") || sent("getRecGameLive {live_id=123}") || sent("getRankList {rank_type=charm, user_id=77"));

        serve("ala/live/enterLive", enterReply(123, 1, 1));
        // Swiping back to the portrait room 123 has to remove both turning layers again.
        pager.setCurrentItem(1, false);
        await(() -> find(decor, R.id.ala_liveroom_hostheader) != null);
        assertNull(find(decor, R.id.ala_liveroom_top_operation));
        assertNull(find(decor, R.id.ala_liveroom_bottom_panel));
    }

    /** Takes the like hearts off the room: their drawing threads sleep through SystemClock, which runs the test's clock ahead. */
    private static void stopHearts(View decor) throws InterruptedException {
        // The search is repeated after each removal, so every HeartSurfaceView under the decor is
        // taken off, however many there are. The 400 ms sleep is real time, giving their threads
        // time to end before the test moves the clock.
        for (HeartSurfaceView hearts = first(decor, HeartSurfaceView.class); hearts != null; hearts = first(decor, HeartSurfaceView.class)) {
            ((ViewGroup) hearts.getParent()).removeView(hearts);
        }
        Thread.sleep(400);
    }

    private int audiencePolls(long liveId) {
        // Splitting with limit -1 keeps trailing empty pieces, so n occurrences always give n + 1
        // pieces. For example, two polls give 3 pieces and a count of 2. The comma after the id
        // keeps live 901 from matching 9010.
        return requests().split("/ala/live/getAudienceInfo \\{live_id=" + liveId + ",", -1).length - 1;
    }

    @Test
    public void theAudienceIsPolledOnceAnIntervalUntilTheRoomIsClosed() throws Exception {
        View decor = openWithTheList(LIST);
        AlaLoopViewPager pager = first(decor, AlaLoopViewPager.class);
        // The swipe asks for the audience, and so does the entered room.
        serve("ala/live/enterLive", enterReply(901, 1, 1).replace("host77", "host91"));
        pager.setCurrentItem(2, false);
        // At least two polls are counted once 901 is entered: one from the swipe and one from the
        // entered room.
        await(() -> "host91".equals(text(decor, R.id.ala_liveroom_hostheader_guest)) && audiencePolls(901) >= 2);
        // The hearts come off first because their threads move the clock. The 1 s step and the
        // real sleep let outstanding replies land before the baseline is counted.
        stopHearts(decor);
        later(1000);
        Thread.sleep(300);
        int asked = audiencePolls(901);
        // One interval of 30 s, the interval of the replies, must add exactly one poll.
        later(30000);
        Thread.sleep(500);
        assertEquals(asked + 1, audiencePolls(901));

        // A poll is under way when the close a newer room sends (2913011) arrives: its reply starts no other.
        later(30500);
        MessageManager.getInstance().dispatchResponsedMessage(new com.baidu.tieba.ala.liveroom.messages.AlaCloseLiveRoomResponsedMessage());
        Thread.sleep(500);
        int polled = audiencePolls(901);
        // Three more intervals without a new poll show that the polling chain has stopped, not
        // just skipped one turn.
        for (int i = 0; i < 3; i++) {
            later(30000);
            Thread.sleep(300);
        }
        assertEquals(polled, audiencePolls(901));
    }

    @Test
    public void theLiveInfoIsRefreshedWhileWatchingUntilTheReplySaysTheLiveEnded() throws Exception {
        serve("ala/live/enterLive", enterReply(130, 2, 1), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST,
                "ala/live/getLiveInfo", enterReply(130, 2, 1).replace("\"audience_count\":321", "\"audience_count\":654"));
        View decor = openRoom(byLiveId(130)).get().getWindow().getDecorView();
        // The enter reply's 321 shows first. After 30 s, the getLiveInfo reply with 654 replaces
        // it.
        await(() -> "321 watching".equals(text(decor, R.id.ala_live_room_host_audience_count_tv)));

        later(30000);
        await(() -> "654 watching".equals(text(decor, R.id.ala_live_room_host_audience_count_tv)));
        assertTrue(sent("/ala/live/getLiveInfo {live_id=130, from_type=frs_play"));

        // Status 2 with join_count 1700. The next refresh must switch to the end page using this
        // reply's 1700 rather than the enter reply's 1500, and broadcast 2913004 exactly once.
        serve("ala/live/getLiveInfo", enterReply(130, 2, 2).replace("\"join_count\":1500", "\"join_count\":1700"));
        List<Object> closed = heard(2913004);
        later(30000);
        await(() -> find(decor, R.id.tvLiveEndWatchNum) != null);
        assertEquals("1700", text(decor, R.id.tvLiveEndWatchNum));
        assertEquals(1, closed.size());
    }

    @Test
    public void theHostIsFollowedFromTheReminderAndTheHeaderAndThePushIsSwitchedOn() throws Exception {
        // tb.account is set to 5 for this test only; tearDown clears it.
        System.setProperty("tb.account", "5");
        guideSeen();
        serve("ala/live/enterLive", enterReply(131, 1, 1), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST,
                "ala/relation/follow", "{\"error_code\":110,\"error_msg\":\"Try again later\"}", "ala/relation/globalSwitchPush", "{\"error_code\":0}");
        View decor = openAndWait(131);
        // The hearts' drawing threads sleep through SystemClock, which runs the test's clock ahead; off the
        // screen they stop, and the reminder keeps the time the test gives it.
        HeartSurfaceView hearts = first(decor, HeartSurfaceView.class);
        ((ViewGroup) hearts.getParent()).removeView(hearts);
        Thread.sleep(400);

        // Ten seconds of room time bring up the follow reminder for this unfollowed host.
        later(10000);
        await(() -> find(decor, R.id.ala_liveroom_follow_remind_attention) != null);
        assertEquals("host77", text(decor, R.id.ala_liveroom_follow_remind_hostname));
        // The first follow fails with error 110. The toast shows the reply's error_msg, the
        // header's follow button stays visible, and no push switch is requested.
        find(decor, R.id.ala_liveroom_follow_remind_attention).performClick();
        await(() -> ShadowToast.showedToast("Try again later"));
        assertTrue(sent("/ala/relation/follow {user_id=77, portrait=p77, in_live=1}"));
        assertEquals(View.VISIBLE, find(decor, R.id.ala_liveroom_hostheader_follow).getVisibility());
        assertFalse(sent("/ala/relation/globalSwitchPush"));

        // With error 0, following from the header succeeds and globalSwitchPush is sent with
        // switch=1 and an empty user_id.
        serve("ala/relation/follow", "{\"error_code\":0}");
        find(decor, R.id.ala_liveroom_hostheader_follow).performClick();
        await(() -> sent("/ala/relation/globalSwitchPush {user_id=, switch=1}"));
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.ala_attention_success_toast)));
    }

    @Test
    public void aTapLikesTheLiveAtMostOnceASecondAndShowsAHeart() throws Exception {
        guideSeen();
        // follow_status 1 keeps the follow reminder away from the tapped area.
        serve("ala/live/enterLive", enterReply(132, 1, 1).replace("\"follow_status\":0", "\"follow_status\":1"), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST,
                "ala/live/zan", "{\"error_code\":0}");
        View decor = openAndWait(132);
        HeartSurfaceView hearts = first(decor, HeartSurfaceView.class);
        assertEquals(View.VISIBLE, hearts.getVisibility());

        // A finger on the video between the host's header and the room's messages
        View liveView = first(decor, AlaLiveView.class);
        // The tap lands halfway across and a third of the way down the live view, between the host
        // header and the messages.
        tapAt(decor, liveView.getWidth() / 2, liveView.getHeight() / 3);
        later(500);
        await(() -> sent("/ala/live/zan {live_id=132, zan_count=1}"));
        // A second tap 500 ms after the first falls within the one-second limit. One zan line
        // splits into two pieces, so the count of 1 shows no second request was sent.
        tapAt(decor, liveView.getWidth() / 2, liveView.getHeight() / 3);
        later(500);
        assertEquals(1, requests().split("/ala/live/zan \\{live_id=132").length - 1);
    }

    @Test
    public void theLevelPanelListsTheSessionsLevelsAndSwitchesThePlayUrl() throws Exception {
        String session = "\"session_info\":{\"session_id\":\"5\",\"rtmp_url\":\"rtmp://play/133\",\"default_line\":\"L1\",\"lines\":{"
                + "\"L1\":{\"rtmp_url\":\"rtmp://play/133/low\"},\"L2\":{\"rtmp_url\":\"rtmp://play/133/medium\"}}}";
        // The sync reply turns transcode support on. The regex matches the flat session_info
        // object, which has no nested braces, and replaces it with one that has lines L1 and L2
        // and L1 as the default.
        serve("ala/sys/sync", "{\"error_code\":0,\"data\":{\"transcode_support\":1}}",
                "ala/live/enterLive", enterReply(133, 2, 1).replaceFirst("\"session_info\":\\{[^}]*\\}", session),
                "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST);
        // AlaSyncSettings is reached through getInstance and keeps its data across tests, so the
        // flag is reset on undo.
        undo.add(() -> AlaSyncSettings.getInstance().mSyncData.isTransCodeSupport = false);
        AlaSyncSettings.getInstance().requestSyncDataFromNet();
        await(() -> AlaSyncSettings.getInstance().mSyncData.isTransCodeSupport);
        View decor = openRoom(byLiveId(133)).get().getWindow().getDecorView();
        String low = RuntimeEnvironment.getApplication().getString(R.string.ala_live_play_level_low);
        // In portrait the bottom bar's level button is the one that shows.
        await(() -> find(decor, R.id.ala_liveroom_bottom_operation) != null);
        View bottomBar = find(decor, R.id.ala_liveroom_bottom_operation);
        // The button shows the low level, the one whose line L1 is the default.
        await(() -> low.equals(text(bottomBar, R.id.ala_live_room_level_switch_btn)));
        assertEquals(View.VISIBLE, find(bottomBar, R.id.ala_live_room_level_switch_btn_layout).getVisibility());

        find(bottomBar, R.id.ala_live_room_level_switch_btn_layout).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        View levels = panel.getWindow().getDecorView();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.ala_liveroom_play_level_low).getVisibility());
        assertEquals(View.VISIBLE, levels.findViewById(R.id.ala_liveroom_play_level_medium).getVisibility());
        // Only two lines are served, so the high level stays GONE.
        assertEquals(View.GONE, levels.findViewById(R.id.ala_liveroom_play_level_high).getVisibility());

        levels.findViewById(R.id.ala_liveroom_play_level_medium).performClick();
        com.baidu.ala.livePlayer.AlaLivePlayer player = first(decor, com.baidu.ala.livePlayer.AlaLivePlayer.class);
        // Choosing medium puts L2's play URL at index 1 of the player.
        assertEquals("rtmp://play/133/medium", player.getPlayUrl(1));
        String medium = RuntimeEnvironment.getApplication().getString(R.string.ala_live_play_level_medium);
        await(() -> medium.equals(text(bottomBar, R.id.ala_live_room_level_switch_btn)));
    }

    @Test
    public void theFirstEntriesShowTheGuideUntilTappedAndItsKeysAreKept() throws Exception {
        serve("ala/live/enterLive", enterReply(134, 1, 1), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST);
        AlaLiveRoomActivity activity = openRoom(byLiveId(134)).get();
        View decor = activity.getWindow().getDecorView();
        // On the first entry the guide covers the room and the pager cannot be swiped. The prefs
        // already hold CLEAR true and NEW false at this point.
        await(() -> find(decor, R.id.ala_liveroom_guard_image) != null);
        AlaLoopViewPager pager = first(decor, AlaLoopViewPager.class);
        assertFalse(pager.isScrollable());
        assertTrue(SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_CLEAR", false));
        assertFalse(SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_NEW", false));

        // Tapping the image's parent removes the guide and makes the pager scrollable again.
        tap((View) find(decor, R.id.ala_liveroom_guard_image).getParent());
        assertNull(find(decor, R.id.ala_liveroom_guard_image));
        assertTrue(pager.isScrollable());
        activity.finish();

        // The second entry shows the guide again and sets NEW to true.
        View again = openAndWait(134);
        assertNotNull(find(again, R.id.ala_liveroom_guard_image));
        assertTrue(SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_NEW", false));
        // Both earlier rooms are destroyed, so the third entry starts alone. With both keys now
        // true, it shows no guide.
        AlaLiveRoomTest.closeRooms();

        View third = openAndWait(134);
        assertNull(find(third, R.id.ala_liveroom_guard_image));
    }

    @Test
    public void theMembersEntryOpensTheGuardianCardOfTheHostAndTheLive() throws Exception {
        serve("ala/live/enterLive", enterReply(145, 1, 1), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST);
        View decor = openAndWait(145);
        List<IntentConfig> opened = screensOpened();
        // The member entry asks for a screen over 2002001, which screensOpened captures. Host 77,
        // host77, live 145 and group 9 all come from enterReply.
        find(decor, R.id.ala_liveroom_member_entry).performClick();
        Intent card = opened.get(0).getIntent();
        assertEquals(77L, card.getLongExtra("host_user_id", 0));
        assertEquals("host77", card.getStringExtra("host_user_name"));
        assertEquals(145L, card.getLongExtra("live_room_id", 0));
        assertEquals(9L, card.getLongExtra("group_id", 0));
    }

    /**
     * Appends credit_status and one activity entry (sequence 7, is_new 1) to the data object by
     * rewriting its closing "interval":30}. That text occurs once in enterReply, so the replace
     * hits only the data object.
     */
    static String withActivity(String reply, int creditStatus) {
        return reply.replace("\"interval\":30}", "\"interval\":30,\"credit_status\":" + creditStatus + ",\"activity_info\":[{\"sequence_id\":7,"
                + "\"pic_url\":\"http://img/act7\",\"jump_url\":\"http://act.example/7\",\"is_new\":1}]}");
    }

    @Test
    public void theActiveBannerShowsTheRoomsActivityAndATapOpensItsPage() throws Exception {
        serve("ala/live/enterLive", withActivity(enterReply(135, 1, 1), 1), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST);
        AlaLiveRoomActivity activity = openRoom(byLiveId(135)).get();
        View decor = activity.getWindow().getDecorView();
        await(() -> find(decor, R.id.ala_liveroom_active_view) != null);
        View item = (View) find(decor, R.id.ala_live_active_view_img).getParent();
        assertEquals("http://img/act7", ((TbImageView) find(item, R.id.ala_live_active_view_img)).getUrl());
        // is_new 1 shows the new icon. After the tap, the activity is started with the entry's
        // jump URL as its data, and the icon turns INVISIBLE.
        assertEquals(View.VISIBLE, find(item, R.id.new_icon).getVisibility());

        item.performClick();
        assertEquals("http://act.example/7", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(View.INVISIBLE, find(item, R.id.new_icon).getVisibility());
    }

    @Test
    public void aTapOnAnAudienceMemberOpensTheirPersonCard() throws Exception {
        serve("ala/live/enterLive", enterReply(136, 1, 1), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST);
        View decor = openAndWait(136);
        ViewGroup audience = find(decor, R.id.ala_live_guest_listview);
        await(() -> audience.getChildCount() == 2);
        List<IntentConfig> opened = screensOpened();

        // Child 1 is fan502, rank 2. Unlike the member card, the person card carries its ids as
        // strings.
        audience.getChildAt(1).performClick();
        assertEquals(1, opened.size());
        Intent card = opened.get(0).getIntent();
        assertTrue(opened.get(0) instanceof AlaPersonCardActivityConfig);
        assertEquals("502", card.getStringExtra("user_id"));
        assertEquals("fan502", card.getStringExtra("user_name"));
        assertEquals("136", card.getStringExtra("live_id"));
        assertEquals("9", card.getStringExtra("group_id"));
    }

    @Test
    public void aPendingCreditCheckIsDoneThroughTheCreditModelAndItsResultShowsThePopup() throws Exception {
        // credit_status 3 here, instead of 1 as in the banner test, makes the banner tap start the
        // credit flow rather than open the jump URL. The sync reply supplies the credit page's
        // base URL.
        serve("ala/live/enterLive", withActivity(enterReply(137, 1, 1), 3), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST,
                "ala/sys/sync", "{\"error_code\":0,\"data\":{\"zhibo_cash\":\"http://cash.example/?a=1\"}}",
                "ala/fsg/prepareForCredit", "{\"error_code\":0}", "ala/fsg/getCreditInfo", "{\"error_code\":0,\"data\":{\"credit_status\":1}}");
        // The room is opened over an older one, which is gone before the check.
        ActivityController<AlaLiveRoomActivity> older = openRoom(byLiveId(137));
        await(() -> find(older.get().getWindow().getDecorView(), R.id.ala_liveroom_active_view) != null);
        ActivityController<AlaLiveRoomActivity> room = openRoom(byLiveId(137));
        older.pause().stop().destroy();
        View decor = room.get().getWindow().getDecorView();
        await(() -> find(decor, R.id.ala_liveroom_active_view) != null && sent("/ala/sys/sync"));

        ((View) find(decor, R.id.ala_live_active_view_img).getParent()).performClick();
        await(() -> sent("/ala/fsg/prepareForCredit {anchor_id=77}"));
        // The wallet step only prints a line: fr=solely_bdbar_and_zhibo2 is appended with &
        // because the base URL already has a query. No activity is started.
        assertTrue(requests().contains("wallet: credit page for http://cash.example/?a=1&fr=solely_bdbar_and_zhibo2 not opened"));
        assertNull(shadowOf(room.get()).getNextStartedActivity());

        // Cycling the room through stop, restart and resume plays the return from the credit page.
        // The room then asks getCreditInfo, and credit_status 1 brings up the reward picture.
        room.pause().stop().restart().start().resume();
        await(() -> sent("/ala/fsg/getCreditInfo") && find(decor, R.id.credit_access_reward_img) != null);
        // The first back press only dismisses the popup; the room stays open.
        room.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(find(decor, R.id.credit_access_reward_img));
        assertFalse(room.get().isFinishing());
    }

    @Test
    public void theRoomReportsItsPlayAndWhatThePerfDataCollectedWhenItIsLeft() throws Exception {
        // log_id L138 is added so the leave report can be matched by it. follow_status 1 lets a
        // single back press finish the room.
        serve("ala/live/enterLive", enterReply(138, 1, 1).replace("\"follow_status\":0", "\"follow_status\":1").replace("\"interval\":30}", "\"interval\":30,\"log_id\":\"L138\"}"),
                "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST);
        AlaLiveRoomActivity activity = openRoom(byLiveId(138)).get();
        // exceptionMonitor with event_type=2 and the play stream URL is the report these tests
        // wait for as the sign that the stream is playing.
        await(() -> sent("/ala/sys/exceptionMonitor {live_id=138, event_type=2, node_ip=play, stream_url=rtmp://play/138"));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> sent("/ala/sys/gatherData {live_id=138, log_id=L138, is_success=1, err_code=0, err_sub_reason=0, watch_style=1"));
        // The check covers only the text from the report onwards: link_count 1, a first frame time
        // that is not 0, and cpu_mem samples.
        String report = requests().substring(requests().indexOf("/ala/sys/gatherData {live_id=138"));
        assertTrue(report.contains("link_count=1"));
        assertFalse(report.contains("first_frame_time=0,"));
        assertTrue(report.contains("cpu_mem=[{"));
    }

    /** The close button: the first picture over the player, under the room's layers. */
    private static View closeButton(View decor) {
        return first(first(decor, com.baidu.ala.livePlayer.AlaLivePlayer.class), android.widget.ImageView.class);
    }

    @Test
    public void theCloseButtonStaysOnceTheStreamPlaysInEitherRoom() throws Exception {
        guideSeen();
        // Direction 1 opens live 146 and direction 2 opens live 147. In both, the close button
        // must still be visible after the play report, and a click must finish the room.
        for (int direction = 1; direction <= 2; direction++) {
            long liveId = 145 + direction;
            serve("ala/live/enterLive", enterReply(liveId, direction, 1).replace("\"follow_status\":0", "\"follow_status\":1"),
                    "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST);
            AlaLiveRoomActivity activity = openRoom(byLiveId(liveId)).get();
            View decor = activity.getWindow().getDecorView();
            await(() -> sent("/ala/sys/exceptionMonitor {live_id=" + liveId + ", event_type=2"));
            assertEquals(View.VISIBLE, closeButton(decor).getVisibility());
            closeButton(decor).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void theEndPageRecommendsLivesAndATapOpensTheRoomOfOne() throws Exception {
        // Status 2 makes the end page ask getLiveCloseRecommends for this live.
        serve("ala/live/enterLive", enterReply(148, 1, 2), "ala/live/getLiveCloseRecommends", "{\"error_code\":0,\"data\":{\"recom_live_list\":["
                + "{\"thread_info\":{\"title\":\"Night piano\",\"author\":{\"id\":\"88\",\"name_show\":\"pianist\"},"
                + "\"ala_info\":{\"live_id\":188,\"user_id\":88,\"cover\":\"http://img/cover188\"}}}]}}");
        View decor = openRoom(byLiveId(148)).get().getWindow().getDecorView();
        await(() -> find(decor, R.id.recom_live_title) != null);
        assertTrue(sent("/ala/live/getLiveCloseRecommends {live_id=148}"));
        assertEquals("Night piano", text(decor, R.id.recom_live_title));
        assertEquals("pianist", text(decor, R.id.recom_live_user_name));

        List<IntentConfig> opened = screensOpened();
        ((View) find(decor, R.id.recom_live_title).getParent()).performClick();
        assertTrue(opened.get(0) instanceof AlaLiveRoomActivityConfig);
        assertEquals(188, ((com.baidu.tbadk.ala.AlaLiveInfoCoreData) opened.get(0).getIntent().getSerializableExtra("live_info_core")).liveID);
        assertEquals("frs_play", opened.get(0).getIntent().getStringExtra("live_from_type"));
    }

    @Test
    public void leavingAnUnfollowedRoomAsksWithRecommendedLivesAndTheForumCanBeLiked() throws Exception {
        serve("ala/live/enterLive", enterReply(139, 1, 1), "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST,
                "ala/live/getLiveQuitRecommends", "{\"error_code\":0,\"data\":{\"forum_info\":{\"forum_name\":\"Songs\",\"forum_id\":55,"
                        + "\"slogan\":\"Songs every evening\",\"member_count\":12000,\"is_like\":0},\"recom_title\":\"More lives\",\"recom_live_list\":["
                        + "{\"thread_info\":{\"title\":\"Night piano\",\"author\":{\"id\":\"88\",\"name_show\":\"pianist\"},"
                        + "\"ala_info\":{\"live_id\":188,\"user_id\":88,\"cover\":\"http://img/cover188\"}}}]}}",
                "c/c/forum/like", "{\"error_code\":0,\"info\":{\"fid\":\"55\",\"is_like\":1}}");
        AlaLiveRoomActivity activity = openRoom(byLiveId(139)).get();
        View decor = activity.getWindow().getDecorView();
        await(() -> find(decor, R.id.ala_liveroom_hostheader) != null);
        // Liking the forum is broadcast on 2001266, so the listener is registered before the
        // dialog opens.
        List<Object> liked = heard(2001266);

        // The host is not followed, so back leaves the room open and shows a dialog with the quit
        // recommendations instead.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(sent("/ala/live/getLiveQuitRecommends {live_id=139, user_id=77}"));
        assertEquals("Songs every evening", text(dialog, R.id.tv_close_dialog_forum_info));
        // The recommended lives are placed in the dialog's second row.
        View recommended = ((ViewGroup) dialog.findViewById(R.id.recom_live_row_2)).getChildAt(0);
        assertEquals("Night piano", text(recommended, R.id.recom_live_title));
        assertEquals("pianist", text(recommended, R.id.recom_live_user_name));

        // Liking posts the forum's name and id, and the LikeReturnData from the reply is heard
        // once.
        dialog.findViewById(R.id.close_forum_like).performClick();
        await(() -> liked.size() == 1);
        assertTrue(sent("/c/c/forum/like {kw=Songs, fid=55}"));
        assertEquals("55", ((LikeReturnData) liked.get(0)).getFid());
        assertEquals(1, ((LikeReturnData) liked.get(0)).getIsLike());

        // The left button finishes the room, and quitLive follows.
        dialog.findViewById(R.id.btn_left).performClick();
        assertTrue(activity.isFinishing());
        await(() -> sent("/ala/live/quitLive {live_id=139}"));
    }

    @Test
    public void theRankListAndRedPacketEntriesTheRoomAsksForArePlacedInIt() throws Exception {
        // redpacket_info with count 2 goes into the enter reply, and the rank tag No.3 is served
        // for the host.
        serve("ala/live/enterLive", enterReply(140, 1, 1).replace("\"interval\":30}", "\"interval\":30,\"redpacket_info\":{\"count\":2}}"),
                "ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST,
                "ala/web/rank/getUserRankTag", "{\"error_code\":0,\"data\":{\"rank_list\":[{\"rank_type\":\"charm\",\"rank_tag\":\"No.3\"}]}}");
        // the red-packet area's task, replaced here so that the test sees what the room hands it
        List<Object> given = new ArrayList<>();
        View[] redPacketEntry = new View[1];
        // The stub builds the entry from the Context the room sends as data. Only
        // updateRedPacketInfo records anything, so the test can check what the room handed over.
        provide(2913084, message -> {
            redPacketEntry[0] = new View((android.content.Context) message.getData());
            return new CustomResponsedMessage<>(2913084, new IAlaRedPacketEnterView() {
                public View getView() {
                    return redPacketEntry[0];
                }

                public void updateLiveInfo(AlaLiveShowData showData) {
                }

                public void updateRedPacketInfo(Object redPacketInfo) {
                    given.add(redPacketInfo);
                }

                public void setCanVisible(boolean canVisible) {
                }

                public void onDestroy() {
                }
            });
        });
        View decor = openAndWait(140);
        View rankEntry = find(decor, R.id.ala_liveroom_ranklist);
        // The rank entry shares its parent with the host header and becomes visible once
        // getUserRankTag returns the tag.
        assertSame(find(decor, R.id.ala_liveroom_hostheader).getParent(), rankEntry.getParent());
        await(() -> rankEntry.getVisibility() == View.VISIBLE);
        assertEquals("No.3", text(rankEntry, R.id.ala_rank_list_entry_level));
        assertTrue(sent("/ala/web/rank/getUserRankTag {user_id=77, live_type=1}"));

        // The room passes redpacket_info to the entry as a JSONObject, so its count of 2 reads
        // back directly.
        assertEquals(2, ((org.json.JSONObject) given.get(0)).getInt("count"));
        // The room adds the red-packet entry to a LinearLayout with RIGHT gravity.
        assertTrue(redPacketEntry[0].getParent() instanceof LinearLayout);
        assertEquals(android.view.Gravity.RIGHT, ((LinearLayout.LayoutParams) redPacketEntry[0].getLayoutParams()).gravity);
    }
}
