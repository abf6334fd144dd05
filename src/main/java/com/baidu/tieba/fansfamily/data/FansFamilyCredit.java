/*
 * Wraps the optional credit_conf object of a JSON response and answers whether the credit entry
 * shows and which title it carries.
 */
package com.baidu.tieba.fansfamily.data;

import com.baidu.ala.credit.data.AlaCreditConf;

import org.json.JSONObject;

public class FansFamilyCredit {
    public AlaCreditConf creditConf;

    public void parserJson(JSONObject jSONObject) {
        if (jSONObject != null) {
            // When credit_conf is absent, creditConf keeps any earlier value, so a reused instance
            // can report a stale config.
            JSONObject optJSONObject = jSONObject.optJSONObject("credit_conf");
            if (optJSONObject != null) {
                this.creditConf = new AlaCreditConf();
                this.creditConf.parserJson(optJSONObject);
            }
        }
    }

    /**
     * Returns false when no credit_conf has been parsed, and getCreditTitle returns null in that
     * case.
     */
    public boolean isShowCredit() {
        if (this.creditConf != null) {
            return this.creditConf.isShow;
        }
        return false;
    }

    public String getCreditTitle() {
        if (this.creditConf != null) {
            return this.creditConf.title;
        }
        return null;
    }
}
