/*
 * Builds the show-live screen's tabs from two arrays that line up by position. Position 0 is type
 * 1 with the recommend title, 1 is type 2 (new), and 2 is type 3 (nearby).
 */
package com.baidu.tieba.ala.showlive.mvc;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.baidu.tieba.pluginAla.R;

/**
 * The three tabs of the show-live screen, each the list of one entry type (1 to 3).
 */
public class ShowLiveTabAdapter {
    private static final int[] TYPES = {1, 2, 3};
    private static final int[] TITLES = {R.string.show_live_tab_recommend, R.string.show_live_tab_new, R.string.show_live_tab_nearby};
    private final Context context;
    /**
     * Filled once in the constructor, so getItem returns the same fragment for a position every
     * time. Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
     */
    private final Fragment[] fragments = new Fragment[TYPES.length];

    public ShowLiveTabAdapter(Context context) {
        this.context = context;
        for (int i = 0; i < TYPES.length; i++) {
            fragments[i] = ShowLiveFragment.newInstance(TYPES[i]);
        }
    }

    public int getCount() {
        return TYPES.length;
    }

    public Fragment getItem(int position) {
        return fragments[position];
    }

    public int getTabType(int position) {
        return TYPES[position];
    }

    public String getTabTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
