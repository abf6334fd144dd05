/*
 * Supplies the person card's pager with one PersonListFragment per page, built from the user id
 * and the list string stored by setData. When the sync settings close the playback entrance, the
 * pages shift by one, so getType maps each position to its type. Fragments the pager creates are
 * remembered by position for getFragment.
 */
package com.baidu.tieba.ala.person.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tieba.ala.person.PersonListFragment;

/**
 * The list pages of the person card: playbacks (type 0), fans (1) and follows (2); without the playback entrance only
 * fans and follows.
 */
public class PersonViewPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments = new Fragment[3];
    private String userId;
    private String[] lists = new String[3];

    public PersonViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setData(String userId, String playbacks, String fans, String follows) {
        this.userId = userId;
        this.lists = new String[]{playbacks, fans, follows};
    }

    public int getType(int position) {
        // With the entrance closed, position 0 gives type 1 (fans) and position 1 gives type 2
        // (follows); with it open, position equals type.
        return AlaSyncSettings.getInstance().mSyncData.closePlayBackEntrance ? position + 1 : position;
    }

    public Fragment getFragment(int position) {
        return fragments[position];
    }

    @Override
    public Fragment getItem(int position) {
        return PersonListFragment.newInstance(getType(position), userId, lists[getType(position)]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        fragments[position] = (Fragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    @Override
    public int getCount() {
        return AlaSyncSettings.getInstance().mSyncData.closePlayBackEntrance ? 2 : 3;
    }
}
