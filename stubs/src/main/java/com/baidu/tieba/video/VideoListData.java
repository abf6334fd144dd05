// Stands in for the host app's video list (com.baidu.tieba.video): the videos of a page and whether more follow.
package com.baidu.tieba.video;

import java.util.List;

public class VideoListData {
    public List<VideoItemData> mVideoItemDatas;
    public boolean mHasMore;
}
