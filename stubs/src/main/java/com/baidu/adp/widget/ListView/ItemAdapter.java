// Stands in for the host app's typed list adapter (com.baidu.adp): an adapter for the rows of one type of a typed
// list, which makes a row's holder and fills it with the row's data.
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;

public abstract class ItemAdapter<T, V extends ListViewHolderBase.ListViewHolderBaseItem> {
    protected final Context mContext;
    protected final BdUniqueId mType;

    public ItemAdapter(Context context, BdUniqueId type) {
        this.mContext = context;
        this.mType = type;
    }

    protected abstract ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent);

    protected abstract View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data,
            ListViewHolderBase.ListViewHolderBaseItem viewHolder);
}
