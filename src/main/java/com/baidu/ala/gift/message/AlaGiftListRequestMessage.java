/*
 * Builds an HTTP request message under command code 1003218 that carries the current tbs value and
 * a scene tag, resolved once in the constructor.
 */
package com.baidu.ala.gift.message;

import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.core.TbadkCoreApplication;

public class AlaGiftListRequestMessage extends HttpMessage {
    private String mSceneFrom;

    public AlaGiftListRequestMessage(String scene_from) {
        super(1003218);
        this.mSceneFrom = scene_from;
        // Falls back to a fixed default scene when the given one is null-like.
        if (StringUtils.isNull(this.mSceneFrom)) {
            this.mSceneFrom = "ala_tieba_android_consume";
        }
        addParam("tbs", TbadkCoreApplication.getCurrentTbs());
        addParam("scene_from", this.mSceneFrom);
    }

    /**
     * Returns the resolved scene, including the default.
     */
    public String getSceneFrom() {
        return this.mSceneFrom;
    }
}
