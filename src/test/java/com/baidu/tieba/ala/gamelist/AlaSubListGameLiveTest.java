/*
 * Drives the game sub-list screen end to end against a local LiveServer. Each test serves a
 * protobuf page built by page(), opens the screen through the message bus with openGameList(), and
 * then waits for the list to fill. Three lives come out as two rows of two, with an invisible
 * second cell in the last row. The game list and the plain sub-live list register the same request
 * ids, and both still get their replies. With tabs turned off the list sits in a bare container,
 * and an error reply shows as a toast. Every test stores its server in the shared field so the
 * @After hook can stop it.
 */
package com.baidu.tieba.ala.gamelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.ala.atomdata.AlaSubLiveGameListActivityConfig;
import com.baidu.ala.atomdata.AlaSubLiveListActivityConfig;
import com.baidu.tbadk.core.tabHost.FragmentTabHost;
import com.baidu.tieba.ala.alasquare.LiveTestSupport;
import com.baidu.tieba.ala.gamelist.mvc.AlaSubListGameLiveActivity;
import com.baidu.tieba.ala.livelist.mvc.AlaSubLiveListActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.LiveServer;
import tbclient.LiveTabliveSubTab.DataRes;
import tbclient.LiveTabliveSubTab.LiveTabliveSubTabResIdl;
import tbclient.ThreadInfo;

@RunWith(RobolectricTestRunner.class)
public class AlaSubListGameLiveTest {
    /**
     * Set by each test and stopped in stopServer(), so one test's server never answers another's
     * requests.
     */
    private LiveServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds a successful reply body holding the given threads. has_more is 0, so the screen sees
     * the page as the last one and asks for no further pages.
     */
    private static byte[] page(ThreadInfo... threads) {
        DataRes.Builder data = new DataRes.Builder();
        data.has_more = 0;
        data.thread_list = Arrays.asList(threads);
        LiveTabliveSubTabResIdl.Builder res = new LiveTabliveSubTabResIdl.Builder();
        res.error = LiveTestSupport.noError();
        res.data = data.build(false);
        return res.build(false).toByteArray();
    }

    /**
     * Opens the screen with its tabs shown, which is the case most tests use.
     */
    private static AlaSubListGameLiveActivity openGameList(Application app) {
        return openGameList(app, true);
    }

    private static AlaSubListGameLiveActivity openGameList(Application app, boolean showTabs) {
        // Posting the config on the message bus is how the screen gets started; the intent it
        // fires is captured on the next line, not launched by the framework.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2913027, new AlaSubLiveGameListActivityConfig(app, "Games", 5, "Racing", "1.5", showTabs)));
        // Robolectric records started intents instead of running them, so the intent is popped
        // here and passed to buildActivity, which lets the activity read the extras the config
        // wrote.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AlaSubListGameLiveActivity.class, started).setup().get();
    }

    @Test
    public void taskOpensTheGameTabsWithRowsOfTwoLives() throws Exception {
        server = LiveTestSupport.serve("c/f/video/liveTabliveSubTab",
                page(LiveTestSupport.thread(1, "Lap one", 401, 7), LiveTestSupport.thread(2, "Lap two", 402, 8), LiveTestSupport.thread(3, "Pit stop", 403, 9)));
        AlaSubListGameLiveActivity activity = openGameList(RuntimeEnvironment.getApplication());
        FragmentTabHost tabs = activity.findViewById(R.id.tab_host);
        // The tab host should hold two tabs, and the spec at index 1 carries type 2.
        assertEquals(2, tabs.getTabCount());
        assertEquals(2, tabs.getTabSpec(1).mType);
        BdTypeListView list = (BdTypeListView) tabs.getTabSpec(0).fragment.getView();
        // Three threads fold into two rows of up to two lives each: row 0 holds "Lap one" and "Lap
        // two", and row 1 holds "Pit stop" alone.
        PluginTestSupport.waitFor(() -> list.getData().size() == 2);

        // The request line printed for the served path must carry the entry id, names and sort
        // type the config was opened with.
        assertTrue(PluginTestSupport.printed().contains("entry_id=5, entry_name=Games, label_name=Racing, sort_type=1"));
        // Adapter position 1 is the second row, built here by hand as a horizontal pair of cells.
        LinearLayout secondRow = (LinearLayout) list.getWrappedAdapter().getView(1, null, list);
        assertEquals("Pit stop", ((TextView) secondRow.getChildAt(0).findViewById(R.id.live_cell_title)).getText().toString());
        // The row has only one life, so its second cell stays in the layout but is hidden, not
        // removed.
        assertEquals(android.view.View.INVISIBLE, secondRow.getChildAt(1).getVisibility());
    }

    @Test
    public void withoutTabsTheListLoadsInItsContainer() throws Exception {
        server = LiveTestSupport.serve("c/f/video/liveTabliveSubTab", page(LiveTestSupport.thread(1, "Lap one", 401, 7)));
        AlaSubListGameLiveActivity activity = openGameList(RuntimeEnvironment.getApplication(), false);
        // Without tabs the list is the first child of the container view, not a fragment's root
        // view.
        BdTypeListView list = (BdTypeListView) ((android.widget.FrameLayout) activity.findViewById(R.id.container)).getChildAt(0);
        PluginTestSupport.waitFor(() -> list.getData().size() == 1);
    }

    /** The game list and the sub live list register the same request ids; each screen still reads its replies. */
    @Test
    public void theSubLiveListKeepsWorkingAfterTheGameListRegisteredTheSameIds() throws Exception {
        server = LiveTestSupport.serve("c/f/video/liveTabliveSubTab", page(LiveTestSupport.thread(1, "Lap one", 401, 7)));
        Application app = RuntimeEnvironment.getApplication();
        // Opens the plain sub-live list before the game list, so the game list registers its
        // matching ids second.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2913026, new AlaSubLiveListActivityConfig(app, "Music", 12)));
        AlaSubLiveListActivity subList = Robolectric.buildActivity(AlaSubLiveListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        openGameList(app);
        BdListView list = subList.findViewById(R.id.ala_live_list);
        // A manual refresh makes the sub list send again after the game list registered, which
        // shows the reply still reaches the sub list's own adapter.
        list.startPullRefresh();
        PluginTestSupport.waitFor(() -> list.getWrappedAdapter().getCount() == 1);
        assertEquals("Lap one", ((TextView) list.getWrappedAdapter().getView(0, null, list).findViewById(R.id.live_cell_title)).getText().toString());
    }

    @Test
    public void anErrorReplyIsTold() throws Exception {
        LiveTabliveSubTabResIdl.Builder res = new LiveTabliveSubTabResIdl.Builder();
        // Error 6 with text "Busy" carries no data; the screen is expected to show that text as a
        // toast.
        res.error = LiveTestSupport.error(6, "Busy");
        server = LiveTestSupport.serve("c/f/video/liveTabliveSubTab", res.build(false).toByteArray());
        openGameList(RuntimeEnvironment.getApplication());
        PluginTestSupport.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("Busy", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
