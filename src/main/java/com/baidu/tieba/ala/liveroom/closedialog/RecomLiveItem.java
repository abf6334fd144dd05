package com.baidu.tieba.ala.liveroom.closedialog;

import com.baidu.tbadk.core.data.ThreadInfo;

/** A live recommended in the close dialog, and whether the user follows its host. */
public class RecomLiveItem {
    public ThreadInfo threadData;
    public boolean isFollow;
}
