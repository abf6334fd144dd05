/*
 * Computes pixel sizes for the challenge player. The width is half the first screen dimension and
 * the height is that width times 4/3. The top margin is twice ds142, plus the status bar height
 * when immersive sticky style can be used.
 */
package com.baidu.ala.challenge;

import android.content.Context;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

public class AlaLiveChallengeViewHelper {
    public static int getChallengePlayerTopMarginWithStateBar(Context context) {
        int challengePlayerTopMargin = getChallengePlayerTopMargin(context);
        return UtilHelper.canUseStyleImmersiveSticky() ? challengePlayerTopMargin + UtilHelper.getStatusBarHeight() : challengePlayerTopMargin;
    }

    public static int getChallengePlayerTopMargin(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.ds142) * 2;
    }

    public static int getChallengePlayerHeight(Context context) {
        // The division happens first. For a first dimension of 1080 this gives 540 * 4 = 2160, and
        // 2160 / 3 = 720.
        return ((DeviceUtils.getScreenDimensions(context)[0] / 2) * 4) / 3;
    }

    public static int getChallengePlayerWidth(Context context) {
        return DeviceUtils.getScreenDimensions(context)[0] / 2;
    }
}
