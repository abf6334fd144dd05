// Stands in for the host app's typed list adapter (com.baidu.adp): makes and fills the rows of one data type of a
// BdTypeListView.
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;

public abstract class TypeAdapter<T, V extends TypeAdapter.ViewHolder> {
    public static class ViewHolder {
        private final View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    protected Context mContext;
    private final BdUniqueId type;
    TypeListAdapter listAdapter;

    public TypeAdapter(Context context, BdUniqueId type) {
        this.mContext = context;
        this.type = type;
    }

    public BdUniqueId getType() {
        return type;
    }

    protected abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ViewHolder holder);

    View getView(int position, View convertView, ViewGroup parent, Object data) {
        ViewHolder holder = convertView != null && convertView.getTag() instanceof ViewHolder ? (ViewHolder) convertView.getTag() : null;
        if (holder == null) {
            holder = onCreateViewHolder(parent);
        }
        View view = onFillViewHolder(position, holder.getView(), parent, data, holder);
        if (view == null) {
            view = new View(mContext);
        } else {
            view.setTag(holder);
        }
        return view;
    }

    public void notifyDataSetChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
