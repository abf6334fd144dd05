/*
 * Holds one live parsed from the server's JSON. parserJson fills every scalar field and builds the
 * main and backup stream sessions only when their objects are present. The address to play comes
 * from getRtmpUrl, which consults currentSessionLine: a caller switches lines with
 * setCurrentSessionLine and then reads the address again. Some counts and the close reason are
 * private and reach callers only through getters.
 */
package com.baidu.ala.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One live: its ids, kind (live_type 1 is a camera live), screen direction (2 turns with the device),
 * status (2 ended), its stream sessions (main and backup, with session_default naming the line in use:
 * 1 main, 2 backup) and the counts of the live. A recorded live also has its thread, play count and times (seconds).
 */
public class AlaLiveInfoData extends OrmObject implements Serializable {
    public long live_id;
    public long thread_id;
    public int isOnPrivate;
    public String rtmp_url;
    public long play_count;
    public long start_time;
    public long end_time;
    public long user_id;
    public String user_name;
    public long group_id;
    public long last_msg_id;
    public int live_type;
    public int screen_direction;
    public int live_status;
    public int session_default;
    public String cover;
    public String description;
    public String forum_name;
    public String appId;
    public long audience_count;
    public long challengeId;
    public long pkId;
    /** The id of the newest global broadcast message. */
    public long noticeBroadcastMsgId;
    public AlaLiveStreamSessionInfo session_info;
    public AlaLiveStreamSessionInfo session_info_backup;
    private int currentSessionLine = 1;
    public long join_count;
    private long zan_count;
    private long charm_count;
    private long flower_count;
    public long live_duration;
    private String close_reason;

    public boolean hasValidSessionInfo() {
        // Example: a main session with session_default 2 is valid, while session_default 0 from a
        // missing key, or a null main session, is not. The backup session is not checked here.
        return session_info != null && (session_default == 1 || session_default == 2);
    }

    public int getCurrentSessionLine() {
        return currentSessionLine;
    }

    /**
     * Any int is stored; only 2 changes what getRtmpUrl returns.
     */
    public void setCurrentSessionLine(int line) {
        currentSessionLine = line;
    }

    /** The address of the line in use: the backup session's on line 2 when it has one, the main one otherwise. */
    public String getRtmpUrl() {
        if (currentSessionLine == 2 && session_info_backup != null && session_info_backup.rtmpUrl != null && session_info_backup.rtmpUrl.length() > 0) {
            return session_info_backup.rtmpUrl;
        }
        // Without a main session the flat rtmp_url field is used; with one, its address is
        // returned even when it is null.
        return session_info == null ? rtmp_url : session_info.rtmpUrl;
    }

    public long getLiveID() {
        return live_id;
    }

    public String getLiveCover() {
        return cover;
    }

    public String getSessionID() {
        // Only the main session's id is returned, whichever line is in use.
        return session_info == null ? null : session_info.sessionId;
    }

    public String getNameShow() {
        return user_name;
    }

    /**
     * The same value as getLiveCover.
     */
    public String getMedia_pic() {
        return cover;
    }

    public String getLiveTitle() {
        return description;
    }

    public long getJoinCount() {
        return join_count;
    }

    public long getZanCount() {
        return zan_count;
    }

    public long getCharmCount() {
        return charm_count;
    }

    public long getFlowerCount() {
        return flower_count;
    }

    /** Seconds. */
    public long getLiveDuration() {
        return live_duration;
    }

    public String getCloseReason() {
        return close_reason;
    }

    /**
     * Null leaves the object untouched. Every scalar is overwritten, absent numbers with 0 and
     * absent strings with an empty string, while the two sessions are replaced only when present,
     * so a refresh without them keeps the earlier sessions.
     */
    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        live_id = json.optLong("live_id");
        thread_id = json.optLong("thread_id");
        rtmp_url = json.optString("rtmp_url");
        play_count = json.optLong("play_count");
        start_time = json.optLong("start_time");
        end_time = json.optLong("end_time");
        user_id = json.optLong("user_id");
        user_name = json.optString("user_name");
        group_id = json.optLong("group_id");
        last_msg_id = json.optLong("last_msg_id");
        live_type = json.optInt("live_type");
        screen_direction = json.optInt("screen_direction");
        live_status = json.optInt("live_status");
        session_default = json.optInt("session_default");
        cover = json.optString("cover");
        description = json.optString("description");
        forum_name = json.optString("forum_name");
        // The JSON key here is third_app_id, not a name that matches the field.
        appId = json.optString("third_app_id");
        audience_count = json.optLong("audience_count");
        challengeId = json.optLong("challenge_id");
        pkId = json.optLong("pk_id");
        noticeBroadcastMsgId = json.optLong("notice_broadcast_msg_id");
        join_count = json.optLong("join_count");
        zan_count = json.optLong("zan_count");
        charm_count = json.optLong("charm_count");
        flower_count = json.optLong("flower_count");
        live_duration = json.optLong("live_duration");
        close_reason = json.optString("close_reason");
        JSONObject session = json.optJSONObject("session_info");
        if (session != null) {
            session_info = new AlaLiveStreamSessionInfo();
            session_info.parserJson(session);
        }
        JSONObject backup = json.optJSONObject("session_info_backup");
        if (backup != null) {
            session_info_backup = new AlaLiveStreamSessionInfo();
            session_info_backup.parserJson(backup);
        }
    }
}
