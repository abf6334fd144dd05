// Stands in for the host app's statistics logger: it keeps the logged keys (the host's upload is not rebuilt).
package com.baidu.tbadk.core.util;

import java.util.ArrayList;
import java.util.List;

public class TiebaStatic {
    private static final List<String> LOGGED = new ArrayList<>();

    public static void log(String key) {
        synchronized (LOGGED) {
            LOGGED.add(key);
        }
    }

    public static void log(StatisticItem item) {
        log(item.getKey());
    }

    public static List<String> getLogged() {
        synchronized (LOGGED) {
            return new ArrayList<>(LOGGED);
        }
    }
}
