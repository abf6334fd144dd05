/*
 * Binds the empty-live placeholder rows of a forum list to LiveEmptyCard. Each new card gets the
 * adapter's shared click listener and the page id for its start-live action. Each fill passes the
 * forum name and the row's ThreadData to the card. A card click posts message 2921018 carrying the
 * clicked thread through the page context.
 */
package com.baidu.tieba.ala.livecard.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.data.ThreadItemData;
import com.baidu.tieba.ala.livecard.view.LiveEmptyCard;
import com.baidu.tieba.card.CardClickListener;
import com.baidu.tieba.card.ForumAware;
import com.baidu.tieba.frs.FrsTypeAdapter;

/**
 * Binds the placeholder of a live forum with no live (ThreadItemData of LIVE_EMPTY_TYPE) to
 * LiveEmptyCard; its start button sends the card's main click (2921018) with the thread.
 */
public class LiveEmptyCardAdapter extends FrsTypeAdapter<ThreadItemData, LiveEmptyCardAdapter.EmptyHolder> implements ForumAware {
    private String mForumName;
    /**
     * One listener is shared by every card this adapter creates; it only forwards the thread, so
     * it holds no per-row state.
     */
    private final CardClickListener<ThreadData> clickListener = new CardClickListener<ThreadData>() {
        @Override
        public void onCardClick(View view, ThreadData threadData) {
            CustomMessage customMessage = new CustomMessage(2921018);
            customMessage.setData(threadData);
            // Sent through the page context rather than the global MessageManager, so the message
            // is tied to this page.
            LiveEmptyCardAdapter.this.mPageContext.sendMessage(customMessage);
        }
    };

    public LiveEmptyCardAdapter(TbPageContext<?> tbPageContext, BdUniqueId pageId, BdUniqueId type) {
        super(tbPageContext, pageId, type);
    }

    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        LiveEmptyCard card = new LiveEmptyCard(this.mPageContext);
        card.setCardClickListener(this.clickListener);
        // The card receives the adapter's page id for its start-live action.
        card.setStartLiveListener(this.mPageId);
        return new EmptyHolder(card);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        LiveEmptyCard card = ((EmptyHolder) holder).card;
        card.setForumName(this.mForumName);
        // The row data must be a ThreadItemData; only its threadData reaches the card.
        card.setData(((ThreadItemData) data).threadData);
        return holder.getView();
    }

    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    public void setSkinType(int skinType) {
    }

    public static class EmptyHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public LiveEmptyCard card;

        public EmptyHolder(LiveEmptyCard card) {
            super(card.getView());
            this.card = card;
        }
    }
}
