package com.baidu.tieba.ala.alasquare.adapter;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.TbPageContext;

/**
 * The square's threads that are not live.
 */
public class GameSquareAdapter extends SquareItemAdapter {
    public GameSquareAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext, type);
    }
}
