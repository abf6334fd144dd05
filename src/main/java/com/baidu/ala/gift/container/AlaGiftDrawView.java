/*
 * Turns touches into graffiti points and paints the gift icon centred on each one. Touches go
 * through addPoint on the shared data object, and the view size is stamped onto that object when
 * getGraffitiData reads it. Each new point triggers a redraw.
 */
package com.baidu.ala.gift.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.ala.gift.AlaGraffitiData;
import com.baidu.tieba.pluginAla.R;

/**
 * The graffiti pad of the gift picker: a finger's path leaves a gift icon each icon's width apart; the points make
 * the graffiti data sent with the gift.
 */
public class AlaGiftDrawView extends View {
    private final AlaGraffitiData mData = new AlaGraffitiData();
    /**
     * Decoded once and drawn at every point.
     */
    private final Bitmap mIcon;

    public AlaGiftDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_live_gift_default);
        // The pixel size doubles as the minimum spacing between points in onTouchEvent.
        mData.mPointSize = getResources().getDimensionPixelSize(R.dimen.ala_gift_draw_point_size);
    }

    public void clear() {
        mData.mPoints.clear();
        mData.pointCount = 0;
        invalidate();
    }

    public AlaGraffitiData getGraffitiData() {
        // Read at call time, so the size matches the current layout; before layout both are 0.
        mData.mScreenW = getWidth();
        mData.mScreenH = getHeight();
        return mData;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PointF last = mData.mPoints.isEmpty() ? null : mData.mPoints.get(mData.mPoints.size() - 1);
        // A finger going down always adds a point, starting a new stroke even near the last one;
        // moves add one only at a full point size away. With a size of 48 and the last point at
        // (100,100), a move to (130,130) is 42.4 away and adds nothing, while (140,140) is 56.6
        // away and adds a point.
        if (event.getAction() == MotionEvent.ACTION_DOWN || last == null
                || Math.hypot(event.getX() - last.x, event.getY() - last.y) >= mData.mPointSize) {
            mData.addPoint(event.getX(), event.getY());
            invalidate();
        }
        // Returning true keeps the rest of the gesture, its moves included, coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PointF point : mData.mPoints) {
            canvas.drawBitmap(mIcon, point.x - mIcon.getWidth() / 2f, point.y - mIcon.getHeight() / 2f, null);
        }
    }
}
