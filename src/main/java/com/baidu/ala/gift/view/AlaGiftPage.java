/*
 * Lays out up to eight gift cells from gift_page_layout and fills them from a list. setData
 * collects the eight cells in order, shows one per item and wires each to a shared click listener,
 * then initData binds items to cells and empties the rest. Clicks and selectGift both report the
 * cell to IGiftPageChangeListener, and updateItemData marks exactly one cell as selected.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.tieba.r;

import java.util.ArrayList;
import java.util.List;

public class AlaGiftPage extends FrameLayout {

    private List<AlaGiftItem> giftItems;

    private List<AlaGiftItemView> itemViews;

    /**
     * Receives the clicked or programmatically selected cell.
     */
    IGiftPageChangeListener giftPageChangeListener;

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
        LayoutInflater.from(context).inflate(r.j.gift_page_layout, this);
    }

    public void setData(List<AlaGiftItem> data) {
        this.giftItems = data;
        // data must be non-null and hold at most eight items, because initData looks up a cell for
        // each item by index.
        itemViews = new ArrayList<>(data.size());
        //根据数量控制样式
        if (data.size()>0){
            findViewById(r.h.gift1).setVisibility(VISIBLE);
        }
        // Every cell is added whether shown or not, so indexes 0 to 7 always match gift1 to gift8.
        itemViews.add((AlaGiftItemView)findViewById(r.h.gift1));
        if (data.size()>1){
            findViewById(r.h.gift2).setVisibility(VISIBLE);
        }
        itemViews.add((AlaGiftItemView)findViewById(r.h.gift2));
        if (data.size()>2){
            findViewById(r.h.gift3).setVisibility(VISIBLE);
        }
        itemViews.add((AlaGiftItemView)findViewById(r.h.gift3));
        if (data.size()>3){
            findViewById(r.h.gift4).setVisibility(VISIBLE);
        }
        itemViews.add((AlaGiftItemView)findViewById(r.h.gift4));
        if (data.size()>4){
            findViewById(r.h.gift5).setVisibility(VISIBLE);
        }
        itemViews.add((AlaGiftItemView)findViewById(r.h.gift5));
        if (data.size()>5){
            findViewById(r.h.gift6).setVisibility(VISIBLE);
        }
        itemViews.add((AlaGiftItemView)findViewById(r.h.gift6));
        if (data.size()>6){
            findViewById(r.h.gift7).setVisibility(VISIBLE);
        }
        itemViews.add((AlaGiftItemView)findViewById(r.h.gift7));
        if (data.size()>7){
            findViewById(r.h.gift8).setVisibility(VISIBLE);
        }
        itemViews.add((AlaGiftItemView)findViewById(r.h.gift8));

        for (AlaGiftItemView itemView : itemViews) {
            itemView.setItemClickListener(itemClickListener);
        }
        initData();
    }

    private AlaGiftItemView.ItemSelectClickListener itemClickListener = new AlaGiftItemView.ItemSelectClickListener() {
        @Override
        public void onItemClickCallBack(View view) {
            if (giftPageChangeListener!=null){
                giftPageChangeListener.onGiftPageChanged(view);
            }
        }
    };

    private void initData(){
        // An empty list returns before any cell is bound or emptied.
        if (giftItems==null||giftItems.size()==0)
            return;
        for (int i = 0; i < giftItems.size(); i++) {
            itemViews.get(i).setData(giftItems.get(i));
        }
        //置为empty状态
        if (giftItems.size()<itemViews.size()){
            for (int i = giftItems.size(); i < itemViews.size(); i++) {
                itemViews.get(i).setEmpty();
            }
        }
    }

    /**
     * Requires setData first; marks the cell selected without clearing the others and notifies the
     * listener, while out-of-range indexes are ignored.
     */
    public void selectGift(int index){
        if (index<0||index>=giftItems.size()){
            return;
        }
        itemViews.get(index).setSelected(true);
        if (giftPageChangeListener!=null){
            giftPageChangeListener.onGiftPageChanged(itemViews.get(index));
        }
    }

    //更新item数据样式
    public void updateItemData(View view){
        // Compared by identity, so only the exact view passed in is selected and all other cells
        // are cleared.
        for (AlaGiftItemView itemView : itemViews) {
            if (itemView==view) {
                itemView.setSelected(true);
            }else {
                itemView.setSelected(false);
            }
        }
    }

    public void setGiftPageChangeListener(IGiftPageChangeListener giftPageChangeListener) {
        this.giftPageChangeListener = giftPageChangeListener;
    }

    public interface IGiftPageChangeListener{
        void onGiftPageChanged(View view);
    }

}
