package com.baidu.tieba.ala.liveroom.activeView;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of the activity banner: it turns to the next activity every few seconds. */
public class AlaActiveBannerViewPager extends ViewPager {
    private static final long TURN_INTERVAL = 4000;
    private final Handler handler = new Handler();
    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
                handler.postDelayed(this, TURN_INTERVAL);
            }
        }
    };

    public AlaActiveBannerViewPager(Context context) {
        super(context);
    }

    public AlaActiveBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The banner's activities changed: it shows the first real one and turns again. */
    public void onDataChanged() {
        handler.removeCallbacks(turner);
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            setCurrentItem(1, false);
            handler.postDelayed(turner, TURN_INTERVAL);
        }
    }

    public void release() {
        handler.removeCallbacks(turner);
    }
}
