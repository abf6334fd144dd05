/*
 * Extends the two-cell live row with a label line above it. The line shows the name passed to
 * setLabelName and hides itself when that name is null or empty.
 */
package com.baidu.tieba.ala.frsgamelive.view;

import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;

/**
 * The row of two lives of a game forum, under the forum's game label.
 */
public class FrsGameLabelView extends FrsGameListView {
    private final TextView labelView;

    public FrsGameLabelView(TbPageContext<?> pageContext) {
        super(pageContext);
        labelView = new TextView(pageContext.getPageActivity());
        labelView.setVisibility(android.view.View.GONE);
        // Inserted at index 0 so the row of cells stays the last child, which is where
        // FrsGameListView looks for it when binding.
        rootView.addView(labelView, 0);
    }

    @Override
    public void setLabelName(String labelName) {
        super.setLabelName(labelName);
        labelView.setText(labelName);
        labelView.setVisibility(labelName == null || labelName.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public static class FrsGameLabelViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public FrsGameLabelView labelView;

        public FrsGameLabelViewHolder(FrsGameLabelView labelView) {
            super(labelView.getView());
            this.labelView = labelView;
        }
    }
}
