package com.baidu.ala.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

import java.io.Serializable;

/**
 * One live or recorded live of a user, as the server sends it. Times are in seconds.
 */
public class AlaLiveInfoData extends OrmObject implements Serializable {
    public long live_id;
    public long thread_id;
    public int live_status;
    public int live_type;
    public int screen_direction;
    public int isOnPrivate;
    public String user_name;
    public String description;
    public String cover;
    public String forum_name;
    public String rtmp_url;
    public long audience_count;
    public long play_count;
    public long join_count;
    public long live_duration;
    public long start_time;
    public long end_time;

    public String getNameShow() {
        return user_name;
    }

    public String getRtmpUrl() {
        return rtmp_url;
    }

    public String getLiveTitle() {
        return description;
    }

    public String getMedia_pic() {
        return cover;
    }
}
