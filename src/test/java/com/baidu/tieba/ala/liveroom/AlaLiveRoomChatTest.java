/*
 * Checks sending chat lines from a live room's send box to the room's IM group through the local
 * server. Sign-in is faked with system properties that tearDown clears. The mark field and sent()
 * look only at the output printed since this test began. shownBox() finds whichever send box is
 * visible, so the portrait and landscape layouts can share the same steps. The portrait test also
 * covers an older room of the same live being closed, and a signed-out send that must not reach
 * the server.
 */
package com.baidu.tieba.ala.liveroom;

import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.AUDIENCE;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.LIST;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.byLiveId;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.enterReply;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.find;
import static com.baidu.tieba.ala.liveroom.AlaLiveRoomTest.openRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.ala.im.view.ALALiveTextView;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.LiveServer;

/** Sending a line from a room's send boxes to its IM group. */
@RunWith(RobolectricTestRunner.class)
public class AlaLiveRoomChatTest {
    public static final String SEND_PATH = "velvonia/gmsg/commitGroupMsg";
    private LiveServer server;
    /**
     * Length of all printed output when the test object is built; sent() looks only past this
     * point, so requests from earlier tests don't count.
     */
    private final int mark = PluginTestSupport.printed().length();

    /**
     * Account 42 named "me" is the signed-in user; the last test clears the account to sign out
     * mid-test.
     */
    @Before
    public void signIn() {
        System.setProperty("tb.account", "42");
        System.setProperty("tb.account.name", "me");
    }

    @After
    public void tearDown() {
        // Rooms are closed before the server stops, so they don't keep requesting from a server
        // that is gone.
        AlaLiveRoomTest.closeRooms();
        server.stop();
        System.clearProperty("tb.account");
        System.clearProperty("tb.account.name");
    }

    /** The send box the user has open: the shown one of the room's boxes, or null. */
    public static ALALiveTextView shownBox(View root) {
        if (root instanceof ALALiveTextView && root.getVisibility() == View.VISIBLE) {
            return (ALALiveTextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ALALiveTextView box = shownBox(((ViewGroup) root).getChildAt(i));
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    private boolean sent(String line) {
        // Matches the exact request line: group 9 and live 160 from the served enter reply,
        // message type 1 and the line as content.
        return PluginTestSupport.printed().substring(mark).contains("/" + SEND_PATH + " {group_id=9, live_id=160, msg_type=1, content=" + line + "}");
    }

    @Test
    public void thePortraitRoomsBoxSendsEachLineEvenAfterAnOlderRoomLeftAndNoneWithNobodySignedIn() throws Exception {
        // Paths and replies alternate; the send path answers with message id 99 and no error.
        server = PluginTestSupport.serve("ala/live/enterLive", enterReply(160, 1, 1), "ala/live/getAudienceInfo", AUDIENCE,
                "ala/recommend/getSwitchLives", LIST, SEND_PATH, "{\"error_code\":0,\"data\":{\"msg_id\":99}}");
        // Two rooms of the same live are opened in turn; the second one should close the first.
        ActivityController<AlaLiveRoomActivity> older = openRoom(byLiveId(160));
        PluginTestSupport.waitFor(() -> find(older.get().getWindow().getDecorView(), R.id.ala_liveroom_hostheader) != null);
        View decor = openRoom(byLiveId(160)).get().getWindow().getDecorView();
        PluginTestSupport.waitFor(() -> find(decor, R.id.ala_liveroom_hostheader) != null);
        // The older room, closed by the newer one, is gone once the newer one entered its group.
        older.pause().stop().destroy();

        // Tapping the guest message area shows the send box, which shownBox() then finds.
        find(decor, R.id.ala_live_room_guest_message_layout).performClick();
        ALALiveTextView box = shownBox(decor);
        EditText edit = box.findViewById(R.id.ala_im_send_edit);
        View send = box.findViewById(R.id.ala_im_send_btn);
        for (String line : new String[]{"one", "two"}) {
            edit.setText(line);
            send.performClick();
            // Waits for the request and for the button to be enabled again, so the next line isn't
            // sent while the previous one is still in flight.
            PluginTestSupport.waitFor(() -> sent(line) && send.isEnabled());
            // A successful send clears the edit box.
            assertEquals("", edit.getText().toString());
        }

        // Clearing the account signs the user out for the rest of the test.
        System.clearProperty("tb.account");
        edit.setText("three");
        send.performClick();
        // The button is disabled at once on click, even though no request is made.
        assertFalse(send.isEnabled());
        PluginTestSupport.waitFor(send::isEnabled);
        // The failed send keeps the typed text.
        assertEquals("three", edit.getText().toString());
        assertFalse(PluginTestSupport.printed().substring(mark).contains("content=three"));
        // The missing sign-in is reported in the printed output instead of sending the request.
        assertTrue(PluginTestSupport.printed().contains("login: " + SEND_PATH + " needs a signed-in user; not sent"));
    }

    @Test
    @Config(qualifiers = "land")
    public void theLandscapeBottomBarsBoxSendsItsLineToTheTurningRoomsGroup() throws Exception {
        server = PluginTestSupport.serve("ala/live/enterLive", enterReply(160, 2, 1), "ala/live/getAudienceInfo", AUDIENCE,
                "ala/recommend/getSwitchLives", LIST, SEND_PATH, "{\"error_code\":0,\"data\":{\"msg_id\":99}}");
        // Here the room is in landscape, so the send box comes from the bottom operation bar.
        View decor = openRoom(byLiveId(160)).get().getWindow().getDecorView();
        // The room enters its group once it entered the live, when it asks for the audience.
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().substring(mark).contains("/ala/live/getAudienceInfo {live_id=160"));

        // The message area is looked up inside the bottom operation bar, so the bar's own box is
        // the one opened.
        find(find(decor, R.id.ala_liveroom_bottom_operation), R.id.ala_live_room_guest_message_layout).performClick();
        ALALiveTextView box = shownBox(decor);
        EditText edit = box.findViewById(R.id.ala_im_send_edit);
        edit.setText("hello");
        box.findViewById(R.id.ala_im_send_btn).performClick();
        PluginTestSupport.waitFor(() -> sent("hello") && edit.getText().length() == 0);
    }
}
