package com.baidu.tieba.ala.alasquare.subtablist.listener;

import com.baidu.tbadk.core.data.ThreadData;

/**
 * Told the live tapped in a list of live rows.
 */
public interface SubTabItemListener {
    void onItemClick(ThreadData live);
}
