/*
 * Activity banner that combines a looping view pager and a dot indicator, both inflated from one
 * layout. setData sizes the dots from the real item count and hands the list to the adapter, which
 * pads it with copies at both ends. Page selection events then jump off those copies to the
 * matching real page and move the dot. mCurrentPosition is the adapter position of the last real
 * page shown. The listener and the challenge flag are passed straight through to the adapter and
 * the dots.
 */
package com.baidu.tieba.ala.liveroom.activeView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.ala.data.AlaLiveActivityInfo;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

/**
 * 活动容器
 */

public class AlaActiveBannerView extends LinearLayout{
    private AlaActiveBannerViewPager viewPager;
    private AlaActiveBannerViewPagerAdapter pagerAdapter;
    private AlaActiveBannerDot dotView;
    /**
     * This is an adapter position, one above the dot index, because adapter position 0 holds the
     * copy of the last item.
     */
    private int mCurrentPosition = 0;
    private AlaActiveBannerListener listener;

    public AlaActiveBannerView(Context context) {
        super(context);
        init(context);
    }

    public AlaActiveBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaActiveBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ala_active_banner, this, true);
        viewPager = findViewById(R.id.active_view_pager);
        dotView = findViewById(R.id.dot_container);
        pagerAdapter = new AlaActiveBannerViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            handlePageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    // the first and last pages are copies used for looping; jump to the real page when one is reached
    private void handlePageSelected(int position) {
        int itemCount = viewPager.getAdapter().getCount();
        // Three or fewer pages means at most one real item, since n items give n+2 pages when n>1,
        // so there is nothing to loop or indicate.
        if (itemCount <= 3) {
            return;
        }
        // Example with 3 items and 5 pages: landing on page 4, the copy of the first item, jumps
        // without animation to page 1; landing on page 0 jumps to page 3, the real last item.
        if (position == viewPager.getAdapter().getCount() - 1) {
            mCurrentPosition = 1;
            viewPager.setCurrentItem(mCurrentPosition, false);
        } else if (position == 0) {
            mCurrentPosition = viewPager.getAdapter().getCount() - 2;
            viewPager.setCurrentItem(mCurrentPosition, false);
        } else {
            mCurrentPosition = position;
        }
        // Subtracting one skips the leading copy, so page 1 lights dot 0 and page 3 lights dot 2.
        dotView.setCurrentDot(mCurrentPosition - 1);
    }

    public void setData(ArrayList<AlaLiveActivityInfo> datas) {
        // The dots count the real items, not the padded pages the adapter builds.
        dotView.setDotCount(ListUtils.getCount(datas));
        pagerAdapter.setData(datas);
        pagerAdapter.notifyDataSetChanged();
        viewPager.onDataChanged();
    }

    public void refreshItem(int position) {
        pagerAdapter.refreshItem(position);
    }

    public void setListener(AlaActiveBannerListener listener) {
        this.listener = listener;
        pagerAdapter.setListener(this.listener);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setIsInChallenge(boolean isInChallenge) {
        dotView.setIsInChallenge(isInChallenge);
    }

    public void release() {
        if (viewPager != null) {
            viewPager.release();
        }
    }

}
