/*
 * Loads a game forum's live threads page by page over HTTP command 1021064 and shows them as
 * cards. load sends a request tagged with this fragment's unique id, and the listener from
 * onCreate passes only matching replies to onLivesLoaded. onLivesLoaded merges the page and
 * rebuilds all cards. Sort changes and pull-to-refresh ask for page 1; reaching the bottom asks
 * for pn + 1 while the last reply reported more and no scroll load is pending.
 */
package com.baidu.tieba.ala.gamefrslivelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.frsgamelive.data.FrsLiveCardData;
import com.baidu.tieba.ala.frsgamelive.message.AlaGameFrsLiveThreadsRespMessage;
import com.baidu.tieba.ala.frsgamelive.mvc.FrsGameLiveMultiColumnView;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A game forum's live threads (1021064) in two columns, sorted hot or new, paged on scroll; when the
 * forum has none, the recommended lives under the recommend header. A tap opens the room.
 */
public class FrsGameLiveFragment extends BaseFragment {
    private FrsGameLiveMultiColumnView listView;
    private final List<ThreadData> lives = new ArrayList<>();
    /**
     * The page that last answered, read back from the request's params.
     */
    private int pn = 1;
    private int sortType = 1;
    private boolean hasMore;
    /**
     * Set when a scroll load is sent and cleared on every reply, error included.
     */
    private boolean loadingMore;

    public static FrsGameLiveFragment newInstance(String forumId, String forumName, boolean showNavigationBar, boolean gameForumMode) {
        FrsGameLiveFragment fragment = new FrsGameLiveFragment();
        Bundle args = new Bundle();
        args.putString("forum_id", forumId);
        args.putString("forum_name", forumName);
        args.putBoolean("show_navigation_bar", showNavigationBar);
        args.putBoolean("game_forum_mode", gameForumMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerListener(new HttpMessageListener(1021064) {
            @Override
            public void onMessage(HttpResponsedMessage message) {
                // The tag check drops replies meant for other users of the same command.
                if (message instanceof AlaGameFrsLiveThreadsRespMessage && message.getOrginalMessage() != null && message.getOrginalMessage().getTag() == getUniqueId()) {
                    onLivesLoaded((AlaGameFrsLiveThreadsRespMessage) message);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // show_navigation_bar comes from the host: true from the standalone activity, false from
        // the forum tab.
        listView = new FrsGameLiveMultiColumnView(getPageContext(), getArguments().getBoolean("game_forum_mode"), getUniqueId(),
                getArguments().getString("forum_id"), getArguments().getBoolean("show_navigation_bar"));
        listView.initView();
        // A new sort reloads from page 1; the old cards stay until that reply clears them.
        listView.setSortChangedListener(sort -> {
            sortType = sort;
            load(1);
        });
        listView.setListPullRefreshListener(fromUser -> load(1));
        listView.setOnSrollToBottomListener(() -> {
            if (hasMore && !loadingMore) {
                loadingMore = true;
                load(pn + 1);
            }
        });
        listView.setLiveData(thread -> SubLiveListAdapter.openLiveRoom(getActivity(), thread, "frs_game_live", getArguments().getString("forum_name")));
        listView.onChangeSkinType(0);
        load(1);
        return listView.getRootView();
    }

    private void load(int page) {
        HttpMessage message = new HttpMessage(1021064);
        message.addParam("forum_id", getArguments().getString("forum_id"));
        message.addParam("pn", page);
        message.addParam("ps", 20);
        message.addParam("sort_type", sortType);
        message.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    private void onLivesLoaded(AlaGameFrsLiveThreadsRespMessage message) {
        loadingMore = false;
        listView.completePullRefresh();
        if (message.hasError()) {
            showToast(message.getErrorString());
            listView.showLoadError();
            return;
        }
        // Page number from the answered request, not the last one sent, so pn matches what is
        // shown.
        pn = (Integer) ((HttpMessage) message.getOrginalMessage()).getParams().get("pn");
        if (pn == 1) {
            lives.clear();
        }
        lives.addAll(message.getLiveList());
        hasMore = message.hasMore();
        List<ListItemData> items = new ArrayList<>();
        // Recommended lives take the place of the list only when no live has been gathered and the
        // reply has recommendations. For example, page 1 with 0 lives and 3 recommended yields 3
        // tagged cards, while 7 lives yield 7 plain cards and the recommendations are ignored.
        boolean isRecommend = lives.isEmpty() && !message.getRecommendList().isEmpty();
        for (ThreadData thread : isRecommend ? message.getRecommendList() : lives) {
            // Each thread becomes its own card; its type picks the recommended-tag card or the
            // plain card.
            items.add(new FrsLiveCardData(thread, isRecommend ? FrsLiveCardData.TAG_TYPE : FrsLiveCardData.CARD_TYPE));
        }
        listView.updateNum(message.getLiveCount());
        listView.updateData(items, hasMore, isRecommend);
    }
}
