/*
 * Builds one concern row: a SubLiveListAdapter live cell stacked above a follow button. bindData
 * points the row at a ConcernItemData, fills the cell and sets the button text. Taps on the cell
 * or the button go to the ConcernItemClickListener with the bound data. A follow result broadcast
 * on 2001115 updates the bound data's isAttention and the text, so the row shows follows made
 * elsewhere.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.data.ConcernItemData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;
import com.baidu.tieba.pluginAla.R;

/**
 * A live of the concern list with its anchor's follow button; a follow result (2001115) for the anchor
 * turns the button over.
 */
public class ConcernItemView {
    private final LinearLayout rootView;
    private final View cell;
    private final TextView followButton;
    private ConcernItemClickListener listener;
    /**
     * The data bound last; click handlers and the broadcast listener read it at event time, so a
     * recycled row acts on its current live.
     */
    private ConcernItemData data;

    public ConcernItemView(TbPageContext<?> pageContext, ViewGroup parent) {
        rootView = new LinearLayout(pageContext.getPageActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        cell = SubLiveListAdapter.inflateCell(pageContext, rootView);
        rootView.addView(cell);
        followButton = new TextView(pageContext.getPageActivity());
        followButton.setId(R.id.tv_attention);
        followButton.setOnClickListener(v -> {
            if (listener != null && data != null) {
                listener.onAttentionClick(data);
            }
        });
        rootView.addView(followButton);
        pageContext.registerListener(new CustomMessageListener(2001115) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                UpdateAttentionMessage.AttentionData result = message instanceof UpdateAttentionMessage ? ((UpdateAttentionMessage) message).getData() : null;
                // Applies only a successful result whose target uid equals the bound thread's
                // author id; for example, a follow of uid 42 changes only rows whose author is 42.
                if (result != null && result.isSuccess && data != null && data.getThreadData().getAuthor() != null
                        && result.toUid != null && result.toUid.equals(data.getThreadData().getAuthor().getUserId())) {
                    data.isAttention = result.isAttention;
                    showFollowState();
                }
            }
        });
    }

    public void setItemClickListener(ConcernItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ConcernItemData data) {
        this.data = data;
        SubLiveListAdapter.bindCell(cell, data.getThreadData(), thread -> {
            if (listener != null) {
                // Passes this.data rather than the callback's thread, so the listener gets the
                // ConcernItemData along with its follow state.
                listener.onItemClick(this.data);
            }
        });
        showFollowState();
    }

    /**
     * Needs bindData first, since data is read here without a null check.
     */
    private void showFollowState() {
        followButton.setText(data.isAttention ? R.string.sqaure_recent_item_followed_tip : R.string.sqaure_recent_item_unfollow_tip);
    }

    public View getView() {
        return rootView;
    }
}
