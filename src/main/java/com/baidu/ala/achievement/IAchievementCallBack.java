/*
 * Callback through which a view reports that its animation has finished.
 */
package com.baidu.ala.achievement;

public interface IAchievementCallBack {

    public void onViewAnimFinishedCallBack();

}
