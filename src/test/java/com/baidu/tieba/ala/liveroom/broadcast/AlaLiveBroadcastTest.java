package com.baidu.tieba.ala.liveroom.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.adp.framework.task.MessageTask;
import com.baidu.ala.broadcast.AlaBroadcastView;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaLiveBroadcastTest {
    private static final String PATH = "ala/message/getMisBroadCast";
    private LiveServer server;
    private Activity activity;
    private AlaBroadcastView broadcastView;
    private AlaLiveBroadcastController controller;

    @Before
    public void openRoom() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        broadcastView = new AlaBroadcastView(activity);
        activity.setContentView(broadcastView.getView());
        controller = new AlaLiveBroadcastController(broadcastView, false);
    }

    @After
    public void closeRoom() {
        controller.destroy();
        server.stop();
    }

    private static AlaLiveInfoData liveInfo(long noticeBroadcastMsgId) {
        AlaLiveInfoData liveInfo = new AlaLiveInfoData();
        liveInfo.live_id = 777;
        liveInfo.noticeBroadcastMsgId = noticeBroadcastMsgId;
        return liveInfo;
    }

    private static int requests() {
        return PluginTestSupport.printed().split("/" + PATH + " ", -1).length - 1;
    }

    private TextView marquee() {
        return broadcastView.getView().findViewById(R.id.broadcast_msg_text_view);
    }

    @Test
    public void globalBroadcastsRunInTheMarqueeAndATapOpensTheirRoom() throws Exception {
        server = PluginTestSupport.serve(PATH, "{\"error_code\":0,\"data\":{\"msg_id\":12,\"queue\":["
                + "{\"msg_id\":11,\"text\":\"Ann won the crown\",\"jump_live_id\":888},"
                + "{\"msg_id\":12,\"text\":\"Double charm week\",\"jump_live_id\":0}]}}");
        List<IntentConfig> started = new ArrayList<>();
        MessageTask hostStart = MessageManager.getInstance().findTask(2002001);
        CustomMessageTask capture = new CustomMessageTask(2002001, (CustomMessage<IntentConfig> message) -> {
            started.add(message.getData());
            return null;
        });
        capture.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        // Heard right after the controller's listener, before the marquee's animations take a frame:
        // what the marquee shows then, and a tap on it.
        List<String> shown = new ArrayList<>();
        HttpMessageListener viewer = new HttpMessageListener(1021147) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                shown.add(marquee().getText() + " " + (broadcastView.getView().findViewById(R.id.msg_click_icon).getVisibility() == View.VISIBLE));
                MessageManager.getInstance().registerTask(capture);
                broadcastView.getView().findViewById(R.id.msg_background).performClick();
                MessageManager.getInstance().registerTask(hostStart);
            }
        };
        MessageManager.getInstance().registerListener(viewer);
        controller.onLiveInfo(liveInfo(10));
        controller.onLiveInfo(liveInfo(12));
        try {
            PluginTestSupport.waitFor(() -> !shown.isEmpty());
        } finally {
            MessageManager.getInstance().unRegisterListener(viewer);
        }
        assertTrue(PluginTestSupport.printed().contains("/" + PATH + " {msg_id=10, rn=10}"));
        assertEquals(List.of("Ann won the crown true"), shown);
        AlaLiveRoomActivityConfig config = (AlaLiveRoomActivityConfig) started.get(0);
        assertEquals(888, ((AlaLiveInfoCoreData) config.getIntent().getSerializableExtra("live_info_core")).liveID);
        assertEquals("live_mis_global_broadcast", config.getIntent().getStringExtra("live_from_type"));
        // The broadcasts still waiting go along to the room opened.
        ArrayList<Parcelable> queue = config.getIntent().getParcelableArrayListExtra("live_common_broadcast_queue");
        assertEquals(12, ((AlaGlobalBroadcastData) queue.get(0)).msgId);
    }

    @Test
    public void aFailedRequestIsMadeAgainOnTheNextLiveInfo() throws Exception {
        server = PluginTestSupport.serve();
        int before = requests();
        controller.onLiveInfo(liveInfo(10));
        controller.onLiveInfo(liveInfo(12));
        PluginTestSupport.waitFor(() -> requests() == before + 1);
        // The failed reply (no such path here) lets the next newer id ask again.
        Thread.sleep(300);
        PluginTestSupport.waitFor(() -> true);
        controller.onLiveInfo(liveInfo(13));
        PluginTestSupport.waitFor(() -> requests() == before + 2);
        assertTrue(PluginTestSupport.printed().contains("/" + PATH + " {msg_id=10, rn=10}"));
        assertEquals("", marquee().getText().toString());
    }
}
