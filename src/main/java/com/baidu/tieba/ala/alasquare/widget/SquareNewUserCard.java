/*
 * Renders a new-user activity card built from an item's threadData.activityInfo, with the thread
 * title above a cover panel sized like SquareActiveCard's: half the screen width, with height set
 * by image proportions or 16:9. bindData fills the holder's views and reapplies the skin. The
 * subtitle view is hidden and the sub_title text appears in the count view instead. A click on the
 * card root first notifies any OnItemClickListener, then opens activityInfo.subpage_link, showing
 * a toast if the link is empty. It then flags SquareStatHelper to check again.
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
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.alasquare.data.SquareNewUserItem;
import com.baidu.tieba.ala.alasquare.helper.SquareStatHelper;

public class SquareNewUserCard extends BaseCard2<SquareNewUserItem> {

    /**
     * Last bound item; onClick reads it, so a card must be bound before it is clicked.
     */
    private SquareNewUserItem activeData;
    private OnItemClickListener clickListener;
    private SquareNewUserHolder holder;
    /**
     * Colors are reapplied only when the skin type differs from this value, starting from 3.
     */
    public int mSkinType = 3;
    private int mViewWidth = 0;
    private int defaultHeight = 0;

    public SquareNewUserCard(TbPageContext<?> pageContext) {
        super((TbPageContext) pageContext);
        initView();
    }

    private void initView() {
        // Example: a 720 px screen gives width 360 and default height 360*9/16 = 202 after integer
        // division.
        mViewWidth = DeviceUtils.getScreenWidth(mContext) / 2;
        defaultHeight = mViewWidth * 9 / 16;
        holder = new SquareNewUserHolder(getView());
        getView().setOnClickListener(this);

    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
        if (mSkinType != skinType) {
            // Besides the shared panel and title colors, this colors the thread title and the two
            // side labels.
            SkinManager.setBackgroundResource(holder.squareLayout, 2130837601);
            SkinManager.setViewTextColor(holder.titleView, 2131558986);
            SkinManager.setViewTextColor(holder.titleText, 2131559011);
            SkinManager.setViewTextColor(holder.subTitleText, 2131559011);
            holder.subTitleText.setAlpha(0.9f);
            SkinManager.setViewTextColor(holder.leftLabel, R.color.live_cp_other_b);
            SkinManager.setViewTextColor(holder.rightLabel, R.color.live_cp_other_b);

            mSkinType = skinType;
        }
    }

    public int getLayout() {
        return R.layout.square_active_layout;
    }

    @Override
    public void bindData(SquareNewUserItem activeData) {
        // Only the item and threadData are null-checked; activityInfo is read below without a
        // check, so it must be set before binding.
        if (activeData == null || activeData.threadData == null) {
            return;
        }
        this.activeData = activeData;
        int newHeight = defaultHeight;
        // The width check avoids division by zero. Example: width 360 with a 300x200 image gives
        // 360*200/300 = 240.
        if (this.activeData.threadData.activityInfo.imageWidth > 0) {
            newHeight = mViewWidth * this.activeData.threadData.activityInfo.imageHeight / this.activeData.threadData.activityInfo.imageWidth;
        }
        // The cast requires squareLayout's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.squareLayout.getLayoutParams();
        layoutParams.width = mViewWidth;
        layoutParams.height = newHeight;
        holder.squareLayout.setLayoutParams(layoutParams);
        holder.titleView.setText(this.activeData.threadData.getTitle());
        holder.coverImage.startLoad(this.activeData.threadData.activityInfo.imageUrl, 10, false);
        holder.titleText.setText(this.activeData.threadData.activityInfo.main_title);
        holder.subTitleText.setText(this.activeData.threadData.activityInfo.sub_title);
        // The subtitle keeps its text but stays hidden; the same sub_title is shown in
        // newCountText.
        holder.subTitleText.setVisibility(View.GONE);
        holder.newCountText.setText(this.activeData.threadData.activityInfo.sub_title);
        // Repaints recycled cards under the current skin; a matching skin type makes this a no-op.
        onChangeSkinType(mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    @Override
    public void onClick(View view) {
        // Requires the card root as the source and a non-null threadData and activityInfo;
        // activeData itself is not null-checked.
        if (view == getView() && activeData.threadData != null && activeData.threadData.activityInfo != null) {
            if (clickListener != null) {
                // The listener runs before navigation and receives the whole bound item.
                clickListener.onItemClick(view, activeData);
            }
            // A null or empty subpage_link makes openUrl show a toast instead of navigating; both
            // outcomes are followed by the stat flag.
            openUrl(activeData.threadData.activityInfo.subpage_link);
            SquareStatHelper.getInstance().setNeedCheck(true);
        }
    }

    private void openUrl(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            UtilHelper.showToast(mTbPageContext.getPageActivity(), 2131234025);
        } else {
            UrlManager.getInstance().openUrl(mTbPageContext, new String[]{scheme}, true);
        }
    }

    /**
     * Looks up every child view once. It also sets a fixed icon and a rotating placeholder
     * background that do not depend on the bound data.
     */
    public static class SquareNewUserHolder {
        public View rootView;
        public RelativeLayout squareLayout;
        public TbImageView coverImage;
        public TextView titleText;
        public TextView subTitleText;
        public TextView titleView;
        public LinearLayout titlePanel;
        public LinearLayout infoPanel;
        public TextView leftLabel;
        public TextView rightLabel;
        public ImageView newUserCover;
        public TextView newCountText;

        public SquareNewUserHolder(View rootView) {
            this.rootView = rootView;
            coverImage = (TbImageView) rootView.findViewById(R.id.imgSquareView);
            titleText = (TextView) rootView.findViewById(R.id.tvActiveTitle);
            subTitleText = (TextView) rootView.findViewById(R.id.tvActiveSubTitle);
            infoPanel = (LinearLayout) rootView.findViewById(R.id.llActiveInfoPanel);
            squareLayout = (RelativeLayout) rootView.findViewById(R.id.rlSquareLivePanel);
            titleView = (TextView) rootView.findViewById(R.id.tvSquareTitle);
            titlePanel = (LinearLayout) rootView.findViewById(R.id.llSquareTitlePanel);
            leftLabel = (TextView) rootView.findViewById(R.id.lfActiveTitleLabel);
            rightLabel = (TextView) rootView.findViewById(R.id.rfActiveTitleLabel);
            newUserCover = (ImageView) rootView.findViewById(R.id.imgNewUserCover);
            newCountText = (TextView) rootView.findViewById(R.id.tvNewCount);
            newUserCover.setImageResource(R.drawable.icon_video_tieba);
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            coverImage.setDefaultErrorResource(0);
            // Calls the same static rotation as SquareActiveCard's holder, so both card types
            // advance one shared background sequence.
            coverImage.setDefaultBgResource(SquareListAdapters.nextBgResource());

        }
    }
}
