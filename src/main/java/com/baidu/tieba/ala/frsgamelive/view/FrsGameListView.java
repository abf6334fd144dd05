/*
 * Builds a vertical layout holding one horizontal row of two live cells and binds a
 * GameLiveEntryData to them. The left thread goes to the first cell and the right thread to the
 * second, with the event listener as the click target. Data and listener can be set in either
 * order, because each setter rebinds.
 */
package com.baidu.tieba.ala.frsgamelive.view;

import android.view.View;
import android.widget.LinearLayout;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.AlaLiveEventListener;
import com.baidu.tieba.ala.gamelist.data.GameLiveEntryData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;

/**
 * A row of two live cells of a forum's live list; a tap on a cell goes to the event listener.
 */
public class FrsGameListView {
    protected final TbPageContext<?> pageContext;
    protected final LinearLayout rootView;
    protected String labelName;
    private AlaLiveEventListener eventListener;
    private GameLiveEntryData data;

    public FrsGameListView(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
        rootView = new LinearLayout(pageContext.getPageActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(pageContext.getPageActivity());
        for (int i = 0; i < 2; i++) {
            // Width 0 with weight 1 splits the row into two equal halves; -2 is wrap content for
            // the height.
            row.addView(SubLiveListAdapter.inflateCell(pageContext, row), new LinearLayout.LayoutParams(0, -2, 1));
        }
        rootView.addView(row);
    }

    /**
     * Only stored here; a subclass decides whether to display it.
     */
    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void bindData(GameLiveEntryData data) {
        this.data = data;
        bindCells();
    }

    public void setEventListener(AlaLiveEventListener eventListener) {
        this.eventListener = eventListener;
        bindCells();
    }

    private void bindCells() {
        // Nothing is bound until data arrives, so setting the listener first is harmless.
        if (data != null) {
            // The row is looked up as the last child, so subclasses may add views before it
            // without breaking binding.
            LinearLayout row = (LinearLayout) rootView.getChildAt(rootView.getChildCount() - 1);
            SubLiveListAdapter.bindCell(row.getChildAt(0), data.leftThread, eventListener);
            SubLiveListAdapter.bindCell(row.getChildAt(1), data.rightThread, eventListener);
        }
    }

    public View getView() {
        return rootView;
    }

    public static class FrsGameListViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public FrsGameListView gameListView;

        public FrsGameListViewHolder(FrsGameListView gameListView) {
            super(gameListView.getView());
            this.gameListView = gameListView;
        }
    }
}
