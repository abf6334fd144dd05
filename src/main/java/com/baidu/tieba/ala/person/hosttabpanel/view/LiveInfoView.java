/*
 * Text row for the anchor's lives: bindData picks one of three string resources from the current
 * and previous live in LiveInfoData. The ViewHolder keeps the view typed for the adapter.
 */
package com.baidu.tieba.ala.person.hosttabpanel.view;

import android.widget.TextView;

import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tieba.ala.person.hosttabpanel.data.LiveInfoData;
import com.baidu.tieba.pluginAla.R;

/**
 * The anchor's live in the host tab: the live now with its audience, or else the last live with when it ended.
 */
public class LiveInfoView extends TextView {
    public LiveInfoView(TbPageContext<?> pageContext) {
        super(pageContext.getPageActivity());
    }

    public void bindData(LiveInfoData data) {
        AlaLiveInfoData current = data.currentLiveInfo;
        AlaLiveInfoData previous = data.previousLiveInfo;
        // A current live counts only when live_status is 1; any other status falls through to the
        // previous live, even when current is non-null.
        if (current != null && current.live_status == 1) {
            setText(getContext().getString(R.string.ala_host_tab_live_now, StringHelper.numberToShortText(current.audience_count)));
        } else if (previous != null) {
            setText(getContext().getString(R.string.ala_host_tab_last_live, StringHelper.formatTime(previous.end_time),
                    StringHelper.numberToShortText(previous.play_count)));
        } else {
            // With neither a running current live nor a previous one, the no-live text is shown.
            setText(R.string.ala_host_tab_no_live);
        }
    }

    public static class ViewHolder extends TypeAdapter.ViewHolder {
        public final LiveInfoView liveInfoView;

        public ViewHolder(LiveInfoView view) {
            super(view);
            liveInfoView = view;
        }
    }
}
