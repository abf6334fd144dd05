// Stands in for the multi-column list of the PinterestLikeAdapterView library (com.huewu.pla) under its shortened
// name: its item layout params `c`.
package com.huewu.pla.lib.a;

import android.view.ViewGroup;

public class a {
    public static class c extends ViewGroup.LayoutParams {
        public c(int width, int height) {
            super(width, height);
        }
    }
}
