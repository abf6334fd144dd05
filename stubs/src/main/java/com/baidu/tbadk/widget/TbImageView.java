// Stands in for the host app's image view: a load keeps the URL and shows the placeholder (no download).
package com.baidu.tbadk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TbImageView extends ImageView {
    /** Told when a load is done (the stand-in's loads are done at once, from the placeholder). */
    public interface LoadListener {
        void onComplete(String url, boolean isCache);

        void onCancel();
    }

    private String url;
    private LoadListener listener;
    private int defaultResource;

    public TbImageView(Context context) {
        super(context);
    }

    public TbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoad(String url, int type, boolean isSmall) {
        this.url = url;
        if (defaultResource != 0) {
            setImageResource(defaultResource);
        }
        if (listener != null) {
            listener.onComplete(url, false);
        }
    }

    public void setEvent(LoadListener listener) {
        this.listener = listener;
    }

    public void startLoad(String url, int type, boolean isSmall, boolean isNeedCache) {
        startLoad(url, type, isSmall);
    }

    public void stopLoad() {
    }

    public String getUrl() {
        return url;
    }

    public void setDefaultResource(int resId) {
        defaultResource = resId;
        setImageResource(resId);
    }

    public void setDefaultErrorResource(int resId) {
    }

    public void setDefaultBgResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setDefaultScaleType(ScaleType scaleType) {
        setScaleType(scaleType);
    }

    /** The host's night skin is not part of the stand-in. */
    public void setAutoChangeStyle(boolean autoChangeStyle) {
    }

    public void setIsNight(boolean isNight) {
    }

    /** Round drawing and borders are the host's renderer, not part of the stand-in. */
    public void setIsRound(boolean isRound) {
    }

    /** GIF badges are the host's renderer, not part of the stand-in. */
    public void setGifIconSupport(boolean support) {
    }

    public void setDrawBorder(boolean drawBorder) {
    }

    public void setDrawerType(int drawerType) {
    }

    public void setRadius(int radius) {
    }

    public void setBorderColor(int color) {
    }

    public void setBorderWidth(int width) {
    }

    public void setBorderSurroundContent(boolean surround) {
    }
}
