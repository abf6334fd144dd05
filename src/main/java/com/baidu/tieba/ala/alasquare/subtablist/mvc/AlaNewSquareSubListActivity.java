/*
 * Lists the lives of one square entry two to a row, loading pages over HTTP 1021081. Each request
 * carries the entry name and the chosen sort, plus lat and lng when the sort needs location. Each
 * request becomes the pending message, and only the reply to that exact request is handled, so any
 * earlier request's reply is dropped. A reply adds its lives to the lives list (page 1 clears it
 * first), and the whole list is regrouped into rows and handed to SquareSubTabList. Pull refresh,
 * a sort change and the error retry reload page 1; reaching the bottom loads the next page.
 */
package com.baidu.tieba.ala.alasquare.subtablist.mvc;

import android.os.Bundle;

import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.ala.atomdata.AlaNewSquareSubListActivityConfig;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.data.SquareLiveData;
import com.baidu.tieba.ala.alasquare.subtablist.data.LiveRowData;
import com.baidu.tieba.ala.alasquare.subtablist.data.SortTypeData;
import com.baidu.tieba.ala.alasquare.subtablist.message.AlaNewSquareSubListResponseMessage;
import com.baidu.tieba.ala.alasquare.subtablist.view.SquareSubTabList;
import com.baidu.tieba.ala.alasquare.subtablist.view.SubTabSelectListener;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lives of a square entry (1021081), two a row, in the sort chosen (hot or by distance, which
 * needs the location), paged on scroll; a tap opens the room.
 */
public class AlaNewSquareSubListActivity extends BaseActivity<AlaNewSquareSubListActivity> {
    private SquareSubTabList subTabList;
    private final List<ThreadData> lives = new ArrayList<>();
    private String entryName;
    private SortTypeData sort;
    /**
     * The last page shown. It starts at 1 and changes only when a reply arrives, never when a
     * request is sent.
     */
    private int pn = 1;
    private boolean hasMore;
    /**
     * The request whose reply is awaited, or null when none is. It gates paging and filters
     * replies.
     */
    private HttpMessage pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entryName = getIntent().getStringExtra(AlaNewSquareSubListActivityConfig.ENTRY_NAME);
        subTabList = new SquareSubTabList(getPageContext());
        subTabList.setupHeader(true, getIntent().getStringArrayListExtra(AlaNewSquareSubListActivityConfig.SORT_TYPES), entryName, getTitleText(), false, true);
        subTabList.setSelectListener(new SubTabSelectListener() {
            @Override
            public void onSortTypeSelected(SortTypeData sortTypeData) {
                sort = sortTypeData;
                // A new sort restarts at page 1 and is sent with every later request.
                load(1);
            }

            @Override
            public void onLiveItemClick(int tabId, String tabName, ThreadData liveThreadData) {
                SubLiveListAdapter.openLiveRoom(AlaNewSquareSubListActivity.this, liveThreadData, "new_square_sub_list", tabName);
            }
        });
        subTabList.setListPullRefreshListener(fromUser -> load(1));
        subTabList.setOnScrollToBottomListener(() -> {
            // No next page is asked for while a request is outstanding, so scrolling cannot send
            // the same page twice.
            if (hasMore && pending == null) {
                load(pn + 1);
            }
        });
        setContentView(subTabList.getRootView());
        registerListener(new HttpMessageListener(1021081) {
            @Override
            public void onMessage(HttpResponsedMessage message) {
                // The reply must be of the right class, tagged with this activity, and answer the
                // latest request. A reply to a request replaced by a later load() fails the
                // identity check and is ignored.
                if (message instanceof AlaNewSquareSubListResponseMessage && message.getOrginalMessage() != null && message.getOrginalMessage().getTag() == getUniqueId() && message.getOrginalMessage() == pending) {
                    onLivesLoaded((AlaNewSquareSubListResponseMessage) message);
                }
            }
        });
        subTabList.showLoadingView();
        load(1);
    }

    protected String getTitleText() {
        return null;
    }

    private void load(int page) {
        HttpMessage message = new HttpMessage(1021081);
        message.addParam("pn", page);
        // A missing entry name is sent as an empty string.
        message.addParam("entry_name", entryName == null ? "" : entryName);
        if (sort != null) {
            message.addParam("sort_type", sort.type);
            if (sort.needLocation) {
                message.addParam("lat", sort.lat);
                message.addParam("lng", sort.lng);
            }
        }
        message.setTag(getUniqueId());
        // Set before sending, so the reply listener compares against this request.
        pending = message;
        com.baidu.adp.framework.MessageManager.getInstance().sendMessage(message);
    }

    private void onLivesLoaded(AlaNewSquareSubListResponseMessage message) {
        pending = null;
        subTabList.hideLoadingView();
        subTabList.completePullRefresh();
        if (message.hasError() || message.getLiveListData() == null) {
            subTabList.showRefreshView(message.getErrorString(), v -> load(1), true);
            return;
        }
        subTabList.hideRefreshView();
        // The page number is read from the request that got this reply, so pn moves only when a
        // page actually arrives.
        pn = (Integer) ((HttpMessage) message.getOrginalMessage()).getParams().get("pn");
        // Page 1 replaces the list; any other page is appended to it.
        if (pn == 1) {
            lives.clear();
        }
        lives.addAll(message.getLiveListData().threadList);
        hasMore = message.getLiveListData().has_more == 1;
        // With no lives, the no-data view is shown and the method returns before the list is given
        // any rows.
        if (lives.isEmpty()) {
            subTabList.showRefreshView(getString(R.string.square_sub_list_no_data), v -> load(1), false);
            return;
        }
        List<ListItemData> rows = new ArrayList<>();
        // Pairs consecutive lives into rows. With 5 lives, i goes 0, 2, 4, giving rows (0,1),
        // (2,3) and (4, no right), since 4+1 is not below 5.
        for (int i = 0; i < lives.size(); i += 2) {
            LiveRowData row = new LiveRowData(LiveRowData.TYPE);
            row.leftLive = squareLive(lives.get(i));
            row.rightLive = i + 1 < lives.size() ? squareLive(lives.get(i + 1)) : null;
            rows.add(row);
        }
        subTabList.setLiveCount(lives.size());
        subTabList.setData(rows);
        if (hasMore) {
            subTabList.showLoadMoreView();
        } else {
            subTabList.removeLoadMoreView();
        }
    }

    private SquareLiveData squareLive(ThreadData thread) {
        SquareLiveData live = new SquareLiveData(thread);
        live.entryName = entryName;
        // Distance is shown only when the current sort uses location.
        live.showDistance = sort != null && sort.needLocation;
        return live;
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        if (subTabList != null) {
            subTabList.onChangeSkinType(getPageContext(), skinType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subTabList.onDestroy();
    }
}
