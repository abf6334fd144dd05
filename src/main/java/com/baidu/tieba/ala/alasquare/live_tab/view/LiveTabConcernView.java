package com.baidu.tieba.ala.alasquare.live_tab.view;

import android.view.ViewGroup;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.live_tab.LiveTabRoomLauncher;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabConcernData;
import com.baidu.tieba.pluginAla.R;

/**
 * The lives of the anchors the user follows, in the home live tab; a tap opens the room.
 */
public class LiveTabConcernView extends LiveTabRecommendView {
    public LiveTabConcernView(TbPageContext<?> pageContext, ViewGroup parent) {
        super(pageContext, parent);
    }

    @Override
    protected int getTitle() {
        return R.string.live_tab_concern_title;
    }

    @Override
    protected void openRoom(ThreadData thread) {
        LiveTabRoomLauncher.openFromConcernTab(pageContext.getPageActivity(), thread);
    }

    public void bindData(LiveTabConcernData data) {
        bindLives(data.lives);
    }
}
