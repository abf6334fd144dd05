/*
 * Tests the rank list screen and the live room's rank entry against a local server. openRankList
 * starts the screen through the message manager, checks the recorded intent and builds the
 * activity from it. The helpers then reach each tab's fragment, its list's wrapped adapter and its
 * text views. The replies cover a two-user list with a 90-second countdown, the viewer's own rank,
 * and an error. The tests check rendering, tab switching, row taps, retry after errors and closing
 * by dispatched messages.
 */
package com.baidu.tieba.ala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaRankListActivityConfig;
import com.baidu.ala.ranklist.IAlaRankListEntryView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tbadk.core.tabHost.FragmentTabHost;
import com.baidu.tieba.ala.liveroom.ranklist.AlaRankListEntryController;
import com.baidu.tieba.ala.person.PersonCardActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaRankListTest {
    /**
     * Two users: Ann with 12345 points, and bob, whose name_show Bobby is what the list is
     * expected to show.
     */
    static final String RANK_LIST = "{\"error_code\":0,\"data\":{\"countdown\":90,\"user_list\":["
            + "{\"user_id\":1,\"user_name\":\"Ann\",\"rank\":1,\"point\":\"12345\"},"
            + "{\"user_id\":2,\"user_name\":\"bob\",\"name_show\":\"Bobby\",\"rank\":2,\"point\":\"800\"}]}}";
    /**
     * The viewer's own entry, shown in the bottom bar at rank 12.
     */
    static final String USER_RANK = "{\"error_code\":0,\"data\":{\"user_info\":{\"user_id\":7,\"user_name\":\"Me\",\"rank\":12,\"point\":\"30\"}}}";
    /**
     * A non-zero error_code, used to drive the failure paths of both rank requests and of the
     * entry's tag request.
     */
    static final String ERROR = "{\"error_code\":110,\"error_msg\":\"Busy\"}";

    private LiveServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private AlaRankListActivity openRankList(String rankType) {
        Application app = RuntimeEnvironment.getApplication();
        // The config's 1 and 10086 reach the requests as live_type=1 and user_id=10086, as the
        // printed request lines in the first test show.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001,
                new AlaRankListActivityConfig(app, 1, 10086L, rankType, 7, true, "anchor.jpg", false)));
        // Robolectric records the intent instead of starting the screen, so the activity is built
        // from that intent to receive its extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlaRankListActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AlaRankListActivity.class, started).setup().get();
    }

    /** The page of a tab: the tab host adds the fragments in the order of the tabs. */
    private static Fragment fragment(AlaRankListActivity activity, int tab) {
        return activity.getSupportFragmentManager().getFragments().get(tab);
    }

    private static View page(AlaRankListActivity activity, int tab) {
        return fragment(activity, tab).getView();
    }

    private static View tab(AlaRankListActivity activity, int tab) {
        return ((FragmentTabHost) activity.findViewById(R.id.ala_rank_list_tabhost)).getFragmentTabWidget().getChildAt(tab);
    }

    private static ListAdapter rows(View page) {
        ListAdapter adapter = ((ListView) page.findViewById(R.id.ala_rank_list_view)).getAdapter();
        // The list view's adapter wraps the rows with header and footer views, so the wrapped
        // adapter is taken to count only data rows.
        return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void rankListShowsTheTabsListsAndTheViewersPlaceAndCloses() throws Exception {
        server = PluginTestSupport.serve("ala/web/rank/getRankList", RANK_LIST, "ala/web/rank/getUserRankInfo", USER_RANK);
        AlaRankListActivity activity = openRankList("flower");
        // There are three tabs, and the rank type flower selects the second one, titled Flowers.
        assertEquals(3, ((FragmentTabHost) activity.findViewById(R.id.ala_rank_list_tabhost)).getFragmentTabWidget().getChildCount());
        assertEquals("Flowers", ((TextView) tab(activity, 1)).getText().toString());
        assertTrue(tab(activity, 1).isSelected());
        assertFalse(fragment(activity, 1).isHidden());
        View flower = page(activity, 1);
        // Waits for both rows and for the bottom bar's user name, since the list and the viewer's
        // rank come from two separate requests.
        PluginTestSupport.waitFor(() -> rows(flower).getCount() == 2 && !text(flower, R.id.ala_rank_list_user_name).isEmpty());
        assertTrue(PluginTestSupport.printed().contains("/ala/web/rank/getRankList {rank_type=flower, user_id=10086, live_type=1}"));
        assertTrue(PluginTestSupport.printed().contains("/ala/web/rank/getUserRankInfo {rank_type=flower, user_id=10086, live_type=1}"));

        ListView list = flower.findViewById(R.id.ala_rank_list_view);
        View first = rows(flower).getView(0, null, list);
        assertEquals("Ann", text(first, R.id.ala_rank_list_user_name));
        // Rank 1 is zero-padded to two digits in the list, while the bottom bar below shows rank
        // 12 as is.
        assertEquals("01", text(first, R.id.ala_rank_list_user_rank));
        // On the flower tab, 12345 points are abbreviated to 12.3K; the charm tab later shows the
        // same points in full as 12,345.
        assertEquals("12.3K flowers", text(first, R.id.ala_rank_list_rank_info));
        assertEquals("Bobby", text(rows(flower).getView(1, null, list), R.id.ala_rank_list_user_name));
        // The countdown of 90 seconds reads as 01:30 in minutes and seconds.
        assertEquals("Closes in 01:30", text(flower, R.id.ala_rank_list_countdown));
        View bottom = ((ViewGroup) flower.findViewById(R.id.ala_rank_list_bottom_container)).getChildAt(0);
        assertEquals("Me", text(bottom, R.id.ala_rank_list_user_name));
        assertEquals("12", text(bottom, R.id.ala_rank_list_user_rank));

        View charm = page(activity, 0);
        // The charm page loads its rows before its tab is selected, so the test waits for them
        // before switching tabs.
        PluginTestSupport.waitFor(() -> rows(charm).getCount() == 2);
        tab(activity, 0).performClick();
        assertTrue(tab(activity, 0).isSelected());
        assertFalse(fragment(activity, 0).isHidden());
        // Selecting the charm tab leaves the flower fragment in place but hidden.
        assertTrue(fragment(activity, 1).isHidden());
        ListView charmList = charm.findViewById(R.id.ala_rank_list_view);
        assertEquals("12,345 charm", text(rows(charm).getView(0, null, charmList), R.id.ala_rank_list_rank_info));

        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913087));
        // Dispatching 2913087 is expected to finish the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTappedRowOpensItsUsersPersonCardAndARowWithoutAUserNothing() throws Exception {
        // Removing the second user's user_id leaves Bobby's row without a user id, which the
        // second tap relies on.
        server = PluginTestSupport.serve("ala/web/rank/getRankList", RANK_LIST.replace("\"user_id\":2,", ""),
                "ala/web/rank/getUserRankInfo", USER_RANK);
        AlaRankListActivity activity = openRankList("charm");
        View charm = page(activity, 0);
        PluginTestSupport.waitFor(() -> rows(charm).getCount() == 2);
        ListView list = charm.findViewById(R.id.ala_rank_list_view);

        rows(charm).getView(0, null, list).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1", card.getStringExtra(AlaPersonCardActivityConfig.USER_ID));
        assertEquals("Ann", card.getStringExtra(AlaPersonCardActivityConfig.USER_NAME));
        // The live owner extra carries the user id 10086 that the screen was opened with.
        assertEquals("10086", card.getStringExtra(AlaPersonCardActivityConfig.LIVE_OWNER_UID));

        rows(charm).getView(1, null, list).performClick();
        // A row whose user has no id starts nothing, so no further intent is recorded.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rankListErrorOffersARetryAndHidesTheViewersBar() throws Exception {
        server = PluginTestSupport.serve("ala/web/rank/getRankList", ERROR, "ala/web/rank/getUserRankInfo", ERROR);
        AlaRankListActivity activity = openRankList("charm");
        View charm = page(activity, 0);
        // Both requests fail, so the page shows a refresh button and hides the bottom bar's viewer
        // entry.
        PluginTestSupport.waitFor(() -> charm.findViewById(R.id.ala_net_refresh_button) != null
                && ((ViewGroup) charm.findViewById(R.id.ala_rank_list_bottom_container)).getChildAt(0).getVisibility() == View.GONE);
        assertEquals(0, rows(charm).getCount());

        // Splitting on the charm request line gives one more part than the number of such requests
        // so far, so a larger count later shows that a new request was made.
        int requests = PluginTestSupport.printed().split("getRankList \\{rank_type=charm").length;
        charm.findViewById(R.id.ala_net_refresh_button).performClick();
        // The refresh button goes away as soon as it is tapped, before the new reply arrives.
        assertNull(charm.findViewById(R.id.ala_net_refresh_button));
        // The retry fails with the same error, so the test waits for a new request and for the
        // refresh button to come back.
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().split("getRankList \\{rank_type=charm").length > requests
                && charm.findViewById(R.id.ala_net_refresh_button) != null);

        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913004));
        // Dispatching 2913004 also finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liveRoomEntryShowsTheUsersRankTagsAndOpensTheRankList() throws Exception {
        server = PluginTestSupport.serve("ala/web/rank/getUserRankTag", "{\"error_code\":0,\"data\":{\"rank_list\":["
                + "{\"rank_type\":\"charm\",\"rank_tag\":\"No.3\"},{\"rank_type\":\"flower\",\"rank_tag\":\"Top 100\"}]}}");
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(room);
        // The entry controller is built on a plain activity, with no rank list screen open.
        AlaRankListEntryController controller = new AlaRankListEntryController(new TbPageContext<>(room, room, BdUniqueId.gen()));
        // live_type 1 and user id 10086 are what the tag request carries, as the printed line
        // below shows.
        controller.setLiveParams(1, 10086L, false, "anchor.jpg");
        // After attachLayout the entry is found inside the parent, and the test waits for it to
        // turn visible once the tag reply is handled.
        controller.attachLayout(parent);
        View entry = parent.findViewById(R.id.ala_liveroom_ranklist);
        PluginTestSupport.waitFor(() -> entry.getVisibility() == View.VISIBLE);
        assertTrue(PluginTestSupport.printed().contains("/ala/web/rank/getUserRankTag {user_id=10086, live_type=1}"));
        View first = entry.findViewById(R.id.ala_rank_list_entry_first);
        // The first slot shows the charm tag, labelled Charm, and the second shows the flower
        // tag's Top 100.
        assertEquals("Charm", text(first, R.id.ala_rank_list_entry_name));
        assertEquals("No.3", text(first, R.id.ala_rank_list_entry_level));
        assertEquals("Top 100", text(entry.findViewById(R.id.ala_rank_list_entry_second), R.id.ala_rank_list_entry_level));

        first.performClick();
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(AlaRankListActivity.class.getName(), started.getComponent().getClassName());
        // The click passes the slot's rank type and the live user id on to the rank list screen's
        // intent.
        assertEquals("charm", started.getStringExtra("rank_list_type"));
        assertEquals(10086L, started.getLongExtra("userId", 0L));
    }

    @Test
    public void entryStaysHiddenOnAnErrorReplyAndNeedsParams() throws Exception {
        server = PluginTestSupport.serve("ala/web/rank/getUserRankTag", ERROR);
        // Without a context, the entry view task gives no response.
        assertNull(MessageManager.getInstance().runTask(2913036, IAlaRankListEntryView.class, null));
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(room);
        AlaRankListEntryController controller = new AlaRankListEntryController(new TbPageContext<>(room, room, BdUniqueId.gen()));
        controller.setLiveParams(1, 404L, false, null);
        controller.attachLayout(parent);
        // Waits until the tag request for user 404 has been made.
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("getUserRankTag {user_id=404"));
        // These waits and the short sleep give the error reply time to be handled, so the GONE
        // check reflects the reply rather than the state before it.
        PluginTestSupport.waitFor(() -> true);
        Thread.sleep(200);
        PluginTestSupport.waitFor(() -> true);
        assertEquals(View.GONE, parent.findViewById(R.id.ala_liveroom_ranklist).getVisibility());
    }
}
