// Stands in for the host app's fragment tab host: a strip of tab indicators above a frame that shows the fragment of
// the selected tab; tapping an indicator selects its tab. Callers add tabs as TabItem or TabSpec (two host versions).
package com.baidu.tbadk.core.tabHost;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.mainTab.FragmentTabIndicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabHost extends LinearLayout {
    public static class TabItem {
        public Fragment fragment;
        public View indicator;
    }

    public static class TabSpec {
        public Fragment fragment;
        public int mType;
        public FragmentTabIndicator indicator;
    }

    /** The strip of indicators, equal in width. Its dividers are the host's look, which the stand-in does not draw. */
    public static class FragmentTabWidget extends LinearLayout {
        /** Told when a label is tapped (clicked true). */
        public interface TabSelectionListener {
            void onTabSelectionChanged(int index, boolean clicked);
        }

        private TabSelectionListener tabSelectionListener;

        public FragmentTabWidget(Context context) {
            super(context);
        }

        public FragmentTabWidget(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setTabSelectionListener(TabSelectionListener listener) {
            tabSelectionListener = listener;
        }

        @Override
        public void onViewAdded(View child) {
            super.onViewAdded(child);
            child.setOnClickListener(v -> {
                if (tabSelectionListener != null) {
                    tabSelectionListener.onTabSelectionChanged(indexOfChild(v), true);
                }
            });
        }

        /** Marks the label at the index selected; the flags (the host's animation and telling) change nothing here. */
        public void setCurrentTab(int index, boolean animate, boolean notify) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == index);
            }
        }

        /** The host slides a bar under the labels as the pager is dragged; the stand-in draws none. */
        public void moveIndicator(int position, float positionOffset) {
        }

        public void setAbsoluteWeight(boolean absoluteWeight) {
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
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<View> indicators = new ArrayList<>();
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
        addView(tabWidget, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setup(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public FragmentTabWidget getFragmentTabWidget() {
        return tabWidget;
    }

    public void setTabWidgetViewHeight(int height) {
        ViewGroup.LayoutParams params = tabWidget.getLayoutParams();
        params.height = height;
        tabWidget.setLayoutParams(params);
    }

    public void reset() {
        fragments.clear();
        indicators.clear();
        specs.clear();
        tabWidget.removeAllViews();
        currentTab = -1;
    }

    public void addTabItem(TabItem item) {
        fragments.add(item.fragment);
        indicators.add(item.indicator);
    }

    public void addTabSpec(TabSpec spec) {
        specs.add(spec);
        fragments.add(spec.fragment);
        indicators.add(spec.indicator);
    }

    public int getTabCount() {
        return fragments.size();
    }

    public TabSpec getTabSpec(int index) {
        return specs.get(index);
    }

    /** Puts the indicators in the strip and adds the fragments; the first tab shows until another is selected. */
    public void commitTabs() {
        notifyDataSetChanged();
        setCurrentTab(0);
    }

    /** Lays the indicators of the added tabs in the strip and adds their fragments, hidden. */
    public void notifyDataSetChanged() {
        tabWidget.removeAllViews();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            final int index = i;
            tabWidget.addView(indicators.get(i), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            indicators.get(i).setOnClickListener(v -> setCurrentTab(index));
            if (!fragments.get(i).isAdded()) {
                transaction.add(content.getId(), fragments.get(i));
            }
            transaction.hide(fragments.get(i));
        }
        transaction.commitNowAllowingStateLoss();
    }

    /** Shows the fragment of the tab and makes it the primary page; an index outside the tabs changes nothing. */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= fragments.size() || index == currentTab || fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
            indicators.get(i).setSelected(i == index);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof BaseFragment) {
                ((BaseFragment) fragments.get(i)).setPrimary(i == index);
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
