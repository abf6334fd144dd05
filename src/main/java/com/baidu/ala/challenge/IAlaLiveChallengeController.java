/*
 * Factory for the challenge feature, building each part from a page context: the model controller,
 * the panel, the entry bubble, the live view controller and the rank list entry. The panel and the
 * live view controller each take a model through setChallengeController.
 */
package com.baidu.ala.challenge;

import com.baidu.tbadk.TbPageContext;

public interface IAlaLiveChallengeController {

    /**
     * 生成Model层实现类的实例
     */
    IAlaLiveChallengeModelController newModelController(TbPageContext pageContext);

    /**
     * 生成pk面板对象
     *
     * @return IAlaChallengePanelController对象
     */
    IAlaChallengePanelController newIndexPanelView(TbPageContext pageContext);

    /**
     * 生成pk入口气泡对象
     *
     * @return IAlaChallengEntryBubble对象
     */
    IAlaChallengeEntryBubble newEntryBubbleView(TbPageContext pageContext);

    /**
     * 生成挑战直播View控制器
     *
     * @return IAlaChallengeLiveViewController对象
     */
    IAlaChallengeLiveViewController newLiveViewController(TbPageContext pageContext);

    /**
     * 获取排行榜入口对象
     */
    IAlaChallengeRankListEnter newRankListEnterView(TbPageContext tbPageContext);
}
