/*
 * Checks that the my red packets pager offers a Received tab and a Sent tab, and that choosing
 * Sent loads its own list from a separate endpoint. It reuses AlaRedPacketTest.open and
 * AlaRedPacketTest.RECEIVED. The sent reply's total of 5000 hundredths is expected to render as
 * "Sent 50.00 yuan in all".
 */
package com.baidu.tieba.ala.redpacket.myredpacket.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tbadk.core.atomData.MyRedPacketActivityConfig;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.redpacket.AlaRedPacketTest;
import com.baidu.tieba.ala.redpacket.myredpacket.MyRedPacketActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // The only test assigns server on its first line before anything else can fail.
        server.stop();
    }

    @Test
    public void tabsHoldTheReceivedAndTheSentList() throws Exception {
        server = PluginTestSupport.serve("cash/redpacket/getSubRedpacketListByUid", AlaRedPacketTest.RECEIVED,
                "cash/redpacket/getPrimaryRedpacketListByUid",
                "{\"error_code\":0,\"data\":{\"total_money\":5000,\"primary_list\":[{\"user_name\":\"Live 88\",\"money\":5000}]}}");
        MyRedPacketActivity activity = AlaRedPacketTest.open(new MyRedPacketActivityConfig(RuntimeEnvironment.getApplication()),
                MyRedPacketActivity.class).get();
        // Walks the view tree: the root is the content view's first child, and the pager is the
        // root's second child. The tab strip is the pager's first child, with the tab titles at
        // indices 1 and 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = (ViewPager) root.getChildAt(1);
        PagerTabStrip tabs = (PagerTabStrip) pager.getChildAt(0);
        assertEquals("Received", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Sent", ((TextView) tabs.getChildAt(2)).getText().toString());

        // Clicking the Sent title moves the pager to page 1. That page's fragment then requests
        // the primary list, and its total label fills in.
        tabs.getChildAt(2).performClick();
        assertEquals(1, pager.getCurrentItem());
        TextView total = ((MyRedPacketAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.ala_my_red_packet_total);
        PluginTestSupport.waitFor(() -> total.getText().length() > 0);
        assertTrue(PluginTestSupport.printed().contains("/cash/redpacket/getPrimaryRedpacketListByUid {ps=100, pn=1}"));
        assertEquals("Sent 50.00 yuan in all", total.getText().toString());
    }
}
