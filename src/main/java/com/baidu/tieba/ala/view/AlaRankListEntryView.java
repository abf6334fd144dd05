/*
 * Construction builds a hidden entry, registers a listener for 1021069 replies, then calls
 * updateLiveData to send the first request. The listener binds the reply's first two rankTags to
 * firstItem and secondItem and shows the root. A tap on an item calls openRankList with the
 * parameters stored by the last updateLiveData. The listener and every request carry the same
 * mTag, which is also used to drop pending requests. destory must be called to unregister the
 * listener from the global MessageManager.
 */
package com.baidu.tieba.ala.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.atomdata.AlaRankListActivityConfig;
import com.baidu.ala.ranklist.AlaRankListEntryParams;
import com.baidu.ala.ranklist.IAlaRankListEntryItemView;
import com.baidu.ala.ranklist.IAlaRankListEntryView;
import com.baidu.tieba.ala.message.AlaGetRankListEntryResposeMessage;
import com.baidu.tieba.pluginAla.R;

/**
 * The rank list entry of the live room and the person card: the user's tag on the first two rank
 * lists of the reply to HTTP 1021069. Tapping a list opens the rank list screen on that list. The
 * entry stays hidden until a reply brings tags.
 */
public class AlaRankListEntryView implements IAlaRankListEntryView {
    private final Context mContext;
    private final View mRootView;
    private final EntryItem firstItem;
    private final EntryItem secondItem;
    /**
     * One id per instance, set on the listener and on every request, so pending requests of this
     * entry can be removed as a group.
     */
    private final BdUniqueId mTag = BdUniqueId.gen();
    /**
     * mLiveType, mUserId and mPortrait hold the last params given to updateLiveData; openRankList
     * reads them when an item is tapped.
     */
    private int mLiveType;
    private long mUserId;
    private String mPortrait;
    /**
     * Called after the rank list screen has been asked to open, with mRootView as the clicked
     * view.
     */
    private View.OnClickListener clickOutListener;

    private final HttpMessageListener entryListener = new HttpMessageListener(1021069) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (!(responsedMessage instanceof AlaGetRankListEntryResposeMessage)) {
                return;
            }
            AlaGetRankListEntryResposeMessage message = (AlaGetRankListEntryResposeMessage) responsedMessage;
            // A non-200 status, a nonzero error or no tags hides the whole root; the items keep
            // whatever an earlier reply bound to them.
            if (message.getStatusCode() != 200 || message.getError() != 0 || message.rankTags.isEmpty()) {
                mRootView.setVisibility(View.GONE);
                return;
            }
            firstItem.bind(message.rankTags.get(0));
            // With a single tag the second item is bound to null and hides itself; tags beyond the
            // second are ignored.
            secondItem.bind(message.rankTags.size() > 1 ? message.rankTags.get(1) : null);
            mRootView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * One list of the entry: its name and the user's tag on it.
     */
    private class EntryItem implements IAlaRankListEntryItemView {
        private final View rootView;
        private final TextView nameView;
        private final TextView levelView;
        /**
         * Set only by bind and passed as it stands to openRankList on a tap.
         */
        private String rankType;

