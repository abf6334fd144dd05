/*
 * Builds one text entry under the host header; a tap sends message 2002001 with an
 * AlaGuardianCardActivityConfig made from the setRoomInfo values and the isHost flag. The click
 * handler reads the fields at tap time, so setRoomInfo may be called before or after attachLayout.
 * The entry is created once and then reused: leaving the room only detaches it, and the next
 * attachLayout adds it back.
 */
package com.baidu.tieba.ala.liveroom.prepare;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.atomdata.AlaGuardianCardActivityConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.pluginAla.R;

/** The members' entry of a room, under the host's header: a tap opens the host's guardian card. */
public class MemberController extends LiveRoomComponent {
    private final boolean isHost;
    private long hostUserId;
    private String hostUserName;
    private long liveId;
    private long groupId;
    private TextView entryView;

    public MemberController(TbPageContext pageContext, boolean isHost) {
        super(pageContext);
        this.isHost = isHost;
    }

    /** The room's host (id and name), live and IM group, which the guardian card shows and asks for. */
    public void setRoomInfo(long hostUserId, String hostUserName, long liveId, long groupId) {
        this.hostUserId = hostUserId;
        this.hostUserName = hostUserName;
        this.liveId = liveId;
        this.groupId = groupId;
    }

    @Override
    public void attachLayout(ViewGroup parent) {
        super.attachLayout(parent);
        if (entryView == null) {
            entryView = new TextView(getPageContext().getPageActivity());
            entryView.setId(R.id.ala_liveroom_member_entry);
            entryView.setText(R.string.ala_live_room_members);
            entryView.setOnClickListener(v -> MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001,
                    new AlaGuardianCardActivityConfig(getPageContext().getPageActivity(), hostUserId, hostUserName, liveId, groupId, isHost))));
        }
        // A null parent leaves the entry built but unattached, and an entry that already has a
        // parent is not added a second time.
        if (entryView.getParent() == null && parent != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // If the parent has no child with the host header id, RelativeLayout ignores the BELOW
            // rule and the entry sits at the top.
            params.addRule(RelativeLayout.BELOW, R.id.ala_liveroom_hostheader);
            parent.addView(entryView, params);
        }
    }

    /** The entry follows the room's host. */
    public void refresh() {
        if (entryView != null) {
            // Only the tag changes here; the click handler reads hostUserId itself.
            entryView.setTag(hostUserId);
        }
    }

    @Override
    public void onQuiteCurrentLiveRoom() {
        if (entryView != null && entryView.getParent() != null) {
            ((ViewGroup) entryView.getParent()).removeView(entryView);
        }
    }

    @Override
    public void onDestroy() {
        onQuiteCurrentLiveRoom();
    }
}
