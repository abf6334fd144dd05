/*
 * Builds the command-1021018 request for one gift category; only category_id is sent, while the
 * scene is kept so the response decoder can read it back.
 */
package com.baidu.ala.gift.giftTab;

import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.lib.util.StringUtils;

public class AlaCategoryGiftListHttpRequestMessage extends HttpMessage {

    private String mScene;
    private int mCategoryId;

    public AlaCategoryGiftListHttpRequestMessage(String sceneFrom, int categoryId) {
        super(1021018);
        mScene = sceneFrom;
        // Null or empty scenes fall back to the default consume scene.
        if (StringUtils.isNull(mScene)) {
            mScene = "ala_tieba_android_consume";
        }
        mCategoryId = categoryId;
        addParam("category_id", categoryId);
    }

    public String getSceneFrom() {
        return mScene;
    }

    public int getCategoryId() {
        return mCategoryId;
    }
}
