/*
 * Loads a forum's gathered lives page by page over HTTP command 1021075 and lays them out two to a
 * row under one title row. load sends a request tagged with this fragment's unique id, and the
 * listener registered in onCreate passes only replies with that tag to onLivesLoaded.
 * onLivesLoaded merges the page into the accumulated list and rebuilds every row. Sort changes and
 * pull-to-refresh request page 1, and reaching the bottom requests the next page while more exist
 * and no scroll load is pending.
 */
package com.baidu.tieba.ala.frsgamelive.mvc;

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
import com.baidu.tieba.ala.frsgamelive.data.FrsLiveRoomData;
import com.baidu.tieba.ala.frsgamelive.data.FrsStoryLiveData;
import com.baidu.tieba.ala.frsgamelive.message.AlaFrsStoryLiveGatherRespMessage;
import com.baidu.tieba.ala.gamelist.data.GameLiveEntryData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum's gathered lives (1021075), two a row under the title of the story lives or of the live
 * rooms, sorted hot or new, paged on scroll; a tap opens the room.
 */
public class FrsLiveGatherFragment extends BaseFragment {
    private FrsGameLiveListView listView;
    private final List<ThreadData> lives = new ArrayList<>();
    /**
     * The number of the last page that answered, read back from its request; the next scroll load
     * asks for pn + 1.
     */
    private int pn = 1;
    private int sortType = 1;
    private boolean hasMore;
    /**
     * Set when a scroll load is sent and cleared on any reply, error included, so scrolling
     * repeatedly asks for one page at a time.
     */
    private boolean loadingMore;

    /**
     * Packs the values into the argument bundle so they survive the fragment being recreated;
     * later code reads them back by these keys.
     */
    public static FrsLiveGatherFragment newInstance(String forumId, String forumName, String forumGameLabel, int fromType, boolean isStory, boolean gameForumMode) {
        FrsLiveGatherFragment fragment = new FrsLiveGatherFragment();
        Bundle args = new Bundle();
        args.putString("forum_id", forumId);
        args.putString("forum_name", forumName);
        args.putString("forum_game_label", forumGameLabel);
        args.putInt("from_type", fromType);
        args.putBoolean("is_story", isStory);
        args.putBoolean("game_forum_mode", gameForumMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerListener(new HttpMessageListener(1021075) {
            @Override
            public void onMessage(HttpResponsedMessage message) {
                // Drops replies to other senders of the same command: the tag must match this
                // fragment's unique id, which load sets.
                if (message instanceof AlaFrsStoryLiveGatherRespMessage && message.getOrginalMessage() != null && message.getOrginalMessage().getTag() == getUniqueId()) {
                    onLivesLoaded((AlaFrsStoryLiveGatherRespMessage) message);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean gameForumMode = getArguments().getBoolean("game_forum_mode");
        listView = new FrsGameLiveListView(getPageContext(), gameForumMode, gameForumMode, getUniqueId());
        listView.initView();
        // A new sort restarts from page 1; the old lives are cleared only when that page's reply
        // arrives.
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
        listView.setLiveData(thread -> SubLiveListAdapter.openLiveRoom(getActivity(), thread, "frs_live_gather", getArguments().getString("forum_name")));
        listView.onChangeSkinType(0);
        load(1);
        return listView.getRootView();
    }

    private void load(int page) {
        HttpMessage message = new HttpMessage(1021075);
        message.addParam("forum_id", getArguments().getString("forum_id"));
        message.addParam("pn", page);
        message.addParam("ps", 20);
        message.addParam("sort_type", sortType);
        message.addParam("from_type", getArguments().getInt("from_type"));
        message.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    private void onLivesLoaded(AlaFrsStoryLiveGatherRespMessage message) {
        loadingMore = false;
        listView.completePullRefresh();
        if (message.hasError()) {
            showToast(message.getErrorString());
            listView.showLoadError();
            return;
        }
        // Takes the page from the request this reply answers rather than from the one sent last,
        // so pn matches the data shown.
        pn = (Integer) ((HttpMessage) message.getOrginalMessage()).getParams().get("pn");
        // Page 1 replaces the list, so a refresh or sort change does not append to stale lives;
        // later pages append.
        if (pn == 1) {
            lives.clear();
        }
        lives.addAll(message.getLiveList());
        hasMore = message.hasMore();
        List<ListItemData> rows = new ArrayList<>();
        // The first row is always the title row, story lives or live rooms, chosen by the is_story
        // argument.
        rows.add(getArguments().getBoolean("is_story") ? new FrsStoryLiveData() : new FrsLiveRoomData());
        // Pairs lives into rows, and an odd count leaves the last row's right side null. For
        // example, 5 lives give rows (0,1), (2,3) and (4,null) after the title row.
        for (int i = 0; i < lives.size(); i += 2) {
            GameLiveEntryData row = new GameLiveEntryData();
            row.leftThread = lives.get(i);
            row.rightThread = i + 1 < lives.size() ? lives.get(i + 1) : null;
            rows.add(row);
        }
        listView.updateNum(message.getLiveCount());
        listView.updateData(rows, true, hasMore);
    }
}
