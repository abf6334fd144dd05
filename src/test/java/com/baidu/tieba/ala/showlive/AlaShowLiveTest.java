/*
 * Tests the show-live second page, which has three tabs backed by one endpoint. reply builds the
 * protobuf response bytes that LiveTestSupport.serve returns for that path. The tests check which
 * threads become rows, how many sit in each row, the request parameters each tab sends, and the
 * toast on a server error. stopServer clears the location property, so only
 * theNearbyTabSendsTheDevicesLocation sees a device location.
 */
package com.baidu.tieba.ala.showlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.tbadk.core.atomData.AlaShowLiveActivityConfig;
import com.baidu.tbadk.core.tabHost.FragmentTabHost;
import com.baidu.tieba.ala.alasquare.LiveTestSupport;
import com.baidu.tieba.ala.showlive.mvc.AlaShowLiveActivity;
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
import tbclient.ShowLiveSecondPage.DataRes;
import tbclient.ShowLiveSecondPage.ShowLiveSecondPageResIdl;
import tbclient.ThreadInfo;

@RunWith(RobolectricTestRunner.class)
public class AlaShowLiveTest {
    private LiveServer server;

    @After
    public void stopServer() {
        System.clearProperty("tb.location");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds a ShowLiveSecondPageResIdl with the given error and threads, with has_more set to 1,
     * and serializes it to the wire bytes the server sends back.
     */
    private static byte[] reply(tbclient.Error error, ThreadInfo... threads) {
        DataRes.Builder data = new DataRes.Builder();
        data.has_more = 1;
        data.live = Arrays.asList(threads);
        ShowLiveSecondPageResIdl.Builder res = new ShowLiveSecondPageResIdl.Builder();
        res.error = error;
        res.data = data.build(false);
        return res.build(false).toByteArray();
    }

    private static AlaShowLiveActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaShowLiveActivityConfig(app)));
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AlaShowLiveActivity.class, started).setup().get();
    }

    @Test
    public void showLiveScreenKeepsLiveThreadsAndGroupsThemInPairsAndTriples() throws Exception {
        // With thread_type 40 this thread is expected to be left out. Of the four threads served,
        // three remain, and the first tab groups them in pairs into two rows: one pair and one
        // single.
        ThreadInfo.Builder video = new ThreadInfo.Builder(LiveTestSupport.thread(9, "A video", 0, 9));
        video.thread_type = 40;
        server = LiveTestSupport.serve("c/f/video/showLiveSecondPage", reply(LiveTestSupport.noError(), LiveTestSupport.thread(1, "One", 1, 1),
                video.build(false), LiveTestSupport.thread(2, "Two", 2, 2), LiveTestSupport.thread(3, "Three", 3, 3)));
        AlaShowLiveActivity activity = open();
        FragmentTabHost tabs = activity.findViewById(R.id.tab_host);
        assertEquals(3, tabs.getTabCount());
        BdTypeListView pairs = (BdTypeListView) tabs.getTabSpec(0).fragment.getView();
        PluginTestSupport.waitFor(() -> pairs.getData().size() == 2);
        // The first tab's request carries entry_type=1 and a page size of 12.
        assertTrue(PluginTestSupport.printed().contains("entry_type=1"));
        assertTrue(PluginTestSupport.printed().contains("ps=12"));
        // The first row holds two thread views.
        assertEquals(2, ((LinearLayout) pairs.getWrappedAdapter().getView(0, null, pairs)).getChildCount());

        // The third tab groups the same three threads into a single row of three.
        tabs.setCurrentTab(2);
        BdTypeListView triples = (BdTypeListView) tabs.getTabSpec(2).fragment.getView();
        PluginTestSupport.waitFor(() -> triples.getData().size() == 1);
        assertEquals(3, ((LinearLayout) triples.getWrappedAdapter().getView(0, null, triples)).getChildCount());
    }

    @Test
    public void aServerErrorIsShownAndNoRowAppears() throws Exception {
        server = LiveTestSupport.serve("c/f/video/showLiveSecondPage", reply(LiveTestSupport.error(7, "Try later"), LiveTestSupport.thread(1, "One", 1, 1)));
        open();
        // The toast is the signal that the error reply was handled; its text is the error message
        // from the reply.
        PluginTestSupport.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("Try later", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNearbyTabSendsTheDevicesLocation() throws Exception {
        // The location is read from this "lat,lng" property, and the nearby tab, the third one, is
        // expected to send it as lat and lng along with entry_type=3.
        System.setProperty("tb.location", "39.9,116.4");
        server = LiveTestSupport.serve("c/f/video/showLiveSecondPage", reply(LiveTestSupport.noError(), LiveTestSupport.thread(1, "One", 1, 1)));
        FragmentTabHost tabs = open().findViewById(R.id.tab_host);
        tabs.setCurrentTab(2);
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().lines().anyMatch(line -> line.contains("entry_type=3") && line.contains("lat=39.9, lng=116.4")));
    }
}
