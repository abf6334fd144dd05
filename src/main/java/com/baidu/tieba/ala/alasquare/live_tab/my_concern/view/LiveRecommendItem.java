/*
 * Builds one recommended-anchor tile with an avatar, a shown name, an audience count and a follow
 * button. The views are inflated once in the constructor and refilled by bindData for each
 * SquareLiveData. Taps go through one shared click handler, which checks the network and then
 * either forwards the item to the LiveItemListener or flips the follow state locally before
 * forwarding it. The follow state is held twice: isFollowed drives the button, while
 * data.isFollowed keeps the last state confirmed by an UpdateAttentionMessage, which the message
 * listener uses to commit or roll back. updateAttentionState must run after any change to
 * isFollowed so the button stays in step.
 */
package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.util.TextLengthUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tieba.ala.alasquare.model.SquareLiveData;
import com.baidu.tieba.pluginAla.R;

public class LiveRecommendItem {
    /**
     * Button state shown to the user; after a follow tap it runs ahead of data.isFollowed until a
     * result message arrives.
     */
    private boolean isFollowed = false;
    private LinearLayout tabSubWrapper;
    private HeadImageView avatarView;
    private TextView nameView;
    private TextView audienceView;
    private TextView attentionButton;
    private TbPageContext<?> mTbPageContext;
    private View mRootView;
    private SquareLiveData data;
    private LiveItemListener listener;
    /**
     * Author id of the last valid bound item, used to pick out follow results meant for this tile;
     * it is null until bindData first succeeds.
     */
    private String userId;
    /**
     * Shared by the root view and the follow button; the view argument tells which one was tapped.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Offline taps only show a toast, so no state changes and no callback fires without a
            // network.
            if (NetworkUtils.isNetworkAvailable()) {
                // Taps before a valid bindData, or on an item without thread data, are ignored.
                if (data != null && data.threadData != null) {
                    if (v == mRootView) {
                        if (listener != null) {
                            listener.onItemClick(data);
                            return;
                        }
                        return;
                    } else if (v == attentionButton) {
                        // Optimistic flip: the button changes at once, while data.isFollowed is
                        // left for the result message to confirm or undo.
                        isFollowed = !isFollowed;
                        updateAttentionState();
                        if (listener != null) {
                            listener.onAttentionClick(data);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            UtilHelper.showToast(mTbPageContext.getPageActivity(), mTbPageContext.getPageActivity().getString(R.string.ala_no_network_tip));
        }
    };
    // Syncs the follow state with the result of a follow/unfollow request for this anchor
    private CustomMessageListener attentionMessageListener = new CustomMessageListener(2001115) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null && (customResponsedMessage instanceof UpdateAttentionMessage)) {
                UpdateAttentionMessage message = (UpdateAttentionMessage) customResponsedMessage;
                // Only results for this tile's anchor whose original request carried a tag are
                // handled; results for other anchors are dropped, so many tiles can listen at the
                // same time.
                if (message.getData() != null && !StringUtils.isNull(message.getData().toUid) && message.getData().toUid.equals(userId) && message.getOrginalMessage() != null && message.getOrginalMessage().getTag() != null) {
                    if (message.getData().isSucc) {
                        boolean attentStatus = message.getData().isAttention;
                        // On success both copies take the reported value, so the committed state
                        // matches the button.
                        isFollowed = attentStatus;
                        data.isFollowed = isFollowed;
                        updateAttentionState();
                        if (attentStatus) {
                            UtilHelper.showToast(mTbPageContext.getPageActivity(), R.string.ala_attention_success_toast);
                        } else {
                            UtilHelper.showToast(mTbPageContext.getPageActivity(), R.string.ala_unfollow_success_toast);
                        }
                    } else {
                        if (message.getData().errorString != null) {
                            UtilHelper.showToast(mTbPageContext.getPageActivity(), message.getData().errorString);
                        }
                        // On failure the button falls back to the last confirmed state in
                        // data.isFollowed, which undoes the flip made in the click handler.
                        isFollowed = data.isFollowed;
                        updateAttentionState();
                    }
                }
            }
        }
    };

    public LiveRecommendItem(TbPageContext<?> tbPageContext) {
        this.mTbPageContext = tbPageContext;
        this.mRootView = LayoutInflater.from(tbPageContext.getPageActivity()).inflate(R.layout.tab_sub_recommend_item_view, null);
        this.tabSubWrapper = (LinearLayout) this.mRootView.findViewById(R.id.tab_sub_wrapper);
        this.avatarView = (HeadImageView) this.mRootView.findViewById(R.id.iv_anchor_avatar);
        this.nameView = (TextView) this.mRootView.findViewById(R.id.tv_anchor_name);
        this.audienceView = (TextView) this.mRootView.findViewById(R.id.tv_live_aud_num);
        this.attentionButton = (TextView) this.mRootView.findViewById(R.id.tv_attention);
        this.mRootView.setOnClickListener(this.mOnClickListener);
        this.attentionButton.setOnClickListener(this.mOnClickListener);
        this.avatarView.setBorderWidth(DeviceUtils.getDimens(tbPageContext.getPageActivity(), R.dimen.tbds5));
        this.avatarView.setIsRound(true);
        this.avatarView.setDefaultResource(R.drawable.icon_mine_default_avatar_100);
        this.avatarView.setAutoChangeStyle(true);
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Three items share the screen width left after the row's side padding
        int w = (DeviceUtils.getScreenWidth(this.mTbPageContext.getPageActivity()) - (this.mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(2131296772) * 2)) / 3;
        int h = this.mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.tbds181);
        // With a 1080-pixel screen and 30 pixels of padding on each side, the tile is (1080 - 60)
        // / 3 = 340 pixels wide. Integer division drops any remainder, so the three tiles can fall
        // up to two pixels short of the row.
        this.tabSubWrapper.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        // Each tile registers its own listener, and each listener filters results by userId.
        // Registering through the page context ties the listener to the page, so it is removed
        // when the page is destroyed.
        tbPageContext.registerListener(this.attentionMessageListener);
        onChangeSkinType(tbPageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    /**
     * Restyles the text colours, the avatar border and the audience icon for the given skin; skin
     * type 1 gets one border colour and every other value gets the other. It also reapplies the
     * follow button style, since its selectors depend on the skin.
     */
    public void onChangeSkinType(TbPageContext<?> tbPageContext, int skinType) {
        SkinManager.setViewTextColor(this.nameView, R.color.cp_cont_b);
        SkinManager.setViewTextColor(this.audienceView, R.color.cp_cont_d);
        if (skinType == 1) {
            this.avatarView.setBorderColor(this.mTbPageContext.getResources().getColor(R.color.ala_square_white_sceen_color));
        } else {
            this.avatarView.setBorderColor(this.mTbPageContext.getResources().getColor(R.color.ala_square_black_sceen_color));
        }
        // The icon needs explicit bounds because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, does not size the drawable itself.
        Drawable drawable = SkinManager.getDrawable(this.mTbPageContext.getResources(), R.drawable.tab_icon_living_seeding);
        drawable.setBounds(0, 0, this.mTbPageContext.getResources().getDimensionPixelOffset(R.dimen.ds20), this.mTbPageContext.getResources().getDimensionPixelOffset(R.dimen.ds20));
        this.audienceView.setCompoundDrawables(drawable, null, null, null);
        this.audienceView.setCompoundDrawablePadding(this.mTbPageContext.getResources().getDimensionPixelOffset(R.dimen.ds10));
        updateAttentionState();
    }

