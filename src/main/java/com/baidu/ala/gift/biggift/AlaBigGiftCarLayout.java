/*
 * Plays a frame-driven car gift animation. An AlaBigGiftFrameHelper reports frame indices, and on
 * each one this layout slides the car view between preset waypoints, flashes two star views at
 * fixed frames, and shows or hides the sender info view. Screen orientation is read at
 * construction. It picks the frame count (81 portrait, 92 landscape) and the tables of
 * dimension-resource positions that the per-frame handlers index into. The frame callback owns the
 * isShowing flag, which gates startAnim and stopAnim, and it forwards start, update and end to any
 * registered IBigGiftCallBack.
 */
package com.baidu.ala.gift.biggift;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.view.IBigGiftCallBack;
import com.baidu.ala.gift.view.IBigGiftViewLayout;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

public class AlaBigGiftCarLayout extends RelativeLayout implements IBigGiftViewLayout  {

    /**
     * Turns a segment's frame count into a TranslateAnimation duration, e.g. 8 frames × 50 = 400
     * ms.
     */
    private static final int FRAME_STEP_MILLISECONDS = 50;
    /**
     * Number of car waypoints; CAR_STEP_COUNT - 1 = 8 segments, and CAR_STEP_COUNT - 2 indexes the
     * waypoint whose frame hides the user info.
     */
    private static final int CAR_STEP_COUNT = 9;

    /**
     * Each total equals the last waypoint frame of its orientation, framePosition[8] (81 portrait,
     * 92 landscape), so the run ends just as the final segment's frame is reached.
     */
    private static final int MAX_FRAME_COUNT = 81;
    private static final int MAX_FRAME_LANDSCAPE_COUNT = 92;

    private IBigGiftCallBack mIBigGiftCarCallBack;
    private AlaBigGiftFrameHelper frameHelper;

    private ViewHolder viewHolder;

    /**
     * Set true by frameStart and false by frameEnd or onDestroy; startAnim only starts while it is
     * false, and stopAnim only stops while it is true.
     */
    private boolean isShowing = false;

    public AlaBigGiftCarLayout(Context context) {
        super(context);
        init(context);
    }

    public AlaBigGiftCarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaBigGiftCarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this view makes the layout's children children of this view, so the
        // holder can find them through rootView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.popup_car_layout, this);
        viewHolder = new ViewHolder(rootView);

