/*
 * Plays a yacht big-gift animation built from layered image views, driven frame by frame by an
 * AlaBigGiftFrameHelper. Construction inflates the layout and builds two one-shot firework
 * animations. Through initData it also builds the looping water layers and the still pool image
 * for the current orientation. startAnim hands control to the frame helper, whose callback runs
 * frameStart, one frameUpdate per frame and frameEnd; each update passes the frame number to the
 * yacht view and to helpers that fire fireworks, shine lights, the user-info panel and a closing
 * fade at fixed frame numbers, several of which differ between portrait and landscape. A caller
 * passes gift data through setData, may install an IBigGiftCallBack that is told after each step,
 * and calls onDestroy to recycle the decoded bitmaps.
 */
package com.baidu.ala.gift.biggift;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.ala.gift.data.AlaShowGiftData;
import com.baidu.ala.gift.view.AlaBigGiftYachtView;
import com.baidu.ala.gift.view.IBigGiftCallBack;
import com.baidu.ala.gift.view.IBigGiftViewLayout;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

/**
 * 礼物库动画播放类
 */

public class AlaBigGiftYachtLayout extends RelativeLayout implements IBigGiftViewLayout {

    /**
     * True from frameStart until frameEnd or onDestroy; startAnim and stopAnim check it so a
     * running playback is not restarted and an idle one is not stopped.
     */
    private boolean isShowing = false;
    /**
     * Optional listener that may stay null, so every call through it is null-checked; it is told
     * after the layout's own work for each start, frame and end.
     */
    private IBigGiftCallBack mIBigGiftYachtCallBack;

    /**
     * Set from the real screen orientation in init and replaced by each initData call; it picks
     * the frame total, the water images and every orientation-dependent frame number and margin.
     */
    private boolean isLandscape = false;

