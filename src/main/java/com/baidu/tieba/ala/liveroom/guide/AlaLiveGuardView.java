/*
 * Full-screen overlay that shows a short sequence of guide images one at a time in a single
 * ImageView. The constructor flags choose the image list and where each image sits. While it is
 * visible it consumes every touch and reports the end to its listener when the finger lifts.
 * showNext moves forward one image, and isFinished reports whether the last image is reached.
 * Running out of memory while loading an image ends the sequence with an error.
 */
package com.baidu.tieba.ala.liveroom.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

public class AlaLiveGuardView extends FrameLayout {

    public interface OnEndListener {
        public void onEnd(boolean withError);
    }

    /**
     * guideImages and imageParams are parallel by index. imageParams has two slots, so the image
     * list must not be longer than two.
     */
    private int[] guideImages = null;
    private LayoutParams[] imageParams = null;
    /**
     * Only moves forward: showNext increments it, and the out-of-memory path jumps it to the last
     * index.
     */
    private int currentIndex = 0;
    private ImageView mImage;
    private OnEndListener endListener;
    private boolean onlyUpGlide;

    /**
     * These three constructors pass needShowLike false with no shift, giving the centered
     * clear-then-up-glide sequence.
     */
    public AlaLiveGuardView(Context context) {
        super(context);
        init(context, false, false);
    }

    public AlaLiveGuardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, false, false);
    }

    public AlaLiveGuardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, false, false);
    }

    public AlaLiveGuardView(Context context, boolean needShowLike, boolean needShift, boolean onlyUpGlide){
        super(context);
        // Must be assigned before init, which reads it to pick the image list.
        this.onlyUpGlide=onlyUpGlide;
        init(context, needShowLike, needShift);
    }

    private void init(Context context, boolean needShowLike, boolean needShift) {
        setBackgroundColor(getResources().getColor(2131558564));
        imageParams = new LayoutParams[2];
        // The first image is like (or, with onlyUpGlide, the only one, up-glide), otherwise clear.
        // The second slot, when present, is always up-glide.
        if (needShowLike) {
            if(onlyUpGlide){
               guideImages = new int[]{R.drawable.live_video_guide_upglide};
            }
            else {
                guideImages = new int[]{
                        R.drawable.live_video_guide_like,
                        R.drawable.live_video_guide_upglide,
                };
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Shifted images are centered horizontally at the top. If the dimension resolves to
            // 200 px and the status bar is 60 px, topMargin is 140 px.
            if (needShift) {
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                int marginT1 = getResources().getDimensionPixelSize(2131296282);
                params.topMargin = marginT1 - UtilHelper.getStatusBarHeight();
            } else {
                params.gravity = Gravity.CENTER;
            }
            imageParams[0] = params;
        } else {
            guideImages = new int[]{
                    R.drawable.live_video_guide_clear,
                    R.drawable.live_video_guide_upglide,
            };
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (needShift) {
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                int marginT1 = getResources().getDimensionPixelSize(2131296282);
                params.topMargin = marginT1 - UtilHelper.getStatusBarHeight();
            } else {
                params.gravity = Gravity.CENTER;
            }
            imageParams[0] = params;
        }
        // Slot 1 is filled even when the list holds one image, in which case it is never read.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (needShift) {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            int marginT1 = getResources().getDimensionPixelSize(2131296282);
            params.topMargin = marginT1 - UtilHelper.getStatusBarHeight();
        } else {
            params.gravity = Gravity.CENTER;
        }
        imageParams[1] = params;
        LayoutInflater.from(context).inflate(R.layout.ala_liveroom_guard_layout, this);
        mImage = (ImageView) findViewById(R.id.ala_liveroom_guard_image);
        // Shows image 0 at construction, so the overlay is populated before it is attached.
        if (guideImages != null && guideImages.length != 0) {
            showImage(guideImages[currentIndex], imageParams[currentIndex]);
        }
    }

    public void setOnEndListener(OnEndListener listener) {
        this.endListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When empty or gone, default handling applies. Otherwise returning true swallows every
        // event so nothing beneath reacts, and only ACTION_UP reports the end, with withError
        // false.
        if (guideImages == null || guideImages.length == 0 || getVisibility() == GONE) {
            return super.onTouchEvent(event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP && endListener != null) {
                endListener.onEnd(false);
            }
            return true;
        }
    }

    public void showNext() {
        // On the last image this does nothing, not even changing visibility.
        if (guideImages != null && currentIndex < guideImages.length - 1) {
            setVisibility(View.VISIBLE);
            currentIndex++;
            showImage(guideImages[currentIndex], imageParams[currentIndex]);
        }
    }

    private void showImage(int id, LayoutParams params) {
        try {
            mImage.setBackgroundResource(id);
            mImage.setLayoutParams(params);
        }catch (OutOfMemoryError e){
            // Out of memory: skip the remaining guide images and finish
            System.gc();
            // Without a listener the index stays put. With one, jumping to the last index makes
            // isFinished true, so showSwipeGuard will not try to advance again.
            if (endListener != null) {
                currentIndex = guideImages.length - 1;
                endListener.onEnd(true);
            }
        }
    }

    /**
     * With two images this is true once the index reaches 1. With one image it is true from the
     * start, and a null list counts as finished.
     */
    public boolean isFinished(){
        return guideImages == null || currentIndex >= guideImages.length-1;
    }
}
