/*
 * Shows a section title with a divider and recolours both, along with the title text, on skin
 * changes. bindData and onClick are empty, so the card binds no per-item data.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tieba.ala.alasquare.special_forum.data.RecommendTitleData;
import com.baidu.tieba.card.BaseCard;
import com.baidu.tieba.pluginAla.R;

public class RecommendTitleCard extends BaseCard<RecommendTitleData> {
    /**
     * The initializer runs after the superclass constructor returns and before the constructor
     * body, so header is set by the time the first onChangeSkinType call reads it.
     */
    private TitleHolder header = new TitleHolder(getView());

    public RecommendTitleCard(TbPageContext<?> tbPageContext, ViewGroup viewGroup) {
        super(tbPageContext, viewGroup);
        onChangeSkinType(tbPageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        SkinManager.setBackgroundColor(this.header.rootView, R.color.cp_bg_line_d);
        SkinManager.setBackgroundColor(this.header.divider, R.color.cp_bg_line_a);
        SkinManager.setViewTextColor(this.header.mTitle, R.color.cp_cont_b);
    }

    public int getLayout() {
        return R.layout.tab_sub_recommend_title_view;
    }

    @Override
    public void bindData(RecommendTitleData titleData) {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Looks up the title text and divider once in the given root view, so each skin pass reuses
     * the same references.
     */
    public static class TitleHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public View divider;
        public TextView mTitle;
        public View rootView;

        public TitleHolder(View view) {
            super(view);
            this.rootView = view;
            this.mTitle = (TextView) this.rootView.findViewById(R.id.tab_sub_rec_title_tv);
            this.divider = this.rootView.findViewById(R.id.tab_sub_rec_title_divider);
        }
    }
}
