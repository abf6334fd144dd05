/*
 * One cell of the gift grid shows a gift's thumbnail, name and price, and draws a red or white
 * border for its selection state. A click is passed to the item listener only while the cell holds
 * a gift. After setEmpty, the thumbnail is hidden and the cell stops reporting clicks.
 */
package com.baidu.ala.gift.giftpanel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.tbadk.core.util.al;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.d_2;

public class AlaGiftItemView extends LinearLayout implements View.OnClickListener {

    private TbImageView mThumbnail; // 缩略图
    private TextView name;
    private TextView price;
    private AlaGiftItem data;
    private ItemSelectClickListener listener;

    public AlaGiftItemView(Context context) {
        super(context);
        init(context, null);
    }

    public AlaGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AlaGiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(d_2.j.gift_item_layout, this);
        mThumbnail = (TbImageView) findViewById(d_2.h.gift_thumbnail);
        mThumbnail.setAutoChangeStyle(false);
        name = (TextView) findViewById(d_2.h.gift_name);
        price = (TextView) findViewById(d_2.h.gift_price);

        setOnClickListener(this);
    }

    /**
     * A null item is ignored, and the cell keeps what it showed before. An empty URL, name or
     * price leaves the old content for that field in place. This method changes only content, so
     * children hidden by setEmpty stay hidden.
     */
    public void setData(AlaGiftItem data) {
        if (data == null) {
            return;
        }
        this.data = data;
        if (!TextUtils.isEmpty(data.getThumbnail_url())) {
            mThumbnail.c(data.getThumbnail_url(), 10, false);
        }

        if (!TextUtils.isEmpty(data.getGift_name())) {
            name.setText(data.getGift_name());
        }

        if (!TextUtils.isEmpty(data.getPrice())) {
            // The price must be a decimal integer string, because Long.parseLong throws
            // NumberFormatException for anything else, such as 1.5.
            price.setText(al.J(Long.parseLong(data.getPrice())));
        }
        invalidate();
    }

    /**
     * Hiding the thumbnail also marks the cell as empty for onClick, which checks the thumbnail's
     * visibility.
     */
    public void setEmpty() {
        mThumbnail.setVisibility(GONE);
        name.setVisibility(GONE);
        price.setVisibility(GONE);
        invalidate();
    }

    /**
     * Only the border drawable is changed here; super is not called, so the View's own selected
     * state is left as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            setBackgroundDrawable(getResources().getDrawable(d_2.g.red_border));
        } else {
            setBackgroundDrawable(getResources().getDrawable(d_2.g.white_border));
        }
    }

    /**
     * The thumbnail's visibility serves as the test for whether the cell holds a gift.
     */
    @Override
    public void onClick(View v) {
        if (mThumbnail.getVisibility() != View.GONE) {
            if (listener != null) {
                listener.onItemClickCallBack(this);
            }
        }
    }

    public void setItemClickListener(ItemSelectClickListener listener) {
        this.listener = listener;
    }

    public AlaGiftItem getData() {
        return data;
    }

    public interface ItemSelectClickListener {
        void onItemClickCallBack(View view);
    }
}
