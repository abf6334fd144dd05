package com.baidu.ala.taskview;

import android.view.View;

import com.baidu.ala.data.AlaTaskInfoData;

import org.json.JSONObject;

/**
 * The live room's free-gift (flower) button, made by task 2913034.
 */
public interface IAlaFreeGiftTaskView {
    View getView();

    void updateTaskInfo(AlaTaskInfoData taskInfo);

    /**
     * A task push from the room's IM, with the task under "task_info".
     */
    void updateIMTaskInfo(JSONObject json);

    void setCanVisible(boolean canVisible);

    void onDestroy();
}
