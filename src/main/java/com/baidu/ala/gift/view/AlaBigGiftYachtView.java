/*
 * Draws the yacht bitmap through a matrix and paint whose scale, x position and alpha change
 * across five frame ranges. The layout passes a frame number to updateCurFrame, which invalidates,
 * and onDraw then applies that frame's step. startReady loads the bitmap and resets the state,
 * updateYachtY moves the resting height, and frameOver, onDestroy and detaching recycle the
 * bitmap. Position, scale and alpha build up from one draw to the next, so a run must start with
 * frames below 10, which reset them.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.tbadk.core.util.BitmapHelper;
import com.baidu.tieba.R;

/**
 * 游艇动画矩阵控制类，动画图片已合成
 */
public class AlaBigGiftYachtView extends View {

    //频率
    private static final int FRAME_STEP_MILLISECONDS = 50;
    
    //第一阶段
    private static final float SCALE_DEF_VALUE = (float) 0.8;
    /**
     * Scale goes from 0.8 up to 1.0 in frames 10 to 20 and then toward 1.2 in 63 to 72: 11 steps
     * of 0.018181818 bring 0.8 to about 1.0, and 10 steps of 0.02 bring 1.0 to 1.2.
     */
    private static final float SCALE_MAX_VALUE = (float) 1.2;
    private static final float SCALE_STANDARD_VALUE = (float) 1.0;
    private static final float SCALE_STEP_FIRST = (float) 0.018181818;
    private static final float SCALE_STEP_FOUR = (float) 0.02;
    private static final int ALPHA_DEF_VALUE = 0; // alpha开始出现
    private static final int ALPHA_MAX_VALUE = 255;//alpha消失
    /**
     * 11 steps of 23 take alpha from 0 to 253, and frame 21 then sets it to 255.
     */
    private static final int ALPHA_STEP_FIRST = 23;
    //第一阶段时间550ms
    private static final int FIRST_STEP_MILLISECONDS = 550;

    //第二阶段
    //第二阶段时间250ms
    private static final int SECOND_STEP_MILLISECONDS = 250;

    //第三阶段
    //第三阶段时间300ms
    private static final int THIRD_STEP_MILLISECONDS = 300;

    //第四阶段
    private static final int ALPHA_STEP_FOUR = 25;
    //第四阶段时间500ms
    private static final int FOUR_STEP_MILLISECONDS = 500;

    /**
     * Last frame number accepted by updateCurFrame; onDraw reads it.
     */
    private int curFrame;

    /**
     * Per-frame x increments that initData works out from each phase's duration divided by the 50
     * ms frame step.
     */
    private float xFirstSpeed;
    private float xSecondSpeed;
    private float xThirdSpeed;
    private float xFourSpeed;

    private float mCurrentX;
    private float mCurrentY;

    /**
     * Resting pose used for frames 0 to 9; updateYachtY overwrites the y value.
     */
    private float xDefaultPos;
    private float yDefaultPos;

    /**
     * Bitmap height in pixels, read in startReady and used by updateYachtY.
     */
    private float mBitmapHeight;

    //缩放因子
    private float mCurrentScale;
    private int mCurrentAlpha;

    public Paint mPaint;

    public Matrix mMatrix;

    public Bitmap mYachtBitmap;

    public AlaBigGiftYachtView(Context context) {
        super(context);
        init(context);
    }

    public AlaBigGiftYachtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaBigGiftYachtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        mPaint = new Paint();

