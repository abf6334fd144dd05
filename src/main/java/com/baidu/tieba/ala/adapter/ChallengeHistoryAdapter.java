/*
 * Lists past challenge results, one row per match, with the anchor on the left, the rival on the
 * right and both scores in between. setData copies the given list into an internal one and
 * refreshes the view. getView inflates a row only when no recycled view is given, caches a
 * ChallengeHistoryHolder as the row's tag, and binds the entry at that position. Because getItem
 * checks bounds, a position with no entry is returned without binding and keeps whatever a
 * recycled row last showed.
 */
package com.baidu.tieba.ala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.view.ClickableHeaderImageView;
import com.baidu.tbadk.util.TextLengthUtils;
import com.baidu.tieba.ala.data.ChallengeHistoryData;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

public class ChallengeHistoryAdapter extends BaseAdapter {
    private ArrayList<ChallengeHistoryData> mChallengeList;
    private Context mContext;

    public ChallengeHistoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The internal list is created once, then cleared and refilled on later calls, so the adapter
     * holds its own copy rather than the caller's list.
     */
    public void setData(ArrayList<ChallengeHistoryData> challengeList) {
        if (this.mChallengeList == null) {
            this.mChallengeList = new ArrayList();
        } else {
            this.mChallengeList.clear();
        }
        this.mChallengeList.addAll(challengeList);
        notifyDataSetChanged();
    }

    public int getCount() {
        return ListUtils.getCount(this.mChallengeList);
    }

    /**
     * Returns null before the first setData and for any position below 0 or at or past the list
     * size, instead of throwing.
     */
    public Object getItem(int position) {
        if (this.mChallengeList == null || position < 0 || position >= this.mChallengeList.size()) {
            return null;
        }
        return this.mChallengeList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChallengeHistoryHolder challengeHistoryHolder;
        ChallengeHistoryData item;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_challenge_history_list_item_view, null);
            ChallengeHistoryHolder viewHolder = new ChallengeHistoryHolder(convertView);
            convertView.setTag(viewHolder);
            challengeHistoryHolder = viewHolder;
        } else {
            challengeHistoryHolder = (ChallengeHistoryHolder) convertView.getTag();
        }
        // Going through getItem instead of the list means a missing entry skips binding rather
        // than crashing.
        item = (ChallengeHistoryData) getItem(position);
        if (item != null) {
            challengeHistoryHolder.bindData(item);
        }
        return convertView;
    }

    /**
     * Looks up all subviews of one row once at inflation, so a recycled row can be rebound without
     * searching the layout again.
     */
    protected class ChallengeHistoryHolder {
        private TextView anchorScore;
        private ImageView pkIcon;
        private TextView rivalScore;
        private LinearLayout leftContainer;
        private ClickableHeaderImageView leftHeadImage;
        private TextView leftName;
        private LinearLayout rightContainer;
        private ClickableHeaderImageView rightHeadImage;
        private TextView rightName;
        private RelativeLayout centerLayout;

        public ChallengeHistoryHolder(View view) {
            this.leftContainer = (LinearLayout) view.findViewById(R.id.item_challenge_history_left);
            this.leftHeadImage = (ClickableHeaderImageView) view.findViewById(R.id.img_challenge_history_left);
            this.leftName = (TextView) view.findViewById(R.id.text_challenge_history_left);
            this.centerLayout = (RelativeLayout) view.findViewById(R.id.challenge_center_layout);
            this.anchorScore = (TextView) view.findViewById(R.id.pk_history_anchor_score);
            this.pkIcon = (ImageView) view.findViewById(R.id.pk_history_icon);
            this.rivalScore = (TextView) view.findViewById(R.id.pk_history_rival_score);
            this.rightContainer = (LinearLayout) view.findViewById(R.id.item_challenge_history_right);
            this.rightHeadImage = (ClickableHeaderImageView) view.findViewById(R.id.img_challenge_history_right);
            this.rightName = (TextView) view.findViewById(R.id.text_challenge_history_right);
            // Both avatars get the same settings at creation, so bindData only has to load images
            // into them.
            this.leftHeadImage.setIsRound(true);
            this.leftHeadImage.setAutoChangeStyle(false);
            this.rightHeadImage.setIsRound(true);
            this.rightHeadImage.setAutoChangeStyle(false);
        }

        /**
         * Fills the left side from anchorUser and the right side from rivalUser, then shows both
         * scores through StringHelper.formatNumber. anchorUser, rivalUser and scoreInfo are read
         * with no null check, so each has to be present on every entry.
         */
        public void bindData(ChallengeHistoryData challengeItemData) {
            if (challengeItemData != null) {
                this.leftHeadImage.startLoad(challengeItemData.anchorUser.portrait, 12, false);
                String name_show = challengeItemData.anchorUser.getName_show();
                // Names longer than 8 units as measured by TextLengthUtils are cut to 8 units and
                // given "...". For example, a name measuring 10 becomes its first 8 units plus
                // "...", while one measuring exactly 8 is shown as is.
                if (TextLengthUtils.getTextLength(name_show) > 8) {
                    name_show = TextLengthUtils.subStringByLength(name_show, 8) + "...";
                }
                this.leftName.setText(name_show);
                this.rightHeadImage.startLoad(challengeItemData.rivalUser.portrait, 12, false);
                name_show = challengeItemData.rivalUser.getName_show();
                // Same 8-unit truncation as the anchor name, applied to the rival.
                if (TextLengthUtils.getTextLength(name_show) > 8) {
                    name_show = TextLengthUtils.subStringByLength(name_show, 8) + "...";
                }
                this.rightName.setText(name_show);
                String anchorScoreText = StringHelper.formatNumber(challengeItemData.scoreInfo.anchorScore);
                String rivalScoreText = StringHelper.formatNumber(challengeItemData.scoreInfo.rivalScore);
                this.anchorScore.setText(anchorScoreText);
                this.rivalScore.setText(rivalScoreText);
            }
        }
    }
}
