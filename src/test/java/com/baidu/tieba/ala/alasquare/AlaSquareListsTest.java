/*
 * Robolectric tests that drive the live-square list screens from request to rendered row. Each
 * test points LiveTestSupport.serve at canned responses keyed by request path and opens a screen
 * through the message bus. It then polls until the list fills and checks the built rows and the
 * request log kept by PluginTestSupport.printed(). The server and the last opened activity live in
 * shared fields, which stop() tears down after every test along with the account property.
 */
package com.baidu.tieba.ala.alasquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.ala.atomdata.AlaLiveTabMyConcernActivityConfig;
import com.baidu.ala.atomdata.AlaNewSquareSubListActivityConfig;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.ala.alasquare.live.AlaAllLiveSimpleActivity;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.AlaLiveTabMyConcernActivity;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.data.ConcernItemData;
import com.baidu.tieba.ala.alasquare.special_forum.SpecialForumTab;
import com.baidu.tieba.ala.alasquare.special_forum.data.SpecialForumItemData;
import com.baidu.tieba.ala.alasquare.subtablist.mvc.AlaNewSquareSubListActivity;
import com.baidu.tieba.frs.FrsGameCardsData;
import com.baidu.tieba.frs.FrsTab;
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
import java.util.Arrays;
import java.util.List;

import standin.LiveServer;
import tbclient.LiveTabliveSubTab.DataRes;
import tbclient.LiveTabliveSubTab.LiveTabliveSubTabResIdl;

@RunWith(RobolectricTestRunner.class)
public class AlaSquareListsTest {
    /**
     * Server for the current test; stays null in tests that never serve, which is why stop()
     * checks it.
     */
    private LiveServer server;
    /**
     * Controller of the activity a test opened most recently, kept so stop() can pause, stop and
     * destroy it.
     */
    private ActivityController<? extends Activity> screen;

