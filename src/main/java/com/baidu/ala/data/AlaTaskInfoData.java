package com.baidu.ala.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The free-gift task state of the signed-in user in a room, as the live info and the task list
 * give it; the JSON keys are the field names of velvonia.AlaTaskInfo.
 */
public class AlaTaskInfoData {
    public JSONObject json;
    public int received;
    public ArrayList<AlaTaskData> taskList = new ArrayList<>();

    public void parserJson(JSONObject json) {
        this.json = json;
        if (json == null) {
            return;
        }
        received = json.optInt("received");
        taskList.clear();
        JSONArray tasks = json.optJSONArray("task_list");
        if (tasks != null) {
            for (int i = 0; i < tasks.length(); i++) {
                AlaTaskData task = new AlaTaskData();
                task.parseJson(tasks.optJSONObject(i));
                taskList.add(task);
            }
        }
    }

    /**
     * True when some task's reward can be taken (status 2).
     */
    public boolean containCanGetGift() {
        for (AlaTaskData task : taskList) {
            if (task.status == 2) {
                return true;
            }
        }
        return false;
    }

    public AlaTaskData getWatchLiveTimeTask() {
        for (AlaTaskData task : taskList) {
            if (task.isAlaWatchTimeTask()) {
                return task;
            }
        }
        return null;
    }
}
