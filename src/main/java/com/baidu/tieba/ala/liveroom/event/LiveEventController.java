/*
 * Shows the live's title in a TextView placed below the host header, aligned to the parent's
 * right. attachLayout creates the view once, adds it when it has no parent, and fills it.
 * updateLiveShowData refreshes the text later. onOrientationChanged hides or shows the line, and
 * onQuitLiveRoom detaches it so a later attachLayout can add the same view again.
 */
package com.baidu.tieba.ala.liveroom.event;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.pluginAla.R;

/** The live's event line in the host's area: the title of the live of the current session. */
public class LiveEventController extends LiveRoomComponent {
    private TextView eventView;
    private long sessionId;

    public LiveEventController(TbPageContext pageContext, boolean isHost, LiveRoomCallback callback) {
        super(pageContext);
    }

    public void attachLayout(ViewGroup parent, AlaLiveShowData showData) {
        // The view is created on the first attach and reused after a detach, so it keeps its id
        // and text.
        if (eventView == null) {
            eventView = new TextView(getPageContext().getPageActivity());
            eventView.setId(R.id.ala_liveroom_event);
        }
        // The view is added only while it is unattached, because Android rejects adding a view
        // that already has a parent. The BELOW and ALIGN_PARENT_RIGHT rules take effect only if
        // the parent lays out with RelativeLayout rules.
        if (eventView.getParent() == null && parent != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.ala_liveroom_hostheader);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            parent.addView(eventView, params);
        }
        updateLiveShowData(showData);
    }

    public void updateLiveShowData(AlaLiveShowData showData) {
        // Nothing changes when the view, the data or its live info is missing. A null or empty
        // title hides the line instead of leaving a blank gap.
        if (eventView != null && showData != null && showData.mLiveInfo != null) {
            String title = showData.mLiveInfo.getLiveTitle();
            eventView.setText(title);
            eventView.setVisibility(TextUtils.isEmpty(title) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    public void updateSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void onOrientationChanged(int orientation) {
        if (eventView != null) {
            // Orientation 2 hides the line and any other value shows it, even when the title is
            // empty.
            eventView.setVisibility(orientation == 2 ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    public void onQuitLiveRoom() {
        // The view is removed but kept, so attaching again re-adds this same instance.
        if (eventView != null && eventView.getParent() != null) {
            ((ViewGroup) eventView.getParent()).removeView(eventView);
        }
    }
}
