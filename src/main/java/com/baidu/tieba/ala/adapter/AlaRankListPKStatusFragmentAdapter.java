/*
 * Supplies a fixed two-page ViewPager with the same structure as the rank-list pager adapter. Page
 * 0 is the guard rank list with key "guard", and page 1 is the challenge history with key
 * "challenge_history", for every fromType. The fragment list is typed as plain Fragment because
 * the two pages are different fragment classes. The fragment and tab-data lists are filled in
 * step, so findPositionByKey and getRankName can look up by index.
 */
package com.baidu.tieba.ala.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tieba.ala.data.RankTabData;
import com.baidu.tieba.ala.fragment.AlaChallengeHistoryListFragment;
import com.baidu.tieba.ala.fragment.AlaRankListFragment;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class AlaRankListPKStatusFragmentAdapter extends FragmentPagerAdapter {
    private BaseFragmentActivity activity;
    private ArrayList<Fragment> fragments;
    private boolean isLiveRoom;
    private ArrayList<RankTabData> mRankListData;

    public AlaRankListPKStatusFragmentAdapter(BaseFragmentActivity baseFragmentActivity, int fromType, long liveId, boolean isLiveRoom, String fromPage) {
        super(baseFragmentActivity.getSupportFragmentManager());
        this.activity = baseFragmentActivity;
        this.isLiveRoom = isLiveRoom;
        // isLiveRoom is set before this call because both fragments are created with it.
        initItems(fromType, liveId, fromPage);
    }

    private void initItems(int fromType, long liveId, String fromPage) {
        this.fragments = new ArrayList<>();
        this.mRankListData = new ArrayList<>();
        this.fragments.add(AlaRankListFragment.newInstance("guard", fromType, liveId, this.isLiveRoom, fromPage));
        RankTabData item = new RankTabData();
        item.title = this.activity.getString(R.string.ala_rank_list_name_defend);
        item.key = "guard";
        this.mRankListData.add(item);
        this.fragments.add(AlaChallengeHistoryListFragment.newInstance(fromType, fromPage, this.isLiveRoom));
        item = new RankTabData();
        item.title = this.activity.getString(R.string.ala_rank_list_name_history);
        item.key = "challenge_history";
        this.mRankListData.add(item);
    }

    /**
     * Linear scan over the two keys. "guard" gives 0, "challenge_history" gives 1, and anything
     * else, or a key StringUtils.isNull rejects, gives -1.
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
     * Returns the tab title, or null when the position is outside 0 to 1.
     */
    public String getRankName(int position) {
        if (this.mRankListData == null || position < 0 || position >= this.mRankListData.size()) {
            return null;
        }
        return ((RankTabData) this.mRankListData.get(position)).title;
    }
}
