/*
 * Registers everything the live room needs when the class is loaded. It maps the audience and host
 * room configs to their activities and the share-in-forum config to its screen. It also registers
 * HTTP tasks for the room's requests. registerTask gives every room task the server address
 * prefix, the common parameters and one shared response class, so responses are told apart by
 * command. registerShareTasks sets up the two share tasks with their own login, tbs and response
 * settings.
 */
package com.baidu.tieba.ala.liveroom;

import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.atomdata.AlaLiveShareInBarActivityConfig;
import com.baidu.ala.message.AlaLiveExceptionInfoUploadRequestMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.atomData.AlaMasterLiveRoomActivityConfig;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.liveroom.closedialog.CloseDialogHelper;
import com.baidu.tieba.ala.liveroom.messages.AlaLiveRoomHttpResponseMessage;
import com.baidu.tieba.ala.liveroom.models.AlaLivePerfModel;
import com.baidu.tieba.ala.liveroom.models.AlaLiveRoomModel;
import com.baidu.tieba.ala.liveroom.prepare.LiveEndPageView;
import com.baidu.tieba.ala.liveroom.share.AlaLiveShareInBarActivity;
import com.baidu.tieba.ala.liveroom.share.AlaLiveShareInBarHttpResponsedMessage;

/**
 * The live room's registrations: the room screen for AlaLiveRoomActivityConfig, and the HTTP tasks of
 * watching a live (enter, live info, audience, the live list, leave, likes, the close dialog's and the
 * end page's recommendations, perf and play reports), and sharing a live into a forum.
 */
public class AlaLiveStatic {
    static {
        // Maps each config class to its screen, so sending an AlaLiveRoomActivityConfig or
        // AlaMasterLiveRoomActivityConfig opens the matching room activity.
        TbadkCoreApplication.getInst().RegisterIntent(AlaLiveRoomActivityConfig.class, AlaLiveRoomActivity.class);
        TbadkCoreApplication.getInst().RegisterIntent(AlaMasterLiveRoomActivityConfig.class, AlaMasterLiveRoomActivity.class);
        registerTask(AlaLiveRoomModel.CMD_ENTER_LIVE, AlaConfig.ALA_LIVE_ROOM_ENTER_URL);
        registerTask(AlaLiveRoomModel.CMD_GET_LIVE_INFO, AlaConfig.ALA_LIVE_GET_LIVE_INFO_URL);
        registerTask(AlaLiveRoomModel.CMD_GET_AUDIENCE, AlaConfig.ALA_LIVE_GET_AUDIENCE_INFO_URL);
        registerTask(AlaLiveRoomModel.CMD_GET_LIVE_LIST, AlaConfig.ALA_GET_RECOMMANDS_URL);
        registerTask(AlaLiveRoomModel.CMD_QUIT_LIVE, AlaConfig.ALA_LIVE_ROOM_QUIT_URL);
        registerTask(AlaLiveRoomModel.CMD_ZAN, AlaConfig.ALA_LIVE_ROOM_ZAN_URL);
        registerTask(CloseDialogHelper.CMD_GET_CLOSE_DIALOG_CONTENT, AlaConfig.ALA_CLOSE_LIVE_ROOM_DIALOG_CONTENT);
        registerTask(LiveEndPageView.CMD_GET_RECOMMEND_LIVE, AlaConfig.ALA_GET_RECOMMEND_LIVE_URL);
        registerTask(AlaLivePerfModel.CMD_PERF_UPLOAD, AlaConfig.ALA_PERF_INFO_UPLOAD);
        registerTask(AlaLiveExceptionInfoUploadRequestMessage.CMD, AlaConfig.ALA_LIVE_EXCEPTION_UPLOAD);
        TbadkCoreApplication.getInst().RegisterIntent(AlaLiveShareInBarActivityConfig.class, AlaLiveShareInBarActivity.class);
        registerShareTasks();
    }

    private static void registerTask(int cmd, String path) {
        // The path is appended to TbConfig.SERVER_ADDRESS, so the AlaConfig constants here are
        // relative paths.
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        task.setIsNeedAddCommenParam(true);
        // Every task registered here uses AlaLiveRoomHttpResponseMessage; listeners must filter by
        // command to find their own response.
        task.setResponsedClass(AlaLiveRoomHttpResponseMessage.class);
        MessageManager.getInstance().registerTask(task);
    }

    /**
     * Sharing a live into a forum: the post, and the share message that tells the room.
     */
    private static void registerShareTasks() {
        // Its URL is used as given, with no server address prefix, unlike the other tasks here.
        TbHttpMessageTask postTask = new TbHttpMessageTask(1021181, AlaConfig.ALA_LIVE_SHARE_IN_BAR);
        // Both share tasks need a logged-in user; only this post also needs the tbs value.
        postTask.setIsNeedLogin(true);
        postTask.setIsNeedAddCommenParam(true);
        postTask.setIsNeedTbs(true);
        postTask.setResponsedClass(AlaLiveShareInBarHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(postTask);

        TbHttpMessageTask shareMsgTask = new TbHttpMessageTask(1021182, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_AUDIENCE_SHARE_MSG);
        shareMsgTask.setIsNeedLogin(true);
        shareMsgTask.setIsNeedAddCommenParam(true);
        // Its response is parsed as plain JSON rather than the room response class.
        shareMsgTask.setResponsedClass(JsonHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(shareMsgTask);
    }
}
