/*
 * Exercises the parts a live room starts by itself once it has entered its live. These include the
 * bottom panel's tabs and chat, watch-time tasks, the charm label, joining the fans family, admin
 * muting, landscape danmaku, broadcasts, the quick-gift lift and the audience row. serve() always
 * adds the audience and switch-lives replies, open() waits for a given view, and push() delivers a
 * fake IM batch for group 9. count() and sent() read only the output printed since this test
 * began, as mark records. later() moves the main looper's clock forward so timed steps run without
 * real waiting.
 */
package com.baidu.tieba.ala.liveroom;

import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.AUDIENCE;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.LIST;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.byLiveId;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.enterReply;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.find;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.openRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.atomdata.AlaGiftListActivityConfig;
import com.baidu.ala.gift.AlaFansFamilyJoinedCustomMessage;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tieba.ala.charm.AlaCharmCardActivity;
import com.baidu.tieba.ala.liveroom.broadcast.AlaGlobalBroadcastData;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.baidu.tieba.ala.person.PersonCardActivity;
import com.baidu.tieba.im.c;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

/** The parts of a room that the room itself starts: its panel's tabs, tasks, labels, danmaku, broadcasts and the manage panel. */
@RunWith(RobolectricTestRunner.class)
public class AlaLiveRoomPartsTest {
    private LiveServer server;
    /** Where this test's output starts. */
    private final int mark = PluginTestSupport.printed().length();

    @After
    public void tearDown() {
        AlaLiveRoomTest.closeRooms();
        server.stop();
        System.clearProperty("tb.account");
    }

    /**
     * Every room asks for its audience and switch lives, so those two pairs come first. For
     * example, serve("a", "b") passes six entries: the four fixed ones, then "a" and "b".
     */
    private void serve(String... pathsAndReplies) throws Exception {
        String[] all = new String[pathsAndReplies.length + 4];
        System.arraycopy(new String[]{"ala/live/getAudienceInfo", AUDIENCE, "ala/recommend/getSwitchLives", LIST}, 0, all, 0, 4);
        System.arraycopy(pathsAndReplies, 0, all, 4, pathsAndReplies.length);
        server = PluginTestSupport.serve(all);
    }

    /**
     * Returns once the given view exists, so later finds on the decor view have a built room to
     * search.
     */
    private static View open(AlaLiveRoomActivityConfig config, int waitForId) throws Exception {
        View decor = openRoom(config).get().getWindow().getDecorView();
        PluginTestSupport.waitFor(() -> find(decor, waitForId) != null);
        return decor;
    }

