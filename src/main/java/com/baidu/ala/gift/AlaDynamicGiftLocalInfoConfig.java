package com.baidu.ala.gift;

import android.os.Environment;

public class AlaDynamicGiftLocalInfoConfig {
    /**
     * Where dynamic gift zips unzip, one folder per zip name.
     */
    public static final String DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tieba/.dynamic/";
}
