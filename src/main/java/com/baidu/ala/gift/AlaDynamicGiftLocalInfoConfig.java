package com.baidu.ala.gift;

import com.baidu.tbadk.core.TbadkCoreApplication;

/**
 * Where dynamic gifts are kept on the device.
 */
public class AlaDynamicGiftLocalInfoConfig {
    public static final String DIR_PATH = TbadkCoreApplication.getInst().getFilesDir() + "/ala_dynamic_gift/";
}
