/*
 * Feeds a list widget with one row per AlaDanAllInfo. getView inflates a row layout only when no
 * recycled view is passed in, caches the row's three child views in a ViewHolder stored as the
 * view's tag, and hands the row to bindItem. bindItem writes the name, score text, colours and
 * star icons. Callers set the dan list and the highlighted dan id through setData and
 * setCurrentDanId before the list is drawn.
 */
package com.baidu.tieba.ala.promotion.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.ala.data.AlaDanAllInfo;
import com.baidu.tbadk.core.util.NumberUtils;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.ala.promotion.view.PromotionStarView;
import com.baidu.tieba.DrawableResIds;
import com.baidu.tieba.AppResIds;

import java.util.ArrayList;

public class DanListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AlaDanAllInfo> danInfos;
    /**
     * Rows whose dan id matches this value are drawn in the highlight colour; it stays 0 until
     * setCurrentDanId is called.
     */
    private int currentDanId;

    public DanListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list reference and does not notify observers, so the caller must call
     * notifyDataSetChanged to redraw.
     */
    public void setData(ArrayList<AlaDanAllInfo> data) {
        this.danInfos = data;
    }


    @Override
    public int getCount() {
        return ListUtils.getCount(danInfos);
    }

    public AlaDanAllInfo getDanInfo(int index) {
        return (AlaDanAllInfo) ListUtils.getItem(danInfos, index);
    }

    @Override
    public Object getItem(int position) {
        return getDanInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows already carry a ViewHolder tag, so the findViewById lookups run once per
        // inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(AppResIds.layout.ala_promotion_dan_list_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        AlaDanAllInfo danInfo = getDanInfo(position);
        bindItem(danInfo, (ViewHolder) convertView.getTag());
        return convertView;
    }


    private void bindItem(AlaDanAllInfo data, ViewHolder holder) {
        // With null data nothing is written, so a recycled row keeps whatever it showed before.
        if (data != null) {
            holder.danName.setText(data.dan_name);
            // Example: an end score of 4999999 shows the begin and end scores through the range
            // label, while an end score of 5000000 or more shows the fixed maximum label.
            if (data.dan_end_score < 5000000) {
                holder.danNum.setText(context.getResources().getString(AppResIds.string.str_promotion_score_label, NumberUtils.formatScoreLimit(data.dan_begin_score), NumberUtils.formatScoreLimit(data.dan_end_score)));
            } else {
                String max = context.getResources().getString(AppResIds.string.str_promotion_score_max_label);
                holder.danNum.setText(max);
            }

            // Both branches set both colours, so a recycled row does not carry over the previous
            // row's highlight.
            if (data.dan_id == currentDanId) {
                holder.danName.setTextColor(context.getResources().getColor(AppResIds.color.ala_promotion_txt_color));
                holder.danNum.setTextColor(context.getResources().getColor(AppResIds.color.ala_promotion_txt_color));
            } else {
                holder.danName.setTextColor(context.getResources().getColor(AppResIds.color.cp_cont_b));
                holder.danNum.setTextColor(context.getResources().getColor(AppResIds.color.cp_cont_b));
            }

            // Ids 50 to 54 each pick a filled and an empty star drawable; any other id leaves the
            // star view's icons unchanged.
            if (data.dan_id == 50) {
                holder.starView.setSolidResId(DrawableResIds.icon_live_star_freshman);
                holder.starView.setStokeResId(DrawableResIds.icon_live_star_freshman_empty);
            } else if (data.dan_id == 51) {
                holder.starView.setSolidResId(DrawableResIds.icon_live_star_talent);
                holder.starView.setStokeResId(DrawableResIds.icon_live_star_talent_empty);
            } else if (data.dan_id == 52) {
                holder.starView.setSolidResId(DrawableResIds.icon_live_star_star);
                holder.starView.setStokeResId(DrawableResIds.icon_live_star_star_empty);
            } else if (data.dan_id == 53) {
                holder.starView.setSolidResId(DrawableResIds.icon_live_star_master);
                holder.starView.setStokeResId(DrawableResIds.icon_live_star_master_empty);
            } else if (data.dan_id == 54) {
                holder.starView.setSolidResId(DrawableResIds.icon_live_star_king);
                holder.starView.setStokeResId(DrawableResIds.icon_live_star_king_empty);
            }
            // The star total and filled count are set before refreshView, so the redraw uses both
            // values.
            holder.starView.setStarSum(data.dan_star_sum);
            holder.starView.setCurrentLevelNum(data.dan_star_num);
            holder.starView.refreshView();
        }
    }


    /**
     * Like setData, this does not trigger a redraw by itself.
     */
    public void setCurrentDanId(int currentDanId) {
        this.currentDanId = currentDanId;
    }

    /**
     * Holds the row's three child views so that binding needs no lookups.
     */
    protected class ViewHolder {
        private PromotionStarView starView;
        private TextView danName;
        private TextView danNum;


        public ViewHolder(View view) {
            danName = (TextView) view.findViewById(AppResIds.id.promotion_dan_name);
            starView = (PromotionStarView) view.findViewById(AppResIds.id.promotion_dan_star_bg);
            danNum = (TextView) view.findViewById(AppResIds.id.promotion_dan_num);
        }
    }
}
