/*
 * Holds a show flag and a title from JSON; isShow is true only when "switch" equals 1.
 */
package com.baidu.ala.credit.data;

import org.json.JSONObject;

public class AlaCreditConf {
    public boolean isShow;
    public String title;

    public void parserJson(JSONObject json) {
         if (json != null) {
             isShow = json.optInt("switch") == 1;
             title = json.optString("title");
         }
    }
}
