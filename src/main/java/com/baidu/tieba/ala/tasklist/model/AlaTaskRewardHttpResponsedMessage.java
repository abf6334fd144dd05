package com.baidu.tieba.ala.tasklist.model;

/**
 * Reply of HTTP 1021066 (AlaConfig.ALA_LIVE_GET_TASK_REWARD_URL), taking a task's reward: read as
 * the task list's reply, with the viewer under data.user_info and the tasks as they are after it
 * under data.task_info.
 */
public class AlaTaskRewardHttpResponsedMessage extends AlaTaskListHttpResponsedMessage {
    public AlaTaskRewardHttpResponsedMessage() {
        super(1021066);
    }
}
