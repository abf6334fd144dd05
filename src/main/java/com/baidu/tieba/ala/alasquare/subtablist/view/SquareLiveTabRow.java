/*
 * Pairs two SquareLiveTabItem tiles in one row with a fixed-width spacer between them. It forwards
 * binding, skin changes and the SubTabSelectListener to both tiles. Children are added as the left
 * tile, the spacer and the right tile, and that order is their on-screen order. The layout from
 * getLayout must have a ViewGroup root, or the constructor's cast fails.
 */
package com.baidu.tieba.ala.alasquare.subtablist.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.subtablist.data.SubListData;
import com.baidu.tieba.card.BaseCardView;
import com.baidu.tieba.card.data.BaseCardData;
import com.baidu.tieba.pluginAla.R;

public class SquareLiveTabRow extends BaseCardView<SubListData> {
    private SquareLiveTabItem leftItem;
    private SquareLiveTabItem rightItem;

    /**
     * The cast throws ClassCastException for any BaseCardData that is not a SubListData.
     */
    public void bindData(BaseCardData data) {
        bindSubList((SubListData) data);
    }

    public SquareLiveTabRow(TbPageContext<?> tbPageContext, boolean showLabel) {
        super(tbPageContext);
        this.leftItem = new SquareLiveTabItem(getTbPageContext(), showLabel);
        this.rightItem = new SquareLiveTabItem(getTbPageContext(), showLabel);
        ViewGroup parent = (ViewGroup) getView();
        View spaceView = new View(getContext());
        parent.addView(this.leftItem.getView());
        // The spacer width matches the dimension each item subtracts from the screen width, so the
        // row fills the screen.
        parent.addView(spaceView, new LinearLayout.LayoutParams(getTbPageContext().getResources().getDimensionPixelSize(2131296411), ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(this.rightItem.getView());
    }

    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        this.leftItem.onChangeSkinType(tbPageContext, skinType);
        this.rightItem.onChangeSkinType(tbPageContext, skinType);
    }

    public int getLayout() {
        return R.layout.ala_new_square_sub_list_live_row;
    }

    /**
     * A null subListData is ignored, so both tiles keep their previous content. A null or
     * incomplete leftData or rightData hides only that tile, and it keeps its space.
     */
    public void bindSubList(SubListData subListData) {
        if (subListData != null) {
            this.leftItem.bindLiveData(subListData.leftData);
            this.rightItem.bindLiveData(subListData.rightData);
        }
    }

    /**
     * Both tiles share one listener. Each tile reports its own tabId, tabKey and thread.
     */
    public void setClickListener(SubTabSelectListener clickListener) {
        this.leftItem.setClickListener(clickListener);
        this.rightItem.setClickListener(clickListener);
    }

    /**
     * Each tile handles its own clicks, so the row does nothing here.
     */
    @Override
    public void onClick(View v) {
    }
}
