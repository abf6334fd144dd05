/*
 * Renders one square activity card whose cover panel is half the screen width tall enough to keep
 * the item's image proportions, falling back to a 16:9 height. The constructor sizes the card and
 * builds a SquareActiveHolder that looks up the child views once. bindData stores the item,
 * resizes the panel, loads the cover and texts, then reapplies skin colors. A click on the card
 * root opens the item's activity_url through UrlManager.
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
import com.baidu.tieba.card.BaseCard2;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.alasquare.data.SquareActiveItem;

public class SquareActiveCard extends BaseCard2<SquareActiveItem> {

    private SquareActiveItem activeData;
    private OnItemClickListener clickListener;
    private SquareActiveHolder holder;
    /**
     * Colors are reapplied only when an incoming skin type differs from this value, so the first
     * call with any type other than 3 paints the views.
     */
    public int mSkinType = 3;
    private int mViewWidth = 0;
    private int defaultHeight = 0;

    public SquareActiveCard(TbPageContext<?> pageContext) {
        super((TbPageContext) pageContext);
        initView();
    }

    private void initView() {
        // Example: a 1080 px screen gives width 540 and default height 540*9/16 = 303, since
        // integer division drops the .75.
        mViewWidth = DeviceUtils.getScreenWidth(mContext) / 2;
        defaultHeight = mViewWidth * 9 / 16;
        holder = new SquareActiveHolder(getView());
        getView().setOnClickListener(this);

    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
        if (mSkinType != skinType) {
            SkinManager.setBackgroundResource(holder.squareLayout, 2130837601);
            SkinManager.setViewTextColor(holder.titleText, 2131559011);
            SkinManager.setViewTextColor(holder.subTitleText, 2131559011);
            holder.subTitleText.setAlpha(0.9f);
            mSkinType = skinType;
        }
    }

    public int getLayout() {
        return R.layout.square_active_all_layout;
    }

    @Override
    public void bindData(SquareActiveItem activeData) {
        if (activeData == null) {
            return;
        }
        this.activeData = activeData;
        int newHeight = defaultHeight;
        // The width check prevents division by zero; a zero or negative imageWidth keeps the 16:9
        // default. Example: width 540 with a 400x600 image gives 540*600/400 = 810.
        if (this.activeData.imageWidth > 0) {
            newHeight = mViewWidth * this.activeData.imageHeight / this.activeData.imageWidth;
        }
        // The cast assumes squareLayout sits inside a LinearLayout; any other parent would throw
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.squareLayout.getLayoutParams();
        layoutParams.width = mViewWidth;
        layoutParams.height = newHeight;
        holder.squareLayout.setLayoutParams(layoutParams);
        holder.coverImage.startLoad(this.activeData.imageUrl, 10, false);
        holder.titleText.setText(this.activeData.title);
        holder.subTitleText.setText(this.activeData.subTitle);
        // Runs after every bind so that a recycled card picks up the current skin, and costs
        // nothing when the skin has not changed.
        onChangeSkinType(mTbPageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    @Override
    public void onClick(View view) {
        // Clicks on child views, a card with no bound item, or a URL that StringUtils.isNull
        // rejects are ignored, so openUrl is reached only with a usable URL.
        if (view == getView() && activeData != null && !StringUtils.isNull(activeData.activity_url)) {
            openUrl(activeData.activity_url);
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
     * Caches the card's child views so bindData and onChangeSkinType do not repeat findViewById
     * lookups.
     */
    public static class SquareActiveHolder {
        public View rootView;
        public RelativeLayout squareLayout;
        public TbImageView coverImage;
        public TextView titleText;
        public TextView subTitleText;

        public LinearLayout infoPanel;


        public SquareActiveHolder(View rootView) {
            this.rootView = rootView;
            coverImage = (TbImageView) rootView.findViewById(R.id.imgSquareView);
            titleText = (TextView) rootView.findViewById(R.id.tvActiveTitle);
            subTitleText = (TextView) rootView.findViewById(R.id.tvActiveSubTitle);
            infoPanel = (LinearLayout) rootView.findViewById(R.id.llActiveInfoPanel);
            squareLayout = (RelativeLayout) rootView.findViewById(R.id.rlSquareLivePanel);
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            coverImage.setDefaultErrorResource(0);
            // Each holder advances the shared static index, so consecutive cards get different
            // placeholder backgrounds while their covers load.
            coverImage.setDefaultBgResource(SquareListAdapters.nextBgResource());

        }
    }
}
