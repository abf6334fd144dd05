/*
 * Wraps another PagerAdapter so a pager can loop. It reports two more pages than the real adapter:
 * one duplicate before the first page and one after the last. Each wrapped position is mapped back
 * to a real one before the call is delegated. Data-set observers and change notifications go to
 * both this wrapper and the wrapped adapter, and the remaining pager calls are forwarded
 * unchanged. With boundary caching on, the items at the first and last real positions are kept
 * instead of destroyed, and handed back the next time those positions are instantiated.
 */
package com.baidu.tieba.ala.liveroom.livePager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class AlaLoopPagerAdapterWrapper extends PagerAdapter {
    private boolean boundaryCaching;
    /**
     * Holds items that destroyItem kept back, keyed by wrapped position; instantiateItem serves
     * each entry once and then removes it.
     */
    private SparseArray<CachedItem> cachedBoundaryItems = new SparseArray<>();
    private PagerAdapter mAdapter;

    /**
     * Record of an item that destroyItem kept instead of passing it to the wrapped adapter;
     * instantiateItem only returns its object.
     */
    static class CachedItem {
        ViewGroup container;
        Object object;
        int position;

        public CachedItem(ViewGroup container, int position, Object object) {
            this.container = container;
            this.position = position;
            this.object = object;
        }
    }

    AlaLoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.mAdapter = adapter;
    }

    void setBoundaryCaching(boolean flag) {
        this.boundaryCaching = flag;
    }

    @Override
    public void notifyDataSetChanged() {
        if (this.cachedBoundaryItems != null) {
            this.cachedBoundaryItems.clear();
        }
        // The cache is cleared and replaced before any observer hears of the change, so items
        // stored under old positions are never returned for the new data.
        this.cachedBoundaryItems = new SparseArray<>();
        super.notifyDataSetChanged();
        this.mAdapter.notifyDataSetChanged();
    }

    // maps a wrapped position (with one extra page at each end) to the real adapter's position
    int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // Example with three real pages: wrapped 0 gives (0-1)%3 = -1, which is corrected to 2;
        // wrapped 4 gives 3%3 = 0; wrapped 1 to 3 give 0 to 2. Java's remainder keeps the sign of
        // the dividend, hence the correction below.
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            return realPosition + realCount;
        }
        return realPosition;
    }

    public int toWrappedPosition(int position) {
        return position + 1;
    }

    private int getFirstPosition() {
        return 1;
    }

    /**
     * With n real pages this is wrapped position n, the last real page before the trailing
     * duplicate.
     */
    private int getLastPosition() {
        return getFirstPosition() + getRealCount() - 1;
    }

    @Override
    public int getCount() {
        // Adds two positions, one duplicate at each end, so a wrapped adapter with no pages still
        // reports two.
        return this.mAdapter.getCount() + 2;
    }

    public int getRealCount() {
        return this.mAdapter.getCount();
    }

    public PagerAdapter getRealAdapter() {
        return this.mAdapter;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        this.mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        this.mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Fragment adapters receive the wrapped position unmapped and so see 0 to n+1; any other
        // adapter gets the real position.
        int realPosition = ((this.mAdapter instanceof FragmentPagerAdapter) || (this.mAdapter instanceof FragmentStatePagerAdapter)) ? position : toRealPosition(position);
        if (this.boundaryCaching) {
            // Looked up by wrapped position, matching the key destroyItem used when storing it.
            CachedItem cachedItem = this.cachedBoundaryItems.get(position);
            if (cachedItem != null) {
                this.cachedBoundaryItems.remove(position);
                return cachedItem.object;
            }
        }
        return this.mAdapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realPosition;
        int firstPosition = getFirstPosition();
        int lastPosition = getLastPosition();
        if ((this.mAdapter instanceof FragmentPagerAdapter) || (this.mAdapter instanceof FragmentStatePagerAdapter)) {
            realPosition = position;
        } else {
            realPosition = toRealPosition(position);
        }
        // Only wrapped positions 1 and n are kept; the duplicates at 0 and n+1 and every middle
        // page are destroyed normally.
        if (this.boundaryCaching && (position == firstPosition || position == lastPosition)) {
            this.cachedBoundaryItems.put(position, new CachedItem(container, realPosition, object));
        } else {
            this.mAdapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        this.mAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return this.mAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        this.mAdapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return this.mAdapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        this.mAdapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.mAdapter.setPrimaryItem(container, position, object);
    }
}
