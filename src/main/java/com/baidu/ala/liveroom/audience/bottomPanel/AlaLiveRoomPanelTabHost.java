/*
 * Builds a vertical layout with a tab row above a page container. addTab appends a title view to
 * the row and adds its page, hidden, to the container, so title i and page i share the index of
 * the pages list. selectTab shows only the page at that index, marks its title as selected and
 * tells the listener. No page shows until selectTab is first called. clearTabs empties both views
 * and the list and resets the selection.
 */
package com.baidu.ala.liveroom.audience.bottomPanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Tabs over pages: a row of tab titles and the page of the selected tab below them. */
public class AlaLiveRoomPanelTabHost extends LinearLayout {
    public interface OnPageSelectedListener {
        void onPageSelected(int index);
    }

    private final LinearLayout tabRow;
    private final FrameLayout pageContainer;
    private final List<View> pages = new ArrayList<>();
    private OnPageSelectedListener listener;
    /**
     * -1 means no tab is selected; selectTab compares against this, so tapping the current tab
     * again does nothing and does not call the listener again.
     */
    private int currentIndex = -1;

    public AlaLiveRoomPanelTabHost(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        pageContainer = new FrameLayout(context);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 makes the page container take all the height the tab row
        // leaves.
        addView(pageContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public void addTab(String title, View page) {
        final int index = pages.size();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        // The index is fixed when the tab is added and equals the position of both the title and
        // the page. This holds only because tabs are appended one at a time and cleared all
        // together.
        tab.setOnClickListener(v -> selectTab(index));
        tabRow.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pages.add(page);
        page.setVisibility(GONE);
        pageContainer.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void selectTab(int index) {
        if (index < 0 || index >= pages.size() || index == currentIndex) {
            return;
        }
        currentIndex = index;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
            // Child i of tabRow is the title of page i, because addTab adds exactly one title per
            // page.
            tabRow.getChildAt(i).setSelected(i == index);
        }
        if (listener != null) {
            listener.onPageSelected(index);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTabCount() {
        return pages.size();
    }

    /**
     * Removing the views and the list together keeps titles and pages aligned for the next addTab,
     * which starts again at index 0.
     */
    public void clearTabs() {
        tabRow.removeAllViews();
        pageContainer.removeAllViews();
        pages.clear();
        currentIndex = -1;
    }
}
