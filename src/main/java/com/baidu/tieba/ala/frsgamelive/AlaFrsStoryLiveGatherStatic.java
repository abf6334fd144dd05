/*
 * Static setup that runs once, when the class is loaded. It maps the gather activity config type
 * to the activity that opens for it. It also registers an HTTP message task under command 1021075,
 * whose responses are parsed into AlaFrsStoryLiveGatherRespMessage.
 */
package com.baidu.tieba.ala.frsgamelive;

import com.baidu.adp.framework.MessageManager;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaFrsStoryLiveGatherActivityConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.frsgamelive.message.AlaFrsStoryLiveGatherRespMessage;
import com.baidu.tieba.ala.frsgamelive.mvc.AlaFrsStoryLiveGatherActivity;

/**
 * Ala Frs Story Live Gather
 */
public class AlaFrsStoryLiveGatherStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaFrsStoryLiveGatherActivityConfig.class, AlaFrsStoryLiveGatherActivity.class);
        // The request URL is the configured server address with the live-list path appended.
        String serverUrl = TbConfig.SERVER_ADDRESS + "ala/live/getFrsLiveList";
        TbHttpMessageTask httpMessageTask = new TbHttpMessageTask(1021075, serverUrl);
        httpMessageTask.setIsNeedLogin(true);
        httpMessageTask.setIsNeedTbs(true);
        httpMessageTask.setIsNeedAddCommenParam(true);
        httpMessageTask.setIsUseCurrentBDUSS(true);
        httpMessageTask.setResponsedClass(AlaFrsStoryLiveGatherRespMessage.class);
        // Unregistering the command first means the task built here replaces any task already
        // bound to 1021075, rather than sitting beside it.
        MessageManager.getInstance().unRegisterTask(1021075);
        MessageManager.getInstance().registerTask(httpMessageTask);
    }
}
