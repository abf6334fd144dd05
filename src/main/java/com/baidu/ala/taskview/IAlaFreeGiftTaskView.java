package com.baidu.ala.taskview;

import android.view.View;

import com.baidu.ala.data.AlaTaskInfoData;

import org.json.JSONObject;

/** The free-gift task view of a room (task 2913034). */
public interface IAlaFreeGiftTaskView {
    View getView();

    void updateTaskInfo(AlaTaskInfoData taskInfo);

    void updateIMTaskInfo(JSONObject taskInfo);

    void setCanVisible(boolean canVisible);

    void onDestroy();
}
