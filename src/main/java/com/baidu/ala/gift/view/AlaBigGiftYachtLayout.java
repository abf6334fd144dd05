/*
 * Plays a 75-frame yacht gift animation. It inflates a layout of water, firework, yacht and
 * user-info views, and a frame helper drives the timeline through the callback below. setData must
 * run first, since it loads the yacht bitmap and restores full water opacity. startAnim then
 * starts the helper, whose frameStart, frameUpdate and frameEnd calls start the looping drawables,
 * forward each frame number to the yacht view and fire one-off effects at fixed frames. isShowing,
 * set by frameStart and cleared by frameEnd, gates startAnim and stopAnim, and each phase is also
 * relayed to the listener given through setBigGiftCallBack.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.tieba.R;

public class AlaBigGiftYachtLayout extends RelativeLayout implements IBigGiftViewLayout {

    /**
     * Total frame count handed to the frame helper; the yacht view accepts frame numbers 0 to 75,
     * and the last scripted event here is the water fade ending at frame 72.
     */
    public static final int MAX_FRAME_COUNT = 75;

    ViewHolder viewHolder;
    private AlaBigGiftFrameHelper frameHelper;

    /**
     * Cached from the image views in frameStart so that frameEnd and onDestroy stop the same
     * drawables that were started; null until frameStart runs.
     */
    AnimationDrawable waterUpBgDrawable;
    AnimationDrawable waterUpForeDrawable;

    /**
     * Fetched and started only at frames 27 and 32, so they stay null until those frames are
     * reached, which is why onDestroy checks them.
     */
    AnimationDrawable fireWorkDrawable1;
    AnimationDrawable fireWorkDrawable2;

    IBigGiftCallBack mIBigGiftYachtCallBack;

    /**
     * True between frameStart and frameEnd; keeps startAnim from restarting a running helper and
     * stopAnim from stopping an idle one.
     */
    boolean isShowing = false;

    public AlaBigGiftYachtLayout(Context context) {
        super(context);
        init();
    }

    public AlaBigGiftYachtLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaBigGiftYachtLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as parent attaches the layout's children to this view, so root
        // is this view and the ViewHolder lookups search those children.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.popup_yacht_layout, this);
        viewHolder = new ViewHolder(root);
        // These list drawables are what frameStart and frames 27 and 32 cast to AnimationDrawable;
        // the bottom water image is never cast or started, only faded.
        viewHolder.imgWaterUpBg.setImageResource(R.drawable.water_up_bg_drawable_list);
        viewHolder.imgWaterUpFore.setImageResource(R.drawable.water_up_fore_drawable_list);
        viewHolder.imgWaterBottomBg.setImageResource(R.drawable.water_bottom_bg);

        viewHolder.imgFirework1.setImageResource(R.drawable.firework_bg_drawable_list);
        viewHolder.imgFirework2.setImageResource(R.drawable.firework_bg_drawable_list);

        // The callback is the only path by which frames reach the child views, so it is attached
        // here before any startAnim.
        frameHelper = new AlaBigGiftFrameHelper(MAX_FRAME_COUNT);
        frameHelper.setFrameCallBack(callBack);
    }

    /**
     * Call before startAnim: it loads the yacht bitmap and resets its pose, and it puts all three
     * water layers back to full opacity after a previous run's fade may have left them as low as
     * 10.
     */
    public void setData(AlaShowGiftData danmuPushInfoData) {
        viewHolder.yachtView.startReady(getContext());

        viewHolder.imgWaterUpBg.setAlpha(255);
        viewHolder.imgWaterUpFore.setAlpha(255);
        viewHolder.imgWaterBottomBg.setAlpha(255);

        viewHolder.giftUserInfoView.setData(danmuPushInfoData);
    }

    /**
     * One run's timeline: frameStart starts the water loops, frameUpdate dispatches per-frame
     * work, and frameEnd stops every drawable, hides the fireworks, releases the yacht bitmap and
     * ends the user-info view.
     */
    AlaBigGiftFrameHelper.IFrameCallBack callBack = new AlaBigGiftFrameHelper.IFrameCallBack() {

        @Override
        public void frameStart() {
            isShowing = true;

            waterUpBgDrawable = (AnimationDrawable) viewHolder.imgWaterUpBg.getDrawable();
            waterUpForeDrawable = (AnimationDrawable) viewHolder.imgWaterUpFore.getDrawable();

            waterUpBgDrawable.start();
            waterUpForeDrawable.start();

            if (mIBigGiftYachtCallBack != null) {
                mIBigGiftYachtCallBack.onStart();
            }
        }

        @Override
        public void frameUpdate(int frame) {

            if (frame == 1) {
                // Done once, at frame 1, so the yacht view anchors its resting Y to the bottom
                // water image's laid-out position before frames 1 to 9 copy it into the draw
                // position.
                final float bottomY = viewHolder.imgWaterBottomBg.getY();
                viewHolder.yachtView.updateYachtY(bottomY);
            }

            // The yacht view advances its pose on each draw that follows this invalidation, so
            // every frame number must be passed on.
            viewHolder.yachtView.updateCurFrame(frame);

            // Called every frame but only changes alpha for frames 63 to 72.
            updateYachtFrame(frame);

            if (frame == 6) {
                // 6帧时，背景出来了，出现文字
                viewHolder.giftUserInfoView.showUserInfoAnim();
            } else if (frame == 25) {
                // 出现第一次闪光
                final int topU = (int) getResources().getDimension(R.dimen.ds430);
                final int leftU = (int) getResources().getDimension(R.dimen.ds584);
                // Each flash adds a new shine view at the given top and left margins; frames 25,
                // 32 and 40 each add one big and one small flash.
                addShineLineView(true, topU, leftU, 0, 0);

                final int top = (int) getResources().getDimension(R.dimen.ds194);
                final int left = (int) getResources().getDimension(R.dimen.ds650);
                addShineLineView(false, top, left, 0, 0);
            } else if (frame == 27) {
                // The drawable is fetched only now, and the view is made visible before start so
                // that the first firework frame is shown.
                fireWorkDrawable1 = (AnimationDrawable) viewHolder.imgFirework1.getDrawable();
                viewHolder.imgFirework1.setVisibility(View.VISIBLE);
                fireWorkDrawable1.start();
            } else if (frame == 32) {
                // 出现第二次烟花，第二次闪光
                fireWorkDrawable2 = (AnimationDrawable) viewHolder.imgFirework2.getDrawable();
                viewHolder.imgFirework2.setVisibility(View.VISIBLE);
                fireWorkDrawable2.start();

                final int top = (int) getResources().getDimension(R.dimen.ds500);
                final int left = (int) getResources().getDimension(R.dimen.ds562);
                addShineLineView(true, top, left, 0, 0);

                final int top1 = (int) getResources().getDimension(R.dimen.ds420);
                final int left1 = (int) getResources().getDimension(R.dimen.ds700);
                addShineLineView(false, top1, left1, 0, 0);
            } else if (frame == 40) { // 出现第三次闪光
                final int top = (int) getResources().getDimension(R.dimen.ds260);
                final int left = (int) getResources().getDimension(R.dimen.ds540);
                addShineLineView(true, top, left, 0, 0);

                final int top1 = (int) getResources().getDimension(R.dimen.ds430);
                final int left1 = (int) getResources().getDimension(R.dimen.ds522);
                addShineLineView(false, top1, left1, 0, 0);
            } else if (frame == 54) {
                viewHolder.giftUserInfoView.hideUserInfoAnim();
            }

            if (mIBigGiftYachtCallBack != null) {
                mIBigGiftYachtCallBack.onUpdate(frame);
            }
        }

        @Override
        public void frameEnd() {
            isShowing = false;

            waterUpBgDrawable.stop();
            waterUpForeDrawable.stop();
            fireWorkDrawable1.stop();
            fireWorkDrawable2.stop();

            viewHolder.imgFirework1.setVisibility(View.GONE);
            viewHolder.imgFirework2.setVisibility(View.GONE);
            // frameOver recycles the yacht bitmap, so setData has to run again before the next
            // startAnim.
            viewHolder.yachtView.frameOver();
            viewHolder.giftUserInfoView.end();

            if (mIBigGiftYachtCallBack != null) {
                mIBigGiftYachtCallBack.onEnd();
            }
        }
    };

    /**
     * Fades the water during frames 63 to 72. step = nowFrame * 255 / 10 in integer math; the
     * upper layers drop 1.1 times faster, and both are floored at 10. Example: frame 68 gives step
     * 127, bottom 128 and upper (int)(255 - 139.7) = 115; frame 72 gives step 229, bottom 26 and
     * upper 3, clamped to 10.
     */
    final void updateYachtFrame(int frame) {
        int upAlpha;
        int bottomAlpha;

        final int startFrame = 63;
        final int endFrame = 73;
        final int maxAlpha = 255;
        final int minAlpha = 10;
        if (frame >= startFrame && frame < endFrame) {
            final int nowFrame = frame - startFrame;
            final int step = nowFrame * maxAlpha / (endFrame - startFrame);
            int newAlpha = maxAlpha - step;

            upAlpha = (int) ((double) maxAlpha - ((double) step * 1.1));
            bottomAlpha = newAlpha;

            if (upAlpha < minAlpha) {
                upAlpha = minAlpha;
            }
            if (bottomAlpha < minAlpha) {
                bottomAlpha = minAlpha;
            }

            viewHolder.imgWaterUpBg.setAlpha(upAlpha);
            viewHolder.imgWaterUpFore.setAlpha(upAlpha);
            viewHolder.imgWaterBottomBg.setAlpha(bottomAlpha);
        }
    }

    /**
     * Only topUp and leftUp position the view: they become the left and top margins, with the view
     * pinned to the parent's top-left corner. The view is added above the existing children and
     * started at once.
     */
    final void addShineLineView(boolean isBigLight, int topUp, int leftUp, int bottomDown, int rightDown) {
        AlaBigGiftShineLightView view = new AlaBigGiftShineLightView(getContext());
        view.setShineLightSize(isBigLight);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(leftUp, topUp, 0, 0);

        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_TOP);

        view.setLayoutParams(layoutParams);

        this.addView(view);
        view.start();
    }

    @Override
    public void startAnim() {
        if (!isShowing) {
            frameHelper.start();
        }
    }

    @Override
    public void stopAnim() {
        if (isShowing) {
            frameHelper.stop();
        }
    }

    @Override
    public void setBigGiftCallBack(IBigGiftCallBack listener) {
        mIBigGiftYachtCallBack = listener;
    }

    @Override
    public void onDestroy() {
        // Stops whichever drawables were fetched; the null checks cover a destroy that comes
        // before frameStart or before frames 27 and 32.
        frameHelper.onDestroy();
        if (waterUpBgDrawable != null) {
            waterUpBgDrawable.stop();
        }
        if (waterUpForeDrawable != null) {
            waterUpForeDrawable.stop();
        }

        if (fireWorkDrawable1 != null) {
            fireWorkDrawable1.stop();
        }

        if (fireWorkDrawable2 != null) {
            fireWorkDrawable2.stop();
        }

        viewHolder.yachtView.onDestroy();
        viewHolder.giftUserInfoView.onDestroy();

    }

    /**
     * Looks up the views of popup_yacht_layout once, in init; each cast assumes that id holds that
     * view type.
     */
    static class ViewHolder {
        public View rootView;

        public ImageView imgWaterUpBg;
        public ImageView imgWaterUpFore;
        public ImageView imgWaterBottomBg;

        public ImageView imgFirework1;
        public ImageView imgFirework2;

        public AlaBigGiftUserInfoView giftUserInfoView;

        public AlaBigGiftYachtView yachtView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.giftUserInfoView = (AlaBigGiftUserInfoView) rootView.findViewById(R.id.giftUserInfo);

            this.imgFirework1 = (ImageView) rootView.findViewById(R.id.imgFirework1);
            this.imgFirework2 = (ImageView) rootView.findViewById(R.id.imgFirework2);

            this.imgWaterUpBg = (ImageView) rootView.findViewById(R.id.imgWaterUpBg);
            this.yachtView = (AlaBigGiftYachtView) rootView.findViewById(R.id.yachtView);
            this.imgWaterUpFore = (ImageView) rootView.findViewById(R.id.imgWaterUpFore);
            this.imgWaterBottomBg = (ImageView) rootView.findViewById(R.id.imgWaterBottomBg);
        }
    }
}
