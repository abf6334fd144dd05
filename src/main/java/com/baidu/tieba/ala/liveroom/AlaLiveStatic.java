package com.baidu.tieba.ala.liveroom;

import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.atomdata.AlaLiveShareInBarActivityConfig;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.liveroom.share.AlaLiveShareInBarActivity;
import com.baidu.tieba.ala.liveroom.share.AlaLiveShareInBarHttpResponsedMessage;

/**
 * Registration of the live room's screens and tasks, once, when the class loads: sharing a live
 * into a forum (the screen, the post and the share message that tells the room).
 */
public class AlaLiveStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaLiveShareInBarActivityConfig.class, AlaLiveShareInBarActivity.class);
        registerShareTasks();
    }

    private static void registerShareTasks() {
        TbHttpMessageTask postTask = new TbHttpMessageTask(1021181, AlaConfig.ALA_LIVE_SHARE_IN_BAR);
        postTask.setIsNeedLogin(true);
        postTask.setIsNeedAddCommenParam(true);
        postTask.setIsNeedTbs(true);
        postTask.setResponsedClass(AlaLiveShareInBarHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(postTask);

        TbHttpMessageTask shareMsgTask = new TbHttpMessageTask(1021182, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_AUDIENCE_SHARE_MSG);
        shareMsgTask.setIsNeedLogin(true);
        shareMsgTask.setIsNeedAddCommenParam(true);
        shareMsgTask.setResponsedClass(JsonHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(shareMsgTask);
    }
}