        initData(false);
        resetDefaultData();
    }

    public void initData(boolean isLandscape) {
        float desX = -getResources().getDimension(R.dimen.ds432);
        float desOneX = -getResources().getDimension(R.dimen.ds64);
        float desTwoX = getResources().getDimension(R.dimen.ds24);
        float desThreeX = getResources().getDimension(R.dimen.ds112);
        float desFourX = getResources().getDimension(R.dimen.ds480);

        // Each speed divides a distance by an int frame count: 550/50 = 11, 250/50 = 5, 300/50 = 6
        // and 500/50 = 10. These match the 11, 5, 6 and 10 frames of phases 10-20, 21-25, 57-62
        // and 63-72, so each phase ends at its target x.
        xDefaultPos = desX;
        yDefaultPos = getResources().getDimension(R.dimen.ds522);

        //第十帧~第二十帧，横向移动-432ds~-64ds
        xFirstSpeed = (desOneX - desX) / (FIRST_STEP_MILLISECONDS / FRAME_STEP_MILLISECONDS);

        //第二十一帧~第二十五帧，横向移动-64ds~24ds
        xSecondSpeed = (desTwoX - desOneX) / (SECOND_STEP_MILLISECONDS / FRAME_STEP_MILLISECONDS);

        //第五十七帧~第六十二帧，横向移动24ds~112ds
        xThirdSpeed = (desThreeX - desTwoX) / (THIRD_STEP_MILLISECONDS / FRAME_STEP_MILLISECONDS);

        //第六十三帧~第七十二帧，横移动112ds~480ds
        xFourSpeed = (desFourX - desThreeX) / (FOUR_STEP_MILLISECONDS / FRAME_STEP_MILLISECONDS);
    }

    private void resetDefaultData() {
        mCurrentScale = SCALE_DEF_VALUE;
        mCurrentAlpha = ALPHA_DEF_VALUE;

        mCurrentX = xDefaultPos;
        mCurrentY = yDefaultPos;
    }

    public void startReady(Context context) {
        // Must run before any frame is drawn, because onDraw draws mYachtBitmap; it also resets
        // scale, alpha and position for a new run.
        mYachtBitmap = BitmapHelper.getResBitmap(context, R.drawable.yacht_new);

        mBitmapHeight = mYachtBitmap.getHeight();
        resetDefaultData();
    }

    public void updateYachtY(float bottomY) {
        // Places the bitmap's top so that four fifths of its height sit above bottomY; for
        // example, a height of 500 and a bottomY of 1000 give a y of 600.
        final float bottomHeight = mBitmapHeight * 4.0F / 5.0F;
        yDefaultPos = bottomY - bottomHeight;
    }

    public void frameOver() {
        if (mYachtBitmap != null && !mYachtBitmap.isRecycled()) {
            mYachtBitmap.recycle();
            mYachtBitmap = null;
        }
    }

    public void updateCurFrame(int frame) {
        // Frame numbers outside 0 to 75 are ignored, and the last accepted frame stays drawn.
        if (frame >= 0 && frame <= 75) {
            curFrame = frame;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeYachtBitmap(canvas, curFrame);
    }

    private void computeYachtBitmap(Canvas canvas, int frame) {
        if (mMatrix == null || mPaint == null) {
            return;
        }

        // Each branch rebuilds the matrix with setScale before postTranslate, so the translation
        // itself is not scaled; frames 0 to 9 return to the start pose at alpha 0.
        if (frame < 10) { // frame = 0 ~ 9
            mCurrentScale = SCALE_DEF_VALUE;
            mCurrentAlpha = ALPHA_DEF_VALUE; // 透明度
            mCurrentX = xDefaultPos;
            mCurrentY = yDefaultPos;

            mMatrix.setScale(mCurrentScale, mCurrentScale);
            mMatrix.postTranslate(mCurrentX, mCurrentY);
            mPaint.setAlpha(mCurrentAlpha);
        } else if (frame < 21) { // frame 10 - 20, 第一阶段
            mCurrentScale += SCALE_STEP_FIRST;
            if (mCurrentScale > SCALE_STANDARD_VALUE) {
                mCurrentScale = SCALE_STANDARD_VALUE;
            }
            mMatrix.setScale(mCurrentScale, mCurrentScale);

            // Added once per draw: 11 draws in this range carry x from xDefaultPos to the first
            // target, and an extra redraw of the same frame pushes it further.
            mCurrentX += xFirstSpeed;
            mMatrix.postTranslate(mCurrentX, mCurrentY);

            mCurrentAlpha += ALPHA_STEP_FIRST;
            if (mCurrentAlpha > ALPHA_MAX_VALUE) {
                mCurrentAlpha = ALPHA_MAX_VALUE;
            }
            mPaint.setAlpha(mCurrentAlpha);

        } else if (frame < 26) { // frame 21 - 25, 第二阶段
            mCurrentScale = SCALE_STANDARD_VALUE;
            mMatrix.setScale(mCurrentScale, mCurrentScale);

            mCurrentX += xSecondSpeed;
            mMatrix.postTranslate(mCurrentX, mCurrentY);

            mCurrentAlpha = ALPHA_MAX_VALUE;
            mPaint.setAlpha(mCurrentAlpha);
        } else if (frame < 57) { // frame 26 - 56, 第三阶段
            // x stays where phase two left it; only scale and alpha are pinned.
            mCurrentScale = SCALE_STANDARD_VALUE;
            mMatrix.setScale(mCurrentScale, mCurrentScale);

            mMatrix.setScale(mCurrentScale, mCurrentScale);
            mMatrix.postTranslate(mCurrentX, mCurrentY);
            mPaint.setAlpha(mCurrentAlpha);

            mCurrentAlpha = ALPHA_MAX_VALUE;
            mPaint.setAlpha(mCurrentAlpha);
        } else if (frame < 63) { // frame 57 - 62, 第四阶段
            mCurrentScale = SCALE_STANDARD_VALUE;
            mMatrix.setScale(mCurrentScale, mCurrentScale);

            mCurrentX += xThirdSpeed;
            mMatrix.postTranslate(mCurrentX, mCurrentY);

            mCurrentAlpha = ALPHA_MAX_VALUE;
            mPaint.setAlpha(mCurrentAlpha);
        } else if (frame < 73) { // frame 63 - 72, 第五阶段
            // Scale reaches 1.2 after 10 draws, while alpha falls by 25 per draw, from 255 to 5 at
            // frame 72.
            mCurrentScale += SCALE_STEP_FOUR;
            if (mCurrentScale > SCALE_MAX_VALUE) {
                mCurrentScale = SCALE_MAX_VALUE;
            }

            mMatrix.setScale(mCurrentScale, mCurrentScale);

            mCurrentX += xFourSpeed;
            mMatrix.postTranslate(mCurrentX, mCurrentY);

            mCurrentAlpha -= ALPHA_STEP_FOUR;
            if (mCurrentAlpha < 0) {
                mCurrentAlpha = 0;
            }
            mPaint.setAlpha(mCurrentAlpha);
        }

        // Frames 73 to 75 match no branch, so the matrix and paint from the last drawn frame are
        // used again.
        canvas.drawBitmap(mYachtBitmap, mMatrix, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching resets scale and alpha and frees the bitmap, so startReady must reload it
        // before the view draws again.
        mCurrentScale = SCALE_DEF_VALUE;
        mCurrentAlpha = ALPHA_DEF_VALUE; // 透明度
        if (mYachtBitmap != null && !mYachtBitmap.isRecycled()) {
            mYachtBitmap.recycle();
            mYachtBitmap = null;
        }
    }

    public void onDestroy() {
        // Unlike detaching, this also restores the default position.
        resetDefaultData();
        if (mYachtBitmap != null && !mYachtBitmap.isRecycled()) {
            mYachtBitmap.recycle();
            mYachtBitmap = null;
        }
    }

}
