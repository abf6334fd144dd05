/*
 * Declares the PK six-grid panel controller, which drives choosing, inviting and matching an
 * opponent. It extends seven model callback interfaces, covering challenger list, target list,
 * target info, challenge state, direct, random and accept results, so the model controller set
 * with setChallengeController can report to it directly. Its request methods, such as
 * requestChallengeTargetList, acceptChallengeMatch, getChallengeTargetInfo and cancelDirectMatch,
 * line up with model calls whose result types are those callbacks. Entry-click and panel events go
 * to the callback set with setPkEntryCallback.
 */
package com.baidu.ala.challenge;

import android.view.ViewGroup;

import com.baidu.ala.challenge.data.ChallengeUserInfo;

/**
 * pk请求controller
 */
public interface IAlaChallengePanelController extends IAlaLiveChallengeModelController.GetChallengerListCallback,
        IAlaLiveChallengeModelController.GetTargetInfoCallback, IAlaLiveChallengeModelController.GetTargetListCallback,
        IAlaLiveChallengeModelController.ChallengeStateCallback,
        IAlaLiveChallengeModelController.DirectChallengeCallback, IAlaLiveChallengeModelController.RandomChallengeCallback,
        IAlaLiveChallengeModelController.AcceptChallengeCallback {
    /**
     * 展示View
     */
    public void show(ViewGroup parent, boolean isPlaying);

    /**
     * 将View从父View移除
     */
    public void removeView();

    /**
     * The live id is taken as a string here, while the model's setLiveIdAndUserId takes it as a
     * long.
     */
    public void initData(String liveId);

    public void onDestory();

    /**
     * 设置请求Model层的impl对象
     */
    void setChallengeController(IAlaLiveChallengeModelController controller);

    /**
     * 点击pk入口
     */
    void onChallengeEntryClick();

    /**
     * pk六宫格面板是否处于展示状态
     *
     * @return boolean 结果
     */
    boolean isActive();

    /**
     * 显示pk入口界面
     */
    void showChallengeEntryView();

    /**
     * 在PK按钮上显示PK数量指示
     */
    void updateEntryBubbleChallengerCount(int challengerCount);

    /**
     * 设置pk入口回调
     */
    void setPkEntryCallback(IAlaChallengePanelCallback callback);

    /**
     * 处理返回键事件
     */
    boolean onBackKeyDown();

    /**
     * 获取对战列表信息
     *
     * @param pageNum  页号
     * @param pageSize 每页条数
     */
    void requestChallengeTargetList(int pageNum, int pageSize);

    /**
     * 展示对战列表信息
     */
    void showChallengeUserChooseView();

    /**
     * 展示错误界面
     */
    void showErrorView(String message);

    /**
     * 显示随机匹配界面并开始匹配
     */
    void showRandomChallengeViewAndStartMatch();

    /**
     * 用户在随机匹配时点击取消
     */
    void cancelRandomMatch();

    /**
     * 接受指定用户的挑战邀请
     *
     * @param challengeId 对方连麦id
     */
    void acceptChallengeMatch(long challengeId);

    /**
     * 获取选中主播的简介及状态
     */
    void getChallengeTargetInfo(long userId);

    /**
     * 进入pk
     */
    void gotoPk();

    /**
     * 在列表选择用户之后，展示和该用户的邀请等待页面并发起匹配
     */
    void showDirectChallengeWaitingViewAndRequestMatch(ChallengeUserInfo challengeUserInfo);

    /**
     * 取消单次邀请
     *
     * @param battleId 单次连麦id
     */
    void cancelDirectMatch(long battleId);

    /**
     * 更新pk入口右上角指示数字
     *
     * @param count 主播数量
     */
    void updateChallengerCount(int count);
}
