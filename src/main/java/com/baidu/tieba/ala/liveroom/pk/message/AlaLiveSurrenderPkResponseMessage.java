package com.baidu.tieba.ala.liveroom.pk.message;

/**
 * Reply of ala/pk/surrenderLive (1021085): the PK as it ended.
 */
public class AlaLiveSurrenderPkResponseMessage extends AlaLiveGetPkInfoResponseMessage {
    public AlaLiveSurrenderPkResponseMessage() {
        super(1021085);
    }
}
