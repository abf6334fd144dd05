// Stands in for the host app's switch widget (com.baidu.adp): on or off, toggled by a tap or by turnOn/turnOff; each
// change of state reaches the listener.
package com.baidu.adp.widget.BdSwitchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BdSwitchView extends View implements View.OnTouchListener {
    public enum SwitchState { ON, OFF }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(View view, SwitchState state);
    }

    private SwitchState state = SwitchState.OFF;
    private OnSwitchStateChangeListener listener;
    private Bitmap onBitmap;
    private Bitmap offBitmap;

    public BdSwitchView(Context context) {
        this(context, null);
    }

    public BdSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setState(state == SwitchState.ON ? SwitchState.OFF : SwitchState.ON));
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    /** The track, and the pictures of the on and off states. */
    public void setBackgroundRes(Bitmap track, Bitmap on, Bitmap off) {
        onBitmap = on;
        offBitmap = off;
        showState();
    }

    public boolean isOn() {
        return state == SwitchState.ON;
    }

    public void turnOn() {
        setState(SwitchState.ON);
    }

    public void turnOff() {
        setState(SwitchState.OFF);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    private void setState(SwitchState newState) {
        if (newState != state) {
            state = newState;
            showState();
            if (listener != null) {
                listener.onSwitchStateChange(this, state);
            }
        }
    }

    private void showState() {
        Bitmap bitmap = state == SwitchState.ON ? onBitmap : offBitmap;
        setBackground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }
}
