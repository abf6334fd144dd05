package com.baidu.tieba.ala.attention.data;

/**
 * Result of a page load of AttentionLiveListModel.
 */
public interface AttentionLiveListCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
