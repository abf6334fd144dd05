// Stands in for the host app's cover-flow (banner carousel): it shows one item's picture at a time, a tap opens the
// shown item, and auto-play moves to the next item every few seconds. Swiping is not rebuilt.
package com.baidu.tbadk.core.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.flow.coverflow.CoverFlowCallback;
import com.baidu.tbadk.core.flow.coverflow.CoverFlowFactory;
import com.baidu.tbadk.core.flow.coverflow.CoverFlowIndicatorParams;
import com.baidu.tbadk.core.flow.data.CoverFlowData;
import com.baidu.tbadk.widget.TbImageView;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowView<T extends CoverFlowData> extends FrameLayout {
    private static final long AUTO_PLAY_DELAY = 5000;
    private CoverFlowFactory factory = new CoverFlowFactory();
    private CoverFlowCallback<T> callback;
    private final List<T> items = new ArrayList<>();
    private TbImageView imageView;
    private TextView indicator;
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % items.size());
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public CoverFlowView(Context context) {
        super(context);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The host lets a swipe keep the parent from scrolling; swiping is not rebuilt. */
    public void setDisableParentEvent(boolean disable) {
    }

    public void setCoverFlowFactory(CoverFlowFactory factory) {
        this.factory = factory;
    }

    public void setCallback(CoverFlowCallback<T> callback) {
        this.callback = callback;
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        removeAllViews();
        if (items.isEmpty()) {
            return;
        }
        imageView = factory.createImageView(getContext());
        int height = factory.getImageParams() == null ? 0 : factory.getImageParams().getHeight();
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(current + 1, items.get(current).getUrl());
            }
        });
        CoverFlowIndicatorParams params = factory.getIndicatorParams();
        indicator = new TextView(getContext());
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                params != null && params.getGravity() != 0 ? params.getGravity() : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        show(0);
    }

    private void show(int position) {
        current = position;
        imageView.startLoad(items.get(position).getPicUrl(), 10, false);
        indicator.setText((position + 1) + "/" + items.size());
        if (callback != null) {
            callback.onItemShow(position, items.get(position));
        }
    }

    public void startAutoPlay() {
        removeCallbacks(next);
        if (items.size() > 1) {
            postDelayed(next, AUTO_PLAY_DELAY);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(next);
    }
}
