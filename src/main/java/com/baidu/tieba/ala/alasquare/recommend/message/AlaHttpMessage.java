package com.baidu.tieba.ala.alasquare.recommend.message;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.message.HttpMessage;

/**
 * Request for command 1021052 that records the page number it was sent with, so the response side
 * can tell which page was asked for.
 */
public class AlaHttpMessage extends HttpMessage {

    public AlaHttpMessage(int cmd) {
        super(cmd);
    }

    public AlaHttpMessage(int cmd, BdUniqueId tag) {
        super(cmd, tag);
    }

    @Override
    public Object addParam(String key, int value) {
        // remember the requested page so the response can tell whether it was the first one
        if ("pn".equals(key) && value >= 0) {
            mPn = value;
        }
        return super.addParam(key, value);
    }

    
    /**
     * Stays 0 unless a non-negative "pn" is added; a negative value is still sent but not
     * recorded.
     */
    public int mPn = 0;
}
