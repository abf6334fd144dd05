package com.baidu.ala.utils;

import com.baidu.tbadk.widget.TbImageView;

/** Image helpers of the live features. */
public class AlaUtilHelper {
    public static void startLoadPortrait(TbImageView imageView, String portrait, boolean isSmall) {
        startLoadPortrait(imageView, portrait, isSmall, false);
    }

    /** Loads a portrait: a user of a third-party app gives a full address, others a portrait key. */
    public static void startLoadPortrait(TbImageView imageView, String portrait, boolean isSmall, boolean isThirdApp) {
        if (imageView != null) {
            imageView.startLoad(portrait, isThirdApp ? 10 : 12, isSmall);
        }
    }
}
