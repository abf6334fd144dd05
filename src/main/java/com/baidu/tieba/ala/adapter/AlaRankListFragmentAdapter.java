/*
 * Supplies the pages of a rank-list ViewPager. initItems fills two lists in step, fragments and
 * tab data holding a title and a key, so index i in each describes the same tab. fromType 1 gives
 * three tabs: charm, flower, and then rise_level_day when canHighSalary is true or pk otherwise.
 * fromType 2 gives game and hot. Any other fromType leaves both lists empty, so getCount is 0.
 * findPositionByKey turns a key into a page index, and getRankName turns an index into the tab
 * title.
 */
package com.baidu.tieba.ala.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tieba.ala.data.RankTabData;
import com.baidu.tieba.ala.fragment.AlaRankListFragment;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class AlaRankListFragmentAdapter extends FragmentPagerAdapter {
    private BaseFragmentActivity activity;
    private ArrayList<AlaRankListFragment> fragments;
    private boolean isLiveRoom;
    private ArrayList<RankTabData> mRankListData;

    /**
     * isLiveRoom is stored before initItems runs because every fragment built there reads it.
     */
    public AlaRankListFragmentAdapter(BaseFragmentActivity baseFragmentActivity, int fromType, long liveId, boolean isLiveRoom, String fromPage, boolean canHighSalary) {
        super(baseFragmentActivity.getSupportFragmentManager());
        this.activity = baseFragmentActivity;
        this.isLiveRoom = isLiveRoom;
        initItems(fromType, liveId, fromPage, canHighSalary);
    }

    private void initItems(int fromType, long liveId, String fromPage, boolean canHighSalary) {
        this.fragments = new ArrayList<>();
        this.mRankListData = new ArrayList<>();
        RankTabData item;
        // Example: fromType 1 with canHighSalary false gives the keys charm, flower and pk at
        // positions 0, 1 and 2. With canHighSalary true, position 2 is rise_level_day.
        if (fromType == 1) {
            this.fragments.add(AlaRankListFragment.newInstance("charm", fromType, liveId, this.isLiveRoom, fromPage));
            item = new RankTabData();
            item.title = this.activity.getString(R.string.ala_rank_list_name_charm);
            item.key = "charm";
            this.mRankListData.add(item);
            this.fragments.add(AlaRankListFragment.newInstance("flower", fromType, liveId, this.isLiveRoom, fromPage));
            item = new RankTabData();
            item.title = this.activity.getString(R.string.ala_rank_list_name_flower);
            item.key = "flower";
            this.mRankListData.add(item);
            if (canHighSalary) {
                this.fragments.add(AlaRankListFragment.newInstance("rise_level_day", fromType, liveId, this.isLiveRoom, fromPage));
                item = new RankTabData();
                item.title = this.activity.getString(R.string.ala_rank_list_name_rise_level);
                item.key = "rise_level_day";
                this.mRankListData.add(item);
            } else {
                this.fragments.add(AlaRankListFragment.newInstance("pk", fromType, liveId, this.isLiveRoom, fromPage));
                item = new RankTabData();
                item.title = this.activity.getString(R.string.ala_rank_list_name_pk);
                item.key = "pk";
                this.mRankListData.add(item);
            }
        } else if (fromType == 2) {
            this.fragments.add(AlaRankListFragment.newInstance("game", fromType, liveId, this.isLiveRoom, fromPage));
            item = new RankTabData();
            item.title = this.activity.getString(R.string.ala_rank_list_name_game);
            item.key = "game";
            this.mRankListData.add(item);
            this.fragments.add(AlaRankListFragment.newInstance("hot", fromType, liveId, this.isLiveRoom, fromPage));
            item = new RankTabData();
            item.title = this.activity.getString(R.string.ala_rank_list_name_hot);
            item.key = "hot";
            this.mRankListData.add(item);
        }
    }

    /**
     * Scans the tab data in order and returns the first index whose key equals the argument. It
     * returns -1 when the key is reported null by StringUtils.isNull or when no tab matches. For
     * fromType 1 without high salary, "pk" gives 2, and "hot" gives -1 because that tab exists
     * only for fromType 2.
     */
    public int findPositionByKey(String key) {
        if (this.fragments == null || StringUtils.isNull(key)) {
            return -1;
        }
        for (int i = 0; i < this.mRankListData.size(); i++) {
            if (key.equals(((RankTabData) this.mRankListData.get(i)).key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the fragment built in initItems, so the pager gets the same instance on every call
     * for a position. An out-of-range position throws.
     */
    public Fragment getItem(int position) {
        if (this.fragments == null) {
            return null;
        }
        return (Fragment) this.fragments.get(position);
    }

    public int getCount() {
        return this.fragments != null ? this.fragments.size() : 0;
    }

    /**
     * Unlike getItem, this checks bounds and returns null for a position outside the tab list.
     */
    public String getRankName(int position) {
        if (this.mRankListData == null || position < 0 || position >= this.mRankListData.size()) {
            return null;
        }
        return ((RankTabData) this.mRankListData.get(position)).title;
    }
}
