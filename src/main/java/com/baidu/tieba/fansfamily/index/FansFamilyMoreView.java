/*
 * Builds the menu content that FansFamilyMoreDialog hosts. The constructor inflates the layout
 * once and gives the caller's single listener to three items: the quit row, the description row
 * and the action text. The getters expose the root view and those items, so a listener can compare
 * the clicked view against them to tell which item was tapped.
 */
package com.baidu.tieba.fansfamily.index;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyMoreView {

    private final TbPageContext mPageContext;
    private View view;
    private LinearLayout quitLayout;
    private TextView quitText;
    private LinearLayout descLayout;
    private TextView descText;
    private TextView actionText;

    public FansFamilyMoreView(TbPageContext pageContext, View.OnClickListener listener) {
        this.mPageContext = pageContext;
        initViews(mPageContext, listener);
    }

    private void initViews(TbPageContext pageContext, View.OnClickListener listener) {
        // The layout is inflated with a null root, so the view has no parent and the dialog can
        // add it directly.
        view = LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.fans_family_more_view, null);
        quitLayout = (LinearLayout) view.findViewById(R.id.tv_quit_fans_family_layout);
        quitText = (TextView) view.findViewById(R.id.tv_quit_fans_family);
        descLayout = (LinearLayout) view.findViewById(R.id.tv_fans_family_desc_layout);
        descText = (TextView) view.findViewById(R.id.tv_fans_family_desc);
        actionText = (TextView) view.findViewById(R.id.tv_fans_family_action);
        // One listener serves all three items, so it must branch on the clicked view, using the
        // getters below.
        quitLayout.setOnClickListener(listener);
        descLayout.setOnClickListener(listener);
        actionText.setOnClickListener(listener);
    }

    public View getView() {
        return view;
    }

    public LinearLayout getQuitLayout() {
        return quitLayout;
    }

    public LinearLayout getDescLayout() {
        return descLayout;
    }

    public TextView getActionText() {
        return actionText;
    }
}
