package com.baidu.tieba.ala;

import com.baidu.tbadk.core.data.ThreadData;

/**
 * A tap on the live of a list row.
 */
public interface ItemClickListener {
    void onItemClick(ThreadData item);
}
