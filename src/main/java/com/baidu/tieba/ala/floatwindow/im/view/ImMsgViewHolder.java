/*
 * Holds one chat row for the floating-window list, inflated without a parent, and caches its
 * content TextView so the text can be set without another lookup.
 */
package com.baidu.tieba.ala.floatwindow.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tieba.pluginAla.R;

public class ImMsgViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public TextView contentView;

    public ImMsgViewHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.ala_floating_window_msg_item_layout, null));
        this.contentView = (TextView) getView().findViewById(R.id.ala_msg_content);
    }
}
