/*
 * Keeps the single float window in a static field: show removes any earlier window and adds a new
 * collapsed one to the window manager, and hide destroys and removes it. Callers get the view back
 * from show, but hide is the way the window is taken off the screen.
 */
package com.baidu.tieba.ala.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tieba.ala.floatwindow.view.DragFrameLayout;
import com.baidu.tieba.pluginAla.R;

/**
 * The float window of a live room left for another app: a DragFrameLayout over the screen, at most one at a time.
 */
public class AlaLiveFloatWindow {
    /**
     * Null while no window is on screen.
     */
    private static DragFrameLayout windowView;

    public static DragFrameLayout show(Context context, AlaLiveShowData liveShowData) {
        hide();
        // The application context lets the window outlive the activity that asked for it.
        Context appContext = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes the params' x and y offsets from the screen's top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        windowView = (DragFrameLayout) LayoutInflater.from(appContext).inflate(R.layout.ala_floating_window_layout, null);
        windowManager.addView(windowView, params);
        windowView.attachWindow(windowManager, params);
        windowView.setLiveShowData(liveShowData);
        windowView.setCollapsedLayout();
        windowView.showWindow();
        return windowView;
    }

    public static void hide() {
        if (windowView != null) {
            windowView.destroy();
            ((WindowManager) windowView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(windowView);
            // Cleared so a second hide does nothing.
            windowView = null;
        }
    }
}
