/*
 * Wraps an auto-playing cover-flow carousel of fan-family banners. init inflates the layout and
 * gives the carousel a factory, which sets up the image views, image height and indicator
 * placement, plus a callback. setViewData hands a new banner list to the carousel and starts
 * auto-play. The callback logs a statistic when a banner is shown and, on a click, maps the
 * position back to a list item and opens its URL or its thread page. Auto-play stops on detach or
 * through stopBanner and resumes through startBanner.
 */
package com.baidu.tieba.fansfamily.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.adp.base.PageContextHelper;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.PbActivityConfig;
import com.baidu.tbadk.core.flow.CoverFlowView;
import com.baidu.tbadk.core.flow.coverflow.CoverFlowCallback;
import com.baidu.tbadk.core.flow.data.CoverFlowData;
import com.baidu.tbadk.core.flow.coverflow.CoverFlowFactory;
import com.baidu.tbadk.core.flow.coverflow.CoverFlowImageParams;
import com.baidu.tbadk.core.flow.coverflow.CoverFlowIndicatorParams;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.fansfamily.data.FansFamilyBanner;
import com.baidu.tieba.fansfamily.data.FansFamilyBannerList;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyIndexBannerLayout extends LinearLayout {
    private Context mContext;
    private View view;

    /**
     * Last list given to the carousel; onItemClick indexes into it, and setViewData compares new
     * lists against it by identity.
     */
    private FansFamilyBannerList bannerData;

    private CoverFlowView<CoverFlowData> coverFlowView = null;
    private CoverFlowCallback<CoverFlowData> coverFlowCallback = new CoverFlowCallback<CoverFlowData>() {
        @Override
        public void onItemShow(int position, CoverFlowData data) {
            // Only FansFamilyBanner items are logged, with their activeId as the source parameter.
            if (data instanceof FansFamilyBanner) {
                TiebaStatic.log(new StatItem("c13137").addParam("obj_source", ((FansFamilyBanner) data).activeId));
            }
        }

        @Override
        public void onItemClick(int position, String data) {
            if (bannerData != null && bannerData.getItems() != null) {
                // Positions above zero are shifted down by one before indexing, and anything past
                // the end is clamped to the last item. With three items, position 1 gives index 0,
                // position 4 gives 3, which is clamped to 2, and position 0 stays 0.
                if (position > 0) {
                    position--;
                }
                if (position >= bannerData.getItems().size()) {
                    position = bannerData.getItems().size() - 1;
                }
                CoverFlowData itemData = (CoverFlowData) ListUtils.getItem(bannerData.getItems(), position);
                if (itemData instanceof FansFamilyBanner) {
                    final FansFamilyBanner bannerItemData = (FansFamilyBanner) itemData;
                    TiebaStatic.log(new StatItem("").addParam("obj_source", bannerItemData.activeId));

                    // A URL takes precedence over a thread id; with neither, the click does
                    // nothing beyond the log entry above.
                    if (!StringUtils.isNull(bannerItemData.url)) {
                        UrlManager.getInstance().openUrl((TbPageContext) PageContextHelper.getPageContext(mContext), new String[]{bannerItemData.url}, true);
                    } else if (!StringUtils.isNull(bannerItemData.thread_id)) {
                        PbActivityConfig config = new PbActivityConfig(mContext).createNormalCfg(bannerItemData.thread_id, null, null);
                        // Opens the thread page by sending a custom message that carries the
                        // config, not by starting an activity here.
                        MessageManager.getInstance().sendMessage(new CustomMessage(2004001, config));
                    }
                }
            } else {
                // With no list loaded yet, the string the carousel passes is itself opened as a
                // URL if it is not empty.
                if (!StringUtils.isNull(data)) {
                    UrlManager.getInstance().openUrl((TbPageContext) PageContextHelper.getPageContext(mContext), new String[]{data}, true);
                }
            }
        }
    };

    public FansFamilyIndexBannerLayout(Context context) {
        super(context);
        init(context);
    }

    public FansFamilyIndexBannerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FansFamilyIndexBannerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        view = View.inflate(mContext, R.layout.fans_family_index_banner_layout, this);
        setOrientation(VERTICAL);

        coverFlowView = (CoverFlowView) view.findViewById(R.id.fans_family_banner_view);
        CoverFlowFactory factory = new CoverFlowFactory() {
            @Override
            public TbImageView createImageView(Context ctx) {
                TbImageView banner = new TbImageView(ctx);
                banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                banner.setGifIconSupport(false);
                banner.setAutoChangeStyle(false);
                return banner;
            }

            @Override
            public CoverFlowImageParams getImageParams() {
                CoverFlowImageParams p = new CoverFlowImageParams();
                // Height scales with the screen width by a fixed divisor, so banners keep the same
                // width-to-height ratio on every screen.
                p.setHeight((int) (DeviceUtils.getScreenWidth(mContext) / 4.5783134f));
                return p;
            }

            @Override
            public CoverFlowIndicatorParams getIndicatorParams() {
                // Starts from the factory's default indicator settings and, when there are any,
                // moves the indicator to bottom centre with a set text size.
                CoverFlowIndicatorParams params = super.getIndicatorParams();
                if (params != null) {
                    params.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    params.setTextSizeResId(2131296334);
                }
                return params;
            }
        };

        coverFlowView.setDisableParentEvent(false);
        coverFlowView.setCoverFlowFactory(factory);
        coverFlowView.setCallback(coverFlowCallback);
    }

    public void stopBanner() {
        if (coverFlowView != null) {
            coverFlowView.stopAutoPlay();
        }
    }

    public void startBanner() {
        if (coverFlowView != null) {
            coverFlowView.startAutoPlay();
        }
    }

    public void setViewData(FansFamilyBannerList bannerData) {

        // Ignores null, empty lists and the very instance already shown, so repeated calls with
        // the same object don't reset the carousel; a different instance with equal content is
        // still reloaded.
        if (bannerData != null && bannerData != this.bannerData
                && !ListUtils.isEmpty(bannerData.getItems())) {

            this.coverFlowView.setData(bannerData.getItems());

            this.bannerData = bannerData;

            startBanner();
        }
    }

    public CoverFlowView<CoverFlowData> getCoverFlowView() {
        return coverFlowView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops auto-play once the view is detached; nothing here restarts it on reattach, so
        // callers must use startBanner.
        stopBanner();
    }
}
