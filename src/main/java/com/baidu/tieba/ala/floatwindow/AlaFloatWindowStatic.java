package com.baidu.tieba.ala.floatwindow;


import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.atomdata.AlaLiveFloatWindowActivityConfig;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.floatwindow.view.DragFrameLayout;

/**
 * Loading this class registers the screen that leaves the float window for the live room, the task that sets a live
 * private (1021047, ALA_SET_PRIVATE), and task 2913015: with a live room's show data it shows the float window and
 * answers it, without data it closes the window.
 */
public class AlaFloatWindowStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaLiveFloatWindowActivityConfig.class, AlaLiveFloatWindowActivity.class);
        TbHttpMessageTask privateTask = new TbHttpMessageTask(1021047, AlaConfig.ALA_SET_PRIVATE);
        privateTask.setIsNeedLogin(true);
        privateTask.setIsNeedTbs(true);
        privateTask.setResponsedClass(JsonHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(privateTask);
        CustomMessageTask windowTask = new CustomMessageTask(2913015, new CustomMessageTask.CustomRunnable<AlaLiveShowData>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<AlaLiveShowData> message) {
                if (message.getData() == null) {
                    AlaLiveFloatWindow.hide();
                    return null;
                }
                return new CustomResponsedMessage<DragFrameLayout>(2913015, AlaLiveFloatWindow.show(TbadkCoreApplication.getInst(), message.getData()));
            }
        });
        windowTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(windowTask);
    }
}
