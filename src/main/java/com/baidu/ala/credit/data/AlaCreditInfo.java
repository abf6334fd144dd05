/*
 * Carries one credit status reply. Status, interval and times are read with optInt, so missing
 * keys become 0, which matches none of the three status constants.
 */
package com.baidu.ala.credit.data;

import org.json.JSONObject;

public class AlaCreditInfo {
    public final static int CREDIT_ST_SUCC = 1;
    public final static int CREDIT_ST_FAIL = 2;
    public final static int CREDIT_ST_NOTHING = 3;

    public int credit_status;
    public int interval;
    public int times;

    public void parserJson(JSONObject json) {
        if (json != null) {
            credit_status = json.optInt("credit_status");
            interval = json.optInt("interval");
            times = json.optInt("times");
        }
    }
}
