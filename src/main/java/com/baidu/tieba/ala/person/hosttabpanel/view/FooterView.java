/*
 * A text row that closes the host tab's list, with a ViewHolder that keeps a typed reference to
 * it.
 */
package com.baidu.tieba.ala.person.hosttabpanel.view;

import android.widget.TextView;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.hosttabpanel.data.FooterData;
import com.baidu.tieba.pluginAla.R;

/**
 * The end of the host tab.
 */
public class FooterView extends TextView {
    public FooterView(TbPageContext<?> pageContext) {
        super(pageContext.getPageActivity());
    }

    public void bindData(FooterData data) {
        // The FooterData is never read, so every footer shows the same no-more text.
        setText(R.string.list_no_more);
    }

    public static class ViewHolder extends TypeAdapter.ViewHolder {
        /**
         * Kept typed so the adapter can call bindData without casting the holder's view.
         */
        public final FooterView footerView;

        public ViewHolder(FooterView view) {
            super(view);
            footerView = view;
        }
    }
}
