package com.baidu.tieba.ala.redpacket.myredpacket.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.baidu.tieba.R;
import com.baidu.tieba.ala.redpacket.myredpacket.MyRedPacketActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class MyRedPacketAdapterTest {
    private LiveServer server;

    @Before
    public void signIn() {
        System.setProperty("tb.account", "300");
    }

    @After
    public void tearDown() {
        System.clearProperty("tb.account");
        server.stop();
    }

    @Test
    public void tabsHoldTheReceivedAndTheSentList() throws Exception {
        server = PluginTestSupport.serve("cash/redpacket/getPrimaryRedpacketListByUid",
                "{\"error_code\":0,\"data\":{\"total_money\":5000,\"primary_list\":[{\"user_name\":\"Live 88\",\"money\":5000}]}}");
        MyRedPacketAdapter adapter = new MyRedPacketAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Received", adapter.getTabTitle(0));
        assertEquals("Sent", adapter.getTabTitle(1));

        MyRedPacketActivity activity = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        Fragment sent = adapter.getItem(1);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.layout_root, sent).commitNow();
        TextView total = sent.getView().findViewById(R.id.ala_my_red_packet_total);
        PluginTestSupport.waitFor(() -> total.getText().length() > 0);
        assertTrue(PluginTestSupport.printed().contains("/cash/redpacket/getPrimaryRedpacketListByUid {ps=100, pn=1}"));
        assertEquals("Sent 50.00 yuan in all", total.getText().toString());
    }
}
