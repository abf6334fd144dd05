/*
 * Plays the car big-gift effect: one frame clock drives the car's path, the sender info card and
 * six flash lights, and reports start, each frame and end to an optional callback. init inflates
 * the layout, adds the light views and fills the seven-point path, so setData and then startAnim
 * is the expected order. AlaBigGiftFrameHelper ticks every 50 ms through frames 1 to 62, and
 * frameCallBack turns each frame number into the actions scheduled in updateCarTransPos and
 * updateShineLight. isShowing is set on frame start and cleared on end or destroy, and it keeps
 * startAnim and stopAnim from acting twice.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.tieba.r;

/**
 * 大礼物＿车
 */
public class AlaBigGiftCarLayout extends RelativeLayout implements IBigGiftViewLayout {

    private static final int FRAME_STEP_MILLISECONDS = 50;
    /**
     * Frames reported by the helper run from 1 to 62; at 50 ms each, the last update comes at 3100
     * ms, which is where the last car segment ends.
     */
    private static final int MAX_FRAME_COUNT = 62;
    /**
     * Number of path points; the six car segments each move between two consecutive points.
     */
    private static final int STEP_COUNT = 7;

    ViewHolder viewHolder;

    // 6个闪光灯
    private AlaBigGiftShineLightView view1;
    private AlaBigGiftShineLightView view2;
    private AlaBigGiftShineLightView view3;
    private AlaBigGiftShineLightView view4;
    private AlaBigGiftShineLightView view5;
    private AlaBigGiftShineLightView view6;

    /**
     * Translation offsets in pixels, read from dimension resources and relative to the car view's
     * laid-out position; index i is the point reached at the end of segment i.
     */
    private float[] carX;
    private float[] carY;

    private AlaBigGiftFrameHelper frameHelper;

    boolean isShowing = false;

    IBigGiftCallBack mIBigGiftCarCallBack;

    public AlaBigGiftCarLayout(Context context) {
        super(context);
        init(context);
    }

