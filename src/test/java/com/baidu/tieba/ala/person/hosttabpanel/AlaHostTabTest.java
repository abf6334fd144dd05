/*
 * Checks that the host tab joins a live room's panel tabs and fills its list from the server.
 * Dispatching 2913040 with a tab collection lets registered listeners add their controllers; the
 * test picks the one titled "Anchor". Feeding it live data with live 9 and user 10086 makes it
 * request that user's info with record, and the list then shows portrait, live info, show
 * description and an end row.
 */
package com.baidu.tieba.ala.person.hosttabpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba.ala.person.Screens;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.liveroom.panel.AlaLiveRoomPanelCollectionData;
import com.baidu.ala.liveroom.panel.AlaLiveRoomPanelPageConfigData;
import com.baidu.ala.liveroom.panel.IAlaLiveRoomPanelItemController;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.ala.person.hosttabpanel.view.LiveInfoView;
import com.baidu.tieba.ala.person.hosttabpanel.view.LiveShowView;
import com.baidu.tieba.ala.person.hosttabpanel.view.PortraitView;
import com.baidu.tieba.pluginAla.PluginTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaHostTabTest {
    private LiveServer server;

    /**
     * Destroys the host activity and stops the server after the test, whether it passed or failed.
     */
    @After
    public void stop() {
        Screens.closeAll();
        server.stop();
    }

    @Test
    public void liveRoomGetsTheHostTabFedByTheServer() throws Exception {
        server = PluginTestSupport.serve("ala/user/getUserInfoWithRecord", "{\"error_code\":0,\"data\":{\"user_info\":{\"user_id\":\"10086\","
                + "\"portrait\":\"p10086\"},\"live_info\":{\"live_id\":9,\"live_status\":0},\"record_info\":{\"live_id\":8,"
                + "\"end_time\":0,\"play_count\":4321}}}");
        // A bare activity with a null intent is enough to give the panel a context.
        TestActivity room = Screens.build(TestActivity.class, null);
        AlaLiveRoomPanelPageConfigData config = new AlaLiveRoomPanelPageConfigData();
        config.context = room;
        AlaLiveRoomPanelCollectionData tabs = new AlaLiveRoomPanelCollectionData();
        tabs.configData = config;
        // Listeners for 2913040 add their tab controllers into tabs.tabControllers while the
        // dispatch runs.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913040, tabs));
        // The square adds its live tab too; the host tab is the one titled for the anchor.
        IAlaLiveRoomPanelItemController hostTab = null;
        // If several tabs were titled "Anchor", the last one would be kept.
        for (IAlaLiveRoomPanelItemController tab : tabs.tabControllers) {
            if ("Anchor".equals(tab.getTitle())) {
                hostTab = tab;
            }
        }
        assertNotNull(hostTab);

        AlaLiveShowData show = new AlaLiveShowData();
        show.mLiveInfo = new AlaLiveInfoData();
        show.mLiveInfo.live_id = 9;
        show.mLiveInfo.description = "Evening songs";
        show.mUserInfo = new AlaLiveUserInfoData();
        show.mUserInfo.userId = 10086;
        // The live id and user id given here are the ones the tab puts into its request.
        hostTab.updateLiveData(show);
        ListView list = (ListView) hostTab.getPanelView();
        // Five rows are expected: portrait, live info, one row that is not checked, the show
        // description, and the "No more" end row.
        PluginTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);

        assertTrue(PluginTestSupport.printed().contains("/ala/user/getUserInfoWithRecord {user_id=10086, live_id=9}"));
        PortraitView portrait = (PortraitView) list.getAdapter().getView(0, null, list);
        assertEquals("p10086", ((HeadImageView) portrait).getUrl());
        LiveInfoView liveInfo = (LiveInfoView) list.getAdapter().getView(1, null, list);
        assertTrue(liveInfo.getText().toString(), liveInfo.getText().toString().endsWith("4.3K watched"));
        assertEquals("Evening songs", ((LiveShowView) list.getAdapter().getView(3, null, list)).getText().toString());
        assertEquals("No more", ((TextView) list.getAdapter().getView(4, null, list)).getText().toString());
        // onDestroy lets the tab release what it holds before Screens.closeAll destroys the
        // activity.
        hostTab.onDestroy();
    }

    /**
     * An empty BaseActivity subclass that only hosts the panel's views.
     */
    public static class TestActivity extends com.baidu.tbadk.BaseActivity<TestActivity> {
    }
}
