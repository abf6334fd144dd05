package com.baidu.ala.gift;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The zip of a dynamic or paster gift: its name (also the folder it unzips into), address and MD5.
 * As JSON: {"zip_name":..., "zip_url":..., "zip_md5":...}.
 */
public class AlaDynamicGiftZip implements Serializable {
    public String zipName;
    public String zipDownloadUrl;
    public String zipMD5;

    public void parseJson(JSONObject json) {
        if (json != null) {
            zipName = json.optString("zip_name");
            zipDownloadUrl = json.optString("zip_url");
            zipMD5 = json.optString("zip_md5");
        }
    }
}
