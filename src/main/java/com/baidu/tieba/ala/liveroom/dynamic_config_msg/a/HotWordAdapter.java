/*
 * List adapter that shows strings as clickable text rows and restyles them for landscape or
 * portrait each time a row is bound. setData copies words into the adapter's own list. Each bound
 * row forwards taps, with its word and position, to the single ItemClickListener set by the owner.
 */
package com.baidu.tieba.ala.liveroom.dynamic_config_msg.a;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.R;

import java.util.ArrayList;
import java.util.List;

public class HotWordAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mData;
    private ItemClickListener itemClickListener;
    public interface ItemClickListener {
        void onItemClick(String content, int position);
    }

    public HotWordAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<String> data) {
        // A null or empty list is ignored and the old items stay shown. Otherwise the items are
        // copied, so later changes to the caller's list don't reach the adapter until setData runs
        // again.
        if (!ListUtils.isEmpty(data)) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        // A position at or past the end yields null instead of throwing; negative positions are
        // not guarded.
        return position < getCount() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and cache their TextView in the view tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ala_dynamic_config_msg_item_view, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.msg_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Colour and background are reset on every bind because a recycled row may have been
        // styled for the other orientation.
        if (UtilHelper.getRealScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.cp_cont_e));
            holder.textView.setBackgroundResource(R.drawable.ala_hot_word_item_h_bg);
        } else {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.cp_cont_f));
            holder.textView.setBackgroundResource(R.drawable.ala_hot_word_item_v_bg);
        }
        final String item = getItem(position);
        holder.textView.setText(item);
        // A fresh listener on each bind captures this binding's word and position, not those from
        // the row's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding is still
                // used.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public TextView textView;
    }
}
