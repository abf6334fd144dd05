/*
 * Backs a grid of privileges with its own list: setData copies the given items in and redraws, and
 * getView fills each cell's icon and name from the item at its position. Cells are inflated
 * through the page's activity and reused when the grid hands one back.
 */
package com.baidu.tieba.ala.description;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the guardianship's privileges: an icon and a name each.
 */
public class PrivilegeAdapter extends BaseAdapter {
    private final TbPageContext mPageContext;
    private final List<PrivilegeItem> mItems = new ArrayList<>();

    public PrivilegeAdapter(TbPageContext pageContext) {
        mPageContext = pageContext;
    }

    /**
     * Replaces the whole list rather than appending to it; a null list leaves the grid empty.
     */
    public void setData(List<PrivilegeItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public PrivilegeItem getPrivilegeItem(int position) {
        // Gives null for a position out of range, e.g. -1, or 3 with three items, so a caller gets
        // null rather than an exception.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getPrivilegeItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false, so the grid, not the inflater, adds the cell to
            // its parent.
            convertView = LayoutInflater.from(mPageContext.getPageActivity()).inflate(R.layout.ala_guardian_privilege_item, parent, false);
        }
        PrivilegeItem item = mItems.get(position);
        ((ImageView) convertView.findViewById(R.id.ala_privilege_icon)).setImageResource(item.iconRes);
        ((TextView) convertView.findViewById(R.id.ala_privilege_name)).setText(item.name);
        return convertView;
    }
}
