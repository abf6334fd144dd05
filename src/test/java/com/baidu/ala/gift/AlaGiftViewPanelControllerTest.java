package com.baidu.ala.gift;

import static com.baidu.ala.gift.GiftTestData.room;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.lib.util.s;
import com.baidu.ala.atomdata.AlaGiftListActivityConfig;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.gift.biggift.AlaBigGiftYachtLayout;
import com.baidu.ala.gift.container.AlaGiftTabActivity;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.ala.gift.graffitiGift.AlaGiftGraffitiShowView;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONObject;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaGiftViewPanelControllerTest {
    private LiveServer server;
    private IAlaGiftPanelController panel;

    @After
    public void stop() {
        System.clearProperty("tb.account");
        if (panel != null) {
            panel.onDestroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** The live room makes its gift show panel as it enters, with the task 2913028. */
    private ViewGroup openPanel(Activity room) {
        AlaGiftInitConfig config = new AlaGiftInitConfig();
        config.context = room;
        config.sceneFrom = "ala_tieba_android_consume";
        panel = MessageManager.getInstance().runTask(2913028, IAlaGiftPanelController.class, config).getData();
        return (ViewGroup) panel.getGiftShowPanelView();
    }

    /** A gift from IM, as the live room hands it to the gift manager. */
    private static void imGift(String giftId, int count, String name, String userId, String userName, String graffitiJson) {
        IAlaGiftManager.addGiftImpl(giftId, count, name, "", userId, "", userName, "77", "0", false, "9", "app", graffitiJson);
    }

    private static <T> T child(ViewGroup container, Class<T> type) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (type.isInstance(container.getChildAt(i))) {
                return type.cast(container.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void panelShowsEachGiftTheWayItsKindSays() throws Exception {
        Activity room = room().getPageActivity();
        ViewGroup container = openPanel(room);
        // 直播间的礼物入口: 面板打开这场直播的礼物选择页
        AlaLiveShowData show = new AlaLiveShowData();
        show.parserJson(new JSONObject("{\"live_info\":{\"live_id\":77},\"user_info\":{\"user_id\":9,\"user_name\":\"anchor\"}}"));
        panel.showPanel(show, false);
        Intent picker = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(AlaGiftTabActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("77", picker.getStringExtra(AlaGiftListActivityConfig.LIVE_ID));
        View slot = panel.getSmallGiftAnimView().findViewById(R.id.alaSmallGift1);

        imGift("501", 1, "Rose", "55", "Bob", "");
        imGift("501", 1, "Rose", "55", "Bob", "");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Bob", ((TextView) slot.findViewById(R.id.small_gift_sender_name)).getText().toString());
        assertEquals("sent Rose", ((TextView) slot.findViewById(R.id.small_gift_name)).getText().toString());
        assertEquals("×2", ((TextView) slot.findViewById(R.id.small_gift_count)).getText().toString());

        // 大礼物播放时小礼物让开, 播完回来
        imGift("10161", 1, "Yacht", "56", "Ann", "");
        assertNotNull(child(container, AlaBigGiftYachtLayout.class));
        assertNull(panel.getSmallGiftAnimView().getParent());
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(child(container, AlaBigGiftYachtLayout.class));
        assertEquals(container, panel.getSmallGiftAnimView().getParent());

        // 涂鸦礼物按画的点一个个画出
        AlaSyncSettings.getInstance().mSyncData.enableGraffitiGift = true;
        imGift("502", 3, "Heart", "57", "Cat", "{\"anima_type\":0,\"point_size\":32,\"screen_w\":320,\"screen_h\":480,"
                + "\"points\":[[100,200],[132,200],[164,200]]}");
        ViewGroup icons = child(container, AlaGiftGraffitiShowView.class).findViewById(R.id.graffiti_gift_layout);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, icons.getChildCount());
        assertEquals("Cat drew Heart", ((TextView) container.findViewById(R.id.graffiti_info_text)).getText().toString());
    }

    @Test
    public void dynamicGiftPlaysOnceItsZipIsReady() throws Exception {
        System.setProperty("tb.account", "42");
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
        Files.write(data.resolve("c/e/present/getDynamicGiftList"), ("{\"error_code\":0,\"data\":{\"gift_list\":[{\"gift_id\":\"301\","
                + "\"gift_name\":\"Fireworks\",\"gift_zip\":{\"zip_name\":\"fw\",\"zip_url\":\"http://cdn.example/cdn/fw.zip\",\"zip_md5\":\""
                + s.h(zip.toByteArray()) + "\"},\"config\":{\"frame_duration\":100}}]}}").getBytes(StandardCharsets.UTF_8));
        server = new LiveServer(0, data);
        System.setProperty("tb.server", server.address());
        TbPageContext<Activity> room = room();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        IAlaGiftManager.initManagerImpl(room);
        ViewGroup container = openPanel(room.getPageActivity());
        PluginTestSupport.waitFor(() -> AlaGiftManager.getInstance().isDynamicGift("301"));

        imGift("301", 1, "Fireworks", "58", "Dan", "");
        PluginTestSupport.waitFor(() -> IAlaGiftManager.hasDynamicGiftDownloaded("301"));
        ImageView frames = child(container, ImageView.class);
        // One main-looper task at a time, so that a frame is seen however fast the clock runs.
        long end = System.currentTimeMillis() + 10000;
        while (!(frames.getDrawable() instanceof BitmapDrawable)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().isZero()) {
                Thread.sleep(10);
            } else {
                ShadowLooper.shadowMainLooper().runOneTask();
            }
        }
    }
}
