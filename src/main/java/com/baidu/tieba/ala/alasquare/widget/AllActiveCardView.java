/*
 * Shows one card in the all-activities list at half the screen width, with a height that follows
 * the cover picture's aspect ratio. The constructor computes the size and finds the views through
 * AllActiveHolder. bindData fills the cover, title and description from ActivityAllData and
 * restyles the card for the current skin. A tap opens the activity URL when the item has one.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.card.CardBaseView;
import com.baidu.tieba.ala.alasquare.data.ActivityAllData;

public class AllActiveCardView extends CardBaseView<ActivityAllData> {
    private ActiveClickListener clickListener;
    private ActivityAllData activeData;
    private AllActiveHolder holder;
    /**
     * Last skin type applied; applySkin restyles only when the requested type differs, so starting
     * at 3 makes the first call with any other type do the styling.
     */
    public int mSkinType = 3;
    private int itemWidth = 0;
    private int itemHeight = 0;

    public AllActiveCardView(TbPageContext<?> tbPageContext) {
        super(tbPageContext);
        initView();
    }

    /**
     * Runs once from the constructor, so every bind uses the same width, default height and
     * holder.
     */
    private void initView() {
        this.itemWidth = DeviceUtils.getScreenWidth(this.mContext) / 2;
        // Default 16:9 height, for example a 720-pixel screen gives width 360 and height 360 * 9 /
        // 16 = 202 after integer division.
        this.itemHeight = (this.itemWidth * 9) / 16;
        this.holder = new AllActiveHolder(getView());
        getView().setOnClickListener(this);
    }

    public void setClickListener(ActiveClickListener activeClickListener) {
        this.clickListener = activeClickListener;
    }

    /**
     * Only the panel background, title and subtitle are styled; the page context argument is not
     * used.
     */
    public void applySkin(TbPageContext<?> tbPageContext, int skinType) {
        if (this.mSkinType != skinType) {
            SkinManager.setBackgroundResource(this.holder.panelLayout, R.drawable.addresslist_item_bg);
            SkinManager.setViewTextColor(this.holder.titleView, R.color.cp_cont_g);
            SkinManager.setViewTextColor(this.holder.subtitleView, R.color.cp_cont_g);
            this.holder.subtitleView.setAlpha(0.9f);
            this.mSkinType = skinType;
        }
    }

    public int getLayout() {
        return R.layout.square_active_all_layout;
    }

    @Override
    public void bindData(ActivityAllData activityAllData) {
        // A null item leaves the card showing whatever it held before.
        if (activityAllData != null) {
            this.activeData = activityAllData;
            // keep the picture's aspect ratio, 16:9 when its width is unknown
            int height = this.itemHeight;
            if (this.activeData.coverPicWidth > 0) {
                // Height follows the cover's proportions, for example width 360 with a 400x300
                // cover gives 360 * 300 / 400 = 270.
                height = (this.itemWidth * this.activeData.coverPicHeight) / this.activeData.coverPicWidth;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.holder.panelLayout.getLayoutParams();
            layoutParams.width = this.itemWidth;
            layoutParams.height = height;
            this.holder.panelLayout.setLayoutParams(layoutParams);
            this.holder.coverView.startLoad(this.activeData.coverPic, 10, false);
            this.holder.titleView.setText(this.activeData.coverName);
            this.holder.subtitleView.setText(this.activeData.descContent);
            // Runs after the text is set so the views get the current skin's colours, doing
            // nothing if the skin is unchanged.
            applySkin(this.mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
        }
    }

    @Override
    public void onClick(View view) {
        // Taps on other views, before any bind, or on an item whose activity_url
        // StringUtils.isNull reports as null are ignored.
        if (view == getView() && this.activeData != null && !StringUtils.isNull(this.activeData.activity_url)) {
            openUrl(this.activeData.activity_url);
        }
    }

    /**
     * An empty URL shows a toast, and any other value is passed to UrlManager as a single link.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            UtilHelper.showToast(this.mTbPageContext.getPageActivity(), R.string.url_is_null);
        } else {
            UrlManager.getInstance().openUrls(this.mTbPageContext, "", new String[]{url}, false, null, true);
        }
    }

    /**
     * Resolves the card's child views once and sets the bold title and the cover's default images.
     */
    public static class AllActiveHolder {
        public View rootView;
        public TbImageView coverView;
        public LinearLayout infoPanel;
        public RelativeLayout panelLayout;
        public TextView subtitleView;
        public TextView titleView;

        public AllActiveHolder(View view) {
            this.rootView = view;
            this.coverView = (TbImageView) view.findViewById(R.id.imgSquareView);
            this.titleView = (TextView) view.findViewById(R.id.tvActiveTitle);
            this.subtitleView = (TextView) view.findViewById(R.id.tvActiveSubTitle);
            this.infoPanel = (LinearLayout) view.findViewById(R.id.llActiveInfoPanel);
            this.panelLayout = (RelativeLayout) view.findViewById(R.id.rlSquareLivePanel);
            this.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.coverView.setDefaultErrorResource(0);
            this.coverView.setDefaultBgResource(SquareDefaultImages.getDefaultBgResource());
        }
    }
}
