/*
 * Turns the vertical pager into a looping one by installing the wrapping adapter and hiding
 * wrapped positions from callers. Callers pass and receive real positions, and setCurrentItem adds
 * one before handing the position to the superclass. A private listener registered at construction
 * receives the page events. Once scrolling stops on either duplicate end page, it jumps without
 * animation to the matching real page, and it forwards events, translated to real positions, to
 * the listener set through setOnPageChangeListener. setAdapter must run before setCurrentItem,
 * which reads the wrapped adapter.
 */
package com.baidu.tieba.ala.liveroom.livePager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AlaLoopViewPager extends AlaVerticalViewPagerNew {
    ViewPager.OnPageChangeListener userPageListener;
    private AlaLoopPagerAdapterWrapper loopAdapter;
    private boolean boundaryCaching = false;
    /**
     * Receives all page events from the superclass; the user listener only sees what this one
     * forwards.
     */
    private ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {
        // Offset from the previous scroll callback, so the jump below needs two zero offsets in a
        // row at an end position.
        private float lastOffset = -1.0f;
        private float lastSelectedPosition = -1.0f;

        @Override
        public void onPageSelected(int position) {
            int wrapPos = AlaLoopViewPager.this.loopAdapter.toRealPosition(position);
            // Skips a repeated selection of the same real page, as when a duplicate end page and
            // its real twin are selected in turn.
            if (this.lastSelectedPosition != wrapPos) {
                this.lastSelectedPosition = wrapPos;
                if (AlaLoopViewPager.this.userPageListener != null) {
                    AlaLoopViewPager.this.userPageListener.onPageSelected(wrapPos);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int realPosition;
            if (AlaLoopViewPager.this.loopAdapter != null) {
                realPosition = AlaLoopViewPager.this.loopAdapter.toRealPosition(position);
                // Example with three real pages: resting at wrapped 4, the trailing duplicate,
                // maps to real 0, and setCurrentItem(0) moves to wrapped 1 without animation.
                if (positionOffset == 0.0f && this.lastOffset == 0.0f && (position == 0 || position == AlaLoopViewPager.this.loopAdapter.getCount() - 1)) {
                    AlaLoopViewPager.this.setCurrentItem(realPosition, false);
                }
            } else {
                realPosition = position;
            }
            this.lastOffset = positionOffset;
            if (AlaLoopViewPager.this.userPageListener != null) {
                // While leaving the last real page, the user listener is told page 0 with no
                // offset once past halfway, and the last page with no offset before that, so it
                // never sees a partial offset toward the duplicate.
                if (realPosition != AlaLoopViewPager.this.loopAdapter.getRealCount() - 1) {
                    AlaLoopViewPager.this.userPageListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                } else if (positionOffset > 0.5d) {
                    AlaLoopViewPager.this.userPageListener.onPageScrolled(0, 0.0f, 0);
                } else {
                    AlaLoopViewPager.this.userPageListener.onPageScrolled(realPosition, 0.0f, 0);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (AlaLoopViewPager.this.loopAdapter != null) {
                int currentPos = AlaLoopViewPager.super.getCurrentItem();
                int realCurrentPos = AlaLoopViewPager.this.loopAdapter.toRealPosition(currentPos);
                // State 0 is ViewPager's idle state; coming to rest on either duplicate end page
                // is replaced by the matching real page.
                if (state == 0 && (currentPos == 0 || currentPos == AlaLoopViewPager.this.loopAdapter.getCount() - 1)) {
                    AlaLoopViewPager.this.setCurrentItem(realCurrentPos, false);
                }
            }
            if (AlaLoopViewPager.this.userPageListener != null) {
                AlaLoopViewPager.this.userPageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public AlaLoopViewPager(Context context) {
        super(context);
        init();
    }

    public AlaLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setBoundaryCaching(boolean flag) {
        this.boundaryCaching = flag;
        if (this.loopAdapter != null) {
            this.loopAdapter.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.loopAdapter = new AlaLoopPagerAdapterWrapper(adapter);
        this.loopAdapter.setBoundaryCaching(this.boundaryCaching);
        super.setAdapter(this.loopAdapter);
        // Starts on real page 0, which is wrapped position 1 rather than the leading duplicate.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's own adapter, or null before setAdapter.
        return this.loopAdapter != null ? this.loopAdapter.getRealAdapter() : this.loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        if (this.loopAdapter != null) {
            return this.loopAdapter.toRealPosition(super.getCurrentItem());
        }
        return 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(this.loopAdapter.toWrappedPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Animates only when the target differs from the current real page.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.userPageListener = listener;
    }

    private void init() {
        // Calls the superclass setter directly, because this class's override only stores the user
        // listener.
        super.setOnPageChangeListener(this.internalPageListener);
    }
}
