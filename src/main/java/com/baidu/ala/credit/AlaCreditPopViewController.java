/*
 * Shows a full-screen overlay by adding an inflated layout directly to the activity's decor view.
 * The overlay is removed when its image is tapped, when back is pressed while it shows, or on
 * destroy. The view is inflated once in the constructor and reused. showPopWindow detaches it from
 * any current parent first, because Android's addView throws when the child already has a parent.
 */
package com.baidu.ala.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

public class AlaCreditPopViewController {
    private TbPageContext mPageContext;
    private ViewGroup mTargetView;
    private View mRootView;
    private ViewGroup.LayoutParams mParams;
    private ImageView mClosePopViewImg;

    public AlaCreditPopViewController(TbPageContext pageContext) {
        mPageContext = pageContext;
        // The decor view sits above all page content, so the overlay covers the whole window.
        mTargetView = (ViewGroup) (mPageContext.getPageActivity().getWindow().getDecorView());
        // Inflating with a null parent drops the layout root's own params, so mParams below
        // supplies MATCH_PARENT for both sides.
        mRootView = LayoutInflater.from(mPageContext.getPageActivity()).inflate(R.layout.ala_credit_pop_window_layout, null);
        mClosePopViewImg = (ImageView) mRootView.findViewById(R.id.credit_access_reward_img);
        mClosePopViewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopWindow();
            }
        });
    }

    public void showPopWindow() {
        if (mRootView != null) {
            if (mRootView.getParent() != null) {
                ((ViewGroup)mRootView.getParent()).removeView(mRootView);
            }
            // The params are built once and reused for every later show.
            if (mParams == null){
                mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mRootView.setVisibility(View.VISIBLE);
            mTargetView.addView(mRootView, mParams);
        }
    }

    private void hidePopWindow() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
            if (mRootView.getParent() != null) {
                ((ViewGroup)mRootView.getParent()).removeView(mRootView);
            }
        }
    }

    /**
     * Returns true only when the overlay was attached and visible and has just been hidden, so the
     * caller can treat the back press as consumed.
     */
    public boolean onBackKeyDown() {
        boolean isBackKeyDown = false;
        if (mRootView.getParent() != null && mRootView.getVisibility() == View.VISIBLE) {
            hidePopWindow();
            isBackKeyDown = true;
        }
        return isBackKeyDown;
    }

    public void onDestroy() {
        hidePopWindow();
    }
}
