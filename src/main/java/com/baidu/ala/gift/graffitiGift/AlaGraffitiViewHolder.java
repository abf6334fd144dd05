/*
 * Plays one graffiti gift at a time by rescaling the sender's drawn points to this device and
 * placing a copy of the gift's thumbnail at each point in the shared show view. A type 0 gift adds
 * icons one by one on a handler timer, while any other type shows all icons at once with a looping
 * wobble. Either way, mStopAnimateRun later clears the views, marks the holder ready and notifies
 * the end listener. convertShowData must run before drawing, because it sets giftTopPoint and
 * mInfoViewOffsetY, which the drawing steps read.
 */
package com.baidu.ala.gift.graffitiGift;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.AlaGraffitiData;
import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.tbadk.widget.TbImageView;

import java.util.ArrayList;
import java.util.List;

public class AlaGraffitiViewHolder {
    private AlaGiftGraffitiShowView mShowView;
    /**
     * False from onStartView until mStopAnimateRun runs; callers check it before starting another
     * gift.
     */
    private boolean mIsReady = true;
    private Context mContext;
    private AlaShowGiftData giftData;
    /**
     * Next point to draw in linear mode; reset to 0 when the animation stops.
     */
    private int giftItemLinearIndex = 0;
    private int mInfoViewOffsetY = 0;
    private Handler mHandler = new Handler();
    private List<ObjectAnimator> mShakeAnimators = new ArrayList<>();
    private OnGraffitiShowEndListener mEndListener;
    private PointF giftTopPoint;

    private Runnable mStopAnimateRun = new Runnable() {
        @Override
        public void run() {
            giftItemLinearIndex = 0;
            mIsReady = true;
            cancelShakeAnimators();
            if (mShowView != null) {
                mShowView.clearAllGiftView();
            }
            if (mEndListener != null) {
                mEndListener.onEnd();
            }
        }
    };

    /**
     * Linear mode adds an icon every 30 ms and holds 2000 ms after the last one; shake mode lasts
     * 5000 ms, which is also one full wobble cycle.
     */
    private static final int ANIMATION_LINEAR_HOLD_TIME = 2000;
    private static final int ANIMATION_LINEAR_DURATION = 30;
    private static final int ANIMATION_SHAKE_HOLD_TIME = 5000;

    public AlaGraffitiViewHolder(AlaGiftGraffitiShowView showView, Context context) {
        mShowView = showView;
        mContext = context;
    }

    public boolean isReady() {
        return mIsReady;
    }

    public void onStartView(AlaShowGiftData smallItem) {
        if (smallItem == null || smallItem.giftItem.mGraffitiData == null) {
            return;
        }
        // Marked busy before the mode branch, so a caller checking isReady will not start a second
        // gift while this one draws.
        mIsReady = false;
        giftData = convertShowData(smallItem);
        // Uses the offset just computed by convertShowData.
        mShowView.setOffsetY(mInfoViewOffsetY);

        if (giftData.giftItem.mGraffitiData.animaType == 0) {
            mShowView.clearAllGiftView();
            startLinear();
        } else {
            startShake();
        }

        mShowView.setGiftItem(giftData);
    }

