package com.baidu.tieba.ala.livelist.data;

/**
 * Result of a page load of AlaSubLiveListModel.
 */
public interface LiveListCallback {
    void onLoadSuccess(boolean hasMore);

    void onError(int errorCode, String errorMsg);
}
