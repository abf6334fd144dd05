package com.baidu.tieba.ala.liveroom.share;

import com.baidu.tbadk.coreExtra.data.x;

import org.json.JSONObject;

/**
 * What the server answered a share post: its code and message, a message for the user, and the
 * verification code to ask for when the code is 5.
 */
public class SharePostResult {
    public int mErrorCode;
    public String mErrorMsg;
    public String userMsg;
    public x vcodeData;

    /**
     * A reply without an "info" object that names a code picture leaves vcodeData null.
     */
    public static SharePostResult parse(JSONObject json) {
        SharePostResult result = new SharePostResult();
        result.mErrorCode = json.optInt("error_code");
        result.mErrorMsg = json.optString("error_msg");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            result.userMsg = data.optString("user_msg");
        }
        JSONObject info = json.optJSONObject("info");
        if (info != null && info.has("vcode_pic_url")) {
            result.vcodeData = new x();
            result.vcodeData.parserJson(info);
        }
        return result;
    }
}
