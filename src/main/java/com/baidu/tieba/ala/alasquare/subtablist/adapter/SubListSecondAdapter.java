package com.baidu.tieba.ala.alasquare.subtablist.adapter;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.subtablist.data.LiveRowData;

/**
 * The rows of a square sub list's second part (LiveRowData of SECOND_TYPE), as the first part's rows.
 */
public class SubListSecondAdapter extends SubListLiveAdapter {
    public SubListSecondAdapter(TbPageContext<?> pageContext) {
        super(pageContext, LiveRowData.SECOND_TYPE);
    }
}
