/*
 * Shows the gift sender's avatar, name and gift name, fades in and out on request, and opens the
 * sender's person card when tapped. setData stores the latest data and fills the views.
 * showUserInfoAnim and hideUserInfoAnim only fade, while end hides the view and clears its
 * animation. The tap handler reads the stored data, so a tap before any setData does nothing.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.r;

/**
 * 大礼物＿用户用户信息
 */

public class AlaBigGiftUserInfoView extends RelativeLayout {
    public HeadImageView senderAvatar;
    public TextView tvUserName;
    public TextView tvGiftName;
    private AlaShowGiftData currentGiftData;

    public AlaBigGiftUserInfoView(Context context) {
        super(context);
        init(context);
    }

    public AlaBigGiftUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaBigGiftUserInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(r.j.popup_user_info_layout, this);
        senderAvatar = (HeadImageView) findViewById(r.h.sender_avatar);
        senderAvatar.setIsRound(true);
        senderAvatar.setAutoChangeStyle(false);
        senderAvatar.setDefaultBgResource(r.g.default_avatar);

        tvUserName = (TextView) findViewById(r.h.sender_name);
        tvGiftName = (TextView) findViewById(r.h.gift_name);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToUserInfoActivity();
            }
        });
    }

    final void jumpToUserInfoActivity() {
        if (currentGiftData != null) {
            // Builds the card config from the stored gift data, converting userId to a string. The
            // card is opened by posting the config through the MessageManager singleton, not by
            // starting an Activity here.
            AlaPersonCardActivityConfig config = new AlaPersonCardActivityConfig(
                    this.getContext(),
                    String.valueOf(currentGiftData.userId),
                    currentGiftData.userName,
                    currentGiftData.portrait,
                    currentGiftData.sex,
                    currentGiftData.levelValue,
                    currentGiftData.location,
                    currentGiftData.description,
                    0,
                    currentGiftData.fansCount,
                    currentGiftData.followCount,
                    currentGiftData.userStatus,
                    currentGiftData.liveId,
                    currentGiftData.groupId,
                    currentGiftData.isLiveHost);

            CustomMessage userinfoMessage = new CustomMessage(2002001, config);
            MessageManager.getInstance().sendMessage(userinfoMessage);
        }
    }

    public void setData(AlaShowGiftData giftData) {
        // Null data is ignored, and the previous sender stays on screen.
        if (giftData != null) {
            currentGiftData = giftData;
            // Each field is updated only when it is present, so a missing portrait or gift item
            // leaves the previous value on screen.
            if (giftData.portrait != null) {
                senderAvatar.c(giftData.portrait, 12, false);
            }
            updateGiftUserName(giftData.userName);

            if (giftData.giftItem != null) {
                tvGiftName.setText(giftData.giftItem.getGift_name());
            }
        }
    }

    private void updateGiftUserName(String name) {
        // The tag is refreshed with the current time on every call, even when the name is empty.
        tvUserName.setTag(System.currentTimeMillis());
        // An empty or null name keeps the previous text.
        if (!TextUtils.isEmpty(name)) {
            tvUserName.setText(name);
        }

    }

    public void showUserInfoAnim() {
        this.setVisibility(VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(500);
        // fillAfter keeps the final alpha after the 500 ms fade ends.
        anim.setFillAfter(true);
        startAnimation(anim);
    }

    public void hideUserInfoAnim() {
        // Fades to transparent but leaves the view VISIBLE, so it still takes part in layout and
        // clicks; end is what sets it GONE.
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(500);
        anim.setFillAfter(true);
        startAnimation(anim);
    }

    public void onDestroy() {
        // Stops any running fade without changing visibility.
        clearAnimation();
    }

    public void end() {
        this.setVisibility(GONE);
        clearAnimation();
    }
}
