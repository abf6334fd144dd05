package com.baidu.tieba.ala.liveroom.prepare;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tieba.ala.liveroom.views.LiveEndView;

/**
 * The page a room shows when its live has ended: the end view (LiveEndView) with the ended live's
 * figures and the host's portrait, over the room. Closing it leaves the room.
 */
public class LiveEndPageView {
    private final Activity activity;
    private final FrameLayout container;
    private LiveEndView endView;
    private AlaLiveShowData showData;
    private boolean follow;

    public LiveEndPageView(Activity activity) {
        this.activity = activity;
        this.container = new FrameLayout(activity);
        container.setClickable(true);
    }

    public View getView() {
        return container;
    }

    /** The ended live, the host's portrait, whether the user follows the host, and where the room was opened from. */
    public void setData(AlaLiveShowData showData, String portrait, boolean follow, String fromType, String forumName, boolean reportLive) {
        this.showData = showData;
        this.follow = follow;
        if (endView != null) {
            endView.onDestory();
        }
        // An audience sees the reason a live was closed when the server gives one; the delete button is the host's.
        String reason = showData.mLiveInfo == null ? null : showData.mLiveInfo.getCloseReason();
        endView = new LiveEndView(activity, showData.mLiveInfo, new LiveEndView.LiveEndListener() {
            @Override
            public void onCloseClick() {
                activity.finish();
            }

            @Override
            public void onDeleteRecordClick() {
            }
        }, reason == null || reason.isEmpty() ? 2 : 1, null, portrait);
        container.removeAllViews();
        container.addView(endView.getRootView(), new FrameLayout.LayoutParams(-1, -1));
    }

    public LiveEndView getEndView() {
        return endView;
    }

    public boolean isFollow() {
        return follow;
    }

    /** Places the host's portrait, which the end view makes but does not place. */
    public void loadData() {
        if (endView != null && endView.getHeadImageView().getParent() == null && endView.getRootView() instanceof ViewGroup) {
            int size = activity.getResources().getDimensionPixelSize(com.baidu.tieba.pluginAla.R.dimen.ds140);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            params.topMargin = activity.getResources().getDimensionPixelSize(com.baidu.tieba.pluginAla.R.dimen.ds160);
            container.addView(endView.getHeadImageView(), params);
        }
    }

    public void resize(int width, int height) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            container.setLayoutParams(params);
        }
    }

    public void onDestroy() {
        if (endView != null) {
            endView.onDestory();
        }
        container.removeAllViews();
    }
}
