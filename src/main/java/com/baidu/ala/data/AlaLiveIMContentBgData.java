/*
 * Holds the start, end and stroke color strings of an IM content background, filled from either a
 * JSON object or an ImEffect message; both parsers ignore a null source and leave the fields as
 * they were.
 */
package com.baidu.ala.data;

import velvonia.ImEffect;

import org.json.JSONObject;

public class AlaLiveIMContentBgData {
    public String start_color;
    public String end_color;
    public String stroke_color; // 描边色

    public void parserJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString yields an empty string rather than null for a missing key, so JSON parsing
            // never leaves these fields null.
            start_color = jsonObject.optString("start_color");
            end_color = jsonObject.optString("end_color");
            stroke_color = jsonObject.optString("stroke_color");
        }
    }

    public void parseEffect(ImEffect effect) {
        if (effect != null) {
            start_color = effect.start_color;
            end_color = effect.end_color;
            stroke_color = effect.stroke_color;
        }
    }
}
