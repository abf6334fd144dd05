package com.baidu.ala.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.tieba.pluginAla.R;

/**
 * Shown over a list when the network is down: a picture and a button to try again.
 */
public class AlaNetRefreshView {
    private final View rootView;
    private final ImageView imageView;
    private final View refreshButton;

    public AlaNetRefreshView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ala_net_refresh_view, null);
        imageView = rootView.findViewById(R.id.ala_net_refresh_image);
        refreshButton = rootView.findViewById(R.id.ala_net_refresh_button);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setOnRefreshClickListener(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

    public void attachView(View parent) {
        if (parent instanceof ViewGroup && rootView.getParent() == null) {
            ((ViewGroup) parent).addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dettachView(View parent) {
        if (rootView.getParent() == parent) {
            ((ViewGroup) parent).removeView(rootView);
        }
    }
}
