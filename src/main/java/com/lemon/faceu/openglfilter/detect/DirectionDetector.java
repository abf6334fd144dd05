/*
 * Converts device orientation angles from an OrientationEventListener into direction codes 0 to 3
 * and passes each raw angle to an optional listener. The started flag makes repeated start or stop
 * calls no-ops, and start resets the direction to 1. In fixed mode getDirection returns 1 whatever
 * the sensor reports.
 */
package com.lemon.faceu.openglfilter.detect;

import android.content.Context;
import android.view.OrientationEventListener;

import com.lemon.faceu.openglfilter.common.FilterCore;

public class DirectionDetector {
    static final String TAG = "DirectionDetector";

    public interface DirectionListener{
        void onAngleChanged(int angle);
    }
    DirectionListener listener;

    boolean fixed = false;
    boolean started = false;
    int direction = 1;
    OrientationSensor orientationSensor = new OrientationSensor(FilterCore.getContext());

    public DirectionDetector(boolean fixed) {
        this.fixed = fixed;
    }

    public void start(){
        if(!started){
            started = true;
            direction = 1;
            orientationSensor.enable();
        }
    }

    public void stop(){
        if(started) {
            started = false;
            orientationSensor.disable();
        }
    }

    public void setDirectionListener(DirectionListener listener){
        this.listener = listener;
    }

    public int getDirection() {
        if(this.fixed)
            this.direction = 1;
        return direction;
    }

    class OrientationSensor extends OrientationEventListener {
        public OrientationSensor(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int angle) {
            // Boundary angles go to the first matching branch, so 45 gives 1 and 135 gives 2.
            // Angles 226 to 314 give 0, and so does -1, which OrientationEventListener reports
            // when the orientation is unknown.
            if((angle >= 0 && angle <= 45) || (315 <= angle && angle < 360)) {
                direction = 1;
            }else if(45 <= angle && angle <= 135){
                direction = 2;
            }else if(135 <= angle && angle <= 225){
                direction = 3;
            }else{
                direction = 0;
            }

            // The listener receives the raw angle, not the direction code.
            if(listener != null)
                listener.onAngleChanged(angle);
        }
    }

}
