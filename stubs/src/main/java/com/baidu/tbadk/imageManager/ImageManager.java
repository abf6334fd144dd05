// Stands in for the host app's image loader (com.baidu.tbadk.imageManager): images are not downloaded here, so pausing
// only records that loading is paused.
package com.baidu.tbadk.imageManager;

public class ImageManager {
    private static final ImageManager INSTANCE = new ImageManager();
    private volatile boolean paused;

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public void pauseLoading() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }
}
