/*
 * Shows one followed special forum as a single text line built from its name and live count, and
 * opens that forum's live tab when tapped.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.FrsActivityConfig;
import com.baidu.tieba.ala.alasquare.special_forum.data.SpecialForumItemData;
import com.baidu.tieba.pluginAla.R;

/**
 * A special live forum the user follows, with how many of its anchors are live; a tap opens the forum
 * (2003000).
 */
public class SpecialForumItemView {
    private final TbPageContext<?> pageContext;
    private final TextView rootView;
    private SpecialForumItemData data;

    public SpecialForumItemView(TbPageContext<?> pageContext, ViewGroup parent) {
        this.pageContext = pageContext;
        rootView = new TextView(pageContext.getPageActivity());
        // The handler reads data at tap time, so a tap before bindData does nothing and a rebound
        // row opens its current forum; the jump config names live_concern as the source.
        rootView.setOnClickListener(v -> {
            if (data != null) {
                MessageManager.getInstance().sendMessage(new CustomMessage<>(2003000, new FrsActivityConfig(pageContext.getPageActivity()).createJumpLiveTabCfg(data.forumName, "live_concern", true)));
            }
        });
    }

    public void bindData(SpecialForumItemData data) {
        this.data = data;
        // The string resource is formatted with the forum name first and then the live count.
        rootView.setText(pageContext.getResources().getString(R.string.special_forum_item, data.forumName, data.liveCount));
    }

    public View getView() {
        return rootView;
    }
}
