/*
 * Shows the followed anchors' lives as fixed-width cells in a row that scrolls sideways. bindData
 * rebuilds every cell from a LiveTabConcernData, and a tap on a cell reaches the listener as an
 * AlaLiveData marked as followed.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.data.AlaLiveData;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabConcernData;
import com.baidu.tieba.ala.livelist.adapter.SubLiveListAdapter;
import com.baidu.tieba.pluginAla.R;

/**
 * The followed anchors who are live, in a row that scrolls sideways; a tap goes to the item listener.
 */
public class ConcernLiveItemView {
    private final TbPageContext<?> pageContext;
    private final HorizontalScrollView rootView;
    private final LinearLayout livesLayout;
    private ConcernItemClickListener listener;

    public ConcernLiveItemView(TbPageContext<?> pageContext, ViewGroup parent) {
        this.pageContext = pageContext;
        rootView = new HorizontalScrollView(pageContext.getPageActivity());
        livesLayout = new LinearLayout(pageContext.getPageActivity());
        rootView.addView(livesLayout);
    }

    public void setItemClickListener(ConcernItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(LiveTabConcernData data) {
        // Clears the old cells first so that rebinding a recycled row does not pile them up; an
        // empty lives list leaves the row blank.
        livesLayout.removeAllViews();
        for (ThreadData live : data.lives) {
            View cell = SubLiveListAdapter.inflateCell(pageContext, livesLayout);
            SubLiveListAdapter.bindCell(cell, live, thread -> {
                if (listener != null) {
                    // Wraps the tapped thread with true because every live here belongs to a
                    // followed anchor; the listener is read at tap time, so one set after binding
                    // still applies.
                    listener.onItemClick(new AlaLiveData(thread, true));
                }
            });
            // Each cell takes the ds280 dimension as its width and -2, which is WRAP_CONTENT, as
            // its height.
            livesLayout.addView(cell, new LinearLayout.LayoutParams(pageContext.getResources().getDimensionPixelSize(R.dimen.ds280), -2));
        }
    }

    public View getView() {
        return rootView;
    }
}
