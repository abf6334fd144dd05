/*
 * Shows a special forum's tab as one typed list built from two requests for the forum's first
 * page. onCreate registers listeners for both replies. onCreateView builds the list with the
 * concern and main-row adapters, sends the followed-anchor request only when the user is signed
 * in, and always sends the recommended request. Each reply refills its own section and showItems
 * joins the two, followed lives first, so the list is redrawn as each reply arrives, in either
 * order. Replies are matched to this fragment by its unique id tag.
 */
package com.baidu.tieba.ala.alasquare.special_forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.alasquare.live_tab.adapter.LiveTabMainAdapter;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabMainData;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.adapter.ConcernAdapters;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.data.ConcernItemData;
import com.baidu.tieba.ala.alasquare.special_forum.data.AttentionItemData;
import com.baidu.tieba.ala.alasquare.special_forum.message.AlaSpecialConcernResponse;
import com.baidu.tieba.ala.alasquare.special_forum.message.AlaSpecialRecommendResponse;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The special forum tab's page: for a signed-in user the lives of the anchors followed in the forum
 * (1021094), then the lives the forum recommends (1021095), two a row.
 */
public class SpecialForumFragment extends BaseFragment {
    private BdTypeListView listView;
    /**
     * The two sections are kept apart so either reply can replace its own part without touching
     * the other.
     */
    private final List<ListItemData> concernItems = new ArrayList<>();
    private final List<ListItemData> recommendItems = new ArrayList<>();

    public static SpecialForumFragment newInstance(String forumId, String forumName) {
        SpecialForumFragment fragment = new SpecialForumFragment();
        Bundle args = new Bundle();
        // The ids go into the arguments bundle so send can read the forum id back later.
        args.putString("forum_id", forumId);
        args.putString("forum_name", forumName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners are registered in onCreate, before onCreateView sends the requests, so a
        // listener exists before any reply can come.
        registerListener(new HttpMessageListener(1021094) {
            @Override
            public void onMessage(HttpResponsedMessage message) {
                // A concern reply with an error is dropped and leaves the section as it was.
                if (message instanceof AlaSpecialConcernResponse && isMine(message) && !message.hasError()) {
                    AlaSpecialConcernResponse response = (AlaSpecialConcernResponse) message;
                    concernItems.clear();
                    // The title row is added only when some followed lives exist, so an empty
                    // reply leaves the section empty with no header.
                    if (!response.followList.isEmpty()) {
                        concernItems.add(new AttentionItemData());
                    }
                    for (int i = 0; i < response.followList.size(); i++) {
                        // The reply fills followStates alongside followList, so both share an
                        // index for each live.
                        concernItems.add(new ConcernItemData(response.followList.get(i), response.followStates.get(i)));
                    }
                    showItems();
                }
            }
        });
        registerListener(new HttpMessageListener(1021095) {
            @Override
            public void onMessage(HttpResponsedMessage message) {
                if (message instanceof AlaSpecialRecommendResponse && isMine(message)) {
                    // On an error the reply shows a toast and keeps the previous recommended rows.
                    if (message.hasError()) {
                        showToast(message.getErrorString());
                        return;
                    }
                    AlaSpecialRecommendResponse response = (AlaSpecialRecommendResponse) message;
                    recommendItems.clear();
                    // Pairs lives two to a row; an odd count leaves the last row's right live
                    // null.
                    for (int i = 0; i < response.liveList.size(); i += 2) {
                        LiveTabMainData row = new LiveTabMainData();
                        row.leftLive = response.liveList.get(i);
                        row.rightLive = i + 1 < response.liveList.size() ? response.liveList.get(i + 1) : null;
                        recommendItems.add(row);
                    }
                    showItems();
                }
            }
        });
    }

    private boolean isMine(HttpResponsedMessage message) {
        // Compares the request's tag with this fragment's id, so replies to other pages using the
        // same commands are ignored.
        return message.getOrginalMessage() != null && message.getOrginalMessage().getTag() == getUniqueId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new BdTypeListView(getActivity());
        listView.setId(R.id.live_tab_list);
        listView.addAdapters(new ConcernAdapters(getPageContext()).getAdapters());
        listView.addAdapters(Collections.singletonList(new LiveTabMainAdapter(getPageContext())));
        // Followed lives depend on the user, so this request is skipped when signed out and the
        // list then holds only recommended rows.
        if (TbadkCoreApplication.isLogin()) {
            send(new HttpMessage(1021094));
        }
        send(new HttpMessage(1021095));
        return listView;
    }

    private void send(HttpMessage message) {
        message.addParam("forum_id", getArguments().getString("forum_id"));
        // Both requests always ask for page 1; the replies' more flags are not read here.
        message.addParam("pn", 1);
        message.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    private void showItems() {
        // Builds a fresh list on each call: the followed section first, then the recommended rows.
        List<ListItemData> items = new ArrayList<>(concernItems);
        items.addAll(recommendItems);
        listView.setData(items);
    }
}
