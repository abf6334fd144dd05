package com.baidu.ala.gift.graffitiGift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.tieba.pluginAla.R;

/**
 * Where a graffiti gift plays over the live: its icons at the drawn points, and above them who sent what.
 */
public class AlaGiftGraffitiShowView extends RelativeLayout {
    private final View mInfoView;
    private final TextView mInfoText;
    private final RelativeLayout mGiftLayout;
    private final int mIconSize;

    public AlaGiftGraffitiShowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ala_gift_graffiti_show_view, this);
        mInfoView = findViewById(R.id.graffiti_info_layout);
        mInfoText = (TextView) findViewById(R.id.graffiti_info_text);
        mGiftLayout = (RelativeLayout) findViewById(R.id.graffiti_gift_layout);
        mIconSize = getResources().getDimensionPixelSize(R.dimen.ala_gift_draw_point_size);
    }

    public View getInfoView() {
        return mInfoView;
    }

    /** Puts the sender info offsetY from the top. */
    public void setOffsetY(int offsetY) {
        LayoutParams params = (LayoutParams) mInfoView.getLayoutParams();
        params.topMargin = Math.max(offsetY, 0);
        mInfoView.setLayoutParams(params);
    }

    public void setGiftItem(AlaShowGiftData data) {
        mInfoText.setText(getResources().getString(R.string.ala_graffiti_gift_info, data.userName, data.giftItem.getGift_name()));
        mInfoView.setVisibility(VISIBLE);
    }

    /**
     * Places an icon, centred on the point (x, y) of the drawing whose box starts at (left, top).
     */
    public void addGiftView(View view, int x, int y, int left, int top) {
        LayoutParams params = new LayoutParams(mIconSize, mIconSize);
        params.leftMargin = left + x - mIconSize / 2;
        params.topMargin = top + y - mIconSize / 2;
        mGiftLayout.addView(view, params);
    }

    public void clearAllGiftView() {
        mGiftLayout.removeAllViews();
        mInfoView.setVisibility(INVISIBLE);
    }
}
