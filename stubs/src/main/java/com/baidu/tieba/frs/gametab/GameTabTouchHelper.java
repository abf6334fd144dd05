// Stands in for the host app's game-forum tab gesture helper (com.baidu.tieba.frs.gametab): it watches the list's
// touches for the forum page's header; the host's header is not here, so it only keeps the page it serves.
package com.baidu.tieba.frs.gametab;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.adp.BdUniqueId;

public class GameTabTouchHelper {
    private final BdUniqueId pageId;

    public GameTabTouchHelper(Activity activity, BdUniqueId pageId, boolean enabled) {
        this.pageId = pageId;
    }

    public void onTouchEvent(View view, MotionEvent event) {
    }
}
