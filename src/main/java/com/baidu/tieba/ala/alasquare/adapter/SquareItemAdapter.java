package com.baidu.tieba.ala.alasquare.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.data.LiveThreadData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;
import com.baidu.tieba.card.BaseCard2;

/**
 * The items of one type of the square's two-column list; this base shows each in a live cell (a tap on
 * a live opens its room). The cells keep the play state the list gives them (the player is the host's).
 */
public class SquareItemAdapter extends TypeAdapter<LiveThreadData, ListViewHolderBase.ListViewHolderBaseItem> {
    protected final TbPageContext<?> mPageContext;
    protected boolean playing;
    protected boolean paused;
    protected int layoutMode;
    protected int willVisiblePosition = -1;

    public SquareItemAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext.getPageActivity(), type);
        mPageContext = pageContext;
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return new ListViewHolderBase.ListViewHolderBaseItem(SubLiveListAdapter.inflateCell(mPageContext, parent));
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, LiveThreadData data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        SubLiveListAdapter.bindCell(holder.getView(), data.threadData, thread -> SubLiveListAdapter.openLiveRoom(mPageContext.getPageActivity(), thread, "square_recommend", null));
        return holder.getView();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void onItemWillVisible(int position) {
        willVisiblePosition = position;
    }

    /** Keeps the card of a row. */
    protected static class CardHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public final BaseCard2<?> card;

        public CardHolder(BaseCard2<?> card) {
            super(card.getView());
            this.card = card;
        }
    }
}
