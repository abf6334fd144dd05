package com.baidu.ala.achievement;

import android.view.View;

import java.util.List;

/**
 * Display side of achievements: takes data items, removes lists of them and shows the audience
 * count.
 */
public interface IAlaAchievementView {
    /**
     * 向查看器添加一个成就数据
     * @param data
     */
    public void addAchievement(AchievementData data);

    /**
     * 更新当前显示的成就数据
     * @param data
     */
    public void updateAchievement(AchievementData data);

    /**
     * 移除一个list
     * @param achievementDataList
     */
    public void removeAchievementList(List<AchievementData> achievementDataList);

    /**
     * 获得成就视图
     * @return
     */
    public View getView();

    /**
     * 销毁view
     */
    public void onDestory();

    /**
     * 更新数量
     * @param audienceCount
     */
    public void updateAudienceCount(int audienceCount);
}
