/*
 * Response message that only passes a fixed id to its base class.
 */
package com.baidu.ala.message;

import com.baidu.adp.framework.message.CustomResponsedMessage;

public class AlaCloseAllLiveRoomResponseMessage extends CustomResponsedMessage {
    public AlaCloseAllLiveRoomResponseMessage() {
        super(2913005);
    }
}
