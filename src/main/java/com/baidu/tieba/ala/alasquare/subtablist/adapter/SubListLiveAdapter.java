package com.baidu.tieba.ala.alasquare.subtablist.adapter;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.subtablist.data.LiveRowData;
import com.baidu.tieba.ala.alasquare.subtablist.view.SubTabSelectListener;

/**
 * The rows of a square sub list; a tap goes to the sub list's select listener with the row's tab.
 */
public class SubListLiveAdapter extends LiveRowAdapter {
    private SubTabSelectListener selectListener;
    private int from;
    private boolean showLabel;

    public SubListLiveAdapter(TbPageContext<?> pageContext) {
        this(pageContext, LiveRowData.TYPE);
    }

    protected SubListLiveAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext, type);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setSelectListener(SubTabSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    @Override
    protected void onLiveClick(LiveRowData row, ThreadData live) {
        if (selectListener != null) {
            selectListener.onLiveItemClick(row.tabId, row.tabName, live);
        }
    }
}
