/*
 * Tests the red packet screens: the snatch result page, the entry view inside a live room, the
 * paged list of received packets with its cash-in step, and the per-packet detail list. open
 * starts an activity the way the app does. It posts an IntentConfig through MessageManager, takes
 * the intent the application was asked to start, and builds that activity with Robolectric.
 * MyRedPacketAdapterTest reuses open and RECEIVED. Replies come from a local server started by
 * serve, and the assertions read the views as well as the request log from
 * PluginTestSupport.printed().
 */
package com.baidu.tieba.ala.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.atomdata.AlaRedPacketResultActivityConfig;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.redpacket.IAlaRedPacketEnterView;
import com.baidu.tbadk.core.atomData.MyRedPacketActivityConfig;
import com.baidu.tbadk.core.atomData.MyRedPacketDetailActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.redpacket.myredpacket.MyRedPacketActivity;
import com.baidu.tieba.ala.redpacket.myredpacket.MyRedPacketDetailActivity;
import com.baidu.tieba.ala.redpacket.result.AlaRedPacketResultActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaRedPacketTest {
    /**
     * Amounts are in hundredths of a yuan, as the expected texts show: 1234 renders as "12.34",
     * 5000 as "50.00" and 20000 as "200.00". user_list holds two entries, so the result list holds
     * two rows.
     */
    static final String SNATCH = "{\"error_code\":0,\"data\":{\"money\":1234,\"user_name\":\"Anchor Ann\",\"received_num\":3,\"total_num\":10,"
            + "\"received_money\":5000,\"total_money\":20000,\"user_list\":[{\"user_name\":\"Amy\",\"money\":1234},{\"user_name\":\"Bob\",\"money\":500}]}}";
    /**
     * Public so MyRedPacketAdapterTest can reuse it. has_more 1 lets a scroll request page 2.
     * total_money 1234 renders as "12.34 yuan", and the first share of 1000 renders as "10.00
     * yuan".
     */
    public static final String RECEIVED = "{\"error_code\":0,\"data\":{\"has_more\":1,\"total_money\":1234,\"sub_list\":["
            + "{\"user_name\":\"Anchor Ann\",\"money\":1000,\"time\":1700000000},{\"user_name\":\"Anchor Bo\",\"money\":234,\"time\":1700000100}]}}";

    /**
     * Stays null until serve runs; liveRoomEntryShowsWhileTheLiveOffersAPacketAndOpensTheResult
     * never starts one.
     */
    private LiveServer server;

    @Before
    public void signIn() {
        System.setProperty("tb.account", "300");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("tb.account");
    }

    /**
     * Stopping the previous server lets the loop in resultTellsEachErrorNumber serve a new reply
     * on every pass.
     */
    private void serve(String... pathsAndReplies) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = PluginTestSupport.serve(pathsAndReplies);
    }

    /**
     * Message id 2002001 carries the config to whatever starts activities. getNextStartedActivity
     * consumes the recorded intent, and the assertion checks it targets activityClass before the
     * activity is built and set up. Public and static so other test classes can open screens the
     * same way.
     */
    public static <T extends Activity> ActivityController<T> open(IntentConfig config, Class<T> activityClass) {
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activityClass.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, started).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resultSnatchesAndShowsTheAmountTheDetailAndTheUsers() throws Exception {
        serve("cash/redpacket/snatchRedPacket", SNATCH);
        AlaRedPacketResultActivity activity = open(new AlaRedPacketResultActivityConfig(RuntimeEnvironment.getApplication(), 7, 88, "100"),
                AlaRedPacketResultActivity.class).get();
        // The content view turns visible once the snatch reply has been applied.
        PluginTestSupport.waitFor(() -> activity.findViewById(R.id.ala_red_packet_result_content).getVisibility() == View.VISIBLE);

        // The request parameters come straight from the config arguments 7, 88 and "100".
        assertTrue(PluginTestSupport.printed().contains("/cash/redpacket/snatchRedPacket {primary_redpacket_id=7, live_id=88, anchor_id=100}"));
        assertEquals("12.34", text(activity, R.id.ala_red_packet_money_count));
        assertEquals("Anchor Ann", text(activity, R.id.ala_red_packet_name));
        assertEquals("3 of 10 taken, 50.00 of 200.00 yuan", text(activity, R.id.ala_red_packet_detail));
        assertEquals(2, ((ListView) activity.findViewById(R.id.ala_red_packet_list_view)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ala_loading_view).getVisibility());
    }

    @Test
    public void resultTellsEachErrorNumber() throws Exception {
        // Each row holds an error code, the toast it should produce, and whether the page then
        // finishes. The first two codes close the page; code 110 leaves it open.
        String[][] cases = {{"2270015", "The red packet has not opened yet", "true"}, {"2270011", "The red packet has expired", "true"},
                {"110", "Network error, the red packet was not opened", "false"}};
        for (String[] c : cases) {
            serve("cash/redpacket/snatchRedPacket", "{\"error_code\":" + c[0] + "}");
            AlaRedPacketResultActivity activity = open(new AlaRedPacketResultActivityConfig(RuntimeEnvironment.getApplication(), 7, 88, "100"),
                    AlaRedPacketResultActivity.class).get();
            // The loading view going away marks that the reply was handled, whatever its outcome.
            PluginTestSupport.waitFor(() -> activity.findViewById(R.id.ala_loading_view).getVisibility() == View.GONE);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(Boolean.parseBoolean(c[2]), activity.isFinishing());
        }
        // Error 2270017 with the money field removed is shown inside the page rather than as a
        // toast: the tip text appears, the money block is hidden, and the activity stays open.
        serve("cash/redpacket/snatchRedPacket", SNATCH.replace("\"error_code\":0", "\"error_code\":2270017").replace("\"money\":1234,", ""));
        AlaRedPacketResultActivity late = open(new AlaRedPacketResultActivityConfig(RuntimeEnvironment.getApplication(), 7, 88, "100"),
                AlaRedPacketResultActivity.class).get();
        PluginTestSupport.waitFor(() -> late.findViewById(R.id.ala_red_packet_result_content).getVisibility() == View.VISIBLE);
        assertEquals("Too late, it is all taken", text(late, R.id.ala_red_packet_error_tip));
        assertEquals(View.GONE, late.findViewById(R.id.ala_red_packet_money_info_layout).getVisibility());
        assertFalse(late.isFinishing());
    }

    @Test
    public void liveRoomEntryShowsWhileTheLiveOffersAPacketAndOpensTheResult() throws Exception {
        // Starts signed out so that the first click on the entry can be shown to start nothing.
        System.clearProperty("tb.account");
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // Task 2913084, run with the room activity, supplies the entry view implementation.
        IAlaRedPacketEnterView entry = MessageManager.getInstance().runTask(2913084, IAlaRedPacketEnterView.class, room).getData();
        View view = entry.getView();
        // Hidden until both the live info and a packet info with an id have been supplied.
        assertEquals(View.GONE, view.getVisibility());
        AlaLiveShowData show = new AlaLiveShowData();
        show.mLiveInfo = new AlaLiveInfoData();
        show.mLiveInfo.live_id = 88;
        show.mLiveInfo.user_id = 100;
        show.mAlaRedPacketInfo = new JSONObject("{\"primary_redpacket_id\":7}");
        entry.updateLiveInfo(show);
        entry.updateRedPacketInfo(show.mAlaRedPacketInfo);
        assertEquals(View.VISIBLE, view.getVisibility());
        // setCanVisible(false) hides the entry even while a packet is on offer. It is switched
        // back on so the clicks below reach a visible view.
        entry.setCanVisible(false);
        assertEquals(View.GONE, view.getVisibility());
        entry.setCanVisible(true);

        // Signed out, the click starts nothing. Once signed in, the click opens the result page
        // with packet 7, live 88, and the anchor id taken from user_id 100 as the string "100".
        view.performClick();
        assertNull(shadowOf(room).getNextStartedActivity());
        System.setProperty("tb.account", "300");
        view.performClick();
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(AlaRedPacketResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getLongExtra("primary_redpacket_id", 0));
        assertEquals(88, started.getLongExtra("live_id", 0));
        assertEquals("100", started.getStringExtra("anchor_id"));
    }

    @Test
    public void myRedPacketsPageAndCashInAfterTheIdentityCheck() throws Exception {
        serve("cash/redpacket/getSubRedpacketListByUid", RECEIVED, "cash/redpacket/receiveCash", "{\"error_code\":0}");
        System.setProperty("tb.account", "300");
        ActivityController<MyRedPacketActivity> controller = open(new MyRedPacketActivityConfig(RuntimeEnvironment.getApplication()), MyRedPacketActivity.class);
        MyRedPacketActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.ala_my_red_packet_list);
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);

        // The first page asks for 100 items, page 1.
        assertTrue(PluginTestSupport.printed().contains("/cash/redpacket/getSubRedpacketListByUid {ps=100, pn=1}"));
        assertEquals("Received 12.34 yuan in all", text(activity, R.id.ala_my_red_packet_total));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Anchor Ann", ((TextView) first.findViewById(R.id.ala_my_red_packet_item_name)).getText().toString());
        assertEquals("10.00 yuan", ((TextView) first.findViewById(R.id.ala_my_red_packet_item_money)).getText().toString());
        // An idle scroll state, combined with has_more 1 in the first reply, is what triggers the
        // request for page 2.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/cash/redpacket/getSubRedpacketListByUid {ps=100, pn=2}"));

        activity.findViewById(R.id.ala_my_red_packet_verify).performClick();
        // The identity check opens a URL built from the server address plus the verify path.
        assertEquals(server.address() + "cash/redpacket/verify", shadowOf(activity).getNextStartedActivity().getDataString());
        // Pausing and then resuming after the identity check is what makes the page send
        // receiveCash.
        controller.pause().resume();
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/cash/redpacket/receiveCash"));
    }

    @Test
    public void myRedPacketsShowTheEmptyStateAndTheFailure() throws Exception {
        // An empty sub_list with has_more 0 makes the page show its no-data view.
        serve("cash/redpacket/getSubRedpacketListByUid", "{\"error_code\":0,\"data\":{\"has_more\":0,\"sub_list\":[]}}");
        MyRedPacketActivity empty = open(new MyRedPacketActivityConfig(RuntimeEnvironment.getApplication()), MyRedPacketActivity.class).get();
        PluginTestSupport.waitFor(() -> empty.findViewById(R.id.ala_red_packet_no_data_title) != null);
        assertEquals("You have received no red packets yet", text(empty, R.id.ala_red_packet_no_data_description));
        // Clicking the no-data title closes the page.
        empty.findViewById(R.id.ala_red_packet_no_data_title).performClick();
        assertTrue(empty.isFinishing());

        // On error_code 1 the list is hidden and error_msg is shown in the refresh view. That view
        // is the last child of the root two levels above the container, and its text is the view's
        // second child.
        serve("cash/redpacket/getSubRedpacketListByUid", "{\"error_code\":1,\"error_msg\":\"Please sign in again\"}");
        MyRedPacketActivity failed = open(new MyRedPacketActivityConfig(RuntimeEnvironment.getApplication()), MyRedPacketActivity.class).get();
        ViewGroup root = (ViewGroup) failed.findViewById(R.id.ala_my_red_packet_container).getParent().getParent();
        PluginTestSupport.waitFor(() -> failed.findViewById(R.id.ala_my_red_packet_list).getVisibility() == View.GONE);
        ViewGroup refresh = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        assertEquals("Please sign in again", ((TextView) refresh.getChildAt(1)).getText().toString());
    }

    @Test
    public void detailListsTheSharesOfOnePacket() throws Exception {
        // has_more 0 means no second page is requested; the reply holds two shares.
        serve("cash/redpacket/getSubListByPrimaryId", RECEIVED.replace("\"has_more\":1", "\"has_more\":0"));
        MyRedPacketDetailActivity activity = open(new MyRedPacketDetailActivityConfig(RuntimeEnvironment.getApplication(), 77),
                MyRedPacketDetailActivity.class).get();
        ListView list = activity.findViewById(R.id.ala_my_red_packet_list);
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        assertTrue(PluginTestSupport.printed().contains("/cash/redpacket/getSubListByPrimaryId {primary_redpacket_id=77, ps=100, pn=1}"));
        // The adapter reports three rows for the two shares in the reply.
        assertEquals(3, list.getAdapter().getCount());
    }
}
