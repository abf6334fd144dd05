// Stands in for the host app's typed list view (com.baidu.adp): rows of several data types, each shown by the typed
// adapter registered for it.
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public class BdTypeListView extends BdListView {
    private final TypeListAdapter typeListAdapter = new TypeListAdapter();

    public BdTypeListView(Context context) {
        this(context, null);
    }

    public BdTypeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdTypeListView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    @SuppressWarnings("rawtypes")
    public void addAdapters(List<? extends TypeAdapter> adapters) {
        for (TypeAdapter<?, ?> adapter : adapters) {
            typeListAdapter.addAdapter(adapter);
        }
    }

    public void setData(List<AdapterData> data) {
        if (getAdapter() == null) {
            setAdapter(typeListAdapter);
        }
        typeListAdapter.setData(data);
    }

    public List<AdapterData> getData() {
        return typeListAdapter.getData();
    }
}
