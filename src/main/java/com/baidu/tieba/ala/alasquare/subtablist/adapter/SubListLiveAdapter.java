/*
 * Fills the rows of a square sub list. Each holder wraps a SubListLiveRow, and every fill gives
 * that row the current select listener, its LiveRowData and the current skin. The protected
 * constructor lets a subclass serve another row type with the same rows.
 */
package com.baidu.tieba.ala.alasquare.subtablist.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.alasquare.subtablist.data.LiveRowData;
import com.baidu.tieba.ala.alasquare.subtablist.view.LiveRowHolder;
import com.baidu.tieba.ala.alasquare.subtablist.view.SubListLiveRow;
import com.baidu.tieba.ala.alasquare.subtablist.view.SubTabSelectListener;

/**
 * The rows of a square sub list (SubListLiveRow); a tap goes to the sub list's select listener.
 */
public class SubListLiveAdapter extends TypeAdapter<LiveRowData, LiveRowHolder> {
    private final TbPageContext<?> mPageContext;
    private SubTabSelectListener selectListener;
    private int from;
    private boolean showLabel;

    public SubListLiveAdapter(TbPageContext<?> pageContext) {
        this(pageContext, LiveRowData.TYPE);
    }

    /**
     * A subclass passes its own type id here, as SubListSecondAdapter does with SECOND_TYPE.
     */
    protected SubListLiveAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext.getPageActivity(), type);
        mPageContext = pageContext;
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
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        // showLabel is read only here, so setShowLabel must come before the list creates its
        // holders. Holders made earlier keep the old value.
        return new LiveRowHolder(new SubListLiveRow(mPageContext, showLabel));
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, LiveRowData data, LiveRowHolder holder) {
        // The listener is set on each fill, so a listener changed later reaches recycled rows once
        // they are bound again.
        holder.liveRow.setSelectListener(selectListener);
        holder.liveRow.bindData(data);
        // The skin comes from the app's current skin type on each fill, so rows bound after a skin
        // change match it.
        holder.liveRow.onChangeSkinType(mPageContext, TbadkCoreApplication.getInst().getSkinType());
        return holder.getView();
    }
}
