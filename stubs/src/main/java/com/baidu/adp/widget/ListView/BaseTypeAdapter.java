// Stands in for the host app's typed list adapter (com.baidu.adp), under the name most of the plug-in's adapters extend:
// its rows are filled through the untyped form (the data as Object, the holder as TypeAdapter.ViewHolder).
package com.baidu.adp.widget.ListView;

import android.content.Context;

import com.baidu.adp.BdUniqueId;

public abstract class BaseTypeAdapter<T, V extends TypeAdapter.ViewHolder> extends TypeAdapter<Object, TypeAdapter.ViewHolder> {
    public BaseTypeAdapter(Context context, BdUniqueId type) {
        super(context, type);
    }
}
