// Stands in for the face-effect SDK's core (a renderer with native code, not rebuilt): it keeps the application
// context; with no native filters to start, initialising reports failure (-1).
package com.lemon.faceu.openglfilter.common;

import android.content.Context;

public class FilterCore {
    private static Context context;

    public static int initialize(Context appContext, Object config) {
        context = appContext;
        return -1;
    }

    public static Context getContext() {
        return context;
    }
}
