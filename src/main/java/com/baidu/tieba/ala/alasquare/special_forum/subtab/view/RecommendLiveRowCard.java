/*
 * Lays out two SquareLiveView cells side by side with a fixed gap between them. Skin changes,
 * data, source and the click listener are forwarded to both cells. Each cell handles its own half
 * of LiveRowData, so if one half is missing, that cell turns invisible but keeps its space.
 */
package com.baidu.tieba.ala.alasquare.special_forum.subtab.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.subtablist.data.LiveRowData;
import com.baidu.tieba.ala.alasquare.subtablist.view.LiveItemClickListener;
import com.baidu.tieba.card.CardBaseView;
import com.baidu.tieba.pluginAla.R;

public class RecommendLiveRowCard extends CardBaseView<LiveRowData> {
    /**
     * Created in field initializers, which run after super(pageContext) and before the constructor
     * body adds their views.
     */
    private SquareLiveView leftHolder = new SquareLiveView(getTbPageContext());
    private SquareLiveView rightHolder = new SquareLiveView(getTbPageContext());

    @Override
    public void onClick(View v) {
    }

    public RecommendLiveRowCard(TbPageContext<?> pageContext) {
        super(pageContext);
        // The root from the layout must be a ViewGroup. The gap's LinearLayout.LayoutParams take
        // effect when that root lays out its children as a LinearLayout.
        ViewGroup view = (ViewGroup) getView();
        View divider = new View(getContext());
        // Adding left, then the gap, then right sets the on-screen order.
        view.addView(this.leftHolder.getView());
        // Gap is tbds6 wide and full height. This matches the gap
        // SquareLiveView subtracts when sizing each cell.
        view.addView(divider, new LinearLayout.LayoutParams(getTbPageContext().getResources().getDimensionPixelSize(R.dimen.tbds6), ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(this.rightHolder.getView());
    }

    public void onSkinChanged(TbPageContext<?> pageContext, int skinType) {
        this.leftHolder.onSkinChanged(pageContext, skinType);
        this.rightHolder.onSkinChanged(pageContext, skinType);
    }

    public int getLayout() {
        return R.layout.ala_special_recommend_list_live_row;
    }

    @Override
    public void bindData(LiveRowData data) {
        // A null row leaves both cells showing their previous items.
        if (data != null) {
            this.leftHolder.bindData(data.leftData);
            this.rightHolder.bindData(data.rightData);
        }
    }

    public void bindWithSource(LiveRowData data, int source) {
        if (data != null) {
            // source is passed on so each cell can pick its stat event; bindData passes no source,
            // and the cells then log nothing.
            this.leftHolder.bindDataWithSource(data.leftData, source);
            this.rightHolder.bindDataWithSource(data.rightData, source);
        }
    }

    public void setClickListener(LiveItemClickListener clickListener) {
        // Both cells share one listener, which receives the tab id, tab label and thread of
        // whichever cell was tapped.
        this.leftHolder.setClickListener(clickListener);
        this.rightHolder.setClickListener(clickListener);
    }
}
