package com.baidu.ala.utils;

import com.baidu.tbadk.core.view.HeadImageView;

/**
 * Helpers of the live views.
 */
public class AlaUtilHelper {
    /**
     * Loads a user's portrait into the view; isRound asks for the round form, isThirdApp marks a portrait given as a
     * full address by a third-party app rather than the platform's portrait id.
     */
    public static void startLoadPortrait(HeadImageView view, String portrait, boolean isRound, boolean isThirdApp) {
        view.setIsRound(isRound);
        view.startLoad(portrait, isThirdApp ? 10 : 12, false);
    }
}
