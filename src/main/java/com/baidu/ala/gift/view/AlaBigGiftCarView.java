/*
 * Draws the car shell with two wheel images whose frame-by-frame drawables run only between start
 * and stop. init gives both wheels the same animation-list resource and sets the shell image.
 * start reads the drawables back from the ImageViews and starts them, stop halts whichever were
 * started, and onDestroy stops them and drops the references.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.tieba.r;

/**
 * 大礼物车子
 */
public class AlaBigGiftCarView extends RelativeLayout {
    private AnimationDrawable backCarWheelDrawable;
    private AnimationDrawable foreCarWheelDrawable;
    private ViewHolder viewHolder;

    public AlaBigGiftCarView(Context context) {
        super(context);
        init(context);
    }

    public AlaBigGiftCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaBigGiftCarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(r.j.popup_car_view, this);
        viewHolder = new ViewHolder(view);
        // Both wheels use the same frame list and are started together, so they turn in step.
        viewHolder.foreCarWheel.setImageResource(r.g.car_bg_drawable_list);
        viewHolder.backCarWheel.setImageResource(r.g.car_bg_drawable_list);
        viewHolder.carBg.setImageResource(r.g.car_shell);
    }

    public void start() {
        // The cast requires the wheel resource to be an AnimationDrawable. Because the drawables
        // are read again on each start, a start after onDestroy works again.
        backCarWheelDrawable = (AnimationDrawable) viewHolder.backCarWheel.getDrawable();
        foreCarWheelDrawable = (AnimationDrawable) viewHolder.foreCarWheel.getDrawable();
        backCarWheelDrawable.start();
        foreCarWheelDrawable.start();
    }

    public void stop() {
        // 未启动或已销毁时车轮动画为空
        if (foreCarWheelDrawable != null) {
            foreCarWheelDrawable.stop();
        }
        if (backCarWheelDrawable != null) {
            backCarWheelDrawable.stop();
        }
    }

    public void onDestroy() {
        stop();
        // Cleared so that a later stop does nothing until start reads the drawables again.
        backCarWheelDrawable = null;
        foreCarWheelDrawable = null;
    }

    public static class ViewHolder {
        public ImageView backCarWheel;
        public ImageView foreCarWheel;
        public ImageView carBg;

        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            backCarWheel = (ImageView) rootView.findViewById(r.h.backCarWheel);
            foreCarWheel = (ImageView) rootView.findViewById(r.h.foreCarWheel);
            carBg = (ImageView) rootView.findViewById(r.h.carBg);
        }
    }
}
