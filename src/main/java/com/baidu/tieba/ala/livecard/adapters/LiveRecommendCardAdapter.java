/*
 * Supplies list cards for live-recommend threads (ThreadInfo rows) in a forum page list. The list
 * base gets a holder from onCreateViewHolder, which builds a LiveRecommendCardView wired to the
 * shared click listener. For each row it calls onFillViewHolder, which logs a stat and reports the
 * row through a page message, then binds the thread, forum name, page name and tag. Clicks on
 * parts of a card become page messages that carry the thread. Forum name and page name are read on
 * every fill, so values set later reach a card at its next fill.
 */
package com.baidu.tieba.ala.livecard.adapters;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.adp.widget.ListView.TypeListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadInfo;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.livecard.holders.LiveRecommendCardHolder;
import com.baidu.tieba.ala.livecard.views.LiveRecommendCardView;
import com.baidu.tieba.card.CardClickListener;
import com.baidu.tieba.card.SkinTypeAware;
import com.baidu.tieba.frs.FrsBaseAdapter;
import com.baidu.tieba.page.ForumPageInterface;
import com.baidu.tieba.page.PageSettable;

public class LiveRecommendCardAdapter extends FrsBaseAdapter<ThreadInfo, LiveRecommendCardHolder> implements ForumPageInterface, SkinTypeAware {
    /**
     * Holds only the most recently created card view; each holder keeps its own view.
     */
    private LiveRecommendCardView liveCardView;
    private String mForumName;
    private String pageName;
    /**
     * Picks a message id from the clicked child: the card root, the author name or avatar, or the
     * video area. A click on any other view, or with no page context, sends nothing.
     */
    private CardClickListener<ThreadInfo> clickListener = new CardClickListener<ThreadInfo>() {
        @Override
        public void onCardClick(View view, ThreadInfo threadInfo) {
            CustomMessage customMessage = null;
            if (view.getId() == R.id.layout_root) {
                customMessage = new CustomMessage(2921018);
            } else if (view.getId() == R.id.card_home_page_normal_thread_user_name || view.getId() == R.id.card_home_page_normal_thread_user_header) {
                customMessage = new CustomMessage(2921016);
            } else if (view.getId() == R.id.video_container) {
                customMessage = new CustomMessage(2921019);
            }
            if (customMessage != null && LiveRecommendCardAdapter.this.mPageContext != null) {
                customMessage.setData(threadInfo);
                LiveRecommendCardAdapter.this.mPageContext.sendMessage(customMessage);
            }
        }
    };

    /**
     * Returns null when no page context is set; see newViewHolder.
     */
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return newViewHolder(viewGroup);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem viewHolder) {
        // data must be a ThreadInfo and viewHolder a LiveRecommendCardHolder, or the casts throw.
        return fillCard(position, convertView, parent, (ThreadInfo) data, (LiveRecommendCardHolder) viewHolder);
    }

    public LiveRecommendCardAdapter(TbPageContext<?> tbPageContext, BdUniqueId pageId, BdUniqueId type) {
        super(tbPageContext, pageId, type);
    }

    @Override
    public void setPageContext(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super.setPageContext(tbPageContext, bdUniqueId);
    }

    protected LiveRecommendCardHolder newViewHolder(ViewGroup viewGroup) {
        if (this.mPageContext == null) {
            return null;
        }
        // The forum name is copied in now and again on every fill, so a later setForumName reaches
        // existing cards when they are next filled.
        this.liveCardView = new LiveRecommendCardView(this.mPageContext, this.mPageId);
        this.liveCardView.setPageId(this.mPageId);
        this.liveCardView.setForumName(this.mForumName);
        this.liveCardView.setCardClickListener(this.clickListener);
        return new LiveRecommendCardHolder(this.liveCardView);
    }

    protected View fillCard(int position, View convertView, ViewGroup parent, ThreadInfo threadInfo, LiveRecommendCardHolder liveRecommendCardHolder) {
        // Runs on every fill of a row, so a card scrolled back into view is logged and reported
        // again.
        TiebaStatic.log("c11842");
        // This message goes out before the null check, so it is sent even when threadInfo is null.
        CustomMessage customMessage = new CustomMessage(2921017);
        customMessage.setData(threadInfo);
        this.mPageContext.sendMessage(customMessage);
        if (threadInfo != null) {
            // The page name is passed on only to card views that implement PageSettable.
            if (liveRecommendCardHolder.cardView instanceof PageSettable) {
                ((PageSettable) liveRecommendCardHolder.cardView).setPage(this.pageName);
            }
            liveRecommendCardHolder.cardView.setForumName(this.mForumName);
            liveRecommendCardHolder.cardView.setFrsTag(getFrsTag());
            liveRecommendCardHolder.cardView.setThreadData(threadInfo);
            // The thread is marked only after its data is bound to the view.
            threadInfo.markAsShown();
        }
        // parent must be a TypeListView or this cast throws.
        this.listView = (TypeListView) parent;
        return liveRecommendCardHolder.getView();
    }

    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    /**
     * Does nothing for this card.
     */
    public void onIndexSelected(int index) {
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
