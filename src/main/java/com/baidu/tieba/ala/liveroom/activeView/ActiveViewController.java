/*
 * Keeps the room's activity list and puts one reused banner view into whatever parent it is given.
 * initLiveData has to run before showActiveView, because without a list no banner is added. A tap
 * is handled by the banner listener field. It records the read flag in shared preferences under a
 * key built from the sequence id, and then either sends the credit message or opens the URL,
 * depending on fromMaster, creditHelper and creditStatus. Those values are read at tap time, so
 * setting them later still takes effect. The banner asks isRead with the same key.
 */
package com.baidu.tieba.ala.liveroom.activeView;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.AlaSharedPrefConfig;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.credit.AlaCreditHelper;
import com.baidu.ala.data.AlaLiveActivityInfo;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

/**
 * The activity banner of a room (AlaActiveBannerView): the room's activities, each marked new until
 * the user has opened it. A tap opens the activity's page; while the user's credit check is still to
 * be done (the credit switch is on) it opens the credit page first (2921357).
 */
public class ActiveViewController {
    private final TbPageContext pageContext;
    private AlaActiveBannerView bannerView;
    /**
     * Holds the same list object as the show data, not a copy, so is_new changes made on a tap are
     * seen through both.
     */
    private ArrayList<AlaLiveActivityInfo> activities;
    private AlaCreditHelper creditHelper;
    /**
     * Starts at 0 until setCreditStatus is called.
     */
    private int creditStatus;
    private boolean fromMaster;

    private final AlaActiveBannerListener bannerListener = new AlaActiveBannerListener() {
        @Override
        public void onItemClick(Object data, int position) {
            if (!(data instanceof AlaLiveActivityInfo)) {
                return;
            }
            AlaLiveActivityInfo info = (AlaLiveActivityInfo) data;
            // The read flag is written first, even when the tap then goes to the credit page
            // instead of the activity's URL.
            AlaSharedPrefHelper.getInstance().putBoolean(readKey(info.sequence_id), true);
            if (info.is_new) {
                info.is_new = false;
                // Only the tapped position is redrawn, not the whole banner.
                bannerView.refreshItem(position);
            }
            // The anchor's own room never takes the credit path, and neither does a controller
            // without a credit helper.
            if (!fromMaster && creditHelper != null && AlaCreditHelper.isCreditSwitchOn(creditStatus)) {
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2921357));
            } else if (info.jump_url != null && !info.jump_url.isEmpty()) {
                UrlManager.getInstance().openUrl(pageContext, new String[]{info.jump_url}, true);
            }
        }

        @Override
        public boolean isRead(long sequenceId) {
            // Activities never tapped count as unread, because the default is false.
            return AlaSharedPrefHelper.getInstance().getBoolean(readKey(sequenceId), false);
        }
    };

    public ActiveViewController(TbPageContext pageContext) {
        this.pageContext = pageContext;
    }

    private static String readKey(long sequenceId) {
        // For example, sequence id 42 gives the config prefix followed by "_42". This is the same
        // key that onItemClick writes.
        return AlaSharedPrefConfig.ALA_ACTIVE_VIEW_CLICK_INFO + "_" + sequenceId;
    }

    public void initLiveData(AlaLiveShowData showData) {
        // A null showData clears the list, so the next showActiveView adds nothing. A banner
        // already shown stays as it is.
        activities = showData == null ? null : showData.mActivityList;
    }

    /** Puts the banner in the parent; a room without activities shows none. */
    public void showActiveView(ViewGroup parent, ViewGroup.LayoutParams params, int gravity) {
        if (parent == null || ListUtils.getCount(activities) == 0) {
            return;
        }
        // The banner is built once and then reused on every show. Its listener is set only at that
        // point.
        if (bannerView == null) {
            bannerView = new AlaActiveBannerView(pageContext.getPageActivity());
            bannerView.setId(R.id.ala_liveroom_active_view);
            bannerView.setListener(bannerListener);
        }
        bannerView.setGravity(gravity);
        // A view can have only one parent, and addView throws IllegalStateException if it already
        // has one, so the banner is first taken out of any old parent.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView.setData(activities);
        parent.addView(bannerView, params);
    }

    public AlaActiveBannerView getBannerView() {
        return bannerView;
    }

    public void refreshActiveView() {
        // Does nothing until the banner exists and the list is set.
        if (bannerView != null && activities != null) {
            bannerView.setData(activities);
        }
    }

    public void updateLayoutParams(ViewGroup.LayoutParams params) {
        // Only a banner that is attached gets new layout params.
        if (bannerView != null && bannerView.getParent() != null) {
            bannerView.setLayoutParams(params);
        }
    }

    public void setVisible(int visibility) {
        if (bannerView != null) {
            bannerView.setVisibility(visibility);
        }
    }

    public void setFromMaster(boolean fromMaster) {
        this.fromMaster = fromMaster;
    }

    public void setIsInChallenge(boolean inChallenge) {
        if (bannerView != null) {
            bannerView.setIsInChallenge(inChallenge);
        }
    }

    public void setCreditHelper(AlaCreditHelper creditHelper) {
        this.creditHelper = creditHelper;
    }

    public void setCreditStatus(int creditStatus) {
        this.creditStatus = creditStatus;
    }

    /**
     * The banner field and the list are kept, so a later showActiveView reattaches the same view.
     */
    public void release() {
        if (bannerView != null) {
            bannerView.release();
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
        }
    }
}
