package com.baidu.ala.userauth;

import com.baidu.ala.data.AlaLiveUserInfoData;

/**
 * The auth process (task 2913049): given the user and the verify state, it starts the real-name (verify type 0) or
 * the ZM (1) verification, and reports each step to its listener as AlaProcessResultData.
 */
public interface IAlaUserAuth {
    interface OnResultListener {
        void onResultCallback(Object resultData);
    }

    IAlaUserAuth buildVerifyContext(int verifyStatus, String userId, String sourceFrom);

    IAlaUserAuth buildVerifyContext(int verifyStatus, String userId, String sourceFrom, String forumName, String forumId, int liveType, String forumExtra);

    void processVerify(int verifyType);

    void showVerifyDialog(AlaLiveUserInfoData userData, String sourceFrom);

    void queryVerify(String userId);

    void setOnResultListener(OnResultListener listener);

    void onDestroy();
}
