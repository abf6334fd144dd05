/*
 * Tests the gift manager without a room activity. It is started on a bare page, fetches the gift,
 * dynamic and sticker lists and the balances, writes the list reply to the cache and takes gifts
 * from the cache by scene. The tests then feed it IM gifts and sends, and read the shown-gift data
 * heard on 2913031, the order requests in the printed log and the T-dou balance.
 */
package com.baidu.ala.gift.giftmanager;

import static com.baidu.ala.gift.GiftTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.giftTab.AlaGiftListCacheConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.cache.CacheManager;
import com.baidu.tieba.pluginAla.PluginTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaGiftManagerTest {
    /**
     * A sticker list holding gift 401, so isPasterGift("401") tells when the paster list has
     * loaded.
     */
    private static final String STICKERS = "{\"error_code\":0,\"data\":{\"gift_list\":[{\"gift_id\":\"401\","
            + "\"gift_zip\":{\"zip_name\":\"hat\",\"zip_url\":\"http://cdn/hat.zip\",\"zip_md5\":\"00\"},\"config\":{\"duration\":5}}]}}";
    private LiveServer server;

    @After
    public void stop() {
        System.clearProperty("tb.account");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void managerLoadsTheListsShowsGiftsAndQueuesSends() throws Exception {
        System.setProperty("tb.account", "42");
        server = PluginTestSupport.serve(PATH_LIST, GIFT_LIST, PATH_SCORES, scores(1000, 5), PATH_ORDER, order(990),
                "c/e/present/getStickerGiftList", STICKERS);
        List<AlaShowGiftData> shown = hear(2913031, AlaShowGiftData.class);
        List<Long> balances = new java.util.ArrayList<>();
        // Records the account's T-dou balance each time 2913030 is dispatched, so the test can see
        // the order reply's 990 arrive.
        com.baidu.adp.framework.MessageManager.getInstance().registerListener(new com.baidu.adp.framework.listener.CustomMessageListener(2913030) {
            @Override
            public void onMessage(com.baidu.adp.framework.message.CustomResponsedMessage<?> message) {
                balances.add(TbadkCoreApplication.getInst().currentAccountTdouNum);
            }
        });
        IAlaGiftManager.initManagerImpl(room());
        IAlaGiftManager.initPasterGiftListImpl(false);
        // 列表的回复存入缓存后, 直播间才从缓存取礼物
        PluginTestSupport.waitFor(() -> CacheManager.getInstance().getCache("tb.ala.gift_list")
                .get(AlaGiftListCacheConfig.createCacheKey("ala_tieba_android_consume", 0)) != null
                && AlaGiftManager.getInstance().isPasterGift("401") && TbadkCoreApplication.getInst().currentAccountTdouNum == 1000);
        // The default scene is ala_tieba_android_consume, and its list is cached under that scene
        // and 0.
        assertTrue(PluginTestSupport.printed().contains("/" + PATH_LIST + " {tbs=, scene_from=ala_tieba_android_consume"));
        assertTrue(PluginTestSupport.printed().contains("/c/e/present/getDynamicGiftList"));
        // 直播间进入时按场景从缓存取礼物
        IAlaGiftManager.updateSceneFromImpl(null);
        PluginTestSupport.waitFor(() -> IAlaGiftManager.getGiftImpl("101") != null);

        // IM 来的礼物按列表里的礼物展示; 自己发的 IM 回显不再展示
        int before = shown.size();
        // Bob's gift is shown with the list's name, Rose. The second call comes from the signed-in
        // user 42 and is not shown again.
        IAlaGiftManager.addGiftImpl("101", 3, "?", "", "55", "p55", "Bob", "77", "0", false, "9", "app", "");
        IAlaGiftManager.addGiftImpl("101", 1, "?", "", "42", "p42", "me", "77", "0", false, "9", "app", "");
        assertEquals(before + 1, shown.size());
        AlaShowGiftData im = shown.get(before);
        assertEquals("Rose", im.giftItem.getGift_name());
        assertEquals("Bob", im.userName);
        assertEquals(3, im.giftCnt);
        assertFalse(im.isUserSend);

        // 发送中再送的同样礼物排队, 合成一单
        AlaGiftItem rose = IAlaGiftManager.getGiftImpl("101");
        // The first send goes out alone, while the two sent during it wait and go out as one order
        // of 2. Each of the three sends is shown at once as the user's own.
        for (int i = 0; i < 3; i++) {
            AlaGiftManager.getInstance().sendGift(rose, 1, "9", "anchor", "77", "app");
        }
        assertEquals(before + 4, shown.size());
        assertTrue(shown.get(before + 3).isUserSend);
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("gift_id=101, benefit_username=anchor, benefit_userid=9, num=2,"));
        assertTrue(PluginTestSupport.printed().contains("gift_id=101, benefit_username=anchor, benefit_userid=9, num=1,"));
        // 最后一单的回复更新余额
        PluginTestSupport.waitFor(() -> balances.contains(990L));
    }

    @Test
    public void queuedSendsWhoseGiftIdAndCountRunTogetherStayTwoOrders() throws Exception {
        System.setProperty("tb.account", "42");
        server = PluginTestSupport.serve(PATH_LIST, GIFT_LIST.replace("{\"gift_id\":\"102\"",
                        "{\"gift_id\":\"1011\",\"gift_name\":\"Lily\",\"price\":\"10\",\"category_id\":\"1\"},{\"gift_id\":\"102\""),
                PATH_SCORES, scores(1000, 5), PATH_ORDER, order(880));
        IAlaGiftManager.initManagerImpl(room());
        // A scene of its own: its list is not cached yet, so it is fetched, then taken from the cache.
        IAlaGiftManager.updateSceneFromImpl("scene_lily");
        PluginTestSupport.waitFor(() -> CacheManager.getInstance().getCache("tb.ala.gift_list")
                .get(AlaGiftListCacheConfig.createCacheKey("scene_lily", 0)) != null);
        // The second call takes the list from the cache written by the first.
        IAlaGiftManager.updateSceneFromImpl("scene_lily");
        PluginTestSupport.waitFor(() -> IAlaGiftManager.getGiftImpl("1011") != null);

        // While a rose is being sent, 11 roses ("101", "11") and 1 lily ("1011", "1") wait: two orders, not 12 roses.
        AlaGiftItem rose = IAlaGiftManager.getGiftImpl("101");
        // "101" with "11" runs together into "10111", as does "1011" with "1"; the queue keeps
        // them as separate orders.
        AlaGiftManager.getInstance().sendGift(rose, 1, "9", "anchor", "77", "app");
        AlaGiftManager.getInstance().sendGift(rose, 11, "9", "anchor", "77", "app");
        AlaGiftManager.getInstance().sendGift(IAlaGiftManager.getGiftImpl("1011"), 1, "9", "anchor", "77", "app");
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("gift_id=101, benefit_username=anchor, benefit_userid=9, num=11,"));
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("gift_id=1011, benefit_username=anchor, benefit_userid=9, num=1,"));
    }
}
