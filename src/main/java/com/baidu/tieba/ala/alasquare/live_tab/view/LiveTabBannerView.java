/*
 * Shows the head banners of the home live tab as a row of fixed-size images that scrolls sideways.
 * bindData rebuilds the row each time from the banner data, pairing each picture with the link at
 * the same index. Tapping an image opens its link.
 */
package com.baidu.tieba.ala.alasquare.live_tab.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabBannerData;
import com.baidu.tieba.pluginAla.R;

/**
 * The banners at the head of the home live tab; a tap opens the banner's link.
 */
public class LiveTabBannerView {
    private final TbPageContext<?> pageContext;
    private final HorizontalScrollView rootView;
    private final LinearLayout bannerLayout;

    public LiveTabBannerView(TbPageContext<?> pageContext, ViewGroup parent) {
        this.pageContext = pageContext;
        rootView = new HorizontalScrollView(pageContext.getPageActivity());
        bannerLayout = new LinearLayout(pageContext.getPageActivity());
        rootView.addView(bannerLayout);
    }

    public void bindData(LiveTabBannerData data) {
        // Old images are removed first because the same view is rebound whenever list rows are
        // reused.
        bannerLayout.removeAllViews();
        for (int i = 0; i < data.picUrls.size(); i++) {
            // The link is read by the picture's index, so links must hold at least as many entries
            // as picUrls.
            final String link = data.links.get(i);
            TbImageView banner = new TbImageView(pageContext.getPageActivity());
            banner.setContentDescription(pageContext.getString(R.string.live_tab_banner));
            banner.startLoad(data.picUrls.get(i), 10, false);
            // Each listener captures its own final link, so every image opens the link at its own
            // index.
            banner.setOnClickListener(v -> UrlManager.getInstance().openUrl(pageContext, new String[]{link}, true));
            bannerLayout.addView(banner, new LinearLayout.LayoutParams(pageContext.getResources().getDimensionPixelSize(R.dimen.ds360), pageContext.getResources().getDimensionPixelSize(R.dimen.ds200)));
        }
    }

    /**
     * Empty: skin changes leave the banner images as they are.
     */
    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }

    public View getView() {
        return rootView;
    }
}
