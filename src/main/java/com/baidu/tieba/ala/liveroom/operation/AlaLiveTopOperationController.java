/*
 * Mounts a top bar of live-room operations into a parent supplied by the caller, and restyles that
 * bar. showTopOperation builds one AlaLiveTopOperationView lazily, attaches its root once at the
 * parent's top, and applies the default style. hideTopOperation detaches the root from the parent
 * recorded at that attach. The title, level text and audience count are written straight into the
 * view's public children. onOrientationChanged switches between the default and alternate styles,
 * and the alternate one reads the host flag from setHostMode, so set that flag before the callback
 * fires.
 */
package com.baidu.tieba.ala.liveroom.operation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.pluginAla.R;

public class AlaLiveTopOperationController extends LiveRoomComponent {
    private AlaLiveTopOperationView topOperationView;
    private ViewGroup mTargetView;
    /**
     * Read only by applyAlternateStyle to decide whether the level switch shows, so a change takes
     * effect at the next switch to that style, not at once.
     */
    private boolean isHostMode = false;
    private LiveRoomCallback dataCallback;

    public AlaLiveTopOperationController(TbPageContext tbPageContext, LiveRoomCallback dataCallback) {
        super(tbPageContext);
        this.dataCallback = dataCallback;
    }

    /**
     * A null target does nothing. The view is created once and then reused, while the click
     * listener is replaced on every call.
     */
    public void showTopOperation(ViewGroup target, OnOperationClickListener listener) {
        if (target != null) {
            if (this.topOperationView == null) {
                this.topOperationView = new AlaLiveTopOperationView(getPageContext().getPageActivity());
            }
            this.topOperationView.setOnLiveViewOperationBtnClickListener(listener);
            this.topOperationView.getRootView().setId(R.id.ala_liveroom_top_operation);
            // Attaching only when the root is not already a child of this target keeps it from
            // being added twice; mTargetView is updated only on this path.
            if (target.indexOfChild(this.topOperationView.getRootView()) < 0) {
                this.mTargetView = target;
                // Full width, content height, pinned to the parent's top by a RelativeLayout rule.
                RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                target.addView(this.topOperationView.getRootView(), topParams);
            }
            // Runs on every call, so showing the bar again replaces any alternate style with the
            // default one.
            applyDefaultStyle();
        }
    }

    public void hideTopOperation() {
        // Removes the root only from the parent recorded at attach time, and only while it is
        // still a child there, so a repeated call does nothing.
        if (this.mTargetView != null && this.topOperationView != null && this.mTargetView.indexOfChild(this.topOperationView.getRootView()) >= 0) {
            this.mTargetView.removeView(this.topOperationView.getRootView());
        }
    }

    /**
     * Relies on showTopOperation having created the view first, unlike setLevelText, which checks
     * for null.
     */
    public void setVisibility(int visibility) {
        this.topOperationView.getRootView().setVisibility(visibility);
    }

    public void updateTitle(AlaLiveShowData data) {
        if (data == null || data.mLiveInfo == null) {
            return;
        }
        this.topOperationView.setTitle(data.mLiveInfo.getLiveTitle());
    }

    public void setLevelText(String text) {
        if (this.topOperationView != null) {
            this.topOperationView.setLevelSwitchText(text);
        }
    }

    /**
     * Does nothing when the data or its live info is null; otherwise the count is shortened by
     * StringHelper before it is shown.
     */
    public void updateAudienceCount(AlaLiveShowData data) {
        if (data != null && data.mLiveInfo != null) {
            String eachFansCount = StringHelper.numberToShortText(data.mLiveInfo.audience_count);
            this.topOperationView.audienceCountView.setText(eachFansCount);
        }
    }

    /**
     * Hides the audience count and the level switch, and puts back the default backgrounds.
     */
    private void applyDefaultStyle() {
        this.topOperationView.audienceCountLayout.setVisibility(View.GONE);
        this.topOperationView.levelSwitchLayout.setVisibility(View.GONE);
        this.topOperationView.shareLayout.setBackgroundResource(R.drawable.circle_host_header_bg);
        this.topOperationView.levelSwitchLayout.setBackgroundResource(R.drawable.round_black_alpha_bg);
        this.topOperationView.closeLayout.setBackgroundResource(R.drawable.circle_host_header_bg);
        this.topOperationView.topBgLayout.setBackgroundResource(R.drawable.ala_live_room_top_operation_por_bg_shape);
    }

    /**
     * Shows the audience count; the level switch is shown only when host mode was set beforehand.
     */
    private void applyAlternateStyle() {
        this.topOperationView.audienceCountLayout.setVisibility(View.VISIBLE);
        FrameLayout frameLayout = this.topOperationView.levelSwitchLayout;
        int visibility = this.isHostMode ? View.VISIBLE : View.GONE;
        frameLayout.setVisibility(visibility);
        this.topOperationView.shareLayout.setBackgroundResource(R.drawable.ala_com_circle_host_header_bg);
        this.topOperationView.levelSwitchLayout.setBackgroundResource(R.drawable.ala_com_circle_host_header_bg);
        this.topOperationView.closeLayout.setBackgroundResource(R.drawable.ala_com_circle_host_header_bg);
        this.topOperationView.topBgLayout.setBackgroundResource(R.drawable.c_deeppink);
    }

    /**
     * Only orientation values 2 and 1 change the style; any other value, or a call made before the
     * view exists, leaves it as it is.
     */
    public void onOrientationChanged(int configuration, int visible, int orientation) {
        if (this.topOperationView != null) {
            if (orientation == 2) {
                applyAlternateStyle();
            } else if (orientation == 1) {
                applyDefaultStyle();
            }
        }
    }

    public void setHostMode(boolean isHostMode) {
        this.isHostMode = isHostMode;
    }
}
