/*
 * Computes a panel height as twice the ds148 dimension, adjusted for the status bar. Without
 * immersive sticky style both methods subtract the bar height; with it, getBaseHeight keeps the
 * raw value and getBaseHeightWithStatusBar adds the bar.
 */
package com.baidu.tieba.ala.liveroom.challenge;

import android.content.Context;

import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.R;

public class ChallengeLayoutHelper {
    public static int getBaseHeight(Context context) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.ds148) * 2;
        if (!UtilHelper.canUseStyleImmersiveSticky()) {
            return dimensionPixelSize - UtilHelper.getStatusBarHeight();
        }
        return dimensionPixelSize;
    }

    public static int getBaseHeightWithStatusBar(Context context) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.ds148) * 2;
        if (!UtilHelper.canUseStyleImmersiveSticky()) {
            return dimensionPixelSize - UtilHelper.getStatusBarHeight();
        }
        return dimensionPixelSize + UtilHelper.getStatusBarHeight();
    }
}
