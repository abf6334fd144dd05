package com.baidu.tieba.ala;

import android.view.View;
import android.widget.TextView;

import com.baidu.ala.liveroom.panel.IAlaLiveRoomPanelItemController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

/**
 * The rank list's page of the live room's panel, added by the 2913040 listener of
 * AlaRankListActivityStatic. Its view is the page's label.
 */
public class AlaRankListPanelController implements IAlaLiveRoomPanelItemController {
    private final TbPageContext mPageContext;
    private TextView mPanelView;

    public AlaRankListPanelController(TbPageContext pageContext) {
        this.mPageContext = pageContext;
    }

    @Override
    public View getPanelView() {
        if (mPanelView == null) {
            mPanelView = new TextView(mPageContext.getPageActivity());
            mPanelView.setText(getTitle());
        }
        return mPanelView;
    }

    @Override
    public String getTitle() {
        return mPageContext.getString(R.string.ala_rank_list_sub_panel_title);
    }

    @Override
    public void onDestroy() {
        mPanelView = null;
    }
}
