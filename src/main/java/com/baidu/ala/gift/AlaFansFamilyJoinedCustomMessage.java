package com.baidu.ala.gift;

import com.baidu.adp.framework.message.CustomResponsedMessage;

/**
 * Tells the live room (2913076) that the user joined or quit an anchor's fans family.
 */
public class AlaFansFamilyJoinedCustomMessage extends CustomResponsedMessage<Object> {
    public String anchor_id;
    public boolean isJoined;

    public AlaFansFamilyJoinedCustomMessage() {
        super(2913076);
    }
}
