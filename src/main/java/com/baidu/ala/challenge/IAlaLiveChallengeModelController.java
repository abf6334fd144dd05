/*
 * Declares the model side of anchor-to-anchor challenges. It holds the live id and user id, sends
 * direct, random, accept, cancel, surrender, all-in and reopen requests, and fetches the target
 * list, challenger list and target info. Results come back through the nested callback interfaces,
 * each given by its own setter, with challenge state changes passed through
 * registerChallengeStateCallback. The panel and live view controller interfaces extend these
 * callback types, so one model instance can report to both.
 */
package com.baidu.ala.challenge;

import com.baidu.ala.challenge.data.ChallenfeInfoData;
import com.baidu.ala.challenge.data.ChallengeMatchInfo;
import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengePageInfo;
import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaPersonChallengeData;

import java.util.List;

public interface IAlaLiveChallengeModelController {

    /**
     * 设置直播间id和登录用户的id
     */
    void setLiveIdAndUserId(long liveId, long tbUserId);

    /**
     * 向指定主播发起挑战
     */
    void startDirectChallenge(long targetId);

    /**
     * 随机匹配
     */
    void startRandomChallenge();

    /**
     * Withdraws a random match. The RandomChallengeCallback type carries this outcome as
     * onCancelRandomResult with one of its CANCEL_STATE codes.
     */
    void cancelRandomChallenge();

    /**
     * 更新直播信息
     */
    void onUpdateLiveInfo(AlaLiveShowData data);

    /**
     * 获取当前对战状态
     */
    ChallenfeInfoData.ChallengeStatus getCurrentStatus();

    /**
     * 获取可对战列表信息
     *
     * @param pageNum  页号
     * @param pageSize 每页条数
     */
    void getChallengeTargetList(int pageNum, final int pageSize);

    /**
     * 获取可以接收的连麦用户列表
     */
    void getDirectChallengerList();


    /**
     * 选中主播情况下获取主播信息
     */
    void getChallengeTargetInfo(long userId);

    /**
     * The callback gets the count as a plain int through onGetCount.
     */
    void setChallengerCountCallback(ChallengeCountCallback callback);

    /**
     * 是否正在轮询挑战信息
     */
    boolean isPollingChallengeInfo();

    /**
     * 获得当前连麦id
     */
    long getCurChallengeId();

    void onQuiteCurrentLiveRoom();

    void filterSingleMessage(String messageContent);

    /**
     * 接受单次连麦
     */
    void acceptDirectChallenge(long battleId);

    /**
     * 重新开启挑战
     */
    void reopenChallenge(AlaPersonChallengeData alaPersonChallengeData);

    /**
     * 请求抢跑
     */
    void requestAllIn();

    /**
     * 连麦过程中放弃连麦
     */
    void surrenderChallenge();

    /**
     * 取消邀请
     */
    void cancelDirectChallenge(long battleId);

    /**
     * 更新pk入口旁红色数字
     */
    void updateEntryBubbleChallengerCount(int challengerCount);

    void setRandomChallengeCallback(RandomChallengeCallback randomChallengeCallback);

    void setDirectChallengeCallback(DirectChallengeCallback directChallengeCallback);

    void setAcceptChallengeCallback(AcceptChallengeCallback acceptChallengeCallback);

    void setGetTargetListCallback(GetTargetListCallback getTargetListCallback);

    void setGetChallengerListCallback(GetChallengerListCallback getChallengerListCallback);

    void setGetTargetInfoCallback(GetTargetInfoCallback getTargetInfoCallback);

    void setAllInStatusCallback(AllInStatusCallback allInStatusCallback);

    void setAllInRequestCallback(AllInRequestCallback allInRequestCallback);

    /**
     * ChallengeStateCallback is the one callback type that both the panel and the live view
     * controller interfaces extend.
     */
    void registerChallengeStateCallback(ChallengeStateCallback callback);

    void setSurrenderCallback(SurrenderChallengeCallback surrenderCallback);

    /**
     * Takes the avts connection flag; avts failures are reported through GetAvtsFailCallback and
     * ChallengeStateCallback.onChallengeAvtsFail.
     */
    void setAvtsConn(boolean isConn);

    void setGetAvstFailCallback(GetAvtsFailCallback getAvtsFailCallback);

    /**
     * 释放资源
     */
    void onDestroy();

    /**
     * 获取avts失败的回调
     */
    interface GetAvtsFailCallback {
        /**
         * Returns an int, while every other callback method in this interface returns void.
         */
        int onGetAvtsFail();
    }

