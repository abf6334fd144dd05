package com.baidu.ala.resource;

import com.baidu.tbadk.core.TbadkCoreApplication;

import java.io.File;
import java.util.Locale;

/** Where the live features keep downloaded resources. */
public class AlaResourceHelper {
    public static final String CHALLENGE_ZIP_RES_DIR = "ala_challenge_res";

    /**
     * The frame files from..to of one animation in a resource folder under the app's files (such as
     * CHALLENGE_ZIP_RES_DIR): prefix + the number padded with zeros to digits places + ".png". For
     * example prefix "challenge_boom_", 1 to 41 and 3 digits give challenge_boom_001.png to
     * challenge_boom_041.png. A frame that is not on disk decodes to nothing and its turn is skipped.
     */
    public static String[] getImagePathArray(String dirName, String prefix, int from, int to, int digits) {
        if (to < from) {
            return null;
        }
        File dir = new File(TbadkCoreApplication.getInst().getFilesDir(), dirName);
        String[] paths = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            paths[i - from] = new File(dir, prefix + String.format(Locale.US, "%0" + digits + "d", i) + ".png").getAbsolutePath();
        }
        return paths;
    }
}
