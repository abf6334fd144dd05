/*
 * Decodes whether live pushes are on. The value starts at off and is replaced only by an
 * error-free reply that has data.
 */
package com.baidu.ala.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of 1021051 (ala/relation/getGlobalPushSwitch): whether live pushes are on for the user (1 on, 2 off).
 */
public class GlobalPushSwitchResponsedMessage extends JsonHttpResponsedMessage {
    /**
     * Starting at 2 means a failed or empty reply reads as pushes off.
     */
    private int globalSwitch = 2;

    public GlobalPushSwitchResponsedMessage() {
        super(1021051);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (getError() == 0 && data != null) {
            // The fallback of 2 also covers a data object without global_switch.
            globalSwitch = data.optInt("global_switch", 2);
        }
    }

    public int getGlobalSwitch() {
        return globalSwitch;
    }
}
