/*
 * Draws one row of the home live tab's main list: two equal cells side by side, each filled from
 * one live of the row data. The cells are built once in the constructor and rebound on each
 * bindData. A tap on either cell opens its room through the main-tab launcher.
 */
package com.baidu.tieba.ala.alasquare.live_tab.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.live_tab.LiveTabRoomLauncher;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabMainData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;

/**
 * A row of two lives of the home live tab; a tap opens the room.
 */
public class LiveTabMainView {
    private final TbPageContext<?> pageContext;
    private final LinearLayout rootView;

    public LiveTabMainView(TbPageContext<?> pageContext, ViewGroup parent) {
        this.pageContext = pageContext;
        rootView = new LinearLayout(pageContext.getPageActivity());
        for (int i = 0; i < 2; i++) {
            // A width of 0 with weight 1 splits the row evenly between the two cells; -2 is a
            // wrap-content height.
            rootView.addView(SubLiveListAdapter.inflateCell(pageContext, rootView), new LinearLayout.LayoutParams(0, -2, 1));
        }
    }

    public void bindData(LiveTabMainData data) {
        SubLiveListAdapter.bindCell(rootView.getChildAt(0), data.leftLive, thread -> LiveTabRoomLauncher.openFromMainTab(pageContext.getPageActivity(), thread));
        // The right live is null when the row ends an odd-length list, and bindCell receives it as
        // it is.
        SubLiveListAdapter.bindCell(rootView.getChildAt(1), data.rightLive, thread -> LiveTabRoomLauncher.openFromMainTab(pageContext.getPageActivity(), thread));
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }

    public View getView() {
        return rootView;
    }
}
