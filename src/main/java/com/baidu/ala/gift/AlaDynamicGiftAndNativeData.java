package com.baidu.ala.gift;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A dynamic gift with where its frames are on this device: upZipDirPath, by default the folder of its zip name
 * under AlaDynamicGiftLocalInfoConfig.DIR_PATH.
 */
public class AlaDynamicGiftAndNativeData {
    public AlaDynamicGift mAlaDynamicGift;
    public String upZipDirPath;

    public String getDynamicGiftId() {
        return mAlaDynamicGift == null ? null : mAlaDynamicGift.giftId;
    }

    public String getDynamicGiftName() {
        return mAlaDynamicGift == null ? null : mAlaDynamicGift.giftName;
    }

    public boolean isLandScapeZip() {
        return mAlaDynamicGift != null && mAlaDynamicGift.configInfo.isLandscape;
    }

    /**
     * The unzipped frames in name order; empty while the zip is not unzipped.
     */
    public ArrayList<String> getDynamicGiftPicPathList() {
        ArrayList<String> paths = new ArrayList<>();
        String dir = upZipDirPath;
        if (dir == null && mAlaDynamicGift != null) {
            dir = AlaDynamicGiftLocalInfoConfig.DIR_PATH + mAlaDynamicGift.giftZip.zipName;
        }
        File[] files = dir == null ? null : new File(dir).listFiles(file -> file.isFile() && !file.getName().endsWith(".zip"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
