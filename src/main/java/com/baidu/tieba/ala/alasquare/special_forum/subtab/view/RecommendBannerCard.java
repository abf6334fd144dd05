/*
 * Shows an auto-scrolling banner of recommended items. The constructor hooks two things into
 * AlaBannerAutoScrollView: bannerAdapter, which inflates one cover view per banner item and loads
 * its picture, and a click listener that opens the item's URL. bindData hands the item list to the
 * same view and adapter. Stat events are logged when a non-empty list is bound and when a banner
 * item is clicked.
 */
package com.baidu.tieba.ala.alasquare.special_forum.subtab.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.base.PageContextUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.alasquare.special_forum.data.BannerItemData;
import com.baidu.tieba.ala.alasquare.special_forum.data.BannerListData;
import com.baidu.tieba.ala.alasquare.widget.banner.AlaBannerAutoScrollView;
import com.baidu.tieba.ala.alasquare.widget.banner.BannerItemAdapter;
import com.baidu.tieba.ala.alasquare.widget.banner.BannerItemViewHolder;
import com.baidu.tieba.ala.alasquare.widget.banner.OnBannerClickListener;
import com.baidu.tieba.card.CardBaseView;
import com.baidu.tieba.pluginAla.R;

public class RecommendBannerCard extends CardBaseView<BannerListData> {
    /**
     * Found once in the constructor from banner_container; binding, clicks and skin changes all go
     * through it.
     */
    public AlaBannerAutoScrollView<BannerItemData> bannerContainer;
    private TbPageContext mTbPageContext;

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getView() {
        return super.getView();
    }

    public RecommendBannerCard(TbPageContext<?> pageContext, ViewGroup group) {
        super(pageContext, group);
        this.mTbPageContext = pageContext;
        // bannerAdapter is set by an instance field initializer, which Java runs after super(...)
        // returns and before this body, so it is already non-null when passed on the next line.
        this.bannerContainer = (AlaBannerAutoScrollView) getView().findViewById(R.id.banner_container);
        this.bannerContainer.setViewHolderAdapter(this.bannerAdapter);
        this.bannerContainer.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(Object itemData) {
                // Null items and items that are not BannerItemData are ignored. An item without a
                // URL still logs the click stat but opens nothing.
                if (itemData != null && (itemData instanceof BannerItemData)) {
                    BannerItemData item = (BannerItemData) itemData;
                    if (!StringUtils.isNull(item.url)) {
                        // The single URL is opened through the page context resolved from the
                        // hosting activity.
                        UrlManager.getInstance().openUrls((TbPageContext) PageContextUtils.getPageContext(RecommendBannerCard.this.mTbPageContext.getPageActivity()), new String[]{item.url}, true);
                    }
                    TiebaStatic.log("c12902");
                }
            }
        });
        onSkinChanged(pageContext, TbadkCoreApplication.getInst().getSkinType());
    }

    public void onSkinChanged(TbPageContext<?> pageContext, int skinType) {
        // Reads the skin type from the application, not from the skinType argument.
        this.bannerContainer.onChangeSkinType(TbadkCoreApplication.getInst().getSkinType());
    }

    public int getLayout() {
        return R.layout.special_bar_recommend_banner;
    }

    @Override
    public void bindData(BannerListData data) {
        bindBannerData(data);
    }

    /**
     * Null data or an empty list leaves the previously set banners in place and logs nothing.
     * Otherwise the list is replaced and one stat event is logged per bind.
     */
    public void bindBannerData(BannerListData data) {
        if (data != null && !ListUtils.isEmpty(data.bannerList)) {
            this.bannerContainer.setData(data.bannerList, this.bannerAdapter);
            TiebaStatic.log("c12901");
        }
    }

    /**
     * Every created holder uses the same special_bar_recommend_activity layout, whatever rawType
     * is passed.
     */
    private BannerItemAdapter bannerAdapter = new BannerItemAdapter() {
        @Override
        public BannerItemViewHolder createViewHolder(ViewGroup parent, int rawType) {
            View itemView = LayoutInflater.from(RecommendBannerCard.this.mTbPageContext.getPageActivity()).inflate(R.layout.special_bar_recommend_activity, parent, false);
            return new BannerItemViewHolder(itemView) {
                public TbImageView coverImage;

                @Override
                protected void initView(View itemView) {
                    this.coverImage = (TbImageView) itemView.findViewById(R.id.cover);
                    // A failed load shows no error image, and pic_bg_video_frs serves as the
                    // background behind the cover.
                    this.coverImage.setDefaultErrorResource(0);
                    this.coverImage.setDefaultBgResource(R.drawable.pic_bg_video_frs);
                }

                @Override
                protected void onBindData(Object data) {
                    // Casts the item to BannerItemData, so any other item type throws
                    // ClassCastException here.
                    bindItem((BannerItemData) data);
                }

                protected void bindItem(BannerItemData data) {
                    // A missing picture, or a cover view that was not found, leaves the image
                    // unchanged.
                    if (data != null && this.coverImage != null && !StringUtils.isNull(data.pic)) {
                        this.coverImage.startLoad(data.pic, 10, false);
                    }
                }
            };
        }
    };

    public static class BannerViewHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public RecommendBannerCard owner;
        public View rootView;

        /**
         * Wraps the card's own root view and keeps a reference to the owning card.
         */
        public BannerViewHolder(RecommendBannerCard owner) {
            super(owner.getView());
            this.owner = owner;
            this.rootView = owner.getView();
        }
    }
}
