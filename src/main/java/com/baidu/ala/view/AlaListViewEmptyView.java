package com.baidu.ala.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What an empty list shows: a picture over a line of text.
 */
public class AlaListViewEmptyView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public AlaListViewEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }

    /** A picture and text resource; -1 or 0 leaves that part out. The middle id is a second text. */
    public void setParams(int imageRes, int subTextRes, int textRes) {
        imageView.setVisibility(imageRes > 0 ? VISIBLE : GONE);
        if (imageRes > 0) {
            imageView.setImageResource(imageRes);
        }
        textView.setText(textRes > 0 ? getResources().getString(textRes) : "");
        if (subTextRes > 0) {
            textView.append("\n" + getResources().getString(subTextRes));
        }
    }
}
