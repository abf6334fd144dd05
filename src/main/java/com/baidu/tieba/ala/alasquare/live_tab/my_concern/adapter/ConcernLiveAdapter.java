/*
 * Adapter for LiveTabConcernData rows: it creates a ConcernLiveItemView per holder, binds each
 * row's data on fill, and passes the click listener to the views. liveItemView holds only the view
 * created last, so setItemListener updates that view at once and createHolder applies the listener
 * to every view made afterwards.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabConcernData;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.ConcernItemClickListener;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.ConcernLiveHolder;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.view.ConcernLiveItemView;

public class ConcernLiveAdapter extends TypeAdapter<LiveTabConcernData, ConcernLiveHolder> {
    /**
     * Only the most recently created view; earlier views keep whatever listener they received when
     * they were created.
     */
    private ConcernLiveItemView liveItemView;
    private ConcernItemClickListener itemListener;
    private TbPageContext mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, LiveTabConcernData data, ConcernLiveHolder holder) {
        return fillItemView(position, convertView, parent, (LiveTabConcernData) data, (ConcernLiveHolder) holder);
    }

    public ConcernLiveAdapter(TbPageContext context) {
        super(context.getPageActivity(), LiveTabConcernData.TYPE);
        this.mPageContext = context;
    }

    protected ConcernLiveHolder createHolder(ViewGroup parent) {
        this.liveItemView = new ConcernLiveItemView(this.mPageContext, parent);
        // Views created before setItemListener has run get no listener from this step.
        if (this.itemListener != null) {
            this.liveItemView.setItemClickListener(this.itemListener);
        }
        return new ConcernLiveHolder(this.liveItemView);
    }

    protected View fillItemView(int position, View convertView, ViewGroup parent, LiveTabConcernData data, ConcernLiveHolder holder) {
        // A null holder returns a null view without binding any data.
        if (holder == null) {
            return null;
        }
        // Rebinds on every fill, so a recycled holder shows the current row's data.
        holder.liveItemView.bindData(data);
        return holder.getView();
    }

    public void setItemListener(ConcernItemClickListener listener) {
        this.itemListener = listener;
        // Reaches only the last created view; other existing views are not updated.
        if (this.liveItemView != null) {
            this.liveItemView.setItemClickListener(this.itemListener);
        }
    }
}
