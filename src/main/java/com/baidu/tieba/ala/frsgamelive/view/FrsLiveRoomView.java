/*
 * A single text view showing the fixed live room title, used as the header row above a forum's
 * live rooms; it takes no data.
 */
package com.baidu.tieba.ala.frsgamelive.view;

import android.view.View;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

/**
 * The title row above the live rooms of a forum's live tab.
 */
public class FrsLiveRoomView {
    private final TextView rootView;

    public FrsLiveRoomView(TbPageContext<?> pageContext) {
        rootView = new TextView(pageContext.getPageActivity());
        rootView.setText(R.string.frs_game_live_room_title);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Holds only the view, since the title never changes and nothing needs binding.
     */
    public static class FrsLiveRoomViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public FrsLiveRoomViewHolder(FrsLiveRoomView roomView) {
            super(roomView.getView());
        }
    }
}
