/*
 * Hosts the layered live-room surface: a background image from the inflated layout, a player
 * wrapped in a code-created container at the bottom, an optional live view and overlay inserted
 * just below the last child, and a full-screen tip shown when the stream is not live. The
 * background is hidden through a Handler-delayed fade that showBgImage and hideBgImageNow cancel.
 * Showing the tip hides the player and background, while adding a live view or overlay removes the
 * tip and restores them. setPageContext must be called before showPrivateTip and
 * onConfigurationChanged, which read screen dimensions through mPageContext; setBgImageUrl returns
 * early without it.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ala.livePlayer.AlaLivePlayer;
import com.baidu.tbadk.TbPageContext;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

/**
 * 直播间视频播放后磨砂
 */

public class AlaLiveRoomBlurPageLayout extends FrameLayout {
    /**
     * View.inflate with this as root returns the root, so mRootView is this layout itself and
     * every add or remove below changes its direct children.
     */
    private ViewGroup mRootView;
    private TbImageView bgImage = null;
    private AlaLivePlayer player = null;
    private AlaLiveView liveView = null;
    private View overlayView = null;
    private TbPageContext mPageContext;

    // 播放器容器
    private FrameLayout playerContainer;

    private FrameLayout privateTipContainer = null;
    private TextView privateTipText = null;

    private Handler mHandler;

    public AlaLiveRoomBlurPageLayout(Context context) {
        super(context);
        init();
    }

    public AlaLiveRoomBlurPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaLiveRoomBlurPageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mRootView = (ViewGroup) View.inflate(getContext(), R.layout.ala_liveroom_audience_blur_layout, this);
        bgImage = (TbImageView) findViewById(R.id.ala_liveroom_background_img);
        // The player container is built in code rather than inflated, and it is attached to the
        // root only while a player is set.
        playerContainer = new FrameLayout(getContext());
        // The Handler is bound to the looper of the thread that builds the view, so hideRunnable
        // runs there.
        mHandler = new Handler();
    }

    public void setPageContext(TbPageContext context) {
        mPageContext = context;
        // The background is first sized to the full screen dimensions of the page activity: width
        // at index 0 and height at index 1.
        int[] widtnAndHeight = DeviceUtils.getScreenDimensions(context.getPageActivity());
        setBgImageSize(widtnAndHeight[0], widtnAndHeight[1]);
    }

    public void resizeBgImage(int width, int height) {
        setBgImageSize(width, height);
    }

    private void setBgImageSize(int width, int height) {
        if (bgImage != null) {
            ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            bgImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only an attached tip container is resized to the new screen size; a detached one gets
        // fresh sizes the next time showPrivateTip adds it.
        if (newConfig != null) {
            // Without immersive mode the status bar is subtracted, matching the height set in
            // showPrivateTip.
            int statusBarHeight = 0;
            if (!UtilHelper.canUseStyleImmersiveSticky()) {
                statusBarHeight = UtilHelper.getStatusBarHeight();
            }
            int[] widtnAndHeight = DeviceUtils.getScreenDimensions(mPageContext.getPageActivity());

            if (privateTipContainer != null && privateTipContainer.getParent() != null) {
                ViewGroup.LayoutParams params = privateTipContainer.getLayoutParams();
                params.width = widtnAndHeight[0];
                params.height = widtnAndHeight[1] - statusBarHeight;
                privateTipContainer.setLayoutParams(params);
            }
        }
    }

    public void addLiveView(AlaLiveView liveview, ViewGroup.LayoutParams params) {
        if (liveview != null) {
            // The live view is added only when it is not already a child and the root has more
            // than one child. It is inserted at childCount - 1, so the last child stays on top;
            // with 3 children it goes to index 2. The tip is hidden even if the view was already
            // present.
            if (mRootView.indexOfChild(liveview) < 0 && mRootView.getChildCount() > 1) {
                liveView = liveview;
                if (params != null) {
                    mRootView.addView(liveview, mRootView.getChildCount() - 1, params);
                } else {
                    mRootView.addView(liveview, mRootView.getChildCount() - 1, liveview.getLayoutParams());
                }
            }
            hidePrivateTip();
        }
    }

    public void removeLiveView() {
        if (liveView != null) {
            mRootView.removeView(liveView);
        }
        liveView = null;
    }

    public void setPlayerBackground(int resId) {
        playerContainer.setBackgroundResource(resId);
    }

    /**
     * The old player leaves the container and the container leaves the root before the new player
     * is set. The container is re-added at index 0, the bottom of the stack, only for a non-null
     * player, so passing null simply detaches the current one.
     */
    public void addPlayer(AlaLivePlayer alaLivePlayer, ViewGroup.LayoutParams params, boolean isRemove) {
        if (player != null && playerContainer.indexOfChild(player) >= 0) {
            playerContainer.removeView(player);
        }
        if (playerContainer.getParent() != null) {
            mRootView.removeView(playerContainer);
        }
        player = alaLivePlayer;
        if (player != null) {
            mRootView.addView(playerContainer, 0);
            if (params != null) {
                playerContainer.addView(player, params);
            } else {
                playerContainer.addView(player, player.getLayoutParams());
            }
        }
    }

    /**
     * The player is removed from whatever parent holds it, not only from the container.
     */
    public void removePlayer() {
        if (player != null && player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        if (playerContainer.getParent() != null) {
            mRootView.removeView(playerContainer);
        }
        player = null;
    }

    /**
     * 判断播放器是否已经绑定到Layout中
     */
    public boolean isPlayerAttached(AlaLivePlayer player) {
        // A player counts as attached when it is a direct child of the root or sits in the
        // container while the container is attached.
        return mRootView.indexOfChild(player) >= 0 || playerContainer != null && playerContainer.getParent() != null && playerContainer.indexOfChild(
                player) >= 0;
    }

    /**
     * Replaces any previous overlay and inserts the new one below the last child. Unlike
     * addLiveView there is no child-count check, and passing null only removes the old overlay;
     * the tip is hidden in every case.
     */
    public void addOverlayView(View view, ViewGroup.LayoutParams params) {
        if (overlayView != null && mRootView.indexOfChild(overlayView) >= 0) {
            mRootView.removeView(overlayView);
        }
        overlayView = view;
        if (overlayView != null) {
            mRootView.addView(overlayView, mRootView.getChildCount() - 1, params);
        }
        hidePrivateTip();
    }

    public void removeOverlayView() {
        if (overlayView != null) {
            mRootView.removeView(overlayView);
        }
        overlayView = null;
    }

    /**
     * A fully opaque background fades out after a 300 ms delay; at any other alpha it is hidden at
     * once with no animation.
     */
    public void hideBgImage() {
        if (bgImage.getAlpha() == 1.0f) {
            bgImage.clearAnimation();
            mHandler.postDelayed(hideRunnable, 300);
        } else {
            bgImage.clearAnimation();
            bgImage.setAlpha(0);
            bgImage.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels a pending fade so it cannot restart the animation after this immediate hide.
     */
    public void hideBgImageNow() {
        mHandler.removeCallbacks(hideRunnable);
        bgImage.clearAnimation();
        bgImage.setAlpha(0);
        bgImage.setVisibility(View.GONE);
    }

    public void showBgImage() {
        // Cancels a pending fade so an earlier hideBgImage cannot hide the image right after it is
        // shown.
        mHandler.removeCallbacks(hideRunnable);
        bgImage.clearAnimation();
        bgImage.setAlpha(1f);
        bgImage.setVisibility(View.VISIBLE);
    }

    public void setBgImageUrl(String bgUrl, int liveType) {
        // Without a page context the screen size is unknown, so the call does nothing; an empty
        // URL also leaves the image unchanged.
        if (mPageContext == null) {
            return;
        }
        if (!TextUtils.isEmpty(bgUrl)) {
            if (!TextUtils.isEmpty(bgUrl)) {
                // The placeholder id passed to startLoad depends only on liveType: 40 for types 12
                // and 25, and 39 otherwise.
                int bgDefaultId = 39;
                if (liveType == 12 || liveType == 25) {
                    bgDefaultId = 40;
                }
                int[] widtnAndHeight = DeviceUtils.getScreenDimensions(mPageContext.getPageActivity());
                setBgImageSize(widtnAndHeight[0], widtnAndHeight[1]);
                bgImage.startLoad(bgUrl, bgDefaultId, false, false);
            } else {
                bgImage.setBackgroundResource(R.drawable.pic_avatar_moren);
            }
        }
    }

    public void setBgImageUrl(String bgUrl) {
        // The one-argument overload passes live type 10, which takes the 39 placeholder.
        setBgImageUrl(bgUrl, 10);
    }

    /**
     * Stops any image load and animation and drops the drawable. It also cancels the pending fade
     * so the runnable does not touch the image after release.
     */
    public void release() {
        if (bgImage != null) {
            bgImage.clearAnimation();
            bgImage.stopLoad();
            bgImage.setImageDrawable(null);
        }
        mHandler.removeCallbacks(hideRunnable);
    }

    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades from opaque to transparent over 400 ms after a 120 ms offset, so the image
            // disappears about 820 ms after hideBgImage. An AlphaAnimation only changes drawing,
            // so the end callback sets the real alpha and visibility.
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(400);
            animation.setStartOffset(120);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bgImage.setAlpha(0);
                    bgImage.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bgImage.clearAnimation();
            bgImage.startAnimation(animation);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The live view gets the first chance at each event. Otherwise ACTION_DOWN is claimed so
        // that Android keeps sending the rest of the gesture to this view.
        if (liveView != null && liveView.handleTouchEvent(event)) {
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    /**
     * 显示视频不在直播的提示
     *
     * @param isLandscape 是否 横向 展示
     */
    public void showPrivateTip(boolean isLandscape) {
        // The first call builds the tip container and text lazily, and later calls detach and
        // re-add the same container. It is inserted at the live view's index, pushing the live
        // view above it, or appended on top when there is no live view. It is sized to the screen
        // minus the status bar unless immersive sticky is available: 1080×1920 with a 60 px bar
        // gives 1080×1860.
        Context context = getContext();
        if (privateTipText == null) {
            privateTipContainer = new FrameLayout(context);
            privateTipContainer.setBackgroundColor(getContext().getResources().getColor(2131558986));
            privateTipText = new TextView(context);
            privateTipText.setText(context.getResources().getString(R.string.ala_live_private_tip));
            privateTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(2131296370));
            privateTipText.setTextColor(context.getResources().getColor(2131558967));
            privateTipText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            Drawable drawable = context.getResources().getDrawable(R.drawable.private_tip);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            privateTipText.setCompoundDrawables(null, drawable, null, null);
            FrameLayout.LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = getPrivateTipTopMargin(isLandscape);
            textParams.gravity = Gravity.CENTER_HORIZONTAL;
            privateTipContainer.addView(privateTipText, textParams);
            int index = -1;
            if (liveView != null) {
                index = mRootView.indexOfChild(liveView);
            }
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            int[] widthAndHeight = DeviceUtils.getScreenDimensions(mPageContext.getPageActivity());
            int statusBarHeight = 0;
            if (!UtilHelper.canUseStyleImmersiveSticky()) {
                statusBarHeight = UtilHelper.getStatusBarHeight();
            }

            layoutParams.width = widthAndHeight[0];
            layoutParams.height = widthAndHeight[1] - statusBarHeight;

            if (index < 0) {
                mRootView.addView(privateTipContainer, layoutParams);
            } else {
                mRootView.addView(privateTipContainer, index, layoutParams);
            }
        } else {
            // The container is detached before re-adding because addView on a view that already
            // has a parent throws.
            if (privateTipContainer.getParent() != null) {
                mRootView.removeView(privateTipContainer);
            }
            int index = -1;
            if (liveView != null) {
                index = mRootView.indexOfChild(liveView);
            }
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            int[] widthAndHeight = DeviceUtils.getScreenDimensions(mPageContext.getPageActivity());
            int statusBarHeight = 0;
            if (!UtilHelper.canUseStyleImmersiveSticky()) {
                statusBarHeight = UtilHelper.getStatusBarHeight();
            }
            layoutParams.width = widthAndHeight[0];
            layoutParams.height = widthAndHeight[1] - statusBarHeight;
            if (index < 0) {
                mRootView.addView(privateTipContainer, layoutParams);
            } else {
                mRootView.addView(privateTipContainer, index, layoutParams);
            }
            // On reuse the text's top margin is recomputed, because the orientation may differ
            // from when it was built.
            FrameLayout.LayoutParams lp = (LayoutParams) privateTipText.getLayoutParams();
            lp.topMargin = getPrivateTipTopMargin(isLandscape);
            privateTipText.setLayoutParams(lp);
        }
        privateTipContainer.setVisibility(View.VISIBLE);
        privateTipText.setVisibility(View.VISIBLE);
        // While the tip shows, the player and background are hidden; hidePrivateTip makes both
        // visible again.
        if (player != null) {
            player.setVisibility(View.GONE);
        }
        if (bgImage != null) {
            bgImage.setVisibility(View.GONE);
        }
    }

    /**
     * 更新不在直播状态下的topMargin
     *
     * @param orientation 屏幕方向
     */
    public void updatePrivateTipMargin(int orientation, boolean isLandscape) {
        // This does nothing until showPrivateTip has built the text. Landscape orientation uses a
        // fixed dimension; any other orientation uses getPrivateTipTopMargin with the isLandscape
        // flag. Missing or foreign layout params are replaced with new wrap-content FrameLayout
        // params.
        if (privateTipText != null) {
            LayoutParams params;
            if (privateTipText.getLayoutParams() != null && privateTipText.getLayoutParams() instanceof LayoutParams) {
                params = (LayoutParams) privateTipText.getLayoutParams();
            } else {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.topMargin = (int) getResources().getDimensionPixelSize(2131296422);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                privateTipText.setLayoutParams(params);
            } else {
                params.topMargin = getPrivateTipTopMargin(isLandscape);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                privateTipText.setLayoutParams(params);
            }

        }
    }

    /**
     * 隐藏显示视频不在直播的提示
     */
    public void hidePrivateTip() {
        // Makes the background visible again even if hideBgImage had hidden it; its alpha is left
        // as it was.
        if (privateTipContainer != null && privateTipContainer.getParent() != null) {
            ((ViewGroup) privateTipContainer.getParent()).removeView(privateTipContainer);
        }
        if (player != null) {
            player.setVisibility(View.VISIBLE);
        }
        if (bgImage != null) {
            bgImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否显示断播提示
     */
    public boolean isPrivateTipShowing() {
        return privateTipContainer != null && (privateTipContainer.getParent() != null);
    }

    private int getPrivateTipTopMargin(boolean isLandscape) {
        // In landscape the margin is the status bar height when immersive sticky is usable and 0
        // otherwise; in portrait it is a fixed dimension from the page activity's resources.
        return isLandscape ? UtilHelper.canUseStyleImmersiveSticky() ? UtilHelper.getStatusBarHeight() : 0 : (int) mPageContext.getPageActivity().getResources().getDimensionPixelSize(2131296312);
    }
}
