/*
 * Splits the gift list into pages of eachPageCount items for a ViewPager and builds a new
 * AlaGiftPage for each page shown. Pages are sized from the copied list, and one listener is
 * shared by every page. Changes from setData or updateData take effect only after the pager is
 * told the data changed, since this class does not notify it.
 */
package com.baidu.ala.gift.giftpanel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ala.gift.AlaGiftItem;

import java.util.ArrayList;
import java.util.List;

public class AlaGiftViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * This value must stay between 1 and 8. Zero makes getCount divide by zero, and more than 8
     * exceeds the cells of an AlaGiftPage.
     */
    private int eachPageCount = 8;
    private boolean isLandscape = false;
    private List<AlaGiftItem> giftList = new ArrayList<AlaGiftItem>();
    private AlaGiftPage.IGiftPageChangeListener IGiftPageChangedListener;

    public AlaGiftViewPagerAdapter(Context context, AlaGiftPage.IGiftPageChangeListener listener) {
        mContext = context;
        IGiftPageChangedListener = listener;
    }

    public void setData(List<AlaGiftItem> list) {
        if (list != null) {
            giftList.clear();
            giftList.addAll(list);
        }
    }

    /**
     * Existing pages keep their old layout until they are rebuilt; getItemPosition lets that
     * happen on the next data change.
     */
    public void updateData(int count, boolean isLandscape) {
        this.eachPageCount = count;
        this.isLandscape = isLandscape;
    }

    @Override
    public int getCount() {

        if (null != giftList) {
            // This is the ceiling of size over page size; for example, 17 items at 8 per page give
            // 2 full pages plus 1 partial page, so 3 in all.
            return (giftList.size() / eachPageCount) + (giftList.size() % eachPageCount > 0 ? 1 : 0);
        }

        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages on each data
        // change, so page size and orientation updates are applied.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        List<AlaGiftItem> list = new ArrayList<AlaGiftItem>();
        // The end index is clamped to the list size. For example, page 2 of 17 items at 8 per page
        // covers indices 16 to 17, which is one item.
        int end = eachPageCount * index + eachPageCount > giftList.size() ? giftList.size() : eachPageCount * index + eachPageCount;
        // The slice is copied into a new list, so the page does not hold a view backed by
        // giftList, which setData later clears.
        list.addAll(giftList.subList(eachPageCount * index, end));
        AlaGiftPage gridView = new AlaGiftPage(mContext);
        gridView.setData(list, this.isLandscape);
        gridView.setGiftPageChangeListener(IGiftPageChangedListener);
        // Only the first page selects a gift when it is built, and that also notifies the shared
        // listener.
        if (index == 0) {
            gridView.selectGift(0);
        }
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
