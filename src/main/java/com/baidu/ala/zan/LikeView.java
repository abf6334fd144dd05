package com.baidu.ala.zan;

import android.app.Activity;
import android.view.View;

/**
 * Produces the heart view and the explosion effect. Views come back through LikeViewListener with
 * key 0. For the count overload, the heart view applies the counts only when both are positive;
 * otherwise it uses 30 live and 120 cached.
 */
public interface LikeView {

    /**
     * 获取点赞视图结果的回调
     */
    public interface LikeViewListener {

        /**
         * UI线程回调
         *
         * @param key  视图的种类
         * @param view 需要的View对象
         */
        public void onView(int key, View view);
    }

    /**
     * 获取爆炸View位置的位置
     */
    public interface ViewLocationListener {

        /**
         * 位置变化的回调
         *
         * @param x 视图左上角的x坐标值
         * @param y 视图左上角的y坐标值
         */
        public void onLocation(int x, int y);
    }

    /**
     * 获取点赞视图 默认心的数量
     * @param activity
     * @param likeViewListener
     */
    void getLikeView(Activity activity, LikeViewListener likeViewListener);

    /**
     * 获取点赞视图 自定义心的数量
     * @param activity
     * @param likeViewListener
     * @param heartMaxCount 最大实时心计数
     * @param heartCacheMaxCount  最大缓存心计数
     */
    void getLikeView(Activity activity, LikeViewListener likeViewListener, int heartMaxCount, int heartCacheMaxCount);

    /**
     * 获取光圈的View对象
     *
     * @param activity
     * @param likeViewListener
     */
    void getLikeRippleView(Activity activity, LikeViewListener likeViewListener);

    /**
     * 添加点赞动画
     *
     * @param likeView 点赞的View
     * @param count    点赞的心的数量
     */
    void addLikeAnimation(View likeView, int count);

    /**
     * 播放光圈动画
     * @param rippleView
     */
    void startRipple(View rippleView);

    /**
     * 释放资源
     */
    void release();
}
