/*
 * Builds the like view and its explosion effect. generateLikeView creates a HeartSurfaceView and
 * returns it at once through LikeViewListener with key 0. It then registers a listener so that
 * each reported heart animation end adds a Lottie explosion view to the heart view's parent at
 * that point, on the UI thread, while the activity is still usable. addLikeAnimation queues hearts
 * on a view from getLikeView, and finished explosions are hidden and then removed the next time
 * one is added.
 */
package com.baidu.ala.zan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.tbadk.widget.lottie.TBLottieAnimationView;
import com.baidu.adp.lib.util.BdLog;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

public class LikeViewImpl implements LikeView {
    private static final String TAG = "LikeViewImpl";

    private static final String TAG_LOTTIE = "LottieAnimationView";

    /**
     * Both sizes are refreshed on every generateLikeView call and read when explosion margins are
     * computed.
     */
    private int heartSize;
    private int explosionSize;

    @Override
    public void getLikeView(Activity activity, final LikeViewListener likeViewListener) {
        generateLikeView(activity, likeViewListener, -1, -1);
    }

    @Override
    public void getLikeView(Activity activity, LikeViewListener likeViewListener, int heartMaxCount, int heartCacheMaxCount) {
        generateLikeView(activity, likeViewListener, heartMaxCount, heartCacheMaxCount);
    }

    private void generateLikeView(final Activity activity, final LikeViewListener likeViewListener, int heartMaxCount, int heartCacheMaxCount) {
        // 爆炸视图的大小
        explosionSize = activity.getResources().getDimensionPixelSize(R.dimen.like_explosion_size);
        heartSize = activity.getResources().getDimensionPixelSize(R.dimen.like_heart_size);

        // Built with the application context; the -1 counts from the default getLikeView make the
        // view keep its built-in limits.
        final HeartSurfaceView likeView = new HeartSurfaceView(TbadkCoreApplication.getInst(), heartMaxCount, heartCacheMaxCount);
        likeViewListener.onView(0, likeView); // 先把点赞视图返回去，异步加载爆炸视图
        final ViewLocationListener viewLocationListener = new ViewLocationListener() {
            @Override
            public void onLocation(final int x, final int y) {
                // isDestroyed returns true only while the activity is neither finishing nor
                // destroyed, so no explosion is added after that; runOnUiThread puts the view
                // changes on the UI thread whichever thread reports the end.
                if (isDestroyed(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setUpExplosionView(activity, likeView, x, y); // 异步加载爆炸视图
                        }
                    });
                }
            }
        };

        likeView.setAnimateEndListener(new HeartSurfaceView.AnimateEndListener() {
            @Override
            public void onAnimateEnd(int x, int y) {
                viewLocationListener.onLocation(x, y); // 获取爆炸视图的位置
            }
        });
    }

    @Override
    public void addLikeAnimation(View view, int count) {
        if (BdLog.isDebugMode()) {
            Log.d(TAG, "addLikeAnimation");
        }
        // Any other view is ignored, with only a debug log.
        if (view instanceof HeartSurfaceView) {
            view.setVisibility(View.VISIBLE);
            ((HeartSurfaceView)view).addHeart(count);
        } else {
            if (BdLog.isDebugMode()) {
                Log.d(view.toString(), HeartSurfaceView.class.getSimpleName());
            }
        }
    }

    @Override
    public void getLikeRippleView(Activity activity, LikeViewListener likeViewListener) {
    }

    @Override
    public void startRipple(View rippleView) {
    }

    @Override
    public void release() {
    }

    private void getLikeAnimatorView(final LikeViewListener likeViewListener) {
        final TBLottieAnimationView view = new TBLottieAnimationView(TbadkCoreApplication.getInst());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setAnimation("live/liveshow_video_like_explosion.json");
        likeViewListener.onView(0, view);

    }

    private void setAnimatorListener(View view, final Animator.AnimatorListener animatorListener) {
        if (view instanceof TBLottieAnimationView) {
            TBLottieAnimationView lottieAnimationView = (TBLottieAnimationView)view;
            lottieAnimationView.a(animatorListener);
        }
    }

    private void playAnimation(View view) {
        if (view instanceof TBLottieAnimationView) {
            TBLottieAnimationView lottieAnimationView = (TBLottieAnimationView)view;
            lottieAnimationView.bo();
        }
    }

    private RelativeLayout.LayoutParams getExplosionLayoutParams(ViewGroup parentView, View heartView, int positionX, int positionY) {
        // 爆炸视图和点赞动画视图左上角的偏差
        int offset = (explosionSize - heartSize) / 2;

        int left = positionX - offset + heartView.getLeft();
        int top = positionY - offset + heartView.getTop();
        int right = parentView.getWidth() - (left + explosionSize);
        int bottom = parentView.getHeight() - (top + explosionSize);
        RelativeLayout.LayoutParams explosionParams = new RelativeLayout.LayoutParams(explosionSize, explosionSize);
        explosionParams.setMargins(left, top, right, bottom);
        return explosionParams;
    }

    private void setUpExplosionView(final Activity activity, final View likeView, final int positionX, final int positionY) {
        getLikeAnimatorView(new LikeViewListener() {
            @Override
            public void onView(int key, final View explosionView) {
                // Skipped once the heart view has left its parent.
                if (key == 0 && likeView != null && likeView.getParent() != null && explosionView != null) {
                    explosionView.setTag(TAG_LOTTIE);
                    final ViewGroup parentView= (ViewGroup)likeView.getParent();
                    // Removing finished explosions before adding keeps the parent from gaining a
                    // child for every heart.
                    removeGoneLottieView(parentView);
                    RelativeLayout.LayoutParams explosionParams = getExplosionLayoutParams(parentView, likeView, positionX, positionY);
                    // 指定爆炸视图的位置
                    explosionView.setLayoutParams(explosionParams);
                    parentView.addView(explosionView, explosionParams);
                    explosionView.setVisibility(View.VISIBLE);
                    playAnimation(explosionView);
                    setAnimatorListener(explosionView, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Hidden views stay in the parent here; removeGoneLottieView drops
                            // them on the next explosion.
                            if (isDestroyed(activity) && parentView != null) {
                                explosionView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    private void removeGoneLottieView(ViewGroup parentView) {
        if (parentView != null) {
            int count = parentView.getChildCount();
            List<View> viewList = new ArrayList<>();
            // Matches are collected first because removing a child inside this loop would shift
            // the indices being walked.
            for (int i = 0; i < count; i++) {
                View childView = parentView.getChildAt(i);
                if (childView.getTag() != null && childView.getTag().equals(TAG_LOTTIE)
                        && childView.getVisibility() == View.GONE) {
                    viewList.add(childView);
                }
            }
            for (int i = viewList.size() - 1; i >= 0 ; i--) {
                parentView.removeView(viewList.get(i));
            }
        }
    }

    // 返回Activity是否仍然可用（未结束且未销毁）
    private static boolean isDestroyed(Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
