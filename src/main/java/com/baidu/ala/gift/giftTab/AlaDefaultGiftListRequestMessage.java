/*
 * Builds the command-1021017 request for a scene's default gift list, sending the current tbs
 * value, the scene and a show_draw_gift flag of "1".
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.core.TbadkCoreApplication;

public class AlaDefaultGiftListRequestMessage extends HttpMessage {

    private String mSceneFrom;    // 场景来源

    public AlaDefaultGiftListRequestMessage(String sceneFrom, boolean cacheFirst) {
        super(1021017);
        mSceneFrom = sceneFrom;
        // Null or empty scenes become the default consume scene, which getSceneFrom then returns
        // for use in cache keys.
        if (StringUtils.isNull(mSceneFrom)) {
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
