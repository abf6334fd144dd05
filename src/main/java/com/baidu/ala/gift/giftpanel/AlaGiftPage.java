/*
 * Lays out up to eight gift cells in one page, in a row in landscape or a column otherwise, and
 * binds them to a slice of the gift list. setData collects the eight cells, makes visible as many
 * as there are items, and sends their clicks to one page-change listener. initData then fills the
 * used cells and empties the rest. selectGift and updateItemData show selection, which is tracked
 * by comparing views by reference.
 */
package com.baidu.ala.gift.giftpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.tieba.d_2;

import java.util.ArrayList;
import java.util.List;

public class AlaGiftPage extends FrameLayout {

    private List<AlaGiftItem> giftItems;
    private LinearLayout mAlaGiftPage;
    private List<AlaGiftItemView> itemViews;
    private IGiftPageChangeListener giftPageChangeListener;

    public interface IGiftPageChangeListener {
        void onGiftPageChanged(View onSelectView);
    }

    public AlaGiftPage(Context context) {
        super(context);
        init(context);
    }

    public AlaGiftPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaGiftPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(d_2.j.gift_page_layout, this);
        mAlaGiftPage = (LinearLayout) findViewById(d_2.h.ala_gift_page);
    }

    /**
     * giftItems must not be null, since size() is called on it. It must hold at most eight items,
     * because initData reads one cell per item. Cells beyond the item count keep the visibility
     * set in the layout, because this method only ever makes cells visible.
     */
    public void setData(List<AlaGiftItem> giftItems, boolean isLandscape) {
        if (isLandscape) {
            mAlaGiftPage.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            mAlaGiftPage.setOrientation(LinearLayout.VERTICAL);
        }
        this.giftItems = giftItems;
        // All eight cells are added whatever the item count, so cell i keeps list index i. For
        // example, with 5 items, gift1 to gift5 are made visible and filled, and gift6 to gift8
        // are emptied.
        itemViews = new ArrayList<>(giftItems.size());
        if (giftItems.size() > 0) {
            findViewById(d_2.h.gift1).setVisibility(View.VISIBLE);
        }
        itemViews.add((AlaGiftItemView) findViewById(d_2.h.gift1));
        if (giftItems.size() > 1) {
            findViewById(d_2.h.gift2).setVisibility(View.VISIBLE);
        }
        itemViews.add((AlaGiftItemView) findViewById(d_2.h.gift2));
        if (giftItems.size() > 2) {
            findViewById(d_2.h.gift3).setVisibility(View.VISIBLE);
        }
        itemViews.add((AlaGiftItemView) findViewById(d_2.h.gift3));
        if (giftItems.size() > 3) {
            findViewById(d_2.h.gift4).setVisibility(View.VISIBLE);
        }
        itemViews.add((AlaGiftItemView) findViewById(d_2.h.gift4));
        if (giftItems.size() > 4) {
            findViewById(d_2.h.gift5).setVisibility(View.VISIBLE);
        }
        itemViews.add((AlaGiftItemView) findViewById(d_2.h.gift5));
        if (giftItems.size() > 5) {
            findViewById(d_2.h.gift6).setVisibility(View.VISIBLE);
        }
        itemViews.add((AlaGiftItemView) findViewById(d_2.h.gift6));
        if (giftItems.size() > 6) {
            findViewById(d_2.h.gift7).setVisibility(View.VISIBLE);
        }
        itemViews.add((AlaGiftItemView) findViewById(d_2.h.gift7));
        if (giftItems.size() > 7) {
            findViewById(d_2.h.gift8).setVisibility(View.VISIBLE);
        }
        itemViews.add((AlaGiftItemView) findViewById(d_2.h.gift8));
        for (AlaGiftItemView itemView : itemViews) {
            itemView.setItemClickListener(itemClickListener);
        }
        initData();
    }

    private void initData() {
        if (giftItems == null || giftItems.size() == 0) {
            return;
        }
        // More than eight items makes itemViews.get throw IndexOutOfBoundsException once i reaches
        // 8.
        for (int i = 0; i < giftItems.size(); i++) {
            itemViews.get(i).setData(giftItems.get(i));
        }
        if (giftItems.size() >= itemViews.size()) {
            return;
        }
        // Emptied cells hide their content and ignore clicks, so a short last page shows no stale
        // gifts.
        for (int i = giftItems.size(); i < itemViews.size(); i++) {
            itemViews.get(i).setEmpty();
        }
    }

    /**
     * setData must have been called first, since giftItems is read here. Only the chosen cell is
     * marked; other cells are not cleared. The listener receives the same view a click would pass,
     * so it can react to both in the same way.
     */
    public void selectGift(int index) {
        if (index < 0 || index >= giftItems.size()) {
            return;
        }

        itemViews.get(index).setSelected(true);
        if (giftPageChangeListener != null) {
            giftPageChangeListener.onGiftPageChanged(itemViews.get(index));
        }
    }

    /**
     * Cells are matched by reference, so a view from another page clears every cell on this page.
     */
    public void updateItemData(View onSelectView) {
        for (AlaGiftItemView giftItemView : itemViews) {
            if (giftItemView == onSelectView) {
                giftItemView.setSelected(true);
            } else {
                giftItemView.setSelected(false);
            }
        }
    }

    public void setGiftPageChangeListener(IGiftPageChangeListener giftPageChangeListener) {
        this.giftPageChangeListener = giftPageChangeListener;
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists by the time
     * setData hands it to the cells.
     */
    private AlaGiftItemView.ItemSelectClickListener itemClickListener = new AlaGiftItemView.ItemSelectClickListener() {
        @Override
        public void onItemClickCallBack(View view) {
            if (giftPageChangeListener != null) {
                giftPageChangeListener.onGiftPageChanged(view);
            }
        }
    };
}
