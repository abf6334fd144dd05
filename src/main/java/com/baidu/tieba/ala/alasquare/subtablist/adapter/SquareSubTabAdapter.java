/*
 * Shows lives two to a row. Each row view is a horizontal pair of cells made by SubLiveListAdapter
 * and filled from a LiveRowData's left and right lives. A tap on a cell passes that cell's thread
 * to the item listener set on the adapter.
 */
package com.baidu.tieba.ala.alasquare.subtablist.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.data.SquareLiveData;
import com.baidu.tieba.ala.alasquare.subtablist.data.LiveRowData;
import com.baidu.tieba.ala.alasquare.subtablist.listener.SubTabItemListener;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;

/**
 * Rows of two live cells; a tap goes to the item listener.
 */
public class SquareSubTabAdapter extends TypeAdapter<LiveRowData, ListViewHolderBase.ListViewHolderBaseItem> {
    private final TbPageContext<?> mPageContext;
    private SubTabItemListener itemListener;

    public SquareSubTabAdapter(TbPageContext<?> pageContext) {
        // Rows reach this adapter by LiveRowData.TYPE, so rows of SECOND_TYPE need another
        // adapter.
        super(pageContext.getPageActivity(), LiveRowData.TYPE);
        mPageContext = pageContext;
    }

    public void setOnItemClickListener(SubTabItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        for (int i = 0; i < 2; i++) {
            // Width 0 with weight 1 splits the row into two equal halves. -2 is WRAP_CONTENT, so
            // the row's height follows the cells.
            row.addView(SubLiveListAdapter.inflateCell(mPageContext, row), new LinearLayout.LayoutParams(0, -2, 1));
        }
        return new ListViewHolderBase.ListViewHolderBaseItem(row);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, LiveRowData data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        LinearLayout row = (LinearLayout) holder.getView();
        // Children 0 and 1 are the two cells added in onCreateViewHolder, in that order.
        bind(row.getChildAt(0), data.leftLive);
        bind(row.getChildAt(1), data.rightLive);
        return row;
    }

    private void bind(View cell, SquareLiveData live) {
        // A missing live, such as the right cell of an odd last row, is bound as a null thread.
        // The listener field is read when a tap happens, so a listener set after binding still
        // gets taps.
        SubLiveListAdapter.bindCell(cell, live == null ? null : live.threadData, (ThreadData thread) -> {
            if (itemListener != null) {
                itemListener.onItemClick(thread);
            }
        });
    }
}
