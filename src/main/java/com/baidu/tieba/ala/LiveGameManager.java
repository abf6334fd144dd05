package com.baidu.tieba.ala;

/**
 * The state the game live lists share while a game list screen is shown; a screen releases it when it stops.
 */
public class LiveGameManager {
    private static LiveGameManager instance;

    public static synchronized LiveGameManager getInstance() {
        if (instance == null) {
            instance = new LiveGameManager();
        }
        return instance;
    }

    public void release() {
        synchronized (LiveGameManager.class) {
            instance = null;
        }
    }
}
