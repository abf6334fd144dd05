// Stands in for the host app's fragment tab host: a strip of tab indicators above a frame that shows the fragment of
// the current tab.
package com.baidu.tbadk.core.tabHost;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.mainTab.FragmentTabIndicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabHost extends LinearLayout {
    public static class TabSpec {
        public Fragment fragment;
        public int mType;
        public FragmentTabIndicator indicator;
    }

    /** The strip of indicators. */
    public static class FragmentTabWidget extends LinearLayout {
        public FragmentTabWidget(Context context) {
            super(context);
        }

        public void setDiverColor(int color) {
        }

        public void setDviderRectWidth(int width) {
        }

        public void setDviderRectHeight(int height) {
        }

        public void setBackGroundDrawableResId(int resId) {
            setBackgroundResource(resId);
        }
    }

    private final FragmentTabWidget tabWidget;
    private final FrameLayout content;
    private final List<TabSpec> specs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentTab = -1;

    public FragmentTabHost(Context context) {
        this(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabWidget = new FragmentTabWidget(context);
        addView(tabWidget, new LayoutParams(-1, -2));
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(-1, 0, 1));
    }

    public void setup(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setTabWidgetViewHeight(int height) {
        tabWidget.setMinimumHeight(height);
    }

    public void reset() {
        specs.clear();
        tabWidget.removeAllViews();
        currentTab = -1;
    }

    public FragmentTabWidget getFragmentTabWidget() {
        return tabWidget;
    }

    public void addTabSpec(TabSpec spec) {
        specs.add(spec);
    }

    public int getTabCount() {
        return specs.size();
    }

    public TabSpec getTabSpec(int index) {
        return specs.get(index);
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }

    /** Lays the indicators of the added tabs in the strip and adds their fragments, hidden. */
    public void notifyDataSetChanged() {
        tabWidget.removeAllViews();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < specs.size(); i++) {
            final int index = i;
            TabSpec spec = specs.get(i);
            tabWidget.addView(spec.indicator, new LayoutParams(0, -2, 1));
            spec.indicator.setOnClickListener(v -> setCurrentTab(index));
            if (!spec.fragment.isAdded()) {
                transaction.add(content.getId(), spec.fragment);
            }
            transaction.hide(spec.fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /** Shows the fragment of the tab and makes it the primary page. */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= specs.size() || index == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < specs.size(); i++) {
            TabSpec spec = specs.get(i);
            if (i == index) {
                transaction.show(spec.fragment);
            } else {
                transaction.hide(spec.fragment);
            }
            spec.indicator.setSelected(i == index);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < specs.size(); i++) {
            if (specs.get(i).fragment instanceof BaseFragment) {
                ((BaseFragment) specs.get(i).fragment).setPrimary(i == index);
            }
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(index);
        }
    }

    public void setNeedShowThemeStyle(boolean show) {
    }

    public void onChangeSkinType(int skinType) {
    }
}
