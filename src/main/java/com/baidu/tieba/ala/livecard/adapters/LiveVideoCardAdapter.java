/*
 * Supplies list cards for live video threads, using its own holder type that wraps a
 * LiveVideoCardView. Holder creation builds the view with the page id and wires the shared click
 * listener. Each fill reports the row through a page message, passes the page name and forum name
 * in, sets up the header and content views with the page tag, then binds the thread. Clicks on the
 * card root, the author's name, avatar or pendant avatar, or the video area become page messages
 * that carry the thread.
 */
package com.baidu.tieba.ala.livecard.adapters;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadInfo;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.livecard.views.LiveVideoCardView;
import com.baidu.tieba.card.CardClickListener;
import com.baidu.tieba.card.SkinTypeAware;
import com.baidu.tieba.frs.FrsBaseAdapter;
import com.baidu.tieba.frs.FrsViewHelper;
import com.baidu.tieba.page.ForumPageInterface;
import com.baidu.tieba.page.PageSettable;

public class LiveVideoCardAdapter extends FrsBaseAdapter<ThreadInfo, LiveVideoCardAdapter.LiveVideoCardHolder> implements ForumPageInterface, SkinTypeAware {
    /**
     * Holds only the most recently created view; each holder keeps its own.
     */
    private LiveVideoCardView liveCardView;
    private String mForumName;
    private String pageName;
    /**
     * The pendant avatar maps to the same message as the author name and avatar. Views with any
     * other id, or a click with no page context, send nothing.
     */
    private CardClickListener<ThreadInfo> clickListener = new CardClickListener<ThreadInfo>() {
        @Override
        public void onCardClick(View view, ThreadInfo threadInfo) {
            CustomMessage customMessage = null;
            if (view.getId() == R.id.layout_root) {
                customMessage = new CustomMessage(2921018);
            } else if (view.getId() == R.id.card_home_page_normal_thread_user_name || view.getId() == R.id.card_home_page_normal_thread_user_header || view.getId() == R.id.card_frs_ala_video_user_pendant_head_view) {
                customMessage = new CustomMessage(2921016);
            } else if (view.getId() == R.id.video_container) {
                customMessage = new CustomMessage(2921019);
            }
            if (customMessage != null && LiveVideoCardAdapter.this.mPageContext != null) {
                customMessage.setData(threadInfo);
                LiveVideoCardAdapter.this.mPageContext.sendMessage(customMessage);
            }
        }
    };

    /**
     * Returns null when no page context is set.
     */
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return newViewHolder(viewGroup);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem viewHolder) {
        // data must be a ThreadInfo and viewHolder a LiveVideoCardHolder, or the casts throw.
        return fillCard(position, convertView, parent, (ThreadInfo) data, (LiveVideoCardHolder) viewHolder);
    }

    public LiveVideoCardAdapter(TbPageContext<?> tbPageContext, BdUniqueId pageId, BdUniqueId type) {
        super(tbPageContext, pageId, type);
    }

    protected LiveVideoCardHolder newViewHolder(ViewGroup viewGroup) {
        if (this.mPageContext == null) {
            return null;
        }
        this.liveCardView = new LiveVideoCardView(this.mPageContext, this.mPageId);
        this.liveCardView.setForumName(this.mForumName);
        this.liveCardView.setCardClickListener(this.clickListener);
        return new LiveVideoCardHolder(this.liveCardView);
    }

    protected View fillCard(int position, View convertView, ViewGroup parent, ThreadInfo threadInfo, LiveVideoCardHolder liveVideoCardHolder) {
        // Sent on every fill and before the null check, so a null thread is reported too.
        CustomMessage customMessage = new CustomMessage(2921017);
        customMessage.setData(threadInfo);
        this.mPageContext.sendMessage(customMessage);
        if (threadInfo != null) {
            if (liveVideoCardHolder.liveCardView instanceof PageSettable) {
                ((PageSettable) liveVideoCardHolder.liveCardView).setPage(this.pageName);
            }
            liveVideoCardHolder.liveCardView.setForumName(this.mForumName);
            // The header and content views each get the adapter's page tag before the thread is
            // bound.
            FrsViewHelper.setupView(liveVideoCardHolder.liveCardView.getHeaderView(), this.pageTag);
            FrsViewHelper.setupView(liveVideoCardHolder.liveCardView.getContentView(), this.pageTag);
            liveVideoCardHolder.liveCardView.setThreadData(threadInfo);
            // The thread is marked only after binding.
            threadInfo.markAsShown();
        }
        // Returns the holder's root view, not convertView.
        return liveVideoCardHolder.getView();
    }

    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    public void onIndexSelected(int index) {
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Keeps the card view so that fill can reach its header, content and binding methods; the base
     * holder gets the view's root.
     */
    public static class LiveVideoCardHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public LiveVideoCardView liveCardView;

        public LiveVideoCardHolder(LiveVideoCardView liveVideoCardView) {
            super(liveVideoCardView.getView());
            this.liveCardView = liveVideoCardView;
        }
    }
}
