package com.baidu.ala.utils;

import com.baidu.tbadk.core.view.HeadImageView;

/**
 * Portrait loading of the live pages.
 */
public class AlaUtilHelper {
    public static void startLoadPortrait(HeadImageView view, String portrait, boolean isRound) {
        startLoadPortrait(view, portrait, isRound, false);
    }

    /** A partner app's portrait is a full address; the app's own is loaded the same way here. */
    public static void startLoadPortrait(HeadImageView view, String portrait, boolean isRound, boolean isPartnerApp) {
        view.setIsRound(isRound);
        view.startLoad(portrait, 12, false);
    }
}
