/*
 * Request for command 1021096 that sends no parameters of its own.
 */
package com.baidu.tieba.ala.question.home.model;

import com.baidu.adp.framework.message.HttpMessage;

public class AlaQuestionHomeReqMsg extends HttpMessage {

    public AlaQuestionHomeReqMsg() {
        super(1021096);
    }

}
