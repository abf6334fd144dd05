/*
 * Places a red-packet entry view, obtained from the message bus with task 2913084, into a
 * live-room container and keeps it fed with live data. attachLayout fetches the view once and adds
 * it to the given container unless it is already a child there. updateLiveData hides the view for
 * logged-out users and passes the new data to it. Leaving the room, or destroying the component,
 * removes the view from its parent, destroys it and drops the reference, so a later attachLayout
 * fetches a fresh one.
 */
package com.baidu.tieba.ala.liveroom.redpacket;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.liveroom.layoutmode.AlaLayoutMode;
import com.baidu.ala.redpacket.IAlaRedPacketEnterView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;

public class RedPacketEnterController extends LiveRoomComponent {
    private LiveRoomCallback liveRoomDelegate;
    /**
     * Last container given to attachLayout. createLayoutParams picks the params type from it.
     */
    private ViewGroup mTargetView;
    private IAlaRedPacketEnterView redPacketView;

    public RedPacketEnterController(TbPageContext tbPageContext, LiveRoomCallback liveRoomVisibilityListener) {
        super(tbPageContext);
        this.liveRoomDelegate = liveRoomVisibilityListener;
    }

    @Override
    public void attachLayout(ViewGroup viewGroup) {
        // Fetched only while no view is held. If the task returns no data the field stays null and
        // nothing is shown, and a later attachLayout tries again.
        if (this.redPacketView == null) {
            CustomResponsedMessage response = MessageManager.getInstance().runTask(2913084, IAlaRedPacketEnterView.class, getPageContext().getPageActivity());
            if (response != null && response.getData() != null) {
                this.redPacketView = (IAlaRedPacketEnterView) response.getData();
            }
        }
        addViewToContainer(viewGroup);
    }

    private void addViewToContainer(ViewGroup viewGroup) {
        View view;
        if (viewGroup != null) {
            this.mTargetView = viewGroup;
            // An index below zero means the view is not yet a child of this container, so repeated
            // attachLayout calls with the same container don't add it twice.
            if (this.redPacketView != null && (view = this.redPacketView.getView()) != null && viewGroup.indexOfChild(view) < 0) {
                viewGroup.addView(view, createLayoutParams());
            }
        }
    }

    /**
     * The params match the container type. A LinearLayout gets right gravity, and any other
     * container is treated as a RelativeLayout aligned to its parent's right, with a
     * right margin chosen by screen orientation.
     */
    private ViewGroup.LayoutParams createLayoutParams() {
        if (this.mTargetView instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;
            return layoutParams;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right margin depends on the real screen orientation at the moment the params are
        // built.
        layoutParams.rightMargin = AlaLayoutMode.getMarginByOrientation(UtilHelper.getRealScreenOrientation(this.mTargetView.getContext()));
        // dimension resource id
        layoutParams.topMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(2131296379);
        return layoutParams;
    }

    /**
     * Forwarded to the view. With no view held this does nothing.
     */
    public void setCanVisible(boolean canVisible) {
        if (this.redPacketView != null) {
            this.redPacketView.setCanVisible(canVisible);
        }
    }

    public void setVisible(int visibility) {
        if (this.redPacketView != null && this.redPacketView.getView() != null) {
            this.redPacketView.getView().setVisibility(visibility);
        }
    }

    public void updateLiveData(AlaLiveShowData alaLiveShowData) {
        // Logged-out users get the view hidden first, and the data is still passed to it
        // afterwards.
        if (!TbadkCoreApplication.isLogin()) {
            setVisible(8);
        }
        if (this.redPacketView != null) {
            this.redPacketView.updateLiveInfo(alaLiveShowData);
            // updateLiveInfo runs even with null data. Red packet info is forwarded only when the
            // view has a View and the data carries packet info.
            if (this.redPacketView.getView() != null && alaLiveShowData != null && alaLiveShowData.mAlaRedPacketInfo != null) {
                this.redPacketView.updateRedPacketInfo(alaLiveShowData.mAlaRedPacketInfo);
            }
        }
    }

    @Override
    public void onQuiteCurrentLiveRoom() {
        // The base class does its own work first, then this controller releases the view.
        super.onQuiteCurrentLiveRoom();
        release();
    }

    @Override
    public void onDestroy() {
        release();
    }

    private void release() {
        if (this.redPacketView != null) {
            // The view is taken out of its container before onDestroy, so the destroyed view is
            // not left in the layout.
            View view = this.redPacketView.getView();
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.redPacketView.onDestroy();
            this.redPacketView = null;
        }
    }
}
