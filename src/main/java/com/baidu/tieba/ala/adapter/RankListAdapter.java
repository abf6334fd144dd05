package com.baidu.tieba.ala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.tieba.ala.data.RankListItemData;
import com.baidu.tieba.ala.view.RankListItemActions;
import com.baidu.tieba.ala.view.RankListItemView;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

/**
 * List adapter for rank list rows. Each row is driven by a RankListItemView kept as the view's
 * tag.
 */
public class RankListAdapter extends BaseAdapter {
    private RankListItemActions.Callback itemCallback;
    private String mFromPage;
    private ArrayList<RankListItemData> mRankListData;
    private Context mContext;

    public RankListAdapter(Context context, String fromPage) {
        this.mContext = context;
        this.mFromPage = fromPage;
    }

    /**
     * Replaces the rows with a copy of the given elements. A null list makes addAll throw after
     * the old rows have been cleared.
     */
    public void setData(ArrayList<RankListItemData> rankListData) {
        if (this.mRankListData == null) {
            this.mRankListData = new ArrayList();
        } else {
            this.mRankListData.clear();
        }
        this.mRankListData.addAll(rankListData);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.mRankListData == null ? 0 : this.mRankListData.size();
    }

    public Object getItem(int position) {
        // Only the list is null-checked: a position outside the data makes ArrayList.get throw.
        return this.mRankListData == null ? null : this.mRankListData.get(position);
    }

    /**
     * The callback reaches only rows inflated after this call, because rows already created keep
     * the callback they were built with. Set it before the list first draws.
     */
    public void setItemCallback(RankListItemActions.Callback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * Kept consistent with getCount: true exactly when getCount returns 0.
     */
    public boolean isEmpty() {
        return this.mRankListData == null || this.mRankListData.size() == 0;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RankListItemView rankListItemView;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_rank_list_item_view, null);
            rankListItemView = new RankListItemView(this.mContext, convertView, this.mFromPage);
            rankListItemView.setCallback(this.itemCallback);
            convertView.setTag(rankListItemView);
        } else {
            rankListItemView = (RankListItemView) convertView.getTag();
        }
        rankListItemView.bindData((RankListItemData) this.mRankListData.get(position), position);
        return convertView;
    }
}
