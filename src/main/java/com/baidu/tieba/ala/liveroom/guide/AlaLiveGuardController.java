/*
 * Decides whether to show a first-run gesture guide overlay in the live room, and which variant,
 * from boolean flags persisted in shared preferences. It creates an AlaLiveGuardView lazily and
 * adds it full-size to a caller-supplied container. It removes the view when the view reports its
 * end. The optional callback can veto showing through onBeforeShow(3) and is told through
 * onAfterHide(3) once the guide is gone. showSwipeGuard advances the same view to its next image.
 * The class also shows a share-reward tip when the synced settings enable it, and onDestroy
 * detaches the view and destroys the tip.
 */
package com.baidu.tieba.ala.liveroom.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.sharedPref.SharedPrefHelper;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.tip.TipController;
import com.baidu.tieba.pluginAla.R;

public class AlaLiveGuardController extends LiveRoomComponent {
    private AlaLiveGuardView guardView;
    private ViewGroup guardContainer;
    /**
     * One listener shared by every guard view this controller creates. Any end, with or without an
     * error, hides and detaches the view.
     */
    AlaLiveGuardView.OnEndListener guardEndListener = new AlaLiveGuardView.OnEndListener() {
        @Override
        public void onEnd(boolean withError) {
            hideGuard();
        }
    };
    private LiveRoomCallback callback;
    private TipController shareTip;
    private boolean useStatusBarMargin;
    private boolean onlyUpGlide;

    public AlaLiveGuardController(TbPageContext pageContext, LiveRoomCallback callback, boolean useStatusBarMargin,boolean onlyUpGlide) {
        super(pageContext);
        this.callback = callback;
        this.useStatusBarMargin = useStatusBarMargin;
        this.onlyUpGlide=onlyUpGlide;
    }

    /**
     * Returns true only when showGuard runs and the callback allows it. Trace with all flags unset
     * in portrait and onlyUpGlide false. The first call shows the clear variant and sets CLEAR.
     * The next call finds CLEAR set with NEW unset: it returns false if needShift is true,
     * otherwise it shows the like variant and sets NEW. Any call after that finds NEW and CLEAR
     * set and returns false.
     */
    public boolean show(ViewGroup parent, boolean onPortrait, boolean needShift) {
        if (parent == null) {
            return false;
        }

        boolean betaHasGuard = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD", false);
        boolean betaHasClear = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_CLEAR", false);

        // When the GUARD flag is set, the swipe step is recorded as seen, so showSwipeGuard
        // returns false from then on.
        if (betaHasGuard) {
            SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_SWIPE", true);
        }
        // In landscape the clear variant is never chosen: forcing betaHasGuard sends the call to
        // the like variant or to no guide at all.
        if (!onPortrait) {
            betaHasGuard = true;
        }

        boolean hasGuard = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_NEW", false);
        if (hasGuard) {
            if (betaHasGuard || betaHasClear) {
                return false;
            }
        } else {
            if (betaHasGuard || betaHasClear) {
                if (needShift) {
                    return false;
                }
            }
        }
        if (betaHasGuard || betaHasClear) {
            return showGuard(parent, true);
        } else {
            return showGuard(parent, false);
        }
    }

    public boolean isGuardShowing() {
        return guardView != null && guardView.getVisibility() == View.VISIBLE;
    }

    /**
     * The id 3 passed to both callback methods identifies this guide. A false from onBeforeShow
     * leaves every field and flag unchanged and is returned to the caller. Without a callback,
     * showing always proceeds.
     */
    private boolean showGuard(ViewGroup parent, boolean newLike) {
        boolean success;
        if (callback != null) {
            success = callback.onBeforeShow(3);
        } else {
            success = true;
        }
        if (success) {
            guardContainer = parent;
            // With onlyUpGlide, no flag is written, so show reaches the same decision on the next
            // call.
            if(!onlyUpGlide) {
                if (newLike) {
                    SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_NEW", true);
                } else {
                    SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_CLEAR", true);
                }
            }
            // An existing view is reused, so a later call's newLike does not change the image set
            // chosen at creation.
            if (guardView == null) {
                guardView = new AlaLiveGuardView(getPageContext().getPageActivity(), newLike, useStatusBarMargin,onlyUpGlide);
            }
            guardView.setVisibility(View.VISIBLE);
            guardView.setOnEndListener(guardEndListener);
            addGuardView();
        }
        return success;
    }

