/*
 * Turns thread items into ThreadLiveCard views for the forum list. createHolder builds each card
 * once and attaches the shared clickListener. fillCard runs on every bind and works in this order:
 * it sets the thread's floor position, sends a message carrying the thread, passes the page name,
 * forum name and forum data to the card, sets the data, and marks the thread as shown.
 * clickListener maps the id of the tapped view to a message id and sends the thread through the
 * page context. LiveCardThreadAdapter reuses this listener.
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
import com.baidu.tieba.ala.livecard.view.ThreadLiveCard;
import com.baidu.tieba.card.CardClickListener;
import com.baidu.tieba.card.ForumAware;
import com.baidu.tieba.frs.FrsCardHelper;
import com.baidu.tieba.frs.FrsTypeAdapter;
import com.baidu.tieba.page.PageNameSetter;
import com.baidu.tieba.page.PageSetter;

public class ThreadLiveCardAdapter extends FrsTypeAdapter<ThreadItemData, ThreadLiveCardAdapter.LiveCardHolder> implements PageNameSetter, ForumAware {
    private ThreadLiveCard liveCard;
    private String mForumName;
    private String pageName;
    /**
     * Package-private so LiveCardThreadAdapter can reuse it. Four view ids map to three messages,
     * because two ids share one message; a tap on any other view sends nothing.
     */
    CardClickListener<ThreadData> clickListener = new CardClickListener<ThreadData>() {
        @Override
        public void onCardClick(View view, ThreadData threadData) {
            CustomMessage customMessage = null;
            if (view.getId() == 2131690997) {
                customMessage = new CustomMessage(2921018);
            } else if (view.getId() == 2131695258 || view.getId() == 2131691655) {
                customMessage = new CustomMessage(2921016);
            } else if (view.getId() == 2131690511) {
                customMessage = new CustomMessage(2921019);
            }
            // Nothing is sent when there is no page context or when the view is not one of the
            // mapped views.
            if (customMessage != null && ThreadLiveCardAdapter.this.mPageContext != null) {
                customMessage.setData(threadData);
                ThreadLiveCardAdapter.this.mPageContext.sendMessage(customMessage);
            }
        }
    };

    public ThreadLiveCardAdapter(TbPageContext<?> tbPageContext, BdUniqueId pageId, BdUniqueId type) {
        super(tbPageContext, pageId, type);
    }

    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createHolder(viewGroup);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        return fillCard(position, convertView, parent, (ThreadItemData) data, (LiveCardHolder) holder);
    }

    /**
     * Returns null when there is no page context, and no card is built.
     */
    protected LiveCardHolder createHolder(ViewGroup viewGroup) {
        if (this.mPageContext == null) {
            return null;
        }
        // Each card gets the page id and the forum name current at build time; a later forum name
        // reaches it through fillCard.
        this.liveCard = new ThreadLiveCard(this.mPageContext, this.mPageId);
        this.liveCard.setForumName(this.mForumName);
        this.liveCard.setCardClickListener(this.clickListener);
        return new LiveCardHolder(this.liveCard);
    }

    protected View fillCard(int position, View convertView, ViewGroup parent, ThreadItemData item, LiveCardHolder liveCardHolder) {
        int topThreadSize;
        // A message is built and sent on every fill, so a card that scrolls back into view sends
        // it again.
        CustomMessage customMessage = new CustomMessage(2921017);
        // The position comes from item.position, not the adapter position. For example,
        // item.position 3 with one top thread gives 4 - 1 = 3.
        if (this.frsData != null) {
            topThreadSize = this.frsData.getTopThreadSize();
        } else {
            topThreadSize = 0;
        }
        // 1-based position, not counting the top threads
        item.threadData.floorPosition = (item.position + 1) - topThreadSize;
        customMessage.setData(item.threadData);
        this.mPageContext.sendMessage(customMessage);
        if (item != null) {
            // The page name is passed only to cards that implement PageSetter; other cards never
            // see it.
            if (liveCardHolder.card instanceof PageSetter) {
                ((PageSetter) liveCardHolder.card).setPage(this.pageName);
            }
            liveCardHolder.card.setForumName(this.mForumName);
            // The top and bottom parts both get the adapter's forum data as it is, including when
            // none has been set.
            FrsCardHelper.bindFrsData(liveCardHolder.card.getTopPart(), this.frsData);
            FrsCardHelper.bindFrsData(liveCardHolder.card.getBottomPart(), this.frsData);
            liveCardHolder.card.setData(item.threadData);
            // The thread is marked as shown only after the card has its data.
            item.threadData.markShown();
        }
        // Returns the holder's view; the convertView passed in is not used.
        return liveCardHolder.getView();
    }

    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    public void setSkinType(int skinType) {
    }

    /**
     * Stored here and handed to PageSetter cards on each fill.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Pairs a ThreadLiveCard with its root view, so the list can recycle the row and fillCard can
     * reach the card through the holder.
     */
    public static class LiveCardHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public ThreadLiveCard card;

        public LiveCardHolder(ThreadLiveCard card) {
            super(card.getView());
            this.card = card;
        }
    }
}
