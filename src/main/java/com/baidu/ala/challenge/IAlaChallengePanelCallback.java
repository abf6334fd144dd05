package com.baidu.ala.challenge;

import com.baidu.ala.challenge.data.ChallengeMatchInfo;

/**
 * PK六宫格界面相关回调
 */
public interface IAlaChallengePanelCallback {
    /**
     * 点击Pk入口回调
     */
    void onChallengeEntryClick();

    /**
     * 开始PK回调
     */
    void onStartPk();

    /**
     * pk中再次发起pk随机匹配成功的回调
     */
    void onStartChallenge();

    /**
     * Pk 入口六宫格面板关闭事件
     */
    void onChallengePanelHide();

    /**
     * Pk六宫格界面各种状态的切换会导致匹配信息发生改变，将该回调发送给pk入口View
     */
    void onUpdateMatchInfo(ChallengeMatchInfo matchInfo);
}
