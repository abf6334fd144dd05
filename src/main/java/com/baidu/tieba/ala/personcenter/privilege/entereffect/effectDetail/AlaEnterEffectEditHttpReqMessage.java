/*
 * Builds the request from the effect id and the wanted state, and keeps that state so whoever
 * holds the message can read it back through isSelected.
 */
package com.baidu.tieba.ala.personcenter.privilege.entereffect.effectDetail;

import com.baidu.adp.framework.message.HttpMessage;

/**
 * Request of 1021136: starts (status 1) or stops (2) using an enter effect.
 */
public class AlaEnterEffectEditHttpReqMessage extends HttpMessage {
    private final boolean selected;

    public AlaEnterEffectEditHttpReqMessage(String effectId, boolean selected) {
        super(1021136);
        this.selected = selected;
        addParam("effect_id", effectId);
        addParam("status", selected ? 1 : 2);
    }

    public boolean isSelected() {
        return selected;
    }
}
