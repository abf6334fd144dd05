/*
 * Builds the two tabs of the game live sub list and serves them by position. The constructor
 * creates one LiveFragment per tab type, passing the same list id, entry, label, ratio, title and
 * tab flag to each. The types, fragments and titles are parallel arrays in the same order, so one
 * position picks a matching type, fragment and title. Valid positions are 0 and 1.
 */
package com.baidu.tieba.ala.gamelist.mvc;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.baidu.tieba.pluginAla.R;

/**
 * The tabs of the game live sub list: the hottest lives (type 1) and the newest (type 2), each a LiveFragment.
 */
public class TabAdapter {
    /**
     * Tab order: position 0 is type 1 (hot) and position 1 is type 2 (new); titles must follow the
     * same order.
     */
    private static final int[] TYPES = {1, 2};
    /**
     * Filled eagerly in the constructor, so getItem returns the same fragment instance for a
     * position every time.
     */
    private final Fragment[] fragments = new Fragment[TYPES.length];
    private final String[] titles;

    public TabAdapter(Context context, int listId, String entryName, String labelName, String bitmapWHRatio, String navTitle, boolean isShowTab) {
        // Built in the same order as TYPES: index 0 is the hot label and index 1 is the new label.
        titles = new String[]{context.getString(R.string.frs_game_live_sort_hot), context.getString(R.string.frs_game_live_sort_new)};
        for (int i = 0; i < TYPES.length; i++) {
            fragments[i] = LiveFragment.newInstance(TYPES[i], listId, entryName, labelName, bitmapWHRatio, navTitle, isShowTab);
        }
    }

    public int getCount() {
        return TYPES.length;
    }

    /**
     * Positions outside 0 to getCount()-1 throw ArrayIndexOutOfBoundsException; the same holds for
     * getTabType and getTabTitle.
     */
    public Fragment getItem(int position) {
        return fragments[position];
    }

    public int getTabType(int position) {
        return TYPES[position];
    }

    public String getTabTitle(int position) {
        return titles[position];
    }
}
