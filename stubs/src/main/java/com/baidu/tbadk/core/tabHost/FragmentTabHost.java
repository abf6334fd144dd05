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

    /** The strip of tab labels, equal in width. Its dividers are the host's look, which the stand-in does not draw. */
    public static class FragmentTabWidget extends LinearLayout {
        public FragmentTabWidget(Context context) {
            super(context);
        }

        public void setAbsoluteWeight(boolean absoluteWeight) {
        }

        public void setDiverColor(int color) {
        }

        public void setDviderRectWidth(int width) {
        }

        public void setDviderRectHeight(int height) {
        }
    }

    private final FragmentTabWidget tabWidget;
    private final FrameLayout content;
    private final List<TabItem> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;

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
    }
}
