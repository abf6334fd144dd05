// Stands in for the live player (a device, not rebuilt): it shows one surface per stream it is given, in a layout of
// its own under what the room lays over the player, and reports, on the main looper, the stream change, the open and
// the first frame of each, as the player callback expects. It decodes nothing.
package com.baidu.ala.livePlayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.ala.helper.AlaLiveDebugInfo;
import com.baidu.tbadk.TbPageContext;

import java.util.List;

public class AlaLivePlayer extends FrameLayout {
    /** One stream to play: its index (1 or 2), address and layout. */
    public static class AlaLivePlayerConf {
        public int index;
        public String url;
        public LinearLayout.LayoutParams param;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout surfaces;
    private final AlaVideoPlayer[] players = new AlaVideoPlayer[3];
    private final AlaLiveDebugInfo[] debugInfos = new AlaLiveDebugInfo[3];
    private final long[] firstOpenTimes = new long[3];
    private final String[] startInfos = new String[3];
    private AlaLivePlayerCallback callback;
    private boolean destroyed;

    public AlaLivePlayer(Context context) {
        super(context);
        surfaces = new LinearLayout(context);
        addView(surfaces, new FrameLayout.LayoutParams(-1, -1));
    }

    public static AlaLivePlayer createLivePlayer(Activity activity) {
        return new AlaLivePlayer(activity);
    }

    public void setPageContext(TbPageContext<?> pageContext) {
    }

    public void setPlayerCallback(AlaLivePlayerCallback callback) {
        this.callback = callback;
    }

    /** Where the player's own statistics would go; the stand-in sends none. */
    public void setStatConfigBeforeStart(String path, String statUrl, boolean enable) {
    }

    public void setStartInfo(int index, String liveId, String sessionId, String clientIp, String source, int sessionLine) {
        startInfos[index] = liveId + "/" + sessionId + "/" + source + "/" + sessionLine;
    }

    public void setConfigBeforeStop(String cpuMem, String firstFrameTime, String delay) {
    }

    /** Starts each stream; 0 when all have an address, -1 otherwise. */
    public int start2(List<AlaLivePlayerConf> confs) {
        stop();
        for (AlaLivePlayerConf conf : confs) {
            if (conf == null || TextUtils.isEmpty(conf.url) || conf.index < 1 || conf.index > 2) {
                return -1;
            }
        }
        for (AlaLivePlayerConf conf : confs) {
            AlaVideoPlayer player = new AlaVideoPlayer(getContext(), conf.url);
            players[conf.index] = player;
            debugInfos[conf.index] = new AlaLiveDebugInfo();
            surfaces.addView(player, conf.param != null ? conf.param : new LinearLayout.LayoutParams(-1, -1));
            final int index = conf.index;
            final long start = System.currentTimeMillis();
            handler.post(() -> {
                if (players[index] == player && callback != null) {
                    callback.onStreamChanged(index, 0);
                }
            });
            handler.postDelayed(() -> {
                if (players[index] == player && !destroyed) {
                    firstOpenTimes[index] = System.currentTimeMillis() - start;
                    debugInfos[index].connectCnt = 1;
                    debugInfos[index].connectSuccess = 1;
                    if (callback != null) {
                        callback.onFastOpen(index, 1);
                        callback.onFirstFrame(index, getWidth(), getHeight());
                    }
                }
            }, 100);
        }
        return 0;
    }

    public AlaVideoPlayer getVideoPlayer(int index) {
        return index >= 1 && index <= 2 ? players[index] : null;
    }

    public String getPlayUrl(int index) {
        AlaVideoPlayer player = getVideoPlayer(index);
        return player == null ? null : player.getUrl();
    }

    public void setRenderVideoModel(int index, int model) {
        AlaVideoPlayer player = getVideoPlayer(index);
        if (player != null) {
            player.setRenderModel(model);
        }
    }

    /** The address of the node the stream comes from: the host of its URL. */
    public String getPullStreamIp(int index) {
        String url = getPlayUrl(index);
        return url == null ? null : android.net.Uri.parse(url).getHost();
    }

    public AlaLiveDebugInfo getLiveDebugInfo(int index) {
        return index >= 1 && index <= 2 ? debugInfos[index] : null;
    }

    public long getFirstOpenTime(int index) {
        return index >= 1 && index <= 2 ? firstOpenTimes[index] : 0;
    }

    public void stop() {
        surfaces.removeAllViews();
        players[1] = null;
        players[2] = null;
    }

    public void destroy() {
        destroyed = true;
        stop();
        handler.removeCallbacksAndMessages(null);
    }
}
