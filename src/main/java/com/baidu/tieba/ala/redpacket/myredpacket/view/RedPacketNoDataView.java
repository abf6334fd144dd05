/*
 * Provides an empty-state panel that inflates its own layout into itself, which the caller puts
 * over or takes off a container. attachView adds it only when it has no parent, and dettachView
 * removes it only from the parent it is in, so repeated calls do nothing. The title, subtitle and
 * picture are handed out for the caller to fill. Only the description has a setter, and that
 * setter also hides the description when given null.
 */
package com.baidu.tieba.ala.redpacket.myredpacket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tieba.R;

/**
 * What an empty red packet list shows over its container: a picture, a description, a title and
 * a subtitle.
 */
public class RedPacketNoDataView extends LinearLayout {
    private final ImageView imageView;
    private final TextView descriptionView;
    private final TextView titleView;
    private final TextView subTitleView;

    public RedPacketNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout, so the four child views exist before the lookups below.
        inflate(context, R.layout.ala_red_packet_no_data_view, this);
        setOrientation(VERTICAL);
        imageView = (ImageView) findViewById(R.id.ala_red_packet_no_data_image);
        descriptionView = (TextView) findViewById(R.id.ala_red_packet_no_data_description);
        titleView = (TextView) findViewById(R.id.ala_red_packet_no_data_title);
        subTitleView = (TextView) findViewById(R.id.ala_red_packet_no_data_sub_title);
    }

    public void attachView(ViewGroup parent) {
        // The guard keeps a second call from adding a view that already has a parent, which
        // Android rejects with an exception.
        if (getParent() == null) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dettachView(ViewGroup parent) {
        // A different parent is left untouched.
        if (getParent() == parent) {
            parent.removeView(this);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubTitleView() {
        return subTitleView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** Null hides the description. */
    public void setDescriptionText(String text) {
        descriptionView.setText(text);
        descriptionView.setVisibility(text == null ? GONE : VISIBLE);
    }
}
