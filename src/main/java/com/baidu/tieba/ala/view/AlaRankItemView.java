/*
 * Binds one ranking-list row. The constructor looks up the row's child views once and routes
 * clicks on the root view to an external listener, and bindData fills those views from an
 * AlaRankItemData. The rank type given at construction decides how the score line is formatted and
 * whether the stage badge or the tail light is used. The list position and the item's own rank
 * decide the badge and the medal pendant. The item last bound is kept so that a click can report
 * it.
 */
package com.baidu.tieba.ala.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.lib.parse.NumberParser;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.core.util.NumberUtils;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.util.TbStringUtils;
import com.baidu.tieba.AppResIds;
import com.baidu.tieba.DrawableResIds;
import com.baidu.tieba.ala.data.AlaRankItemData;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class AlaRankItemView {
    private Context mContext;
    private View mRootView;
    /**
     * Set through setListener; clicks before a listener is set do nothing.
     */
    private AlaRankListView.OnRankItemClickListener listener = null;
    /**
     * Last item passed to bindData. The click handler hands this to the listener, so a click
     * before any bind reports null.
     */
    private AlaRankItemData rankData = null;
    /**
     * Fixed for the view's life and compared against literal type strings in bindData. A value
     * matching none of them leaves the score text untouched.
     */
    private String rankType = null;
    private TextView userNameView = null;
    private TextView rankView = null;
    private TextView rankInfoView = null;
    private HeadImageView headerImage = null;
    private TextView stageIcon = null;
    private TextView tailLight = null;
    private TextView headerPendent = null;
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AlaRankItemView.this.listener != null) {
                AlaRankItemView.this.listener.onItemClick(v, AlaRankItemView.this.rankData);
            }
        }
    };

    /**
     * rootView must contain every id looked up here. The header image is made round once here, so
     * each bind only has to load the avatar.
     */
    public AlaRankItemView(Context context, View rootView, String rankType) {
        this.mContext = context;
        this.mRootView = rootView;
        this.rankType = rankType;
        this.userNameView = (TextView) this.mRootView.findViewById(AppResIds.id.ala_rank_list_user_name);
        this.rankView = (TextView) this.mRootView.findViewById(AppResIds.id.ala_rank_list_user_rank);
        this.rankInfoView = (TextView) this.mRootView.findViewById(AppResIds.id.ala_rank_list_rank_info);
        this.headerImage = (HeadImageView) this.mRootView.findViewById(AppResIds.id.ala_rank_list_header);
        this.headerImage.setIsRound(true);
        this.headerImage.setAutoChangeStyle(false);
        this.stageIcon = (TextView) this.mRootView.findViewById(AppResIds.id.ala_rank_list_stage_icon);
        this.tailLight = (TextView) this.mRootView.findViewById(AppResIds.id.ala_rank_list_tail_light);
        this.headerPendent = (TextView) this.mRootView.findViewById(AppResIds.id.ala_rank_list_header_pendent);
        this.mRootView.setOnClickListener(this.mClickListener);
    }

    public void setListener(AlaRankListView.OnRankItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null data leaves every child view and the stored item as they were. Each branch sets
     * visibility both ways, so a reused row keeps nothing from an earlier item except the score
     * text when the rank type is unmatched.
     */
    public void bindData(AlaRankItemData data, int position) {
        if (data != null) {
            this.rankData = data;
            String userName = this.rankData.getName_show();
            // Names longer than 14 by TbStringUtils' measure are cut to 14 and get "..." appended,
            // so the shown text is the cut part plus three dots.
            if (TbStringUtils.getTextLength(userName) > 14) {
                userName = TbStringUtils.cutString(userName, 14) + "...";
            }
            this.userNameView.setText(userName);
            this.headerImage.startLoad(this.rankData.avatar, 12, false);
            this.rankView.setText(String.valueOf(this.rankData.rank));
            if ("game".equals(this.rankType)) {
                // Game scores keep one decimal, rounded half up: a point of "12.36" shows as 12.4,
                // and 0.5 shows as ".5" because the # pattern drops a leading zero. 0.0 is the
                // fallback passed to the parser.
                double score = NumberParser.toDouble(this.rankData.point, 0.0d);
                DecimalFormat df = new DecimalFormat("#.0");
                df.setRoundingMode(RoundingMode.HALF_UP);
                this.rankInfoView.setText(String.format(this.mContext.getString(AppResIds.string.ala_rank_list_game_point), df.format(score)));
            } else if ("rise_level_day".equals(this.rankType)) {
                // This type reads risePoint rather than point.
                this.rankInfoView.setText(String.format(this.mContext.getString(AppResIds.string.ala_rank_list_rise_point), AlaStringHelper.formatTosepara(this.rankData.risePoint)));
            } else {
                // The remaining types share one long parse of point, with 0 as the fallback. pk
                // and guard reuse the game score string but format with separators instead of one
                // decimal.
                long point = NumberParser.toLong(this.rankData.point, 0L);
                if ("flower".equals(this.rankType)) {
                    this.rankInfoView.setText(String.format(this.mContext.getString(AppResIds.string.ala_rank_list_flower_point), NumberUtils.formatNumber(point)));
                } else if ("charm".equals(this.rankType)) {
                    this.rankInfoView.setText(String.format(this.mContext.getString(AppResIds.string.ala_rank_list_charm_point), AlaStringHelper.formatTosepara(point)));
                } else if ("hot".equals(this.rankType)) {
                    this.rankInfoView.setText(String.format(this.mContext.getString(AppResIds.string.ala_rank_list_hot_point), AlaStringHelper.formatTosepara(point)));
                } else if ("pk".equals(this.rankType)) {
                    this.rankInfoView.setText(String.format(this.mContext.getString(AppResIds.string.ala_rank_list_game_point), AlaStringHelper.formatTosepara(point)));
                } else if ("guard".equals(this.rankType)) {
                    this.rankInfoView.setText(String.format(this.mContext.getString(AppResIds.string.ala_rank_list_game_point), AlaStringHelper.formatTosepara(point)));
                }
            }
            // Flower and daily-rise lists use the stage badge and always hide the tail light; the
            // other types do the opposite.
            if ("flower".equals(this.rankType) || "rise_level_day".equals(this.rankType)) {
                this.tailLight.setVisibility(View.GONE);
                if ("flower".equals(this.rankType)) {
                    // Uses the list position, not the rank: positions 0 and 1 (and any negative)
                    // get the badge.
                    if (position <= 1) {
                        this.stageIcon.setVisibility(View.VISIBLE);
                    } else {
                        this.stageIcon.setVisibility(View.GONE);
                    }
                    // The badge text is set even when hidden, so it is ready if the row is reused
                    // at a top position.
                    this.stageIcon.setText(AppResIds.string.ala_rank_list_ready_to_stage);
                } else if ("rise_level_day".equals(this.rankType)) {
                    // The badge shows the item's dan_name, so a top row with an empty name hides
                    // the badge instead of showing stale text.
                    if (position <= 1 && !StringUtils.isNull(data.dan_name)) {
                        this.stageIcon.setVisibility(View.VISIBLE);
                        this.stageIcon.setText(data.dan_name);
                    } else {
                        this.stageIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                this.stageIcon.setVisibility(View.GONE);
                if (this.rankData.hasTailLight()) {
                    this.tailLight.setVisibility(View.VISIBLE);
                } else {
                    this.tailLight.setVisibility(View.GONE);
                }
            }
            // Only ranks 1 to 3 get a medal pendant, each with its own drawable. Any other rank,
            // including 0, hides it.
            if (this.rankData.rank == 1) {
                this.headerPendent.setVisibility(View.VISIBLE);
                this.headerPendent.setBackgroundResource(DrawableResIds.icon_ranking_small1);
            } else if (this.rankData.rank == 2) {
                this.headerPendent.setVisibility(View.VISIBLE);
                this.headerPendent.setBackgroundResource(DrawableResIds.icon_ranking_small2);
            } else if (this.rankData.rank == 3) {
                this.headerPendent.setVisibility(View.VISIBLE);
                this.headerPendent.setBackgroundResource(DrawableResIds.icon_ranking_small3);
            } else {
                this.headerPendent.setVisibility(View.GONE);
            }
        }
    }
}
