/*
 * Holds a user's place name and coordinates read from JSON; a null object leaves earlier values in
 * place.
 */
package com.baidu.ala.data;

import org.json.JSONObject;

/** Where a user is. */
public class AlaLocationData {
    private String location;
    public double lng;
    public double lat;

    public String getLocation() {
        return location;
    }

    public void parserJson(JSONObject json) {
        if (json != null) {
            location = json.optString("location");
            // A missing or unparsable coordinate becomes 0.
            lng = json.optDouble("lng", 0);
            lat = json.optDouble("lat", 0);
        }
    }
}
