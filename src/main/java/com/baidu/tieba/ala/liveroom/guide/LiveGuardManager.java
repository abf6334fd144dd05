/*
 * Shows a first-run guide overlay over a live room and a share-reward tip popup, using persisted
 * flags so each guide step appears only under set conditions. showGuard reads the flags and calls
 * showGuardView, which asks the page callback for permission (type 3), records a flag, builds the
 * guide view once and attaches it to the parent at screen size. When the view reports its end, the
 * shared listener calls hideGuard, which detaches it and calls onAfterHide(3). showNextStep
 * advances the guide until the swipe flag is stored, and onDestroy detaches the view and destroys
 * the popup.
 */
package com.baidu.tieba.ala.liveroom.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.sharedPref.SharedPrefHelper;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.AppResIds;
import com.baidu.tieba.DrawableResIds;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.tip.TipPopup;

public class LiveGuardManager extends LiveRoomComponent {
    private AlaLiveGuardView guardView;
    private ViewGroup guardParent;
    /**
     * Hides the guide whatever flag the view reports, so the page gets onAfterHide(3) once the
     * guide view finishes.
     */
    AlaLiveGuardView.OnEndListener guardEndListener = new AlaLiveGuardView.OnEndListener() {
        @Override
        public void onGuardEnd(boolean guardCleanup) {
            LiveGuardManager.this.hideGuard();
        }
    };
    private LiveRoomCallback pageListener;
    private TipPopup sharePopup;
    private boolean isFullScreen;

    public LiveGuardManager(TbPageContext pageContext, LiveRoomCallback pageListener, boolean isGuardFullscreen) {
        super(pageContext);
        this.pageListener = pageListener;
        this.isFullScreen = isGuardFullscreen;
    }

    public void showGuard(ViewGroup parent, boolean canScroll) {
        if (parent != null) {
            boolean likeGuardShowed = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD", false);
            boolean clearGuardShowed = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_CLEAR", false);
            if (likeGuardShowed) {
                // Once the like guide flag is stored, the swipe flag is stored too, so later
                // showNextStep calls return false at once.
                SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_SWIPE", true);
            }
            // without scrolling the like guide is treated as already shown
            if (!canScroll) {
                likeGuardShowed = true;
            }
            // Example with canScroll true: on a first visit all flags are false, so the guide
            // shows with isNewUser false and stores GUARD_CLEAR. On the next visit clear is true
            // but GUARD_NEW is false, so it shows with isNewUser true and stores GUARD_NEW. After
            // that both parts of the condition are false and nothing is shown.
            if (!SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_NEW", false) || (!likeGuardShowed && !clearGuardShowed)) {
                showGuardView(parent, likeGuardShowed || clearGuardShowed);
            }
        }
    }

    public boolean isGuardShowing() {
        return this.guardView != null && this.guardView.getVisibility() == View.VISIBLE;
    }

    private void showGuardView(ViewGroup parent, boolean isNewUser) {
        // Proceeds when there is no callback, or when the callback's onBeforeShow(3) returns true.
        if (this.pageListener != null ? this.pageListener.onBeforeShow(3) : true) {
            this.guardParent = parent;
            if (isNewUser) {
                SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_NEW", true);
            } else {
                SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_CLEAR", true);
            }
            // The view is built only once, so a later call with a different isNewUser keeps the
            // value given at construction.
            if (this.guardView == null) {
                this.guardView = new AlaLiveGuardView(getPageContext().getPageActivity(), isNewUser, this.isFullScreen);
            }
            this.guardView.setVisibility(View.VISIBLE);
            this.guardView.setOnEndListener(this.guardEndListener);
            addGuardView();
        }
    }

    private void hideGuard() {
        if (this.guardParent != null && this.guardView != null) {
            this.guardView.setVisibility(View.GONE);
            // The index check skips removeView when the view is not a child of this parent.
            if (this.guardParent.indexOfChild(this.guardView) >= 0) {
                this.guardParent.removeView(this.guardView);
            }
            if (this.pageListener != null) {
                this.pageListener.onAfterHide(3);
            }
        }
    }

