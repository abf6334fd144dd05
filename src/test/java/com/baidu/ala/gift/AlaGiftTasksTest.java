/*
 * Exercises two gift features through a running room. The first is the broadcast gift request,
 * which a room sends with its live_id and the id of the last message it got, and whose new
 * messages each show once. The second is the image frame player, which plays the numbered PNG
 * frames of an effect folder and reports start, each frame and end through its callback. stop
 * clears the account property, closes rooms and stops any server that was started.
 */
package com.baidu.ala.gift;

import static com.baidu.ala.gift.GiftTestData.room;
import static com.baidu.ala.gift.GiftTestData.roomReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomTest;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaGiftTasksTest {
    private LiveServer server;

    @After
    public void stop() {
        System.clearProperty("tb.account");
        AlaLiveRoomTest.closeRooms();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aTurningRoomAsksForTheBroadcastGiftsAndShowsEachNewOneOnce() throws Exception {
        System.setProperty("tb.account", "42");
        // roomReplies adds the replies a room needs, followed by path and body pairs; the
        // broadcast reply holds one message with msg_id 7.
        server = PluginTestSupport.serve(roomReplies(150, 2, "\"scene_from\":\"s150\"", "ala/live/getLiveInfo",
                AlaLiveRoomTest.enterReply(150, 2, 1), "ala/message/giftBroadCast", "{\"error_code\":0,\"data\":{\"list\":["
                + "{\"msg_id\":7,\"content\":\"Ann sent a Yacht to Bob\"}]}}"));
        Activity room = AlaLiveRoomTest.open(AlaLiveRoomTest.byLiveId(150));
        PluginTestSupport.waitFor(() -> room.findViewById(R.id.broadcast_msg_text_view) != null
                && "Ann sent a Yacht to Bob".equals(((TextView) room.findViewById(R.id.broadcast_msg_text_view)).getText().toString()));
        // The first request carries msg_id=0 because the room has no message yet.
        assertTrue(PluginTestSupport.printed().contains("/ala/message/giftBroadCast {live_id=150, msg_id=0}"));
        TextView text = room.findViewById(R.id.broadcast_msg_text_view);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);

        // The room's next refresh of the live asks from the last message: the same one is not shown again.
        text.setText("");
        // With the text cleared, any reshow of message 7 would put it back. Thirty seconds of idle
        // time reaches the next refresh, whose request carries msg_id=7.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/ala/message/giftBroadCast {live_id=150, msg_id=7}"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The server still answers with message 7, so the empty text shows that the message was
        // not shown a second time.
        assertEquals("", text.getText().toString());
    }

    @Test
    public void imageFramePlayerPlaysTheFramesOfAnEffect() throws Exception {
        Activity activity = room().getPageActivity();
        // runTask with 2913083 and the activity returns the player under test.
        IImageFramePlayerViewController player = MessageManager.getInstance().runTask(2913083, IImageFramePlayerViewController.class, activity).getData();
        File dir = Files.createTempDirectory("effect").toFile();
        // Three 2x2 PNG frames, f1 to f3, go into a temp folder, which the effect data names as
        // its unzipped folder.
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "f" + i + ".png"))) {
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        AlaDynamicGiftAndNativeData effect = new AlaDynamicGiftAndNativeData();
        effect.mAlaDynamicGift = new AlaDynamicGift();
        effect.upZipDirPath = dir.getAbsolutePath();
        List<String> told = new ArrayList<>();
        player.setFrameCallback(new IFrameCallback() {
            @Override
            public void onFrameStart() {
                told.add("start");
            }

            @Override
            public void onFrameUpdate(int frame) {
                told.add("frame " + frame);
            }

            @Override
            public void onFrameEnd() {
                told.add("end");
            }
        });
        player.setData(effect);
        player.startAnim();
        // startAnim puts a bitmap on the view at once, before the looper runs.
        assertTrue(((ImageView) player.getAnimView()).getDrawable() instanceof BitmapDrawable);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second of idle time plays all three frames, so the callbacks arrive in order: start,
        // frames 1 to 3, then end.
        assertEquals(List.of("start", "frame 1", "frame 2", "frame 3", "end"), told);
        player.onDestroy();
    }
}
