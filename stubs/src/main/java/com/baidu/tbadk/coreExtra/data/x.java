// Stands in for the host app's verification-code data of a reply (obfuscated name kept as the plug-in calls it):
// the "info" object of a reply that asks for a code.
package com.baidu.tbadk.coreExtra.data;

import org.json.JSONException;
import org.json.JSONObject;

public class x {
    private String vcodeMd5;
    private String vcodePicUrl;
    private String vcodeType;
    private String vcodeExtra;

    /** A body that is not JSON, or has no "info", leaves every field null. */
    public void parserJson(String json) {
        try {
            parserJson(new JSONObject(json == null ? "" : json).optJSONObject("info"));
        } catch (JSONException e) {
            parserJson((JSONObject) null);
        }
    }

    public void parserJson(JSONObject info) {
        vcodeMd5 = info == null ? null : info.optString("vcode_md5", null);
        vcodePicUrl = info == null ? null : info.optString("vcode_pic_url", null);
        vcodeType = info == null ? null : info.optString("vcode_type", null);
        vcodeExtra = info == null ? null : info.optString("vcode_extra", null);
    }

    public String getVcode_md5() {
        return vcodeMd5;
    }

    public String getVcode_pic_url() {
        return vcodePicUrl;
    }

    public String getVcodeType() {
        return vcodeType;
    }

    public String getVcodeExtra() {
        return vcodeExtra;
    }
}
