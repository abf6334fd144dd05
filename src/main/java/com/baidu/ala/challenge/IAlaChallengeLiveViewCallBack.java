/*
 * Declares the steps a challenge live view reports to its host: before showing, around the show
 * animation with meta info and both sides' data, and around hiding.
 */
package com.baidu.ala.challenge;

import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;

/**
 * IAlaChallengeLiveViewCallBack.java 旁路直播根view回调
 */

public interface IAlaChallengeLiveViewCallBack {
    void prepareChallengeLiveShowed();

    void beforeChallengeLiveShowAnim(ChallengeMetaInfo challengeMetaInfo, ChallengeWrapData chanllengerData, ChallengeWrapData rivalData);

    void afterChallengeLiveShowAnim();

    void prepareChallengeLiveHided();

    void afterChallengeLiveHided();
}
