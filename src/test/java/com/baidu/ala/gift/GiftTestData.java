package com.baidu.ala.gift;


import android.app.Activity;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tbadk.TbPageContext;

import org.robolectric.Robolectric;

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
