/*
 * Lays out three LiveRecommendItem tiles side by side in one card row and passes skin changes, row
 * data and the click listener to all three. The container gets the same side padding that each
 * tile subtracts before dividing the screen width by three, so the three widths fit within the
 * row.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.data.RecommendLiveRowData;
import com.baidu.tieba.card.BaseCard;
import com.baidu.tieba.pluginAla.R;

public class LiveRowCard extends BaseCard<RecommendLiveRowData> {
    private LiveRecommendItem firstItem;
    private LiveRecommendItem secondItem;
    private LiveRecommendItem thirdItem;
    ViewGroup container;

    public LiveRowCard(TbPageContext<?> tbPageContext, ViewGroup viewGroup) {
        super(tbPageContext, viewGroup);
        this.firstItem = new LiveRecommendItem(tbPageContext);
        this.secondItem = new LiveRecommendItem(tbPageContext);
        this.thirdItem = new LiveRecommendItem(tbPageContext);
        this.container = (ViewGroup) getView();
        new View(getContext());
        this.container.setPadding(getTbPageContext().getResources().getDimensionPixelSize(2131296772), 0, getTbPageContext().getResources().getDimensionPixelSize(2131296772), 0);
        this.container.addView(this.firstItem.getView());
        this.container.addView(this.secondItem.getView());
        this.container.addView(this.thirdItem.getView());
        onChangeSkinType(this.mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        SkinManager.setBackgroundColor(this.container, R.color.cp_bg_line_d);
        this.firstItem.onChangeSkinType(tbPageContext, skinType);
        this.secondItem.onChangeSkinType(tbPageContext, skinType);
        this.thirdItem.onChangeSkinType(tbPageContext, skinType);
    }

    public int getLayout() {
        return R.layout.tab_sub_recommend_list_live_row;
    }

    /**
     * A null row leaves all three tiles as they were, while a null slot inside a row hides only
     * that tile.
     */
    @Override
    public void bindData(RecommendLiveRowData rowData) {
        if (rowData != null) {
            this.firstItem.bindData(rowData.leftItem);
            this.secondItem.bindData(rowData.centerItem);
            this.thirdItem.bindData(rowData.rightItem);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * One listener instance serves all three tiles, and each tile passes its own item when tapped.
     */
    public void setListener(LiveItemListener listener) {
        this.firstItem.setListener(listener);
        this.secondItem.setListener(listener);
        this.thirdItem.setListener(listener);
    }
}
