package com.baidu.ala.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.style.ImageSpan;

import com.baidu.ala.data.AlaLiveMarkData;
import com.baidu.tieba.pluginAla.R;

/**
 * A mark drawn in a line of text. Image downloads are the host's, so the span shows the mark placeholder at the
 * mark's size and reports it ready at once.
 */
public class AlaMarkImageSpan extends ImageSpan {
    public interface OnResourceCallback {
        void onBitmapReady(AlaMarkImageSpan markImageSpan, Bitmap mark);

        void onBitmapLoaded(Bitmap bitmap);
    }

    protected final AlaLiveMarkData markData;

    public AlaMarkImageSpan(Context context, AlaLiveMarkData markData, boolean isCard, OnResourceCallback callback) {
        super(placeholder(context, markData));
        this.markData = markData;
        if (callback != null) {
            callback.onBitmapReady(this, ((BitmapDrawable) getDrawable()).getBitmap());
        }
    }

    private static BitmapDrawable placeholder(Context context, AlaLiveMarkData markData) {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(), R.drawable.ala_mark_placeholder);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, markData.width > 0 ? markData.width : bitmap.getWidth(), markData.height > 0 ? markData.height : bitmap.getHeight());
        return drawable;
    }
}
