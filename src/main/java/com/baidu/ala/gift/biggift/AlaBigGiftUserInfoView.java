/*
 * Shows who sent a big gift: a round avatar, the sender's name and a gift-name line, all inflated
 * from one layout. Callers pass data to setData, then size and pin the view through locate, either
 * directly or through updateUserInfoBottomOffset. They then play showUserInfoAnim or
 * hideUserInfoAnim, and end or onDestroy hides the view and drops its animations. Tapping the
 * avatar or the name area posts a person-card message built from the last data given. The methods
 * share currentGiftData and bottomMarginOffset.
 */
package com.baidu.ala.gift.biggift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

public class AlaBigGiftUserInfoView extends LinearLayout {
    private RelativeLayout layoutUserInfo;
    private RelativeLayout layoutSenderUserInfo;
    private HeadImageView senderAvatar;
    private RelativeLayout layoutUserNameInfo;
    private TextView senderName;
    private TextView giftNameTip;
    /**
     * Last non-null data passed to setData. It stays null until then, so taps do nothing before
     * the first setData.
     */
    private AlaShowGiftData currentGiftData;
    /**
     * Pixels kept free below this view. It is used as this view's bottom margin and is also
     * subtracted from the screen height before the inner margin is computed.
     */
    private int bottomMarginOffset = 0;

    public AlaBigGiftUserInfoView(Context context) {
        super(context);
        init(context);
    }

