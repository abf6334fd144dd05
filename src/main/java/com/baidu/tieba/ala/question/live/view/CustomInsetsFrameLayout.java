/*
 * A FrameLayout that records the system-window insets it receives and, on KitKat and later, zeroes
 * the left, top and right sides before the default handling, so that handling sees only the bottom
 * inset.
 */
package com.baidu.tieba.ala.question.live.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 用于处理向上兼容差异化的状态栏
 */
public class CustomInsetsFrameLayout extends FrameLayout {
    /**
     * Slots 0 to 2 hold left, top and right; slot 3 is never written and stays 0, and before
     * KitKat nothing is recorded.
     */
    private int[] insets = new int[4];

    public CustomInsetsFrameLayout(Context context) {
        super(context);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取Insets参数
     */
    public final int[] getInsets() {
        return insets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;

            // Cleared after copying so the base handling ignores these sides, while the bottom
            // value passes through unchanged.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }

        return super.fitSystemWindows(insets);
    }

}
