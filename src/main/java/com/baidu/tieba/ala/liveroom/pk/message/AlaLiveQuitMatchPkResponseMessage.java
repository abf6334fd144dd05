package com.baidu.tieba.ala.liveroom.pk.message;

/**
 * Reply of ala/pk/quitMatchLive (1021084). Error 146101 means the match had already started a PK,
 * given in the data.
 */
public class AlaLiveQuitMatchPkResponseMessage extends AlaLiveGetPkInfoResponseMessage {
    public AlaLiveQuitMatchPkResponseMessage() {
        super(1021084);
    }
}
