/*
 * Checks the live room's out-gift button end to end. A sync reply enables a gift named Heart
 * priced at 1500, and room 160 is opened. A click either asks for confirmation and then sends one
 * order or, with too few T-dou, leads to recharge. The second test checks that the confirm
 * dialog's no-alert tick is kept only when that same dialog ends in a send.
 */
package com.baidu.ala.gift.outgift;

import static com.baidu.ala.gift.GiftTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomTest;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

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
        AlaLiveRoomTest.closeRooms();
        AlaSyncSettings.getInstance().mSyncData.outGiftSwitch = false;
        AlaSyncSettings.getInstance().mSyncData.outGiftItem = null;
        System.clearProperty("tb.account");
        if (server != null) {
            server.stop();
        }
    }

    /** Syncs the settings that offer the Heart out gift, then opens room 160 and returns its out-gift button. */
    private View openRoomWithTheOutGift() throws Exception {
        System.setProperty("tb.account", "42");
        server = PluginTestSupport.serve(roomReplies(160, 1, "\"scene_from\":\"scene_out\",\"login_user_info\":{\"user_id\":42}",
                "ala/sys/sync", "{\"error_code\":0,\"data\":{\"out_gift_switch\":1,\"out_gift\":{\"gift_id\":\"601\",\"gift_name\":\"Heart\","
                        + "\"price\":\"1500\"}}}", PATH_ORDER, order(0)));
        // The sync is requested and awaited before the room opens, so the room is built with the
        // synced gift already set.
        AlaSyncSettings.getInstance().requestSyncDataFromNet();
        PluginTestSupport.waitFor(() -> AlaSyncSettings.getInstance().mSyncData.outGiftItem != null);
        return openRoom(160).findViewById(R.id.ala_live_room_out_gift_layout);
    }

    @Test
    public void theRoomsOutGiftButtonSendsTheSyncedGiftOnceAfterTheConfirmOrGoesToRecharge() throws Exception {
        View outGift = openRoomWithTheOutGift();
        assertEquals(View.VISIBLE, outGift.getVisibility());

        TbadkCoreApplication.getInst().currentAccountTdouNum = 1500;
        outGift.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The tip formats the synced price of 1500 with a thousands separator.
        assertEquals("Send Heart for 1,500 T-dou?", ((android.widget.TextView) confirm.findViewById(R.id.ala_live_out_gift_consume_tip)).getText().toString());
        confirm.findViewById(R.id.ala_live_out_gift_send).performClick();
        // gift_id 601 comes from the sync reply, scene_from from the room reply's scene_out, and
        // ala_live_id from room 160.
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/" + PATH_ORDER + " {scene_from=scene_out, gift_id=601, "
                + "benefit_username=host77, benefit_userid=77, num=1, ala_live_id=160"));
        // With a balance of 1500 and one gift at 1500, the balance is expected to fall to 0 once
        // the order succeeds.
        PluginTestSupport.waitFor(() -> TbadkCoreApplication.getInst().currentAccountTdouNum == 0);

        TbadkCoreApplication.getInst().currentAccountTdouNum = 200;
        // At 200, below the 1500 price, the click is expected to start recharge at once, since the
        // recharge line is checked with no wait.
        outGift.performClick();
        assertTrue(PluginTestSupport.printed().contains("billing: recharge of 2000 T-dou not paid (flow 2)"));
    }

    @Test
    public void aNoAlertTickOnACancelledConfirmIsNotSavedByTheNextConfirmsSend() throws Exception {
        View outGift = openRoomWithTheOutGift();

        // "No alert" is ticked, then the confirm is cancelled; the next confirm shows it unticked and sends.
        TbadkCoreApplication.getInst().currentAccountTdouNum = 1500;
        outGift.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ala_live_alert_layout).performClick();
        confirm.findViewById(R.id.ala_live_out_gift_cancle).performClick();
        outGift.performClick();
        // The send click goes through the reference taken before the cancel, so this step relies
        // on the second click showing that same dialog again.
        confirm.findViewById(R.id.ala_live_out_gift_send).performClick();
        PluginTestSupport.waitFor(() -> TbadkCoreApplication.getInst().currentAccountTdouNum == 0);

        // So the gift after it still asks first.
        TbadkCoreApplication.getInst().currentAccountTdouNum = 1500;
        outGift.performClick();
        // A showing confirm here means the tick from the cancelled dialog did not carry over.
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }
}
