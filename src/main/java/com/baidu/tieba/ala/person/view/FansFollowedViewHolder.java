/*
 * Binds one fans or followed-user row. The constructor finds the avatar, name and follow button,
 * and depending on fromType it either fixes the row height or finds the live tail light. bind()
 * fills the avatar and name, styles the follow button from has_concerned, hides the button on the
 * current account's row, toggles the tail light from live_status, and wires clicks to the
 * listeners stored in BaseViewHolder. onChangeSkinType recolors only the name;
 * BaseViewHolder.update runs it right after bind.
 */
package com.baidu.tieba.ala.person.view;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.ala.person.data.FansAndFollowedUserData;
import com.baidu.tieba.DrawableResIds;
import com.baidu.tieba.AppResIds;

/**
 * 关注的人和粉丝列表item
 */
public class FansFollowedViewHolder extends BaseViewHolder{

    public DrawableTextView attentionButton;
    public HeadImageView avatarView;
    public TextView userName;
    /**
     * Found only when fromType is 2; for other types it stays null and bind leaves the live status
     * unshown.
     */
    private LinearLayout liveTailLight;// 高亮化尾灯,在直播的时候才会显示
    public FansFollowedViewHolder(View view, int fromType) {
        super(view, fromType);
        attentionButton = (DrawableTextView) view.findViewById(AppResIds.id.attention_btn);
        avatarView = (HeadImageView) view.findViewById(AppResIds.id.user_icon);
        avatarView.setAutoChangeStyle(false);
        userName = (TextView) view.findViewById(AppResIds.id.user_name);
        // fromType 1 gives the row full width and a fixed ds110 height; AbsListView.LayoutParams
        // is the params type a list row uses.
        if (fromType == 1) {
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, view.getContext().getResources().getDimensionPixelSize(AppResIds.dimen.ds110)));
        }
        if (fromType == 2) {
            liveTailLight = (LinearLayout)view.findViewById(AppResIds.id.live_tail_light);
        }
    }

    @Override
    public void bind(final Object data) {
        if (data instanceof FansAndFollowedUserData) {
            final FansAndFollowedUserData fansAndFollowedUserData = (FansAndFollowedUserData) data;
            if (fansAndFollowedUserData != null) {
                avatarView.setIsRound(true);
                avatarView.startLoad(fansAndFollowedUserData.portrait, 12, false);

                userName.setText(fansAndFollowedUserData.getNameShow());

                 // A has_concerned of 0 means not yet followed: the button is enabled and gets the
                 // add icon, the unfollow background and left-aligned text. Any other value gives
                 // a disabled, background-less, centered "followed" label. Each branch resets
                 // every property the other branch sets, since bind may run again on the same
                 // holder with other data.
                 if (0 == fansAndFollowedUserData.has_concerned) {
                     // 未关注
                     Drawable icon = mRootView.getContext().getResources().getDrawable(DrawableResIds.icon_live_add);
                     // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                     // are first set to its minimum size.
                     icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                     attentionButton.setEnabled(true);
                     attentionButton.setCompoundDrawables(icon, null, null, null);
                     attentionButton.setBackgroundResource(DrawableResIds.ala_live_attention_btn_unfollow_bg);
                     attentionButton.setTextColor(mRootView.getContext().getResources().getColor(AppResIds.color.cp_other_g));
                     attentionButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                     attentionButton.setCompoundDrawablePadding(attentionButton.getResources().getDimensionPixelOffset(AppResIds.dimen.ds4));
                     attentionButton.setText(mRootView.getContext().getString(AppResIds.string.ala_person_attention));
                 } else {
                     //已关注
                     attentionButton.setEnabled(false);
                     attentionButton.setCompoundDrawables(null, null, null, null);
                     attentionButton.setBackgroundDrawable(null);
                     attentionButton.setTextColor(mRootView.getContext().getResources().getColor(AppResIds.color.cp_cont_d));
                     attentionButton.setGravity(Gravity.CENTER);
                     attentionButton.setCompoundDrawablePadding(0);
                     attentionButton.setText(mRootView.getContext().getString(AppResIds.string.ala_person_has_attention));
                 }

                 // On the signed-in account's own row, the button is removed from the layout with
                 // GONE.
                 if (fansAndFollowedUserData.id.equals(TbadkCoreApplication.getCurrentAccount())) {
                     attentionButton.setVisibility(View.GONE);
                 } else {
                     attentionButton.setVisibility(View.VISIBLE);
                 }
                // A live_status of 1 shows the tail light; the null checks cover holders not built
                // with fromType 2.
                if (fansAndFollowedUserData.live_status == 1){
                    if (liveTailLight != null){
                        liveTailLight.setVisibility(View.VISIBLE);
                    }
                    }else {
                    if (liveTailLight != null){
                        liveTailLight.setVisibility(View.GONE);
                    }
                }

            }

            // The listeners are reattached on each bind, so clicks report the current data.
            // attentionListener is read at click time, so setting it after bind still works.
            attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (attentionListener != null) {
                        attentionListener.onAttentionClick((FansAndFollowedUserData) data, v);
                    }
                }
            });

            if(mRootView != null) {
                // A click on the whole row reports the user through rootClickListener, under the
                // same rules as the button.
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(rootClickListener != null) {
                            rootClickListener.onUserClick((FansAndFollowedUserData) data, v);
                        }
                    }
                });
            }
        }

    }

    @Override
    public void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        // Only the name follows the skin; the button colors come from bind.
        SkinManager.setViewTextColor(userName, AppResIds.color.cp_cont_b, 1, skinType);
    }
}
