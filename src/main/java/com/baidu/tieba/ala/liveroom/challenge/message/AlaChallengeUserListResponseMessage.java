/*
 * Decodes one reply into the page info, read from the data object itself, and a list with one
 * ChallengeUserInfo per user_list entry.
 */
package com.baidu.tieba.ala.liveroom.challenge.message;

import com.baidu.ala.challenge.data.ChallengePageInfo;
import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the challenge target list (one page) and of the list of anchors waiting for an answer.
 */
public class AlaChallengeUserListResponseMessage extends JsonHttpResponsedMessage {
    /**
     * Created up front, so getUserList never returns null. With no data or no user_list it is
     * empty, and ChallengeManager then reports a count of 0.
     */
    private final List<ChallengeUserInfo> userList = new ArrayList<>();
    private ChallengePageInfo pageInfo;

    public AlaChallengeUserListResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.pageInfo = new ChallengePageInfo();
            // The page info comes from the same data object that holds user_list, not from a
            // nested object.
            this.pageInfo.parserJson(data);
            JSONArray users = data.optJSONArray("user_list");
            // The null test is in the loop condition, so a missing array simply yields no users.
            for (int i = 0; users != null && i < users.length(); i++) {
                ChallengeUserInfo user = new ChallengeUserInfo();
                user.parserJson(users.optJSONObject(i));
                this.userList.add(user);
            }
        }
    }

    public ChallengePageInfo getPageInfo() {
        return this.pageInfo;
    }

    public List<ChallengeUserInfo> getUserList() {
        return this.userList;
    }
}
