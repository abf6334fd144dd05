package com.baidu.ala.gift;

/**
 * A dynamic gift with the folder its frames are unzipped to.
 */
public class AlaDynamicGiftAndNativeData {
    public AlaDynamicGift mAlaDynamicGift;
    public String upZipDirPath;
}
