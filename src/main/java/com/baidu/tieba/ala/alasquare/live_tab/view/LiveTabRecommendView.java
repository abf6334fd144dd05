/*
 * Draws a titled strip of lives that scrolls sideways, with one fixed-width cell per live.
 * Subclasses change only the title, through getTitle, and the tap action, through openRoom, and
 * reuse bindLives for their own data; LiveTabConcernView does this for followed anchors. The cells
 * are rebuilt on each bind.
 */
package com.baidu.tieba.ala.alasquare.live_tab.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tieba.ala.alasquare.live_tab.LiveTabRoomLauncher;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabRecommendData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

/**
 * The recommended lives of the home live tab under their title, in a row that scrolls sideways; a tap
 * opens the room.
 */
public class LiveTabRecommendView {
    /**
     * Protected so subclasses can open rooms from the same page context.
     */
    protected final TbPageContext<?> pageContext;
    private final LinearLayout rootView;
    private final TextView titleView;
    private final LinearLayout livesLayout;

    public LiveTabRecommendView(TbPageContext<?> pageContext, ViewGroup parent) {
        this.pageContext = pageContext;
        rootView = new LinearLayout(pageContext.getPageActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(pageContext.getPageActivity());
        // getTitle is called here from the constructor, so an override runs before the subclass's
        // own fields are set and must not read them.
        titleView.setText(getTitle());
        rootView.addView(titleView);
        HorizontalScrollView scroll = new HorizontalScrollView(pageContext.getPageActivity());
        livesLayout = new LinearLayout(pageContext.getPageActivity());
        scroll.addView(livesLayout);
        rootView.addView(scroll);
    }

    protected int getTitle() {
        return R.string.live_tab_recommend_title;
    }

    protected void openRoom(ThreadData thread) {
        // Recommended lives open through the main-tab launcher; an override changes the target for
        // every cell that later binds create.
        LiveTabRoomLauncher.openFromMainTab(pageContext.getPageActivity(), thread);
    }

    public void bindData(LiveTabRecommendData data) {
        bindLives(data.lives);
    }

    protected void bindLives(List<ThreadData> lives) {
        // Every bind drops the old cells and inflates new ones, so the number of cells always
        // matches the list.
        livesLayout.removeAllViews();
        int width = pageContext.getResources().getDimensionPixelSize(R.dimen.ds280);
        for (ThreadData live : lives) {
            View cell = SubLiveListAdapter.inflateCell(pageContext, livesLayout);
            // The method reference dispatches to the overridden openRoom, so a subclass changes
            // the tap target without touching the binding.
            SubLiveListAdapter.bindCell(cell, live, this::openRoom);
            livesLayout.addView(cell, new LinearLayout.LayoutParams(width, -2));
        }
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
        // Only the title is recolored here.
        SkinManager.setViewTextColor(titleView, R.color.cp_cont_b);
    }

    public View getView() {
        return rootView;
    }
}
