/*
 * Tests the room's hot words. The first test opens live 777 with a hot-word list and a
 * group-message reply, taps the hot-word image until a SharePanel popup shows, and checks that the
 * list drops the empty word and that tapping a word sends it as a chat message. The second test
 * loads a ShareConfigController directly against a failing reply and counts its retries. tearDown
 * destroys that controller only when the second test has made one.
 */
package com.baidu.tieba.ala.liveroom.dynamic_config_msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba.ala.liveroom.AlaLiveRoomTest;
import com.baidu.tieba.ala.liveroom.dynamic_config_msg.share.ShareConfigController;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class HotWordTest {
    private static final String HOT_WORD_PATH = "ala/live/getHotWordList";
    private LiveServer server;
    private ShareConfigController hotWords;

    @After
    public void tearDown() {
        AlaLiveRoomTest.closeRooms();
        if (hotWords != null) {
            hotWords.onDestroy();
        }
        server.stop();
        System.clearProperty("tb.account");
    }

    private static int requests(String path) {
        // Counts the logged requests for path: for example, two "/ala/live/getHotWordList " lines
        // split into three pieces, giving 2. The trailing space keeps longer paths that share the
        // prefix from being counted.
        return PluginTestSupport.printed().split("/" + path + " ", -1).length - 1;
    }

    @Test
    public void hotWordsFillThePopupAndATapSendsTheWord() throws Exception {
        System.setProperty("tb.account", "42");
        int mark = PluginTestSupport.printed().length();
        // The list holds "Hello", an empty word and "666"; the adapter count of 2 shows the empty
        // word is skipped, so position 1 is "666".
        server = PluginTestSupport.serve(HOT_WORD_PATH, "{\"error_code\":0,\"data\":{\"hot_word\":[\"Hello\",\"\",\"666\"]}}",
                "velvonia/gmsg/commitGroupMsg", "{\"error_code\":0}", "ala/live/enterLive", AlaLiveRoomTest.enterReply(777, 2, 1),
                "ala/live/getAudienceInfo", AlaLiveRoomTest.AUDIENCE, "ala/recommend/getSwitchLives", AlaLiveRoomTest.LIST);
        View room = AlaLiveRoomTest.openRoom(AlaLiveRoomTest.byLiveId(777)).get().getWindow().getDecorView();
        PluginTestSupport.waitFor(() -> AlaLiveRoomTest.find(room, R.id.ala_liveroom_chat_send_hot_word_img) != null
                && PluginTestSupport.printed().substring(mark).contains("/ala/live/getAudienceInfo {live_id=777"));
        // A tap shows the popup once the room's hot words are loaded.
        PluginTestSupport.waitFor(() -> {
            AlaLiveRoomTest.find(room, R.id.ala_liveroom_chat_send_hot_word_img).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePanel;
        });

        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.hot_word_layout_listview);
        assertEquals(2, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.msg_item_tv);
        assertEquals("Hello", first.getText().toString());

        // Tapping position 1 sends "666" to group 9 of live 777 through commitGroupMsg and logs
        // stat c12748 with obj_source=1.
        list.getAdapter().getView(1, null, list).performClick();
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().substring(mark).contains("/velvonia/gmsg/commitGroupMsg {group_id=9, live_id=777, msg_type=1, content=666}"));
        assertTrue(PluginTestSupport.printed().substring(mark).contains("stat: c12748 {obj_source=1}"));
    }

    @Test
    public void failedLoadsAreRetriedThreeTimesInAll() throws Exception {
        server = PluginTestSupport.serve(HOT_WORD_PATH, "{\"error_code\":1,\"error_msg\":\"busy\"}");
        int before = requests(HOT_WORD_PATH);
        hotWords = new ShareConfigController();
        hotWords.loadData();
        // After the third request, the test sleeps 300 ms so that a fourth request would have time
        // to appear; the count must still be exactly three.
        PluginTestSupport.waitFor(() -> requests(HOT_WORD_PATH) == before + 3);
        Thread.sleep(300);
        PluginTestSupport.waitFor(() -> true);
        assertEquals(before + 3, requests(HOT_WORD_PATH));
        // No load succeeded, so the controller holds no valid hot words.
        assertFalse(hotWords.isValid());
    }
}
