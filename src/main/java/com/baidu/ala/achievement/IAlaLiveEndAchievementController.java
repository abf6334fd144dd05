/*
 * Contract for a controller that loads a user's achievements by id, exposes their view and is
 * destroyed.
 */
package com.baidu.ala.achievement;

import android.view.View;

public interface IAlaLiveEndAchievementController {

    /**
     * 加载成就
     * @param userId
     */
    public void loadData(long userId);

    /**
     * 销毁
     */
    public void onDestory();

    /**
     * 获得成就 view
     */
    public View getAchievementView();

}
