/*
 * Covers the plain sub-live list screen. It opens from its config on the bus, drops a repeated
 * live, and opens the tapped room with the whole list. Closing the sub list must not break the
 * game list's paging, even though both send the same request. page() builds reply bodies whose
 * has_more flag decides whether the game list asks for another page. open() returns the activity
 * controller so a test can drive the screen through its lifecycle.
 */
package com.baidu.tieba.ala.livelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.ala.atomdata.AlaSubLiveGameListActivityConfig;
import com.baidu.ala.atomdata.AlaSubLiveListActivityConfig;
import com.baidu.tbadk.ala.AlaLiveInfoListCoreData;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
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
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import standin.LiveServer;
import tbclient.LiveTabliveSubTab.DataRes;
import tbclient.LiveTabliveSubTab.LiveTabliveSubTabResIdl;
import tbclient.ThreadInfo;

@RunWith(RobolectricTestRunner.class)
public class AlaSubLiveListTest {
    private LiveServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * hasMore goes straight into has_more. The paging test serves 1 first, so the game list will
     * ask again, and 0 for the last page.
     */
    static byte[] page(int hasMore, ThreadInfo... threads) {
        DataRes.Builder data = new DataRes.Builder();
        data.has_more = hasMore;
        data.thread_list = Arrays.asList(threads);
        LiveTabliveSubTabResIdl.Builder res = new LiveTabliveSubTabResIdl.Builder();
        res.error = LiveTestSupport.noError();
        res.data = data.build(false);
        return res.build(false).toByteArray();
    }

    /**
     * Returns the controller rather than the activity so callers can pause, stop and destroy the
     * screen.
     */
    private ActivityController<AlaSubLiveListActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2913026, new AlaSubLiveListActivityConfig(app, "Music", 12)));
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AlaSubLiveListActivity.class, started).setup();
    }

    @Test
    public void taskOpensTheSubTabsLivesWithoutDuplicatesAndARowOpensTheRoom() throws Exception {
        // The first two threads share id 1 and live 301, so only "Piano" and "Violin" should be
        // shown.
        server = LiveTestSupport.serve("c/f/video/liveTabliveSubTab",
                page(0, LiveTestSupport.thread(1, "Piano", 301, 7), LiveTestSupport.thread(1, "Piano again", 301, 7), LiveTestSupport.thread(2, "Violin", 302, 8)));
        AlaSubLiveListActivity activity = open().get();
        BdListView list = activity.findViewById(R.id.ala_live_list);
        PluginTestSupport.waitFor(() -> list.getWrappedAdapter().getCount() > 0);

        assertTrue(PluginTestSupport.printed().contains("entry_id=12, entry_name=Music"));
        // Two rows, not three: the repeated live was dropped.
        assertEquals(2, list.getWrappedAdapter().getCount());
        TextView title = list.getWrappedAdapter().getView(1, null, list).findViewById(R.id.live_cell_title);
        assertEquals("Violin", title.getText().toString());

        // Started before the click so the opened room config is captured.
        List<IntentConfig> opened = LiveTestSupport.recordOpenedScreens();
        list.getWrappedAdapter().getView(1, null, list).performClick();
        assertEquals("square_sub_live", opened.get(0).getIntent().getStringExtra(AlaLiveRoomActivityConfig.FROM_TYPE));
        AlaLiveInfoListCoreData all = (AlaLiveInfoListCoreData) opened.get(0).getIntent().getSerializableExtra(AlaLiveRoomActivityConfig.LIVE_INFO_LIST);
        // The room receives the full list of shown lives, which is 2, and not just the tapped one.
        assertEquals(2, all.mLiveInfoList.size());
    }

    /** Closing the screen drops its own listeners; the game list, which sends the same requests, still pages. */
    @Test
    public void closingTheScreenLeavesTheGameListPaging() throws Exception {
        // has_more is 1, so the game list will request a second page when scrolled to its end.
        server = LiveTestSupport.serve("c/f/video/liveTabliveSubTab", page(1, LiveTestSupport.thread(1, "Lap one", 401, 7)));
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2913027, new AlaSubLiveGameListActivityConfig(app, "Games", 5, "Racing", "1.5", true)));
        AlaSubListGameLiveActivity games = Robolectric.buildActivity(AlaSubListGameLiveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        BdTypeListView list = (BdTypeListView) ((FragmentTabHost) games.findViewById(R.id.tab_host)).getTabSpec(0).fragment.getView();
        PluginTestSupport.waitFor(() -> list.getData().size() == 1);
        // Runs the sub list through its whole lifecycle while the game list stays open, so its
        // listeners are dropped before the next page is requested.
        open().pause().stop().destroy();

        // A new server with the second page replaces the first; has_more 0 ends paging there.
        server.stop();
        server = LiveTestSupport.serve("c/f/video/liveTabliveSubTab", page(0, LiveTestSupport.thread(2, "Lap two", 402, 8)));
        LiveTestSupport.scrollToBottom(list);
        // Rows hold two lives, so the second page's "Lap two" fills cell 1 of row 0, beside "Lap
        // one", rather than starting row 1.
        PluginTestSupport.waitFor(() -> "Lap two".equals(((TextView) ((android.view.ViewGroup) list.getWrappedAdapter().getView(0, null, list))
                .getChildAt(1).findViewById(R.id.live_cell_title)).getText().toString()));
    }
}