    private void hideGuard() {
        // guardContainer is only set on a show path, so hiding before any show does nothing and
        // onAfterHide is not called.
        if (guardContainer != null && guardView != null) {
            guardView.setVisibility(View.GONE);
            if (guardContainer.indexOfChild(guardView) >= 0) {
                guardContainer.removeView(guardView);
            }
            if (callback != null) {
                callback.onAfterHide(3);
            }
        }
    }

    private void addGuardView() {
        // The indexOfChild check keeps the view from being added twice. A view can have only one
        // parent, and adding it again would throw.
        if (guardContainer != null && guardView != null && guardContainer.indexOfChild(guardView) < 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            guardContainer.addView(guardView, params);
        }
    }

    public void onLayoutChanged(int w, int h) {

    }

    /**
     * Returns true when it either hides a visible guide or advances to the next image. With no
     * view yet, it builds one whose variant follows the GUARD and CLEAR flags. A two-image view is
     * not finished, so it is added, moved to its second image, and SWIPE is set. With onlyUpGlide
     * and a set flag, the view holds one image, so it counts as finished: the call returns false
     * and the view is never added.
     */
    public boolean showSwipeGuard(ViewGroup parent) {
        boolean betaHasSwipe = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_SWIPE", false);
        if (betaHasSwipe) {
            return false;
        } else {
            if (guardView == null) {
                guardContainer = parent;
                boolean betaHasGuard = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD", false);
                boolean betaHasClear = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_CLEAR", false);
                boolean needLike = betaHasGuard || betaHasClear;
                guardView = new AlaLiveGuardView(getPageContext().getPageActivity(), needLike, useStatusBarMargin,onlyUpGlide);
                guardView.setVisibility(View.VISIBLE);
                guardView.setOnEndListener(guardEndListener);
            } else if (guardView.getVisibility() == View.VISIBLE) {
                hideGuard();
                return true;
            }
            if (!guardView.isFinished()) {
                addGuardView();
                guardView.setVisibility(View.VISIBLE);
                guardView.showNext();
                // Once SWIPE is set, every later call returns false at the first check.
                SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_SWIPE", true);
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean hasGuardView() {
        return guardView != null;
    }

    /**
     * The tip is built once and reused, and its anchor height, background, padding and offset are
     * reapplied on each call. A negative shift moves it up by that many pixels.
     */
    public void showShareTip(View targetView, int shareIconsHeight) {
        if (AlaSyncSettings.getInstance().mSyncData.isShowShareTip()) {
            if(shareTip == null){
                shareTip = new TipController(getPageContext(), targetView);
            }
            shareTip.setAnchorHeight(shareIconsHeight);
            shareTip.setBackgroundResId(2130841688);
            int textSize = getPageContext().getResources().getDimensionPixelSize(2131296275);
            int paddingHorizontal = getPageContext().getResources().getDimensionPixelSize(2131296353);
            int shift = getPageContext().getResources().getDimensionPixelSize(2131296436);
            shareTip.setPadding(paddingHorizontal, textSize, paddingHorizontal, paddingHorizontal);
            shareTip.setYOffset(-shift);
            shareTip.showTip(getPageContext().getString(R.string.ala_live_share_reward_tip_msg), "ala_live_share_reward_tip");
        }
    }

    @Override
    public void onDestroy() {
        // Dropping guardView lets a later show build a fresh view. guardContainer keeps its old
        // value.
        if (guardContainer != null && guardView != null) {
            if (guardContainer.indexOfChild(guardView) >= 0) {
                guardContainer.removeView(guardView);
            }
            guardView = null;
        }
        if(shareTip != null){
            shareTip.destroy();
            shareTip = null;
        }
    }

    /**
     * The same GUARD-or-CLEAR pair that showSwipeGuard uses to pick the like variant.
     */
    public boolean isGuardFlagSet(){
        boolean hasGuard = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD", false);
        boolean hasGuardClear = SharedPrefHelper.getInstance().getBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_CLEAR", false);
        return hasGuard || hasGuardClear;
    }
}
