/*
 * Places a charm count view into a given layout and opens a charm card page when it is clicked.
 * attach creates the view once, takes it out of its previous parent, positions it according to the
 * host or viewer role, then applies the live data. setLiveShowData stores the data and refreshes
 * the count. The click listener reads the stored data, notifies the room callback, logs a
 * statistic and posts a message carrying the card configuration.
 */
package com.baidu.tieba.ala.liveroom.charm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaCharmCardActivityConfig;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.R;

public class CharmViewController {
    /**
     * Created by the first attach and reused afterwards, so later attaches move the same view
     * instead of building another.
     */
    private CharmView charmView;
    private boolean isHost;
    private LiveRoomCallback liveRoomCallback;
    private AlaLiveShowData mLiveShowData;
    /**
     * Parent the view was last added to; used to detach the view before it is added elsewhere.
     */
    private ViewGroup mTargetView;
    private TbPageContext mTbPageContext;

    public CharmViewController(TbPageContext tbPageContext, boolean isHost, LiveRoomCallback liveRoomCallback) {
        this.mTbPageContext = tbPageContext;
        this.liveRoomCallback = liveRoomCallback;
        this.isHost = isHost;
    }

    private TbPageContext getPageContext() {
        return this.mTbPageContext;
    }

    public void attach(ViewGroup viewGroup, AlaLiveShowData alaLiveShowData) {
        // A null parent is ignored entirely, including the live data passed with it.
        if (viewGroup != null) {
            if (this.charmView == null) {
                this.charmView = new CharmView(getPageContext(), this.clickListener);
            }
            // Removes the view from its previous parent first, because Android throws when a view
            // that still has a parent is added to another.
            if (this.mTargetView != null && this.mTargetView.indexOfChild(this.charmView.getView()) >= 0) {
                this.mTargetView.removeView(this.charmView.getView());
            }
            this.mTargetView = viewGroup;
            this.charmView.getView().setId(R.id.ala_liveroom_charmview);
            this.charmView.getView().setVisibility(View.VISIBLE);
            this.charmView.getView().setTag(R.id.ala_bezel_loss, true);
            // Width wraps the content and height is fixed to the ds40 dimension; the role-specific
            // rules below set the position.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds40));
            // Host rooms place the view under the top container, viewers under the host header
            if (this.isHost) {
                layoutParams.topMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds20);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.ala_live_removeable_top_container);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.ala_live_removeable_top_container);
                layoutParams.leftMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.tbds26);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.ala_liveroom_hostheader);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.ala_liveroom_hostheader);
                layoutParams.topMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds20);
            }
            viewGroup.addView(this.charmView.getView(), layoutParams);
            // The data is applied after the view exists and has been added, so the count appears
            // straight away.
            setLiveShowData(alaLiveShowData);
        }
    }

    public void setLiveShowData(AlaLiveShowData alaLiveShowData) {
        // Null data keeps the previous data. Without user info the data is stored but the count is
        // not updated.
        if (alaLiveShowData != null) {
            this.mLiveShowData = alaLiveShowData;
            if (this.charmView != null && this.mLiveShowData.mUserInfo != null) {
                this.charmView.updateCharmCount(this.mLiveShowData.mUserInfo.charmCount);
            }
        }
    }

    public void reset() {
        if (this.charmView != null) {
            this.charmView.resetCharmCount();
        }
    }

    public void onStateChanged(int orientation) {
    }

    /**
     * Takes an Android View visibility constant. It has no effect before the first attach.
     */
    public void setVisible(int visibility) {
        if (this.charmView != null) {
            this.charmView.getView().setVisibility(visibility);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Acts only when user info and live info are loaded and the click came from this
            // controller's own charm view.
            if (CharmViewController.this.mLiveShowData != null && CharmViewController.this.mLiveShowData.mUserInfo != null && CharmViewController.this.mLiveShowData.mLiveInfo != null && CharmViewController.this.charmView != null && view == CharmViewController.this.charmView.getView()) {
                if (CharmViewController.this.liveRoomCallback != null) {
                    // The room callback is told before the card page is requested.
                    CharmViewController.this.liveRoomCallback.onBeforeShow(6);
                }
                String currentAccount = TbadkCoreApplication.getCurrentAccount();
                TiebaStatic.log(new StatisticItem("c11877").addParam("uid", currentAccount));
                AlaLiveUserInfoData alaLiveUserInfoData = CharmViewController.this.mLiveShowData.mUserInfo;
                // The live info is read without a check here, since the guard above ensures it is
                // set.
                AlaCharmCardActivityConfig alaCharmCardActivityConfig = new AlaCharmCardActivityConfig(CharmViewController.this.getPageContext().getPageActivity(), alaLiveUserInfoData.userName, Long.toString(alaLiveUserInfoData.userId), Long.toString(alaLiveUserInfoData.charmCount), String.valueOf(CharmViewController.this.mLiveShowData.mLiveInfo.group_id), String.valueOf(CharmViewController.this.mLiveShowData.mLiveInfo.live_id), CharmViewController.this.isHost, String.valueOf(CharmViewController.this.mLiveShowData.mUserInfo.userId));
                // The page is opened by posting the configuration as a custom message through
                // MessageManager, not by starting an activity directly.
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, alaCharmCardActivityConfig));
            }
        }
    };
}
