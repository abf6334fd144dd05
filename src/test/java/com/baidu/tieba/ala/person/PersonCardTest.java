/*
 * Drives the person card against canned replies from a local server: it shows the user, follows,
 * reports, hands off to admin and reply actions, and handles server errors and signed-out taps. A
 * system property sets the signed-in account to 3001, which matches login_user_info in the reply,
 * so the card treats the viewer as a live admin. listen records every message on a command into
 * heard, so tests can check what the card broadcast. Screens.closeAll destroys the cards after
 * each test, and the server is stopped if one was started.
 */
package com.baidu.tieba.ala.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.PersonUserData;
import com.baidu.ala.liveroom.panel.AlaLiveRoomPanelPageConfigData;
import com.baidu.ala.view.AlaLevelMarkImageSpan;
import com.baidu.ala.view.AlaMarkImageSpan;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class PersonCardTest {
    /**
     * The reply has three marks: a level mark (type 1) and two type 2 marks for anchors 10086 and
     * 777. Only 10086 matches the anchor id that openCard passes. fans_count 12345 is shown as
     * 12.3K.
     */
    static final String USER = "{\"error_code\":0,\"data\":{\"user_info\":{\"user_id\":\"2001\",\"ala_id\":88001,\"user_name\":\"Lily\","
            + "\"portrait\":\"p2001\",\"sex\":2,\"level_id\":12,\"fans_count\":12345,\"follow_count\":8,\"record_count\":3,"
            + "\"description\":\"Sings at night\",\"live_mark_info_new\":[{\"type\":1,\"mark_pic\":\"lv\",\"anchor_user_id\":\"0\"},"
            + "{\"type\":2,\"mark_pic\":\"m1\",\"anchor_user_id\":\"10086\"},{\"type\":2,\"mark_pic\":\"m2\",\"anchor_user_id\":\"777\"}]},"
            + "\"login_user_info\":{\"user_id\":\"3001\",\"is_live_admin\":1},\"relation_info\":{\"follow_status\":0},"
            + "\"location_info\":{\"location\":\"Shanghai\"}}}";

    private LiveServer server;
    /**
     * heard is filled by listeners from listen and is read in order by
     * adminManagesRepliesAndReports.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void signIn() {
        System.setProperty("tb.account", "3001");
    }

    @After
    public void stop() {
        Screens.closeAll();
        System.clearProperty("tb.account");
        // server is null if a test failed before it called serve.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The "9" shows up as live_id in the card's requests. The "10086" is the anchor id that
     * decides which type 2 mark is kept.
     */
    static PersonCardActivity openCard(String userId) {
        return Screens.open(new AlaPersonCardActivityConfig(RuntimeEnvironment.getApplication(), userId, "Lily", "p",
                2, 0, null, null, 0, 0, 0, 0, "55", "9", false, "10086", null), PersonCardActivity.class);
    }

    private void listen(int cmd) {
        MessageManager.getInstance().registerListener(new CustomMessageListener(cmd) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                // Each message adds a "cmd:data" entry, and one more entry when the data is a user
                // or panel config, so one message adds one or two entries.
                heard.add(cmd + ":" + (message.getData() == null ? "" : message.getData()));
                if (message.getData() instanceof PersonUserData) {
                    heard.add(((PersonUserData) message.getData()).user_info.user_id);
                } else if (message.getData() instanceof AlaUserInfoData) {
                    heard.add(((AlaUserInfoData) message.getData()).user_id);
                } else if (message.getData() instanceof AlaLiveRoomPanelPageConfigData) {
                    heard.add("panel " + ((AlaLiveRoomPanelPageConfigData) message.getData()).pagePanelId);
                }
            }
        });
    }

    private static String text(PersonCardActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsTheUserAndFollows() throws Exception {
        server = PluginTestSupport.serve("ala/user/getUserInfo", USER, "ala/relation/follow", "{\"error_code\":0}");
        PersonCardActivity card = openCard("2001");
        // The ID text stays empty until the user reply has been applied, so its length is the
        // signal that loading is done.
        PluginTestSupport.waitFor(() -> text(card, R.id.user_id).length() > 0);

        assertTrue(PluginTestSupport.printed().contains("/ala/user/getUserInfo {user_id=2001, live_id=9}"));
        assertEquals("Lily", text(card, R.id.user_name));
        assertEquals("ID: 88001", text(card, R.id.user_id));
        assertEquals("Shanghai", text(card, R.id.user_location));
        // 12345 is shown with one decimal in thousands: 12345 / 1000 = 12.3, so "12.3K".
        assertEquals("12.3K", text(card, R.id.fans_num));
        assertEquals("3", text(card, R.id.playbacks_num));
        assertEquals("Sings at night", text(card, R.id.user_desc));
        // The level mark and the mark of this room's anchor; the mark of another anchor is left out.
        Spanned marks = (Spanned) ((TextView) card.findViewById(R.id.user_mark_line_1)).getText();
        AlaMarkImageSpan[] spans = marks.getSpans(0, marks.length(), AlaMarkImageSpan.class);
        assertEquals(2, spans.length);
        assertTrue(spans[0] instanceof AlaLevelMarkImageSpan || spans[1] instanceof AlaLevelMarkImageSpan);

        card.findViewById(R.id.follow_user).performClick();
        // The wait matches only the start of the follow request, so other parameters after user_id
        // are not checked.
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/ala/relation/follow {user_id=2001"));
        assertEquals("Followed", text(card, R.id.follow_user));
    }

    @Test
    public void adminManagesRepliesAndReports() throws Exception {
        server = PluginTestSupport.serve("ala/user/getUserInfo", USER, "ala/tipoff/tipOff", "{\"error_code\":0}");
        // These listen on the commands the manage and reply buttons may broadcast, so heard can
        // show what each tap sent.
        listen(2913025);
        listen(2913054);
        listen(2913047);
        listen(2913012);
        PersonCardActivity card = openCard("2001");
        PluginTestSupport.waitFor(() -> text(card, R.id.user_id).length() > 0);

        card.findViewById(R.id.report).performClick();
        // The report button opens a dialog; the report action is inside it and comes from the
        // host's resources, not the plugin's.
        ShadowDialog.getLatestDialog().findViewById(com.baidu.tieba.R.id.report).performClick();
        PluginTestSupport.waitFor(() -> ShadowToast.showedToast("Reported"));
        assertTrue(PluginTestSupport.printed().contains("/ala/tipoff/tipOff {user_id=2001, live_id=9}"));

        card.findViewById(R.id.ala_user_manage).performClick();
        // The manage tap broadcasts the user's data, whose id lands in heard, and closes the card.
        assertTrue(heard.contains("2001"));
        assertTrue(card.isFinishing());

        PersonCardActivity again = openCard("2001");
        PluginTestSupport.waitFor(() -> text(again, R.id.user_id).length() > 0);
        // Entries from loading the new card and from the earlier taps are dropped, so only the
        // reply tap is counted.
        heard.clear();
        again.findViewById(R.id.reply_user).performClick();
        assertEquals(5, heard.size());
        assertTrue(heard.contains("panel 1"));
        // The last entry is the user id, so the last message heard carried the user's data; "panel
        // 1" shows that an earlier one carried panel config with id 1.
        assertEquals("2001", heard.get(4));
        assertTrue(again.isFinishing());
    }

    @Test
    public void serverErrorIsShownAndAGuestCannotFollow() throws Exception {
        server = PluginTestSupport.serve("ala/user/getUserInfo", "{\"error_code\":1,\"error_msg\":\"No such user\"}");
        // Only output printed after this point is checked for a follow request.
        int printed = PluginTestSupport.printed().length();
        PersonCardActivity card = openCard("2001");
        PluginTestSupport.waitFor(() -> ShadowToast.showedToast("No such user"));
        // When loading fails, the name passed in the config stays on screen.
        assertEquals("Lily", text(card, R.id.user_name));

        // Signing out after load makes the follow tap a guest's tap.
        System.clearProperty("tb.account");

        card.findViewById(R.id.follow_user).performClick();
        assertTrue(card.isFinishing());
        // A guest's follow closes the card without sending anything to the server.
        assertFalse(PluginTestSupport.printed().substring(printed).contains("/ala/relation/follow"));
    }

    @Test
    public void aRefusedFollowIsPutBackWithTheServersError() throws Exception {
        // With 41 fans the count is shown as it is, so a change to it after the follow could be
        // seen.
        server = PluginTestSupport.serve("ala/user/getUserInfo", USER.replace("12345", "41"),
                "ala/relation/follow", "{\"error_code\":220012,\"error_msg\":\"You follow too many people\"}");
        PersonCardActivity card = openCard("2001");
        PluginTestSupport.waitFor(() -> text(card, R.id.fans_num).equals("41"));

        card.findViewById(R.id.follow_user).performClick();
        // The button shows Followed at once, before the reply comes back.
        assertEquals("Followed", text(card, R.id.follow_user));
        PluginTestSupport.waitFor(() -> ShadowToast.showedToast("You follow too many people"));
        assertEquals("Follow", text(card, R.id.follow_user));
        assertTrue(card.findViewById(R.id.follow_user).isEnabled());
        // After the refusal the button goes back to Follow and is enabled again, and the fan count
        // is still 41.
        assertEquals("41", text(card, R.id.fans_num));
    }

    @Test
    public void aVisitorsCardKeepsItsReportButtonHiddenAfterThePanelCloses() throws Exception {
        // The user id is "0" and the fans list is empty; this card belongs to a visitor.
        server = PluginTestSupport.serve("ala/user/getUserInfo", USER.replace("\"user_id\":\"2001\"", "\"user_id\":\"0\""),
                "ala/relation/getFans", "{\"error_code\":0,\"data\":{\"has_more\":0,\"user_list\":[]}}");
        PersonCardActivity card = openCard("0");
        PluginTestSupport.waitFor(() -> text(card, R.id.user_id).length() > 0);
        // The report button is hidden on a visitor's card from the first load.
        assertEquals(View.GONE, card.findViewById(R.id.report).getVisibility());

        // Opening the fans panel and then tapping the name, each followed by a second of
        // main-looper time, must still leave the report button hidden.
        card.findViewById(R.id.fans_layout).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        card.findViewById(R.id.user_name).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, card.findViewById(R.id.report).getVisibility());
    }
}
