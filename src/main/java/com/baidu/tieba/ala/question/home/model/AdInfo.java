package com.baidu.tieba.ala.question.home.model;

import org.json.JSONObject;

/**
 * The sponsor's ad of a quiz, kept as the server sent it ("pic_url", "url") so it can travel to
 * the quiz room as JSON text.
 */
public class AdInfo {
    private JSONObject jsonObject;

    /** Text that is not a JSON object leaves no ad. */
    public void parseJson(String json) {
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            jsonObject = null;
        }
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
