/*
 * Robolectric tests of the live tabs added to forum pages and of the game-forum live list screen.
 * Forum data objects are dispatched as CustomResponsedMessages (2001619 and 2001620 for a live
 * forum, 2001616 for a game forum), and these fill the objects' FrsTab lists. A tab's fragment is
 * then shown in a bare FragmentActivity, and its list waits for the JSON reply that
 * LiveTestSupport serves. The list screen is opened through 2002001 with an
 * AlaGameFrsLiveListActivityConfig and built from the recorded Intent. The account property is set
 * before each test; afterwards it is cleared and any served server is stopped.
 */
package com.baidu.tieba.ala.frsgamelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.ala.widget.multicolumn.BdTypeMultiColumnListView;
import com.baidu.tbadk.core.atomData.AlaGameFrsLiveListActivityConfig;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.ala.alasquare.LiveTestSupport;
import com.baidu.tieba.ala.alasquare.live.AlaAllLiveSimpleActivity;
import com.baidu.tieba.ala.frsgamelive.data.FrsLiveCardData;
import com.baidu.tieba.ala.frsgamelive.data.FrsStoryLiveData;
import com.baidu.tieba.ala.frsgamelive.mvc.FrsLiveGatherParams;
import com.baidu.tieba.ala.gamebar.FrsGameBarParams;
import com.baidu.tieba.ala.gamefrslivelist.AlaGameFrsLiveListActivity;
import com.baidu.tieba.ala.gamefrslivetab.video.FrsVideoLiveParams;
import com.baidu.tieba.frs.FrsGameCardsData;
import com.baidu.tieba.frs.FrsLiveCardsData;
import com.baidu.tieba.frs.FrsTab;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class FrsGameLiveTest {
    private LiveServer server;

    @Before
    public void signIn() {
        System.setProperty("tb.account", "42");
    }

    @After
    public void stopServer() {
        System.clearProperty("tb.account");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds a successful reply whose live_count is the number of threads given, under a list key
     * the caller picks. For example, lives("thread_list", 0, a, b) gives
     * {"error_code":0,"live_count":2,"has_more":0,"thread_list":[a,b]}, and with no threads the
     * count is 0 and the list is empty.
     */
    static String lives(String listName, int hasMore, String... threads) {
        return "{\"error_code\":0,\"live_count\":" + threads.length + ",\"has_more\":" + hasMore + ",\"" + listName + "\":[" + String.join(",", threads) + "]}";
    }

    /** Shows the tab's fragment as the forum page would. */
    private static BdTypeListView showTab(FrsTab tab) {
        // commitNow adds the fragment synchronously, so the list inside its layout can be looked
        // up right after.
        FragmentActivity page = Robolectric.setupActivity(FragmentActivity.class);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab.getFragment()).commitNow();
        return page.findViewById(R.id.frs_game_live_list_list);
    }

    /**
     * Returns getTabInfo().type for each tab of the given class, in tab order. The result is empty
     * when no tab matches, which the game-forum test relies on.
     */
    private static List<Integer> types(List<FrsTab> tabs, Class<?> kind) {
        List<Integer> types = new ArrayList<>();
        for (FrsTab tab : tabs) {
            if (kind.isInstance(tab)) {
                types.add(tab.getTabInfo().type);
            }
        }
        return types;
    }

    @Test
    public void liveForumTabsShowTheForumsGatheredLivesTwoARowAndATapOpensTheRoom() throws Exception {
        server = LiveTestSupport.serve("ala/live/getFrsLiveList", lives("thread_list", 0, LiveTestSupport.jsonThread(1, "Cats", 11, 5),
                LiveTestSupport.jsonThread(2, "Dogs", 12, 6), LiveTestSupport.jsonThread(3, "Birds", 13, 7)));
        FrsLiveCardsData forum = new FrsLiveCardsData("77", "Pets", null);
        // The same forum object is dispatched on both ids. Afterwards it must hold two gather
        // tabs, of types 2 and then 1, and one video tab of type 3.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2001619, forum));
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2001620, forum));
        assertEquals(List.of(2, 1), types(forum.getTabs(), FrsLiveGatherParams.class));
        assertEquals(List.of(3), types(forum.getTabs(), FrsVideoLiveParams.class));

        // The first gather tab is shown; its request must carry forum_id=77 from the forum data.
        BdTypeListView list = showTab(forum.getTabs().get(0));
        // Three data entries are expected, with a story entry first. The title found in adapter
        // row 2 must be Birds, the third thread.
        PluginTestSupport.waitFor(() -> list.getData().size() == 3);
        assertTrue(PluginTestSupport.printed().contains("forum_id=77"));
        assertTrue(list.getData().get(0) instanceof FrsStoryLiveData);
        TextView right = list.getWrappedAdapter().getView(2, null, list).findViewById(R.id.live_cell_title);
        assertEquals("Birds", right.getText().toString());

        // Registered just before the tap, so the room config is kept instead of started; it must
        // carry the FROM_TYPE frs_live_gather.
        List<IntentConfig> opened = LiveTestSupport.recordOpenedScreens();
        ((android.view.View) list.getWrappedAdapter().getView(1, null, list).findViewById(R.id.live_cell_title).getParent()).performClick();
        assertEquals("frs_live_gather", opened.get(0).getIntent().getStringExtra(AlaLiveRoomActivityConfig.FROM_TYPE));
    }

    @Test
    public void aGameForumGetsOnlyTheTabsItSupportsAndItsLiveBar() {
        // Dispatching on 2001616 must leave exactly one gather tab, of type 9, no video tab and
        // one game-bar tab.
        FrsGameCardsData forum = new FrsGameCardsData("78", "Chess", "board", 9);
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2001616, forum));
        assertEquals(List.of(9), types(forum.getTabs(), FrsLiveGatherParams.class));
        assertEquals(List.of(), types(forum.getTabs(), FrsVideoLiveParams.class));
        assertEquals(1, types(forum.getTabs(), FrsGameBarParams.class).size());
    }

    @Test
    public void aForumWithNoLivesShowsTheRecommendedOnesInTwoColumnsAndBackClosesTheScreen() throws Exception {
        // No forum lives and two recommended ones, so the screen has only the recommendations to
        // show.
        server = LiveTestSupport.serve("c/f/frs/getFrsLiveThreads", "{\"error_code\":0,\"has_more\":0,\"thread_list\":[],\"recommend_list\":["
                + LiveTestSupport.jsonThread(1, "Go", 21, 5) + "," + LiveTestSupport.jsonThread(2, "Shogi", 22, 6) + "]}");
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaGameFrsLiveListActivityConfig(app, "78", "Chess")));
        Intent started = shadowOf(app).getNextStartedActivity();
        AlaGameFrsLiveListActivity activity = Robolectric.buildActivity(AlaGameFrsLiveListActivity.class, started).setup().get();
        BdTypeMultiColumnListView list = activity.findViewById(R.id.frs_game_live_list_list);
        // Two data entries, the second of FrsLiveCardData.TAG_TYPE. One header and one row remain
        // besides headers and footers, which fits two lives side by side in a single two-column
        // row.
        PluginTestSupport.waitFor(() -> list.getData().size() == 2);
        assertEquals(FrsLiveCardData.TAG_TYPE, list.getData().get(1).getType());
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        ((android.view.View) activity.findViewById(R.id.widget_navi_back_button).getParent()).performClick();
        // A click on the parent of the back button is expected to finish the screen.
        assertTrue(activity.isFinishing());
    }

    /** The last page (has_more 0) ends with the entry to all lives, which opens them. */
    @Test
    public void theLastPageEndsWithTheEntryToAllLives() throws Exception {
        // A single live with has_more 0, so this first page is also the last.
        server = LiveTestSupport.serve("c/f/frs/getFrsLiveThreads", lives("thread_list", 0, LiveTestSupport.jsonThread(1, "Go", 21, 5)));
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaGameFrsLiveListActivityConfig(app, "78", "Chess")));
        AlaGameFrsLiveListActivity activity = Robolectric.buildActivity(AlaGameFrsLiveListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        BdTypeMultiColumnListView list = activity.findViewById(R.id.frs_game_live_list_list);
        // Waits for both the data entry and the one footer, since the entry to all lives arrives
        // as a footer row.
        PluginTestSupport.waitFor(() -> list.getData().size() == 1 && list.getFooterViewsCount() == 1);
        // The last adapter row is the footer. Its second child must read "All lives", and a tap on
        // it must start AlaAllLiveSimpleActivity.
        android.view.ViewGroup entry = (android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("All lives", ((TextView) entry.getChildAt(1)).getText().toString());
        entry.performClick();
        assertEquals(AlaAllLiveSimpleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anErrorReplyIsToldAndShowsNoLives() throws Exception {
        server = LiveTestSupport.serve("ala/live/getFrsLiveList", "{\"error_code\":3,\"error_msg\":\"Forum closed\"}");
        // The tab is built directly, without forum data, and given forum id 79 before it is shown.
        FrsLiveGatherParams tab = new FrsLiveGatherParams(false);
        tab.setForumId("79");
        BdTypeListView list = showTab(tab);
        PluginTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Forum closed", ShadowToast.getTextOfLatestToast());
        // After the error is toasted, the list must hold no data.
        assertEquals(0, list.getData().size());
    }
}
