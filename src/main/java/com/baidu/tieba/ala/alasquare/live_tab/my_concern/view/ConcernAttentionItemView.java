/*
 * Builds the plain title row that sits above the followed anchors' lives in the concern list,
 * together with a bare holder for it.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

/**
 * The title row above the lives of the followed anchors.
 */
public class ConcernAttentionItemView {
    private final TextView rootView;

    public ConcernAttentionItemView(TbPageContext<?> pageContext, ViewGroup parent) {
        rootView = new TextView(pageContext.getPageActivity());
        rootView.setText(R.string.live_tab_concern_title);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Holds nothing beyond the view, because the row's text is fixed at construction and needs no
     * binding.
     */
    public static class Holder extends ListViewHolderBase.ListViewHolderBaseItem {
        public Holder(View view) {
            super(view);
        }
    }
}
