/*
 * A single text view showing the fixed story live title, used as the header row above a forum's
 * story lives; it takes no data.
 */
package com.baidu.tieba.ala.frsgamelive.view;

import android.view.View;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

/**
 * The title row above the story lives of a forum's story tab.
 */
public class FrsStoryLiveView {
    private final TextView rootView;

    public FrsStoryLiveView(TbPageContext<?> pageContext) {
        rootView = new TextView(pageContext.getPageActivity());
        rootView.setText(R.string.frs_game_live_story_title);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Keeps no reference to the view, since nothing on it changes after construction.
     */
    public static class FrsStoryLiveViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public FrsStoryLiveViewHolder(FrsStoryLiveView storyView) {
            super(storyView.getView());
        }
    }
}
