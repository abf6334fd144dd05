// Stands in for the host app's thread data (com.baidu.tbadk.core.data), the one thread model the plug-in's lists
// read (the code also names it ThreadItem and LiveThreadData). Filled from the server's JSON or protobuf thread.
package com.baidu.tbadk.core.data;

import com.baidu.tbadk.data.UserTbVipInfoData;

import org.json.JSONObject;

public class ThreadData {
    private String id;
    private String tid;
    private String title;
    private int threadType;
    private long fid;
    private String forumName;
    private long createTime;
    private int likeCount;
    private UserData author;
    private AlaInfoData liveInfo;
    private VideoInfoData videoInfo;
    private AlaInfoData.RecordInfo recordInfo;
    private UserTbVipInfoData vipInfo;
    /** 1-based position of the thread in its forum list, less the top threads. */
    public int floorPosition;
    public boolean hasRecommendLive;
    /** The activity the thread announces (its picture, titles and page), or null. */
    public ActivityInfo activityInfo;
    private boolean shown;

    public static class ActivityInfo {
        public String imageUrl;
        public int imageWidth;
        public int imageHeight;
        public String main_title;
        public String sub_title;
        public String subpage_link;
    }

    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("id", json.optString("tid"));
        tid = json.optString("tid", id);
        title = json.optString("title");
        threadType = json.optInt("thread_type");
        fid = json.optLong("fid");
        forumName = json.optString("fname");
        createTime = json.optLong("create_time");
        likeCount = json.optInt("agree_num");
        hasRecommendLive = json.optInt("has_recommend_live") == 1;
        JSONObject authorJson = json.optJSONObject("author");
        if (authorJson != null) {
            author = new UserData();
            author.parserJson(authorJson);
        }
        JSONObject alaJson = json.optJSONObject("ala_info");
        if (alaJson != null) {
            liveInfo = new AlaInfoData();
            liveInfo.parserJson(alaJson);
        }
        JSONObject recordJson = json.optJSONObject("record_info");
        if (recordJson != null) {
            recordInfo = new AlaInfoData.RecordInfo();
            recordInfo.play_count = recordJson.optInt("play_count");
        }
        JSONObject activityJson = json.optJSONObject("activity_info");
        if (activityJson != null) {
            activityInfo = new ActivityInfo();
            activityInfo.imageUrl = activityJson.optString("image_url");
            activityInfo.imageWidth = activityJson.optInt("image_width");
            activityInfo.imageHeight = activityJson.optInt("image_height");
            activityInfo.main_title = activityJson.optString("main_title");
            activityInfo.sub_title = activityJson.optString("sub_title");
            activityInfo.subpage_link = activityJson.optString("subpage_link");
        }
        JSONObject videoJson = json.optJSONObject("video_info");
        if (videoJson != null) {
            videoInfo = new VideoInfoData();
            videoInfo.thumbnail_url = videoJson.optString("thumbnail_url");
            videoInfo.thumbnail_width = videoJson.optInt("thumbnail_width");
            videoInfo.thumbnail_height = videoJson.optInt("thumbnail_height");
            videoInfo.video_url = videoJson.optString("video_url");
        }
    }

    public void parseProtobuf(tbclient.ThreadInfo info) {
        if (info == null) {
            return;
        }
        id = info.id == null ? null : String.valueOf(info.id);
        tid = info.tid == null ? id : String.valueOf(info.tid);
        title = info.title;
        threadType = info.thread_type == null ? 0 : info.thread_type;
        fid = info.fid == null ? 0 : info.fid;
        forumName = info.fname;
        createTime = info.create_time == null ? 0 : info.create_time;
        if (info.author != null) {
            author = new UserData();
            author.parseProtobuf(info.author);
        }
        if (info.ala_info != null) {
            liveInfo = new AlaInfoData();
            liveInfo.parseProtobuf(info.ala_info);
        }
        if (info.record_info != null) {
            recordInfo = new AlaInfoData.RecordInfo();
            recordInfo.play_count = info.record_info.play_count;
        }
    }

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public int getThreadType() {
        return threadType;
    }

    public long getFid() {
        return fid;
    }

    public String getForumName() {
        return forumName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public UserData getAuthor() {
        return author;
    }

    public AlaInfoData getLiveInfo() {
        return liveInfo;
    }

    public VideoInfoData getVideoInfo() {
        return videoInfo;
    }

    public VideoInfoData getThreadVideoInfo() {
        return videoInfo;
    }

    /** Thread type 40 is a video thread. */
    public boolean isVideoThreadType() {
        return threadType == 40;
    }

    public AlaInfoData.RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public UserTbVipInfoData getVipInfo() {
        return vipInfo;
    }

    public void markShown() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }
}
