package com.baidu.tieba.ala.alasquare.adapter;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.TbPageContext;

/**
 * The threads of the square's new anchors.
 */
public class BannerSquareAdapter extends SquareItemAdapter {
    public BannerSquareAdapter(TbPageContext<?> pageContext, BdUniqueId type) {
        super(pageContext, type);
    }
}
