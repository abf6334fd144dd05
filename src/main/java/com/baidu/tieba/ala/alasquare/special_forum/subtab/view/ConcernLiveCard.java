/*
 * Renders one followed anchor's live entry. The constructor builds LiveViewHolder, which finds the
 * views and wires the follow button, and then applies skin colors. bindData fills in the portrait,
 * name, shortened description and follow state from ConcernLiveData. The follow button carries the
 * bound UserData as its tag, and the holder's click listener reads that tag back to send a follow
 * request through AlaAttentionManager. The listener then switches to the followed label at once.
 * Each bind also logs a stat event picked by whether following is offered.
 */
package com.baidu.tieba.ala.alasquare.special_forum.subtab.view;

import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.util.TextLengthUtils;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.UserData;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatData;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.alasquare.special_forum.data.ConcernLiveData;
import com.baidu.tieba.card.CardBaseView;
import com.baidu.tieba.pluginAla.R;

public class ConcernLiveCard extends CardBaseView<ConcernLiveData> {
    /**
     * Holds the views found once in the constructor; bindData, onSkinChanged and the follow click
     * listener all reach the views through it.
     */
    private LiveViewHolder viewHolder;
    private TbPageContext mTbPageContext;
    /**
     * Description budget as measured by TextLengthUtils.getTextLength; bindData lowers it by 9
     * when the follow button is shown.
     */
    private int maxDescLength = 28;

    @Override
    public void onClick(View v) {
    }

