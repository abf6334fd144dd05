/*
 * Factory returned by the registered challenge task: each method builds a new challenge component
 * for the given page context. The model and live-view controllers take the page context itself.
 * The rank-list entry, index panel and entry bubble are built only from its page activity. Nothing
 * is cached, so every call returns a fresh object.
 */
package com.baidu.tieba.ala.liveroom.challenge;

import com.baidu.ala.challenge.IAlaChallengeEntryBubble;
import com.baidu.ala.challenge.IAlaChallengeLiveViewController;
import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.ala.challenge.IAlaChallengeRankListEnter;
import com.baidu.ala.challenge.IAlaLiveChallengeController;
import com.baidu.ala.challenge.IAlaLiveChallengeModelController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.challenge.panel.ChallengePanelController;
import com.baidu.tieba.ala.liveroom.challenge.view.AlaChallengeRankListEnter;
import com.baidu.tieba.ala.liveroom.challenge.view.AlaChallengeLiveViewController;
import com.baidu.tieba.ala.liveroom.challenge.view.EntryBubble;

public class ChallengeControllerImpl implements IAlaLiveChallengeController {
    @Override
    public IAlaLiveChallengeModelController newModelController(TbPageContext tbPageContext) {
        // Each model controller creates its own ChallengeManager, so two calls give two
        // controllers with independent challenge state.
        return new ChallengeModelController(tbPageContext);
    }

    @Override
    public IAlaChallengeLiveViewController newLiveViewController(TbPageContext tbPageContext) {
        return new AlaChallengeLiveViewController(tbPageContext);
    }

    @Override
    public IAlaChallengeRankListEnter newRankListEnterView(TbPageContext tbPageContext) {
        return new AlaChallengeRankListEnter(tbPageContext.getPageActivity());
    }

    @Override
    public IAlaChallengePanelController newIndexPanelView(TbPageContext tbPageContext) {
        return new ChallengePanelController(tbPageContext.getPageActivity());
    }

    @Override
    public IAlaChallengeEntryBubble newEntryBubbleView(TbPageContext tbPageContext) {
        return new EntryBubble(tbPageContext.getPageActivity());
    }
}
