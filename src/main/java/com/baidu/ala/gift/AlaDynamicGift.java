package com.baidu.ala.gift;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

import java.io.Serializable;

/**
 * A dynamic gift: the zip of its frames.
 */
public class AlaDynamicGift extends OrmObject implements Serializable {
    public GiftZip giftZip;

    public static class GiftZip extends OrmObject implements Serializable {
        public String zipName;
        public String zipDownloadUrl;
        public String zipMD5;
    }
}
