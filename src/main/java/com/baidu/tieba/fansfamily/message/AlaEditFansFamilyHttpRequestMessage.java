/*
 * Builds the HTTP request for editing a fans family, keeping the given name and display text in
 * fields and sending them as the nick_name and display_info parameters.
 */
package com.baidu.tieba.fansfamily.message;

import com.baidu.adp.framework.message.HttpMessage;

public class AlaEditFansFamilyHttpRequestMessage extends HttpMessage {
    public String mDisplayInfo;
    public String mFamilyName;

    public AlaEditFansFamilyHttpRequestMessage(String familyName, String displayInfo) {
        // Uses command number 1021122, the same one AlaEditFansFamilyHttpResponsedMessage passes
        // to its base class.
        super(1021122);
        this.mFamilyName = familyName;
        this.mDisplayInfo = displayInfo;
        addParam("nick_name", this.mFamilyName);
        addParam("display_info", this.mDisplayInfo);
    }
}
