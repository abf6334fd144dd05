/*
 * Decodes the reply to the home live tab request into a TabAllLiveInfo, in the background decode
 * step.
 */
package com.baidu.tieba.ala.alasquare.live_tab.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.alasquare.live_tab.data.TabAllLiveInfo;

import org.json.JSONObject;

/**
 * Reply of 1021141: a page of the home live tab.
 */
public class AlaTabLiveResponsedMessage extends JsonHttpResponsedMessage {
    public TabAllLiveInfo tabAllLiveInfo;

    public AlaTabLiveResponsedMessage() {
        super(1021141);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // Parses only a non-null, error-free reply, so tabAllLiveInfo stays null after an error.
        if (json != null && !hasError()) {
            tabAllLiveInfo = new TabAllLiveInfo();
            tabAllLiveInfo.parserJson(json);
        }
    }

    /**
     * Needs both no error and a parsed page, which also rules out a null JSON body.
     */
    public boolean isSuccess() {
        return !hasError() && tabAllLiveInfo != null;
    }
}
