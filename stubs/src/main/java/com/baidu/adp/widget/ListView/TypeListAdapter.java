// Stands in for the host app's typed list adapter (com.baidu.adp): each item goes to the adapter of its type.
package com.baidu.adp.widget.ListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.adp.BdUniqueId;

import java.util.ArrayList;
import java.util.List;

public class TypeListAdapter extends BaseAdapter {
    private final List<TypeAdapter> adapters = new ArrayList<>();
    private final List<ListItemData> data = new ArrayList<>();

    public void addAdapters(List<? extends TypeAdapter> list) {
        for (TypeAdapter adapter : list) {
            if (adapter != null) {
                adapters.add(adapter);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<? extends ListItemData> items) {
        data.clear();
        if (items != null) {
            for (ListItemData item : items) {
                if (item != null && adapterOf(item.getType()) >= 0) {
                    data.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<ListItemData> getData() {
        return data;
    }

    private int adapterOf(BdUniqueId type) {
        for (int i = 0; i < adapters.size(); i++) {
            if (adapters.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, adapters.size());
    }

    @Override
    public int getItemViewType(int position) {
        return adapterOf(data.get(position).getType());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemData item = data.get(position);
        return adapters.get(adapterOf(item.getType())).getView(position, convertView, parent, item);
    }
}
