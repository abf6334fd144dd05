/*
 * Holder for one inflated banner page: the constructor looks up the image and new-badge views and
 * sets the image defaults once, and bind fills them from an activity record. bind also stores the
 * position and the record as view tags, which the adapter's click listener reads back to report
 * the tapped item.
 */
package com.baidu.tieba.ala.liveroom.activeView;

import android.view.View;

import com.baidu.ala.data.AlaLiveActivityInfo;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

/**
 * 活动项目 view
 */

public class AlaActiveBannerItem {
    private View rootView;
    private TbImageView imageView;
    private View newIcon;
    private int mPosition;

    public AlaActiveBannerItem(View view, int position) {
        rootView = view;
        imageView = view.findViewById(R.id.ala_live_active_view_img);
        newIcon = view.findViewById(R.id.new_icon);
        imageView.setDefaultErrorResource(0);
        imageView.setDefaultBgResource(2131559391);
        imageView.setAutoChangeStyle(false);
        this.mPosition = position;
    }

    public View getRootView() {
        return rootView;
    }

    public void bind(AlaLiveActivityInfo data) {
        if (data != null) {
            rootView.setTag(R.id.ala_active_view_position, mPosition);
            rootView.setTag(R.id.ala_active_view_data, data);
            imageView.startLoad(data.pic_url, 10, false);
            if (data.is_new) {
                newIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout, so the page
                // does not shift when the badge toggles.
                newIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

}
