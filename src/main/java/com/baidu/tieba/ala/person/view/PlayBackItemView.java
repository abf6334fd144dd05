/*
 * Item view inflated from ala_person_palyback_item, showing a cover image, an audience count, a
 * time and a title. setData fills all of them in one call and rechecks the screen orientation each
 * time, hiding the count-and-time row in landscape.
 */
package com.baidu.tieba.ala.person.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.view.RatioTbImageView;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.person.util.PersonDataConverter;

public class PlayBackItemView extends RelativeLayout {
    private RatioTbImageView coverView;
    private TextView audienceCountView, timeView;
    private LinearLayout infoLayout;
    private TextView mTitleView;

    public PlayBackItemView(Context context) {
        super(context);
        init();
    }

    public PlayBackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayBackItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ala_person_palyback_item, this);
        infoLayout = (LinearLayout) findViewById(R.id.playback_info_layout);
        coverView = (RatioTbImageView) findViewById(R.id.playback_cover);
        audienceCountView = (TextView) findViewById(R.id.playback_audience_count);
        timeView = (TextView) findViewById(R.id.playback_time);
        mTitleView = (TextView) findViewById(R.id.playback_title);
    }

    public void setData(String coverUrl, long audienceCount, long time, String title) {
        // The cover load starts before the orientation check, so it is requested in both
        // orientations.
        coverView.startLoad(coverUrl, 10, false);
        if(UtilHelper.getRealScreenOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            infoLayout.setVisibility(GONE);
        }else {
            // Setting VISIBLE explicitly undoes a GONE left by an earlier landscape call on the
            // same view. The count is formatted by PersonDataConverter.formatCount and inserted
            // into the ala_person_audience pattern.
            infoLayout.setVisibility(VISIBLE);
            String audienceCountText = String.format(getContext().getString(R.string.ala_person_audience), PersonDataConverter.formatCount(audienceCount));
            String timeText = StringHelper.formatTime(time);

            audienceCountView.setText(audienceCountText);
            timeView.setText(timeText);
        }
        // A null or empty title shows "..." so the title line is never blank.
        if(StringUtils.isNull(title)) {
            mTitleView.setText("...");
        }else {
            mTitleView.setText(title);
        }
    }

}
