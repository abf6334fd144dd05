package com.baidu.ala.gift.outgift;

import static com.baidu.ala.gift.GiftTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.gift.IAlaOutGiftController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaLiveOutGiftControllerTest {
    private LiveServer server;

    @After
    public void stop() {
        System.clearProperty("tb.account");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void outGiftIsSentOnceAfterTheConfirmOrGoesToRecharge() throws Exception {
        System.setProperty("tb.account", "42");
        server = PluginTestSupport.serve(PATH_ORDER, order(0));
        TbPageContext<Activity> room = room();
        IAlaGiftManager.initManagerImpl(room);
        IAlaOutGiftController controller = MessageManager.getInstance().runTask(2913086, IAlaOutGiftController.class, room).getData();
        controller.updateUserInfo("9", "anchor", "77", "scene_out", "app", false, 0);
        AlaGiftItem heart = new AlaGiftItem();
        heart.parseJson(new JSONObject("{\"gift_id\":\"601\",\"gift_name\":\"Heart\",\"price\":\"1500\"}"));

        TbadkCoreApplication.getInst().currentAccountTdouNum = 1500;
        controller.sendOutGift(heart);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("Send Heart for 1,500 T-dou?", ((android.widget.TextView) confirm.findViewById(R.id.ala_live_out_gift_consume_tip)).getText().toString());
        confirm.findViewById(R.id.ala_live_out_gift_send).performClick();
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/" + PATH_ORDER + " {scene_from=scene_out, gift_id=601, "
                + "benefit_username=anchor, benefit_userid=9, num=1, ala_live_id=77"));
        PluginTestSupport.waitFor(() -> TbadkCoreApplication.getInst().currentAccountTdouNum == 0);

        TbadkCoreApplication.getInst().currentAccountTdouNum = 200;
        controller.sendOutGift(heart);
        assertTrue(PluginTestSupport.printed().contains("billing: recharge of 2000 T-dou not paid (flow 2)"));
        controller.onDestory();
    }
}
