/*
 * Hosts page controllers in a ViewPager with a title strip on top. setData copies the controllers
 * and installs an adapter that adds each controller's panel view as its page and takes the page
 * titles from the controllers. A page listener tells the previously selected controller it went to
 * the background and the new one it came to the foreground. onDestory passes destruction on to
 * every controller.
 */
package com.baidu.ala.view.tabhost;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages with a tab strip of their titles; the page left goes to the background, the page shown
 * to the foreground.
 */
public class AlaViewPagerTabHost extends FrameLayout {
    private final ViewPager viewPager;
    private final List<IAlaViewPagerItemController> controllers = new ArrayList<>();

    public AlaViewPagerTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        PagerTabStrip tabStrip = new PagerTabStrip(context);
        ViewPager.LayoutParams stripParams = new ViewPager.LayoutParams();
        stripParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        stripParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stripParams.gravity = Gravity.TOP;
        // Added as a child of the pager, the strip sits at the top and shows getPageTitle for each
        // page.
        viewPager.addView(tabStrip, stripParams);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // The last selected page, starting at 0; setData does not reset it.
            private int current;

            @Override
            public void onPageSelected(int position) {
                // Guards against a stored index past the end after setData shrank the list. Moving
                // from page 0 to page 2 sends controller 0 to the background and controller 2 to
                // the foreground.
                if (current < controllers.size()) {
                    controllers.get(current).enterBackground();
                }
                controllers.get(position).enterForeground();
                current = position;
            }
        });
    }

    public void setData(List<IAlaViewPagerItemController> pages) {
        controllers.clear();
        controllers.addAll(pages);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return controllers.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The panel view itself serves as the page key, matched by identity in
                // isViewFromObject.
                View panel = controllers.get(position).getPanelView();
                container.addView(panel);
                return panel;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return controllers.get(position).getTitle();
            }
        });
    }

    public void onDestory() {
        for (IAlaViewPagerItemController controller : controllers) {
            controller.onDestory();
        }
    }
}
