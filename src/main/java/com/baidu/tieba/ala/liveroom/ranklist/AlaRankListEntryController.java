/*
 * Places the rank list entry view in the live room layout next to the charm view. The view is
 * obtained once from a message task, receives the current live parameters on every attachLayout,
 * and is reused across rooms: leaving a room detaches it and tells it to quit, while onDestroy
 * destroys it and drops the reference. setLiveParams must run before attachLayout, because both
 * the task request and the update read the stored values.
 */
package com.baidu.tieba.ala.liveroom.ranklist;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.ranklist.AlaRankListEntryParams;
import com.baidu.ala.ranklist.IAlaRankListEntryView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.pluginAla.R;

public class AlaRankListEntryController extends LiveRoomComponent {
    private int mLiveType;
    private long liveUserId;
    private boolean mIsHost;
    private String mPortrait;
    private IAlaRankListEntryView rankListEntryView;

    public AlaRankListEntryController(TbPageContext tbPageContext) {
        super(tbPageContext);
    }

    /**
     * Only stores the values; they reach the view on the next attachLayout.
     */
    public void setLiveParams(int liveType, long liveUserId, boolean isHost, String portrait) {
        this.mLiveType = liveType;
        this.liveUserId = liveUserId;
        this.mIsHost = isHost;
        this.mPortrait = portrait;
    }

    @Override
    public void attachLayout(ViewGroup parent) {
        super.attachLayout(parent);
        // Requested once per controller; if the task returns no data, no view exists and nothing
        // is added to the parent.
        if (rankListEntryView == null) {
            // The rank list entry view is provided through a message task
            CustomResponsedMessage msg = MessageManager.getInstance().runTask(2913036, IAlaRankListEntryView.class, new AlaRankListEntryParams(getPageContext().getPageActivity(), mLiveType, liveUserId, mIsHost, mPortrait));
            if (msg != null && msg.getData() != null) {
                rankListEntryView = (IAlaRankListEntryView) msg.getData();
            }
        }
        if (rankListEntryView != null) {
            // Every attach pushes the current parameters, so a reused view picks up the new room's
            // values.
            AlaRankListEntryParams params = new AlaRankListEntryParams(mLiveType, liveUserId, mIsHost, mPortrait);
            rankListEntryView.updateLiveData(params);
        }
        addViewToContainer(parent);
    }

    private void addViewToContainer(ViewGroup parent) {
        if (rankListEntryView != null && rankListEntryView.getRankListEntryView() != null) {
            // Added only when parentless, so repeated attaches never add it twice.
            if (rankListEntryView.getRankListEntryView().getParent() == null) {
                rankListEntryView.getRankListEntryView().setId(R.id.ala_liveroom_ranklist);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getPageContext().getPageActivity().getResources().getDimensionPixelSize(2131296412));
                layoutParams.topMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(2131296334);
                layoutParams.leftMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(2131296334);
                // Both rules refer to the charm view, which must be a sibling in this
                // RelativeLayout for the entry to sit to its right with bottoms aligned.
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ala_liveroom_charmview);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ala_liveroom_charmview);
                parent.addView(rankListEntryView.getRankListEntryView(), layoutParams);
            }
        }
    }

    @Override
    public void onQuiteCurrentLiveRoom() {
        super.onQuiteCurrentLiveRoom();
        // The view is detached but kept, so the next attachLayout re-adds the same instance.
        if (rankListEntryView != null && rankListEntryView.getRankListEntryView() != null) {
            if (rankListEntryView.getRankListEntryView().getParent() != null) {
                ((ViewGroup) rankListEntryView.getRankListEntryView().getParent()).removeView(rankListEntryView.getRankListEntryView());
            }
        }
        if (rankListEntryView != null) {
            rankListEntryView.onQuitLiveRoom();
        }
    }

    @Override
    public void onDestroy() {
        if (rankListEntryView != null) {
            // Cleared after destroy so a later attachLayout requests a fresh view.
            rankListEntryView.destory();
            rankListEntryView = null;
        }
    }

}
