package com.baidu.ala.achievement;

import android.view.View;

import org.json.JSONObject;

/**
 * Takes raw JSON achievement updates and exposes both the plain view and the danmu view.
 */
public interface IAlaAchievementController {

    /**
     * 更新成就view 数据
     * @param data
     */
    public void onUpdateAchievementData(JSONObject data);

    /**
     * 销毁
     */
    public void onDestroy();

    /**
     * 获得成就 view
     */
    public IAlaAchievementView getAchievementView();

    /**
     * 获得带弹幕的成就 view
     */
    public View getAchievementDanmuView();

    /**
     * 设置能否显示，规则在外部订
     * @param canVisible
     */
    public void setCanVisible(boolean canVisible);

}
