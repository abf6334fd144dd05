/*
 * Response type for the quit request under command 1021123, adding no fields of its own to its
 * JSON response base class.
 */
package com.baidu.tieba.fansfamily.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

public class AlaQuitFansFamilyHttpResponsedMessage extends JsonHttpResponsedMessage {
    public AlaQuitFansFamilyHttpResponsedMessage() {
        super(1021123);
    }
}