    /**
     * Switches between two fixed looks, a gray followed style and the normal follow style, each
     * with its own text.
     */
    private void updateAttentionState() {
        if (this.isFollowed) {
            SkinManager.setViewTextColor(this.attentionButton, R.drawable.tab_sub_list_item_recommend_attention_gray_txt_selecor);
            SkinManager.setBackgroundResource(this.attentionButton, R.drawable.tab_sub_list_item_recommend_attention_gray_bg_selecor);
            this.attentionButton.setText(this.mTbPageContext.getResources().getString(R.string.sqaure_recent_item_followed_tip));
            return;
        }
        SkinManager.setViewTextColor(this.attentionButton, R.drawable.tab_sub_list_item_recommend_attention_txt_selecor);
        SkinManager.setBackgroundResource(this.attentionButton, R.drawable.tab_sub_list_item_recommend_attention_bg_selecor);
        this.attentionButton.setText(this.mTbPageContext.getResources().getString(R.string.sqaure_recent_item_unfollow_tip));
    }

    /**
     * Fills the tile from one item, or hides it when the item, its thread or its author is
     * missing; a hidden tile keeps its earlier data and userId fields.
     */
    public void bindData(SquareLiveData item) {
        if (item == null || item.threadData == null || item.threadData.getAuthor() == null) {
            // A missing slot still takes up its width and the other tiles do not shift.
            getView().setVisibility(View.INVISIBLE);
            return;
        }
        getView().setVisibility(View.VISIBLE);
        this.data = item;
        // Reading isFollowed from the item discards any unconfirmed flip left over from the
        // previous item.
        this.isFollowed = item.isFollowed;
        this.userId = item.threadData.getAuthor().getUserId();
        this.avatarView.startLoad(item.threadData.getAuthor().getPortrait(), 25, false, false);
        String name = item.threadData.getAuthor().getName_show();
        if (!StringUtils.isNull(name)) {
            // A name whose measured length is over 16 is cut to 16 with an ellipsis; when
            // StringUtils.isNull reports the name, the view keeps its previous text.
            if (TextLengthUtils.getTextLength(name) > 16) {
                name = StringHelper.cutString(name, 16, "...");
            }
            this.nameView.setText(name);
        }
        // Without live info the audience line keeps whatever text it had before.
        if (item.threadData.getLiveInfo() != null) {
            String num = StringHelper.formatNumber(item.threadData.getLiveInfo().audience_count);
            this.audienceView.setText(String.format(this.mTbPageContext.getPageActivity().getResources().getString(R.string.live_tab_audience_watch_label), num));
        }
        // Restyling last makes the follow button match the isFollowed value just read from the
        // item.
        onChangeSkinType(this.mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    public View getView() {
        return this.mRootView;
    }

    public void setListener(LiveItemListener listener) {
        this.listener = listener;
    }
}