    private void startLinear() {
        if (giftData == null || giftData.giftItem.mGraffitiData == null) {
            giftItemLinearIndex = 0;
            return;
        }
        int size = giftData.giftItem.mGraffitiData.mPoints.size();
        // With 20 points, icons are added at 0, 30, up to 570 ms. The call at 600 ms finds the
        // index equal to size and schedules the stop, so the gift clears about 2600 ms after it
        // started.
        if (giftItemLinearIndex < size) {
            PointF point = giftData.giftItem.mGraffitiData.mPoints.get(giftItemLinearIndex++);

            TbImageView tbImageView = new TbImageView(mShowView.getContext());

            tbImageView.startLoad(giftData.giftItem.getThumbnail_url(), 10, false);
            tbImageView.setIsNight(false);
            tbImageView.setAutoChangeStyle(false);

            mShowView.addGiftView(tbImageView, (int) point.x, (int) point.y,
                giftData.giftItem.mGraffitiData.mDrawRect.left, (int) giftTopPoint.y);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLinear();
                }
            }, ANIMATION_LINEAR_DURATION);
        } else {
            mHandler.postDelayed(mStopAnimateRun, ANIMATION_LINEAR_HOLD_TIME);
        }

    }

    private AlaShowGiftData convertShowData(AlaShowGiftData smallItem) {
        if (smallItem == null) {
            return null;
        }
        AlaShowGiftData alaShowGiftData = smallItem.clone();
        alaShowGiftData.giftItem = new AlaGiftItem(smallItem.giftItem);
        AlaGraffitiData data = smallItem.giftItem.mGraffitiData;
        // dip2px of 1 gives pixels per dp, so iconSize below is 32 dp in pixels.
        float density = DeviceUtils.dip2px(mContext, 1.0f);
        int iconSize = (int) (32 * density);
        // Scales sender coordinates so one sender point size becomes one icon. At 3 px per dp,
        // iconSize is 96; with mPointSize 48 the ratio is 2. A 400 by 700 sender screen then
        // becomes 800 by 1400, centred on a 1080 by 1920 screen at left 140 and top 260.
        float zoomRatio = (float) iconSize / data.mPointSize;
        alaShowGiftData.giftItem.mGraffitiData.animaType = data.animaType;
        alaShowGiftData.giftItem.mGraffitiData.pointCount = data.pointCount;
        int[] screen = DeviceUtils.getScreenDimensions(mContext);
        alaShowGiftData.giftItem.mGraffitiData.mScreenW = screen[0];
        alaShowGiftData.giftItem.mGraffitiData.mScreenH = screen[1];
        double realW = data.mScreenW * zoomRatio;
        double realH = data.mScreenH * zoomRatio;
        float left = (float) Math.ceil((alaShowGiftData.giftItem.mGraffitiData.mScreenW - realW) / 2);
        float top = (float) Math.ceil((alaShowGiftData.giftItem.mGraffitiData.mScreenH - realH) / 2);
        float rLeft = left + data.mDrawRect.left * zoomRatio;
        float rTop = top + data.mDrawRect.top * zoomRatio;
        float rWidth = data.mDrawRect.width() * zoomRatio;
        float rHeight = data.mDrawRect.height() * zoomRatio;
        // The drawing top is pushed down to at least one icon, plus half an icon, plus 10 dp; at 3
        // px per dp that is 96 + 48 + 30 = 174 px. iconSize / 2 is integer division before
        // Math.ceil.
        float minTop = 32 * density + (float) Math.ceil(iconSize / 2) + 10 * density;
        if (rTop < minTop) {
            rTop = minTop;
        }
        Rect rRect = new Rect((int) (rLeft), (int) (rTop), (int) (rLeft + rWidth), (int) (rTop + rHeight));
        alaShowGiftData.giftItem.mGraffitiData.mDrawRect = rRect;
        List<PointF> mPoints = new ArrayList<>();
        // Needs at least one point; get(0) on an empty list throws.
        PointF oPoint = data.mPoints.get(0);
        giftTopPoint = new PointF(oPoint.x * zoomRatio, oPoint.y * zoomRatio);
        PointF tempTopP = new PointF(giftTopPoint.x, giftTopPoint.y);
        for (PointF p : data.mPoints) {
            PointF np = new PointF(p.x * zoomRatio, p.y * zoomRatio);
            // Keeps the scaled point with the smallest y; on ties the earlier point stays.
            giftTopPoint = giftTopPoint.y > np.y ? np : giftTopPoint;
            tempTopP = tempTopP.y < np.y ? np : tempTopP;
            mPoints.add(np);
        }
        alaShowGiftData.giftItem.mGraffitiData.mPoints = mPoints;

        int infoViewHeight = mShowView.getInfoView().getHeight();
        // Places the info view above the highest icon: the rect top plus that point's y, minus
        // half an icon, the info view's current height and a 10 dp gap.
        mInfoViewOffsetY = (int) (rRect.top + giftTopPoint.y - (iconSize / 2) - infoViewHeight - 10 * density);
        return alaShowGiftData;
    }

    private void startShake() {
        mShowView.clearAllGiftView();
        // A fixed factor, not screen density: rotation alternates between +3.9 and -3.9 degrees
        // every 0.05 of the 5000 ms cycle, that is every 250 ms.
        float density = 1.3f;
        PropertyValuesHolder pvhz = PropertyValuesHolder.ofKeyframe(View.ROTATION,
            Keyframe.ofFloat(0f, 3f * density),
            Keyframe.ofFloat(0.05f, -3f * density),
            Keyframe.ofFloat(0.1f, 3f * density),
            Keyframe.ofFloat(0.15f, -3f * density),
            Keyframe.ofFloat(0.2f, 3f * density),
            Keyframe.ofFloat(0.25f, -3f * density),
            Keyframe.ofFloat(0.3f, 3f * density),
            Keyframe.ofFloat(0.35f, -3f * density),
            Keyframe.ofFloat(0.4f, 3f * density),
            Keyframe.ofFloat(0.45f, -3f * density),
            Keyframe.ofFloat(0.5f, 3f * density),
            Keyframe.ofFloat(0.55f, -3f * density),
            Keyframe.ofFloat(0.6f, 3f * density),
            Keyframe.ofFloat(0.65f, -3f * density),
            Keyframe.ofFloat(0.7f, 3f * density),
            Keyframe.ofFloat(0.75f, -3f * density),
            Keyframe.ofFloat(0.8f, 3f * density),
            Keyframe.ofFloat(0.85f, -3f * density),
            Keyframe.ofFloat(0.9f, 3f * density),
            Keyframe.ofFloat(0.95f, -3f * density),
            Keyframe.ofFloat(1f, 3f * density));

        int size = giftData.giftItem.mGraffitiData.mPoints.size();
        for (int i = 0; i < size; i++) {
            TbImageView tbImageView = new TbImageView(mShowView.getContext());
            tbImageView.setIsNight(false);
            tbImageView.setAutoChangeStyle(false);

            tbImageView.startLoad(giftData.giftItem.getThumbnail_url(), 10, false);
            // Each icon gets its own animator, but all share one values holder, so they swing in
            // step; the infinite repeat ends when mStopAnimateRun calls cancelShakeAnimators.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                tbImageView, pvhz);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setDuration(ANIMATION_SHAKE_HOLD_TIME);
            objectAnimator.start();
            mShakeAnimators.add(objectAnimator);

            PointF point = giftData.giftItem.mGraffitiData.mPoints.get(i);
            mShowView.addGiftView(tbImageView,
                (int) point.x, (int) point.y,
                giftData.giftItem.mGraffitiData.mDrawRect.left, (int) giftTopPoint.y);
        }
        // Drops any stop already pending, so only this 5000 ms timer ends the gift.
        mHandler.removeCallbacks(mStopAnimateRun);
        mHandler.postDelayed(mStopAnimateRun, ANIMATION_SHAKE_HOLD_TIME);
    }

    private void cancelShakeAnimators() {
        for (ObjectAnimator animator : mShakeAnimators) {
            animator.cancel();
        }
        mShakeAnimators.clear();
    }

    public interface OnGraffitiShowEndListener {
        void onEnd();
    }

    public void setOnGraffitiEndListener(OnGraffitiShowEndListener listener) {
        mEndListener = listener;
    }

    /**
     * Removes every pending draw step and stop runnable, and clears the end listener, so no end
     * callback arrives after this.
     */
    public void destory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        cancelShakeAnimators();
        if (mShowView != null) {
            mShowView.clearAllGiftView();
            mShowView = null;
        }
        mEndListener = null;
    }
}
