/*
 * Loads and shows the achievements of a live that ended. The constructor registers a listener for
 * 1021825. loadData sends a request with the live id and keeps a reference to it. The listener
 * rebuilds a horizontal row of item views, but only from the reply to that latest request.
 * onDestory unregisters the listener.
 */
package com.baidu.tieba.ala.achievement;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.achievement.AchievementData;
import com.baidu.ala.achievement.IAlaLiveEndAchievementController;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.achievement.view.AlaLiveEndAchievementItemView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The achievements of a live that ended (task 2913059), loaded by the live's id (1021825, ALA_GET_LIVE_ACHIEVEMENT) and
 * shown in a row.
 */
public class AlaLiveEndAchievementController implements IAlaLiveEndAchievementController {
    private final LinearLayout achievementView;
    /**
     * The last request sent. Replies to any earlier or foreign request are told apart by
     * comparison with it.
     */
    private HttpMessage request;

    public AlaLiveEndAchievementController(Context context) {
        achievementView = new LinearLayout(context);
        achievementView.setOrientation(LinearLayout.HORIZONTAL);
        // The listener field is initialized before this constructor body runs, even though it is
        // declared further down.
        MessageManager.getInstance().registerListener(achievementListener);
    }

    @Override
    public void loadData(long liveId) {
        // Each call replaces the stored request. For example, loadData(1) followed by loadData(2)
        // ignores the reply for live 1, even if it arrives last.
        request = new HttpMessage(1021825);
        request.addParam("live_id", liveId);
        MessageManager.getInstance().sendMessage(request);
    }

    private final HttpMessageListener achievementListener = new HttpMessageListener(1021825) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // Compares references, so only the reply to the stored request object passes. A reply
            // decoded into any other class is skipped as well.
            if (responsedMessage.getOrginalMessage() != request || !(responsedMessage instanceof AchievementListResponsedMessage)) {
                return;
            }
            // Old items are removed first, so a repeated load replaces the row instead of
            // appending to it. An empty list leaves the row empty.
            achievementView.removeAllViews();
            for (AchievementData data : ((AchievementListResponsedMessage) responsedMessage).achievements) {
                AlaLiveEndAchievementItemView itemView = new AlaLiveEndAchievementItemView(achievementView.getContext());
                itemView.bindData(data);
                achievementView.addView(itemView);
            }
        }
    };

    @Override
    public View getAchievementView() {
        return achievementView;
    }

    @Override
    public void onDestory() {
        MessageManager.getInstance().unRegisterListener(achievementListener);
    }

    /** Reply of 1021825: the achievements in "data.achievement_list". */
    public static class AchievementListResponsedMessage extends JsonHttpResponsedMessage {
        /**
         * Stays empty when the reply has no "data" object or no "achievement_list" array.
         */
        final List<AchievementData> achievements = new ArrayList<>();

        public AchievementListResponsedMessage() {
            super(1021825);
        }

        @Override
        public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
            // The base decoding runs first, and then the list is read from the same JSON.
            super.decodeLogicInBackGround(cmd, json);
            JSONObject data = json.optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("achievement_list");
            // The null check in the loop condition ends the loop at once when the array is
            // missing.
            for (int i = 0; list != null && i < list.length(); i++) {
                AchievementData achievement = new AchievementData();
                achievement.parseJson(list.optJSONObject(i));
                achievements.add(achievement);
            }
        }
    }
}
