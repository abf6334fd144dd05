/*
 * Holds one full-width FrameLayout layer that can be attached to a parent and taken off again, and
 * records a paused flag that callers set and read.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layer over the square's pages that floating entries are shown in; it follows the square's
 * pause, resume and skin.
 */
public class SquareWidget {
    private final FrameLayout layer;
    private boolean paused;

    public SquareWidget(Activity activity) {
        layer = new FrameLayout(activity);
    }

    public void attachTo(FrameLayout parent) {
        // Adding a view that already has a parent throws, so a second attachTo, even to another
        // parent, does nothing until destory has removed the layer.
        if (layer.getParent() == null) {
            parent.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void resumeCurrent() {
        paused = false;
    }

    public void pauseCurrent() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void onChangeSkinType(int skinType) {
    }

    public void destory() {
        // After removal the layer has no parent, so attachTo can add it again.
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }
}