        // is landscapeMode or not, use different data
        boolean isLandscapeMode =
                (UtilHelper.getRealScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE);
        frameHelper = new AlaBigGiftFrameHelper(isLandscapeMode ? MAX_FRAME_LANDSCAPE_COUNT : MAX_FRAME_COUNT);
        // frameCallBack is a field initializer, which Java runs after the super constructor and
        // before the constructor body, so it is already non-null when init passes it here.
        frameHelper.setFrameCallBack(frameCallBack);
        initData(context, isLandscapeMode);

    }

    /**
     * Can be called again to switch orientation data: it resets the helper's frame count and
     * rebuilds the star and path tables that later frames read. The helper must already exist,
     * which init guarantees by creating it first.
     */
    public void initData(Context context, boolean isLandscapeMode) {
        frameHelper.setMaxFrameCount(isLandscapeMode ? MAX_FRAME_LANDSCAPE_COUNT : MAX_FRAME_COUNT);
        initShineLine(isLandscapeMode);
        initCarTransPathData(context, isLandscapeMode);

        viewHolder.viewGiftUserInfo.locate();
    }

    public void updateUserInfoBottomOffset(int bottomOffset) {
        if (viewHolder != null && viewHolder.viewGiftUserInfo != null) {
            viewHolder.viewGiftUserInfo.updateUserInfoBottomOffset(bottomOffset);
        }
    }


    /**
     * Only the user info view receives the gift data; the car and stars use fixed resources.
     */
    public void setData(AlaShowGiftData data) {
        viewHolder.viewGiftUserInfo.setData(data);
    }

    @Override
    public void startAnim() {
        // isShowing becomes true only when the helper reports frameStart, not when start is
        // requested here.
        if (!isShowing) {
            frameHelper.start();
        }
    }

    @Override
    public void stopAnim() {
        // Before frameStart has run, or after frameEnd, this does nothing.
        if (isShowing) {
            frameHelper.stop();
        }
    }

    @Override
    public void setBigGiftCallBack(IBigGiftCallBack callBack) {
        mIBigGiftCarCallBack = callBack;
    }

    @Override
    public void onDestroy() {
        isShowing = false;
        frameHelper.onDestroy();
        viewHolder.viewAlaBigCar.onDestroy();
        viewHolder.viewAlaBigCar.setVisibility(GONE);
        viewHolder.viewGiftUserInfo.onDestroy();
        viewHolder.view1.onDestroy();
        viewHolder.view2.onDestroy();

    }

    /**
     * Receives the helper's lifecycle. In frameUpdate the order is user info, car visibility, car
     * translation, stars, and then the external listener with the same index.
     */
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
        public void frameUpdate(int frameIndex) {

            showAndHideUserInfo(frameIndex);
            // Set on every frame because frameEnd and onDestroy leave the car GONE.
            viewHolder.viewAlaBigCar.setVisibility(VISIBLE);
            updateCarTransPos(frameIndex);
            updateShineLight(frameIndex);
            if (mIBigGiftCarCallBack != null) {
                mIBigGiftCarCallBack.onUpdate(frameIndex);
            }
        }

        @Override
        public void frameEnd() {
            isShowing = false;
            viewHolder.viewAlaBigCar.stop();
            viewHolder.viewGiftUserInfo.end();
            viewHolder.viewAlaBigCar.setVisibility(GONE);
            if (mIBigGiftCarCallBack != null) {
                mIBigGiftCarCallBack.onEnd();
            }
        }
    };



    // 显示或隐藏UserInfo
    private void showAndHideUserInfo(int frameIndex) {
        // Frame 6 starts the info view's show animation. The hide starts at framePosition[7] (85
        // landscape, 74 portrait), when the car begins its last segment.
        if (frameIndex == 6) {
            viewHolder.viewGiftUserInfo.showUserInfoAnim();
        } else if (frameIndex == framePosition[CAR_STEP_COUNT - 2]) {
            viewHolder.viewGiftUserInfo.hideUserInfoAnim();
        }
    }

    /**
     * Bursts fire at frames 12, 22, 31, 47, 57 and 66 and use entries 0–5 of the margin tables.
     * Both stars reuse the same two views and are restarted at each burst, and both pass true, so
     * both scale to 1.5.
     */
    private void updateShineLight(int frameIndex) {
        if (frameIndex == 12) {
            addShineLineView(viewHolder.view1, true, smallLeft[0], smallTop[0], 0, 0);
            addShineLineView(viewHolder.view2, true, bigLeft[0], bigTop[0], 0, 0);
        } else if (frameIndex == 22) {
            addShineLineView(viewHolder.view1, true, smallLeft[1], smallTop[1], 0, 0);
            addShineLineView(viewHolder.view2, true, bigLeft[1], bigTop[1], 0, 0);
        } else if (frameIndex == 31) {
            addShineLineView(viewHolder.view1, true, smallLeft[2], smallTop[2], 0, 0);
            addShineLineView(viewHolder.view2, true, bigLeft[2], bigTop[2], 0, 0);
        } else if (frameIndex == 47) {
            addShineLineView(viewHolder.view1, true, smallLeft[3], smallTop[3], 0, 0);
            addShineLineView(viewHolder.view2, true, bigLeft[3], bigTop[3], 0, 0);
        } else if (frameIndex == 57) {
            addShineLineView(viewHolder.view1, true, smallLeft[4], smallTop[4], 0, 0);
            addShineLineView(viewHolder.view2, true, bigLeft[4], bigTop[4], 0, 0);
        } else if (frameIndex == 66) {
            addShineLineView(viewHolder.view1, true, smallLeft[5], smallTop[5], 0, 0);
            addShineLineView(viewHolder.view2, true, bigLeft[5], bigTop[5], 0, 0);
        }
    }

    /**
     * Left and top pixel margins for the first and second star at each of the six bursts, filled
     * by initShineLine for the current orientation.
     */
    private int[] smallLeft;
    private int[] smallTop;
    private int[] bigLeft;
    private int[] bigTop;


    // 初始化星星所在的边距
    private void initShineLine(boolean isLandscapeMode) {
        // Entries 3–5 read the same resources as entries 0–2, so the stars cycle through three
        // positions twice, except that portrait smallTop[4] reads a different resource than
        // smallTop[1].
        smallLeft = new int[6];
        smallTop = new int[6];
        bigLeft = new int[6];
        bigTop = new int[6];
        Resources r = this.getResources();
        if (isLandscapeMode) {
            // getDimension returns pixels as a float; the int cast drops the fraction.
            smallLeft[0] = (int) r.getDimension(2131296438);
            smallTop[0] = (int) r.getDimension(2131296396);
            smallLeft[1] = (int) r.getDimension(2131296526);
            smallTop[1] = (int) r.getDimension(2131296419);
            smallLeft[2] = (int) r.getDimension(2131296430);
            smallTop[2] = (int) r.getDimension(2131296386);
            smallLeft[3] = (int) r.getDimension(2131296438);
            smallTop[3] = (int) r.getDimension(2131296396);
            smallLeft[4] = (int) r.getDimension(2131296526);
            smallTop[4] = (int) r.getDimension(2131296419);
            smallLeft[5] = (int) r.getDimension(2131296430);
            smallTop[5] = (int) r.getDimension(2131296386);

            bigLeft[0] = (int) r.getDimension(2131296484);
            bigTop[0] = (int) r.getDimension(2131296399);
            bigLeft[1] = (int) r.getDimension(2131296453);
            bigTop[1] = (int) r.getDimension(2131296364);
            bigLeft[2] = (int) r.getDimension(2131296473);
            bigTop[2] = (int) r.getDimension(2131296390);
            bigLeft[3] = (int) r.getDimension(2131296484);
            bigTop[3] = (int) r.getDimension(2131296399);
            bigLeft[4] = (int) r.getDimension(2131296453);
            bigTop[4] = (int) r.getDimension(2131296364);
            bigLeft[5] = (int) r.getDimension(2131296473);
            bigTop[5] = (int) r.getDimension(2131296390);
        } else {
            smallLeft[0] = (int) r.getDimension(2131296329);
            smallTop[0] = (int) r.getDimension(2131296527);
            smallLeft[1] = (int) r.getDimension(2131296364);
            smallTop[1] = (int) r.getDimension(2131296465);
            smallLeft[2] = (int) r.getDimension(2131296312);
            smallTop[2] = (int) r.getDimension(2131296526);
            smallLeft[3] = (int) r.getDimension(2131296329);
            smallTop[3] = (int) r.getDimension(2131296527);
            smallLeft[4] = (int) r.getDimension(2131296364);
            smallTop[4] = (int) r.getDimension(2131296463);
            smallLeft[5] = (int) r.getDimension(2131296312);
            smallTop[5] = (int) r.getDimension(2131296526);

            bigLeft[0] = (int) r.getDimension(2131296434);
            bigTop[0] = (int) r.getDimension(2131296528);
            bigLeft[1] = (int) r.getDimension(2131296407);
            bigTop[1] = (int) r.getDimension(2131296484);
            bigLeft[2] = (int) r.getDimension(2131296410);
            bigTop[2] = (int) r.getDimension(2131296472);
            bigLeft[3] = (int) r.getDimension(2131296434);
            bigTop[3] = (int) r.getDimension(2131296528);
            bigLeft[4] = (int) r.getDimension(2131296407);
            bigTop[4] = (int) r.getDimension(2131296484);
            bigLeft[5] = (int) r.getDimension(2131296410);
            bigTop[5] = (int) r.getDimension(2131296472);
        }
    }

    /**
     * Anchors the star to the parent's top-left with the given left and top margins, attaches it
     * only on first use, and then restarts its burst. The stars therefore join the hierarchy only
     * at the first burst frame, 12.
     */
    private void addShineLineView(AlaBigGiftShineLightView view, boolean isScaleViewBig, int leftMargin, int topMargin,
                                  int rightMargin, int bottomMargin) {
        view.setShineLightSize(isScaleViewBig);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        view.setLayoutParams(layoutParams);
        // Adding a view that already has a parent throws IllegalStateException, so later bursts
        // only update the layout params.
        if (indexOfChild(view) < 0) {
            addView(view);
        }
        view.start();
    }

    /**
     * Waypoint coordinates in pixels. TranslateAnimation treats them as offsets from the car
     * view's laid-out position.
     */
    private float[] carX;
    private float[] carY;

    /**
     * framePosition[i] is the frame at which waypoint i is reached. durationPosition[i] is the
     * frame count between waypoint i and i+1.
     */
    private int[] framePosition;
    private int[] durationPosition;

    // 车子按帧数运动的位移数据
    private void initCarTransPathData(Context context, boolean isLandscapeMode) {
        Resources r = this.getResources();
        if (isLandscapeMode) {
            carX = new float[CAR_STEP_COUNT];
            carY = new float[CAR_STEP_COUNT];
            framePosition = new int[CAR_STEP_COUNT];
            durationPosition = new int[CAR_STEP_COUNT - 1];

            framePosition[0] = 1;
            framePosition[1] = 9;
            framePosition[2] = 24;
            framePosition[3] = 37;
            framePosition[4] = 51;

            framePosition[5] = 65;
            framePosition[6] = 75;
            framePosition[7] = 85;

            framePosition[8] = 92;

            durationPosition[0] = framePosition[1] - framePosition[0];
            durationPosition[1] = framePosition[2] - framePosition[1];
            durationPosition[2] = framePosition[3] - framePosition[2];
            durationPosition[3] = framePosition[4] - framePosition[3];
            durationPosition[4] = framePosition[5] - framePosition[4];
            durationPosition[5] = framePosition[6] - framePosition[5];
            durationPosition[6] = framePosition[7] - framePosition[6];
            durationPosition[7] = framePosition[8] - framePosition[7];


            carX[0] = -r.getDimension(2131296432); //车的Start，初始位置
            carY[0] = r.getDimension(2131296322); //车的Start，初始位置


            carX[1] = r.getDimension(2131296416);
            carY[1] = r.getDimension(2131296380);

            carX[2] = r.getDimension(2131296520);
            carY[2] = r.getDimension(2131296382);


            carX[3] = r.getDimension(2131296416);
            carY[3] = r.getDimension(2131296380);

            carX[4] = r.getDimension(2131296520);
            carY[4] = r.getDimension(2131296382);


            carX[5] = r.getDimension(2131296416);
            carY[5] = r.getDimension(2131296380);

            carX[6] = r.getDimension(2131296520);
            carY[6] = r.getDimension(2131296379);


            carX[7] = r.getDimension(2131296416);
            carY[7] = r.getDimension(2131296380);

            // The landscape end x is the display width in pixels, so the last segment translates
            // the car by a full screen width.
            carX[8] = context.getResources().getDisplayMetrics().widthPixels;   // 取屏幕宽度
            carY[8] = r.getDimension(2131296423); //车子end位置
        } else {
            carX = new float[CAR_STEP_COUNT];
            carY = new float[CAR_STEP_COUNT];
            framePosition = new int[CAR_STEP_COUNT];
            durationPosition = new int[CAR_STEP_COUNT - 1];

            framePosition[0] = 1;
            framePosition[1] = 11;
            framePosition[2] = 24;
            framePosition[3] = 37;
            framePosition[4] = 46;

            framePosition[5] = 54;
            framePosition[6] = 64;
            framePosition[7] = 74;

            framePosition[8] = 81;

            durationPosition[0] = framePosition[1] - framePosition[0];
            durationPosition[1] = framePosition[2] - framePosition[1];
            durationPosition[2] = framePosition[3] - framePosition[2];
            durationPosition[3] = framePosition[4] - framePosition[3];
            durationPosition[4] = framePosition[5] - framePosition[4];
            durationPosition[5] = framePosition[6] - framePosition[5];
            durationPosition[6] = framePosition[7] - framePosition[6];
            durationPosition[7] = framePosition[8] - framePosition[7];


            carX[0] = -r.getDimension(2131296431); //车的Start，初始位置
            carY[0] = r.getDimension(2131296447); //车的Start，初始位置
            carX[1] = r.getDimension(2131296298);
            carY[1] = r.getDimension(2131296524);
            carX[2] = r.getDimension(2131296295);
            carY[2] = r.getDimension(2131296525);
            carX[3] = r.getDimension(2131296298);
            carY[3] = r.getDimension(2131296524);
            carX[4] = r.getDimension(2131296295);
            carY[4] = r.getDimension(2131296523);
            carX[5] = r.getDimension(2131296298);
            carY[5] = r.getDimension(2131296524);
            carX[6] = r.getDimension(2131296295);
            carY[6] = r.getDimension(2131296523);
            carX[7] = r.getDimension(2131296298);
            carY[7] = r.getDimension(2131296524);
            // Unlike landscape, the portrait end x comes from a dimension resource.
            carX[8] = r.getDimension(2131296478); //车子end位置
            carY[8] = r.getDimension(2131296484); //车子end位置
        }
    }

    // 按逐帧来移动
    private void updateCarTransPos(int frameIndex) {
        // Runs on every frame but acts only when the frame equals one of the first eight waypoint
        // frames. It then starts that segment, replacing the previous animation on the view. For
        // example, portrait frame 46 matches framePosition[4], so the car moves from carX[4] to
        // carX[5] over (54−46)×50 = 400 ms. The last waypoint frame starts nothing.
        for (int i = 0; i < framePosition.length - 1; i++) {
            if (frameIndex == framePosition[i]) {
                viewHolder.viewAlaBigCar.startAnimation(
                        createTranslateAnim(carX[i], carX[i + 1], carY[i], carY[i + 1],
                                durationPosition[i] * FRAME_STEP_MILLISECONDS));
                break;
            }
        }
    }


    /**
     * setFillAfter(true) holds the car at the segment's end offset until the next segment starts,
     * so the segments join without the car snapping back to its layout position.
     */
    private TranslateAnimation createTranslateAnim(float fromX, float toX, float fromY, float toY, long duration) {
        TranslateAnimation dismissAnim = new TranslateAnimation(fromX, toX, fromY, toY);
        dismissAnim.setDuration(duration);
        dismissAnim.setFillAfter(true);
        return dismissAnim;
    }


    /**
     * The two star views are created in code rather than inflated, and they enter the layout only
     * through addShineLineView.
     */
    private static class ViewHolder {
        public AlaBigGiftUserInfoView viewGiftUserInfo;
        public AlaBigGiftCarView viewAlaBigCar;
        // 两个星星
        public AlaBigGiftShineLightView view1;
        public AlaBigGiftShineLightView view2;

        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            viewGiftUserInfo = (AlaBigGiftUserInfoView) rootView.findViewById(R.id.giftUserInfo);
            viewAlaBigCar = (AlaBigGiftCarView) rootView.findViewById(R.id.viewAlaBigCar);
            view1 = new AlaBigGiftShineLightView(rootView.getContext());
            view2 = new AlaBigGiftShineLightView(rootView.getContext());
        }
    }

}
