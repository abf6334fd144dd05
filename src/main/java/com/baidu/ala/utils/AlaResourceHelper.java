package com.baidu.ala.utils;

import android.graphics.Color;

import com.baidu.tbadk.core.TbadkCoreApplication;

import java.io.File;
import java.util.Locale;

public class AlaResourceHelper {
    /**
     * Where the challenge resource zip is unpacked: its animation frames sit directly in it.
     */
    public static final String CHALLENGE_ZIP_RES_DIR = TbadkCoreApplication.getInst().getFilesDir().getAbsolutePath() + File.separator + "ala_challenge_res" + File.separator;

    /**
     * Falls back to defaultColor when colorStr can't be parsed, null included, since any exception
     * is caught.
     */
    public static int parseColor(String colorStr, String defaultColor) {
        int color;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            // An invalid defaultColor is not caught here and is thrown to the caller.
            color = Color.parseColor(defaultColor);
        }

        return color;
    }

    /**
     * The frame files from..to of one animation: dir + prefix + the number padded with zeros to
     * digits places + ".png". For example prefix "challenge_boom_", 1 to 41 and 3 digits give
     * challenge_boom_001.png to challenge_boom_041.png. A frame that is not on disk decodes to
     * nothing and its turn is skipped.
     */
    public static String[] getImagePathArray(String dir, String prefix, int from, int to, int digits) {
        if (to < from) {
            return null;
        }
        String[] paths = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            paths[i - from] = dir + prefix + String.format(Locale.US, "%0" + digits + "d", i) + ".png";
        }
        return paths;
    }
}
