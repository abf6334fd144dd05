/*
 * Supplies three reusable blurred background pages for the live-room pager, kept in a map under
 * indices 0, 1 and 2. createLayouts must run before the pager asks for items, since
 * instantiateItem reads the map without a null check. The pager never destroys these pages.
 * Callers repaint them through the page-data methods, which pick the current page or its cyclic
 * neighbour and set its background image. onDestroy releases and empties all three pages.
 */
package com.baidu.tieba.ala.liveroom.livePager;

import android.support.v4.util.SimpleArrayMap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.imageManager.ImageMemoryCache;
import com.baidu.tieba.ala.liveroom.views.AlaLiveRoomBlurPageLayout;

public class AlaLoopViewPagerAdapter extends PagerAdapter {
    private SimpleArrayMap<Integer, AlaLiveRoomBlurPageLayout> layouts;
    private TbPageContext mTbPageContext;

    public AlaLoopViewPagerAdapter(TbPageContext pageContext) {
        this.mTbPageContext = pageContext;
        this.layouts = new SimpleArrayMap<>();
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Items are the page views themselves, as returned by instantiateItem.
        return view == object;
    }

    /**
     * Pages stay in the map and in memory, and instantiateItem reattaches the same view later.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page may still sit in a container from an earlier instantiation, and a view can have
        // only one parent, so it is detached first.
        if (this.layouts.get(Integer.valueOf(position)).getParent() != null) {
            ((ViewGroup) this.layouts.get(Integer.valueOf(position)).getParent()).removeView(this.layouts.get(Integer.valueOf(position)));
        }
        container.addView(this.layouts.get(Integer.valueOf(position)));
        return this.layouts.get(Integer.valueOf(position));
    }

    public void createLayouts() {
        // Each call builds three new pages and stores them at indices 0 to 2, replacing any pages
        // already there.
        if (this.layouts == null) {
            this.layouts = new SimpleArrayMap<>();
        }
        AlaLiveRoomBlurPageLayout page1 = new AlaLiveRoomBlurPageLayout(this.mTbPageContext.getPageActivity());
        page1.setPageContext(this.mTbPageContext);
        this.layouts.put(0, page1);
        AlaLiveRoomBlurPageLayout page2 = new AlaLiveRoomBlurPageLayout(this.mTbPageContext.getPageActivity());
        page2.setPageContext(this.mTbPageContext);
        this.layouts.put(1, page2);
        AlaLiveRoomBlurPageLayout page3 = new AlaLiveRoomBlurPageLayout(this.mTbPageContext.getPageActivity());
        page3.setPageContext(this.mTbPageContext);
        this.layouts.put(2, page3);
    }

    public AlaLiveRoomBlurPageLayout getLayout(int index) {
        return this.layouts.get(Integer.valueOf(index));
    }

    public AlaLiveRoomBlurPageLayout getLayoutItem(int index) {
        return this.layouts.get(Integer.valueOf(index));
    }

    private int getPreviousIndex(int current) {
        // Adding the count before subtracting keeps the result non-negative: with current 0,
        // (3+0-1)%3 = 2. getNextIndex gives (3+2+1)%3 = 0 for current 2.
        return ((getCount() + current) - 1) % getCount();
    }

    private int getNextIndex(int current) {
        return ((getCount() + current) + 1) % getCount();
    }

    public void setPreviousPageData(int currentPosition, AlaLiveInfoData nextInfo, AlaLiveShowData currentShowData) {
        AlaLiveRoomBlurPageLayout layout = this.layouts.get(Integer.valueOf(getPreviousIndex(currentPosition)));
        // The cover from nextInfo takes precedence; otherwise the current room's cover is reused;
        // with neither, the page keeps what it showed. release runs before each new image is set,
        // and setNextPageData follows the same rule.
        if (nextInfo != null) {
            layout.release();
            layout.setBgImageUrl(nextInfo.cover);
        } else if (currentShowData != null && currentShowData.mLiveInfo != null) {
            layout.release();
            layout.setBgImageUrl(currentShowData.mLiveInfo.cover);
        }
    }

    public void setNextPageData(int currentPosition, AlaLiveInfoData nextInfo, AlaLiveShowData currentShowData) {
        AlaLiveRoomBlurPageLayout layout = this.layouts.get(Integer.valueOf(getNextIndex(currentPosition)));
        if (nextInfo != null) {
            layout.release();
            layout.setBgImageUrl(nextInfo.cover);
        } else if (currentShowData != null && currentShowData.mLiveInfo != null) {
            layout.release();
            layout.setBgImageUrl(currentShowData.mLiveInfo.cover);
        }
    }

    public void setPageData(int currentPosition, AlaLiveShowData currentShowData) {
        if (currentShowData != null && currentShowData.mLiveInfo != null) {
            AlaLiveRoomBlurPageLayout layout = this.layouts.get(Integer.valueOf(currentPosition));
            // Prefers the cover when it is already in the memory cache. Next comes the user
            // portrait, cached under its key plus the suffix 12, the same value passed to
            // setBgImageUrl. Otherwise it uses the cover anyway, which then still has to be
            // loaded.
            if (ImageMemoryCache.getInstance().getImageByUrl(currentShowData.mLiveInfo.cover) != null) {
                layout.setBgImageUrl(currentShowData.mLiveInfo.cover);
            } else if (currentShowData.mUserInfo != null && ImageMemoryCache.getInstance().getPhotoByKey(currentShowData.mUserInfo.portrait + "12") != null) {
                layout.setBgImageUrl(currentShowData.mUserInfo.portrait, 12);
            } else {
                layout.setBgImageUrl(currentShowData.mLiveInfo.cover);
            }
        }
    }

    public void setPageImageUrl(int currentPosition, String coverUrl) {
        AlaLiveRoomBlurPageLayout layout = this.layouts.get(Integer.valueOf(currentPosition));
        layout.setBgImageUrl(coverUrl);
    }

    public void onDestroy() {
        // Looks pages up by the loop index, which matches the keys 0 to 2 that createLayouts uses;
        // after the clear, createLayouts must run again before the pages are used.
        for (int i = 0; i < this.layouts.size(); i++) {
            this.layouts.get(Integer.valueOf(i)).release();
        }
        this.layouts.clear();
    }
}
