/*
 * Keeps a row of tab-name TextViews in step with a ViewPager. setData rebuilds the row from the
 * tab list. A tap asks the listener's onPrePageSelect, then moves the pager and the highlight. The
 * pager's page-selected callback highlights the name and forwards the page with its tab.
 * currentIndex is the single selection shared by all these paths, and select repaints it through
 * the skin manager.
 */
package com.baidu.ala.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.data.TabData;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tab names that scrolls sideways and follows a view pager: a tap on a name moves the pager
 * there (unless the listener refuses), and a page change selects its name.
 */
public class ScrollHorizontalTabView extends HorizontalScrollView {
    public interface ScrollTabPageListener {
        boolean onPrePageSelect(int position, TabData tabData);

        void onPageSelected(int position, TabData tabData);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

    private final LinearLayout tabLayout;
    private final List<TabData> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private ScrollTabPageListener listener;
    private int currentIndex;

    public ScrollHorizontalTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Each call adds a new page listener to the given pager, which reports selection and
        // scrolling back here.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) {
                    // A page beyond the tab list is reported with a null tab, for example page 4
                    // when the list holds 3 tabs.
                    listener.onPageSelected(position, position < tabs.size() ? tabs.get(position) : null);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        });
    }

    public void setScrollTabPageListener(ScrollTabPageListener listener) {
        this.listener = listener;
    }

    /** Shows one name for each tab, in the text size of the dimension given. */
    public void setData(List<TabData> data, int textSizeResId) {
        tabs.clear();
        tabLayout.removeAllViews();
        if (data != null) {
            tabs.addAll(data);
        }
        for (int i = 0; i < tabs.size(); i++) {
            // A final copy of i, so each click handler keeps its own tab index.
            final int index = i;
            TextView name = new TextView(getContext());
            name.setText(tabs.get(i).tabName);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeResId));
            name.setPadding(24, 0, 24, 0);
            name.setOnClickListener(v -> {
                // With no listener every tap moves; otherwise a false from onPrePageSelect cancels
                // both the move and the highlight.
                if (listener == null || listener.onPrePageSelect(index, tabs.get(index))) {
                    setCurrentIndex(index, true);
                }
            });
            tabLayout.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the old index when it still fits: with 3 tabs an index of 5 becomes 2, and an
        // empty list selects 0.
        select(Math.min(currentIndex, Math.max(0, tabs.size() - 1)));
    }

    public void setCurrentIndex(int index, boolean smooth) {
        // The pager moves only when it has an adapter that holds that page; the highlight changes
        // in any case. A move to another page also fires the page listener above, which selects
        // again.
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index, smooth);
        }
        select(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void select(int index) {
        // Every child is a TextView made by setData; the chosen one gets cp_cont_b and the rest
        // get cp_cont_d.
        currentIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView name = (TextView) tabLayout.getChildAt(i);
            name.setSelected(i == index);
            SkinManager.setViewTextColor(name, i == index ? R.color.cp_cont_b : R.color.cp_cont_d);
        }
    }

    public void onChangeSkinType(int skinType) {
        // Re-applies the text colors so the skin manager picks them up for the new skin.
        select(currentIndex);
    }
}
