package com.baidu.tieba.ala.alasquare.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.baidu.ala.data.AlaSquareTabInfo;
import com.baidu.ala.data.TabData;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tieba.ala.alasquare.recommend.AlaSquareRecommendFragment;
import com.baidu.tieba.ala.gamelist.mvc.LiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the square: the recommend page for the recommend tab (id -999), the tab's live list
 * for every other tab. The page shown is primary; the others are not.
 */
public class SquareMainFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<AlaSquareTabInfo> tabInfos = new ArrayList<>();
    private BaseFragment shown;
    private BaseFragment current;

    public SquareMainFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setTabInfos(List<AlaSquareTabInfo> infos) {
        tabInfos.clear();
        if (infos != null) {
            tabInfos.addAll(infos);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        AlaSquareTabInfo tab = tabInfos.get(position);
        if (tab.id == -999) {
            return new AlaSquareRecommendFragment();
        }
        return LiveFragment.newInstance(1, tab.id, tab.name, null, tab.bitmapWHRatio, tab.name, false);
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    /** The recommend page stays first whatever the tabs; the other pages are made again for the new tabs. */
    @Override
    public int getItemPosition(Object object) {
        return object instanceof AlaSquareRecommendFragment ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        shown = (BaseFragment) object;
    }

    /** Once the pages are in place, the page shown becomes primary and the one before it does not. */
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (shown != current) {
            if (current != null) {
                current.setPrimary(false);
            }
            current = shown;
            if (current != null) {
                current.setPrimary(true);
            }
        }
    }

    public void onPageChanged(int lastPosition, int position, TabData tabData) {
    }

    public BaseFragment getCurrentFragment() {
        return current;
    }

    public void pauseCurrent() {
        if (current != null) {
            current.setPrimary(false);
        }
    }

    public void resumeCurrent() {
        if (current != null) {
            current.setPrimary(true);
        }
    }

    public void onDestroy() {
        current = null;
        shown = null;
    }
}
