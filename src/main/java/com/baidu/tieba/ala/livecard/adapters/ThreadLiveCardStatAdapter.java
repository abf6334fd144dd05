/*
 * Does the same job as ThreadLiveCardAdapter, but with ThreadLiveStatCard views, and adds
 * statistics. Each fill logs a statistics event and sends a message carrying the thread. It then
 * passes the page name, forum name, card type and data to the card, marks the thread as shown, and
 * records the parent as the adapter's list view. The floor position here comes from the adapter
 * position rather than from the item. The private clickListener maps view ids to messages in the
 * same way as ThreadLiveCardAdapter's listener.
 */
package com.baidu.tieba.ala.livecard.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.data.ThreadItemData;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.ala.livecard.holder.ThreadLiveStatHolder;
import com.baidu.tieba.ala.livecard.view.ThreadLiveStatCard;
import com.baidu.tieba.card.CardClickListener;
import com.baidu.tieba.card.ForumAware;
import com.baidu.tieba.frs.FrsTypeAdapter;
import com.baidu.tieba.page.PageNameSetter;
import com.baidu.tieba.page.PageSetter;

public class ThreadLiveCardStatAdapter extends FrsTypeAdapter<ThreadItemData, ThreadLiveStatHolder> implements PageNameSetter, ForumAware {
    private ThreadLiveStatCard liveCard;
    private String mForumName;
    private String pageName;
    /**
     * Four view ids map to three messages, because two ids share one message; any other view sends
     * nothing, and so does a missing page context.
     */
    private CardClickListener<ThreadData> clickListener = new CardClickListener<ThreadData>() {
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
            if (customMessage != null && ThreadLiveCardStatAdapter.this.mPageContext != null) {
                customMessage.setData(threadData);
                ThreadLiveCardStatAdapter.this.mPageContext.sendMessage(customMessage);
            }
        }
    };

    public ThreadLiveCardStatAdapter(TbPageContext<?> tbPageContext, BdUniqueId pageId, BdUniqueId type) {
        super(tbPageContext, pageId, type);
    }

    /**
     * Adds nothing beyond the base class binding.
     */
    @Override
    public void bindPageContext(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super.bindPageContext(tbPageContext, bdUniqueId);
    }

    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createHolder(viewGroup);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        return fillCard(position, convertView, parent, (ThreadItemData) data, (ThreadLiveStatHolder) holder);
    }

    /**
     * Returns null when there is no page context, and no card is built.
     */
    protected ThreadLiveStatHolder createHolder(ViewGroup viewGroup) {
        if (this.mPageContext == null) {
            return null;
        }
        this.liveCard = new ThreadLiveStatCard(this.mPageContext, this.mPageId);
        // The page id reaches the card twice: once through the constructor and once through
        // setPageId.
        this.liveCard.setPageId(this.mPageId);
        this.liveCard.setForumName(this.mForumName);
        this.liveCard.setCardClickListener(this.clickListener);
        return new ThreadLiveStatHolder(this.liveCard);
    }

    protected View fillCard(int position, View convertView, ViewGroup parent, ThreadItemData item, ThreadLiveStatHolder holder) {
        int topThreadSize;
        // Logged on every fill, not once per thread, so rebinding the same row logs it again.
        TiebaStatic.log("c11842");
        // This message goes out before the card is bound, on every fill.
        CustomMessage customMessage = new CustomMessage(2921017);
        // Here the position comes from the adapter index. For example, position 4 with two top
        // threads gives 5 - 2 = 3.
        if (this.frsData != null) {
            topThreadSize = this.frsData.getTopThreadSize();
        } else {
            topThreadSize = 0;
        }
        // 1-based position, not counting the top threads
        item.threadData.floorPosition = (position + 1) - topThreadSize;
        customMessage.setData(item.threadData);
        this.mPageContext.sendMessage(customMessage);
        if (item != null) {
            // Only cards that implement PageSetter receive the page name.
            if (holder.card instanceof PageSetter) {
                ((PageSetter) holder.card).setPage(this.pageName);
            }
            holder.card.setForumName(this.mForumName);
            // The adapter's own card type is handed to the card on each fill.
            holder.card.setCardType(getCardType());
            holder.card.setData(item.threadData);
            item.threadData.markShown();
        }
        // The parent passed in must be a BdTypeListView, or this cast throws ClassCastException.
        this.parentListView = (BdTypeListView) parent;
        // Returns the holder's view; the convertView passed in is not used, and parentListView has
        // been overwritten by this latest parent.
        return holder.getView();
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
}
