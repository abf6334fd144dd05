package com.baidu.ala.data;

import org.json.JSONObject;

import velvonia.TaskId;

/**
 * One free-gift task; the JSON keys are the field names of velvonia.AlaTask. status is 1 while
 * the task runs, 2 when its reward can be taken and 3 when it is done.
 */
public class AlaTaskData {
    public int taskid;
    public String taskname;
    public int status;
    public TaskParam param;
    public int award_num;
    public String taskdetail;

    /**
     * What the task asks for: a watch time in seconds, or a level to reach.
     */
    public static class TaskParam {
        public int watch_time;
        public int up_to_level;
        public int first_unlock_effective;

        /**
         * Reaching the level unlocks an effect for the first time.
         */
        public boolean isUnlockEffective() {
            return first_unlock_effective == 1;
        }
    }

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        taskid = json.optInt("taskid");
        taskname = json.optString("taskname");
        status = json.optInt("status");
        award_num = json.optInt("award_num");
        taskdetail = json.optString("taskdetail");
        JSONObject paramJson = json.optJSONObject("param");
        if (paramJson != null) {
            param = new TaskParam();
            param.watch_time = paramJson.optInt("watch_time");
            param.up_to_level = paramJson.optInt("up_to_level");
            param.first_unlock_effective = paramJson.optInt("first_unlock_effective");
        }
    }

    public boolean isAlaWatchTimeTask() {
        return taskid == TaskId.WATCH_LIVE.getValue();
    }

    /**
     * Any other task that names a level to reach.
     */
    public boolean isAlaLevelUpTask() {
        return !isAlaWatchTimeTask() && param != null && param.up_to_level > 0;
    }
}
