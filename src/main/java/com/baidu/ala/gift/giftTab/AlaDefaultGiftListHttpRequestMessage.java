/*
 * Builds HTTP request 1021017 for the default gift list, sending tbs, the scene, and
 * show_draw_gift set to 1.
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.core.TbadkCoreApplication;

public class AlaDefaultGiftListHttpRequestMessage extends HttpMessage {
    private String mSceneFrom;

    public AlaDefaultGiftListHttpRequestMessage(String sceneFrom , boolean isHost) {
        super(1021017);
        mSceneFrom = sceneFrom;
        // When StringUtils.isNull reports the scene missing, a default scene is used for both the
        // request parameter and getSceneFrom(); isHost is not used.
        if(StringUtils.isNull(mSceneFrom)){
            mSceneFrom = "ala_tieba_android_consume";
        }
        addParam("tbs", TbadkCoreApplication.getCurrentTbs());
        addParam("scene_from", mSceneFrom);
        addParam("show_draw_gift", "1");
    }

    public String getSceneFrom() {
        return mSceneFrom;
    }
}
