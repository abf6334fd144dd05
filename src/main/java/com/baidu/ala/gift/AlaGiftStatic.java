/*
 * Runs all of its registrations in the static initializer, once, when the class is first loaded;
 * nothing is registered before then. Eight HTTP commands are bound to server paths and reply
 * classes through registerHttpTask. Four custom commands are bound to runnables that build a
 * controller from the message data and return it in a reply under the same command. Callers get a
 * controller by sending the custom message and reading the reply's data. The gift manager
 * singleton is created last.
 */
package com.baidu.ala.gift;

import android.content.Context;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.atomdata.AlaGiftListActivityConfig;
import com.baidu.ala.gift.container.AlaGiftTabActivity;
import com.baidu.ala.gift.dynamicGift.AlaDynamicGiftListHttpResponseMessage;
import com.baidu.ala.gift.dynamicGift.AlaDynamicGiftListModel;
import com.baidu.ala.gift.dynamicGift.AlaImageFramePlayerController;
import com.baidu.ala.gift.giftTab.AlaCategoryGiftListHttpResponseMessage;
import com.baidu.ala.gift.giftTab.AlaDefaultGiftListHttpResponseMessage;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.ala.gift.giftmanager.AlaGiftModel;
import com.baidu.ala.gift.message.AlaGiftRefreshScoresHttpResponseMessage;
import com.baidu.ala.gift.message.AlaGiftSendHttpResponseMessage;
import com.baidu.ala.gift.outgift.AlaLiveOutGiftController;
import com.baidu.ala.gift.pasterGift.AlaPasterGiftListHttpResponseMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.task.TbHttpMessageTask;

/**
 * Joins the gifts to the plug-in when the host loads it: the gift picker screen, the gift requests, the tasks that
 * make the live room's gift show panel (2913028), out-gift controller (2913086), broadcast gift toast (2913071)
 * and image-frame player (2913083), and the gift manager behind IAlaGiftManager.
 */
public class AlaGiftStatic {
    static {
        // Maps the gift list activity config to the gift tab activity, so sending that config
        // opens the tab screen.
        TbadkCoreApplication.getInst().RegisterIntent(AlaGiftListActivityConfig.class, AlaGiftTabActivity.class);
        // Each command's replies are decoded into the class given here; the broadcast-gift command
        // reuses the constant its controller and reply message use.
        registerHttpTask(1021017, AlaConfig.ALA_GIFT_LIST_URL, AlaDefaultGiftListHttpResponseMessage.class);
        registerHttpTask(1021018, AlaConfig.ALA_GIFT_LIST_BY_CATEGORY_URL, AlaCategoryGiftListHttpResponseMessage.class);
        registerHttpTask(1021126, AlaConfig.ALA_GET_PASTER_GIFT_LIST_URL, AlaPasterGiftListHttpResponseMessage.class);
        // Sending a gift and sending a petal gift go to different paths but decode into the same
        // reply class.
        registerHttpTask(AlaGiftModel.CMD_SEND_GIFT, AlaConfig.ALA_GIFT_PLACE_ORDER_URL, AlaGiftSendHttpResponseMessage.class);
        registerHttpTask(AlaGiftModel.CMD_SEND_PETAL_GIFT, AlaConfig.ALA_GIFT_SEND_PETAL_GIFT_URL, AlaGiftSendHttpResponseMessage.class);
        registerHttpTask(AlaGiftModel.CMD_REFRESH_SCORES, AlaConfig.ALA_GIFT_REFRESH_SCORES_URL, AlaGiftRefreshScoresHttpResponseMessage.class);
        registerHttpTask(AlaDynamicGiftListModel.CMD_GET_DYNAMIC_GIFT_LIST, AlaConfig.ALA_GET_DYNAMIC_GIFT_URL, AlaDynamicGiftListHttpResponseMessage.class);
        registerHttpTask(AlaBroadcastGiftToastController.CMD_GET_BROADCAST_GIFT, AlaConfig.ALA_GET_BROADCAST_GIFT_INFO, AlaBroadcastGiftHttpResponseMessage.class);
        registerTask(2913028, new CustomMessageTask.CustomRunnable<AlaGiftInitConfig>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<AlaGiftInitConfig> message) {
                // Null data gives a null reply instead of a controller built from a null config;
                // the same guard is repeated for each of the four tasks.
                return message.getData() == null ? null
                        : new CustomResponsedMessage<>(2913028, new AlaGiftViewPanelController(message.getData()));
            }
        });
        registerTask(2913086, new CustomMessageTask.CustomRunnable<TbPageContext<?>>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<TbPageContext<?>> message) {
                return message.getData() == null ? null
                        : new CustomResponsedMessage<>(2913086, new AlaLiveOutGiftController(message.getData()));
            }
        });
        registerTask(2913071, new CustomMessageTask.CustomRunnable<AlaBroadcastGiftInitConfig>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<AlaBroadcastGiftInitConfig> message) {
                return message.getData() == null ? null
                        : new CustomResponsedMessage<>(2913071, new AlaBroadcastGiftToastController(message.getData()));
            }
        });
        registerTask(2913083, new CustomMessageTask.CustomRunnable<Context>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<Context> message) {
                return message.getData() == null ? null
                        : new CustomResponsedMessage<>(2913083, new AlaImageFramePlayerController(message.getData()));
            }
        });
        // 礼物管理器在构造时把自己交给 IAlaGiftManager
        AlaGiftManager.getInstance();
    }

    /**
     * Every HTTP command gets the same setup: the full address is the server address plus the
     * path, login is required, common parameters and tbs are added, and the reply is decoded into
     * responsedClass.
     */
    private static void registerHttpTask(int cmd, String path, Class<? extends HttpResponsedMessage> responsedClass) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        task.setIsNeedLogin(true);
        task.setIsNeedAddCommenParam(true);
        task.setIsNeedTbs(true);
        task.setResponsedClass(responsedClass);
        MessageManager.getInstance().registerTask(task);
    }

    private static void registerTask(int cmd, CustomMessageTask.CustomRunnable<?> runnable) {
        CustomMessageTask task = new CustomMessageTask(cmd, runnable);
        // All four custom tasks share the synchronized type.
        task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(task);
    }
}
