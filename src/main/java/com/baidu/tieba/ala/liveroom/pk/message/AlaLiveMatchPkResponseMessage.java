package com.baidu.tieba.ala.liveroom.pk.message;

import org.json.JSONObject;

/**
 * Reply of ala/pk/matchLive (1021083): whether a rival was found, and the PK it started.
 */
public class AlaLiveMatchPkResponseMessage extends AlaLiveGetPkInfoResponseMessage {
    private boolean matched;

    public AlaLiveMatchPkResponseMessage() {
        super(1021083);
    }

    @Override
    protected void decodeData(JSONObject data) {
        this.matched = data.optInt("has_matched") == 1;
    }

    public boolean hasMatched() {
        return this.matched;
    }
}
