package com.baidu.ala.widget.multicolumn.absView;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment pages of an AbsTabActivity, each with a tab title and a page type.
 */
public abstract class AbsTabPagerAdapter extends FragmentPagerAdapter {
    public AbsTabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract int getPageType(int position);

    public abstract String getTabTitle(int position);

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }
}
