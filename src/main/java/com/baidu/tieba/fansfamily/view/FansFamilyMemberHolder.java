/*
 * Holds the views of one member row in a fans family list and fills them from an
 * AlaLiveUserInfoData. The constructor finds every child view once and sets up the round,
 * clickable head image. bindData sets follow state, rank style, portrait, name, intro line and
 * mark, then reapplies text colors for the skin. The intro line depends on setPageType, so the
 * page type has to be set before bindData. Click handlers for the head and follow button are
 * supplied by the caller through the two listener setters.
 */
package com.baidu.tieba.fansfamily.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyMemberHolder {
    private TextView gradeNumView;
    private HeadImageView headView;
    private TextView introView;
    public View mRootView;
    private TextView nameView;
    /**
     * Page type 2 shows the days since joining in the intro line; any other value shows intimacy.
     */
    private int pageType;
    private TextView followView;
    private TbImageView markView;
    private ImageView pendantView;
    private View divider;

    public FansFamilyMemberHolder(View rootView) {
        this.mRootView = rootView;
        this.gradeNumView = (TextView) this.mRootView.findViewById(R.id.tvGradeNum);
        this.headView = (HeadImageView) this.mRootView.findViewById(R.id.user_head);
        this.pendantView = (ImageView) this.mRootView.findViewById(R.id.photo_pendant);
        this.nameView = (TextView) this.mRootView.findViewById(R.id.fans_family_user_name);
        this.introView = (TextView) this.mRootView.findViewById(R.id.fans_family_user_intro);
        this.followView = (TextView) this.mRootView.findViewById(R.id.followView);
        this.divider = this.mRootView.findViewById(R.id.divider);
        this.markView = (TbImageView) this.mRootView.findViewById(R.id.ala_fans_family_mark);
        this.markView.setAutoChangeStyle(false);
        this.headView.setAutoChangeStyle(false);
        this.headView.setClickable(true);
        this.headView.setIsRound(true);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void bindData(int number, AlaLiveUserInfoData info, int skinType) {
        // With a null user or a null familyInfo nothing is bound, so a reused row keeps the
        // previous member's content.
        if (info != null && info.familyInfo != null) {
            // The follow button is hidden on the row of the logged-in account, since a user cannot
            // follow themselves.
            if (info.userId == TbadkCoreApplication.getCurrentAccountId()) {
                this.followView.setVisibility(View.GONE);
            } else {
                this.followView.setVisibility(View.VISIBLE);
            }
            // Any non-zero follow_status counts as following.
            setFollowState(info.follow_status != 0);
            // The number is the zero-based list position that setRankStyle turns into a displayed
            // rank.
            setRankStyle(number);
            loadPortrait(info.portrait, number, info.appId);
            this.nameView.setText(info.userName);
            if (this.pageType == 2) {
                this.introView.setText(this.mRootView.getContext().getResources().getString(R.string.ala_fans_family_enter_days, Integer.valueOf(info.familyInfo.join_day)));
            } else {
                this.introView.setText(this.mRootView.getContext().getResources().getString(R.string.fans_family_member_active_days, AlaStringHelper.formatTosepara(info.familyInfo.intimacy)));
            }
            // Only the first entry of mark_info is shown; an empty or null list hides the mark.
            if (!ListUtils.isEmpty(info.familyInfo.mark_info)) {
                this.markView.setVisibility(View.VISIBLE);
                this.markView.startLoad(info.familyInfo.mark_info.get(0).mark_pic, 10, false);
            } else {
                this.markView.setVisibility(View.GONE);
            }
            // Text colors are set on every bind so that a row reused after a skin change picks up
            // the current skin.
            applyTextStyle(skinType);
        }
    }

    private void loadPortrait(String portrait, int position, String appId) {
        // The position argument is not used here; only whether appId is non-null is passed on with
        // the portrait.
        AlaUtilHelper.startLoadPortrait(this.headView, portrait, true, !StringUtils.isNull(appId));
    }

    private void setFollowState(boolean isFollowing) {
        // The followed state returns early so that the unfollowed styling below is applied only
        // when not following.
        if (isFollowing) {
            this.followView.setText(this.mRootView.getContext().getString(R.string.followed));
            this.followView.setBackgroundResource(R.drawable.ala_fans_family_attention_bg);
            this.followView.setTextColor(this.mRootView.getContext().getResources().getColor(R.color.ala_fans_fmaily_attention_bg_color));
            return;
        }
        this.followView.setText(this.mRootView.getContext().getString(2131231126));
        this.followView.setBackgroundResource(R.drawable.ala_fans_family_unfollow_bg);
        this.followView.setTextColor(this.mRootView.getContext().getResources().getColor(R.color.ala_fans_fmaily_unfollow_bg_color));
    }

    // The top three ranks get their own color and pendant; single-digit ranks are zero-padded
    public void setRankStyle(int rank) {
        // Color and pendant are reset first so that a reused row that used to be in the top three
        // does not keep that styling.
        this.gradeNumView.setTextColor(this.mRootView.getContext().getResources().getColor(2131558997));
        this.pendantView.setVisibility(View.GONE);
        // Ranks are zero-based, so rank 0 shows "01" with the first-place pendant, rank 4 shows
        // "05" in the default color, and rank 9 shows "10" without padding.
        int num = rank + 1;
        if (num < 10) {
            if (num == 1) {
                this.gradeNumView.setTextColor(this.mRootView.getContext().getResources().getColor(2131558820));
                this.pendantView.setVisibility(View.VISIBLE);
                this.pendantView.setImageResource(R.drawable.pic_live_ranking_first45);
            } else if (num == 2) {
                this.gradeNumView.setTextColor(this.mRootView.getContext().getResources().getColor(2131558822));
                this.pendantView.setVisibility(View.VISIBLE);
                this.pendantView.setImageResource(R.drawable.pic_live_ranking_second45);
            } else if (num == 3) {
                this.gradeNumView.setTextColor(this.mRootView.getContext().getResources().getColor(2131558827));
                this.pendantView.setVisibility(View.VISIBLE);
                this.pendantView.setImageResource(R.drawable.pic_live_ranking_third45);
            }
            this.gradeNumView.setText("0" + num);
            return;
        }
        this.gradeNumView.setText(String.valueOf(num));
    }

    public void applyTextStyle(int skinType) {
        SkinManager.setViewTextColor(this.nameView, 2131558986, 1, skinType);
        SkinManager.setViewTextColor(this.introView, 2131558997, 1, skinType);
    }

    public void setHeadClickListener(View.OnClickListener l) {
        // Null checks let these setters be called without failing even if a view could not be
        // found in the layout.
        if (this.headView != null) {
            this.headView.setOnClickListener(l);
        }
    }

    public void setFollowClickListener(View.OnClickListener l) {
        if (this.followView != null) {
            this.followView.setOnClickListener(l);
        }
    }
}
