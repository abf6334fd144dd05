/*
 * Shows a car shell image with two wheel images that spin while the car layout runs its frames.
 * The wheels use the car_bg_drawable_list resource. start reads both wheel drawables as
 * AnimationDrawable and starts them; stop halts whichever have been fetched; onDestroy stops them
 * and drops the references, so the next start fetches them again.
 */
package com.baidu.ala.gift.biggift;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.tieba.pluginAla.R;

public class AlaBigGiftCarView extends RelativeLayout {

    private ViewHolder viewHolder;
    private AnimationDrawable backCarWheelDrawable;
    private AnimationDrawable foreCarWheelDrawable;


    public AlaBigGiftCarView(Context context) {
        super(context);
        init(context);
    }

    public AlaBigGiftCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaBigGiftCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_car_view, this);
        viewHolder = new ViewHolder(view);
        // 车轮
        viewHolder.foreCarWheel.setImageResource(R.drawable.car_bg_drawable_list);
        viewHolder.backCarWheel.setImageResource(R.drawable.car_bg_drawable_list);
        viewHolder.carBg.setImageResource(R.drawable.car_shell);
    }

    public void start() {
        // The cast assumes the wheel resource set in init is a frame-animation list; any other
        // drawable type throws ClassCastException here.
        backCarWheelDrawable = (AnimationDrawable) viewHolder.backCarWheel.getDrawable();
        foreCarWheelDrawable = (AnimationDrawable) viewHolder.foreCarWheel.getDrawable();
        backCarWheelDrawable.start();
        foreCarWheelDrawable.start();
    }

    public void stop() {
        // The null checks let stop run before the first start or after onDestroy without failing.
        if (foreCarWheelDrawable != null) {
            foreCarWheelDrawable.stop();
        }
        if (backCarWheelDrawable != null) {
            backCarWheelDrawable.stop();
        }
    }

    public void onDestroy() {
        stop();
        backCarWheelDrawable = null;
        foreCarWheelDrawable = null;
    }

    public static class ViewHolder {
        public ImageView foreCarWheel;
        public ImageView backCarWheel;
        public ImageView carBg;
        public View rootView;

        public ViewHolder(View view) {
            this.rootView = view;
            backCarWheel = (ImageView) view.findViewById(R.id.backCarWheel);
            foreCarWheel = (ImageView) view.findViewById(R.id.foreCarWheel);
            carBg = (ImageView) view.findViewById(R.id.carBg);
        }
    }
}
