package com.baidu.ala.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

/**
 * The "could not load, tap to retry" cover that a page lays over its content.
 */
public class AlaNetRefreshView extends FrameLayout {
    private final ImageView imageView;
    private final TextView refreshButton;

    public AlaNetRefreshView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ala_net_refresh_view, this);
        imageView = (ImageView) findViewById(R.id.ala_net_refresh_image);
        refreshButton = (TextView) findViewById(R.id.ala_net_refresh_button);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setOnRefreshClickListener(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

    /**
     * Covers the parent, which must be a ViewGroup; attaching twice adds it once.
     */
    public void attachView(View parent) {
        if (parent instanceof ViewGroup && getParent() == null) {
            ((ViewGroup) parent).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dettachView(View parent) {
        if (parent instanceof ViewGroup && getParent() == parent) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
