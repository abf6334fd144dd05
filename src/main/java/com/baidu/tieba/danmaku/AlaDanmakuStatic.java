/*
 * When the class loads, its static block registers a CustomMessageTask for 2913023 with the global
 * MessageManager.
 */
package com.baidu.tieba.danmaku;

import android.content.Context;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.danmaku.IAlaDanmakuController;

/**
 * Registers the danmaku task (2913023) once, when the class loads: each run makes a controller for
 * the sender's context.
 */
public class AlaDanmakuStatic {
    static {
        CustomMessageTask task = new CustomMessageTask(2913023, new CustomMessageTask.CustomRunnable<Context>() {
            @Override
            public CustomResponsedMessage<IAlaDanmakuController> run(CustomMessage<Context> message) {
                // A null context gives a null response; otherwise each message gets a new
                // AlaDanmakuController, never a shared one.
                return message.getData() != null ? new CustomResponsedMessage<IAlaDanmakuController>(2913023, new AlaDanmakuController(message.getData())) : null;
            }
        });
        task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(task);
    }
}
