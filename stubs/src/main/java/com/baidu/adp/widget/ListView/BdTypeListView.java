// Stands in for the host app's typed list view (com.baidu.adp): a BdListView whose rows come from the type adapters
// added to it.
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public class BdTypeListView extends BdListView {
    private final TypeListAdapter typeAdapter = new TypeListAdapter();

    public BdTypeListView(Context context) {
        this(context, null);
    }

    public BdTypeListView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public BdTypeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(typeAdapter);
    }

    public void addAdapters(List<? extends TypeAdapter> adapters) {
        typeAdapter.addAdapters(adapters);
    }

    public void setData(List<? extends ListItemData> data) {
        typeAdapter.setData(data);
    }

    public List<ListItemData> getData() {
        return typeAdapter.getData();
    }

    public TypeListAdapter getListAdapter() {
        return typeAdapter;
    }
}
