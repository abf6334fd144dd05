// Stands in for the host app's list adapter of a BdTypeListView (com.baidu.adp): each row goes to the typed adapter
// registered for its data's type; a row whose type has none is an empty view.
package com.baidu.adp.widget.ListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TypeListAdapter extends BaseAdapter {
    private final List<TypeAdapter<?, ?>> adapters = new ArrayList<>();
    private List<AdapterData> data = new ArrayList<>();

    void addAdapter(TypeAdapter<?, ?> adapter) {
        adapter.listAdapter = this;
        adapters.add(adapter);
    }

    void setData(List<AdapterData> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    List<AdapterData> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return adapters.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterData item = data.get(position);
        for (int i = 0; i < adapters.size(); i++) {
            if (item != null && adapters.get(i).getType() == item.getType()) {
                return i;
            }
        }
        return adapters.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == adapters.size()) {
            return convertView != null ? convertView : new View(parent.getContext());
        }
        return adapters.get(viewType).getView(position, convertView, parent, data.get(position));
    }
}
