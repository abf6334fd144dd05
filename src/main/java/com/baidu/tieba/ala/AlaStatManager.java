/*
 * Passes statistic items straight to TiebaStatic.log through one shared instance, created when the
 * class loads.
 */
package com.baidu.tieba.ala;

import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.TiebaStatic;

/**
 * Sends the show statistics of the live lists.
 */
public class AlaStatManager {
    private static final AlaStatManager instance = new AlaStatManager();

    public static AlaStatManager getInstance() {
        return instance;
    }

    public void addStatItem(StatisticItem item) {
        TiebaStatic.log(item);
    }
}
