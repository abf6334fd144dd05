/*
 * Places a charm label in the live room and opens a charm card page when it is tapped. show
 * creates the CharmView once, moves it out of any earlier parent into the given layout below the
 * host header, then stores the live data through setLiveShowData. The click listener reads that
 * stored data at tap time, so taps before data arrives do nothing. Count updates go to the view,
 * which shows only larger counts; resetCharmCount lowers that floor back to zero.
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
import com.baidu.tbadk.core.util.StatLogItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.pluginAla.R;

public class CharmController {
    private TbPageContext mTbPageContext;
    private CharmView charmView = null;
    private AlaLiveShowData mLiveShowData = null;
    private ViewGroup mTargetView = null;
    private LiveRoomCallback liveRoomCallback = null;
    /**
     * Sent to the charm card page as its host flag.
     */
    private boolean isHost = false;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Acts only when user info and live info are loaded and the tap came from the charm
            // label itself; any other tap is ignored.
            if (CharmController.this.mLiveShowData != null && CharmController.this.mLiveShowData.mUserInfo != null && CharmController.this.mLiveShowData.mLiveInfo != null && CharmController.this.charmView != null && view == CharmController.this.charmView.getView()) {
                if (CharmController.this.liveRoomCallback != null) {
                    // The room callback is told before logging and navigation, so it can react
                    // before the card opens.
                    CharmController.this.liveRoomCallback.onBeforeShow(6);
                }
                String currentAccount = TbadkCoreApplication.getCurrentAccount();
                TiebaStatic.log(new StatLogItem("c11877").addParam("uid", currentAccount));
                AlaLiveUserInfoData alaLiveUserInfoData = CharmController.this.mLiveShowData.mUserInfo;
                // Ids and the charm count are passed as strings. The streamer's user id appears
                // twice: as the third argument and as the last one.
                AlaCharmCardActivityConfig alaCharmCardActivityConfig = new AlaCharmCardActivityConfig(CharmController.this.getPageContext().getPageActivity(), alaLiveUserInfoData.userName, Long.toString(alaLiveUserInfoData.userId), Long.toString(alaLiveUserInfoData.charmCount), String.valueOf(CharmController.this.mLiveShowData.mLiveInfo.group_id), String.valueOf(CharmController.this.mLiveShowData.mLiveInfo.live_id), CharmController.this.isHost, String.valueOf(CharmController.this.mLiveShowData.mUserInfo.userId));
                // The page is opened by sending its config as custom message 2002001 rather than
                // starting an activity here.
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, alaCharmCardActivityConfig));
            }
        }
    };

    public CharmController(TbPageContext tbPageContext, boolean isHost, LiveRoomCallback liveRoomCallback) {
        this.mTbPageContext = tbPageContext;
        this.liveRoomCallback = liveRoomCallback;
        this.isHost = isHost;
    }

    public void onStatusChanged(int i) {
    }

    private TbPageContext getPageContext() {
        return this.mTbPageContext;
    }

    public void show(ViewGroup viewGroup, AlaLiveShowData alaLiveShowData) {
        // A null parent does nothing: no view is created and the live data is not stored.
        if (viewGroup != null) {
            if (this.charmView == null) {
                this.charmView = new CharmView(getPageContext(), this.clickListener);
            }
            // Detaching from the previous parent first is required because Android throws when
            // adding a view that already has a parent. This lets show be called again with the
            // same or a new layout.
            if (this.mTargetView != null && this.mTargetView.indexOfChild(this.charmView.getView()) >= 0) {
                this.mTargetView.removeView(this.charmView.getView());
            }
            this.mTargetView = viewGroup;
            this.charmView.getView().setId(R.id.ala_liveroom_charmview);
            this.charmView.getView().setVisibility(View.VISIBLE);
            this.charmView.getView().setTag(R.id.ala_bezel_loss, true);
            // Width wraps content and height is a fixed dimension. Rules 5 and 3 are align-left and
            // below the host header, so that header must sit in the same RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds60));
            if (this.isHost) {
                layoutParams.topMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds8);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.ala_liveroom_hostheader);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.ala_liveroom_hostheader);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.ala_liveroom_hostheader);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.ala_liveroom_hostheader);
                layoutParams.topMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds8);
            }
            // Data is applied after attaching, so the label shows the current charm count as soon
            // as it appears.
            viewGroup.addView(this.charmView.getView(), layoutParams);
            setLiveShowData(alaLiveShowData);
        }
    }

    public void setLiveShowData(AlaLiveShowData alaLiveShowData) {
        // Null data keeps the previous data. The count is pushed only when user info is present,
        // and CharmView ignores it unless it is larger than the count already shown.
        if (alaLiveShowData != null) {
            this.mLiveShowData = alaLiveShowData;
            if (this.charmView != null && this.mLiveShowData.mUserInfo != null) {
                this.charmView.updateCharmCount(this.mLiveShowData.mUserInfo.charmCount);
            }
        }
    }

    public void updateCharmCount(long charmCount) {
        // Counts of zero or below, and calls made before show has created the view, are ignored.
        if (charmCount > 0 && this.charmView != null) {
            this.charmView.updateCharmCount(charmCount);
        }
    }

    public void resetCharmCount() {
        // Only the stored floor is reset. The label keeps its old number until a later update
        // passes a positive count.
        if (this.charmView != null) {
            this.charmView.resetCharmCount();
        }
    }
}
