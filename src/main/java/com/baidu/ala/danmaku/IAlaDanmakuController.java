package com.baidu.ala.danmaku;

import android.view.View;

/**
 * Danmaku of a live room: lines that cross the video from right to left (task 2913023).
 */
public interface IAlaDanmakuController {
    View getDanmakuView();

    /**
     * A line of the host. highPriority lines go ahead of the lines waiting for a free row.
     */
    void addHostDanmaku(String content, boolean highPriority);

    /**
     * The entry of a user with an enter privilege; nameStyle is the Typeface style of the name.
     */
    void addPrivilegeEnterDanmaku(String userName, int nameStyle, boolean highPriority);

    void show();

    void hide();

    void onDestroy();
}
