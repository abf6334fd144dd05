// Stands in for the host app's tip helper (com.baidu.tieba.frs): shows a tip view over a page for a while.
package com.baidu.tieba.frs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TipShower {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View tip;

    public void showTip(View tip, ViewGroup parent, ViewGroup.LayoutParams params, long duration) {
        hideTip();
        this.tip = tip;
        parent.addView(tip, params);
        handler.postDelayed(this::hideTip, duration);
    }

    public void hideTip() {
        handler.removeCallbacksAndMessages(null);
        if (tip != null && tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
        tip = null;
    }
}
