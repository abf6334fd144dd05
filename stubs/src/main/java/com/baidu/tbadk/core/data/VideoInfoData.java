// Stands in for the host app's video info of a thread (com.baidu.tbadk.core.data).
package com.baidu.tbadk.core.data;

public class VideoInfoData {
    public String thumbnail_url;
    public Integer thumbnail_width = 0;
    public Integer thumbnail_height = 0;
    public String video_url;
}
