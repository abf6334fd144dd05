/*
 * Tests drive the gift picker end to end. Each test serves the room's enter, audience and swipe
 * replies plus its own gift, balance and order replies, opens the room, taps its gift button and
 * builds the picker from the intent the room started. Assertions read the picker's grid, tabs and
 * balance texts, and count order requests in the printed request log, while hear collects the
 * shown-gift data. signIn runs first; stop closes the rooms, resets the graffiti sync flag and
 * stops the server, so a test that serves a second time must stop the first server itself.
 */
package com.baidu.ala.gift.container;

import static com.baidu.ala.gift.GiftTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaGiftListActivityConfig;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomTest;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaGiftTabActivityTest {
    /**
     * The server of the running test; stop ends it after each test, and a test that serves twice
     * stops the earlier one before serving again.
     */
    private LiveServer server;
    /**
     * Set by open to the room activity, so tests can tap the room's own buttons after the picker
     * is built.
     */
    private Activity room;
    /**
     * The intent the room's gift button started, kept so a test can compare its extras with those
     * of another way into the picker.
     */
    private Intent picker;

    /**
     * Signs in as user 42, named tester, before each test; the enter replies built by room give
     * login_user_info for this same id.
     */
    @Before
    public void signIn() {
        System.setProperty("tb.account", "42");
        System.setProperty("tb.account.name", "tester");
    }

    @After
    public void stop() {
        AlaLiveRoomTest.closeRooms();
        // Reset because the graffiti test turns this shared sync flag on through the sync request,
        // and the singleton outlives the test.
        AlaSyncSettings.getInstance().mSyncData.enableGraffitiGift = false;
        System.clearProperty("tb.account");
        if (server != null) {
            server.stop();
        }
    }

    /** The enter reply of live liveId (host77, user 77) for the signed-in user 42: blocked or not, of the level, in host77's fans family or not. */
    private static String[] room(long liveId, String scene, int isBlock, boolean joinedFamily, int userLevel, String... pathsAndReplies) {
        // Appends scene_from, can_send_paster_gift 1 and the login user's block, level and family
        // status to the enter reply's data. For example, isBlock 1 and userLevel 20 give
        // "is_block":1,"level_id":20, and joinedFamily false gives join_status 0.
        return roomReplies(liveId, 1, "\"scene_from\":\"" + scene + "\",\"can_send_paster_gift\":1,\"login_user_info\":{\"user_id\":42,"
                + "\"is_block\":" + isBlock + ",\"level_id\":" + userLevel + ",\"family_info\":{\"join_status\":" + (joinedFamily ? 1 : 0) + "}}",
                pathsAndReplies);
    }

    /** Opens the room of the live through 2002001 and taps its gift button: the picker of the room's live opens. */
    private AlaGiftTabActivity open(long liveId) throws Exception {
        room = openRoom(liveId);
        room.findViewById(R.id.ala_live_room_gift_layout).performClick();
        // Robolectric records the start instead of launching the activity, so the picker is built
        // below from this intent, which carries the room's extras.
        picker = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(AlaGiftTabActivity.class.getName(), picker.getComponent().getClassName());
        return Robolectric.buildActivity(AlaGiftTabActivity.class, picker).setup().get();
    }

    private static GridView grid(Activity picker) {
        return picker.findViewById(R.id.ala_gift_grid);
    }

    private static String text(Activity picker, int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }

    private static void pick(Activity picker, int tab, int gift) {
        ((LinearLayout) picker.findViewById(R.id.ala_gift_category_tabs)).getChildAt(tab).performClick();
        GridView grid = grid(picker);
        // The item view is taken from the adapter so that the click reaches the grid's item
        // listener with the gift at that position of the chosen tab.
        grid.performItemClick(grid.getAdapter().getView(gift, null, grid), gift, gift);
    }

    private static int orders() {
        // Counts occurrences of the order path in the printed log. With limit -1 trailing empty
        // pieces are kept, so a log "a/P b/P" splits into three pieces and gives 2.
        return PluginTestSupport.printed().split("/" + PATH_ORDER, -1).length - 1;
    }

    @Test
    public void pickerShowsTheListsAndBalancesAndSendsTheChosenGift() throws Exception {
        // The balances are 1000 T-dou and 5 flowers; the order reply leaves 900.
        server = PluginTestSupport.serve(room(170, "scene_a", 0, false, 20, PATH_LIST, GIFT_LIST, PATH_CATEGORY, CATEGORY_LIST,
                PATH_SCORES, scores(1000, 5), PATH_ORDER, order(900)));
        List<AlaShowGiftData> shown = hear(2913031, AlaShowGiftData.class);
        Activity picker = open(170);
        // The Popular tab holds gifts 101 to 103, so the grid has 3 entries once the list arrives.
        PluginTestSupport.waitFor(() -> grid(picker).getAdapter().getCount() == 3 && text(picker, R.id.current_money).equals("1000"));
        assertEquals("5", text(picker, R.id.current_flower));
        LinearLayout tabs = picker.findViewById(R.id.ala_gift_category_tabs);
        assertEquals("Popular", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(3, tabs.getChildCount());

        LinearLayout numbers = picker.findViewById(R.id.ala_gift_number_list);
        picker.findViewById(R.id.ala_gift_count).performClick();
        // Each number entry joins num and name from num_info, so the first one reads "10 ten".
        assertEquals("10 ten", ((TextView) numbers.getChildAt(0)).getText().toString());
        numbers.getChildAt(0).performClick();
        picker.findViewById(R.id.donate).performClick();
        // The grid's first gift, Rose 101, goes out with the chosen count 10 to host77, user 77,
        // for live 170.
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/" + PATH_ORDER + " {scene_from=scene_a, gift_id=101, "
                + "benefit_username=host77, benefit_userid=77, num=10, ala_live_id=170"));
        // Sending shows the gift at once as the user's own, before the order's reply brings the
        // balance to 900.
        AlaShowGiftData own = shown.get(shown.size() - 1);
        assertTrue(own.isUserSend);
        assertEquals(10, own.giftCnt);
        assertEquals("101", own.giftId);
        PluginTestSupport.waitFor(() -> text(picker, R.id.current_money).equals("900"));

        // 没有礼物的分类按分类再取
        tabs.getChildAt(2).performClick();
        PluginTestSupport.waitFor(() -> grid(picker).getAdapter().getCount() == 1);
        // Luxury lists gift 10161, which the main list lacks, so the tab fetches it by category
        // and gets the Yacht.
        assertTrue(PluginTestSupport.printed().contains("/" + PATH_CATEGORY + " {category_id=3}"));

        // The picker must finish on this message, as the wait checks.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913004));
        PluginTestSupport.waitFor(picker::isFinishing);
    }

    @Test
    public void theDefaultListComesFromTheCacheWhenTheServerFails() throws Exception {
        // The category request answers an empty list, so the third tab has nothing to show.
        server = PluginTestSupport.serve(room(171, "scene_cache", 0, false, 20, PATH_LIST, GIFT_LIST, PATH_SCORES, scores(1000, 5),
                PATH_CATEGORY, "{\"error_code\":0,\"gift_list\":[]}"));
        Activity first = open(171);
        PluginTestSupport.waitFor(() -> grid(first).getAdapter().getCount() == 3);
        // A category without gifts is cached under its own id: the default list's entry stays.
        ((LinearLayout) first.findViewById(R.id.ala_gift_category_tabs)).getChildAt(2).performClick();
        // Waits for the category request's dialog to close before the picker is ended.
        PluginTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913024));
        PluginTestSupport.waitFor(first::isFinishing);
        server.stop();

        // This time the list request fails with error 110, so the picker toasts the server's
        // message and keeps the cached list.
        server = PluginTestSupport.serve(room(171, "scene_cache", 0, false, 20, PATH_LIST, "{\"error_code\":110,\"error_msg\":\"Busy, try later\"}",
                PATH_SCORES, scores(1000, 5)));
        Activity second = open(171);
        PluginTestSupport.waitFor(() -> "Busy, try later".equals(ShadowToast.getTextOfLatestToast()));
        // The 3 gifts come from the cache written on the first open, which the empty category
        // reply did not replace.
        assertEquals(3, grid(second).getAdapter().getCount());
    }

    @Test
    public void sendGatesStopTheGiftOrSendToRecharge() throws Exception {
        // The user has level 5, is not in the family, and holds 990 T-dou and 5 flowers.
        server = PluginTestSupport.serve(room(172, "scene_gates", 0, false, 5, PATH_LIST, GIFT_LIST, PATH_SCORES, scores(990, 5),
                PATH_ORDER, order(900)));
        Activity picker = open(172);
        PluginTestSupport.waitFor(() -> grid(picker).getAdapter().getCount() == 3 && text(picker, R.id.current_money).equals("990"));
        int before = orders();

        // 家族礼物需要加入家族, 等级礼物需要等级: 不发, 也不提示
        pick(picker, 1, 1);
        picker.findViewById(R.id.donate).performClick();
        pick(picker, 1, 0);
        View star = grid(picker).getAdapter().getView(0, null, grid(picker));
        // Star needs level 11 against the user's 5, and the grid shows that need on the gift.
        assertEquals("Lv.11", ((TextView) star.findViewById(R.id.gift_carom_txt)).getText().toString());
        picker.findViewById(R.id.donate).performClick();
        // 数量为 0 不发
        pick(picker, 0, 0);
        picker.findViewById(R.id.ala_gift_count).performClick();
        LinearLayout numbers = picker.findViewById(R.id.ala_gift_number_list);
        numbers.getChildAt(numbers.getChildCount() - 1).performClick();
        ((TextView) picker.findViewById(R.id.gift_count_input)).setText("0");
        picker.findViewById(R.id.ala_gift_count_confirm).performClick();
        picker.findViewById(R.id.donate).performClick();
        // 鲜花不够: 提示
        pick(picker, 0, 2);
        picker.findViewById(R.id.ala_gift_count).performClick();
        numbers.getChildAt(0).performClick();
        picker.findViewById(R.id.donate).performClick();
        // 10 Tulips at price 2 need 20 flowers against a balance of 5.
        PluginTestSupport.waitFor(() -> "Not enough flowers".equals(ShadowToast.getTextOfLatestToast()));
        // T豆不够: 去充值, 差额向上取整到1000; 计费替身不付款
        pick(picker, 0, 1);
        picker.findViewById(R.id.ala_gift_count).performClick();
        numbers.getChildAt(numbers.getChildCount() - 1).performClick();
        ((TextView) picker.findViewById(R.id.gift_count_input)).setText("1");
        picker.findViewById(R.id.ala_gift_count_confirm).performClick();
        picker.findViewById(R.id.donate).performClick();
        assertTrue(PluginTestSupport.printed().contains("billing: recharge of 5000 T-dou not paid (flow 1)"));
        // None of the gates above placed an order, and the balance is unchanged.
        assertEquals(before, orders());
        assertEquals("990", text(picker, R.id.current_money));

        // 被禁言: 提示
        server.stop();
        // The same room with is_block 1: the picker opens but refuses to send.
        server = PluginTestSupport.serve(room(172, "scene_gates", 1, false, 20, PATH_LIST, GIFT_LIST, PATH_SCORES, scores(990, 5)));
        Activity blocked = open(172);
        PluginTestSupport.waitFor(() -> grid(blocked).getAdapter().getCount() == 3);
        blocked.findViewById(R.id.donate).performClick();
        assertEquals("You are blocked in this live and can't send gifts", ShadowToast.getTextOfLatestToast());
        // The block only toasts; the picker stays open.
        assertFalse(blocked.isFinishing());
        assertEquals(before, orders());
    }

    @Test
    public void theRoomOfAnUprightCameraLiveOffersGraffitiPasterAndFamilyGifts() throws Exception {
        // Rose is marked as a graffiti gift and Tulip as a paster gift in the list.
        String kinds = GIFT_LIST.replace("\"gift_name\":\"Rose\"", "\"gift_name\":\"Rose\",\"is_draw\":1")
                .replace("\"gift_name\":\"Tulip\"", "\"gift_name\":\"Tulip\",\"is_sticker\":1");
        server = PluginTestSupport.serve(room(173, "scene_kinds", 0, true, 20, "ala/sys/sync", "{\"error_code\":0,\"data\":{\"enable_graffiti_gift\":1}}",
                PATH_LIST, kinds, PATH_SCORES, scores(1000, 5), PATH_ORDER, order(980)));
        // The sync reply turns graffiti gifts on, and the room must see the flag before it is
        // opened, so the test waits for it.
        AlaSyncSettings.getInstance().requestSyncDataFromNet();
        PluginTestSupport.waitFor(() -> AlaSyncSettings.getInstance().mSyncData.enableGraffitiGift);
        Activity picker = open(173);
        // The bottom bar's op 3 opens the picker through the room's gift show panel: it offers the same.
        room.findViewById(R.id.ala_live_room_share_btn_layout).performClick();
        // Both the gift button's intent and the one started from the share button layout carry the
        // graffiti, family and paster flags.
        for (Intent opened : List.of(this.picker, shadowOf(room).getNextStartedActivityForResult().intent)) {
            for (String kind : List.of(AlaGiftListActivityConfig.CAN_GRAFFITI, AlaGiftListActivityConfig.IS_JOINED_FAMILY, AlaGiftListActivityConfig.CAN_SEND_PASTER_GIFT)) {
                assertTrue(kind, opened.getBooleanExtra(kind, false));
            }
        }
        // The graffiti and the paster gift stay in the list; the family gift is sent.
        PluginTestSupport.waitFor(() -> grid(picker).getAdapter().getCount() == 3 && text(picker, R.id.current_money).equals("1000"));
        // Heart, a family gift, goes out because the user has joined host77's family, and the
        // reply brings the balance to 980.
        pick(picker, 1, 1);
        picker.findViewById(R.id.donate).performClick();
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/" + PATH_ORDER + " {scene_from=scene_kinds, gift_id=105, "));
        PluginTestSupport.waitFor(() -> text(picker, R.id.current_money).equals("980"));
    }

    @Test
    public void aRefreshOfTheLiveWithoutThePasterFlagOrTheFamilyKeepsThoseOfTheEnterReply() throws Exception {
        // The live info reply changes the event title and carries a login_user_info with only the
        // user id, so it has no paster flag and no family status.
        String refresh = AlaLiveRoomTest.enterReply(175, 1, 1).replace("Evening songs", "Late songs")
                .replace("\"interval\":30}", "\"interval\":30,\"login_user_info\":{\"user_id\":42}}");
        server = PluginTestSupport.serve(room(175, "scene_refresh", 0, true, 20, "ala/live/getLiveInfo", refresh));
        room = openRoom(175);
        // Runs the main looper 30 seconds ahead, the interval in the reply, so the room asks for
        // the live info again.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        PluginTestSupport.waitFor(() -> "Late songs".equals(((TextView) room.findViewById(R.id.ala_liveroom_event)).getText().toString()));
        room.findViewById(R.id.ala_live_room_gift_layout).performClick();
        Intent opened = shadowOf(room).getNextStartedActivityForResult().intent;
        // The flags from the enter reply survive the refresh that omits them.
        assertTrue(opened.getBooleanExtra(AlaGiftListActivityConfig.CAN_SEND_PASTER_GIFT, false));
        assertTrue(opened.getBooleanExtra(AlaGiftListActivityConfig.IS_JOINED_FAMILY, false));
    }

    @Test
    public void aRoomLeftWhileItsOrderIsUnderWayHoldsUpNoGiftOfTheNextRoom() throws Exception {
        server = PluginTestSupport.serve(room(174, "scene_leave", 0, false, 20, PATH_LIST, GIFT_LIST, PATH_SCORES, scores(1000, 5),
                PATH_ORDER, order(990)));
        Activity picker = open(174);
        PluginTestSupport.waitFor(() -> grid(picker).getAdapter().getCount() == 3 && text(picker, R.id.current_money).equals("1000"));
        int before = orders();
        // The order goes out for Rose 101, and the room is left before its reply can come.
        picker.findViewById(R.id.donate).performClick();
        // The room is left before the order's reply can come: the reply reaches no one.
        room.finish();
        AlaLiveRoomTest.closeRooms();
        // Waits until the first order has reached the server.
        PluginTestSupport.waitFor(() -> orders() == before + 1);

        // A new room of the same live opens, with a new picker.
        Activity next = open(174);
        PluginTestSupport.waitFor(() -> grid(next).getAdapter().getCount() == 3);
        next.findViewById(R.id.donate).performClick();
        // Sent at once (a gift held up behind the first order would wait on the main looper for ever).
        long end = System.currentTimeMillis() + 10000;
        while (orders() < before + 2) {
            assertTrue("held up", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The second order's reply updates the new picker's balance.
        PluginTestSupport.waitFor(() -> text(next, R.id.current_money).equals("990"));
    }
}
