package com.baidu.ala.liveroom.layoutmode;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tbadk.core.LayoutMode;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

/**
 * The live room's layout mode. On a bezel-less screen (taller than 2:1) the views tagged
 * R.id.ala_bezel_loss keep clear of the rounded corners in landscape: they get a side margin.
 */
public class AlaLayoutMode extends LayoutMode {
    public static final boolean IS_BEZEL_LESS_SCREEN = isBezelLessScreen();

    private static boolean isBezelLessScreen() {
        if (TbadkCoreApplication.getInst() == null) {
            return false;
        }
        int width = TbadkCoreApplication.getInst().getResources().getDisplayMetrics().widthPixels;
        int height = TbadkCoreApplication.getInst().getResources().getDisplayMetrics().heightPixels;
        int shortSide = Math.min(width, height);
        return shortSide > 0 && Math.max(width, height) * 1.0f / shortSide > 2.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** The side margin of a tagged view: the bezel margin in landscape on a bezel-less screen, 0 otherwise. */
    public static int getMarginByOrientation(int orientation) {
        return getMarginByOrientation(0, orientation);
    }

    public static int getMarginByOrientation(int margin, int orientation) {
        if (IS_BEZEL_LESS_SCREEN && orientation == 2) {
            return margin + TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(R.dimen.ds60);
        }
        return margin;
    }

    /** Gives each tagged view under root the side margins of the orientation. */
    public void adjustWhenOrientationChanged(View root, int orientation) {
        if (root == null) {
            return;
        }
        if (Boolean.TRUE.equals(root.getTag(R.id.ala_bezel_loss)) && root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            params.leftMargin = getMarginByOrientation(orientation);
            params.rightMargin = getMarginByOrientation(orientation);
            root.setLayoutParams(params);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                adjustWhenOrientationChanged(group.getChildAt(i), orientation);
            }
        }
    }
}
