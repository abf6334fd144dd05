// Stands in for the host app's video player controller (a device): it keeps the display mode it is switched to.
package com.baidu.tieba.play;

import android.content.Context;

public class PlayerController {
    private int displayMode;

    public PlayerController(Context context) {
    }

    /** Switches between fitting (0) and filling (1) the screen. */
    public void toggleDisplayMode() {
        displayMode = 1 - displayMode;
    }

    public void stop() {
    }
}
