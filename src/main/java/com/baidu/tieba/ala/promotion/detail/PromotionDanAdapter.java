/*
 * Supplies a list view with one row per dan entry. `setData` and `setCurrentDanId` only store
 * state that `getView` reads on each bind, so callers must call `notifyDataSetChanged` themselves
 * after changing it. Each row shows a score range or a max label and colours the current dan's
 * text differently. It picks star and stamp drawables by dan id 50 to 54, then sets the star total
 * and filled count on the star view.
 */
package com.baidu.tieba.ala.promotion.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ala.data.AlaDanAllInfo;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tieba.ala.promotion.view.PromotionStarView;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class PromotionDanAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Matched against each item's `dan_id` to pick the highlight colour. It keeps the default 0
     * until set.
     */
    private int currentDanId;
    private ArrayList<AlaDanAllInfo> danInfos;

    public PromotionDanAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Keeps the caller's list reference and does not notify the view.
     */
    public void setData(ArrayList<AlaDanAllInfo> danInfos) {
        this.danInfos = danInfos;
    }


    @Override
    public int getCount() {
        return ListUtils.getCount(danInfos);
    }

    /**
     * Can return null, and `bindItem` returns early in that case.
     */
    public AlaDanAllInfo getDanInfo(int postion) {
        return (AlaDanAllInfo) ListUtils.getItem(danInfos, postion);
    }

    @Override
    public Object getItem(int position) {
        return getDanInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids stay the same only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DanViewHolder holder;
        View view;
        // New rows get a holder stored as their tag, and recycled rows reuse that holder instead
        // of looking up child views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ala_promotion_dan_list_item, null);
            holder = new DanViewHolder(convertView);
            convertView.setTag(holder);
            view = convertView;
        } else {
            view = convertView;
            holder = (DanViewHolder) convertView.getTag();
        }
        AlaDanAllInfo danInfo = getDanInfo(position);
        bindItem(danInfo, holder);
        return view;
    }

    private void bindItem(AlaDanAllInfo danInfo, DanViewHolder holder) {
        // A null item returns early, so a recycled row keeps the previous item's contents.
        if (danInfo == null) {
            return;
        }
        // End scores below 5000000 show a begin-to-end range, with both numbers shortened by
        // `numberToShortText`. An entry ending at 5000000 or more gets the max label, with no
        // numbers.
        if (danInfo.dan_end_score < 5000000) {
            String begin = StringHelper.numberToShortText(danInfo.dan_begin_score);
            String end = StringHelper.numberToShortText(danInfo.dan_end_score);
            String descStr = context.getResources().getString(R.string.str_promotion_score_label, begin,
                    end);
            holder.scoreText.setText(descStr);
        } else {
            String descStr = context.getResources().getString(R.string.str_promotion_score_max_label);
            holder.scoreText.setText(descStr);
        }

        // Only the entry whose id equals `currentDanId` gets the highlight colour. Every other
        // entry is set to white, which also resets recycled rows.
        if (danInfo.dan_id == currentDanId) {
            holder.scoreText.setTextColor(context.getResources().getColor(R.color.live_cp_other_b));
        } else {
            holder.scoreText.setTextColor(context.getResources().getColor(R.color.FFFFFF));
        }
        // Ids outside 50 to 54 set no drawables here, so such a row keeps whatever star and stamp
        // images it already had.
        if (danInfo.dan_id == 50) {
            holder.starView.setSolidResId(R.drawable.icon_live_star_freshman);
            holder.starView.setStokeResId(R.drawable.icon_live_star_freshman_empty);
            holder.stampImage.setImageResource(R.drawable.icon_live_stamp_freshman_small);
        } else if (danInfo.dan_id == 51) {
            holder.starView.setSolidResId(R.drawable.icon_live_star_talent);
            holder.starView.setStokeResId(R.drawable.icon_live_star_talent_empty);
            holder.stampImage.setImageResource(R.drawable.icon_live_stamp_talent_small);
        } else if (danInfo.dan_id == 52) {
            holder.starView.setSolidResId(R.drawable.icon_live_star_star);
            holder.starView.setStokeResId(R.drawable.icon_live_star_star_empty);
            holder.stampImage.setImageResource(R.drawable.icon_live_stamp_star_small);
        } else if (danInfo.dan_id == 53) {
            holder.starView.setSolidResId(R.drawable.icon_live_star_master);
            holder.starView.setStokeResId(R.drawable.icon_live_star_master_empty);
            holder.stampImage.setImageResource(R.drawable.icon_live_stamp_maste_samll);
        } else if (danInfo.dan_id == 54) {
            holder.starView.setSolidResId(R.drawable.icon_live_star_king);
            holder.starView.setStokeResId(R.drawable.icon_live_star_king_empty);
            holder.stampImage.setImageResource(R.drawable.icon_live_stamp_king_small);
        }
        // The total and filled counts must be set before `refreshView` redraws the stars.
        holder.starView.setStarSum(danInfo.dan_star_sum);
        holder.starView.setCurrentLevelNum(danInfo.dan_star_num);
        holder.starView.refreshView();
    }

    public void setCurrentDanId(int currentDanId) {
        this.currentDanId = currentDanId;
    }

    /**
     * Caches the stamp, star and score views found once per inflated row.
     */
    protected class DanViewHolder {
        private ImageView stampImage;
        private PromotionStarView starView;
        private TextView scoreText;

        public DanViewHolder(View itemView) {
            stampImage = (ImageView) itemView.findViewById(R.id.promotion_dan_name);
            starView = (PromotionStarView) itemView.findViewById(R.id.promotion_dan_star_bg);
            scoreText = (TextView) itemView.findViewById(R.id.promotion_dan_num);
        }
    }
}