    public AlaBigGiftUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaBigGiftUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as root, so the ids found below are its children. This must run
        // before any findViewById call.
        LayoutInflater.from(getContext()).inflate(R.layout.popup_user_info_layout_new, this);
        layoutUserInfo = (RelativeLayout) findViewById(R.id.layout_user_info);
        layoutSenderUserInfo = (RelativeLayout) findViewById(R.id.layout_sender_user_info);
        senderAvatar = (HeadImageView) findViewById(R.id.sender_avatar);
        layoutUserNameInfo = (RelativeLayout) findViewById(R.id.layout_user_name_info);
        senderName = (TextView) findViewById(R.id.sender_name);
        giftNameTip = (TextView) findViewById(R.id.giftNameTip);
        senderAvatar.setIsRound(true);
        senderAvatar.setAutoChangeStyle(false);
        senderAvatar.setDefaultBgResource(R.drawable.default_avatar);
        layoutSenderUserInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转头像
                jumpToUserInfoActivity();
            }
        });
        layoutUserNameInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转头像
                jumpToUserInfoActivity();
            }
        });
    }

    private void jumpToUserInfoActivity() {
        // A tap before any data arrives is ignored.
        if (currentGiftData != null) {
            // Copies the sender's fields from the current data into the config, with userId turned
            // into a string.
            AlaPersonCardActivityConfig config = new AlaPersonCardActivityConfig(
                    getContext(),
                    String.valueOf(currentGiftData.userId),
                    currentGiftData.userName,
                    currentGiftData.portrait,
                    currentGiftData.sex,
                    currentGiftData.levelValue,
                    currentGiftData.location,
                    currentGiftData.description,
                    0, currentGiftData.fansCount,
                    currentGiftData.followCount,
                    currentGiftData.userStatus,
                    currentGiftData.liveId,
                    currentGiftData.groupId,
                    currentGiftData.isLiveHost,
                    currentGiftData.liveOwnerUid,
                    currentGiftData.appId
            );
            // Hands the config, under command id 2002001, to the shared MessageManager. Whatever
            // is registered for that id handles it.
            MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
        }
    }

    public void setData(AlaShowGiftData showGiftData) {
        // Null input is ignored, so the old data and views stay as they were.
        if (showGiftData != null) {
            currentGiftData = showGiftData;
            // Each field is applied only when present. A missing portrait, empty name or null gift
            // item leaves that view showing the previous gift's value.
            if (showGiftData.portrait != null) {
                senderAvatar.startLoad(showGiftData.portrait, 12, false);
            }
            // Stamps the name view with the current time in milliseconds. Nothing in this class
            // reads the tag.
            senderName.setTag(System.currentTimeMillis());
            if (!TextUtils.isEmpty(showGiftData.userName)) {
                senderName.setText(showGiftData.userName);
            }
            if(showGiftData.giftItem != null) {
                // The gift name fills the argument of the prefix format string.
                String name = getResources().getString(R.string.big_gift_name_prefix, showGiftData.giftItem.getGift_name());
                giftNameTip.setText(name);
            }
        }
    }

    public void updateUserInfoBottomOffset(int offset) {
        // Stores the offset first, because locate reads it, then relays out at once.
        bottomMarginOffset = offset;
        locate();
    }

    public void locate() {
        // 横竖屏适配
        final boolean isLandscape = (UtilHelper.getRealScreenOrientation(getContext()) == 2);
        // Index 1 of the returned dimensions is taken as the screen height.
        int screenHeight = DeviceUtils.getScreenDimensions(getContext())[1];
        int selfHeight = 0;
        int userInfoBottomMargin = 0;
        // 高度取自资源 ID 对应的尺寸
        if (isLandscape) {
            selfHeight = getResources().getDimensionPixelOffset(2131296414);
            // Example: a screen height of 1080 with an offset of 100 gives (1080 - 100) * 0.2 =
            // 196 px.
            userInfoBottomMargin = (int) ((screenHeight - bottomMarginOffset) * 0.2);
        } else {
            // Portrait uses twice a dimension resource. Example: height 1920 with offset 120 gives
            // an inner margin of (1920 - 120) * 0.17 = 306 px.
            selfHeight = getResources().getDimensionPixelOffset(2131296390) * 2;
            userInfoBottomMargin = (int) ((screenHeight - bottomMarginOffset) * 0.17);
        }
        setGravity(Gravity.CENTER);
        // The cast needs a RelativeLayout parent, or it throws ClassCastException. When no params
        // exist yet, fresh ones are made.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, selfHeight);
        } else {
            layoutParams.height = selfHeight;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        // 底部对齐
        layoutParams.bottomMargin = bottomMarginOffset;
        // Together with the margin above, this sits the view bottomMarginOffset pixels above the
        // parent's bottom edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(layoutParams);
        // The inner margin lifts the user-info block inside this view. This cast needs a
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams userInfoLayoutParams = (LinearLayout.LayoutParams) layoutUserInfo.getLayoutParams();
        userInfoLayoutParams.bottomMargin = userInfoBottomMargin;
        layoutUserInfo.setLayoutParams(userInfoLayoutParams);
    }

    public void showUserInfoAnim() {
        // Made visible first so the animations can be seen.
        setVisibility(View.VISIBLE);
        // 缩放动画
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales the block from its centre, from 0 to 1 over 500 ms. The overshoot briefly passes
        // full size before settling.
        anim.setInterpolator(new OvershootInterpolator());
        anim.setDuration(500);
        // fillAfter keeps the final frame after the animation ends.
        anim.setFillAfter(true);
        layoutUserInfo.startAnimation(anim);
        // 淡入动画
        AlphaAnimation alphaUpAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaUpAnim.setDuration(500);
        alphaUpAnim.setFillAfter(true);
        // The whole view fades in over the same 500 ms while the inner block scales.
        this.startAnimation(alphaUpAnim);
    }

    /**
     * Mirrors showUserInfoAnim without the overshoot. Visibility stays VISIBLE, and fillAfter only
     * holds the view scaled to zero and transparent.
     */
    public void hideUserInfoAnim() {
        // 缩放动画
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        anim.setFillAfter(true);
        layoutUserInfo.startAnimation(anim);
        // 淡出动画
        AlphaAnimation alphaUpAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaUpAnim.setDuration(500);
        alphaUpAnim.setFillAfter(true);
        this.startAnimation(alphaUpAnim);
    }

    public void onDestroy() {
        // Hides the view, then clears both animations so no held fillAfter frame carries into the
        // next show.
        setVisibility(View.GONE);
        if (layoutUserInfo != null) {
            layoutUserInfo.clearAnimation();
        }
        clearAnimation();
    }

    public void end() {
        // Takes the same steps as onDestroy: hide, then clear the inner and outer animations.
        setVisibility(View.GONE);
        if (layoutUserInfo != null) {
            layoutUserInfo.clearAnimation();
        }
        clearAnimation();
    }
}
