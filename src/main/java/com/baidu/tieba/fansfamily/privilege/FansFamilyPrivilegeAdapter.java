/*
 * Feeds a list of privilege entries to a grid, giving each cell a FansFamilyPrivilegeItemView and
 * binding the entry at that position to it. The list is kept by reference rather than copied. Its
 * owner therefore changes entries in place and calls notifyDataSetChanged to redraw them.
 */
package com.baidu.tieba.fansfamily.privilege;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FansFamilyPrivilegeAdapter extends BaseAdapter{
    private List<FansFamilyPrivilegeData> privileges;
    private Context mContext;

    public FansFamilyPrivilegeAdapter(Context context, ArrayList<FansFamilyPrivilegeData> privilegeDatas) {
        mContext = context;
        privileges = privilegeDatas;
    }

    @Override
    public int getCount() {
        return privileges == null ? 0 : privileges.size();
    }

    @Override
    public Object getItem(int position) {
        return privileges == null ? null : privileges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is simply the position, so the IDs are not stable if the list is reordered.
        return privileges == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FansFamilyPrivilegeHolder holder;
        // A new cell wraps a fresh item view in a holder that is stored as the tag; a recycled
        // cell reuses that holder, so the item view is created only once per cell.
        if (convertView == null) {
            holder = new FansFamilyPrivilegeHolder();
            holder.itemView = new FansFamilyPrivilegeItemView(mContext);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (FansFamilyPrivilegeHolder) convertView.getTag();
        }
        holder.itemView.bindPrivilege(privileges.get(position));
        return convertView;
    }

    public static class FansFamilyPrivilegeHolder {
        public FansFamilyPrivilegeItemView itemView;
    }
}
