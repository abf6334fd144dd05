package com.baidu.tieba.ala.attention.data;

import com.baidu.tbadk.core.data.ThreadData;

/**
 * A live or recorded thread of a followed user, a row of the attention live list.
 */
public class AttentionLiveItem {
    public ThreadData threadItem;
}
