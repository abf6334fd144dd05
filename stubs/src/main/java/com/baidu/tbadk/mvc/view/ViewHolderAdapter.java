// Stands in for the host app's mvc list adapter: each row is the layout given, held by a new holder of the class given.
package com.baidu.tbadk.mvc.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.mvc.core.ViewEventCenter;
import com.baidu.tbadk.mvc.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderAdapter<D, S extends BaseData, H extends BaseViewHolder<D, S>> extends BaseAdapter {
    private final TbPageContext<?> pageContext;
    private final Class<H> holderClass;
    private final int layoutId;
    private final ViewEventCenter eventCenter;
    private List<D> data = new ArrayList<>();

    public ViewHolderAdapter(TbPageContext<?> pageContext, Class<H> holderClass, int layoutId, ViewEventCenter eventCenter) {
        this.pageContext = pageContext;
        this.holderClass = holderClass;
        this.layoutId = layoutId;
        this.eventCenter = eventCenter;
    }

    public void setData(List<D> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<D> getDataList() {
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
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(pageContext.getPageActivity()).inflate(layoutId, parent, false);
            try {
                holder = holderClass.getConstructor(TbPageContext.class, View.class, ViewEventCenter.class)
                        .newInstance(pageContext, convertView, eventCenter);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        holder.setData(data.get(position));
        holder.onChangeSkinType(pageContext, TbadkCoreApplication.getInst().getSkinType());
        return convertView;
    }
}
