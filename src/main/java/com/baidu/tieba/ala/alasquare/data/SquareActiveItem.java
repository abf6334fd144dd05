package com.baidu.tieba.ala.alasquare.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * An activity card of the square: its picture and size, titles and the page it opens; made from a
 * thread of the activity list or from the card of all activities.
 */
public class SquareActiveItem extends LiveThreadData {
    public static final BdUniqueId ITEM_TYPE = BdUniqueId.gen();
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public String title;
    public String subTitle;
    public String activity_url;

    public SquareActiveItem(ThreadData threadData) {
        super(threadData);
        if (threadData != null && threadData.activityInfo != null) {
            imageUrl = threadData.activityInfo.imageUrl;
            imageWidth = threadData.activityInfo.imageWidth;
            imageHeight = threadData.activityInfo.imageHeight;
            title = threadData.activityInfo.main_title;
            subTitle = threadData.activityInfo.sub_title;
            activity_url = threadData.activityInfo.subpage_link;
        }
    }

    public SquareActiveItem(ActivityAllData allData) {
        super(null);
        imageUrl = allData.coverPic;
        imageWidth = allData.coverPicWidth;
        imageHeight = allData.coverPicHeight;
        title = allData.coverName;
        subTitle = allData.descContent;
        activity_url = allData.activity_url;
    }

    @Override
    public BdUniqueId getType() {
        return ITEM_TYPE;
    }
}
