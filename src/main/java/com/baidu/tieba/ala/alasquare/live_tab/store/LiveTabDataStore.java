/*
 * Builds the rows of the home live tab from the pages of its reply. The constructor takes the
 * first page, whose head (banner, recommended and followed lives) stays fixed. Each call to append
 * adds the lives of a later page and takes that page's more flag. getData rebuilds the whole list
 * on every call: the head items that have content, then the gathered lives paired two to a row.
 */
package com.baidu.tieba.ala.alasquare.live_tab.store;

import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabConcernData;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabMainData;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabRecommendData;
import com.baidu.tieba.ala.alasquare.live_tab.data.TabAllLiveInfo;
import com.baidu.tieba.ala.alasquare.live_tab.message.AlaTabLiveResponsedMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The home live tab's pages: the first page gives the head (banners, recommended and followed lives);
 * every page adds its lives. The items are the head's, then the lives two a row.
 */
public class LiveTabDataStore {
    private final TabAllLiveInfo first;
    private final List<ThreadData> lives = new ArrayList<>();
    private boolean hasMore;

    public LiveTabDataStore(AlaTabLiveResponsedMessage message) {
        // The first page is kept whole and getData reads its head on every call, so later pages
        // never change the head.
        first = message.tabAllLiveInfo;
        lives.addAll(first.liveList);
        hasMore = first.hasMore;
    }

    public void append(TabAllLiveInfo page) {
        if (page != null) {
            lives.addAll(page.liveList);
            // The newest page decides whether more remain; a null page leaves both the lives and
            // the flag as they were.
            hasMore = page.hasMore;
        }
    }

    public void clear() {
        // Only the gathered lives go; the first page's head and the more flag are kept, so getData
        // still yields head items afterwards.
        lives.clear();
    }

    public boolean hasMore() {
        return hasMore;
    }

    public List<ListItemData> getData() {
        List<ListItemData> items = new ArrayList<>();
        if (!first.banner.picUrls.isEmpty()) {
            items.add(first.banner);
        }
        if (!first.recommendList.isEmpty()) {
            LiveTabRecommendData recommend = new LiveTabRecommendData();
            recommend.lives.addAll(first.recommendList);
            items.add(recommend);
        }
        if (!first.concernList.isEmpty()) {
            LiveTabConcernData concern = new LiveTabConcernData();
            concern.lives.addAll(first.concernList);
            items.add(concern);
        }
        // Pairs lives by stepping two at a time: with five lives, i takes 0, 2 and 4, giving rows
        // (0,1), (2,3) and (4, null), so an odd count leaves the last row's right slot null.
        for (int i = 0; i < lives.size(); i += 2) {
            LiveTabMainData row = new LiveTabMainData();
            row.leftLive = lives.get(i);
            row.rightLive = i + 1 < lives.size() ? lives.get(i + 1) : null;
            items.add(row);
        }
        return items;
    }
}
