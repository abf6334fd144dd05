package com.baidu.tieba.ala.livecard.view;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.TbPageContext;

/**
 * The live thread card of the forum list that reports its views: it knows its page and the card type
 * its adapter shows.
 */
public class ThreadLiveStatCard extends ThreadLiveCard {
    private BdUniqueId statPageId;
    private int cardType;

    public ThreadLiveStatCard(TbPageContext<?> pageContext, BdUniqueId pageId) {
        super(pageContext, pageId);
    }

    public void setPageId(BdUniqueId pageId) {
        this.statPageId = pageId;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
