/*
 * Decodes the JSON reply for command 1021088 into a list of ThreadData and a has-more flag. The
 * base class decodes first. Then each non-null object in thread_list is parsed and appended, and
 * callers read the results through getLiveList and hasMore.
 */
package com.baidu.tieba.ala.alasquare.liveroomlivetab.message;

import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaLiveRoomLiveTabListResponseMessage extends JsonHttpResponsedMessage {
    private List<ThreadData> liveList = new ArrayList<>();
    private boolean hasMore;

    public AlaLiveRoomLiveTabListResponseMessage() {
        super(1021088);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject data) throws Exception {
        super.decodeLogicInBackGround(cmd, data);
        if (data != null) {
            // has_more counts only when it is exactly 1. A missing key reads as 0, which gives
            // false.
            hasMore = data.optInt("has_more") == 1;
            // Clears earlier entries so a reused message does not pile up threads.
            ListUtils.clear(liveList);
            JSONArray liveArrayList = data.optJSONArray("thread_list");
            if (liveArrayList != null && liveArrayList.length() > 0) {
                int length = liveArrayList.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = liveArrayList.optJSONObject(i);
                    if (jsonObject != null) {
                        ThreadData liveData = new ThreadData();
                        liveData.parserJson(jsonObject);
                        liveList.add(liveData);
                    }
                }
            } else {
                // An absent or empty thread_list forces hasMore to false, even if has_more was 1.
                hasMore = false;
            }

        }
    }

    public List<ThreadData> getLiveList() {
        return liveList;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