    public ConcernLiveCard(TbPageContext<?> pageContext, ViewGroup group) {
        super(pageContext, group);
        this.mTbPageContext = pageContext;
        // LiveViewHolder is an inner class whose click handler uses mTbPageContext, so the holder
        // is built after that field is set.
        this.viewHolder = new LiveViewHolder(this);
        onSkinChanged(pageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    /**
     * Reapplies the text colors, the living tag icon and the divider color; the follow and
     * followed buttons get different text colors.
     */
    public void onSkinChanged(TbPageContext<?> pageContext, int skinType) {
        SkinManager.setViewTextColor(this.viewHolder.titleText, R.color.cp_cont_b);
        SkinManager.setViewTextColor(this.viewHolder.userNameText, R.color.cp_cont_d);
        SkinManager.setViewTextColor(this.viewHolder.followedButton, R.color.cp_cont_d);
        SkinManager.setViewTextColor(this.viewHolder.followButton, R.color.common_color_10140);
        SkinManager.setViewTextColor(this.viewHolder.livingTag, R.color.cp_cont_d);
        Drawable drawable = SkinManager.getDrawable(this.mContext.getResources(), R.drawable.icon_video_direct_seeding);
        drawable.setBounds(0, 0, this.mContext.getResources().getDimensionPixelOffset(R.dimen.tbds8), this.mContext.getResources().getDimensionPixelOffset(R.dimen.tbds8));
        this.viewHolder.livingTag.setCompoundDrawablesWithIntrinsicBounds(SkinManager.getDrawable(this.mContext.getResources(), R.drawable.icon_living_seeding), null, null, null);
        SkinManager.setBackgroundColor(this.viewHolder.divider, R.color.cp_bg_line_c);
    }

    public int getLayout() {
        return R.layout.special_bar_concern_live_item;
    }

    /**
     * data itself must be non-null because its fields are read without a check. A null mUserData
     * or liveInfo leaves those views showing whatever the previous bind put there.
     */
    @Override
    public void bindData(ConcernLiveData data) {
        if (data.mUserData != null) {
            String portrait = data.mUserData.getPortrait();
            // The portrait load starts only when there is a URL, so an empty portrait leaves the
            // image as it was.
            if (!StringUtils.isNull(portrait)) {
                this.viewHolder.portraitImage.startLoad(data.mUserData.getPortrait(), 12, false);
            }
            if (!StringUtils.isNull(data.mUserData.getName_show())) {
                this.viewHolder.titleText.setText(data.mUserData.getName_show());
            } else {
                this.viewHolder.titleText.setText("");
            }
            // There are three outcomes: follow offered and already following shows the followed
            // label, follow offered and not following shows the follow button, and no follow
            // offered hides both.
            if (data.showFollow) {
                if (data.mUserData.hadConcerned()) {
                    this.viewHolder.followButton.setVisibility(View.GONE);
                    this.viewHolder.followedButton.setVisibility(View.VISIBLE);
                } else {
                    this.viewHolder.followButton.setVisibility(View.VISIBLE);
                    this.viewHolder.followedButton.setVisibility(View.GONE);
                }
            } else {
                this.viewHolder.followButton.setVisibility(View.GONE);
                this.viewHolder.followedButton.setVisibility(View.GONE);
            }
            // The follow click listener reads this tag to know whom to follow.
            this.viewHolder.followButton.setTag(data.mUserData);
        }
        if (data.liveInfo != null) {
            this.viewHolder.rootView.setTag(data.liveInfo);
            if (!StringUtils.isNull(data.liveInfo.description)) {
                String des = data.liveInfo.description;
                // Leave room for the follow button
                int maxLength = this.maxDescLength;
                // Example: with showFollow the budget is 28 - 9 = 19, so a description measured at
                // 25 is cut by StringHelper.cutString to 19 and ends with "...". Without
                // showFollow the same text fits within 28 and is shown whole.
                if (data.showFollow) {
                    maxLength -= 9;
                }
                if (TextLengthUtils.getTextLength(des) > maxLength) {
                    des = StringHelper.cutString(des, maxLength, "...");
                }
                this.viewHolder.userNameText.setText(des);
            } else {
                this.viewHolder.userNameText.setText("");
            }
        }
        // One of two stat events is logged on every bind, so binding the same item again while
        // scrolling logs again.
        if (data.showFollow) {
            TiebaStatic.log(new StatData("c12895"));
        } else {
            TiebaStatic.log(new StatData("c12893"));
        }
        this.viewHolder.followButton.setTag(data.mUserData);
    }

    public class LiveViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public View divider;
        public TextView followButton;
        public TextView followedButton;
        public ConcernLiveCard owner;
        public View rootView;
        public TbImageView portraitImage;
        public TextView livingTag;
        public TextView titleText;
        public TextView userNameText;
        /**
         * Acts only for the follow_btn view when its tag is a UserData. When offline it shows the
         * neterror toast and changes neither the state nor the buttons.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.follow_btn && (v.getTag() instanceof UserData)) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ConcernLiveCard.this.mTbPageContext.showToast(R.string.neterror);
                        return;
                    }
                    UserData mUserData = (UserData) v.getTag();
                    // Builds the attention request from the portrait and the user id as a string;
                    // the same id string is the key passed to updateAttention.
                    AlaAttentionData attentionData = new AlaAttentionData(mUserData.getPortrait(), String.valueOf(mUserData.getUserId()), "1", true, null);
                    AlaAttentionManager.getInstance().updateAttention(String.valueOf(mUserData.getUserId()), attentionData);
                    // The buttons swap right away without waiting for a result; the next bind sets
                    // them again from hadConcerned.
                    ConcernLiveCard.this.viewHolder.followButton.setVisibility(View.GONE);
                    ConcernLiveCard.this.viewHolder.followedButton.setVisibility(View.VISIBLE);
                    TiebaStatic.log(new StatData("c12897"));
                }
            }
        };

        /**
         * Finds every view in the card's root view and sets up the portrait as a round,
         * center-cropped image with a default avatar. It also gives the living tag an icon bounded
         * to tbds8 by tbds8, and attaches the click listener to the follow button only.
         */
        public LiveViewHolder(ConcernLiveCard owner) {
            super(owner.getView());
            this.owner = owner;
            this.rootView = owner.getView();
            this.portraitImage = (TbImageView) this.rootView.findViewById(R.id.protrait);
            this.portraitImage.setDefaultResource(R.drawable.icon_default_avatar100_bg);
            this.portraitImage.setIsRound(true);
            this.portraitImage.setAutoChangeStyle(false);
            this.portraitImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.titleText = (TextView) this.rootView.findViewById(R.id.live_title);
            this.livingTag = (TextView) this.rootView.findViewById(R.id.living_tag);
            this.divider = this.rootView.findViewById(R.id.devider_line);
            Drawable drawable = SkinManager.getDrawable(ConcernLiveCard.this.mContext.getResources(), R.drawable.icon_living_seeding);
            drawable.setBounds(0, 0, ConcernLiveCard.this.mContext.getResources().getDimensionPixelOffset(R.dimen.tbds8), ConcernLiveCard.this.mContext.getResources().getDimensionPixelOffset(R.dimen.tbds8));
            this.livingTag.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            this.userNameText = (TextView) this.rootView.findViewById(R.id.user_name);
            this.followButton = (TextView) this.rootView.findViewById(R.id.follow_btn);
            this.followedButton = (TextView) this.rootView.findViewById(R.id.followed_btn);
            this.followButton.setOnClickListener(this.mOnClickListener);
        }
    }
}
