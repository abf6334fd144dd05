package com.baidu.tieba.ala.alasquare.subtablist.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tieba.ala.alasquare.subtablist.data.LiveRowData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;
import com.baidu.tieba.pluginAla.R;

/**
 * A row of two live cells; the distance of a live is shown under it when the row asks for it.
 */
public abstract class LiveRowAdapter extends TypeAdapter<LiveRowData, ListViewHolderBase.ListViewHolderBaseItem> {
    protected final TbPageContext<?> mPageContext;

    protected LiveRowAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext.getPageActivity(), type);
        mPageContext = pageContext;
    }

    protected abstract void onLiveClick(LiveRowData row, ThreadData live);

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        for (int i = 0; i < 2; i++) {
            row.addView(SubLiveListAdapter.inflateCell(mPageContext, row), new LinearLayout.LayoutParams(0, -2, 1));
        }
        return new ListViewHolderBase.ListViewHolderBaseItem(row);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, LiveRowData data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        LinearLayout row = (LinearLayout) holder.getView();
        bind(row.getChildAt(0), data, data.leftLive);
        bind(row.getChildAt(1), data, data.rightLive);
        return row;
    }

    private void bind(View cell, LiveRowData row, ThreadData live) {
        SubLiveListAdapter.bindCell(cell, live, thread -> onLiveClick(row, thread));
        TextView tag = (TextView) cell.findViewById(R.id.live_cell_tag);
        boolean showDistance = row.showDistance && live != null && live.getLiveInfo() != null;
        tag.setVisibility(showDistance ? View.VISIBLE : View.GONE);
        if (showDistance) {
            tag.setText(mPageContext.getResources().getString(R.string.square_sub_live_audience_distance, StringHelper.formatCount((long) (live.getLiveInfo().distance / 1000.0d))));
        }
    }
}
