package com.baidu.tieba.ala.liveroom.dynamic_config_msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.im.IVelvoNiaPanelController;
import com.baidu.tieba.ala.liveroom.dynamic_config_msg.share.ShareConfigController;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class HotWordTest {
    private static final String HOT_WORD_PATH = "ala/live/getHotWordList";
    private LiveServer server;
    private ShareConfigController hotWords;

    @After
    public void tearDown() {
        hotWords.onDestroy();
        server.stop();
        System.clearProperty("tb.account");
    }

    private static int requests(String path) {
        return PluginTestSupport.printed().split("/" + path + " ", -1).length - 1;
    }

    @Test
    public void hotWordsFillThePopupAndATapSendsTheWord() throws Exception {
        System.setProperty("tb.account", "42");
        server = PluginTestSupport.serve(HOT_WORD_PATH, "{\"error_code\":0,\"data\":{\"hot_word\":[\"Hello\",\"\",\"666\"]}}",
                "velvonia/gmsg/commitGroupMsg", "{\"error_code\":0}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IVelvoNiaPanelController imPanel = MessageManager.getInstance().runTask(2913039, IVelvoNiaPanelController.class, activity).getData();
        imPanel.enterGroup("5001", "0", "10086", "777", "");
        hotWords = new ShareConfigController();
        hotWords.loadData();
        PluginTestSupport.waitFor(hotWords::isValid);

        SharePanel popup = new SharePanel(activity, hotWords);
        popup.setPanelType(1);
        popup.showAt(activity.getWindow().getDecorView(), false);
        ListView list = popup.getContentView().findViewById(R.id.hot_word_layout_listview);
        assertEquals(2, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.msg_item_tv);
        assertEquals("Hello", first.getText().toString());

        list.getAdapter().getView(1, null, list).performClick();
        ListView roomMessages = imPanel.getMsgListView().getView().findViewById(R.id.ala_im_msg_list);
        PluginTestSupport.waitFor(() -> roomMessages.getAdapter().getCount() == 1);
        assertTrue(PluginTestSupport.printed().contains("content=666}"));
        assertTrue(PluginTestSupport.printed().contains("stat: c12748 {obj_source=1}"));
        imPanel.quitGroup();
    }

    @Test
    public void failedLoadsAreRetriedThreeTimesInAll() throws Exception {
        server = PluginTestSupport.serve(HOT_WORD_PATH, "{\"error_code\":1,\"error_msg\":\"busy\"}");
        int before = requests(HOT_WORD_PATH);
        hotWords = new ShareConfigController();
        hotWords.loadData();
        PluginTestSupport.waitFor(() -> requests(HOT_WORD_PATH) == before + 3);
        Thread.sleep(300);
        PluginTestSupport.waitFor(() -> true);
        assertEquals(before + 3, requests(HOT_WORD_PATH));
        assertFalse(hotWords.isValid());
    }
}
