/*
 * Drives the thousand-T-dou gift controller under Robolectric. The gift and its switch are put in
 * the shared sync settings, and a live show names the room and the recipient. The window's button
 * then either sends an order or leads to recharge, depending on the account's T-dou balance. The
 * test initialises the gift manager with the room before building the controller. It also passes
 * the live show before opening the window, so the order can carry room 77 and recipient 9.
 */
package com.baidu.ala.gift.oneThousandTdouGift;

import static com.baidu.ala.gift.GiftTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.gift.IAlaOneThousandGiftController;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaOneThousandGiftControllerTest {
    private LiveServer server;

    @After
    public void stop() {
        System.clearProperty("tb.account");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void windowSendsTheConfiguredGiftOrGoesToRecharge() throws Exception {
        System.setProperty("tb.account", "42");
        server = PluginTestSupport.serve(PATH_ORDER, order(0));
        AlaGiftItem gift = new AlaGiftItem();
        gift.parseJson(new JSONObject("{\"gift_id\":\"701\",\"gift_name\":\"Big Mouth\",\"price\":\"1000\"}"));
        // The sync settings are one shared instance, so the gift set here is the one whose id 701
        // appears in the printed order below.
        AlaSyncSettings.getInstance().mSyncData.oneThousandGift = gift;
        AlaSyncSettings.getInstance().mSyncData.onethousandGiftSwitch = true;
        TbPageContext<Activity> room = room();
        IAlaGiftManager.initManagerImpl(room);
        IAlaOneThousandGiftController controller = new AlaOneThousandGiftController(room);
        AlaLiveShowData show = new AlaLiveShowData();
        show.mLiveInfo = new AlaLiveInfoData();
        show.mLiveInfo.live_id = 77;
        show.mUserInfo = new AlaLiveUserInfoData();
        show.mUserInfo.userId = 9;
        show.mUserInfo.userName = "anchor";
        controller.updateLiveInfo(show);

        // A balance of 1000 equals the gift's price of 1000, so this click is expected to send an
        // order rather than recharge.
        TbadkCoreApplication.getInst().currentAccountTdouNum = 1000;
        controller.showOneThousandGiftWindow();
        assertTrue(controller.isShowing());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_one_thousand_tdou_gift_btn).performClick();
        // The send completes off the test thread, so the test waits for the stored send time to
        // turn positive before reading the printed order.
        PluginTestSupport.waitFor(() -> AlaSharedPrefHelper.getInstance().getLong("ala_one_thousand_gift_send_time", 0) > 0);
        assertTrue(PluginTestSupport.printed().contains("/" + PATH_ORDER + " {scene_from=ala_tieba_android_consume, gift_id=701, "
                + "benefit_username=anchor, benefit_userid=9, num=1, ala_live_id=77"));

        // 300 is below the price of 1000, so the same button is expected to lead to recharge
        // instead of an order.
        TbadkCoreApplication.getInst().currentAccountTdouNum = 300;
        controller.showOneThousandGiftWindow();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_one_thousand_tdou_gift_btn).performClick();
        assertTrue(PluginTestSupport.printed().contains("billing: recharge of 1000 T-dou not paid (flow 5)"));
        controller.destroy();
    }
}
