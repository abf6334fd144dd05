package com.baidu.tieba.ala.achievement;

import android.content.Context;
import android.view.View;

import com.baidu.ala.achievement.AchievementData;
import com.baidu.ala.achievement.IAchievementCallBack;
import com.baidu.ala.achievement.IAlaAchievementController;
import com.baidu.ala.achievement.IAlaAchievementView;
import com.baidu.tieba.ala.achievement.view.AchievementDanmu;
import com.baidu.tieba.ala.achievement.view.AchievementPanel;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The achievements of a live room (task 2913056): each update is one achievement. A new one that may show is added to
 * the panel, a known one updated in the data shown, one no longer shown removed; its danmu text runs across the room
 * when allowed.
 */
public class AlaAchievementController implements IAlaAchievementController, IAchievementCallBack {
    private final AchievementPanel panel;
    private final AchievementDanmu danmu;
    private final Map<Integer, AchievementData> shown = new HashMap<>();
    private boolean canVisible = true;

    public AlaAchievementController(Context context) {
        panel = new AchievementPanel(context, this);
        danmu = new AchievementDanmu(context, this);
    }

    @Override
    public void onUpdateAchievementData(JSONObject json) {
        AchievementData data = new AchievementData();
        data.parseJson(json);
        AchievementData shownData = shown.get(data.achievement_id);
        if (!data.isAllowDisplayAchievement()) {
            shown.remove(data.achievement_id);
            panel.removeAchievementList(Collections.singletonList(data));
        } else if (shownData == null) {
            shown.put(data.achievement_id, data);
            panel.addAchievement(data);
        } else {
            // The panel's item keeps the data it was made with: the update is copied into it before the redraw.
            shownData.copyDataFromDataWithOutType(data);
            panel.updateAchievement(shownData);
        }
        if (canVisible && data.isAchievementNeedShowDanmu()) {
            danmu.showDanmu(data);
        }
    }

    @Override
    public IAlaAchievementView getAchievementView() {
        return panel;
    }

    @Override
    public View getAchievementDanmuView() {
        return danmu.getRootView();
    }

    @Override
    public void setCanVisible(boolean canVisible) {
        this.canVisible = canVisible;
        danmu.setCanVisible(canVisible);
    }

    @Override
    public void onViewAnimFinishedCallBack() {
    }

    @Override
    public void onDestroy() {
        panel.onDestory();
        danmu.onDestroy();
    }
}
