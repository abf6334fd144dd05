/*
 * Decodes the square status reply into an error code and a flag, which callers can compare with
 * the FLAG_ constants.
 */
package com.baidu.tieba.ala.alasquare.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaSquareStatusHttpResponseMessage extends JsonHttpResponsedMessage {
    public static final String FLAG_LIVE = "live";
    public static final String FLAG_NEW = "new";
    public static final String FLAG_NONE = "none";
    private int mErrCode;
    private String mFlag;

    public AlaSquareStatusHttpResponseMessage() {
        super(1003257);
    }

    public void decodeLogicInBackGround(int cmd, JSONObject data) throws Exception {
        super.decodeLogicInBackGround(cmd, data);
        if (data != null) {
            // A missing error_code reads as 0, which hasError treats as success.
            this.mErrCode = data.optInt("error_code", 0);
            // A missing flag leaves mFlag null, so getFlag can return null.
            this.mFlag = data.optString("flag", null);
        }
    }

    /**
     * Reports an error only from the error_code in the body.
     */
    public boolean hasError() {
        return this.mErrCode != 0;
    }

    public String getFlag() {
        return this.mFlag;
    }
}
