/*
 * Parses the JSON of one home live tab page into a has-more flag, paired banner pictures and
 * links, and three thread lists, each filled in the order the server sends.
 */
package com.baidu.tieba.ala.alasquare.live_tab.data;

import com.baidu.tbadk.core.data.ThreadData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the home live tab (1021141): the banners, the recommended lives, the followed anchors'
 * lives and a page of all lives.
 */
public class TabAllLiveInfo {
    public boolean hasMore;
    public final LiveTabBannerData banner = new LiveTabBannerData();
    public final List<ThreadData> recommendList = new ArrayList<>();
    public final List<ThreadData> concernList = new ArrayList<>();
    public final List<ThreadData> liveList = new ArrayList<>();

    /**
     * Appends without clearing, so parse into a fresh object; has_more is true only when it is
     * exactly 1.
     */
    public void parserJson(JSONObject json) {
        hasMore = json.optInt("has_more") == 1;
        JSONArray banners = json.optJSONArray("banner_list");
        // Null entries are skipped, and pic_url and link are added as a pair, which keeps the two
        // banner lists index-aligned; a missing key adds an empty string.
        for (int i = 0; banners != null && i < banners.length(); i++) {
            JSONObject item = banners.optJSONObject(i);
            if (item != null) {
                banner.picUrls.add(item.optString("pic_url"));
                banner.links.add(item.optString("link"));
            }
        }
        parseThreads(json.optJSONArray("recommend_list"), recommendList);
        parseThreads(json.optJSONArray("follow_list"), concernList);
        parseThreads(json.optJSONArray("live_list"), liveList);
    }

    /**
     * Each non-null object becomes a ThreadData that parses itself; a missing array adds nothing.
     */
    private static void parseThreads(JSONArray array, List<ThreadData> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                ThreadData thread = new ThreadData();
                thread.parserJson(item);
                into.add(thread);
            }
        }
    }
}
