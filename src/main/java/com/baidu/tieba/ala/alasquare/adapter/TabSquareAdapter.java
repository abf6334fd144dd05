package com.baidu.tieba.ala.alasquare.adapter;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.TbPageContext;

/**
 * The square's activities.
 */
public class TabSquareAdapter extends SquareItemAdapter {
    public TabSquareAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext, type);
    }
}
