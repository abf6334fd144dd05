// Stands in for the host app's typed row adapter (com.baidu.adp): it makes and fills the rows of the items whose type
// it is registered for, in a BdTypeListView or another typed list.
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;

public abstract class TypeAdapter<T, V extends ListViewHolderBase.ListViewHolderBaseItem> {
    /** The holder under the name some of the plug-in's adapters give it. */
    public static class ViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public ViewHolder(View view) {
            super(view);
        }
    }

    protected Context mContext;
    protected BdUniqueId mType;
    TypeListAdapter listAdapter;

    public TypeAdapter(Context context, BdUniqueId type) {
        mContext = context;
        mType = type;
    }

    public BdUniqueId getType() {
        return mType;
    }

    protected abstract ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent);

    protected abstract View onFillViewHolder(int position, View convertView, ViewGroup parent, T data, V holder);

    /** Makes a row (or reuses the given one when this adapter made it; its tag keeps its holder) and fills it. */
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent, Object data) {
        V holder = convertView == null || convertView.getTag(OWNER_KEY) != this ? null : (V) convertView.getTag(VIEW_HOLDER_KEY);
        if (holder == null) {
            holder = (V) onCreateViewHolder(parent);
            if (holder == null) {
                return new View(mContext);
            }
            convertView = holder.getView();
            convertView.setTag(VIEW_HOLDER_KEY, holder);
            convertView.setTag(OWNER_KEY, this);
        }
        View view = onFillViewHolder(position, convertView, parent, (T) data, holder);
        return view == null ? convertView : view;
    }

    /** Shows the list's rows again (this adapter's data changed). */
    public void notifyDataSetChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    private static final int VIEW_HOLDER_KEY = 0x7f0f9999;
    private static final int OWNER_KEY = 0x7f0f999a;
}
