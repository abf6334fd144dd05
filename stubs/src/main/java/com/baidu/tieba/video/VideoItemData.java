// Stands in for the host app's video item (com.baidu.tieba.video): a video thread as the host's video player lists it.
package com.baidu.tieba.video;

import com.baidu.tbadk.core.data.ThreadData;

public class VideoItemData {
    public String threadId;
    public String title;
    public String videoUrl;

    public void buildWithThreadData(ThreadData thread) {
        threadId = thread.getTid();
        title = thread.getTitle();
        videoUrl = thread.getThreadVideoInfo() == null ? null : thread.getThreadVideoInfo().video_url;
    }
}
