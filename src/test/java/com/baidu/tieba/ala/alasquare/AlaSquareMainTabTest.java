/*
 * Robolectric tests of the square main tab. showSquareTab adds the delegate's tab fragment to a
 * bare FragmentActivity and makes it primary, which starts the tab-list and recommend-feed
 * requests answered by LiveTestSupport.serve. Tests poll with PluginTestSupport.waitFor until the
 * pager or feed reaches an expected count. They build rows straight from adapters and check
 * request parameters in PluginTestSupport.printed(), taking a mark first so only later output is
 * searched. The @Before step empties the kept first page and @After destroys the current host and
 * server. The last test checks URL routing with a synchronous task that records main-tab configs
 * instead of opening them.
 */
package com.baidu.tieba.ala.alasquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.atomdata.AlaAllGameLiveEntryActivityConfig;
import com.baidu.ala.square.IAlaSquareTabController;
import com.baidu.ala.widget.multicolumn.BdTypeMultiColumnListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.atomData.MainTabActivityConfig;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.mainTab.MainTabData;
import com.baidu.tieba.ala.alasquare.recommend.AlaSquareRecommendFragment;
import com.baidu.tieba.ala.gamelist.mvc.AlaAllGameLiveEntryActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaSquareMainTabTest {
    /**
     * Three tabs with ids 5, 6 and 7 and show_num 3; the tests expect a three-page pager and a
     * three-entry list behind the more button.
     */
    private static final String TABS = "{\"error_code\":0,\"has_search\":1,\"show_num\":3,\"tab_list\":[{\"id\":5,\"name\":\"Games\"},{\"id\":6,\"name\":\"Music\"},{\"id\":7,\"name\":\"Chat\"}]}";
    /**
     * Server for the current test; replaced mid-test when a later response must differ.
     */
    private LiveServer server;
    /**
     * Most recently built host activity, replaced by each host() call.
     */
    private ActivityController<FragmentActivity> host;

    @After
    public void stopServer() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** The host keeps the feed's first page between starts; each test starts with none kept. */
    @org.junit.Before
    public void forgetTheKeptFeed() {
        // An empty byte array is put under the kept-feed key for 60000 ms, in an LRU table capped
        // at 20 entries, overwriting whatever a previous test stored there.
        com.baidu.adp.lib.cache.BdCacheService.getInstance().<byte[]>getCache("ala_square_space", com.baidu.adp.lib.cache.BdCacheService.CacheStorage.SQLite_CACHE_All_IN_ONE_TABLE,
                com.baidu.adp.lib.cache.BdCacheService.CacheEvictPolicy.LRU_ON_INSERT, 20).put("ala_square_live_key", new byte[0], 60000);
    }

    /**
     * Builds and sets up a fresh FragmentActivity on each call and stores its controller in the
     * field.
     */
    private FragmentActivity host() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        return host.get();
    }

    /**
     * Example: feed(1, a) gives {"error_code":0,"has_more":1,"thread_list":[a]}, and feed(0) gives
     * an empty thread list.
     */
    static String feed(int hasMore, String... threads) {
        return "{\"error_code\":0,\"has_more\":" + hasMore + ",\"thread_list\":[" + String.join(",", threads) + "]}";
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> kind) {
        if (kind.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The host shows the delegate's tab and makes it primary. */
    private static Fragment showSquareTab(FragmentActivity host) {
        // createTabInfo builds a new fragment on each call, so a second host gets its own tab.
        MainTabData tab = new AlaSquareDelegateStatic().createTabInfo();
        // The fragment is committed synchronously before it is made primary, so it is attached and
        // has its views when the loads start.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab.fragment).commitNow();
        ((BaseFragment) tab.fragment).setPrimary(true);
        return tab.fragment;
    }

    /**
     * Returns null until the square fragment has added its child pages, which is why tests poll
     * for a non-null result.
     */
    private static AlaSquareRecommendFragment recommendPage(Fragment square) {
        for (Fragment page : square.getChildFragmentManager().getFragments()) {
            if (page instanceof AlaSquareRecommendFragment) {
                return (AlaSquareRecommendFragment) page;
            }
        }
        return null;
    }

    @Test
    public void squareTabShowsTheRecommendPageAndOnePageATabAndHandsOutItsController() throws Exception {
        // Activity entry added to the feed, expected as its own card at row 0 ahead of the two
        // threads.
        String activity = "{\"id\":\"9\",\"title\":\"Fest\",\"activity_info\":{\"main_title\":\"Summer fest\",\"subpage_link\":\"http://x/fest\"}}";
        server = LiveTestSupport.serve("c/f/video/getLiveSquareTabList", TABS, "c/f/video/squareRecommand",
                feed(0, LiveTestSupport.jsonThread(1, "Jazz", 71, 8), LiveTestSupport.jsonThread(2, "Rock", 72, 9)).replace("}", ",\"activity_list\":[" + activity + "]}"));
        FragmentActivity host = host();
        Fragment square = showSquareTab(host);
        ViewPager pager = host.findViewById(R.id.square_main_fragment_pager);
        // Three served tabs give three pager pages.
        PluginTestSupport.waitFor(() -> pager.getAdapter().getCount() == 3);
        BdTypeMultiColumnListView feed = find(recommendPage(square).getView(), BdTypeMultiColumnListView.class);
        // Activity card plus Jazz and Rock make three rows.
        PluginTestSupport.waitFor(() -> feed.getData().size() == 3);
        View activityCard = feed.getItemAdapter().getView(0, null, feed);
        assertEquals("Summer fest", ((android.widget.TextView) activityCard.findViewById(R.id.tvActiveTitle)).getText().toString());
        View jazz = feed.getItemAdapter().getView(1, null, feed);
        assertEquals("Jazz", ((android.widget.TextView) jazz.findViewById(R.id.tvSquareTitle)).getText().toString());
        // Taken before the click so the room opened by it is recorded.
        List<com.baidu.tbadk.core.frameworkData.IntentConfig> rooms = LiveTestSupport.recordOpenedScreens();
        jazz.performClick();
        assertEquals("square_recommend", rooms.get(0).getIntent().getStringExtra(com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig.FROM_TYPE));

        // Expects Music (id 6) at page index 2 and Chat (id 7) with no page, -1, although Chat is
        // in the served list.
        IAlaSquareTabController controller = MessageManager.getInstance().runTask(2913057, IAlaSquareTabController.class).getData();
        assertEquals(2, controller.getTabIndex(6));
        assertEquals(-1, controller.getTabIndex(7));
        controller.goToTab(1);
        assertEquals(1, pager.getCurrentItem());

        // The more button starts the all-game entry screen with the whole served tab list, three
        // entries.
        host.findViewById(R.id.square_main_fragment_more_layout).performClick();
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlaAllGameLiveEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals(3, ((List<?>) entry.getSerializableExtra(AlaAllGameLiveEntryActivityConfig.TAB_INFO_LIST)).size());
        AlaAllGameLiveEntryActivity games = Robolectric.buildActivity(AlaAllGameLiveEntryActivity.class, entry).setup().get();
        android.widget.ListView gameList = games.findViewById(R.id.ala_live_list);
        // Position and id 2 pick the third entry, Chat, whose id 7 the opened sub-list receives.
        gameList.performItemClick(gameList.getChildAt(2), 2, 2);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.tieba.ala.gamelist.mvc.AlaSubListGameLiveActivity", chat.getComponent().getClassName());
        assertEquals(7, chat.getIntExtra("sub_live_list_id", 0));
    }

    /** The host names a video (setVideoThreadId): the page asks for it and draws it above the feed. */
    @Test
    public void theVideoTheHostNamesIsPinnedAboveTheFeed() throws Exception {
        // Video thread of type 40 with a 720 by 1280 thumbnail, served only by the fakeRecommend
        // path.
        String video = "{\"id\":\"5\",\"title\":\"Clip\",\"thread_type\":40,\"video_info\":{\"thumbnail_width\":720,\"thumbnail_height\":1280}}";
        server = LiveTestSupport.serve("c/f/video/getLiveSquareTabList", TABS, "c/f/video/squareRecommand", feed(0, LiveTestSupport.jsonThread(1, "Jazz", 71, 8)),
                "c/f/video/fakeRecommend", "{\"error_code\":0,\"thread_list\":[" + video + "]}");
        Fragment square = showSquareTab(host());
        PluginTestSupport.waitFor(() -> recommendPage(square) != null && recommendPage(square).getView() != null);
        AlaSquareRecommendFragment page = recommendPage(square);
        BdTypeMultiColumnListView feed = find(page.getView(), BdTypeMultiColumnListView.class);
        PluginTestSupport.waitFor(() -> feed.getData().size() == 1);
        // Setting the id alone is not asserted to load anything; the page is made primary again so
        // it asks for the named video.
        page.setVideoThreadId("5");
        page.setPrimary(false);
        page.setPrimary(true);
        // The pinned video adds a second row, drawn at row 0 ahead of Jazz.
        PluginTestSupport.waitFor(() -> feed.getData().size() == 2);
        assertTrue(PluginTestSupport.printed().contains("tid=5"));
        View pinned = feed.getItemAdapter().getView(0, null, feed);
        assertEquals("Clip", ((android.widget.TextView) pinned.findViewById(R.id.tvSquareTitle)).getText().toString());
    }

    @Test
    public void theFirstPageIsKeptAndShownWhenTheNextStartCannotLoad() throws Exception {
        server = LiveTestSupport.serve("c/f/video/getLiveSquareTabList", TABS, "c/f/video/squareRecommand", feed(0, LiveTestSupport.jsonThread(1, "Jazz", 71, 8)));
        Fragment square = showSquareTab(host());
        PluginTestSupport.waitFor(() -> recommendPage(square) != null && recommendPage(square).getView() != null
                && find(recommendPage(square).getView(), BdTypeMultiColumnListView.class).getData().size() == 1);
        // Destroys the first host and its server, so the second start sees only the failing feed.
        stopServer();
        server = LiveTestSupport.serve("c/f/video/getLiveSquareTabList", TABS, "c/f/video/squareRecommand", "{\"error_code\":2,\"error_msg\":\"later\"}");
        // The mark makes the wait below require a squareRecommand request from the second start,
        // not the first one's.
        int mark = PluginTestSupport.printed().length();
        // The feed fails this time, so the one row it ends up showing must come from the page kept
        // by the first start.
        Fragment again = showSquareTab(host());
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().substring(mark).contains("squareRecommand") && recommendPage(again) != null
                && recommendPage(again).getView() != null && find(recommendPage(again).getView(), BdTypeMultiColumnListView.class).getData().size() == 1);
    }

    @Test
    public void aRecommendFeedThatFailsWithNothingShownOffersARetryThatLoadsItAgain() throws Exception {
        // The feed fails with nothing kept, so the page shows a Button offering a retry.
        server = LiveTestSupport.serve("c/f/video/getLiveSquareTabList", TABS, "c/f/video/squareRecommand", "{\"error_code\":2,\"error_msg\":\"later\"}");
        FragmentActivity host = host();
        Fragment square = showSquareTab(host);
        ViewPager pager = host.findViewById(R.id.square_main_fragment_pager);
        PluginTestSupport.waitFor(() -> pager.getAdapter().getCount() == 3);
        View page = recommendPage(square).getView();
        PluginTestSupport.waitFor(() -> find(page, android.widget.Button.class) != null);

        // Swaps in a succeeding feed before the retry is clicked.
        server.stop();
        server = LiveTestSupport.serve("c/f/video/getLiveSquareTabList", TABS, "c/f/video/squareRecommand", feed(0, LiveTestSupport.jsonThread(1, "Jazz", 71, 8)));
        find(page, android.widget.Button.class).performClick();
        BdTypeMultiColumnListView feed = find(page, BdTypeMultiColumnListView.class);
        // Success both fills the feed and removes the retry button; find returning null checks the
        // removal.
        PluginTestSupport.waitFor(() -> feed.getData().size() == 1 && find(page, android.widget.Button.class) == null);
    }

    @Test
    public void aFailedTabListKeepsTheRecommendTabAndTheNetButtonLoadsItAgain() throws Exception {
        // Tab list fails with error 5 while the feed succeeds empty.
        server = LiveTestSupport.serve("c/f/video/getLiveSquareTabList", "{\"error_code\":5,\"error_msg\":\"busy\"}", "c/f/video/squareRecommand", feed(0));
        int mark = PluginTestSupport.printed().length();
        FragmentActivity host = host();
        showSquareTab(host);
        ViewPager pager = host.findViewById(R.id.square_main_fragment_pager);
        // The pager count is asserted only after the tab-list request is seen, so it reflects the
        // failed answer: one page, the recommend tab.
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().substring(mark).contains("getLiveSquareTabList"));
        assertEquals(1, pager.getAdapter().getCount());

        server.stop();
        server = LiveTestSupport.serve("c/f/video/getLiveSquareTabList", TABS, "c/f/video/squareRecommand", feed(0));
        // Message 2913061 reloads the tab list, now served with three tabs.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2913061));
        PluginTestSupport.waitFor(() -> pager.getAdapter().getCount() == 3);
    }

    /** The net button can load the tabs before the square tab was ever shown; it shows them once it is. */
    @Test
    public void tabsTheNetButtonLoadsBeforeTheSquareTabIsShownAppearWhenItIs() throws Exception {
        server = LiveTestSupport.serve("c/f/video/getLiveSquareTabList", TABS, "c/f/video/squareRecommand", feed(0));
        FragmentActivity host = host();
        MainTabData tab = new AlaSquareDelegateStatic().createTabInfo();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab.fragment).commitNow();
        // One-element array so the anonymous listener can set a flag the lambda reads.
        boolean[] loaded = new boolean[1];
        // Listens for response id 1021080, taken here as the tab-list answer arriving before the
        // tab is ever shown.
        MessageManager.getInstance().registerListener(new com.baidu.adp.framework.listener.HttpMessageListener(1021080) {
            @Override
            public void onMessage(com.baidu.adp.framework.message.HttpResponsedMessage message) {
                loaded[0] = true;
            }
        });
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2913061));
        PluginTestSupport.waitFor(() -> loaded[0]);

        ((BaseFragment) tab.fragment).setPrimary(true);
        ViewPager pager = host.findViewById(R.id.square_main_fragment_pager);
        // Asserted without waiting: the tabs loaded earlier must appear as soon as the tab is made
        // primary.
        assertEquals(3, pager.getAdapter().getCount());
    }

    /** The feed pages on; a refresh asks for page 1 and the next page after it is page 2 again. */
    @Test
    public void theRecommendFeedPagesOnAndARefreshStartsThePagesAgain() throws Exception {
        // has_more 1 lets the feed page on; every page serves the same single thread, so each load
        // adds one row.
        server = LiveTestSupport.serve("c/f/video/getLiveSquareTabList", TABS, "c/f/video/squareRecommand",
                feed(1, LiveTestSupport.jsonThread(1, "Jazz", 71, 8)));
        FragmentActivity host = host();
        Fragment square = showSquareTab(host);
        ViewPager pager = host.findViewById(R.id.square_main_fragment_pager);
        PluginTestSupport.waitFor(() -> pager.getAdapter().getCount() == 3);
        BdTypeMultiColumnListView feed = find(recommendPage(square).getView(), BdTypeMultiColumnListView.class);
        PluginTestSupport.waitFor(() -> feed.getData().size() == 1);
        int mark = PluginTestSupport.printed().length();
        // Dispatching 2921319 asks for the next page, growing the feed to two rows with a pn=2
        // request.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2921319));
        PluginTestSupport.waitFor(() -> feed.getData().size() == 2);
        assertTrue(PluginTestSupport.printed().substring(mark).contains("pn=2"));

        // A pull refresh reloads page 1 and replaces the rows, bringing the feed back to one.
        feed.startPullRefresh();
        PluginTestSupport.waitFor(() -> feed.getData().size() == 1);
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2921319));
        PluginTestSupport.waitFor(() -> feed.getData().size() == 2);
        String printed = PluginTestSupport.printed().substring(mark);
        // The last pn=2 must follow the last pn=1, and pn=3 must never appear, so paging restarted
        // after the refresh.
        assertTrue(printed.lastIndexOf("pn=2") > printed.lastIndexOf("pn=1"));
        assertTrue(!printed.contains("pn=3"));
    }

    @Test
    public void squareLinksOpenTheSquareTabOrTheVideoOfTheThread() {
        List<MainTabActivityConfig> opened = new ArrayList<>();
        // The task records each config instead of opening the main tab, and returns null.
        CustomMessageTask mainTab = new CustomMessageTask(2015002, (CustomMessage<MainTabActivityConfig> message) -> {
            opened.add(message.getData());
            return null;
        });
        // Synchronous, so each openUrl call has recorded its config before the assertions read it.
        mainTab.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(mainTab);
        FragmentActivity page = host();
        TbPageContext<?> context = new TbPageContext<>(page, page, com.baidu.adp.BdUniqueId.gen());

        UrlManager.getInstance().openUrl(context, new String[]{"routertovideosquare:"});
        // The router scheme targets main tab 15.
        assertEquals(15, opened.get(0).getIntent().getIntExtra(MainTabActivityConfig.TARGET_TAB, 0));
        // A square URL with an uppercase scheme still matches, targeting tab 2 with thread id 123
        // and starting no activity.
        UrlManager.getInstance().openUrl(context, new String[]{"HTTPS://tieba.baidu.com/video/square?tid=123"});
        assertEquals(2, opened.get(1).getIntent().getIntExtra(MainTabActivityConfig.TARGET_TAB, 0));
        assertEquals("123", opened.get(1).getIntent().getStringExtra(MainTabActivityConfig.VIDEO_THREAD_ID));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // A post URL is not taken by the square handlers, so nothing is recorded and a plain
        // ACTION_VIEW intent starts instead.
        UrlManager.getInstance().openUrl(context, new String[]{"https://tieba.baidu.com/p/123"});
        assertEquals(2, opened.size());
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
    }
}
