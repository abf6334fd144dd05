package com.baidu.tieba.ala.alasquare.live_tab.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners at the head of the home live tab: a picture and the link it opens, each.
 */
public class LiveTabBannerData implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public final List<String> picUrls = new ArrayList<>();
    public final List<String> links = new ArrayList<>();

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
