/*
 * Inflates the guardian list header layout once and keeps its root container and title view, so
 * callers can set the title text and reapply the activity's layout mode to the header.
 */
package com.baidu.tieba.ala.personcenter.guardian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

public class GuardianHeaderView {
    private LinearLayout headerRoot;
    private TextView titleText;
    protected Context mContext;
    private View mRootView;

    public GuardianHeaderView(Context context) {
        this.mContext = context;
        // getRootView inflates on its first call and caches the result, so the views bound here
        // belong to the same view that later getRootView calls return.
        bindViews(getRootView());
    }

    public View getRootView() {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.ala_person_center_guardian_header, null);
        }
        return mRootView;
    }

    private void bindViews(View rootView) {
        headerRoot = (LinearLayout) rootView.findViewById(R.id.ala_guardian_header_root);
        titleText = (TextView) rootView.findViewById(R.id.ala_guardian_header_title);
    }

    public void setTitle(String text) {
        titleText.setText(text);
    }

    public void applyLayoutMode(final AlaGuardianListActivity activity, int type) {
        // Only the header's root container is passed to the activity's layout mode; the type
        // argument is not read.
        activity.getLayoutMode().onModeChanged(headerRoot);
    }
}
