/*
 * Indicator bar inflated from ala_person_page_indicator, whose indicator view slides beneath the
 * pages of a ViewPager. setViewPager installs a scroll listener that moves the indicator by
 * changing its left margin. The same listener passes each event on to the one given through
 * setOnPageChangeListener, so callers register here rather than on the pager.
 */
package com.baidu.tieba.ala.person.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.tieba.pluginAla.R;

public class PersonPageIndicator extends LinearLayout{
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View indicator;
    private FrameLayout indicatorWrapper;

    private ViewPager viewPager;

    public PersonPageIndicator(Context context) {
        super(context);
        init();
    }

    public PersonPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PersonPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.ala_person_page_indicator, this);

        indicator = findViewById(R.id.indicator);
        indicatorWrapper = (FrameLayout) findViewById(R.id.indicator_wrapper);
    }

    /**
     * The wrapper's layout params must be LinearLayout.LayoutParams, as the cast assumes; the same
     * margin is applied to both sides.
     */
    public void setIndicatorMargin(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorWrapper.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        indicatorWrapper.setLayoutParams(layoutParams);
    }

    /**
     * setOnPageChangeListener on the pager replaces any listener set earlier that way, leaving
     * only this indicator's listener.
     */
    public void setViewPager(ViewPager viewPager, final int pageWidth) {
        this.viewPager = viewPager;
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
                // Centers the indicator under the page at position plus the scrolled fraction.
                // Example: pageWidth 300, indicator width 40, position 1 and offset 0.5 give 300 +
                // 150 - 20 + 150 = 580. Before the indicator is measured, its width counts as 0.
                params.leftMargin = (int) (pageWidth * position + pageWidth / 2 - indicator.getMeasuredWidth() / 2 + pageWidth * positionOffset);
                indicator.setLayoutParams(params);

                // pageChangeListener is read at each event, so it may be set before or after
                // setViewPager.
                if(pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if(pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }
}
