package com.baidu.ala.widget.multicolumn;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.adp.widget.ListView.TypeListAdapter;

import java.util.List;

/**
 * The two-column list whose items are made by the type adapters added to it, each item by the
 * adapter of its type.
 */
public class BdTypeMultiColumnListView extends BdMultiColumnListView {
    private final TypeListAdapter typeAdapter = new TypeListAdapter();

    public BdTypeMultiColumnListView(Context context) {
        this(context, null);
    }

    public BdTypeMultiColumnListView(Context context, AttributeSet attrs) {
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

    public void clearItems() {
        typeAdapter.setData(null);
    }
}
