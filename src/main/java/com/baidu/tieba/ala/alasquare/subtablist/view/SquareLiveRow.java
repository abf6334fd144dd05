/*
 * Lays out two SquareLiveItem tiles side by side with a fixed-width spacer between them. It
 * forwards binding, skin changes and the click listener to both tiles. The constructor adds the
 * left tile, the spacer and the right tile to the root view in that order, and that order is their
 * on-screen order. The root built from getLayout must be a ViewGroup, or the cast in the
 * constructor fails.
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

public class SquareLiveRow extends BaseCardView<SubListData> {
    private SquareLiveItem leftItem;
    private SquareLiveItem rightItem;

    /**
     * The cast throws ClassCastException for any BaseCardData that is not a SubListData.
     */
    public void bindData(BaseCardData data) {
        bindSubList((SubListData) data);
    }

    public SquareLiveRow(TbPageContext<?> tbPageContext, boolean showLabel) {
        super(tbPageContext);
        this.leftItem = new SquareLiveItem(getTbPageContext(), showLabel);
        this.rightItem = new SquareLiveItem(getTbPageContext(), showLabel);
        ViewGroup parent = (ViewGroup) getView();
        View spaceView = new View(getContext());
        parent.addView(this.leftItem.getView());
        // The spacer width is the same dimension each item subtracts when it sizes itself, so both
        // items plus the spacer span the screen.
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
     * A null subListData is ignored, so both tiles keep whatever they last showed. A null leftData
     * or rightData hides only that tile, and it keeps its space in the row.
     */
    public void bindSubList(SubListData subListData) {
        if (subListData != null) {
            this.leftItem.bindLiveData(subListData.leftData);
            this.rightItem.bindLiveData(subListData.rightData);
        }
    }

    /**
     * Both tiles share one listener, and it receives the thread of whichever tile was clicked.
     */
    public void setClickListener(SquareLiveClickListener clickListener) {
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
