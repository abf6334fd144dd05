/*
 * Holds the square's show statistics in one shared instance. An item added while the list scrolls
 * waits in a queue, and clearing the scrolling flag logs all waiting items in the order they
 * arrived. Both methods are synchronized, so the flag and the queue change together across
 * threads.
 */
package com.baidu.tieba.ala.alasquare.statistic;

import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.TiebaStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the square's show statistics; while the list scrolls they are held and go out when it stops.
 */
public class SquareStatisticManager {
    private static final SquareStatisticManager instance = new SquareStatisticManager();
    private final List<StatisticItem> held = new ArrayList<>();
    private boolean scrolling;

    public static SquareStatisticManager getInstance() {
        return instance;
    }

    public synchronized void addStatistic(StatisticItem item) {
        if (scrolling) {
            held.add(item);
        } else {
            TiebaStatic.log(item);
        }
    }

    public synchronized void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
        // Setting scrolling to true sends nothing; only the switch to false drains the queue.
        if (!scrolling) {
            for (StatisticItem item : held) {
                TiebaStatic.log(item);
            }
            held.clear();
        }
    }
}
