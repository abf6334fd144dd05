/*
 * Shows a live thread as a forum list card. The top shows the anchor's name and avatar; the bottom
 * shows the cover, title and audience count. The constructor routes clicks on the card root, the
 * name, the avatar and the video container to the same onClick. onClick hands the tapped view and
 * the current thread to the card click listener. setData stores the thread before filling the
 * views, so clicks always report the most recently set thread.
 */
package com.baidu.tieba.ala.livecard.view;

import android.view.View;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.card.ForumAware;
import com.baidu.tieba.pluginAla.R;

/**
 * A live thread of the forum list: the anchor above, the live's cover and title below. A tap on the
 * card, on the anchor or on the cover goes to the card click listener with the view tapped.
 */
public class ThreadLiveCard extends BaseCard2<ThreadData> implements ForumAware {
    /**
     * Stored for subclasses; it is null when the card is built through FrsLiveThreadCard.
     */
    protected final BdUniqueId pageId;
    protected String forumName;
    protected ThreadData threadData;
    /**
     * Field initializers run after the super constructor returns, so these lookups rely on
     * getView() already holding the frs_ala_live_thread_card layout.
     */
    private final TextView userName = (TextView) getView().findViewById(R.id.card_home_page_normal_thread_user_name);
    private final TbImageView userHeader = (TbImageView) getView().findViewById(R.id.card_home_page_normal_thread_user_header);
    private final TbImageView cover = (TbImageView) getView().findViewById(R.id.live_card_cover);
    private final TextView title = (TextView) getView().findViewById(R.id.live_card_title);
    private final TextView audience = (TextView) getView().findViewById(R.id.live_card_audience);

    public ThreadLiveCard(TbPageContext<?> pageContext, BdUniqueId pageId) {
        super(pageContext);
        this.pageId = pageId;
        getView().setOnClickListener(this);
        userName.setOnClickListener(this);
        userHeader.setOnClickListener(this);
        getView().findViewById(R.id.video_container).setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.frs_ala_live_thread_card;
    }

    @Override
    public void setData(ThreadData threadData) {
        // The thread is stored before the null check, so setData(null) leaves the old text and
        // images shown while onClick ignores taps.
        this.threadData = threadData;
        if (threadData == null) {
            return;
        }
        userName.setText(threadData.getAuthor() == null ? null : threadData.getAuthor().getName_show());
        userHeader.startLoad(threadData.getAuthor() == null ? null : threadData.getAuthor().getPortrait(), 12, false);
        title.setText(threadData.getTitle());
        // A thread without live info shows an audience of 0, formatted by
        // StringHelper.formatCount.
        int count = threadData.getLiveInfo() == null ? 0 : threadData.getLiveInfo().audience_count;
        audience.setText(mContext.getString(R.string.square_audience_label, StringHelper.formatCount(count)));
        cover.startLoad(threadData.getLiveInfo() == null ? null : threadData.getLiveInfo().cover, 10, false);
    }

    public View getTopPart() {
        return getView().findViewById(R.id.live_card_top_part);
    }

    public View getBottomPart() {
        return getView().findViewById(R.id.video_container);
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped when no thread is bound or no listener is set; the tapped view lets the
        // listener tell an anchor tap from a cover tap.
        if (threadData != null && getCardClickListener() != null) {
            getCardClickListener().onCardClick(view, threadData);
        }
    }

    @Override
    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    @Override
    public void setSkinType(int skinType) {
    }
}
