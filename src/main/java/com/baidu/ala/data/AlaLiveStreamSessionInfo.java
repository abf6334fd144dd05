package com.baidu.ala.data;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The stream of a live session: its main address, the level lines it can be played at (keys such as
 * "L1", "L2", "L3") and the line played by default.
 */
public class AlaLiveStreamSessionInfo implements Serializable {
    public String sessionId;
    public String rtmpUrl;
    public String defaultLine;
    public LinkedHashMap<String, AlaLiveStreamSessionLine> mLines;

    public static class AlaLiveStreamSessionLine implements Serializable {
        public String rtmpUrl;
        public String name;
    }

    public AlaLiveStreamSessionInfo() {
    }

    public AlaLiveStreamSessionInfo(AlaLiveStreamSessionInfo other) {
        this.sessionId = other.sessionId;
        this.rtmpUrl = other.rtmpUrl;
        this.defaultLine = other.defaultLine;
        if (other.mLines != null) {
            this.mLines = new LinkedHashMap<>(other.mLines);
        }
    }

    public int getLineCount() {
        return mLines == null ? 0 : mLines.size();
    }

    /** The address of the line; the main address for "L0", an unknown line or a line without one. */
    public String getRtmpUrl(String line) {
        if (mLines != null && line != null) {
            AlaLiveStreamSessionLine sessionLine = mLines.get(line);
            if (sessionLine != null && sessionLine.rtmpUrl != null && sessionLine.rtmpUrl.length() > 0) {
                return sessionLine.rtmpUrl;
            }
        }
        return rtmpUrl;
    }

    public void parserJson(JSONObject json) {
        if (json == null) {
            return;
        }
        sessionId = json.optString("session_id");
        rtmpUrl = json.optString("rtmp_url");
        defaultLine = json.optString("default_line");
        JSONObject lines = json.optJSONObject("lines");
        if (lines != null) {
            mLines = new LinkedHashMap<>();
            Iterator<String> keys = lines.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject lineJson = lines.optJSONObject(key);
                if (lineJson != null) {
                    AlaLiveStreamSessionLine line = new AlaLiveStreamSessionLine();
                    line.rtmpUrl = lineJson.optString("rtmp_url");
                    line.name = lineJson.optString("name");
                    mLines.put(key, line);
                }
            }
        }
    }
}
