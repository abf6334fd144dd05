/*
 * Binds one user row of a fans or followed list: the constructor looks up the avatar, name and
 * follow button and adjusts the row by the from type, and bindData fills them from a
 * FansAndFollowedUserData. bindData also sets the follow button's look from the follow state and
 * hides the button on the signed-in user's own row. Both click listeners are set again on each
 * bind and forward the bound item to the listeners stored in PersonViewHolder. onChangeSkinType
 * then recolors the name after the base skin handling.
 */
package com.baidu.tieba.ala.person.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.ala.person.data.FansAndFollowedUserData;
import com.baidu.tieba.pluginAla.R;

public class FollowUserViewHolder extends PersonViewHolder {
    public HeadImageView avatarView;
    public DrawableTextView followButton;
    private LinearLayout liveTailLight;
    public TextView nameView;

    /**
     * Parts of the row depend on fromType. Type 1 gets a fixed height, and only type 2 looks up
     * the live tail light, so for other types that view stays null and live status is ignored.
     */
    public FollowUserViewHolder(View view, int fromType) {
        super(view, fromType);
        this.followButton = (DrawableTextView) view.findViewById(R.id.item_btn_follow);
        this.avatarView = (HeadImageView) view.findViewById(R.id.item_avatar);
        this.avatarView.setAutoChangeStyle(false);
        this.nameView = (TextView) view.findViewById(R.id.item_name_tv);
        if (fromType == 1) {
            // -1 is MATCH_PARENT, so the row fills the list width and takes its height from a
            // dimension resource.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, view.getContext().getResources().getDimensionPixelSize(2131296282)));
        }
        if (fromType == 2) {
            this.liveTailLight = (LinearLayout) view.findViewById(R.id.live_tail_light);
        }
    }

    @Override // com.baidu.tieba.ala.person.view.PersonViewHolder
    public void bindData(final Object data) {
        if (data instanceof FansAndFollowedUserData) {
            final FansAndFollowedUserData userData = (FansAndFollowedUserData) data;
            if (userData != null) {
                this.avatarView.setIsRound(true);
                this.avatarView.startLoad(userData.portrait, 12, false);
                this.nameView.setText(userData.getNameShow());
                // A has_concerned of 0 gets the followed-style selectors and the
                // ala_person_attention text. Any other value gets the unfollowed-style background,
                // a fixed color and ala_person_has_attention.
                if (userData.has_concerned == 0) {
                    this.followButton.setBackgroundResource(R.drawable.ala_list_item_followed_btn_selector);
                    this.followButton.setTextColor(this.mRootView.getContext().getResources().getColorStateList(R.drawable.ala_list_item_followed_text_selector));
                    this.followButton.setText(this.mRootView.getContext().getString(R.string.ala_person_attention));
                } else {
                    this.followButton.setBackgroundResource(R.drawable.ala_list_item_unfollowed_btn_selector);
                    this.followButton.setTextColor(this.mRootView.getContext().getResources().getColor(2131558997));
                    this.followButton.setText(this.mRootView.getContext().getString(R.string.ala_person_has_attention));
                }
                // Compares by String.equals on userData.id, so id must not be null here. A match
                // with the current account hides the button, because a user can't follow
                // themselves.
                if (userData.id.equals(TbadkCoreApplication.getCurrentAccount())) {
                    this.followButton.setVisibility(View.GONE);
                } else {
                    this.followButton.setVisibility(View.VISIBLE);
                }
                // The tail light shows only for live_status 1 and only when this holder found one
                // (from type 2).
                if (userData.live_status == 1) {
                    if (this.liveTailLight != null) {
                        this.liveTailLight.setVisibility(View.VISIBLE);
                    }
                } else if (this.liveTailLight != null) {
                    this.liveTailLight.setVisibility(View.GONE);
                }
            }
            // Listeners are replaced on every bind so that a reused holder reports the item it now
            // shows, not an earlier one. followListener is read at click time, so it may be set
            // after binding.
            this.followButton.setOnClickListener(new View.OnClickListener() { // from class: com.baidu.tieba.ala.person.view.FollowUserViewHolder.1
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (FollowUserViewHolder.this.followListener != null) {
                        FollowUserViewHolder.this.followListener.onFollowClick((FansAndFollowedUserData) data, v);
                    }
                }
            });
            if (this.mRootView != null) {
                // A click anywhere on the row goes to itemListener, while the follow button keeps
                // its own listener.
                this.mRootView.setOnClickListener(new View.OnClickListener() { // from class: com.baidu.tieba.ala.person.view.FollowUserViewHolder.2
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (FollowUserViewHolder.this.itemListener != null) {
                            FollowUserViewHolder.this.itemListener.onItemClick((FansAndFollowedUserData) data, v);
                        }
                    }
                });
            }
        }
    }

    @Override // com.baidu.tieba.ala.person.view.PersonViewHolder
    public void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        // Runs after the base class so the name color follows the given skin type.
        SkinManager.setViewTextColor(this.nameView, 2131558986, 1, skinType);
    }
}
