/*
 * Inflates the admin list header layout once in the constructor and keeps the frame and the text
 * view inside it. setCount fills that text from a format string with the admin count.
 * onChangeSkinType recolors the text and the background.
 */
package com.baidu.tieba.ala.personcenter.admin.view;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

public class AdminListHeader {
    private FrameLayout headerView;
    private TbPageContext mPageContext;
    private TextView mContentView = null;

    public AdminListHeader(TbPageContext tbPageContext) {
        this.mPageContext = tbPageContext;
        this.headerView = (FrameLayout) tbPageContext.getPageActivity().getLayoutInflater().inflate(R.layout.ala_person_adminlist_header, null);
        this.mContentView = (TextView) this.headerView.findViewById(R.id.text_user_name);
    }

    public void setCount(int count) {
        // For example, a count of 3 is passed as the only format argument of
        // ala_person_adminlist_header.
        this.mContentView.setText(this.mPageContext.getResources().getString(R.string.ala_person_adminlist_header, Integer.valueOf(count)));
    }

    public void onChangeSkinType(int skinType) {
        SkinManager.setViewTextColor(this.mContentView, 2131558997);
        SkinManager.setBackgroundColor(this.headerView, 2131558950);
    }

    public FrameLayout getHeaderView() {
        return this.headerView;
    }
}
