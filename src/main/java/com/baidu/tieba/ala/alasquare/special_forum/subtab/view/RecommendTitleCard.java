/*
 * Shows a section title row whose text comes from the layout. The constructor finds the title and
 * divider through TitleViewHolder and colors the title. bindData only shows or hides the divider
 * according to RecommendTitleData.showDivider.
 */
package com.baidu.tieba.ala.alasquare.special_forum.subtab.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tieba.ala.alasquare.special_forum.data.RecommendTitleData;
import com.baidu.tieba.card.CardBaseView;
import com.baidu.tieba.pluginAla.R;

public class RecommendTitleCard extends CardBaseView<RecommendTitleData> {
    private TitleViewHolder viewHolder;

    @Override
    public void onClick(View v) {
    }

    public RecommendTitleCard(TbPageContext<?> pageContext, ViewGroup group) {
        super(pageContext, group);
        this.viewHolder = new TitleViewHolder(getView());
        // Colors are applied once at creation from the application's current skin type.
        onSkinChanged(pageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    public void onSkinChanged(TbPageContext<?> pageContext, int skinType) {
        SkinManager.setViewTextColor(this.viewHolder.titleText, R.color.cp_cont_d);
    }

    public int getLayout() {
        return R.layout.special_bar_concern_recommend_title;
    }

    /**
     * data must be non-null because showDivider is read without a check.
     */
    @Override
    public void bindData(RecommendTitleData data) {
        if (this.viewHolder != null) {
            // GONE frees the divider's space, so the row gets shorter when the divider is hidden.
            if (data.showDivider) {
                this.viewHolder.devider.setVisibility(View.VISIBLE);
            } else {
                this.viewHolder.devider.setVisibility(View.GONE);
            }
        }
    }

    public static class TitleViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public View devider;
        public View rootView;
        public TextView titleText;

        /**
         * Looks up the title and divider ids once in the given root view.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleText = (TextView) this.rootView.findViewById(R.id.title);
            this.devider = this.rootView.findViewById(R.id.divider);
        }
    }
}
