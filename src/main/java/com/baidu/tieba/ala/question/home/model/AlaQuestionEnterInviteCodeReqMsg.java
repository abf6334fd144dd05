/*
 * Request for command 1021097 that carries an invite code; setInviteCode must be called before
 * encodeHttpParams, which adds the code as the code parameter.
 */
package com.baidu.tieba.ala.question.home.model;

import com.baidu.adp.framework.message.HttpMessage;

public class AlaQuestionEnterInviteCodeReqMsg extends HttpMessage {
    private String inviteCode;

    public AlaQuestionEnterInviteCodeReqMsg() {
        super(1021097);
    }

    public void encodeHttpParams() {
        addParam("code", inviteCode);
    }

    public void setInviteCode(String code) {
        this.inviteCode = code;
    }
}
