/*
 * Pager adapter that builds the looping page list and caches one page holder per position. setData
 * copies the real list; when it has more than one item, it adds a copy of the first item at the
 * end and of the last at the front, then rebinds cached holders still in range. instantiateItem
 * inflates and binds a holder only once per position, and destroyItem leaves views in place.
 * refreshItem clears the new flag of records the listener reports as read, then binds.
 */
package com.baidu.tieba.ala.liveroom.activeView;

import android.support.v4.util.SimpleArrayMap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ala.data.AlaLiveActivityInfo;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * activityViewPager 管理
 */

public class AlaActiveBannerViewPagerAdapter extends PagerAdapter{
    /**
     * Holders are keyed by adapter position and persist across setData, which is why setData
     * rebinds the ones still in range.
     */
    private SimpleArrayMap<Integer, AlaActiveBannerItem> holders;
    private List<AlaLiveActivityInfo> mOriginDatas;
    private List<AlaLiveActivityInfo> mDatas = new ArrayList<>();
    private AlaActiveBannerListener listener;

    public AlaActiveBannerViewPagerAdapter() {
        holders = new SimpleArrayMap<>();
    }

    // with more than one item, the last item is prepended and the first appended for looping
    public void setData(List<AlaLiveActivityInfo> datas) {
        mOriginDatas = datas;
        mDatas = new ArrayList<>();
        ListUtils.addAll(mDatas, 0, datas);
        // Example: [A, B, C] becomes [C, A, B, C, A], which is five pages; a single item stays as
        // it is.
        if (datas.size() > 1) {
            mDatas.add(datas.get(0));
            mDatas.add(0, datas.get(datas.size() - 1));
        }
        for (int i = 0; i < holders.size(); i++) {
            int position = holders.keyAt(i);
            if (position < mDatas.size()) {
                refreshItem(position);
            }
        }
    }

    @Override
    public int getCount() {
        return ListUtils.getCount(mDatas);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AlaActiveBannerItem item = holders.get(position);
        if (item == null) {
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.ala_active_view_item, null);
            item = new AlaActiveBannerItem(rootView, position);
            holders.put(position, item);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view.getTag(R.id.ala_active_view_data), (Integer)view.getTag(R.id.ala_active_view_position));
                    }
                }
            });
            refreshItem(position);
            // The view is added only when the page is first created; a cached page is already in
            // the container and is just returned.
            container.addView(item.getRootView(), 0);
        }
        return item.getRootView();
    }

    public void refreshItem(int position) {
        AlaLiveActivityInfo info = mDatas.get(position);
        // Once read, the record's flag is cleared in place, so the badge stays hidden on later
        // binds of the same record.
        if (listener != null && info.is_new && listener.isRead(info.sequence_id)) {
            info.is_new = false;
        }
        AlaActiveBannerItem item = holders.get(position);
        if (item != null) {
            item.bind(info);
        }
    }

    public void setListener(AlaActiveBannerListener listener) {
        this.listener = listener;
    }
}
