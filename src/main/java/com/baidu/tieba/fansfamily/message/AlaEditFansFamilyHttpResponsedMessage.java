/*
 * Response type for the edit request under command 1021122, adding no fields of its own to its
 * JSON response base class.
 */
package com.baidu.tieba.fansfamily.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

public class AlaEditFansFamilyHttpResponsedMessage extends JsonHttpResponsedMessage {
    public AlaEditFansFamilyHttpResponsedMessage() {
        super(1021122);
    }
}