    /**
     * Runs main-looper tasks due within the next millis of fake time; countdowns and animations
     * move forward without sleeping.
     */
    private static void later(long millis) {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    /** How often the server was sent the request during this test. */
    private int count(String request) {
        // Splitting with limit -1 keeps a trailing empty piece, so the number of pieces minus one
        // is the number of matches. For example, "xAyA" split on "A" gives "x", "y" and "", which
        // is 3 pieces and 2 sends. The quote makes braces and dots match literally.
        return PluginTestSupport.printed().substring(mark).split(java.util.regex.Pattern.quote(request), -1).length - 1;
    }

    private boolean sent(String request) {
        return count(request) > 0;
    }

    /** An IM push of the room's group, as the host's long connection delivers it. */
    private static void push(String... messages) throws Exception {
        // Group "9" matches the group in the enter replies, so the open room takes these messages.
        // Idling afterwards delivers what the receiver posted to the main thread.
        String body = "{\"groupId\":\"9\",\"msgList\":[" + String.join(",", messages) + "]}";
        c.receive(601005, body.getBytes(StandardCharsets.UTF_8));
        ShadowLooper.shadowMainLooper().idle();
    }

    private static String message(int id, int type, long userId, String name, String content) {
        // Quotes in content are escaped so a JSON payload, as type-13 messages carry, can sit
        // inside the content string.
        return "{\"msgId\":" + id + ",\"msgType\":" + type + ",\"userId\":" + userId + ",\"userInfo\":{\"userId\":\"" + userId
                + "\",\"userName\":\"" + name + "\"},\"content\":\"" + content.replace("\"", "\\\"") + "\"}";
    }

    /**
     * Every child must be a TextView, or the cast fails.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Pops the next intent Robolectric recorded as started; each call consumes one.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTurnedRoomsPanelHoldsTheChatAndTheTabsTheOtherAreasHandIn() throws Exception {
        // The rank reply holds one user, so the rank list below ends up with exactly one row.
        serve("ala/live/enterLive", enterReply(150, 2, 1), "ala/web/rank/getRankList", "{\"error_code\":0,\"data\":{\"countdown\":90,"
                + "\"user_list\":[{\"user_id\":1,\"user_name\":\"Ann\",\"rank\":1,\"point\":\"12345\"}]}}");
        View decor = open(byLiveId(150), R.id.ala_liveroom_bottom_panel);
        ViewGroup panel = find(decor, R.id.ala_liveroom_bottom_panel);
        // The panel's first child is its tab strip, in this order.
        assertEquals(List.of("Chat", "Anchor", "Lives", "Rank lists"), texts((ViewGroup) panel.getChildAt(0)));

        push(message(1, 1, 8, "eve", "hi all"));
        ListView chat = panel.findViewById(R.id.ala_im_msg_list);
        assertEquals(View.VISIBLE, chat.getVisibility());
        // A chat row shows the sender's name, a colon and the text.
        assertEquals("eve: hi all", ((TextView) chat.getAdapter().getView(0, null, chat).findViewById(R.id.ala_msg_content)).getText().toString());

        ((ViewGroup) panel.getChildAt(0)).getChildAt(3).performClick();
        ListView rank = panel.findViewById(R.id.ala_rank_list_view);
        // The rank list is wrapped in a header adapter, so the count is read from the inner
        // adapter.
        PluginTestSupport.waitFor(() -> ((HeaderViewListAdapter) rank.getAdapter()).getWrappedAdapter().getCount() == 1);
        assertTrue(rank.isShown());
        // Host 77 comes from the enter reply; the rank tab asks for the charm list.
        assertTrue(sent("/ala/web/rank/getRankList {rank_type=charm, user_id=77, live_type=1}"));
        // The host tab and the lives tab were handed the room's live.
        assertTrue(sent("/ala/user/getUserInfoWithRecord {user_id=77, live_id=150}"));
        assertTrue(sent("/ala/live/getRecGameLive {live_id=150}"));

        // A tapped row opens its user's card over the room's live.
        ((HeaderViewListAdapter) rank.getAdapter()).getWrappedAdapter().getView(0, null, rank).performClick();
        Intent card = nextStarted();
        assertEquals(PersonCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1", card.getStringExtra("user_id"));
        assertEquals("150", card.getStringExtra("live_id"));
        assertEquals("9", card.getStringExtra("group_id"));
        assertEquals("77", card.getStringExtra("host_user_id"));
    }

    @Test
    public void theWatchTimeTaskOfTheLiveCountsDownAndCommitsAndAnImTaskStartsAnother() throws Exception {
        // Account 7 is the signed-in user, which the pushed task below names as its user_id.
        System.setProperty("tb.account", "7");
        // Adds a task to the enter reply by writing it after the interval field. Task 1 with a
        // watch time of 2 should commit after 2000 ms of fake time.
        serve("ala/live/enterLive", enterReply(151, 1, 1).replace("\"interval\":30", "\"interval\":30,\"task_info\":{\"received\":1,"
                + "\"task_list\":[{\"taskid\":1,\"status\":1,\"param\":{\"watch_time\":2}}]}"), "ala/user/taskCommit", "{\"error_code\":0}");
        open(byLiveId(151), R.id.ala_liveroom_hostheader);
        later(2000);
        PluginTestSupport.waitFor(() -> count("/ala/user/taskCommit {task_id=1}") == 1);

        // A new watch time of the task pushed by the room's IM starts the countdown again.
        push(message(2, 13, 0, "sys", "{\"content_type\":\"task\",\"user_id\":7,\"task_info\":{\"taskid\":1,\"status\":1,\"param\":{\"watch_time\":1}}}"));
        // The pushed watch time is 1, so 1000 ms more is enough. count() covers the whole test, so
        // the total becomes 2.
        later(1000);
        PluginTestSupport.waitFor(() -> count("/ala/user/taskCommit {task_id=1}") == 2);
    }

    @Test
    public void theCharmLabelUnderTheHostOpensTheHostsCharmCard() throws Exception {
        // Adds a charm count of 12345, which the label shows with a grouping comma as "Charm
        // 12,345".
        serve("ala/live/enterLive", enterReply(152, 1, 1).replace("\"ala_id\":1077", "\"ala_id\":1077,\"charm_count\":12345"));
        View decor = open(byLiveId(152), R.id.ala_liveroom_charmview);
        assertEquals("Charm 12,345", ((TextView) find(decor, R.id.ala_charm_name_txt)).getText().toString());

        find(decor, R.id.ala_liveroom_charmview).performClick();
        Intent started = nextStarted();
        assertEquals(AlaCharmCardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("152", started.getStringExtra("live_id"));
        // The card is built from the intent the label started, so it reads the live id and host
        // shown below.
        AlaCharmCardActivity card = Robolectric.buildActivity(AlaCharmCardActivity.class, started).setup().get();
        assertEquals("host77", ((TextView) card.findViewById(R.id.ala_charm_card_user_name)).getText().toString());
        assertEquals("Charm 12,345", ((TextView) card.findViewById(R.id.ala_charm_card_count)).getText().toString());
        card.findViewById(R.id.ala_charm_card_close).performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void joiningTheFansFamilyInTheRoomReachesTheGiftPicker() throws Exception {
        serve("ala/live/enterLive", enterReply(153, 1, 1));
        View decor = open(byLiveId(153), R.id.ala_live_room_gift_layout);
        find(decor, R.id.ala_live_room_gift_layout).performClick();
        // The default passed is true, so reading false shows the room sent the flag as not joined.
        assertFalse(nextStarted().getBooleanExtra(AlaGiftListActivityConfig.IS_JOINED_FAMILY, true));

        // What the fans family's join model tells the rooms once the server took the join.
        AlaFansFamilyJoinedCustomMessage joined = new AlaFansFamilyJoinedCustomMessage();
        // Anchor "77" is the room's host, so this room takes the message as its own join.
        joined.anchor_id = "77";
        joined.isJoined = true;
        MessageManager.getInstance().dispatchResponsedMessage(joined);
        find(decor, R.id.ala_live_room_gift_layout).performClick();
        Intent picker = nextStarted();
        assertEquals("153", picker.getStringExtra(AlaGiftListActivityConfig.LIVE_ID));
        assertTrue(picker.getBooleanExtra(AlaGiftListActivityConfig.IS_JOINED_FAMILY, false));
    }

    @Test
    public void anAdminMutesAUserFromTheirPersonCard() throws Exception {
        // Account 3001 matches the login user the getUserInfo reply marks as a live admin.
        System.setProperty("tb.account", "3001");
        serve("ala/live/enterLive", enterReply(154, 1, 1), "ala/live/blockIm", "{\"error_code\":0}",
                "ala/user/getUserInfo", "{\"error_code\":0,\"data\":{\"user_info\":{\"user_id\":\"501\",\"user_name\":\"fan501\","
                        + "\"is_live_admin\":0},\"login_user_info\":{\"user_id\":\"3001\",\"is_live_admin\":1}}}");
        View decor = open(byLiveId(154), R.id.ala_live_guest_listview);
        ViewGroup audience = find(decor, R.id.ala_live_guest_listview);
        // The audience row should show two entries before one is tapped.
        PluginTestSupport.waitFor(() -> audience.getChildCount() == 2);
        audience.getChildAt(0).performClick();
        PersonCardActivity card = Robolectric.buildActivity(PersonCardActivity.class, nextStarted()).setup().get();
        // The manage button appears only after the user info reply marks the viewer as an admin.
        PluginTestSupport.waitFor(() -> card.findViewById(R.id.ala_user_manage).getVisibility() == View.VISIBLE);

        card.findViewById(R.id.ala_user_manage).performClick();
        // Tapping manage closes the card and leaves the operations dialog open.
        assertTrue(card.isFinishing());
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView operations = panel.getListView();
        // The list holds only one operation, since the target user is not an admin.
        assertEquals(1, operations.getCount());
        assertEquals("Mute in this live", operations.getItemAtPosition(0));
        shadowOf(operations).performItemClick(0);
        PluginTestSupport.waitFor(() -> ShadowToast.showedToast("Done"));
        // Matches a prefix only, so more parameters may follow the group id.
        assertTrue(sent("/ala/live/blockIm {user_id=501, live_id=154, group_id=9"));
    }

    @Test
    @Config(qualifiers = "land")
    public void aTurnedRoomInLandscapeRunsTheHostsLinesAndPrivilegedEntriesAsDanmaku() throws Exception {
        serve("ala/live/enterLive", enterReply(155, 2, 1));
        View decor = open(byLiveId(155), R.id.tvLiveTitle);
        AlaLiveView liveView = AlaLiveRoomWatchTest.first(decor, AlaLiveView.class);
        // The danmaku layer is the first child of the live view.
        ViewGroup danmaku = (ViewGroup) liveView.getChildAt(0);
        PluginTestSupport.waitFor(() -> danmaku.getVisibility() == View.VISIBLE);
        List<String> lines = new ArrayList<>();
        // Records each added danmaku view's text in the order it appears.
        danmaku.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                lines.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Four messages arrive in one batch: a viewer's chat, the host's (user 77) line, Kim's
        // entry with a rich rank, and Lou's entry without one.
        push(message(3, 1, 8, "eve", "hi all"), message(4, 1, 77, "host77", "Thanks for the roses"),
                message(5, 13, 9, "Kim", "{\"content_type\":\"enter_live\",\"user_rich_rank\":1}"),
                message(6, 13, 10, "Lou", "{\"content_type\":\"enter_live\"}"));
        // Only the host's line and Kim's entry become danmaku; the viewer's chat and Lou's plain
        // entry do not.
        assertEquals(List.of("Thanks for the roses", "Kim entered the live room"), lines);
    }

    @Test
    public void theBroadcastsTheRoomWasOpenedWithRunAndEachLiveInfoAsksForNewerOnes() throws Exception {
        AlaLiveRoomWatchTest.guideSeen();
        // The reply marks the live as followed; both replies below are built from it.
        String followed = enterReply(156, 1, 1).replace("\"follow_status\":0", "\"follow_status\":1");
        // The enter reply announces broadcast id 5 and the refreshed live info announces 15; the
        // server's queue reply sits at message 12.
        serve("ala/live/enterLive", followed.replace("\"zan_count\"", "\"notice_broadcast_msg_id\":5,\"zan_count\""),
                "ala/live/getLiveInfo", followed.replace("\"zan_count\"", "\"notice_broadcast_msg_id\":15,\"zan_count\""),
                "ala/message/getMisBroadCast", "{\"error_code\":0,\"data\":{\"msg_id\":12,\"queue\":[]}}");
        AlaLiveRoomActivityConfig config = byLiveId(156);
        AlaGlobalBroadcastData opened = new AlaGlobalBroadcastData();
        opened.msgId = 12;
        opened.text = "Top fans night";
        opened.liveId = 888;
        // The room is opened with one broadcast, message 12, which points to live 888.
        config.setCommonBroadcastQueue(new ArrayList<>(List.of(opened)));
        View decor = open(config, R.id.broadcast_msg_text_view);
        TextView marquee = find(decor, R.id.broadcast_msg_text_view);
        assertEquals("Top fans night", marquee.getText().toString());
        // The queue set where the room asks from; the live info the room refreshes announces a newer one (15), so it asks again.
        PluginTestSupport.waitFor(() -> count("/ala/message/getMisBroadCast {msg_id=12, rn=10}") >= 2);

        // Tapping the broadcast background opens the live the broadcast names.
        find(decor, R.id.msg_background).performClick();
        Intent other = nextStarted();
        assertEquals(888, ((AlaLiveInfoCoreData) other.getSerializableExtra("live_info_core")).liveID);
        assertEquals("live_mis_global_broadcast", other.getStringExtra("live_from_type"));

        // A finger's sideways swipe over the video moves the overlay and holds back a broadcast pushed meanwhile; it runs on lift.
        AlaLiveView liveView = AlaLiveRoomWatchTest.first(decor, AlaLiveView.class);
        long now = SystemClock.uptimeMillis();
        // Down at x 10, then a move to x 160: a swipe of 150 px sideways against 5 px down.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 170, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 160, 175, 0));
        assertTrue(liveView.getTranslationX() > 0);
        // A broadcast pushed while the finger is still down.
        push(message(7, 13, 0, "sys", "{\"content_type\":\"top_user_broad\",\"text\":\"Come and see\"}"));
        // The shown broadcast is unchanged while the swipe goes on.
        assertEquals("Top fans night", marquee.getText().toString());
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 170, 175, 0));
        // Lifting the finger lets the held broadcast run.
        assertEquals("Come and see", marquee.getText().toString());
    }

    @Test
    public void theQuickGiftPanelLiftsTheSmallGiftsOfAnUprightRoom() throws Exception {
        serve("ala/live/enterLive", enterReply(157, 1, 1));
        View decor = open(byLiveId(157), R.id.ala_live_room_quick_send_im_layout);
        View smallGifts = (View) find(decor, R.id.alaSmallGift1).getParent();
        // Opening the quick-gift panel lifts the small gifts; 200 ms of fake time lets the lift
        // finish at -600.
        find(decor, R.id.ala_live_room_quick_send_im_layout).performClick();
        later(200);
        assertEquals(-600f, smallGifts.getTranslationY(), 0);
        // Dismissing the panel brings the small gifts back to 0 after a short wait.
        ShadowDialog.getLatestDialog().dismiss();
        later(10);
        assertEquals(0f, smallGifts.getTranslationY(), 0);
    }

    @Test
    public void aTurnedRoomsShareButtonOpensTheGiftPickerAsTheUprightRoomDoes() throws Exception {
        serve("ala/live/enterLive", enterReply(158, 2, 1));
        View decor = open(byLiveId(158), R.id.ala_live_room_share_btn_layout);
        // In a turned room the share button opens the gift picker for this live and its host.
        find(decor, R.id.ala_live_room_share_btn_layout).performClick();
        Intent picker = nextStarted();
        assertEquals("158", picker.getStringExtra(AlaGiftListActivityConfig.LIVE_ID));
        assertEquals("host77", picker.getStringExtra("user_name"));
    }

    @Test
    public void aViewerWhoEntersAnUprightRoomJoinsItsAudienceRow() throws Exception {
        serve("ala/live/enterLive", enterReply(161, 1, 1));
        View decor = open(byLiveId(161), R.id.ala_live_guest_listview);
        ViewGroup audience = find(decor, R.id.ala_live_guest_listview);
        // The audience starts with two entries from the audience reply.
        PluginTestSupport.waitFor(() -> audience.getChildCount() == 2);
        // No newer audience list comes from the server meanwhile.
        server.stop();
        // Real time passes and the looper is drained, so nothing pending changes the row before
        // the push.
        Thread.sleep(200);
        ShadowLooper.shadowMainLooper().idle();
        push(message(8, 13, 503, "fan503", "{\"content_type\":\"enter_live\"}"));
        // The entering viewer adds a third entry to the row.
        assertEquals(3, audience.getChildCount());
    }
}