        EntryItem(View rootView) {
            this.rootView = rootView;
            nameView = (TextView) rootView.findViewById(R.id.ala_rank_list_entry_name);
            levelView = (TextView) rootView.findViewById(R.id.ala_rank_list_entry_level);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRankList(rankType);
                }
            });
        }

        /**
         * A null tag hides just this item, leaving rankType and the texts from the last bind.
         */
        void bind(AlaGetRankListEntryResposeMessage.RankTag tag) {
            if (tag == null) {
                rootView.setVisibility(View.GONE);
                return;
            }
            rankType = tag.rankType;
            nameView.setText(getRankName(tag.rankType));
            levelView.setText(tag.rankTag);
            rootView.setVisibility(View.VISIBLE);
        }

        @Override
        public TextView getRankLevelView() {
            return levelView;
        }

        @Override
        public TextView getRankNameView() {
            return nameView;
        }

        @Override
        public View getRankItemRootView() {
            return rootView;
        }
    }

    public AlaRankListEntryView(Context context, int liveType, long userId, boolean isHost, String portrait) {
        mContext = context;
        // Inflated with no parent, so the caller must add getRankListEntryView to its own layout.
        mRootView = LayoutInflater.from(context).inflate(R.layout.ala_rank_list_entry_view, null);
        mRootView.setVisibility(View.GONE);
        firstItem = new EntryItem(mRootView.findViewById(R.id.ala_rank_list_entry_first));
        secondItem = new EntryItem(mRootView.findViewById(R.id.ala_rank_list_entry_second));
        entryListener.setTag(mTag);
        entryListener.setSelfListener(true);
        // The listener is registered before updateLiveData sends the first request.
        MessageManager.getInstance().registerListener(entryListener);
        updateLiveData(new AlaRankListEntryParams(liveType, userId, isHost, portrait));
    }

    /**
     * Maps the six known rank types to string resources; any other value is shown as it stands,
     * and null yields null text.
     */
    private String getRankName(String rankType) {
        if ("charm".equals(rankType)) {
            return mContext.getString(R.string.ala_rank_list_name_charm);
        } else if ("flower".equals(rankType)) {
            return mContext.getString(R.string.ala_rank_list_name_flower);
        } else if ("rise_level_day".equals(rankType)) {
            return mContext.getString(R.string.ala_rank_list_name_rise_level);
        } else if ("pk".equals(rankType)) {
            return mContext.getString(R.string.ala_rank_list_name_pk);
        } else if ("game".equals(rankType)) {
            return mContext.getString(R.string.ala_rank_list_name_game);
        } else if ("hot".equals(rankType)) {
            return mContext.getString(R.string.ala_rank_list_name_hot);
        }
        return rankType;
    }

    private void openRankList(String rankType) {
        AlaRankListActivityConfig config = new AlaRankListActivityConfig(mContext, mLiveType, mUserId, rankType, 0, true, mPortrait, false);
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
        if (clickOutListener != null) {
            clickOutListener.onClick(mRootView);
        }
    }

    /**
     * Asks for the tags of the user of the params.
     */
    @Override
    public void updateLiveData(AlaRankListEntryParams params) {
        // Null params keep the old user and leave any pending request in place.
        if (params == null) {
            return;
        }
        mLiveType = params.liveType;
        mUserId = params.userId;
        mPortrait = params.portrait;
        // Removing first means a request still pending for the previous user is dropped before the
        // new one is sent.
        MessageManager.getInstance().removeMessage(mTag);
        HttpMessage message = new HttpMessage(1021069);
        message.addParam("user_id", mUserId);
        message.addParam("live_type", mLiveType);
        message.setTag(mTag);
        MessageManager.getInstance().sendMessage(message);
    }

    @Override
    public View getRankListEntryView() {
        return mRootView;
    }

    @Override
    public void setOnClickOutListener(View.OnClickListener listener) {
        clickOutListener = listener;
    }

    @Override
    public IAlaRankListEntryItemView getFirstRankListView() {
        return firstItem;
    }

    @Override
    public IAlaRankListEntryItemView getSecondRankListView() {
        return secondItem;
    }

    /**
     * Leaving the room drops a reply still under way and hides the entry until the next room's.
     */
    @Override
    public void onQuitLiveRoom() {
        // Unlike destory this keeps the listener registered, so a later updateLiveData can reuse
        // the same view.
        MessageManager.getInstance().removeMessage(mTag);
        mRootView.setVisibility(View.GONE);
    }

    @Override
    public void destory() {
        MessageManager.getInstance().removeMessage(mTag);
        MessageManager.getInstance().unRegisterListener(entryListener);
    }
}
