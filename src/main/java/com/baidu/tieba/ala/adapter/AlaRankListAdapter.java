/*
 * Turns a list of rank users into rows for an Android list view. setData copies the given entries
 * into an internal list and refreshes the view, and getCount, getItem and isEmpty report on that
 * copy. getView inflates a row only when no recycled view is given, wraps it in an
 * AlaRankListItemView and stores that as the tag, then rebinds it for each position. The click
 * listener reaches a row only when the row is first inflated, so setOnItemClickListener has to be
 * called before rows are built.
 */
package com.baidu.tieba.ala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.tieba.ala.data.AlaRankUserData;
import com.baidu.tieba.ala.view.AlaRankListItemView;
import com.baidu.tieba.ala.view.AlaRankListView;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

/**
 * List adapter for rank list rows. Each row is driven by an AlaRankListItemView kept as the
 * view's tag.
 */
public class AlaRankListAdapter extends BaseAdapter {
    private AlaRankListView.OnRankItemClickListener itemCallback;
    private String mFromPage;
    private ArrayList<AlaRankUserData> mRankListData;
    private Context mContext;

    public AlaRankListAdapter(Context context, String fromPage) {
        this.mContext = context;
        this.mFromPage = fromPage;
    }

    /**
     * The internal list is created on the first call and cleared and reused after that, so the
     * caller's list is copied, not kept. Later changes to the caller's list show up only after
     * another setData call.
     */
    public void setData(ArrayList<AlaRankUserData> rankListData) {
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

    /**
     * Returns null only before the first setData. An index out of range throws from ArrayList.get.
     */
    public Object getItem(int position) {
        return this.mRankListData == null ? null : this.mRankListData.get(position);
    }

    public void setOnItemClickListener(AlaRankListView.OnRankItemClickListener itemCallback) {
        this.itemCallback = itemCallback;
    }

    public boolean isEmpty() {
        return this.mRankListData == null || this.mRankListData.size() == 0;
    }

    /**
     * The row position doubles as its id, so ids are not stable across setData calls.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AlaRankListItemView rankListItemView;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_rank_list_item_view, null);
            rankListItemView = new AlaRankListItemView(this.mContext, convertView, this.mFromPage);
            rankListItemView.setOnItemClickListener(this.itemCallback);
            convertView.setTag(rankListItemView);
        } else {
            rankListItemView = (AlaRankListItemView) convertView.getTag();
        }
        // Reads the list directly with no null check. This relies on getCount returning 0 before
        // setData, so the list never asks for a row that early.
        rankListItemView.bindData((AlaRankUserData) this.mRankListData.get(position), position);
        return convertView;
    }
}
