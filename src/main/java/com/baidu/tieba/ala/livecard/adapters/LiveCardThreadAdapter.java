/*
 * Turns live thread data from the forum list into FrsLiveThreadCard views, one card per recycled
 * list row. createCardHolder builds the card and its holder once per row, gives it the current
 * forum name, and borrows the click listener from a new ThreadLiveCardAdapter. fillCard is then
 * called each time the row is bound: it runs the base fill first, then sets the card's position,
 * forum name and data.
 */
package com.baidu.tieba.ala.livecard.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.livecard.holder.FrsLiveThreadHolder;
import com.baidu.tieba.ala.livecard.view.FrsLiveThreadCard;
import com.baidu.tieba.card.ForumAware;
import com.baidu.tieba.frs.FrsTypeAdapter;
import com.baidu.tieba.tbadkCore.FrsLiveThreadData;

public class LiveCardThreadAdapter extends FrsTypeAdapter<FrsLiveThreadData, FrsLiveThreadHolder> implements ForumAware {
    /**
     * Holds only the card most recently built by createCardHolder; each holder keeps its own
     * reference to its card.
     */
    private FrsLiveThreadCard threadCard;
    private String mForumName;

    public LiveCardThreadAdapter(TbPageContext<?> tbPageContext, BdUniqueId pageId, BdUniqueId type) {
        super(tbPageContext, pageId, type);
    }

    /**
     * The name is read when a card is built and again on every fill, so a name set after cards
     * exist still reaches them at their next fill.
     */
    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    public void setSkinType(int skinType) {
    }

    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createCardHolder(viewGroup);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        return fillCard(position, convertView, parent, (FrsLiveThreadData) data, (FrsLiveThreadHolder) holder);
    }

    /**
     * Returns null when there is no page context, and no card is built.
     */
    protected FrsLiveThreadHolder createCardHolder(ViewGroup viewGroup) {
        if (this.mPageContext == null) {
            return null;
        }
        this.threadCard = new FrsLiveThreadCard(this.mPageContext);
        this.threadCard.setForumName(this.mForumName);
        // A tap sends the forum list's card message of the view tapped, as the other live threads' cards do.
        this.threadCard.setCardClickListener(new ThreadLiveCardAdapter(this.mPageContext, this.mPageId, getType()).clickListener);
        return new FrsLiveThreadHolder(this.threadCard);
    }

    protected View fillCard(int position, View convertView, ViewGroup parent, FrsLiveThreadData data, FrsLiveThreadHolder holder) {
        // The base class fill runs before the card is touched, whether or not data is null.
        super.onFillViewHolder(position, convertView, parent, data, holder);
        if (data != null) {
            // With position 5 and two top threads, cardPosition is 6 - 2 = 4. Without frsData, no
            // top threads are subtracted.
            int topThreadSize = this.frsData != null ? this.frsData.getTopThreadSize() : 0;
            // 1-based position, not counting the top threads
            holder.card.cardPosition = (position + 1) - topThreadSize;
            holder.card.setForumName(this.mForumName);
            holder.card.setData(data);
        }
        // Returns the convertView that was passed in, not the holder's own view.
        return convertView;
    }
}
