/*
 * Places the right-side operation column in a container and resizes it for orientation.
 * showRightOperation creates the view on first use, adds it at index 0 when the container does not
 * already hold it, and records the container and default height. onLayoutChanged updates that
 * height and re-applies the portrait or landscape layout, and updateAdminState toggles the resign
 * button. updateAdminState, applyPortraitLayout and getRightRootView use the view with no null
 * check, so they expect showRightOperation to have run.
 */
package com.baidu.tieba.ala.liveroom.operation;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.pluginAla.R;

/**
 * 直播间右侧操作层
 */
public class AlaLiveRightOperationPresenter extends LiveRoomComponent {
    private AlaLiveRightOperationView rightOperationView;
    private ViewGroup mTargetView;
    /**
     * Portrait height of the column; set when the view is added and on every onLayoutChanged.
     */
    private int defaultHeight = 0;

    public AlaLiveRightOperationPresenter(TbPageContext pageContext) {
        super(pageContext);
    }

    /**
     * Listener and id are refreshed on every call, but layout params, container and height are
     * recorded only when the view is not already a child of targetView; otherwise the height
     * argument is ignored. A null targetView returns at once.
     */
    public void showRightOperation(ViewGroup targetView, int height, OnOperationClickListener btnClickListener) {
        if (targetView == null) {
            return;
        }

        if (rightOperationView == null) {
            rightOperationView = new AlaLiveRightOperationView(getPageContext().getPageActivity());
        }

        rightOperationView.setOnLiveViewOperationBtnClickListener(btnClickListener);
        rightOperationView.getRootView().setId(R.id.ala_liveroom_right_operation);

        if (targetView.indexOfChild(rightOperationView.getRootView()) < 0) {
            mTargetView = targetView;
            defaultHeight = height;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The top margin is 0 when immersive sticky style can be used, else a fixed dimension.
            layoutParams.topMargin = UtilHelper.canUseStyleImmersiveSticky() ? 0 : getPageContext().getResources().getDimensionPixelSize(2131296353);

            // Index 0 makes the column the container's first child, so later children draw over
            // it.
            targetView.addView(rightOperationView.getRootView(), 0, layoutParams);
        }

    }

    /**
     * Does nothing before the first show or when the view is no longer a child of the recorded
     * container.
     */
    public void removeRightOperation() {
        if (mTargetView != null && rightOperationView != null) {
            if (mTargetView.indexOfChild(rightOperationView.getRootView()) >= 0) {
                mTargetView.removeView(rightOperationView.getRootView());
            }
        }
    }

    /**
     * Only isAdmin equal to 1 shows the resign button; any other value hides it. Null data or
     * login info leaves it unchanged.
     */
    public void updateAdminState(AlaLiveShowData liveShowData) {
        if (liveShowData != null && liveShowData.mLoginUserInfo != null) {
            boolean isAdmin = liveShowData.mLoginUserInfo.isAdmin == 1;
            rightOperationView.setResignVisible(isAdmin);
        }
    }

    /**
     * Restores the stored defaultHeight and shows the game row; the cast needs the column to have
     * been added with RelativeLayout params.
     */
    public void applyPortraitLayout() {
        rightOperationView.setGameLayoutVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightOperationView.getRootView().getLayoutParams();
        params.height = defaultHeight;
        rightOperationView.getRootView().setLayoutParams(params);
    }

    /**
     * Landscape hides the game row and lets the column fill the parent's height.
     */
    private void applyLandscapeLayout() {
        rightOperationView.setGameLayoutVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightOperationView.getRootView().getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rightOperationView.getRootView().setLayoutParams(params);
    }

    /**
     * defaultHeight is stored before the layout is applied, so portrait uses the new height; an
     * orientation that is neither landscape nor portrait stores the height but changes no layout.
     */
    public void onLayoutChanged(int height, int width, int initialHeight, int orientation) {
        if (rightOperationView != null) {
            defaultHeight = height;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyLandscapeLayout();
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyPortraitLayout();
            }
        }

    }

    /**
     * Expects showRightOperation to have created the view.
     */
    public ViewGroup getRightRootView() {
        return rightOperationView.getRootView();
    }
}
