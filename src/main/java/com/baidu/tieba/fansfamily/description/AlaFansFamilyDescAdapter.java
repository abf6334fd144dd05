/*
 * Supplies the two tabs of the description page. Position 0 is the level explanation and position
 * 1 is the intimacy view for the given anchor, and each tab has a page type and a title string.
 * Both fragments are created in the constructor and returned unchanged by getItem. onRestart and
 * refreshIntimacy forward to the fragment in slot 1.
 */
package com.baidu.tieba.fansfamily.description;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baidu.ala.widget.multicolumn.absView.AbsTabPagerAdapter;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

public class AlaFansFamilyDescAdapter extends AbsTabPagerAdapter {
    /**
     * Indexed by tab position, in parallel with tabTitles and fragments, so all three must keep
     * the same order and length. getCount comes from fragments alone, and a longer fragments array
     * would index past these.
     */
    private static final int[] pageTypes = {1001, 2001};
    /**
     * Resolved once when the class loads, so the titles keep the resources in effect at that
     * moment.
     */
    private static final String[] tabTitles = {TbadkCoreApplication.getInst().getResources().getString(R.string.ala_fans_desc_tab_level_title), TbadkCoreApplication.getInst().getResources().getString(R.string.ala_fans_desc_tab_intimacy_title)};
    private Fragment[] fragments;

    public AlaFansFamilyDescAdapter(FragmentManager fragmentManager, String anchorId) {
        super(fragmentManager);
        this.fragments = new Fragment[2];
        this.fragments[0] = AlaFansFamilyLevelDescFragment.newInstance();
        this.fragments[1] = AlaFansFamilyIntimacyFragment.newInstance(anchorId);
    }

    @Override
    public int getPageType(int position) {
        return pageTypes[position];
    }

    @Override
    public String getTabTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments[position];
    }

    @Override
    public int getCount() {
        return this.fragments.length;
    }

    /**
     * Acts only when slot 1 holds an AlaFansFamilyIntimacyFragment. The length check guards the
     * fixed index.
     */
    public void onRestart() {
        Fragment[] fragmentArr = this.fragments;
        if (fragmentArr != null && fragmentArr.length == 2) {
            Fragment fragment = fragmentArr[1];
            if (fragment instanceof AlaFansFamilyIntimacyFragment) {
                ((AlaFansFamilyIntimacyFragment) fragment).onRestart();
            }
        }
    }

    /**
     * Used by the activity after a failed credit result to make the intimacy fragment reload its
     * data.
     */
    public void refreshIntimacy() {
        Fragment[] fragmentArr = this.fragments;
        if (fragmentArr != null && fragmentArr.length == 2) {
            Fragment fragment = fragmentArr[1];
            if (fragment instanceof AlaFansFamilyIntimacyFragment) {
                ((AlaFansFamilyIntimacyFragment) fragment).refreshData();
            }
        }
    }
}
