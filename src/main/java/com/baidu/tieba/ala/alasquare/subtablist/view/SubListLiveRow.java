/*
 * One list row made of two LiveItemViews placed side by side, with a fixed-width spacer between
 * them. bindData hands the row's left and right SquareLiveData to the two items. Skin changes and
 * the select listener are forwarded to both items.
 */
package com.baidu.tieba.ala.alasquare.subtablist.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.subtablist.data.LiveRowData;
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.pluginAla.R;

public class SubListLiveRow extends BaseCard2<LiveRowData> {
    private LiveItemView leftItem;
    private LiveItemView rightItem;

    public SubListLiveRow(TbPageContext<?> tbPageContext, boolean showLabel) {
        super(tbPageContext);
        this.leftItem = new LiveItemView(getTbPageContext(), showLabel);
        this.rightItem = new LiveItemView(getTbPageContext(), showLabel);
        // The card's root view is cast to ViewGroup so the items and the spacer can be added to
        // it.
        ViewGroup viewGroup = (ViewGroup) getView();
        View spacer = new View(getContext());
        viewGroup.addView(this.leftItem.getView());
        // Children go left item, spacer, right item.
        viewGroup.addView(spacer, new LinearLayout.LayoutParams(getTbPageContext().getResources().getDimensionPixelSize(2131296757), LinearLayout.LayoutParams.MATCH_PARENT));
        viewGroup.addView(this.rightItem.getView());
    }

    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        this.leftItem.onChangeSkinType(tbPageContext, skinType);
        this.rightItem.onChangeSkinType(tbPageContext, skinType);
    }

    public int getLayout() {
        return R.layout.ala_new_square_sub_list_live_row;
    }

    @Override
    public void bindData(LiveRowData rowData) {
        // A null row leaves both items showing their previous data; a null side alone hides that
        // item as INVISIBLE through LiveItemView.setData.
        if (rowData != null) {
            this.leftItem.setData(rowData.leftLive);
            this.rightItem.setData(rowData.rightLive);
        }
    }

    public void setSelectListener(SubTabSelectListener subTabSelectListener) {
        this.leftItem.setListener(subTabSelectListener);
        this.rightItem.setListener(subTabSelectListener);
    }

    @Override
    public void onClick(View view) {
    }
}
