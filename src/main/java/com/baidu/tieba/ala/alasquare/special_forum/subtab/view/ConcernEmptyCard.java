/*
 * Shows a fixed empty-state row in the concern list. The constructor finds the text and divider
 * views once through EmptyViewHolder and applies skin colors. bindData ignores its data, so the
 * card looks the same for every item it is bound to.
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
import com.baidu.tieba.ala.alasquare.special_forum.data.ConcernEmptyData;
import com.baidu.tieba.card.CardBaseView;
import com.baidu.tieba.pluginAla.R;

public class ConcernEmptyCard extends CardBaseView<ConcernEmptyData> {
    private EmptyViewHolder viewHolder;

    @Override
    public void onClick(View v) {
    }

    public ConcernEmptyCard(TbPageContext<?> pageContext, ViewGroup group) {
        super(pageContext, group);
        // The holder looks up tv_empty and devider_line in the card's root view, so both ids must
        // exist in that layout for the skin calls below to reach them.
        this.viewHolder = new EmptyViewHolder(getView());
        // Colors are applied once here from the application's current skin type; a later skin
        // switch needs another onSkinChanged call.
        onSkinChanged(pageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    public void onSkinChanged(TbPageContext<?> pageContext, int skinType) {
        SkinManager.setViewTextColor(this.viewHolder.emptyText, R.color.cp_cont_d);
        SkinManager.setBackgroundColor(this.viewHolder.divider, R.color.cp_bg_line_c);
    }

    public int getLayout() {
        return R.layout.special_bar_concern_empty;
    }

    /**
     * Nothing in this card depends on the bound item; the text comes from the layout.
     */
    @Override
    public void bindData(ConcernEmptyData data) {
    }

    public static class EmptyViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public View rootView;
        public TextView emptyText;
        public View divider;

        /**
         * Keeps the root and looks up the two views once, so onSkinChanged does no view searches.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.emptyText = (TextView) this.rootView.findViewById(R.id.tv_empty);
            this.divider = this.rootView.findViewById(R.id.devider_line);
        }
    }
}
