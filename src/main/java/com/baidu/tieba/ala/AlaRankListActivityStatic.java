/*
 * Registers, once when the class is loaded, the hooks that let other code reach the live rank list
 * through the message framework: a config-to-activity mapping, a synchronous task that builds an
 * entry view, a listener that adds a panel controller to live room panel collections, and a GET
 * HTTP task. No state is kept here; everything goes to the shared MessageManager or application
 * singleton.
 */
package com.baidu.tieba.ala;

import com.baidu.adp.base.PageContextHelper;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.atomdata.AlaRankListActivityConfig;
import com.baidu.ala.liveroom.panel.AlaLiveRoomPanelCollectionData;
import com.baidu.ala.ranklist.AlaRankListEntryParams;
import com.baidu.ala.ranklist.IAlaRankListEntryView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.message.AlaGetRankListEntryResposeMessage;
import com.baidu.tieba.ala.view.AlaRankListEntryView;

public class AlaRankListActivityStatic {

    static {
        // Maps the config class to the activity, so launching with that config opens this
        // activity.
        TbadkCoreApplication.getInst().RegisterIntent(AlaRankListActivityConfig.class, AlaRankListActivity.class);
        registerEntryViewTask();
        registerPanelListener();
        registerRankListEntryTask();
    }

    private static void registerRankListEntryTask() {
        // Requests under command 1021069 go to the rank list entry level address. Login is not
        // required, but the tbs token and the current BDUSS are sent.
        TbHttpMessageTask getRankListEntryHttpTask = new TbHttpMessageTask(1021069, AlaConfig.ALA_RANK_LIST_ENTRY_GET_LEVEL);
        getRankListEntryHttpTask.setIsNeedLogin(false);
        getRankListEntryHttpTask.setIsNeedTbs(true);
        getRankListEntryHttpTask.setIsUseCurrentBDUSS(true);
        getRankListEntryHttpTask.setMethod(HttpMessageTask.HTTP_METHOD.GET);
        getRankListEntryHttpTask.setResponsedClass(AlaGetRankListEntryResposeMessage.class);
        MessageManager.getInstance().registerTask(getRankListEntryHttpTask);
    }

    private static void registerEntryViewTask() {
        CustomMessageTask.CustomRunnable<AlaRankListEntryParams> runnable = new CustomMessageTask.CustomRunnable<AlaRankListEntryParams>() {
            @Override
            public CustomResponsedMessage<IAlaRankListEntryView> run(CustomMessage<AlaRankListEntryParams> customMessage) {
                // Without params no view can be built, so the runnable returns null instead of a
                // response.
                if (customMessage.getData() != null) {
                    AlaRankListEntryParams params = customMessage.getData();
                    // The response reuses the task's command id and carries a new view built from
                    // the params' fields.
                    return new CustomResponsedMessage<IAlaRankListEntryView>(2913036,
                            new AlaRankListEntryView(params.context, params.liveType, params.userId, params.isHost, params.portrait));
                }
                return null;
            }
        };
        CustomMessageTask task = new CustomMessageTask(2913036, runnable);
        task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(task);
    }

    private static void registerPanelListener() {
        CustomMessageListener panelListener = new CustomMessageListener(2913040) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                // Any other payload type is ignored, which keeps the cast below from failing.
                if (message == null || !(message.getData() instanceof AlaLiveRoomPanelCollectionData)) {
                    return;
                }
                AlaLiveRoomPanelCollectionData data = ((AlaLiveRoomPanelCollectionData) message.getData());
                // The page context is looked up from the config's context, so a controller is
                // added only when both are present.
                if (data.configData != null && data.configData.context != null) {
                    data.addPageController(new AlaRankListPanelController((TbPageContext) PageContextHelper.getPageContext(data.configData.context)));
                }
            }
        };
        MessageManager.getInstance().registerListener(panelListener);
    }
}
