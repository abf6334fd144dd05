package com.baidu.tieba.ala.floatwindow;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened from the float window's back button: the float window goes, and finishing at once shows the live room of
 * this app's task again.
 */
public class AlaLiveFloatWindowActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlaLiveFloatWindow.hide();
        finish();
    }
}
