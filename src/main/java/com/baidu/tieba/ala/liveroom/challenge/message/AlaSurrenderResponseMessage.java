/*
 * JSON HTTP response message that passes the fixed command id 1021115 to its parent.
 */
package com.baidu.tieba.ala.liveroom.challenge.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

public class AlaSurrenderResponseMessage extends JsonHttpResponsedMessage {
    public AlaSurrenderResponseMessage() {
        super(1021115);
    }
}
