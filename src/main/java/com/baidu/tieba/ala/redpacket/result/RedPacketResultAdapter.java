/*
 * Lists the users who took shares of a red packet. setDatas copies the given users into the
 * adapter's own list and refreshes, and each row shows one user's portrait, name and amount. Rows
 * are recycled by the list view, so every field is set again on each bind.
 */
package com.baidu.tieba.ala.redpacket.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.redpacket.data.RedPacketItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who took a share of a red packet, with their amounts.
 */
public class RedPacketResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<RedPacketItem> items = new ArrayList<>();

    public RedPacketResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces rather than appends; null leaves the list empty.
     */
    public void setDatas(List<RedPacketItem> users) {
        items.clear();
        if (users != null) {
            items.addAll(users);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row's layout params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.ala_red_packet_result_item, parent, false);
        }
        RedPacketItem item = items.get(position);
        AlaUtilHelper.startLoadPortrait((HeadImageView) convertView.findViewById(R.id.ala_red_packet_user_header), item.portrait, true);
        ((TextView) convertView.findViewById(R.id.ala_red_packet_user_name)).setText(item.userName);
        ((TextView) convertView.findViewById(R.id.ala_red_packet_user_money)).setText(
                context.getString(R.string.ala_red_packet_money, item.money / 100.0f));
        return convertView;
    }
}
