package com.baidu.ala.taskview;

import com.baidu.ala.data.AlaTaskInfoData;

import org.json.JSONObject;

/**
 * Counts down the live room's watch-time task and commits it, made by task 2913045.
 */
public interface IAlaFreeGiftTaskController {
    void updateTaskInfo(AlaTaskInfoData taskInfo);

    /**
     * A task push from the room's IM, with the viewer under "user_id" and the task under "task_info".
     */
    void updateIMTaskInfo(JSONObject json);

    void setCanShowLevelDialog(boolean canShow);

    void onDestroy();
}
