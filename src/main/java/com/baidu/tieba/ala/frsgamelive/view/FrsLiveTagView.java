/*
 * A live card whose cell shows its tag view with the recommended text, set once at construction;
 * binding the thread works as in FrsLiveCardView.
 */
package com.baidu.tieba.ala.frsgamelive.view;

import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

/**
 * A recommended live card of a forum's multi-column list: the live card with the recommended tag.
 */
public class FrsLiveTagView extends FrsLiveCardView {
    public FrsLiveTagView(TbPageContext<?> pageContext) {
        super(pageContext);
        ((TextView) rootView.findViewById(R.id.live_cell_tag)).setText(R.string.frs_game_live_recommend_tag);
        // The tag view inside the inflated cell is made visible here; this needs the cell layout
        // to contain live_cell_tag.
        rootView.findViewById(R.id.live_cell_tag).setVisibility(android.view.View.VISIBLE);
    }

    public static class FrsLiveTagViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public FrsLiveTagView tagView;

        public FrsLiveTagViewHolder(FrsLiveTagView tagView) {
            super(tagView.getView());
            this.tagView = tagView;
        }
    }
}
