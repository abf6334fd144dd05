package com.baidu.tieba.ala;

/**
 * The state the live lists share while a list screen is shown; a screen releases it when it stops.
 */
public class AlaStateManager {
    private static AlaStateManager instance;

    public static synchronized AlaStateManager getInstance() {
        if (instance == null) {
            instance = new AlaStateManager();
        }
        return instance;
    }

    public void release() {
        synchronized (AlaStateManager.class) {
            instance = null;
        }
    }
}
