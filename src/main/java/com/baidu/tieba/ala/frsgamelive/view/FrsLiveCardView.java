/*
 * Inflates one live cell and binds the thread of a FrsLiveCardData to it, with the event listener
 * as its click target. Binding reruns whenever the data or the listener changes, and does nothing
 * until data is set.
 */
package com.baidu.tieba.ala.frsgamelive.view;

import android.view.View;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.AlaLiveEventListener;
import com.baidu.tieba.ala.frsgamelive.data.FrsLiveCardData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;

/**
 * A live card of a forum's multi-column list; a tap goes to the event listener.
 */
public class FrsLiveCardView {
    protected final View rootView;
    private AlaLiveEventListener eventListener;
    private FrsLiveCardData data;

    public FrsLiveCardView(TbPageContext<?> pageContext) {
        rootView = SubLiveListAdapter.inflateCell(pageContext, null);
    }

    public void bindData(FrsLiveCardData data) {
        this.data = data;
        bind();
    }

    public void setEventListener(AlaLiveEventListener eventListener) {
        this.eventListener = eventListener;
        bind();
    }

    private void bind() {
        // Without data there is nothing to bind, so the listener may be set first and applied once
        // bindData runs.
        if (data != null) {
            SubLiveListAdapter.bindCell(rootView, data.threadData, eventListener);
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * Holds the card view alongside its root, so whoever owns the holder can call bindData and
     * setEventListener on it again.
     */
    public static class FrsLiveCardViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public FrsLiveCardView cardView;

        public FrsLiveCardViewHolder(FrsLiveCardView cardView) {
            super(cardView.getView());
            this.cardView = cardView;
        }
    }
}