    private void addGuardView() {
        // Adding only when not already a child keeps addView from being called twice for the same
        // view.
        if (this.guardParent != null && this.guardView != null && this.guardParent.indexOfChild(this.guardView) < 0) {
            int[] wiseScreen = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
            // Without immersive sticky mode the status bar height is subtracted, e.g. a 1080x1920
            // screen with a 60 px bar gives params of 1080x1860.
            if (!UtilHelper.canUseStyleImmersiveSticky()) {
                int statusHeight = UtilHelper.getStatusBarHeight();
                wiseScreen[1] -= statusHeight;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(wiseScreen[0], wiseScreen[1]);
            this.guardParent.addView(this.guardView, lp);
        }
    }

    /**
     * The size is recomputed from the current screen dimensions in the same way as addGuardView,
     * not taken from the width and height arguments.
     */
    public void resizeGuardView(int width, int height) {
        if (this.guardView != null) {
            int[] wiseScreen = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
            if (!UtilHelper.canUseStyleImmersiveSticky()) {
                int statusHeight = UtilHelper.getStatusBarHeight();
                wiseScreen[1] -= statusHeight;
            }
            // The cast relies on the view having FrameLayout params, which addGuardView sets when
            // attaching it.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.guardView.getLayoutParams();
            lp.width = wiseScreen[0];
            lp.height = wiseScreen[1];
            this.guardView.setLayoutParams(lp);
        }
    }

    /**
     * Returns true when the call acted: it hid a visible guide or showed the next image. Returns
     * false when the swipe flag is already stored or the view is on its last image.
     */
    public boolean showNextStep(ViewGroup parent) {
        if (!SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_SWIPE", false)) {
            if (this.guardView == null) {
                this.guardParent = parent;
                boolean likeGuard = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD", false);
                boolean isClearView = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_CLEAR", false);
                this.guardView = new AlaLiveGuardView(getPageContext().getPageActivity(), likeGuard || isClearView, this.isFullScreen);
                this.guardView.setVisibility(View.VISIBLE);
                this.guardView.setOnEndListener(this.guardEndListener);
            } else if (this.guardView.getVisibility() == View.VISIBLE) {
                hideGuard();
                return true;
            }
            if (!this.guardView.isLastImage()) {
                addGuardView();
                this.guardView.setVisibility(View.VISIBLE);
                this.guardView.showNext();
                // Storing the swipe flag makes every later call return false at the first check.
                SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_SWIPE", true);
                return true;
            }
            return false;
        }
        return false;
    }

    public void showShareTip(View anchorView, int leftMargin) {
        if (AlaSyncSettings.getInstance().mSyncData.isShowShareTip()) {
            // The popup is built once with the first anchor; later calls reuse it and only update
            // offset, background and padding.
            if (this.sharePopup == null) {
                this.sharePopup = new TipPopup(getPageContext(), anchorView);
            }
            this.sharePopup.setHorizontalOffset(leftMargin);
            this.sharePopup.setBackgroundRes(DrawableResIds.pic_sign_tip_down);
            int btnMargin = getPageContext().getResources().getDimensionPixelSize(AppResIds.dimen.ds10);
            int margin = getPageContext().getResources().getDimensionPixelSize(AppResIds.dimen.ds24);
            int offsetY = getPageContext().getResources().getDimensionPixelSize(AppResIds.dimen.ds50);
            this.sharePopup.setPadding(margin, btnMargin, margin, margin);
            // The offset is negated, moving the popup up by the ds50 dimension.
            this.sharePopup.setVerticalOffset(-offsetY);
            this.sharePopup.show(getPageContext().getString(AppResIds.string.ala_live_share_reward_tip_msg), "ala_live_share_reward_tip");
        }
    }

    @Override
    public void onDestroy() {
        // The view is nulled only when a parent was recorded.
        if (this.guardParent != null && this.guardView != null) {
            if (this.guardParent.indexOfChild(this.guardView) >= 0) {
                this.guardParent.removeView(this.guardView);
            }
            this.guardView = null;
        }
        if (this.sharePopup != null) {
            this.sharePopup.destroy();
            this.sharePopup = null;
        }
    }
}
