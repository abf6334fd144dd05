/*
 * Shows one activity card in the live square, sized to half the screen width with a height that
 * follows the cover picture's aspect ratio. The constructor computes the card size and finds the
 * child views through ActiveHolder. bindData then fills that holder from the item's thread
 * activity info and restyles it for the current skin. A tap notifies the optional
 * ActiveClickListener, opens the activity's subpage link and flags the square for refresh.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.card.CardBaseView;
import com.baidu.tieba.ala.alasquare.data.ActiveItemData;
import com.baidu.tieba.ala.alasquare.state.SquareState;

public class ActiveCardView extends CardBaseView<ActiveItemData> {
    private ActiveClickListener clickListener;
    private ActiveItemData activeData;
    private ActiveHolder holder;
    /**
     * Last skin type applied to the views; applySkin restyles only when the requested type
     * differs, so starting at 3 makes the first call with any other type do the styling.
     */
    public int mSkinType = 3;
    private int itemWidth = 0;
    private int itemHeight = 0;

    public ActiveCardView(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        initView();
    }

    /**
     * Runs once from the constructor, so every later bind reuses the same width, default height
     * and holder.
     */
    private void initView() {
        this.itemWidth = DeviceUtils.getScreenWidth(this.mContext) / 2;
        // Default height is 9/16 of the width, for example a 1080-pixel screen gives width 540 and
        // height 540 * 9 / 16 = 303 after integer division.
        this.itemHeight = (this.itemWidth * 9) / 16;
        this.holder = new ActiveHolder(getView());
        getView().setOnClickListener(this);
    }

    public void setClickListener(ActiveClickListener activeClickListener) {
        this.clickListener = activeClickListener;
    }

    /**
     * The skin argument is compared with mSkinType, and the page context is not used; repeated
     * calls with an unchanged skin cost nothing.
     */
    public void applySkin(TbPageContext<?> tbPageContext, int skinType) {
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.holder.panelLayout, R.drawable.addresslist_item_bg);
            SkinManager.setViewTextColor(this.holder.squareTitleView, R.color.cp_cont_b);
            SkinManager.setViewTextColor(this.holder.titleView, R.color.cp_cont_g);
            SkinManager.setViewTextColor(this.holder.subtitleView, R.color.cp_cont_g);
            this.holder.subtitleView.setAlpha(0.9f);
            SkinManager.setViewTextColor(this.holder.leftLabel, R.color.cp_other_b);
            SkinManager.setViewTextColor(this.holder.rightLabel, R.color.cp_other_b);
            this.mSkinType = skinType;
        }
    }

    public int getLayout() {
        return R.layout.square_active_layout;
    }

    @Override
    public void bindData(ActiveItemData data) {
        if (data != null && data.threadData != null) {
            this.activeData = data;
            // keep the picture's aspect ratio, 16:9 when its width is unknown
            int height = this.itemHeight;
            if (data.threadData.activityInfo.picWidth > 0) {
                // Scales the picture height to the card width, for example width 540 with a
                // 600x800 picture gives 540 * 800 / 600 = 720.
                height = (this.itemWidth * data.threadData.activityInfo.picHeight) / data.threadData.activityInfo.picWidth;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.holder.panelLayout.getLayoutParams();
            layoutParams.width = this.itemWidth;
            layoutParams.height = height;
            this.holder.panelLayout.setLayoutParams(layoutParams);
            this.holder.squareTitleView.setText(data.threadData.getTitle());
            this.holder.coverView.startLoad(data.threadData.activityInfo.picUrl, 10, false);
            this.holder.titleView.setText(data.threadData.activityInfo.main_title);
            this.holder.subtitleView.setText(data.threadData.activityInfo.sub_title);
            // The subtitle view is filled but hidden, and the same sub_title text is shown in
            // newCountView instead.
            this.holder.subtitleView.setVisibility(View.GONE);
            this.holder.newCountView.setText(data.threadData.activityInfo.sub_title);
            // Styles the freshly bound views; it changes nothing if this card was already styled
            // for the current skin.
            applySkin(this.mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
        }
    }

    @Override
    public void onClick(View view) {
        // Taps before any successful bind, or on a card whose activity info is missing, are
        // ignored.
        if (view == getView() && this.activeData != null && this.activeData.threadData != null && this.activeData.threadData.activityInfo != null) {
            if (this.clickListener != null) {
                // The listener is told about the tap before the link opens, and the link opens
                // whether or not a listener is set.
                this.clickListener.onItemClick(view, this.activeData);
            }
            openUrl(this.activeData.threadData.activityInfo.subpage_link);
            // Sets the shared SquareState flag so the square reloads when it is shown again.
            SquareState.getInstance().setNeedRefresh(true);
        }
    }

    /**
     * An empty or null link shows a toast instead of navigating.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            UtilHelper.showToast(this.mTbPageContext.getPageActivity(), R.string.url_is_null);
        } else {
            UrlManager.getInstance().openUrls(this.mTbPageContext, "", new String[]{url}, false, null, true);
        }
    }

    /**
     * Looks up all child views of the card layout once, so binding does no repeated findViewById
     * calls.
     */
    public static class ActiveHolder {
        public View rootView;
        public TbImageView coverView;
        public LinearLayout infoPanel;
        public TextView leftLabel;
        public TextView newCountView;
        public ImageView newUserCover;
        public RelativeLayout panelLayout;
        public TextView rightLabel;
        public TextView squareTitleView;
        public LinearLayout squareTitlePanel;
        public TextView subtitleView;
        public TextView titleView;

        public ActiveHolder(View view) {
            this.rootView = view;
            this.coverView = (TbImageView) view.findViewById(R.id.imgSquareView);
            this.titleView = (TextView) view.findViewById(R.id.tvActiveTitle);
            this.subtitleView = (TextView) view.findViewById(R.id.tvActiveSubTitle);
            this.infoPanel = (LinearLayout) view.findViewById(R.id.llActiveInfoPanel);
            this.panelLayout = (RelativeLayout) view.findViewById(R.id.rlSquareLivePanel);
            this.squareTitleView = (TextView) view.findViewById(R.id.tvSquareTitle);
            this.squareTitlePanel = (LinearLayout) view.findViewById(R.id.llSquareTitlePanel);
            this.leftLabel = (TextView) view.findViewById(R.id.lfActiveTitleLabel);
            this.rightLabel = (TextView) view.findViewById(R.id.rfActiveTitleLabel);
            this.newUserCover = (ImageView) view.findViewById(R.id.imgNewUserCover);
            this.newCountView = (TextView) view.findViewById(R.id.tvNewCount);
            // Fixed decorations set here stay the same for every item this card shows.
            this.newUserCover.setImageResource(R.drawable.icon_video_tieba);
            this.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.coverView.setDefaultErrorResource(0);
            this.coverView.setDefaultBgResource(SquareDefaultImages.getDefaultBgResource());
        }
    }
}
