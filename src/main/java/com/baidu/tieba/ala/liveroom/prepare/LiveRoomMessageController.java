/*
 * Keeps up to five text lines of chat messages and user entries in a vertical list laid over the
 * live view, pinned to its bottom with a ds140 margin. attachToView must run before any line is
 * added, because addLine drops the text while the list does not exist yet. The list shows only
 * after showMessages and while clear-screen mode is off; setMessageVisibility and
 * setClearScreenMode both go through that check. Leaving the room empties the list and detaches
 * it, and a later attachToView adds the same list back.
 */
package com.baidu.tieba.ala.liveroom.prepare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.baidu.tieba.pluginAla.R;

/**
 * The chat lines over the video of a turned room: the latest messages and entries, at the bottom left.
 * Clear-screen mode keeps them hidden.
 */
public class LiveRoomMessageController extends LiveRoomComponent {
    /**
     * Past this count the oldest lines are dropped; a sixth line removes index 0 and leaves five.
     */
    private static final int MAX_LINES = 5;
    private LinearLayout messageList;
    private boolean clearScreenMode;
    private boolean messagesShown;

    public LiveRoomMessageController(TbPageContext pageContext, LiveRoomCallback callback) {
        super(pageContext);
    }

    public void attachToView(AlaLiveView liveView) {
        if (messageList == null) {
            messageList = new LinearLayout(getPageContext().getPageActivity());
            messageList.setOrientation(LinearLayout.VERTICAL);
            // The list starts hidden until showMessages is called.
            messageList.setVisibility(View.GONE);
        }
        // This stops a second add when attachToView runs again, and it re-adds the list after
        // onQuiteCurrentLiveRoom has detached it.
        if (messageList.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = getPageContext().getResources().getDimensionPixelSize(R.dimen.ds140);
            liveView.addView(messageList, params);
        }
    }

    private void addLine(String text) {
        if (messageList == null) {
            return;
        }
        TextView line = new TextView(getPageContext().getPageActivity());
        line.setText(text);
        messageList.addView(line);
        // Index 0 holds the oldest line, so trimming always drops from the top.
        while (messageList.getChildCount() > MAX_LINES) {
            messageList.removeViewAt(0);
        }
    }

    public void showChatMessage(String content) {
        addLine(content);
    }

    public void showEnterEffect(String userName, int levelId) {
        addLine(getPageContext().getResources().getString(R.string.ala_live_room_user_entered, userName));
    }

    public void showMessages() {
        messagesShown = true;
        setMessageVisibility(View.VISIBLE);
    }

    public void hideMessages() {
        messagesShown = false;
        setMessageVisibility(View.GONE);
    }

    public void setMessageVisibility(int visibility) {
        if (messageList != null) {
            // A caller's VISIBLE cannot override clear-screen mode or an earlier hideMessages;
            // with clearScreenMode true the result is GONE whatever is passed.
            messageList.setVisibility(clearScreenMode || !messagesShown ? View.GONE : visibility);
        }
    }

    public void setClearScreenMode(boolean clearScreenMode) {
        this.clearScreenMode = clearScreenMode;
        setMessageVisibility(View.VISIBLE);
    }

    @Override
    public void onQuiteCurrentLiveRoom() {
        if (messageList != null) {
            messageList.removeAllViews();
            if (messageList.getParent() != null) {
                ((ViewGroup) messageList.getParent()).removeView(messageList);
            }
        }
    }

    @Override
    public void onDestroy() {
        onQuiteCurrentLiveRoom();
    }
}
