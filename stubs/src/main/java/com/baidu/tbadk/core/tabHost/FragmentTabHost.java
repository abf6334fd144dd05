// Stands in for the host app's fragment tab host: a strip of tab labels above a frame that shows the fragment of the
// selected tab; tapping a label selects its tab.
package com.baidu.tbadk.core.tabHost;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabHost extends LinearLayout {
    public static class TabItem {
        public Fragment fragment;
        public View indicator;
    }

    /** The strip of tab labels. Divider and weight settings are the host's look and are kept only. */
    public static class FragmentTabWidget extends LinearLayout {
        private boolean absoluteWeight;
        private int dividerColor;
        private int dividerWidth;
        private int dividerHeight;

        public FragmentTabWidget(Context context) {
            super(context);
        }

        public void setAbsoluteWeight(boolean absoluteWeight) {
            this.absoluteWeight = absoluteWeight;
        }

        public void setDiverColor(int color) {
            this.dividerColor = color;
        }

        public void setDviderRectWidth(int width) {
            this.dividerWidth = width;
        }

        public void setDviderRectHeight(int height) {
            this.dividerHeight = height;
        }
    }

    private final FragmentTabWidget tabWidget;
    private final FrameLayout content;
    private final List<TabItem> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int currentTab = -1;

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabWidget = new FragmentTabWidget(context);
        addView(tabWidget, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setup(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentTabWidget getFragmentTabWidget() {
        return tabWidget;
    }

    public void setTabWidgetViewHeight(int height) {
        ViewGroup.LayoutParams params = tabWidget.getLayoutParams();
        params.height = height;
        tabWidget.setLayoutParams(params);
    }

    public void addTabItem(TabItem item) {
        tabs.add(item);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }

    public TabItem getTabItem(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** Puts the labels in the strip and adds the fragments; the first tab shows until another is selected. */
    public void commitTabs() {
        tabWidget.removeAllViews();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TabItem item = tabs.get(i);
            tabWidget.addView(item.indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            item.indicator.setOnClickListener(v -> setCurrentTab(index));
            transaction.add(content.getId(), item.fragment);
            transaction.hide(item.fragment);
        }
        transaction.commitNow();
        setCurrentTab(0);
    }

    /** An index outside the tabs leaves the selection as it is. */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size() || fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).indicator.setSelected(i == index);
            if (i == index) {
                transaction.show(tabs.get(i).fragment);
            } else {
                transaction.hide(tabs.get(i).fragment);
            }
        }
        transaction.commitNow();
        currentTab = index;
    }
}
