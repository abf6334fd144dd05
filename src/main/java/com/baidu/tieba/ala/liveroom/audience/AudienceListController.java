/*
 * Places a horizontal audience list in a live room layout and routes taps on it to a person card.
 * attachLayout inflates the container once, moves it into the given target with a fresh
 * AudienceAdapter and positions it between two sibling views. updateAudiences and addAudience then
 * feed that adapter. setLiveInfo stores the group id, live id and source tag that each tap passes
 * into the person card config, and until it is called these values are null.
 */
package com.baidu.tieba.ala.liveroom.audience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.data.AlaLiveAudienceData;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.horizonalList.widget.AdapterView;
import com.baidu.tieba.horizonalList.widget.HListView;

public class AudienceListController {
    private AudienceAdapter audienceAdapter;
    private LiveRoomCallback callback;
    private FrameLayout listContainer;
    private String mGroupId;
    private String mLiveId;
    private TbPageContext mTbPageContext;
    private ViewGroup mTargetView;
    private boolean isHost = false;
    /**
     * Looks up the tapped viewer in the adapter and ignores a null item. Otherwise it tells the
     * callback with onBeforeShow(5). It then sends a CustomMessage with id 2002001 carrying an
     * AlaPersonCardActivityConfig built from the viewer's user info and this controller's live
     * fields.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            AlaLiveAudienceData audience = (AlaLiveAudienceData) AudienceListController.this.audienceAdapter.getItem(position);
            if (audience != null) {
                if (AudienceListController.this.callback != null) {
                    AudienceListController.this.callback.onBeforeShow(5);
                }
                AlaPersonCardActivityConfig config = new AlaPersonCardActivityConfig(AudienceListController.this.getPageContext().getPageActivity(), String.valueOf(audience.mUserInfo.userId), audience.mUserInfo.userName, audience.mUserInfo.portrait, audience.mUserInfo.sex, audience.mUserInfo.levelId, null, null, 0L, audience.mUserInfo.fansCount, audience.mUserInfo.followCount, audience.mUserInfo.userStatus, AudienceListController.this.mGroupId, AudienceListController.this.mLiveId, AudienceListController.this.isHost, AudienceListController.this.fromTag, audience.mUserInfo.appId);
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
            }
        }
    };
    /**
     * Read when a tap happens, so a value set by setLiveInfo after the listener was created still
     * reaches the card.
     */
    private String fromTag = null;

    public AudienceListController(TbPageContext mTbPageContext, LiveRoomCallback callback, boolean isHost) {
        this.mTbPageContext = mTbPageContext;
        this.callback = callback;
        this.isHost = isHost;
    }

    private TbPageContext getPageContext() {
        return this.mTbPageContext;
    }

    public void setLiveInfo(String groupId, String liveId, String fromTag) {
        this.mGroupId = groupId;
        this.mLiveId = liveId;
        this.fromTag = fromTag;
    }

    /**
     * A null target does nothing. The container is inflated only on the first call. Later calls
     * remove it from the previous target when it is a child there, then add it to the new target.
     */
    public void attachLayout(ViewGroup targetView, int belowViewId, int leftOfViewId) {
        if (targetView != null) {
            if (this.listContainer == null) {
                this.listContainer = (FrameLayout) LayoutInflater.from(getPageContext().getPageActivity()).inflate(R.layout.ala_live_audience_list_layout, (ViewGroup) null);
            }
            if (this.mTargetView != null && this.mTargetView.indexOfChild(this.listContainer) >= 0) {
                this.mTargetView.removeView(this.listContainer);
            }
            this.mTargetView = targetView;
            this.listContainer.setId(R.id.ala_liveroom_audience);
            this.listContainer.setTag(R.id.ala_bezel_loss, true);
            HListView listView = (HListView) this.listContainer.findViewById(R.id.ala_live_guest_listview);
            listView.setMaxWidth(DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen.ds420));
            listView.setDividerWidth(DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen.ds8));
            // Each call replaces any earlier adapter with a new one, so the list is empty until
            // updateAudiences supplies data again.
            this.audienceAdapter = new AudienceAdapter(getPageContext().getPageActivity());
            listView.setAdapter(this.audienceAdapter);
            listView.setSelector(getPageContext().getPageActivity().getResources().getDrawable(R.drawable.transparent_bg));
            listView.setOnItemClickListener(this.itemClickListener);
            // MATCH_PARENT wide and ds70 tall. RIGHT_OF and ALIGN_BOTTOM use belowViewId, and
            // LEFT_OF uses leftOfViewId. The list therefore fills
            // the gap between the two views, bottom-aligned with the first.
            RelativeLayout.LayoutParams audienceListParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen.ds70));
            audienceListParam.addRule(RelativeLayout.RIGHT_OF, belowViewId);
            audienceListParam.addRule(RelativeLayout.ALIGN_BOTTOM, belowViewId);
            audienceListParam.addRule(RelativeLayout.LEFT_OF, leftOfViewId);
            audienceListParam.bottomMargin = DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen.ds2);
            audienceListParam.leftMargin = DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen.ds8);
            audienceListParam.rightMargin = DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen.ds8);
            this.mTargetView.addView(this.listContainer, audienceListParam);
        }
    }

    public void onOrientationChanged(int newState) {
    }

    /**
     * Before attachLayout has run there is no adapter, so the data is dropped. Otherwise the
     * adapter keeps the given object by reference and the list is redrawn.
     */
    public void updateAudiences(AlaLiveAudienceListData audienceList) {
        if (this.audienceAdapter != null) {
            this.audienceAdapter.setAudienceList(audienceList);
            this.audienceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true only when the adapter accepted a new viewer and the list was notified. It
     * returns false before attachLayout, for a duplicate user id, and for invalid input.
     */
    public boolean addAudience(AlaLiveAudienceData audience) {
        boolean needNotifyDataChanged = false;
        if (this.audienceAdapter != null && this.audienceAdapter.addAudience(audience)) {
            this.audienceAdapter.notifyDataSetChanged();
            needNotifyDataChanged = true;
        }
        return needNotifyDataChanged;
    }
}
