// Stands in for the host app's image view: image downloads are not rebuilt, so a load keeps the URL, shows the
// default picture and reports the load done to its listener.
package com.baidu.tbadk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TbImageView extends ImageView {
    public interface LoadListener {
        void onComplete(String url, boolean isCache);

        void onCancel();
    }

    private String url;
    private int defaultResource;
    private LoadListener listener;

    public TbImageView(Context context) {
        this(context, null);
    }

    public TbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoad(String url, int type, boolean isCache) {
        this.url = url;
        if (defaultResource != 0) {
            setImageResource(defaultResource);
        }
        if (listener != null) {
            listener.onComplete(url, false);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setEvent(LoadListener listener) {
        this.listener = listener;
    }

    public void setDefaultResource(int resId) {
        defaultResource = resId;
    }

    public void setDefaultBgResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setDefaultErrorResource(int resId) {
    }

    /** Night mode is not part of the stand-in. */
    public void setAutoChangeStyle(boolean autoChange) {
    }
}