    public AlaBigGiftCarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaBigGiftCarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's children first, so the light views
        // added afterwards are later children and draw above the car.
        View view = LayoutInflater.from(getContext()).inflate(r.j.popup_car_layout, this);
        viewHolder = new ViewHolder(view);
        frameHelper = new AlaBigGiftFrameHelper(MAX_FRAME_COUNT);
        // The callback must be set before any start, so that frameStart and the first frames reach
        // this layout.
        frameHelper.setFrameCallBack(frameCallBack);
        initShineLine();
        initData();
    }


    public void setData(AlaShowGiftData data) {
        viewHolder.viewGiftUserInfo.setData(data);
    }

    @Override
    public void startAnim() {
        // frameStart runs inside frameHelper.start, so isShowing is already true when this returns
        // and a second call is ignored.
        if (!isShowing) {
            frameHelper.start();
        }
    }

    @Override
    public void stopAnim() {
        // Guarded because the helper's stop always calls frameEnd, which would otherwise fire
        // onEnd for an effect that is not running.
        if (isShowing) {
            frameHelper.stop();
        }
    }

    @Override
    public void setBigGiftCallBack(IBigGiftCallBack callBack) {
        this.mIBigGiftCarCallBack = callBack;
    }

    @Override
    public void onDestroy() {
        // Pending frames are dropped without frameEnd, so the callback's onEnd is not called on
        // destroy.
        isShowing = false;
        frameHelper.onDestroy();
        viewHolder.viewAlaBigCar.onDestroy();
        viewHolder.viewGiftUserInfo.onDestroy();
    }

    // 更新闪光灯
    final void updateShineLight(int step) {
        // Lights fire in pairs at frames 12, 22 and 31 (600, 1100 and 1550 ms). Each pair is one
        // large and one small light, and each light hides itself after its 260 ms animation.
        if (step == 12) {
            view1.start();
            view2.start();
        } else if (step == 22) {
            view3.start();
            view4.start();
        } else if (step == 31) {
            view5.start();
            view6.start();
        }
    }

    private void initShineLine() {
        view1 = addShineLineView(true, (int) getResources().getDimension(r.f.ds496),
                (int) getResources().getDimension(r.f.ds740), 0, 0);
        view2 = addShineLineView(false, (int) getResources().getDimension(r.f.ds190),
                (int) getResources().getDimension(r.f.ds730), 0, 0);
        view3 = addShineLineView(true, (int) getResources().getDimension(r.f.ds386),
                (int) getResources().getDimension(r.f.ds814), 0, 0);
        view4 = addShineLineView(false, (int) getResources().getDimension(r.f.ds266),
                (int) getResources().getDimension(r.f.ds656), 0, 0);
        view5 = addShineLineView(true, (int) getResources().getDimension(r.f.ds396),
                (int) getResources().getDimension(r.f.ds704), 0, 0);
        view6 = addShineLineView(false, (int) getResources().getDimension(r.f.ds160),
                (int) getResources().getDimension(r.f.ds700), 0, 0);
    }

    private AlaBigGiftShineLightView addShineLineView(boolean isBigShine, int left, int top, int right, int bottom) {
        AlaBigGiftShineLightView shineLightView = new AlaBigGiftShineLightView(getContext());
        // Hidden until its start makes it visible.
        shineLightView.setVisibility(GONE);
        shineLightView.setShineLightSize(isBigShine);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The light is placed by left and top margins measured from this layout's top-left corner.
        layoutParams.setMargins(left, top, 0, 0);
        shineLightView.setLayoutParams(layoutParams);
        addView(shineLightView);
        return shineLightView;
    }

    private void initData() {
        carX = new float[STEP_COUNT];
        carY = new float[STEP_COUNT];

        // A negative X offset starts the car to the left of its laid-out position.
        carX[0] = -this.getResources().getDimension(r.f.ds484);
        carY[0] = this.getResources().getDimension(r.f.ds560);

        carX[1] = this.getResources().getDimension(r.f.ds138);
        carY[1] = this.getResources().getDimension(r.f.ds680);

        carX[2] = this.getResources().getDimension(r.f.ds132);
        carY[2] = this.getResources().getDimension(r.f.ds684);

        carX[3] = this.getResources().getDimension(r.f.ds138);
        carY[3] = this.getResources().getDimension(r.f.ds680);

        carX[4] = this.getResources().getDimension(r.f.ds132);
        carY[4] = this.getResources().getDimension(r.f.ds678);

        carX[5] = this.getResources().getDimension(r.f.ds138);
        carY[5] = this.getResources().getDimension(r.f.ds680);

        carX[6] = this.getResources().getDimension(r.f.ds760);
        carY[6] = this.getResources().getDimension(r.f.ds814);
    }

    /**
     * 移动
     */
    final void updateCarTransPos(int step) {
        TranslateAnimation anim;
        // Each segment starts on the frame where the previous one ends: frame 1 (50 ms) plus 400
        // ms gives 450 ms, which is frame 9. Adding 650 ms from frame 9 lands on frame 22, and the
        // later segments land on frames 35, 45 and 55. The last 350 ms segment runs from 2750 ms
        // to 3100 ms, which is frame 62.
        if (step == 1) {
            anim = createTranslateAnim(carX[0], carX[1], carY[0], carY[1], 400);
            // Only the first segment is linear; the others keep the default accelerate-decelerate
            // interpolator.
            anim.setInterpolator(new LinearInterpolator());
            viewHolder.viewAlaBigCar.startAnimation(anim);
        } else if (step == 9) {
            anim = createTranslateAnim(carX[1], carX[2], carY[1], carY[2], 650);
            viewHolder.viewAlaBigCar.startAnimation(anim);
        } else if (step == 22) {
            anim = createTranslateAnim(carX[2], carX[3], carY[2], carY[3], 650);
            viewHolder.viewAlaBigCar.startAnimation(anim);
        } else if (step == 35) {
            anim = createTranslateAnim(carX[3], carX[4], carY[3], carY[4], 500);
            viewHolder.viewAlaBigCar.startAnimation(anim);
        } else if (step == 45) {
            anim = createTranslateAnim(carX[4], carX[5], carY[4], carY[5], 500);
            viewHolder.viewAlaBigCar.startAnimation(anim);
        } else if (step == 55) {
            anim = createTranslateAnim(carX[5], carX[6], carY[5], carY[6], 350);
            viewHolder.viewAlaBigCar.startAnimation(anim);
        }
    }

    private TranslateAnimation createTranslateAnim(float fromXDelta, float toXDelta,
                                                   float fromYDelta, float toYDelta, long duration) {

        // These constructor values are absolute pixel deltas that move the view's drawing, not its
        // layout bounds.
        TranslateAnimation anim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        anim.setDuration(duration);
        // fillAfter holds the car at the segment's end point until the next segment starts from
        // that same point, so the car does not jump between segments.
        anim.setFillAfter(true);

        return anim;
    }


    static class ViewHolder {

        public AlaBigGiftUserInfoView viewGiftUserInfo;
        public AlaBigGiftCarView viewAlaBigCar;

        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            viewGiftUserInfo = (AlaBigGiftUserInfoView) rootView.findViewById(r.h.giftUserInfo);
            viewAlaBigCar = (AlaBigGiftCarView) rootView.findViewById(r.h.viewAlaBigCar);
        }
    }

    AlaBigGiftFrameHelper.IFrameCallBack frameCallBack = new AlaBigGiftFrameHelper.IFrameCallBack() {
        @Override
        public void frameStart() {
            isShowing = true;
            viewHolder.viewAlaBigCar.start();
            if (mIBigGiftCarCallBack != null) {
                mIBigGiftCarCallBack.onStart();
            }
        }

        @Override
        public void frameUpdate(int step) {
            // The card fades in over 500 ms from frame 6 (300 ms). It fades out from frame 45
            // (2250 ms), and that fade ends at 2750 ms, before the last frame.
            if (step == 6) {
                // 用户信息在第6帧的时候出现
                viewHolder.viewGiftUserInfo.showUserInfoAnim();
            }
            // 用户信息在第45帧的时候消失
            if (step == 45) {
                viewHolder.viewGiftUserInfo.hideUserInfoAnim();
            }

            // This is repeated on every frame. frameEnd sets the car GONE, so this line makes it
            // visible again on the next run.
            viewHolder.viewAlaBigCar.setVisibility(VISIBLE);
            updateCarTransPos(step);

            updateShineLight(step);
            if (mIBigGiftCarCallBack != null) {
                mIBigGiftCarCallBack.onUpdate(step);
            }
        }

        @Override
        public void frameEnd() {
            isShowing = false;
            viewHolder.viewAlaBigCar.stop();
            // end sets the info card GONE, because hideUserInfoAnim only fades it.
            viewHolder.viewGiftUserInfo.end();
            viewHolder.viewAlaBigCar.setVisibility(GONE);
            if (mIBigGiftCarCallBack != null) {
                mIBigGiftCarCallBack.onEnd();
            }
        }
    };
}
