// Stands in for the host app's statistics (com.baidu.adp): a debug item is printed on one line instead of uploaded.
package com.baidu.adp.lib.stats;

import java.util.Arrays;

public class BdStatisticsManager {
    private static final BdStatisticsManager INSTANCE = new BdStatisticsManager();

    public static BdStatisticsManager getInstance() {
        return INSTANCE;
    }

    public a getStatsItem(String type) {
        return new a(type);
    }

    public void debug(String key, a item) {
        System.out.println("stats: " + key + " " + item);
    }

    public void newDebug(String key, long id, String text, Object... params) {
        System.out.println("stats: " + key + " " + id + " " + text + " " + Arrays.toString(params));
    }
}
