package com.baidu.ala.gift;


import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.zan.HeartSurfaceView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomActivity;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomTest;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomWatchTest;
import com.baidu.tieba.im.c;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The stand-in server's gift replies and the steps a live room takes, shared by the gift tests. */
public final class GiftTestData {
    public static final String GIFT_LIST = "{\"error_code\":0,\"gift_list\":["
            + "{\"gift_id\":\"101\",\"gift_name\":\"Rose\",\"price\":\"10\",\"category_id\":\"1\"},"
            + "{\"gift_id\":\"102\",\"gift_name\":\"Crown\",\"price\":\"5000\",\"category_id\":\"1\"},"
            + "{\"gift_id\":\"103\",\"gift_name\":\"Tulip\",\"price\":\"2\",\"gift_type\":1,\"category_id\":\"1\"},"
            + "{\"gift_id\":\"104\",\"gift_name\":\"Star\",\"price\":\"100\",\"gift_type\":2,\"category_id\":\"2\"},"
            + "{\"gift_id\":\"105\",\"gift_name\":\"Heart\",\"price\":\"20\",\"gift_type\":6,\"category_id\":\"2\"}],"
            + "\"list\":[{\"category_id\":1,\"category_name\":\"Popular\",\"gift_ids\":[101,102,103]},"
            + "{\"category_id\":2,\"category_name\":\"Special\",\"gift_ids\":[104,105]},"
            + "{\"category_id\":3,\"category_name\":\"Luxury\",\"gift_ids\":[10161]}],"
            + "\"num_info\":[{\"num\":10,\"name\":\"ten\"},{\"num\":66,\"name\":\"all well\"}]}";
    public static final String CATEGORY_LIST = "{\"error_code\":0,\"gift_list\":[{\"gift_id\":\"10161\","
            + "\"gift_name\":\"Yacht\",\"price\":\"100000\",\"category_id\":\"3\"}]}";
    public static final String PATH_LIST = "c/e/present/getGiftList";
    public static final String PATH_CATEGORY = "c/e/present/getGiftListByCategoryId";
    public static final String PATH_ORDER = "c/c/encourage/present/placeOrder";
    public static final String PATH_PETAL = "c/c/encourage/present/sendPetalGift";
    public static final String PATH_SCORES = "ala/user/getAlaScores";

    private GiftTestData() {
    }

    public static String scores(long tDou, long flowers) {
        return "{\"error_code\":0,\"data\":{\"scores\":" + tDou + ",\"petal_total\":" + flowers + "}}";
    }

    public static String order(long left) {
        return "{\"error_code\":0,\"data\":{\"scores\":" + left + "}}";
    }

    /** The room's page, as the live room gives it to the gift manager and the gift tasks. */
    public static TbPageContext<Activity> room() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        return new TbPageContext<>(room, room, BdUniqueId.gen());
    }

    /**
     * What a room of live liveId needs from the server (the enter reply of host77, user 77, group 9, upright (1) or turning
     * (2), with more fields of its data; its audience; the lives to swipe to), then the test's own paths and replies.
     */
    public static String[] roomReplies(long liveId, int screenDirection, String more, String... pathsAndReplies) {
        List<String> all = new ArrayList<>(List.of("ala/live/enterLive", AlaLiveRoomTest.enterReply(liveId, screenDirection, 1)
                        .replace("\"interval\":30}", "\"interval\":30," + more + "}"), "ala/live/getAudienceInfo", AlaLiveRoomTest.AUDIENCE,
                "ala/recommend/getSwitchLives", AlaLiveRoomTest.LIST));
        all.addAll(List.of(pathsAndReplies));
        return all.toArray(new String[0]);
    }

    /** Opens an upright room through 2002001, as the host does, and waits until it is entered. */
    public static AlaLiveRoomActivity openRoom(long liveId) throws InterruptedException {
        AlaLiveRoomActivity room = AlaLiveRoomTest.open(AlaLiveRoomTest.byLiveId(liveId));
        PluginTestSupport.waitFor(() -> room.findViewById(R.id.ala_liveroom_hostheader) != null);
        // The hearts' drawing threads sleep through SystemClock, which runs the test's clock ahead; off the screen they stop.
        HeartSurfaceView hearts = AlaLiveRoomWatchTest.first(room.getWindow().getDecorView(), HeartSurfaceView.class);
        ((ViewGroup) hearts.getParent()).removeView(hearts);
        Thread.sleep(400);
        return room;
    }

    /** A gift (IM message type 24) from the user, pushed to the room's group as the host delivers it. */
    public static void imGift(String giftId, int count, String name, String userId, String userName, String attach) throws Exception {
        JSONObject content = new JSONObject().put("gift_id", giftId).put("gift_count", String.valueOf(count)).put("gift_name", name).put("attach", attach);
        JSONObject message = new JSONObject().put("msgId", System.nanoTime()).put("msgType", 24).put("userId", userId)
                .put("userInfo", new JSONObject().put("userId", userId).put("userName", userName)).put("content", content.toString());
        c.receive(601005, new JSONObject().put("groupId", "9").put("msgList", new JSONArray().put(message)).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Collects what goes out under the cmd (null for a message without data). */
    public static <T> List<T> hear(int cmd, Class<T> type) {
        List<T> heard = new ArrayList<>();
        MessageManager.getInstance().registerListener(new CustomMessageListener(cmd) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                if (message.getData() == null || type.isInstance(message.getData())) {
                    heard.add(type.cast(message.getData()));
                }
            }
        });
        return heard;
    }
}
