// Stands in for the host app's typed list adapter (com.baidu.adp), under the name most of the plug-in's adapters extend.
package com.baidu.adp.widget.ListView;

import android.content.Context;

import com.baidu.adp.BdUniqueId;

public abstract class BaseTypeAdapter<T, V extends TypeAdapter.ViewHolder> extends TypeAdapter<T, V> {
    public BaseTypeAdapter(Context context, BdUniqueId type) {
        super(context, type);
    }
}
