/*
 * Robolectric tests for the person-center settings screens. They cover the admin list with
 * removal, the push switches (global and per anchor) with paging and a retry after a failed page,
 * and the privacy (invisible) switch with its level limit. Each test serves fixed JSON per path
 * and signs in as 3001. Screens are opened through AlaPersonCenterScreensTest.open. Requests are
 * checked in PluginTestSupport.printed(). Some tests record its length first so that later checks
 * count only what they caused.
 */
package com.baidu.tieba.ala.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba.ala.person.Screens;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.widget.BdSwitchView.BdSwitchView;
import com.baidu.ala.atomdata.AlaAdminListActivityConfig;
import com.baidu.ala.atomdata.LivePushSwitchActivityConfig;
import com.baidu.ala.message.GlobalPushSwitchResponsedMessage;
import com.baidu.tieba.ala.personcenter.admin.AlaAdminListActivity;
import com.baidu.tieba.ala.personcenter.livepush.AlaLivePushSwitchActivity;
import com.baidu.tieba.ala.personcenter.secret.AlaSecretSetActivity;
import com.baidu.tieba.ala.personcenter.secret.AlaSecretSetActivityConfig;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaPersonSettingsTest {
    private LiveServer server;

    @Before
    public void signIn() {
        System.setProperty("tb.account", "3001");
    }

    @After
    public void stop() {
        // Screens are closed before the server stops; server has no null check, so each test must
        // assign it.
        Screens.closeAll();
        server.stop();
        System.clearProperty("tb.account");
    }

    /**
     * Same helper as in AlaPersonCenterScreensTest; it throws if the view is missing or is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void adminListListsAndRemovesAnAdmin() throws Exception {
        // Two admins; only the second has a nickname. The second path answers the removal.
        server = PluginTestSupport.serve("ala/perm/getAnchorAdmin", "{\"error_code\":0,\"data\":{\"admin_list\":[{\"user_id\":\"41\","
                + "\"user_name\":\"Ann\"},{\"user_id\":\"42\",\"user_name\":\"bob\",\"user_nickname\":\"Bob\"}]}}", "ala/perm/fireLiveAdmin", "{\"error_code\":0}");
        AlaAdminListActivity admins = AlaPersonCenterScreensTest.open(new AlaAdminListActivityConfig(RuntimeEnvironment.getApplication(), "9"), AlaAdminListActivity.class);
        ListView list = admins.findViewById(R.id.ala_person_adminlist_listview);
        // Three rows: a title row counting the admins, then one row per admin.
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(PluginTestSupport.printed().contains("/ala/perm/getAnchorAdmin {live_id=9}"));
        assertEquals("Admins (2)", text(list.getAdapter().getView(0, null, list), R.id.text_user_name));
        View bob = list.getAdapter().getView(2, null, list);
        // The nickname "Bob" is shown instead of the user name "bob".
        assertEquals("Bob", text(bob, R.id.text_user_name));

        // Removing an admin is expected to drop its row and update the title count from 2 to 1.
        bob.findViewById(R.id.text_user_manage).performClick();
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // The brace is left open, so further parameters after live_id=9 still match.
        assertTrue(PluginTestSupport.printed().contains("/ala/perm/fireLiveAdmin {admin_id=42, live_id=9"));
        assertEquals("Admins (1)", text(list.getAdapter().getView(0, null, list), R.id.text_user_name));
    }

    @Test
    public void pushSwitchesReadAndSetTheGlobalAndEachAnchor() throws Exception {
        // Four paths: read the global switch, list per-anchor switches, set one anchor and set the
        // global switch.
        server = PluginTestSupport.serve("ala/relation/getGlobalPushSwitch", "{\"error_code\":0,\"data\":{\"global_switch\":1}}",
                "ala/relation/getPushSwitchList", "{\"error_code\":0,\"data\":{\"has_more\":0,\"user_list\":[{\"user_id\":\"51\",\"user_name\":\"Ann\","
                        + "\"push_switch\":1},{\"user_id\":\"52\",\"user_name\":\"Bob\",\"push_switch\":2}]}}",
                "ala/relation/switchPush", "{\"error_code\":0}", "ala/relation/globalSwitchPush", "{\"error_code\":0}");
        // Collects global switch values in arrival order: first the value read over HTTP, then the
        // value broadcast after the global switch is tapped.
        List<Integer> globals = new ArrayList<>();
        MessageManager.getInstance().registerListener(new HttpMessageListener(1021051) {
            @Override
            public void onMessage(HttpResponsedMessage message) {
                // The reply to command 1021051 is cast to GlobalPushSwitchResponsedMessage to read
                // its value, 1 here.
                globals.add(((GlobalPushSwitchResponsedMessage) message).getGlobalSwitch());
            }
        });
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913008) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                // The message 2913008 is expected to carry the new global value as an Integer.
                globals.add((Integer) message.getData());
            }
        });
        // The read is sent straight through the MessageManager so its result can be handed to the
        // screen's config.
        HttpMessage read = new HttpMessage(1021051);
        read.addParam("user_id", "3001");
        MessageManager.getInstance().sendMessage(read);
        PluginTestSupport.waitFor(() -> globals.size() == 1);
        AlaLivePushSwitchActivity pushes = AlaPersonCenterScreensTest.open(new LivePushSwitchActivityConfig(RuntimeEnvironment.getApplication(),
                "3001", globals.get(0)), AlaLivePushSwitchActivity.class);
        ListView list = pushes.findViewById(R.id.ala_person_center_push_switch_list);
        // Four rows plus any footers, with Bob read from position 3 and the global switch from
        // position 0.
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 4 + list.getFooterViewsCount());
        View bob = list.getAdapter().getView(3, null, list);
        assertEquals("Bob", text(bob, R.id.live_push_switch_list_name));
        BdSwitchView bobSwitch = bob.findViewById(R.id.live_push_switch_list_item);
        // Bob's push_switch 2 means off, so one tap should turn it on and send switch=1.
        assertFalse(bobSwitch.isOn());
        bobSwitch.performClick();
        PluginTestSupport.waitFor(() -> ShadowToast.showedToast("Pushes on"));
        assertTrue(PluginTestSupport.printed().contains("/ala/relation/switchPush {user_id=52, switch=1}"));

        // The global switch sits in row 0.
        BdSwitchView global = list.getAdapter().getView(0, null, list).findViewById(R.id.live_push_switch_global_switch);
        global.performClick();
        PluginTestSupport.waitFor(() -> globals.size() == 2);
        // Turning the global switch off sends switch=2, and the list is expected to drop to the
        // global row plus any footers.
        assertEquals(2, (int) globals.get(1));
        assertTrue(PluginTestSupport.printed().contains("/ala/relation/globalSwitchPush {switch=2}"));
        assertEquals(1 + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void aFailedPageOfPushSwitchesIsAskedForAgain() throws Exception {
        // A first page with more to come, holding only Ann.
        String page = "{\"error_code\":0,\"data\":{\"has_more\":1,\"user_list\":[{\"user_id\":\"51\",\"user_name\":\"Ann\",\"push_switch\":1}]}}";
        server = PluginTestSupport.serve("ala/relation/getPushSwitchList", page);
        // Later checks take the text printed after this offset, so requests from earlier tests do
        // not count.
        int start = PluginTestSupport.printed().length();
        AlaLivePushSwitchActivity pushes = AlaPersonCenterScreensTest.open(new LivePushSwitchActivityConfig(RuntimeEnvironment.getApplication(),
                "3001", 1), AlaLivePushSwitchActivity.class);
        ListView list = pushes.findViewById(R.id.ala_person_center_push_switch_list);
        // Three rows plus footers once Ann's page has loaded.
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 3 + list.getFooterViewsCount());
        server.stop();
        // The next page request gets an error reply in a different JSON shape.
        server = PluginTestSupport.serve("ala/relation/getPushSwitchList", "{\"error\":{\"errno\":1,\"errmsg\":\"busy\"}}");
        // Calling the scroll listener with the idle state is what asks for the next page, pn=1.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().substring(start).contains("pn=1}"));
        // The pause and the always-true wait let the failed reply be handled before the server is
        // replaced again.
        Thread.sleep(300);
        PluginTestSupport.waitFor(() -> true);
        server.stop();
        // The retry reply ends the list (has_more 0) and holds Bob (52) instead of Ann.
        server = PluginTestSupport.serve("ala/relation/getPushSwitchList", page.replace("\"has_more\":1", "\"has_more\":0").replace("\"51\",\"user_name\":\"Ann\"", "\"52\",\"user_name\":\"Bob\""));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 4 + list.getFooterViewsCount());
        // The page that failed is the one asked for again.
        String sent = PluginTestSupport.printed().substring(start);
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of matches. Two pn=1 requests are expected: the failed one and its retry.
        assertEquals(2, sent.split("getPushSwitchList \\{user_id=3001, pn=1}", -1).length - 1);
    }

    @Test
    public void privacySettingIsReadWithoutAnUpdateAndARefusedUpdateIsPutBackOnce() throws Exception {
        // The read gives invisible_status 1, and any update is refused with error_code 1.
        server = PluginTestSupport.serve("ala/user/getUserPrivacySet", "{\"error_code\":0,\"data\":{\"user_id\":\"3001\",\"invisible_status\":1}}",
                "ala/user/updateUserPrivacySet", "{\"error_code\":1,\"error_msg\":\"busy\"}");
        int start = PluginTestSupport.printed().length();
        // The flag passed here is true; the test below passes false with the same level 5 and gets
        // the limit text instead of the switch.
        AlaSecretSetActivity secret = AlaPersonCenterScreensTest.open(new AlaSecretSetActivityConfig(RuntimeEnvironment.getApplication(), true, 5),
                AlaSecretSetActivity.class);
        BdSwitchView invisible = secret.findViewById(R.id.item_switch);
        // A status of 1 is expected to show the switch on; setting it from the read must not send
        // an update.
        PluginTestSupport.waitFor(invisible::isOn);
        assertTrue(PluginTestSupport.printed().contains("/ala/user/getUserPrivacySet {subapp_type=tieba}"));
        invisible.performClick();
        // The tap turns the switch off at once, before any reply; the refusal then turns it back
        // on.
        assertFalse(invisible.isOn());
        PluginTestSupport.waitFor(invisible::isOn);
        Thread.sleep(300);
        PluginTestSupport.waitFor(() -> true);
        // Only the tap sent an update: neither the state read nor its refusal did.
        String sent = PluginTestSupport.printed().substring(start);
        assertEquals(1, sent.split("updateUserPrivacySet", -1).length - 1);
        // The single update asked for invisible_status=2, the off state.
        assertTrue(sent.contains("/ala/user/updateUserPrivacySet {subapp_type=tieba, invisible_status=2}"));
    }

    @Test
    public void privacyBelowTheLevelShowsTheLimit() throws Exception {
        server = PluginTestSupport.serve("ala/user/getUserPrivacySet", "{\"error_code\":0,\"data\":{\"invisible_status\":2}}");
        AlaSecretSetActivity secret = AlaPersonCenterScreensTest.open(new AlaSecretSetActivityConfig(RuntimeEnvironment.getApplication(), false, 5),
                AlaSecretSetActivity.class);
        // With the flag false the switch is hidden and only the level-5 limit text is shown.
        assertEquals(View.GONE, secret.findViewById(R.id.item_switch).getVisibility());
        assertEquals("Open from level 5", text(secret.getWindow().getDecorView(), R.id.item_switch_limit));
    }
}
