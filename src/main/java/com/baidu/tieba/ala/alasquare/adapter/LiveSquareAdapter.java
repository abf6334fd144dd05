package com.baidu.tieba.ala.alasquare.adapter;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.TbPageContext;

/**
 * The square's lives.
 */
public class LiveSquareAdapter extends SquareItemAdapter {
    public LiveSquareAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext, type);
    }
}
