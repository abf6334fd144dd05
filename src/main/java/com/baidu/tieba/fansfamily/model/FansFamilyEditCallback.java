/*
 * Callback for an edit outcome, receiving the success flag, error code and message, and the
 * response object.
 */
package com.baidu.tieba.fansfamily.model;

public interface FansFamilyEditCallback {
    void onResult(boolean isSuccess, int errorCode, String errorMessage, Object responsedMessage);
}
