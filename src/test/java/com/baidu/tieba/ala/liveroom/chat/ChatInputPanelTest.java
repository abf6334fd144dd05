/*
 * Tests the chat input panel of a live room. Each test calls enterRoom, which sets the account
 * properties, starts a LiveServer for the enter, audience, switch-list and send paths, and opens
 * live 777. It then drives the send box with clicks and framework messages and checks the request
 * lines logged by PluginTestSupport.printed() since mark. leaveRoom closes the rooms, stops that
 * server and clears the properties, so every test must call enterRoom, or server is still null
 * when leaveRoom runs.
 */
package com.baidu.tieba.ala.liveroom.chat;

import static com.baidu.tieba.ala.liveroom.AlaLiveRoomChatTest.SEND_PATH;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomChatTest.shownBox;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tbadk.core.data.UserData;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomTest;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.LiveServer;

/** The input panel under the player of a turning room: its send box, gift and hot word buttons. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputPanelTest {
    private LiveServer server;
    private View room;
    /**
     * JUnit makes a new instance for each test, so this holds the log length at that test's start,
     * and substring(mark) sees only that test's lines.
     */
    private final int mark = PluginTestSupport.printed().length();

    @After
    public void leaveRoom() {
        AlaLiveRoomTest.closeRooms();
        server.stop();
        System.clearProperty("tb.account");
        System.clearProperty("tb.account.name");
    }

    /** Opens a turning room (live 777 of group 9) through 2002001, with the send reply given, and waits for its panel. */
    private void enterRoom(String sendReply) throws Exception {
        System.setProperty("tb.account", "42");
        System.setProperty("tb.account.name", "me");
        server = PluginTestSupport.serve("ala/live/enterLive", AlaLiveRoomTest.enterReply(777, 2, 1), "ala/live/getAudienceInfo", AlaLiveRoomTest.AUDIENCE,
                "ala/recommend/getSwitchLives", AlaLiveRoomTest.LIST, SEND_PATH, sendReply);
        room = AlaLiveRoomTest.openRoom(AlaLiveRoomTest.byLiveId(777)).get().getWindow().getDecorView();
        // Both conditions are needed: the send layout must exist, and the audience request for
        // live 777 must have been logged after mark, which shows the room has finished entering.
        PluginTestSupport.waitFor(() -> find(room, R.id.ala_liveroom_chat_msg_send_layout) != null
                && PluginTestSupport.printed().substring(mark).contains("/ala/live/getAudienceInfo {live_id=777"));
    }

    private EditText typeText(String text) {
        // Clicking the send layout brings up the send box, which shownBox then finds; the text is
        // only set here, not sent.
        find(room, R.id.ala_liveroom_chat_msg_send_layout).performClick();
        EditText edit = shownBox(room).findViewById(R.id.ala_im_send_edit);
        edit.setText(text);
        return edit;
    }

    /** Whether a line of the room's messages shows the text. */
    private static boolean showsLine(View root, String text) {
        // EditText is excluded because it is a TextView too; without this, the typed text in the
        // send box would count as a shown line before anything was sent.
        if (root instanceof TextView && !(root instanceof EditText) && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        // Depth-first search through every child, stopping at the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsLine(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void typedTextIsSentToTheRoomAndShowsInTheList() throws Exception {
        enterRoom("{\"error_code\":0,\"data\":{\"msg_id\":99}}");
        EditText edit = typeText("hello room");
        // The box holding the edit must be visible once the layout has been clicked.
        assertEquals(View.VISIBLE, ((View) edit.getParent()).getVisibility());
        shownBox(room).findViewById(R.id.ala_im_send_btn).performClick();
        PluginTestSupport.waitFor(() -> showsLine(room, "hello room"));

        // The logged request carries msg_type=1 and the typed content; after a reply of error_code
        // 0, the box is emptied and the send button is enabled again.
        assertTrue(PluginTestSupport.printed().substring(mark).contains("/" + SEND_PATH + " {group_id=9, live_id=777, msg_type=1, content=hello room}"));
        assertEquals("", edit.getText().toString());
        assertTrue(((View) edit.getParent()).findViewById(R.id.ala_im_send_btn).isEnabled());
    }

    @Test
    public void blankOrFailedTextIsNotShownAndStaysToResend() throws Exception {
        enterRoom("{\"error_code\":210,\"error_msg\":\"Muted\"}");
        EditText edit = typeText("   ");
        View sendButton = shownBox(room).findViewById(R.id.ala_im_send_btn);
        // split with limit -1 keeps trailing empty pieces, so the piece count is always
        // occurrences plus one; only the difference between two counts is compared.
        int requestsBefore = PluginTestSupport.printed().split(SEND_PATH, -1).length;
        sendButton.performClick();
        // Runs the posted main-thread work, so a request made by the click would already be
        // logged.
        ShadowLooper.shadowMainLooper().idle();
        // Refused before any request: the button is enabled again for the user to go on typing.
        assertEquals(requestsBefore, PluginTestSupport.printed().split(SEND_PATH, -1).length);
        assertTrue(sendButton.isEnabled());

        edit.setText("hi");
        sendButton.performClick();
        // The button is disabled while the request is in flight; after the error 210 reply, it is
        // enabled again, the text "hi" stays for a resend, and no line is shown.
        assertFalse(sendButton.isEnabled());
        PluginTestSupport.waitFor(sendButton::isEnabled);
        assertEquals(requestsBefore + 1, PluginTestSupport.printed().split(SEND_PATH, -1).length);
        assertEquals("hi", edit.getText().toString());
        assertFalse(showsLine(room, "hi"));
    }

    @Test
    public void mentionFromAPersonCardFillsTheSendBox() throws Exception {
        enterRoom("{\"error_code\":0}");
        View bottomBar = find(room, R.id.ala_liveroom_chat_bottom_layout);
        // A payload that is not a UserData leaves the bottom bar visible, so it was ignored.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913012, "not a user"));
        assertEquals(View.VISIBLE, bottomBar.getVisibility());

        UserData user = new UserData();
        user.setUserName("Ivy");
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913012, user));
        EditText edit = shownBox(room).findViewById(R.id.ala_im_send_edit);
        // For user name "Ivy", the box is filled with " @Ivy " (a space on each side) and the
        // bottom bar is hidden.
        assertEquals(" @Ivy ", edit.getText().toString());
        assertEquals(View.GONE, bottomBar.getVisibility());
    }
}
