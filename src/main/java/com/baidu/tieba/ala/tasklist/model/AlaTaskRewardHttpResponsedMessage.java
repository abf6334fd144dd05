package com.baidu.tieba.ala.tasklist.model;

import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.AlaTaskInfoData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of HTTP 1021066 (AlaConfig.ALA_LIVE_GET_TASK_REWARD_URL), taking a task's reward: the
 * viewer under data.user_info and the tasks as they are after it under data.task_info.
 */
public class AlaTaskRewardHttpResponsedMessage extends JsonHttpResponsedMessage {
    public AlaLiveUserInfoData mUserInfoData;
    public AlaTaskInfoData mTaskDataList;

    public AlaTaskRewardHttpResponsedMessage() {
        super(1021066);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data != null) {
            JSONObject userInfo = data.optJSONObject("user_info");
            if (userInfo != null) {
                mUserInfoData = new AlaLiveUserInfoData();
                mUserInfoData.parserJson(userInfo);
            }
            JSONObject taskInfo = data.optJSONObject("task_info");
            if (taskInfo != null) {
                mTaskDataList = new AlaTaskInfoData();
                mTaskDataList.parseJson(taskInfo);
            }
        }
    }
}
