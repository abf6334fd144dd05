/*
 * Binds one ranking row. The constructor finds the row's child views inside a supplied root view
 * and makes the whole row clickable. bindData then fills those views from an AlaRankUserData. The
 * rank type fixed at construction decides how the score line is formatted and whether the stage
 * label or the tail-light marker is shown. Clicks go to the listener set through
 * setOnItemClickListener, together with the last bound user; a click before any bind passes null
 * as the user.
 */
package com.baidu.tieba.ala.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.lib.convert.TypeConvertUtil;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.util.TextLengthUtil;
import com.baidu.tieba.ala.data.AlaRankUserData;
import com.baidu.tieba.pluginAla.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class AlaRankListItemView {
    private Context mContext;
    private View mRootView;
    private TextView nameView;
    private TextView rankView;
    private TextView pointView;
    private HeadImageView headImage;
    private String rankType;
    private TextView stageView;
    private TextView tailLightView;
    private TextView pendantView;

    private AlaRankListView.OnRankItemClickListener itemClickListener;
    private AlaRankUserData userData;

    /**
     * Reads userData when the click happens, so the listener gets whatever bindData stored last,
     * even if the row has since been bound to another user.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(itemClickListener != null) {
                itemClickListener.onRankItemClick(view, userData);
            }
        }
    };

    /**
     * rootView must already contain every id looked up below; if the header view is not found, the
     * setIsRound call throws.
     */
    public AlaRankListItemView(Context context, View rootView, String rankType) {
        this.mContext = context;
        this.mRootView = rootView;
        this.rankType = rankType;
        nameView = (TextView) mRootView.findViewById(R.id.ala_rank_list_user_name);
        rankView = (TextView) mRootView.findViewById(R.id.ala_rank_list_user_rank);
        pointView = (TextView) mRootView.findViewById(R.id.ala_rank_list_rank_info);
        headImage = (HeadImageView) mRootView.findViewById(R.id.ala_rank_list_header);
        headImage.setIsRound(true);
        headImage.setAutoChangeStyle(false);
        stageView = (TextView) mRootView.findViewById(R.id.ala_rank_list_stage_icon);
        tailLightView = (TextView) mRootView.findViewById(R.id.ala_rank_list_tail_light);
        pendantView = (TextView) mRootView.findViewById(R.id.ala_rank_list_header_pendent);
        // Only the root gets the listener, so a tap anywhere in the row ends up in mClickListener.
        mRootView.setOnClickListener(mClickListener);
    }

    public void setOnItemClickListener(AlaRankListView.OnRankItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A null data leaves the row showing what it was last bound to. currentIndex is used only by
     * the flower type, to decide whether the stage label is shown.
     */
    public void bindData(AlaRankUserData data, int currentIndex) {
        if(data == null) return;

        userData = data;
        String name = userData.getName_show();
        // Names longer than 14 in TextLengthUtil units are cut to 14 and get "..." appended.
        if(TextLengthUtil.getTextLength(name) > 14) {
            name = TextLengthUtil.cutText(name, 14) + "...";
        }
        nameView.setText(name);
        headImage.startLoad(userData.avatar, 12, false);
        int curRank = userData.rank;
        // Ranks 1, 2 and 3 each get their own text color; every other rank value shares a fourth
        // color.
        if(curRank == 1) {
            rankView.setTextColor(mRootView.getContext().getResources().getColor(2131558820));
        } else if(curRank == 2) {
            rankView.setTextColor(mRootView.getContext().getResources().getColor(2131558822));
        } else if(curRank == 3) {
            rankView.setTextColor(mRootView.getContext().getResources().getColor(2131558827));
        } else {
            rankView.setTextColor(mRootView.getContext().getResources().getColor(2131558997));
        }
        // Single-digit ranks get a leading zero, so rank 7 shows as "07" while rank 12 stays "12".
        if(curRank < 10) {
            rankView.setText("0" + curRank);
        } else {
            rankView.setText(String.valueOf(curRank));
        }

        // The score text depends on the rank type. "game" shows a one-decimal score, and
        // "rise_level_day" shows risePoint rather than point. The other types parse point as a
        // long, using 0 when parsing fails. An unrecognised type leaves pointView's previous text
        // in place.
        if("game".equals(rankType)) {
            double point = TypeConvertUtil.toDouble(userData.point, 0.0);
            // With the pattern "#.0" and HALF_UP, 12.25 becomes "12.3" and 0.5 becomes ".5",
            // because the integer part of the pattern is optional.
            DecimalFormat df = new DecimalFormat("#.0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            pointView.setText(String.format(mContext.getString(R.string.ala_rank_list_game_point), df.format(point)));
        } else if("rise_level_day".equals(rankType)) {
            pointView.setText(String.format(mContext.getString(R.string.ala_rank_list_rise_point), AlaStringHelper.formatTosepara(userData.risePoint)));
        } else {
            long point = TypeConvertUtil.toLong(userData.point, 0L);
            if("flower".equals(rankType)) {
                // Flower counts of 10000 and above are shortened with numberToShortText; smaller
                // counts such as 9999 go through formatTosepara instead.
                if(point >= 10000) {
                    pointView.setText(String.format(mContext.getString(R.string.ala_rank_list_flower_point), StringHelper.numberToShortText(point)));
                } else {
                    pointView.setText(String.format(mContext.getString(R.string.ala_rank_list_flower_point), AlaStringHelper.formatTosepara(point)));
                }
            } else if("charm".equals(rankType)) {
                pointView.setText(String.format(mContext.getString(R.string.ala_rank_list_charm_point), AlaStringHelper.formatTosepara(point)));
            } else if("hot".equals(rankType)) {
                pointView.setText(String.format(mContext.getString(R.string.ala_rank_list_hot_point), AlaStringHelper.formatTosepara(point)));
            } else if("pk".equals(rankType)) {
                pointView.setText(String.format(mContext.getString(R.string.ala_rank_list_game_point), AlaStringHelper.formatTosepara(point)));
            } else if("guard".equals(rankType)) {
                pointView.setText(String.format(mContext.getString(R.string.ala_rank_list_game_point), AlaStringHelper.formatTosepara(point)));
            }
        }

        // For "flower" and "rise_level_day" the tail light is always hidden and the stage label
        // may show. For every other type the stage label is hidden and the tail light follows
        // hasTailLight.
        if("flower".equals(rankType) || "rise_level_day".equals(rankType)) {
            tailLightView.setVisibility(View.GONE);
            if("flower".equals(rankType)) {
                // In the flower ranking, only rows bound with currentIndex 0 or 1 show the
                // ready-to-stage label; the text is set even when the label is hidden.
                if(currentIndex <= 1) {
                    stageView.setVisibility(View.VISIBLE);
                } else {
                    stageView.setVisibility(View.GONE);
                }
                stageView.setText(R.string.ala_rank_list_ready_to_stage);
            } else if("rise_level_day".equals(rankType)) {
                // The rise ranking shows the stage label only when dan_name is non-empty, and uses
                // that name as the label's text.
                if(!StringUtils.isNull(data.dan_name)) {
                    stageView.setVisibility(View.VISIBLE);
                    stageView.setText(data.dan_name);
                } else {
                    stageView.setVisibility(View.GONE);
                }
            }
        } else {
            stageView.setVisibility(View.GONE);
            if(userData.hasTailLight()) {
                tailLightView.setVisibility(View.VISIBLE);
            } else {
                tailLightView.setVisibility(View.GONE);
            }
        }

        // Ranks 1 to 3 put the matching small ranking drawable on pendantView. Any other rank
        // hides the view, so a rebound row drops a badge from an earlier user.
        if(userData.rank == 1) {
            pendantView.setVisibility(View.VISIBLE);
            pendantView.setBackgroundResource(R.drawable.icon_ranking_small1);
        } else if(userData.rank == 2) {
            pendantView.setVisibility(View.VISIBLE);
            pendantView.setBackgroundResource(R.drawable.icon_ranking_small2);
        } else if(userData.rank == 3) {
            pendantView.setVisibility(View.VISIBLE);
            pendantView.setBackgroundResource(R.drawable.icon_ranking_small3);
        } else {
            pendantView.setVisibility(View.GONE);
        }
    }
}