    @After
    public void stop() {
        // Clearing the account keeps a signed-in state from leaking into
        // concernScreenClosesWhenNoOneIsSignedIn, which needs none set.
        System.clearProperty("tb.account");
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Each thread's JSON gets a follow flag by replacing its first opening brace: Sax gets
     * is_follow 1 and Drums gets is_follow 0. Drums' unfollowed state is what the concern test's
     * button starts from, and the concern screens wait for four rows built from this one forum and
     * two threads.
     */
    private static final String CONCERN = "{\"error_code\":0,\"has_more\":0,\"forum_list\":[{\"forum_id\":\"31\",\"forum_name\":\"Jazz bar\",\"live_count\":2}],"
            + "\"follow_list\":[" + LiveTestSupport.jsonThread(1, "Sax", 201, 51).replaceFirst("\\{", "{\"is_follow\":1,") + ","
            + LiveTestSupport.jsonThread(2, "Drums", 202, 52).replaceFirst("\\{", "{\"is_follow\":0,") + "]}";

    /**
     * Sends the config with message id 2002001, takes the intent that send caused the shadow
     * application to record, and builds and sets up the given activity from it. The controller
     * goes into screen so the teardown reaches it.
     */
    private <T extends Activity> T open(IntentConfig config, Class<T> screenClass) {
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(screenClass, started).setup();
        screen = controller;
        return controller.get();
    }

    @Test
    public void concernScreenListsTheFollowedForumsAndLivesAndFollowsAnAnchor() throws Exception {
        // Signs in; without an account the concern screen finishes at once, as the next test
        // shows.
        System.setProperty("tb.account", "42");
        server = LiveTestSupport.serve("c/f/video/liveBarSpecialUserlike", CONCERN, "ala/relation/follow", "{\"error_code\":0}");
        AlaLiveTabMyConcernActivity activity = open(new AlaLiveTabMyConcernActivityConfig(RuntimeEnvironment.getApplication()), AlaLiveTabMyConcernActivity.class);
        BdTypeListView list = activity.findViewById(R.id.live_tab_list);
        // waitFor polls because the list fills only after the served response arrives off the main
        // thread.
        PluginTestSupport.waitFor(() -> list.getData().size() == 4);
        assertTrue(list.getData().get(0) instanceof SpecialForumItemData);
        assertTrue(((ConcernItemData) list.getData().get(3)).getThreadData().getTitle().equals("Drums"));

        // Row 3 is built straight from the wrapped adapter, so no scrolling or layout pass is
        // needed to reach it.
        LinearLayout drums = (LinearLayout) list.getWrappedAdapter().getView(3, null, list);
        TextView follow = drums.findViewById(R.id.tv_attention);
        assertEquals(activity.getString(R.string.sqaure_recent_item_unfollow_tip), follow.getText().toString());
        follow.performClick();
        PluginTestSupport.waitFor(() -> follow.getText().toString().equals(activity.getString(R.string.sqaure_recent_item_followed_tip)));
        // The follow request must name Drums' user, 52, the fourth argument given to jsonThread.
        assertTrue(PluginTestSupport.printed().contains("user_id=52"));
    }

    @Test
    public void concernScreenClosesWhenNoOneIsSignedIn() {
        // No account property is set here, and the assertion expects the screen to be finishing
        // immediately after setup.
        AlaLiveTabMyConcernActivity activity = open(new AlaLiveTabMyConcernActivityConfig(RuntimeEnvironment.getApplication()), AlaLiveTabMyConcernActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subListShowsTheEntrysLivesTwoARowAndATapOpensTheRoom() throws Exception {
        DataRes.Builder data = new DataRes.Builder();
        data.has_more = 0;
        // Three lives with has_more 0; shown two per row they make ceil(3 / 2) = 2 rows, the size
        // waited for below.
        data.thread_list = Arrays.asList(LiveTestSupport.thread(1, "A", 301, 7), LiveTestSupport.thread(2, "B", 302, 8), LiveTestSupport.thread(3, "C", 303, 9));
        LiveTabliveSubTabResIdl.Builder res = new LiveTabliveSubTabResIdl.Builder();
        res.error = LiveTestSupport.noError();
        res.data = data.build(false);
        server = LiveTestSupport.serve("c/f/video/liveTabliveSubTab", res.build(false).toByteArray());
        AlaNewSquareSubListActivity activity = open(new AlaNewSquareSubListActivityConfig(RuntimeEnvironment.getApplication(), "Music",
                new ArrayList<>(Arrays.asList("Hot", "距离"))), AlaNewSquareSubListActivity.class);
        BdTypeListView list = activity.findViewById(R.id.list);
        PluginTestSupport.waitFor(() -> list.getData().size() == 2);
        // The request carries the entry name passed in the config.
        assertTrue(PluginTestSupport.printed().contains("entry_name=Music"));
        // The sort label shows the first of the two sort names handed to the config.
        assertEquals("Hot", ((TextView) activity.findViewById(R.id.live_sort)).getText().toString());

        // The recording list fills as screens open later, so it is taken before the click.
        List<IntentConfig> opened = LiveTestSupport.recordOpenedScreens();
        ((LinearLayout) list.getWrappedAdapter().getView(1, null, list)).getChildAt(0).performClick();
        // Row 1 holds the third live alone; clicking its first child opens the room, tagged with
        // the sub-list as its source.
        assertEquals("new_square_sub_list", opened.get(0).getIntent().getStringExtra(AlaLiveRoomActivityConfig.FROM_TYPE));

        Application app = RuntimeEnvironment.getApplication();
        // A bare IntentConfig sent under 2913033 is expected to start the all-live screen.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2913033, new IntentConfig(app)));
        assertEquals(AlaAllLiveSimpleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGameForumGetsTheSpecialForumTabAndSyncedSettingsAnswerItsForum() throws Exception {
        System.setProperty("tb.account", "42");
        server = LiveTestSupport.serve("c/f/video/liveBarSpecialUserlike", CONCERN, "c/f/video/liveBarSpecialTab",
                "{\"error_code\":0,\"thread_list\":[" + LiveTestSupport.jsonThread(5, "Piano", 401, 55) + "]}",
                "ala/sys/sync", "{\"error_code\":0,\"data\":{\"show_live_forum_url\":\"http://x/f\",\"show_live_forum_name\":\"Show\"}}");
        // Id and name match the forum in CONCERN, so the special tab is named after it and its
        // requests carry forum_id=31.
        FrsGameCardsData forum = new FrsGameCardsData("31", "Jazz bar", null);
        // Dispatching the forum data lets listeners add tabs to it; the loop keeps the last
        // SpecialForumTab found, and if none is added the name check below throws a
        // NullPointerException.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2001616, forum));
        FrsTab special = null;
        for (FrsTab tab : forum.getTabs()) {
            if (tab instanceof SpecialForumTab) {
                special = tab;
            }
        }
        assertEquals("Jazz bar", special.getTabInfo().name);
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen = page;
        // commitNow attaches the fragment synchronously, so its list view can be looked up on the
        // next line.
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, special.getFragment()).commitNow();
        BdTypeListView list = page.get().findViewById(R.id.live_tab_list);
        PluginTestSupport.waitFor(() -> list.getData().size() == 4);
        assertTrue(PluginTestSupport.printed().contains("forum_id=31"));

        // The sync finishes asynchronously, so the name task is polled until it answers; the URL
        // task is then read once from the same synced data.
        AlaSyncSettings.getInstance().requestSyncDataFromNet();
        PluginTestSupport.waitFor(() -> "Show".equals(MessageManager.getInstance().runTask(2911008, String.class).getData()));
        assertEquals("http://x/f", MessageManager.getInstance().runTask(2911006, String.class).getData());
    }
}
