/*
 * Checks how a room's gift panel shows gifts pushed to it. The first test pushes a small gift
 * twice, then a big Yacht gift and a graffiti gift, and inspects the combo slot, the big gift
 * layout and the drawn icons. The second serves a dynamic gift list and its zip from files, and
 * checks that a gift whose zip is not yet on the device is shown first without frames, then again
 * with playing frames after its download. Sync settings are a singleton, so stop turns the
 * graffiti switch off again.
 */
package com.baidu.ala.gift;

import static com.baidu.ala.gift.GiftTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.s;
import com.baidu.ala.gift.biggift.AlaBigGiftYachtLayout;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.graffitiGift.AlaGiftGraffitiShowView;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomTest;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaGiftViewPanelControllerTest {
    private LiveServer server;

    @After
    public void stop() {
        System.clearProperty("tb.account");
        AlaLiveRoomTest.closeRooms();
        AlaSyncSettings.getInstance().mSyncData.enableGraffitiGift = false;
        if (server != null) {
            server.stop();
        }
    }

    /** The room's gift show panel (made with the task 2913028 as the room enters), found by its combo slots. */
    private static ViewGroup panelOf(Activity room) {
        // The combo slot's parent is the small gift panel, and that panel's parent is the
        // container; the first test relies on both levels.
        return (ViewGroup) room.findViewById(R.id.alaSmallGift1).getParent().getParent();
    }

    /**
     * Looks only at direct children and returns the first one of the given type, or null; the
     * tests use this to see a layout being added or removed.
     */
    private static <T> T child(ViewGroup container, Class<T> type) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (type.isInstance(container.getChildAt(i))) {
                return type.cast(container.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void giftsPushedToTheRoomShowTheWayTheirKindSays() throws Exception {
        // The sync reply turns the graffiti switch on, and the test waits for that before pushing
        // the graffiti gift.
        server = PluginTestSupport.serve(roomReplies(140, 1, "\"scene_from\":\"s140\"",
                "ala/sys/sync", "{\"error_code\":0,\"data\":{\"enable_graffiti_gift\":1}}"));
        // Collects the AlaShowGiftData sent under 2913031 for each gift shown.
        List<AlaShowGiftData> shown = hear(2913031, AlaShowGiftData.class);
        Activity room = openRoom(140);
        PluginTestSupport.waitFor(() -> AlaSyncSettings.getInstance().mSyncData.enableGraffitiGift);
        ViewGroup container = panelOf(room);
        View slot = room.findViewById(R.id.alaSmallGift1);

        imGift("501", 1, "Rose", "55", "Bob", "");
        // Two equal pushes of gift 501 from Bob merge into one slot, which shows ×2 after two
        // seconds of idle time.
        imGift("501", 1, "Rose", "55", "Bob", "");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Bob", shown.get(0).userName);
        assertEquals("140", shown.get(0).liveId);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Bob", ((TextView) slot.findViewById(R.id.small_gift_sender_name)).getText().toString());
        assertEquals("sent Rose", ((TextView) slot.findViewById(R.id.small_gift_name)).getText().toString());
        assertEquals("×2", ((TextView) slot.findViewById(R.id.small_gift_count)).getText().toString());

        // 大礼物播放时小礼物让开, 播完回来
        View smallPanel = (View) slot.getParent();
        imGift("10161", 1, "Yacht", "56", "Ann", "");
        // This is checked right after the push, with no idle time, so adding the big layout and
        // detaching the small panel both happen during the push; seven idle seconds later, both
        // are undone.
        assertNotNull(child(container, AlaBigGiftYachtLayout.class));
        assertNull(smallPanel.getParent());
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(child(container, AlaBigGiftYachtLayout.class));
        assertEquals(container, smallPanel.getParent());

        // 涂鸦礼物按画的点一个个画出 (同步的开关打开时)
        imGift("502", 3, "Heart", "57", "Cat", "{\"anima_type\":0,\"point_size\":32,\"screen_w\":320,\"screen_h\":480,"
                + "\"points\":[[100,200],[132,200],[164,200]]}");
        ViewGroup icons = child(container, AlaGiftGraffitiShowView.class).findViewById(R.id.graffiti_gift_layout);
        // The three points lie 32 apart on one row of a 320 by 480 screen, and they give three
        // icons after 200 ms.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, icons.getChildCount());
        assertEquals("Cat drew Heart", ((TextView) container.findViewById(R.id.graffiti_info_text)).getText().toString());
    }

    @Test
    public void aDynamicGiftPushedToALaterRoomIsDownloadedAndPlays() throws Exception {
        System.setProperty("tb.account", "42");
        // The zip holds three 4x4 PNG frames under frames/.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (int i = 1; i <= 3; i++) {
                out.putNextEntry(new ZipEntry("frames/f" + i + ".png"));
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
                out.write(png.toByteArray());
            }
        }
        Path data = Files.createTempDirectory("server-data");
        Files.createDirectories(data.resolve("cdn"));
        Files.write(data.resolve("cdn/fw.zip"), zip.toByteArray());
        Files.createDirectories(data.resolve("c/e/present"));
        // The gift list reply names gift 301 with the served zip; its zip_md5 is s.h of the same
        // bytes written to cdn/fw.zip.
        Files.write(data.resolve("c/e/present/getDynamicGiftList"), ("{\"error_code\":0,\"data\":{\"gift_list\":[{\"gift_id\":\"301\","
                + "\"gift_name\":\"Fireworks\",\"gift_zip\":{\"zip_name\":\"fw\",\"zip_url\":\"http://cdn.example/cdn/fw.zip\",\"zip_md5\":\""
                + s.h(zip.toByteArray()) + "\"},\"config\":{\"frame_duration\":100}}]}}").getBytes(StandardCharsets.UTF_8));
        String[] replies = roomReplies(141, 1, "\"scene_from\":\"s141\"");
        // roomReplies returns path and body in turn, so i steps by two, and each body is written
        // to a file at its path for the server to serve.
        for (int i = 0; i < replies.length; i += 2) {
            Files.createDirectories(data.resolve(replies[i]).getParent());
            Files.write(data.resolve(replies[i]), replies[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        server = new LiveServer(0, data);
        // The server's address is exported as tb.server before any room opens.
        System.setProperty("tb.server", server.address());
        // Reports a connected Wi-Fi network to any code that asks ConnectivityManager for the
        // active network.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The first room loads the dynamic gift list and is closed once gift 301 is known.
        Activity first = openRoom(141);
        PluginTestSupport.waitFor(() -> IAlaGiftManager.getGiftImpl("301") != null);
        first.finish();
        AlaLiveRoomTest.closeRooms();

        // The next room has the list of dynamic gifts again; the gift's zip is not on the device yet.
        Activity room = openRoom(141);
        // The second room has loaded the list again when gift 301 is known.
        PluginTestSupport.waitFor(() -> IAlaGiftManager.getGiftImpl("301") != null);
        // Heard after the room's panel has shown each gift: whether its frames play.
        ImageView frames = child(panelOf(room), ImageView.class);
        // frames is the first ImageView placed directly in the panel; for each gift shown, the
        // listener records whether it holds a bitmap.
        List<Boolean> playing = new ArrayList<>();
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913031) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                playing.add(frames.getDrawable() instanceof BitmapDrawable);
            }
        });
        imGift("301", 1, "Fireworks", "58", "Dan", "");
        // The first show happens during the push, before any download, so it has no bitmap yet.
        assertEquals(List.of(false), playing);
        // Once its zip is downloaded the gift is shown again, and its frames play.
        PluginTestSupport.waitFor(() -> playing.size() == 2);
        assertTrue(playing.get(1));
        // The download is also recorded for gift 301.
        assertTrue(IAlaGiftManager.hasDynamicGiftDownloaded("301"));
    }
}
