/*
 * Supplies a two-tab pager: position 0 pairs a MyRedPacketFragment made with argument 2 with the
 * received title and page type 2011, and position 1 pairs one made with argument 1 with the sent
 * title and page type 2012. Every lookup indexes these three arrays by the same position, so they
 * must keep the same order and length.
 */
package com.baidu.tieba.ala.redpacket.myredpacket.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baidu.ala.widget.multicolumn.absView.AbsTabPagerAdapter;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.redpacket.myredpacket.MyRedPacketFragment;

public class MyRedPacketAdapter extends AbsTabPagerAdapter {
    private Fragment[] fragments;
    /**
     * Resolved once, when the class loads, so the application instance must already exist by then,
     * and the titles keep the language that was in effect at that moment.
     */
    private static final String[] tabTitles = {TbadkCoreApplication.getInst().getResources().getString(R.string.recv_red_packet_title),
            TbadkCoreApplication.getInst().getResources().getString(R.string.sent_red_packet_title)};
    private static final int[] pageTypes = {2011, 2012};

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
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    public MyRedPacketAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // The fragments are built once here and returned again on every getItem call; getCount
        // follows this array's length.
        fragments = new Fragment[]{MyRedPacketFragment.newInstance(2), MyRedPacketFragment.newInstance(1)};
    }

}
