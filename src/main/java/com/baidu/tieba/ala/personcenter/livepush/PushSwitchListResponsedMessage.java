/*
 * Parses a push-switch list reply in the background, but only when the HTTP status is 200, the
 * socket error is not negative and JSON is present. A non-empty data field becomes switchListData,
 * and an error object supplies errno and errmsg. errno stays 0 without an error object, which the
 * model treats as success, and an exception while parsing leaves the fields as set so far.
 */
package com.baidu.tieba.ala.personcenter.livepush;

import android.text.TextUtils;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class PushSwitchListResponsedMessage extends JsonHttpResponsedMessage {
    public String errmsg;
    public PushSwitchListData switchListData;
    public int errno = 0;

    public PushSwitchListResponsedMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int requestCmd, JSONObject json) throws Exception {
        int httpCode = getStatusCode();
        int socketCode = getError();
        if (httpCode == 200 && socketCode >= 0 && json != null) {
            try {
                if (!TextUtils.isEmpty(json.optString("data"))) {
                    this.switchListData = (PushSwitchListData) OrmObject.objectWithJsonStr(json.optString("data"), PushSwitchListData.class);
                }
                JSONObject errorObj = json.optJSONObject("error");
                if (errorObj != null) {
                    this.errno = errorObj.optInt("errno");
                    this.errmsg = errorObj.optString("errmsg");
                }
            } catch (Exception e) {
            }
        }
    }
}
