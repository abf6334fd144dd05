/*
 * Holds the user id and hide state parsed from the query reply's data object.
 */
package com.baidu.tieba.ala.personcenter.secret;

import com.baidu.tbadk.core.data.BaseData;

import org.json.JSONObject;

public class AlaUserPrivacySetData extends BaseData {
    /**
     * Starts at 2, not hidden. optInt gives 0 for a missing key, which also reads as not hidden.
     */
    private int invisibleStatus = 2;
    public String userId;

    public void parserJson(JSONObject json) {
        if (json != null) {
            this.userId = json.optString("user_id");
            this.invisibleStatus = json.optInt("invisible_status");
        }
    }

    public boolean isInvisible() {
        return this.invisibleStatus == 1;
    }
}
