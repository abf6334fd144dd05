/*
 * Decodes the task-list reply after the base class has read the JSON. The object under "data"
 * fills two public fields through their own parserJson. A field stays null when its object is
 * missing, so readers must check both. Subclasses reuse this decoding under another command.
 */
package com.baidu.tieba.ala.tasklist.model;

import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.AlaTaskInfoData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of HTTP 1021065 (AlaConfig.ALA_LIVE_GET_TASK_LIST_URL), the viewer's flower tasks: the
 * viewer under data.user_info and the tasks under data.task_info.
 */
public class AlaTaskListHttpResponsedMessage extends JsonHttpResponsedMessage {
    public AlaLiveUserInfoData mUserInfoData;
    public AlaTaskInfoData mTaskDataList;

    public AlaTaskListHttpResponsedMessage() {
        this(1021065);
    }

    /**
     * Lets a subclass pass its own command and still decode the same body.
     */
    protected AlaTaskListHttpResponsedMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // A null json or a missing "data" object leaves both fields null.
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
                mTaskDataList.parserJson(taskInfo);
            }
        }
    }
}