    /**
     * Caches the inflated child views so lookups happen once per construction. The two shine-light
     * views are created in code rather than found in the layout, and join this layout only when
     * addShineLineView first adds them.
     */
    private static class ViewHolder {
        public View rootView;
        public AlaBigGiftUserInfoView giftUserInfoView;
        public ImageView imgFirework1;
        public ImageView imgFirework2;
        public ImageView imgWaterUpBg;
        public AlaBigGiftYachtView yachtView;
        public ImageView imgWaterUpFore;
        public ImageView imgWaterBottomBg;
        public AlaBigGiftShineLightView view1;
        public AlaBigGiftShineLightView view2;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.giftUserInfoView = (AlaBigGiftUserInfoView) rootView.findViewById(R.id.giftUserInfo);
            this.imgFirework1 = (ImageView) rootView.findViewById(R.id.imgFirework1);
            this.imgFirework2 = (ImageView) rootView.findViewById(R.id.imgFirework2);
            this.imgWaterUpBg = (ImageView) rootView.findViewById(R.id.imgWaterUpBg);
            this.yachtView = (AlaBigGiftYachtView) rootView.findViewById(R.id.yachtView);
            this.imgWaterUpFore = (ImageView) rootView.findViewById(R.id.imgWaterUpFore);
            this.imgWaterBottomBg = (ImageView) rootView.findViewById(R.id.imgWaterBottomBg);
            this.view1 = new AlaBigGiftShineLightView(rootView.getContext());
            this.view2 = new AlaBigGiftShineLightView(rootView.getContext());
        }
    }

    /**
     * Frame totals handed to the frame helper; the last frame-numbered event, the water fade, ends
     * before frame 85 in portrait and 95 in landscape, inside these totals.
     */
    public final static int MAX_FRAME_COUNT = 85; // 总共的帧数
    public final static int MAX_FRAME_LANDSCAPE_COUNT = 100; // 横屏游轮的总帧数

    private ViewHolder viewHolder;

    public AlaBigGiftYachtLayout(Context context) {
        super(context);
        init();
    }

    public AlaBigGiftYachtLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaBigGiftYachtLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // 帧动画播放, 监听每一帧
    private AlaBigGiftFrameHelper frameHelper;

    /**
     * The frame helper must exist before initData runs, since initData calls setMaxFrameCount on
     * it. The callBack field is declared further down, but instance field initializers run before
     * the constructor body, so it is already set when passed to the helper here.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.popup_yacht_layout, this);

        viewHolder = new ViewHolder(view);

        // 烟花
        AnimationDrawable fireWorkDrawable1 = new AnimationDrawable();
        // These locals shadow the fields of the same names, so the fields stay null after init;
        // showFireWork later reads the drawables back from the image views.
        AnimationDrawable fireWorkDrawable2 = new AnimationDrawable();
        // Every fire_work_N drawable must exist and be a bitmap. getIdentifier returns 0 for a
        // missing name, and the decode would then give no bitmap. The loop loads 9 frames at
        // 50 ms each, so one burst lasts about 450 ms.
        for (int i = 1; i <= 9; i++) {
            int resId = getResources().getIdentifier("fire_work_" + i, "drawable", getContext().getPackageName());
            BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), resId));
            drawable.setCallback(null);
            // The same BitmapDrawable goes into both animations, so the two fireworks share every
            // frame's bitmap.
            fireWorkDrawable1.addFrame(drawable, 50);
            fireWorkDrawable2.addFrame(drawable, 50);
        }
        // A one-shot burst halts on its final frame, and the view stays visible until frameEnd
        // hides it.
        fireWorkDrawable1.setOneShot(true); // 播放一次
        fireWorkDrawable2.setOneShot(true); // 播放一次
        viewHolder.imgFirework1.setImageDrawable(fireWorkDrawable1);
        viewHolder.imgFirework2.setImageDrawable(fireWorkDrawable2);

        // This sets only the starting mode; later orientation changes reach this layout only
        // through initData.
        isLandscape = UtilHelper.getRealScreenOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE;

        frameHelper = new AlaBigGiftFrameHelper(isLandscape ? MAX_FRAME_LANDSCAPE_COUNT : MAX_FRAME_COUNT);

        frameHelper.setFrameCallBack(callBack);

        // Placeholders so the water fields are not null before initData; setAnimationDrawable
        // releases them, with zero frames, and builds the real ones.
        waterUpBgDrawable = new AnimationDrawable();
        waterUpForeDrawable = new AnimationDrawable();

        initData(isLandscape);
    }

    /**
     * Switches every orientation-dependent part together: frame total, yacht view, user-info
     * position and the water images. It can be called again after construction; the old water
     * frames are recycled before the new ones are decoded, while the firework frames are not
     * rebuilt here.
     */
    public void initData(boolean isLandscape) {
        this.isLandscape = isLandscape;
        frameHelper.setMaxFrameCount(isLandscape ? MAX_FRAME_LANDSCAPE_COUNT : MAX_FRAME_COUNT);
        viewHolder.yachtView.initData(isLandscape);
        viewHolder.giftUserInfoView.locate();
        setAnimationDrawable(isLandscape);
    }

    /**
     * Forwards a bottom offset to the user-info view, doing nothing if the holder or that view is
     * missing.
     */
    public void updateUserInfoBottomOffset(int offsetHeight) {
        if (viewHolder != null && viewHolder.giftUserInfoView != null) {
            viewHolder.giftUserInfoView.updateUserInfoBottomOffset(offsetHeight);
        }
    }

    /**
     * Only one of these two holds a bitmap at a time, because setAnimationDrawable recycles both
     * before decoding the one for the current orientation.
     */
    private Bitmap mWaterBottomBg;// 游轮底部水池, 竖屏
    private Bitmap mWaterBottomLandBg;// 游轮底部水池, 横屏
    /**
     * Builds each water loop from every other numbered image. The background takes i = 1, 3, ...,
     * 19, so 10 frames of 100 ms repeat each second; the foreground takes i = 1, 3, 5, 7, 9, so 5
     * frames repeat every 500 ms. Each layer's old frames are released just before its new ones
     * are decoded.
     */
    private void setAnimationDrawable(boolean isLandscape) {
        releaseWaterUpDrawable();// 释放上一次的Drawable
        waterUpBgDrawable = new AnimationDrawable();
        for (int i = 1;i <= 20;i += 2) {
            int resId = getResources().getIdentifier((isLandscape ? "water_up_land_bg_" : "water_up_bg_") + i, "drawable", getContext().getPackageName());
            BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), resId));
            drawable.setCallback(null);
            waterUpBgDrawable.addFrame(drawable, 100);
        }
        // Looping, unlike the fireworks; the loops run from frameStart until frameEnd stops them.
        waterUpBgDrawable.setOneShot(false);
        viewHolder.imgWaterUpBg.setImageDrawable(waterUpBgDrawable);

        // 游轮前景
        releaseWaterForeDrawable();// 释放上一次的Drawable
        waterUpForeDrawable = new AnimationDrawable();
        for (int i = 1; i <= 10; i += 2) {
            int resId = getResources().getIdentifier((isLandscape ? "water_up_land_fore_" : "water_up_fore_") + i, "drawable", getContext().getPackageName());
            BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), resId));
            drawable.setCallback(null);
            waterUpForeDrawable.addFrame(drawable, 100);
        }
        waterUpForeDrawable.setOneShot(false);
        viewHolder.imgWaterUpFore.setImageDrawable(waterUpForeDrawable);

        // 水池底部
        releaseWaterBottomDrawable();
        // The pool is a single still bitmap, kept in a field so releaseWaterBottomDrawable can
        // recycle it.
        if (isLandscape) {
            mWaterBottomLandBg = BitmapFactory.decodeResource(getResources(), R.drawable.water_bottom_land_bg);
            viewHolder.imgWaterBottomBg.setImageBitmap(mWaterBottomLandBg);
        } else {
            mWaterBottomBg = BitmapFactory.decodeResource(getResources(), R.drawable.water_bottom_bg);
            viewHolder.imgWaterBottomBg.setImageBitmap(mWaterBottomBg);
        }
    }

    // 设置礼物展示数据
    public void setData(AlaShowGiftData data) {
        viewHolder.yachtView.startReady(getContext());

        // Restores full opacity, because updateYachtFrame leaves the water layers faded as low as
        // 10 after a previous playback.
        viewHolder.imgWaterUpBg.setAlpha(255);
        viewHolder.imgWaterUpFore.setAlpha(255);
        viewHolder.imgWaterBottomBg.setAlpha(255);

        viewHolder.giftUserInfoView.setData(data);
    }

    /**
     * Each firework fires twice per playback at fixed frames in both orientations: the first at 27
     * and 53, the second at 32 and 58. On a trigger the view is moved by left and top margins read
     * from dimension resources chosen by orientation, some negated, then shown; stop before start
     * makes the one-shot burst replay from its first frame.
     */
    private void showFireWork(int frameNum) {
        if (frameNum == 27 || frameNum == 53) {
            // The field is null until this first use because init filled only locals, so the
            // drawable is read back from the image view.
            if (fireWorkDrawable1 == null) {
                fireWorkDrawable1 = (AnimationDrawable) viewHolder.imgFirework1.getDrawable();
            }
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewHolder.imgFirework1.getLayoutParams();
            int top = isLandscape ? (int) getResources().getDimension(2131296409) : (int) getResources().getDimension(2131296338);
            int left = isLandscape ? (int) getResources().getDimension(2131296303) : -(int) getResources().getDimension(2131296494);
            layoutParams.setMargins(left, top, 0, 0);
            viewHolder.imgFirework1.setLayoutParams(layoutParams);
            viewHolder.imgFirework1.setVisibility(VISIBLE);
            fireWorkDrawable1.stop();
            fireWorkDrawable1.start();
        } else if (frameNum == 32 || frameNum == 58) {
            if (fireWorkDrawable2 == null) {
                fireWorkDrawable2 = (AnimationDrawable) viewHolder.imgFirework2.getDrawable();
            }
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewHolder.imgFirework2.getLayoutParams();
            int top = isLandscape ? -(int) getResources().getDimension(2131296420) : (int) getResources().getDimension(2131296477);
            int left = isLandscape ? (int) getResources().getDimension(2131296469) : (int) getResources().getDimension(2131296360);
            layoutParams.setMargins(left, top, 0, 0);
            viewHolder.imgFirework2.setLayoutParams(layoutParams);
            viewHolder.imgFirework2.setVisibility(VISIBLE);
            fireWorkDrawable2.stop();
            fireWorkDrawable2.start();
        }
    }

    // 帧数回调
    AlaBigGiftFrameHelper.IFrameCallBack callBack = new AlaBigGiftFrameHelper.IFrameCallBack() {

        @Override
        public void frameStart() {
            // Marks playback as running and starts both water loops before the listener hears of
            // it.
            isShowing = true;

            waterUpBgDrawable.start();

            waterUpForeDrawable.start();

            if (mIBigGiftYachtCallBack != null) {
                mIBigGiftYachtCallBack.onStart();
            }
        }

        @Override
        public void frameUpdate(int frameNum) {
            // Only on frame 1, the pool image's current Y is passed to the yacht view.
            if (frameNum == 1) {
                float toY = viewHolder.imgWaterBottomBg.getY();
                viewHolder.yachtView.updateYachtY(toY);
            }

            // Order within a frame: yacht view, fade, fireworks, user info, shine lights, then the
            // listener, which sees each frame after the layout has applied it.
            viewHolder.yachtView.updateCurFrame(frameNum);

            updateYachtFrame(frameNum);

            showFireWork(frameNum);

            showAndHideUserInfo(frameNum);

            showShineLight(frameNum);
            if (mIBigGiftYachtCallBack != null) {
                mIBigGiftYachtCallBack.onUpdate(frameNum);
            }
        }

        @Override
        public void frameEnd() {
            // Undoes what the frames started: stops the loops and bursts, hides both fireworks,
            // ends the yacht and user-info views and tears down both shine views before notifying
            // the listener. The firework fields are null-checked because they are filled only once
            // a trigger frame has played.
            isShowing = false;

            waterUpBgDrawable.stop();

            waterUpForeDrawable.stop();

            if (fireWorkDrawable1 != null) {
                fireWorkDrawable1.stop();
            }

            if (fireWorkDrawable2 != null) {
                fireWorkDrawable2.stop();
            }

            viewHolder.imgFirework1.setVisibility(GONE);
            viewHolder.imgFirework2.setVisibility(GONE);

            viewHolder.yachtView.frameOver();

            viewHolder.giftUserInfoView.end();

            viewHolder.view1.onDestroy();

            viewHolder.view2.onDestroy();

            if (mIBigGiftYachtCallBack != null) {
                mIBigGiftYachtCallBack.onEnd();
            }
        }
    };

    /**
     * Frame at which the user-info panel animates in: 6 in portrait, 21 in landscape.
     */
    private int getUserInfoShowFrame() {
        // 显示头像
        return isLandscape ? 21 : 6;
    }

    /**
     * Frame at which the panel animates out, the same frame where the water fade begins (75 or
     * 85).
     */
    private int getUserInfoHideFrame() {
        return isLandscape ? 85 : 75;
    }

    /**
     * Equality checks make each action fire once per playback, provided the helper delivers every
     * frame number.
     */
    private void showAndHideUserInfo(int frameNum) {
        if (frameNum == getUserInfoShowFrame()) {
            viewHolder.giftUserInfoView.showUserInfoAnim();
        } else if (frameNum == getUserInfoHideFrame()) {
            viewHolder.giftUserInfoView.hideUserInfoAnim();
        }
    }

    /**
     * Places a large shine (view1) and a small one (view2) three times per playback: at frames 27,
     * 32 and 49 in landscape, and at 25, 32 and 40 in portrait. Each placement reads fresh left
     * and top margins from dimension resources and moves the same two views instead of adding new
     * ones.
     */
    private void showShineLight(int frameNum) {
        if (isLandscape) {
            if (frameNum == 27) {
                int left1 = (int) getResources().getDimension(2131296524);
                int top1 = (int) getResources().getDimension(2131296398);
                addShineLineView(viewHolder.view1, true, left1, top1, 0, 0);

                int left2 = (int) getResources().getDimension(2131296421);
                int top2 = (int) getResources().getDimension(2131296416);
                addShineLineView(viewHolder.view2, false, left2, top2, 0, 0);
            } else if (frameNum == 32) {
                int left1 = (int) getResources().getDimension(2131296481);
                int top1 = (int) getResources().getDimension(2131296399);
                addShineLineView(viewHolder.view1, true, left1, top1, 0, 0);

                int left2 = (int) getResources().getDimension(2131296473);
                int top2 = (int) getResources().getDimension(2131296430);
                addShineLineView(viewHolder.view2, false, left2, top2, 0, 0);
            } else if (frameNum == 49) {
                int left1 = (int) getResources().getDimension(2131296451);
                int top1 = (int) getResources().getDimension(2131296518);
                addShineLineView(viewHolder.view1, true, left1, top1, 0, 0);

                int left2 = (int) getResources().getDimension(2131296527);
                int top2 = (int) getResources().getDimension(2131296386);
                addShineLineView(viewHolder.view2, false, left2, top2, 0, 0);
            }
        } else {
            if (frameNum == 25) {
                int left1 = (int) getResources().getDimension(2131296418);
                int top1 = (int) getResources().getDimension(2131296453);
                addShineLineView(viewHolder.view1, true, left1, top1, 0, 0);

                int left2 = (int) getResources().getDimension(2131296331);
                int top2 = (int) getResources().getDimension(2131296462);
                addShineLineView(viewHolder.view2, false, left2, top2, 0, 0);
            } else if (frameNum == 32) {
                int left1 = (int) getResources().getDimension(2131296437);
                int top1 = (int) getResources().getDimension(2131296448);
                addShineLineView(viewHolder.view1, true, left1, top1, 0, 0);

                int left2 = (int) getResources().getDimension(2131296416);
                int top2 = (int) getResources().getDimension(2131296526);
                addShineLineView(viewHolder.view2, false, left2, top2, 0, 0);
            } else if (frameNum == 40) {
                int left1 = (int) getResources().getDimension(2131296362);
                int top1 = (int) getResources().getDimension(2131296445);
                addShineLineView(viewHolder.view1, true, left1, top1, 0, 0);

                int left2 = (int) getResources().getDimension(2131296418);
                int top2 = (int) getResources().getDimension(2131296443);
                addShineLineView(viewHolder.view2, false, left2, top2, 0, 0);
            }
        }
    }

    /**
     * Fade window: frames 75 to 84 in portrait and 85 to 94 in landscape, since the end frame is
     * excluded.
     */
    private int getWaterInfoHideStartFrame() {
        // 游轮消失开始帧和结束帧
        return isLandscape ? 85 : 75;
    }

    private int getWaterInfoHideEndFrame() {
        return isLandscape ? 95 : 85;
    }

    /**
     * Over the 10-frame window alpha climbs about 25.5 per frame with integer division. Portrait
     * frame 80: alpha = 5 * 255 / 10 = 127, outAlpha = (int)(255 - 139.7) = 115, rAlpha = 128.
     * Frame 84: alpha = 229, outAlpha = (int)3.1 = 3, raised to the floor of 10, rAlpha = 26. The
     * upper layers fade 10 percent faster than the pool, and the last values stay until setData
     * resets them.
     */
    private void updateYachtFrame(int frameNum) {
        if (frameNum >= getWaterInfoHideStartFrame() && frameNum < getWaterInfoHideEndFrame()) {
            int alpha = (frameNum - getWaterInfoHideStartFrame()) * 255 / 10;
            int outAlpha = (int) (255 - alpha * 1.1);
            int rAlpha = 255 - alpha;
            if (outAlpha < 10) {
                outAlpha = 10;
            }
            if (rAlpha < 10) {
                rAlpha = 10;
            }

            viewHolder.imgWaterUpBg.setAlpha(outAlpha);
            viewHolder.imgWaterUpFore.setAlpha(outAlpha);
            viewHolder.imgWaterBottomBg.setAlpha(rAlpha);
        }
    }

    /**
     * Places a shine view by left and top margins from the parent's top-left corner. The
     * indexOfChild check keeps a view from being added twice, since the same two views are reused
     * at every trigger frame; start then replays it.
     */
    private void addShineLineView(AlaBigGiftShineLightView view, boolean isLarge, int left, int top, int right,
            int bottom) {
        view.setShineLightSize(isLarge);
        RelativeLayout.LayoutParams layout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setMargins(left, top, 0, 0);
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        view.setLayoutParams(layout);
        if (indexOfChild(view) < 0) {
            addView(view);
        }
        view.start();
    }

    @Override
    public void startAnim() {
        // Ignored while a playback is running, so a repeated call does not restart the helper.
        if (!isShowing) {
            frameHelper.start();
        }
    }

    @Override
    public void stopAnim() {
        // Stops the helper only while a playback is running.
        if (isShowing) {
            frameHelper.stop();
        }
    }

    @Override
    public void setBigGiftCallBack(IBigGiftCallBack callBack) {
        mIBigGiftYachtCallBack = callBack;
    }

    /**
     * Rebuilt on every initData call, unlike the firework fields, which stay null until
     * showFireWork reads them from the views.
     */
    private AnimationDrawable waterUpBgDrawable;

    private AnimationDrawable waterUpForeDrawable;

    private AnimationDrawable fireWorkDrawable1;

    private AnimationDrawable fireWorkDrawable2;

    /**
     * 释放内存
     */
    private void releaseWaterUpDrawable() {
        // Stops the loop, recycles every frame bitmap and clears each frame's callback, then
        // detaches the drawable from its view. With the placeholder from init there are no frames,
        // so only the view is cleared.
        if (waterUpBgDrawable != null) {
            waterUpBgDrawable.stop();
            // 释放Drawable
            for (int i = 0;i < waterUpBgDrawable.getNumberOfFrames(); i++) {
                Drawable frame = waterUpBgDrawable.getFrame(i);
                if (frame != null && frame instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    frame.setCallback(null);
                }
            }

            viewHolder.imgWaterUpBg.setImageDrawable(null);
        }
    }

    private void releaseWaterForeDrawable() {
        // Same release steps as the background loop, applied to the foreground frames.
        if (waterUpForeDrawable != null) {
            waterUpForeDrawable.stop();

            for (int i = 0;i < waterUpForeDrawable.getNumberOfFrames(); i++) {
                Drawable frame = waterUpForeDrawable.getFrame(i);
                if (frame != null && frame instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    frame.setCallback(null);
                }
            }
            viewHolder.imgWaterUpFore.setImageDrawable(null);
        }
    }

    private void releaseFireWorkDrawable() {
        // Both fireworks hold the same bitmaps, so when the first is released too, the second
        // finds its bitmaps already recycled and the isRecycled check skips them. A firework that
        // never fired has a null field, is skipped here and keeps its drawable on its view.
        if (fireWorkDrawable1 != null) {
            fireWorkDrawable1.stop();

            for (int i = 0;i < fireWorkDrawable1.getNumberOfFrames(); i++) {
                Drawable frame = fireWorkDrawable1.getFrame(i);
                if (frame != null && frame instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    frame.setCallback(null);
                }
            }
            viewHolder.imgFirework1.setImageDrawable(null);
        }

        if (fireWorkDrawable2 != null) {
            fireWorkDrawable2.stop();
            for (int i = 0;i < fireWorkDrawable2.getNumberOfFrames(); i++) {
                Drawable frame = fireWorkDrawable2.getFrame(i);
                if (frame != null && frame instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    frame.setCallback(null);
                }
            }
            viewHolder.imgFirework2.setImageDrawable(null);
        }
    }

    private void releaseWaterBottomDrawable() {
        // The view drops the bitmap before it is recycled. Both orientation fields are checked,
        // and each is nulled after recycling so a later call leaves it alone.
        viewHolder.imgWaterBottomBg.setImageDrawable(null);
        if (mWaterBottomBg != null && !mWaterBottomBg.isRecycled()) {
            mWaterBottomBg.recycle();
            mWaterBottomBg = null;
        }
        if (mWaterBottomLandBg != null && !mWaterBottomLandBg.isRecycled()) {
            mWaterBottomLandBg.recycle();
            mWaterBottomLandBg = null;
        }
    }

    @Override
    public void onDestroy() {
        // The frame helper is shut down first, then all decoded bitmaps are recycled and the child
        // views destroyed. Afterwards initData could rebuild the water layers, but the firework
        // frames are created only in init.
        isShowing = false;
        frameHelper.onDestroy();
        releaseWaterUpDrawable();
        releaseWaterForeDrawable();
        releaseWaterBottomDrawable();
        releaseFireWorkDrawable();

        if (fireWorkDrawable1 != null) {
            fireWorkDrawable1.stop();
        }

        if (fireWorkDrawable2 != null) {
            fireWorkDrawable2.stop();
        }

        viewHolder.yachtView.onDestroy();

        viewHolder.giftUserInfoView.onDestroy();

        viewHolder.view1.onDestroy();

        viewHolder.view2.onDestroy();
    }

}
