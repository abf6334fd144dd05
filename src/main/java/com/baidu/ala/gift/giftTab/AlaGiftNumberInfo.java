/*
 * Holds one number entry parsed from JSON: an integer "num" and its "name".
 */
package com.baidu.ala.gift.giftTab;

import org.json.JSONObject;

public class AlaGiftNumberInfo {

    private int number;
    private String name;

    /**
     * A null object leaves number at 0 and name null; missing keys give 0 and "".
     */
    public void parser(JSONObject jsonObject) {
        if (jsonObject != null) {
            number = jsonObject.optInt("num");
            name = jsonObject.optString("name");
        }
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
