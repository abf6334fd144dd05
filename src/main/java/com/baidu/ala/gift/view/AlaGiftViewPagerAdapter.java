/*
 * Splits a flat list of gifts into pages of eight for an Android ViewPager, building one
 * AlaGiftPage view per page. setData fills the adapter's own list, getCount derives the page count
 * from it, and instantiateItem slices out the page's items and hands them, with the shared
 * page-change listener, to a new page view.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ala.gift.AlaGiftItem;

import java.util.ArrayList;
import java.util.List;

public class AlaGiftViewPagerAdapter extends PagerAdapter {

    private static final int GIFT_COUNT_ONE_PAGE = 8;
    private List<AlaGiftItem> giftList;
    private Context mContext;
    private AlaGiftPage.IGiftPageChangeListener IGiftPageChangedListener;

    public AlaGiftViewPagerAdapter(Context context, AlaGiftPage.IGiftPageChangeListener listener) {
        giftList = new ArrayList<>();
        mContext = context;
        IGiftPageChangedListener = listener;
    }

    /**
     * Replaces the contents in place so the adapter always keeps its own list; a null argument
     * leaves the current gifts unchanged.
     */
    public void setData(List<AlaGiftItem> giftList) {
        if (giftList != null) {
            this.giftList.clear();
            this.giftList.addAll(giftList);
        }
    }

    @Override
    public int getCount() {
        int size = 0;
        if (giftList != null) {
            // Rounds up: 17 gifts give 17 / 8 = 2 full pages plus 1 for the remainder of 1, so 3
            // pages; an empty list gives 0.
            size = giftList.size() / GIFT_COUNT_ONE_PAGE + (giftList.size() % GIFT_COUNT_ONE_PAGE > 0 ? 1 : 0);
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<AlaGiftItem> pageGiftList = new ArrayList<>();
        // With 17 gifts at position 2, the start is 16 and the end of 24 is clamped to 17, leaving
        // one gift on that page.
        int endSize = GIFT_COUNT_ONE_PAGE * position + GIFT_COUNT_ONE_PAGE;
        endSize = endSize > giftList.size() ? giftList.size() : endSize;
        List<AlaGiftItem> subGiftList = giftList.subList(GIFT_COUNT_ONE_PAGE * position, endSize);
        // Copies the subList view into a new list, because clearing giftList in setData would
        // otherwise invalidate what the page holds.
        pageGiftList.addAll(subGiftList);

        AlaGiftPage giftPage = new AlaGiftPage(mContext);
        giftPage.setData(pageGiftList);
        giftPage.setGiftPageChangeListener(IGiftPageChangedListener);
        // Only the first page preselects its first gift.
        if (position == 0) {
            giftPage.selectGift(0);
        }
        container.addView(giftPage);
        return giftPage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
