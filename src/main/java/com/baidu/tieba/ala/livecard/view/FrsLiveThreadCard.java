package com.baidu.tieba.ala.livecard.view;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.tbadkCore.FrsLiveThreadData;

/**
 * A live thread of a live forum's list; cardPosition is its place in the list below the top threads.
 */
public class FrsLiveThreadCard extends ThreadLiveCard {
    public int cardPosition;

    public FrsLiveThreadCard(TbPageContext<?> pageContext) {
        super(pageContext, null);
    }

    public void setData(FrsLiveThreadData data) {
        setData(data.threadData);
    }
}
