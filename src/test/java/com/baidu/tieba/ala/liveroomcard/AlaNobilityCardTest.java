/*
 * Opens the nobility card the way the host does and checks that it loads the live's audience and
 * closes when the room closes. openCard sends command 2002001 with the card's config, reads the
 * activity the host starts, and builds it from that intent. The first test serves a canned
 * audience reply from a local server and watches the list fill; the second test passes no live id.
 */
package com.baidu.tieba.ala.liveroomcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaNobilityLiveRoomCardActivityConfig;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomTest;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaNobilityCardTest {
    /**
     * The live id passed in here is the one that later shows up as live_id in the card's request.
     */
    private static AlaNobilityLiveRoomCardActivity openCard(String liveId) {
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaNobilityLiveRoomCardActivityConfig(app, "9", liveId, false, "10086")));
        Intent started = shadowOf(app).getNextStartedActivity();
        // This fails fast if 2002001 led to some other screen.
        assertEquals(AlaNobilityLiveRoomCardActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AlaNobilityLiveRoomCardActivity.class, started).setup().get();
    }

    @Test
    public void nobilityCardListsTheLivesAudienceAndClosesWithTheRoom() throws Exception {
        // The server answers only this path, using the audience reply from the live room test,
        // which holds two fans.
        LiveServer server = PluginTestSupport.serve("ala/live/getAudienceInfo", AlaLiveRoomTest.AUDIENCE);
        AlaNobilityLiveRoomCardActivity activity = openCard("555");
        activity.findViewById(R.id.ala_nobility_tab_audience).performClick();
        ListView list = activity.findViewById(R.id.ala_nobility_list);
        // The audience loads off the main thread, so the test polls until both rows are in before
        // it stops the server.
        PluginTestSupport.waitFor(() -> list.getCount() == 2);
        server.stop();
        // One request is sent for the first page: the live id from openCard, with pn=1 and ps=20.
        assertTrue(PluginTestSupport.printed().contains("/ala/live/getAudienceInfo {live_id=555, pn=1, ps=20}"));
        assertEquals("fan501", list.getAdapter().getItem(0));
        assertEquals("fan502", list.getAdapter().getItem(1));

        // Command 2913004 is dispatched with no data, which signals that the room has closed; the
        // card must finish on it.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913004));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nobilityCardWithoutALiveIdClosesAtOnce() {
        // Without a live id, the card finishes during setup and never sends a request.
        assertTrue(openCard(null).isFinishing());
    }
}
