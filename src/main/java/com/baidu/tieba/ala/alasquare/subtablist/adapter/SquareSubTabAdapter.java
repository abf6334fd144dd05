package com.baidu.tieba.ala.alasquare.subtablist.adapter;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.subtablist.data.LiveRowData;
import com.baidu.tieba.ala.alasquare.subtablist.listener.SubTabItemListener;

/**
 * Rows of two lives; a tap goes to the item listener.
 */
public class SquareSubTabAdapter extends LiveRowAdapter {
    private SubTabItemListener itemListener;

    public SquareSubTabAdapter(TbPageContext<?> pageContext) {
        super(pageContext, LiveRowData.TYPE);
    }

    public void setOnItemClickListener(SubTabItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected void onLiveClick(LiveRowData row, ThreadData live) {
        if (itemListener != null) {
            itemListener.onItemClick(live);
        }
    }
}