    /**
     * 放弃对战之后的回调
     */
    interface SurrenderChallengeCallback {
        void onSurrender(boolean isSuccess, String errMsg);
    }

    /**
     * 随机匹配的回调
     */
    interface RandomChallengeCallback {
        /**
         * Random-match cancel states are 0 to 2, while DirectChallengeCallback uses 100 to 102, so
         * the two sets share no value.
         */
        int CANCEL_STATE_ALLOW = 0; //允许取消
        int CANCEL_STATE_NO_ALLOW = 1;//不允许取消
        int CANCEL_STATE_FAIL = 2;//取消失败

        /**
         * Success here is a boolean, while a failed request itself arrives on onRandomMatchFailed
         * with a numeric error code.
         */
        void onRandomMatchResult(boolean isSucc, String errMsg, ChallengeMatchInfo matchInfo);

        void onCancelRandomResult(int state, String errMsg, ChallengeMatchInfo mathInfo);

        /**
         * The match request itself failed, with the server's error number and message.
         */
        void onRandomMatchFailed(int errorCode, String errMsg);
    }

    /**
     * 直接连麦的返回结果
     */
    interface DirectChallengeCallback {
        int CANCEL_STATE_ALLOW = 100; //允许取消
        int CANCEL_STATE_NO_ALLOW = 101;//不允许取消
        int CANCEL_STATE_FAIL = 102;//取消失败

        /**
         * The result is an int code here, not a boolean as in onRandomMatchResult.
         */
        void onDirectChallengeResult(int code, String errMsg, ChallengeMatchInfo mathInfo);

        void onCancelDirectResult(int state, String errMsg, ChallengeMatchInfo mathInfo);

        /**
         * The invitation request itself failed, with the server's error number and message.
         */
        void onDirectMatchFailed(int errorCode, String errMsg);
    }

    /**
     * 接受连麦邀请的结果回调
     */
    interface AcceptChallengeCallback {
        /**
         * Failure and success arrive on separate methods, yet the success method still carries a
         * boolean flag along with the match info.
         */
        void onAcceptChallengeFail(int code, String errMsg);

        void onAcceptChallengeSucc(boolean isSucc, ChallengeMatchInfo matchInfo);
    }

    /**
     * 获取可对战列表的回调
     */
    interface GetTargetListCallback {
        void onGetTargetListFail(int code, String errMsg);

        /**
         * A successful page comes with its page info beside the list, following the pageNum and
         * pageSize paging of getChallengeTargetList.
         */
        void onGetTargetListSucc(ChallengePageInfo pageInfo, List<ChallengeUserInfo> targetList);
    }

    /**
     * 请求可以接收的连麦主播列表
     */
    interface GetChallengerListCallback {
        void onGetChallengerListFail(int code, String errMsg);

        void onGetChallengerListSucc(List<ChallengeUserInfo> targetList);
    }

    /**
     * 获取选中主播信息的回调
     */
    interface GetTargetInfoCallback {

        void onGetTargetInfoFail(int code, String errMsg);

        void onGetTargetInfoSucc(ChallengeUserInfo targetInfo);
    }

    /**
     * 请求抢跑的回调
     */
    interface AllInRequestCallback {
        /**
         * Carries a numeric code and a success flag together with a message.
         */
        void onRequestAllInResult(int code, boolean isSucceed, String msg);
    }

    /**
     * Events of the all-in round: this anchor's all-in, the rival's all-in, the contracted event
     * and timeout.
     */
    interface AllInStatusCallback {
        void onReceiveAnchorAllin();

        void onReceiveRivalAllIn();

        void onReceiveAllInContracted();

        void onReceiveAllInTimeOut();
    }

    /**
     * 连麦过程中回调
     */
    interface ChallengeStateCallback {
        /**
         * Every state event carries the same three parts: challenge meta info, this side's data
         * and the rival's data.
         */
        void onChallengeStart(ChallengeMetaInfo mMetaInfo, ChallengeWrapData mMyInfo, ChallengeWrapData mRivalInfo);

        void onChallengeGameOver(ChallengeMetaInfo mMetaInfo, ChallengeWrapData mMyInfo, ChallengeWrapData mRivalInfo);

        void onChallengePunishment(ChallengeMetaInfo mMetaInfo, ChallengeWrapData mMyInfo,
                                   ChallengeWrapData mRivalInfo);

        void onChallengeAvtsFail(ChallengeMetaInfo mMetaInfo, ChallengeWrapData mMyInfo, ChallengeWrapData mRivalInfo);
    }

    /**
     * 连麦人数返回的回调
     */
    interface ChallengeCountCallback {
        void onGetCount(int count);
    }
}
