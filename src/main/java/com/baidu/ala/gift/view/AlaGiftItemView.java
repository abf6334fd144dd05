/*
 * One gift cell showing a thumbnail, name and price for an AlaGiftItem and reporting clicks to an
 * ItemSelectClickListener. A cell emptied by setEmpty hides its children and ignores clicks, and
 * selection only swaps the background between a red border and transparency.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.tbadk.core.util.at;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.r;

public class AlaGiftItemView extends LinearLayout implements View.OnClickListener{

    private TextView name;
    private TextView price;
    private TbImageView mThumbnail;
    private ItemSelectClickListener listener;
    private AlaGiftItem data;

    public AlaGiftItemView(Context context) {
        super(context);
        init(context,null);
    }

    public AlaGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public AlaGiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(r.j.gift_item_layout, this);
        mThumbnail = (TbImageView)findViewById(r.h.gift_thumbnail);
        mThumbnail.setAutoChangeStyle(false);
        name = (TextView)findViewById(r.h.gift_name);
        price = (TextView)findViewById(r.h.gift_price);
        setOnClickListener(this);

    }

    public void setData(AlaGiftItem data){
        // A null item is ignored and keeps the previous data; empty name, price or thumbnail
        // fields leave whatever the view already showed.
        if (data!=null) {
            this.data = data;
            if (!TextUtils.isEmpty(data.getThumbnail_url())) {
                mThumbnail.c(data.getThumbnail_url(), 10, false);
            }
            if (!TextUtils.isEmpty(data.getGift_name())) {
                name.setText(data.getGift_name());
            }
            if (!TextUtils.isEmpty(data.getPrice())) {
                // The price string must parse as a long, otherwise Long.parseLong throws
                // NumberFormatException.
                price.setText(at.G(Long.parseLong(data.getPrice())));
            }

            invalidate();
        }
    }

    //置为空
    public void setEmpty(){
        mThumbnail.setVisibility(GONE);
        name.setVisibility(GONE);
        price.setVisibility(GONE);
        invalidate();
    }

    //选中样式
    @Override
    public void setSelected(boolean selected) {
        // Only the background changes; super.setSelected is not called, so the view's own selected
        // state stays as it was.
        if (selected){
            setBackgroundDrawable(getResources().getDrawable(r.g.red_border));
        }else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }


    @Override
    public void onClick(View v) {
        // A hidden thumbnail marks an empty cell, so its clicks are not reported.
        if (mThumbnail.getVisibility()!=GONE&&listener!=null){
            listener.onItemClickCallBack(this);
        }
    }

    public void setItemClickListener(ItemSelectClickListener listener){
        this.listener = listener;
    }

    public AlaGiftItem getData() {
        return data;
    }

    public interface ItemSelectClickListener{
        void onItemClickCallBack(View view);
    }
}
