/*
 * An empty view that serves as a fixed-height spacer between host tab rows. bindData gives it its
 * size, and the ViewHolder keeps it typed.
 */
package com.baidu.tieba.ala.person.hosttabpanel.view;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.hosttabpanel.data.PlaceholderData;
import com.baidu.tieba.pluginAla.R;

/**
 * A gap between the rows of the host tab.
 */
public class PlaceholderView extends View {
    public PlaceholderView(TbPageContext<?> pageContext) {
        super(pageContext.getPageActivity());
    }

    public void bindData(PlaceholderData data) {
        // AbsListView.LayoutParams matches the list the view sits in. The view spans the full
        // width and takes its height in pixels from the ds20 dimension. The PlaceholderData is not
        // read.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ds20)));
    }

    public static class ViewHolder extends TypeAdapter.ViewHolder {
        public final PlaceholderView placeholderView;

        public ViewHolder(PlaceholderView view) {
            super(view);
            placeholderView = view;
        }
    }
}
