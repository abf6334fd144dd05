/*
 * Builds the tab screen in code in onCreate. After onPreInit, unless the screen is finishing, it
 * stacks a navigation bar over a ViewPager with a title strip and sets the content view. It then
 * asks the subclass to set up the bar, supply the pager adapter and name the first page, in that
 * order.
 */
package com.baidu.ala.widget.multicolumn.absView;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.pluginAla.R;

/**
 * A screen of tabbed fragment pages under a navigation bar. Subclasses read their intent in
 * onPreInit, which may finish the screen before any page is made, then hand over the pages and
 * the first page shown.
 */
public abstract class AbsTabActivity extends BaseFragmentActivity {
    protected boolean isSupportNight = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreInit();
        // Stops before any view exists, so a subclass that finished in onPreInit gets no layout,
        // no bar call and no adapter call.
        if (isFinishing()) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        NavigationBar navigationBar = new NavigationBar(this, null);
        root.addView(navigationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ds88)));
        ViewPager viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        PagerTabStrip tabStrip = new PagerTabStrip(this);
        ViewPager.LayoutParams stripParams = new ViewPager.LayoutParams();
        stripParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        stripParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stripParams.gravity = Gravity.TOP;
        viewPager.addView(tabStrip, stripParams);
        // A height of 0 with weight 1 lets the pager fill the space left under the bar.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setNavigationBar(navigationBar);
        // The adapter is set before setCurrentItem, so the index refers to the adapter's pages.
        viewPager.setAdapter(getAdapter());
        viewPager.setCurrentItem(getCurrentIndex());
    }

    protected void onPreInit() {
    }

    protected abstract void setNavigationBar(NavigationBar navigationBar);

    protected abstract AbsTabPagerAdapter getAdapter();

    protected abstract int getCurrentIndex();
}
