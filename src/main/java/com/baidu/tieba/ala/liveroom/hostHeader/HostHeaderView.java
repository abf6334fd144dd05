/*
 * Holds the host header card of a live room: the avatar, an optional headwear icon, the name, an
 * id line and a follow-state view with its animations. initView inflates everything in the
 * constructor, so every field except liveShowData and mBounceAnimatorSet is set before any public
 * method runs. setLiveShowData and setPromotionData fill the card from data, and addExtraView
 * swaps the id line for another view. The bounce animation keeps one AnimatorSet in
 * mBounceAnimatorSet. onDestroy and stopAnimations cancel and clear it, along with the attention
 * view's own animation.
 */
package com.baidu.tieba.ala.liveroom.hostHeader;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaPromotionDetailData;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.util.TextLengthUtil;
import com.baidu.tieba.pluginAla.R;

public class HostHeaderView {
    private AlaHostHeaderAttentionView attentionView;
    private HeadImageView headImageView;
    private ImageView headwearView;
    private TextView idView;
    private AlaLiveShowData liveShowData;
    /**
     * Non-null from animateScale until cancelBounceAnimation, and it is not cleared when the
     * animation ends. After one bounce, another starts only once onDestroy or stopAnimations has
     * cleared it.
     */
    private AnimatorSet mBounceAnimatorSet;
    private Context mContext;
    private TextView mGuestNameView;
    private RelativeLayout mInfoLayout;
    private View mView = null;

    public HostHeaderView(Context context) {
        this.mContext = context;
        initView();
    }

    public void setId(int id) {
        this.mView.setId(id);
    }

    private void initView() {
        this.mView = View.inflate(this.mContext, R.layout.ala_liveroom_hostheader_layout, null);
        this.mView.setBackgroundResource(R.drawable.round_host_header_bg);
        this.attentionView = (AlaHostHeaderAttentionView) this.mView.findViewById(R.id.attention_animation_view);
        this.headImageView = (HeadImageView) this.mView.findViewById(R.id.ala_liveroom_hostheader_image);
        this.mGuestNameView = (TextView) this.mView.findViewById(R.id.ala_liveroom_hostheader_guest);
        this.idView = (TextView) this.mView.findViewById(R.id.ala_liveroom_hostheader_address);
        this.mInfoLayout = (RelativeLayout) this.mView.findViewById(R.id.ala_liveroom_hostheader_info);
        this.headwearView = (ImageView) this.mView.findViewById(R.id.iv_head_wrapper);
        this.headImageView.setIsRound(true);
        this.headImageView.setAutoChangeStyle(false);
    }

    public void setAttentionCallback(AlaHostHeaderAttentionView.Callback callback) {
        this.attentionView.setAlaHostHeaderAttentionCallback(callback);
    }

    public View getView() {
        return this.mView;
    }

    /**
     * Null data, or data without user info, leaves the card unchanged.
     */
    public void setLiveShowData(AlaLiveShowData alaLiveShowData, boolean flag) {
        this.liveShowData = alaLiveShowData;
        if (this.liveShowData != null && this.liveShowData.mUserInfo != null) {
            // Any earlier avatar load is stopped before loading of the new portrait starts.
            this.headImageView.stopLoad();
            this.headImageView.startLoad(this.liveShowData.mUserInfo.portrait, 12, false, false);
            String userName = this.liveShowData.mUserInfo.userName;
            // long names are cut and ellipsized
            if (TextLengthUtil.getTextLength(userName) > 14) {
                userName = TextLengthUtil.cutText(userName, 14) + "...";
            }
            this.mGuestNameView.setText(userName);
            // alaId is converted to a string and passed as the argument of the ala_host_id format.
            this.idView.setText(String.format(this.mContext.getString(R.string.ala_host_id), String.valueOf(this.liveShowData.mUserInfo.alaId)));
        }
    }

    /**
     * A null argument leaves the headwear as it was. A dan_id of 52, 53 or 54 shows the star,
     * master or king icon, and any other value hides it.
     */
    public void setPromotionData(AlaPromotionDetailData alaPromotionDetailData) {
        if (alaPromotionDetailData != null) {
            if (alaPromotionDetailData.dan_id == 52) {
                this.headwearView.setVisibility(View.VISIBLE);
                this.headwearView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icon_live_headwear_star_small));
            } else if (alaPromotionDetailData.dan_id == 53) {
                this.headwearView.setVisibility(View.VISIBLE);
                this.headwearView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icon_live_headwear_master_small));
            } else if (alaPromotionDetailData.dan_id == 54) {
                this.headwearView.setVisibility(View.VISIBLE);
                this.headwearView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icon_live_headwear_king_small));
            } else {
                this.headwearView.setVisibility(View.GONE);
            }
        }
    }

    public void cancelAnimation() {
        this.attentionView.cancelAnimation();
    }

    public void onDestroy() {
        // onDestroy and stopAnimations do the same work: each cancels the attention view's
        // animation, then the bounce.
        cancelAnimation();
        cancelBounceAnimation();
    }

    public void stopAnimations() {
        cancelAnimation();
        cancelBounceAnimation();
    }

    /**
     * The view is detached first because a View may have only one parent. It then takes idView's
     * place, wrap_content in size and below the guest name.
     */
    public void addExtraView(View view) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // dimension resource id
            layoutParams.topMargin = this.mContext.getResources().getDimensionPixelSize(2131296377);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ala_liveroom_hostheader_guest);
            // idView is removed on every call. A second call therefore adds its view beside the
            // first extra view instead of replacing it.
            this.mInfoLayout.removeView(this.idView);
            this.mInfoLayout.addView(view, layoutParams);
        }
    }

    public void startBounceAnimation() {
        // Skipped while the attention view is animating or a bounce set already exists.
        if (!this.attentionView.isAnimating() && this.mBounceAnimatorSet == null) {
            animateScale(this.attentionView);
        }
    }

    private void animateScale(View view) {
        if (view != null) {
            // Each axis goes from 1.0 up to 1.3 and back, holds at 1.0, then pulses once more. The
            // six keyframes are 400 ms apart over the 2000 ms duration, before the
            // BounceInterpolator reshapes that timing.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.3f, 1.0f, 1.0f, 1.3f, 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.3f, 1.0f, 1.0f, 1.3f, 1.0f);
            this.mBounceAnimatorSet = new AnimatorSet();
            // X and Y run together, so the view scales uniformly.
            this.mBounceAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
            this.mBounceAnimatorSet.setInterpolator(new BounceInterpolator());
            this.mBounceAnimatorSet.setDuration(2000L);
            this.mBounceAnimatorSet.start();
        }
    }

    private void cancelBounceAnimation() {
        if (this.mBounceAnimatorSet != null) {
            this.mBounceAnimatorSet.cancel();
            // Nulling the field lets the next startBounceAnimation build a new set.
            this.mBounceAnimatorSet = null;
        }
    }

    public void setAttentionState(boolean isAttention, boolean withAnimation) {
        this.attentionView.updateState(isAttention, withAnimation);
    }

    public void hideAttentionView() {
        this.attentionView.setVisibility(View.GONE);
    }

    public void showAttentionView() {
        this.attentionView.setVisibility(View.VISIBLE);
    }
}
