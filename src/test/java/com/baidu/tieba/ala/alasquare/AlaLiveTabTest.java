/*
 * Tests the live tab on the home screen and the live tab inside a live room's panel, each fed by a
 * local server. showLiveTab adds the tab fragment obtained from the message manager to a hosted
 * activity and returns its list. The panel tests dispatch panel data and pick the tab controller
 * with id 6. The checks cover the item types built from one reply, paging, error views and the
 * extras passed when a row opens a room.
 */
package com.baidu.tieba.ala.alasquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.liveroom.panel.AlaLiveRoomPanelCollectionData;
import com.baidu.ala.liveroom.panel.IAlaLiveRoomPanelItemController;
import com.baidu.tbadk.ala.AlaLiveInfoListCoreData;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.ala.alasquare.live_tab.AlaLiveTabFragment;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabBannerData;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabConcernData;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabMainData;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabRecommendData;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaLiveTabTest {
    private LiveServer server;
    private ActivityController<FragmentActivity> host;

    @After
    public void stop() {
        // Tears down the host only if a test built one, then stops the server.
        if (host != null) {
            host.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    private static String lives(int from, int count) {
        StringBuilder lives = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // Builds a comma-separated array of live threads numbered from `from` to `from + count
            // - 1`. For example, lives(3, 3) gives threads 3, 4 and 5, and the first has no
            // leading comma because the builder is still empty.
            lives.append(lives.length() == 0 ? "" : ",").append(LiveTestSupport.jsonThread(i, "Live " + i, 100 + i, 10 + i));
        }
        return "[" + lives + "]";
    }

    private BdTypeListView showLiveTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        BaseFragment tab = MessageManager.getInstance().runTask(2921399, BaseFragment.class).getData();
        // commitNow adds the fragment synchronously, so its view and list exist when findViewById
        // runs below.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // setPrimary(true) is set before the list is returned, and the tests then wait for the
        // list to fill rather than expect it at once.
        tab.setPrimary(true);
        return host.get().findViewById(R.id.live_tab_list);
    }

    @Test
    public void homeLiveTabShowsItsRowsPagesOnAndARowOpensTheRoom() throws Exception {
        server = LiveTestSupport.serve("c/f/video/tbLiveTab", "{\"error_code\":0,\"has_more\":1,\"banner_list\":[{\"pic_url\":\"http://img/b\",\"link\":\"http://x/b\"}],"
                + "\"recommend_list\":" + lives(1, 1) + ",\"follow_list\":" + lives(2, 1) + ",\"live_list\":" + lives(3, 3) + "}");
        BdTypeListView list = showLiveTab();
        // The reply gives one banner, one recommend, one follow and three lives, and the list is
        // expected to hold five items: banner, recommend, follow, then items of lives at indexes 3
        // and 4.
        PluginTestSupport.waitFor(() -> list.getData().size() == 5);
        assertTrue(list.getData().get(0) instanceof LiveTabBannerData);
        assertTrue(list.getData().get(1) instanceof LiveTabRecommendData);
        assertTrue(list.getData().get(2) instanceof LiveTabConcernData);
        assertTrue(list.getData().get(4) instanceof LiveTabMainData);

        LiveTestSupport.scrollToBottom(list);
        // Reaching the bottom requests page 2, whose reply adds one more item, and the list then
        // has one footer view.
        PluginTestSupport.waitFor(() -> list.getData().size() == 6);
        assertTrue(PluginTestSupport.printed().contains("pn=2"));
        assertEquals(1, list.getFooterViewsCount());

        // Recording starts before the click so the config for the opened room is captured.
        List<IntentConfig> opened = LiveTestSupport.recordOpenedScreens();
        LinearLayout row = (LinearLayout) list.getWrappedAdapter().getView(3, null, list);
        // The row's second child opens a room, and the config marks it as coming from the home
        // tab's main list.
        row.getChildAt(1).performClick();
        assertEquals("home_live_tab_main", opened.get(0).getIntent().getStringExtra(AlaLiveRoomActivityConfig.FROM_TYPE));
    }

    @Test
    public void aFailedFirstPageShowsTheRetryViewAndAFailedNextPageOnlyATip() throws Exception {
        server = LiveTestSupport.serve("c/f/video/tbLiveTab", "{\"error_code\":4,\"error_msg\":\"down\"}");
        BdTypeListView list = showLiveTab();
        // A failed first page hides the list.
        PluginTestSupport.waitFor(() -> list.getVisibility() == View.GONE);

        server.stop();
        // With the server restarted on a good reply, a pull refresh brings the list back with its
        // two lives in one item.
        server = LiveTestSupport.serve("c/f/video/tbLiveTab", "{\"error_code\":0,\"has_more\":1,\"live_list\":" + lives(1, 2) + "}");
        list.startPullRefresh();
        PluginTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getData().size() == 1);
        server.stop();
        server = LiveTestSupport.serve("c/f/video/tbLiveTab", "{\"error_code\":4,\"error_msg\":\"down\"}");
        LiveTestSupport.scrollToBottom(list);
        // A failed next page only shows a toast: the loaded item and the list's visibility are
        // kept.
        PluginTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, list.getData().size());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void liveRoomLiveTabListsTheOtherRoomsAndATapLeavesThisRoomForThatOne() throws Exception {
        server = LiveTestSupport.serve("ala/live/getRecGameLive", "{\"error_code\":0,\"has_more\":0,\"thread_list\":" + lives(1, 3) + "}");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AlaLiveRoomPanelCollectionData panel = new AlaLiveRoomPanelCollectionData();
        panel.configData = new AlaLiveRoomPanelCollectionData.ConfigData();
        panel.configData.context = host.get();
        // Dispatching the panel data on 2913040 gets the panel's tab controllers filled in, which
        // the test waits for.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913040, panel));
        PluginTestSupport.waitFor(() -> !panel.tabControllers.isEmpty());
        IAlaLiveRoomPanelItemController liveTab = null;
        for (IAlaLiveRoomPanelItemController controller : panel.tabControllers) {
            // The loop keeps the last controller whose id is 6.
            if (controller.getId() == 6) {
                liveTab = controller;
            }
        }
        AlaLiveShowData room = new AlaLiveShowData();
        room.mLiveInfo = new AlaLiveInfoData();
        room.mLiveInfo.live_id = 500;
        // The room's live id 500 is sent with the tab's list request, as the printed line shows.
        liveTab.updateLiveData(room);
        BdTypeListView list = liveTab.getPanelView().findViewById(R.id.list_view);
        // Three lives are expected to give two list items.
        PluginTestSupport.waitFor(() -> list.getData().size() == 2);
        assertTrue(PluginTestSupport.printed().contains("live_id=500"));

        // Tapping the first child of the second item finishes the current room and opens the
        // tapped one.
        List<IntentConfig> opened = LiveTestSupport.recordOpenedScreens();
        ((LinearLayout) list.getWrappedAdapter().getView(1, null, list)).getChildAt(0).performClick();
        assertTrue(host.get().isFinishing());
        assertEquals("live_room_live_tab", opened.get(0).getIntent().getStringExtra(AlaLiveRoomActivityConfig.FROM_TYPE));
        // The opened room receives the whole list of three lives, not only the tapped one.
        AlaLiveInfoListCoreData all = (AlaLiveInfoListCoreData) opened.get(0).getIntent().getSerializableExtra(AlaLiveRoomActivityConfig.LIVE_INFO_LIST);
        assertEquals(3, all.mLiveInfoList.size());
    }

    @Test
    public void aLiveRoomTabWhoseListFailsShowsTheErrorInsteadOfRooms() throws Exception {
        server = LiveTestSupport.serve("ala/live/getRecGameLive", "{\"error_code\":9,\"error_msg\":\"No rooms now\"}");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AlaLiveRoomPanelCollectionData panel = new AlaLiveRoomPanelCollectionData();
        panel.configData = new AlaLiveRoomPanelCollectionData.ConfigData();
        panel.configData.context = host.get();
        // Same panel setup as the test above, but with a reply whose error_code is 9.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913040, panel));
        PluginTestSupport.waitFor(() -> !panel.tabControllers.isEmpty());
        for (IAlaLiveRoomPanelItemController controller : panel.tabControllers) {
            if (controller.getId() == 6) {
                AlaLiveShowData room = new AlaLiveShowData();
                room.mLiveInfo = new AlaLiveInfoData();
                room.mLiveInfo.live_id = 501;
                controller.updateLiveData(room);
                BdTypeListView list = controller.getPanelView().findViewById(R.id.list_view);
                // On error the list gets a single header view holding the reply's error_msg.
                PluginTestSupport.waitFor(() -> list.getHeaderViewsCount() == 1);
                assertEquals("No rooms now", ((TextView) list.findViewById(R.id.error_text)).getText().toString());
            }
        }
    }
}
