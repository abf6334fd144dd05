/*
 * A parameterless request that shares command 1003257 with AlaSquareStatusHttpResponseMessage.
 */
package com.baidu.tieba.ala.alasquare.message;

import com.baidu.adp.framework.message.HttpMessage;

public class AlaSquareStatusRequestMessage extends HttpMessage {
    public AlaSquareStatusRequestMessage() {
        super(1003257);
    }
}
