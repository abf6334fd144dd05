/*
 * Tests the fans-family feature under Robolectric with canned LiveServer replies. Covered are the
 * home screen, joining with a T-dou balance check, quitting from the menu, editing the name and
 * notice, the entry card for a live room, and share links. openHome sends the home config as a
 * message and builds the activity that the application then started. members and header read the
 * list, whose header holds the family details and whose wrapped adapter holds the top members.
 * Joining and quitting are both observed through listenJoined, which records the messages sent on
 * 2913076.
 */
package com.baidu.tieba.fansfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaFansFamilyActivityConfig;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.FansFamilyInfo;
import com.baidu.ala.fansfamily.IFansFamilyEntryView;
import com.baidu.ala.gift.AlaFansFamilyJoinedCustomMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.fansfamily.edit.FansFamilyEditActivity;
import com.baidu.tieba.fansfamily.index.FansFamilyActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class FansFamilyTest {
    /**
     * Home reply. The expectations derive from it: family_rank 7 shows "No. 7", join_id 42 shows
     * "Member No. 42" and love_index 77 is the 7-day index. join_status 1 hides the join button,
     * privilege "1" and "3" enable the first grid cell but not the second, and two top members are
     * listed. Amy, with follow_status 1, reads "Following".
     */
    public static final String FAMILY = "{\"error_code\":0,\"family_conf\":{\"credit_conf\":{\"switch\":1,\"title\":\"Credit check\"}},"
            + "\"family_info\":{\"nick_name\":\"Sunny Fans\",\"display_info\":\"Welcome\",\"total_intimacy\":12345,\"family_rank\":7,"
            + "\"join_count\":3,\"today_join_count\":1,\"top_list\":[\"p1\",\"p2\",\"p3\"]},"
            + "\"banner\":[{\"active_id\":\"9\",\"url\":\"\",\"cover_url\":\"c1\",\"thread_id\":\"88\"}],"
            + "\"top_list\":[{\"user_id\":201,\"user_name\":\"Amy\",\"follow_status\":1,\"family_info\":{\"intimacy\":900,\"join_day\":12}},"
            + "{\"user_id\":202,\"user_name\":\"Bob\",\"follow_status\":0,\"family_info\":{\"intimacy\":20,\"join_day\":1}}],"
            + "\"my_info\":{\"user_id\":300,\"user_name\":\"Me\",\"family_info\":{\"join_status\":1,\"join_id\":42,\"join_day\":5,"
            + "\"privilege\":[\"1\",\"3\"]}},\"my_intimacy\":{\"level\":2,\"current_level_range\":1000,\"next_level_need\":250,\"love_index\":77}}";

    /**
     * Stays null in the tests that serve nothing, which is why tearDown checks it.
     */
    private LiveServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("tb.account");
    }

    /**
     * Opens the home with an empty from type.
     */
    public static FansFamilyActivity openHome(String anchorId) {
        return openHome(anchorId, "");
    }

    public static FansFamilyActivity openHome(String anchorId, String fromType) {
        Application app = RuntimeEnvironment.getApplication();
        // The config is sent with the application as context, so the started intent is read from
        // the application's shadow, not from an activity.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaFansFamilyActivityConfig(app, anchorId, true, fromType)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FansFamilyActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FansFamilyActivity.class, started).setup().get();
    }

    public static ListAdapter members(FansFamilyActivity activity) {
        // The list has a header view, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter counts only members, 2 for FAMILY.
        return ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.fans_family_list_view)).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void homeShowsTheFamilyTheViewersMembershipAndTheTopMembers() throws Exception {
        server = PluginTestSupport.serve("ala/family/getFamilyInfo", FAMILY);
        // Account 300 matches my_info's user_id, so the home shows the viewer's own membership.
        System.setProperty("tb.account", "300");
        FansFamilyActivity activity = openHome("100");
        PluginTestSupport.waitFor(() -> members(activity).getCount() == 2);

        assertTrue(PluginTestSupport.printed().contains("/ala/family/getFamilyInfo {anchor_id=100}"));
        ListView list = activity.findViewById(R.id.fans_family_list_view);
        View header = header(activity);
        assertEquals("Sunny Fans", ((TextView) header.findViewById(R.id.tvFamilyName)).getText().toString());
        assertEquals("Notice: Welcome", ((TextView) header.findViewById(R.id.tvFamilyAnnounce)).getText().toString());
        assertEquals("No. 7", ((TextView) header.findViewById(R.id.ala_fans_rank_number)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.vFansFamilyBanner).getVisibility());
        assertEquals("Member No. 42", ((TextView) header.findViewById(R.id.tvFansNum)).getText().toString());
        assertEquals("Love index of the last 7 days: 77", ((TextView) header.findViewById(R.id.fans_7_days_love_index_tv)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.btnJoinFansFamily).getVisibility());
        AbsListView privileges = header.findViewById(R.id.gridPrivilege);
        // The first privilege cell is enabled and the second is not, following my_info's privilege
        // list.
        assertTrue(privileges.getAdapter().getView(0, null, privileges).findViewById(R.id.privilege_line_txt).isEnabled());
        assertFalse(privileges.getAdapter().getView(1, null, privileges).findViewById(R.id.privilege_line_txt).isEnabled());
        View amy = members(activity).getView(0, null, list);
        assertEquals("Amy", ((TextView) amy.findViewById(R.id.fans_family_user_name)).getText().toString());
        assertEquals("Intimacy 900", ((TextView) amy.findViewById(R.id.fans_family_user_intro)).getText().toString());
        assertEquals("Following", ((TextView) amy.findViewById(R.id.followView)).getText().toString());
    }

    @Test
    public void homeWithoutAnAnchorFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansFamilyActivity.class);
        // Without the anchor extra the home finishes during setup.
        assertTrue(Robolectric.buildActivity(FansFamilyActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void joiningPaysAndTellsTheLiveRoom() throws Exception {
        // join_status 0 shows the join button, and the join reply sets the balance to tdou_num
        // 500.
        server = PluginTestSupport.serve("ala/family/getFamilyInfo", FAMILY.replace("\"join_status\":1", "\"join_status\":0"),
                "ala/family/joinFamily", "{\"error_code\":0,\"tdou_num\":500}");
        System.setProperty("tb.account", "300");
        List<AlaFansFamilyJoinedCustomMessage> joined = listenJoined();
        FansFamilyActivity activity = openHome("100");
        PluginTestSupport.waitFor(() -> members(activity).getCount() == 2);
        View join = header(activity).findViewById(R.id.btnJoinFansFamily);
        assertEquals(View.VISIBLE, join.getVisibility());

        // With 999 T-dou the confirmed join goes to billing, which logs an unpaid recharge, and no
        // join request is sent.
        TbadkCoreApplication.getInst().currentAccountTdouNum = 999;
        join.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted before the log is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(PluginTestSupport.printed().contains("billing: recharge of 0 T-dou not paid"));
        assertFalse(PluginTestSupport.printed().contains("/ala/family/joinFamily"));

        // 1000 T-dou is enough, so the click sends joinFamily directly and the balance becomes the
        // 500 from the reply.
        TbadkCoreApplication.getInst().currentAccountTdouNum = 1000;
        join.performClick();
        PluginTestSupport.waitFor(() -> !joined.isEmpty());
        assertTrue(PluginTestSupport.printed().contains("/ala/family/joinFamily {anchor_id=100}"));
        assertTrue(joined.get(0).isJoined);
        assertEquals("100", joined.get(0).anchor_id);
        assertEquals(500, TbadkCoreApplication.getInst().currentAccountTdouNum);
    }

    @Test
    public void quittingFromTheMenuTellsTheLiveRoom() throws Exception {
        server = PluginTestSupport.serve("ala/family/getFamilyInfo", FAMILY, "ala/family/quitFamily", "{\"error_code\":0}");
        System.setProperty("tb.account", "300");
        List<AlaFansFamilyJoinedCustomMessage> joined = listenJoined();
        FansFamilyActivity activity = openHome("100");
        PluginTestSupport.waitFor(() -> members(activity).getCount() == 2);

        // The more menu has no description entry for this family; quitting needs a confirmation
        // click.
        activity.findViewById(R.id.fans_family_nav_more_btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_fans_family_desc_layout).getVisibility());
        menu.findViewById(R.id.tv_quit_fans_family_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PluginTestSupport.waitFor(() -> !joined.isEmpty());
        assertTrue(PluginTestSupport.printed().contains("/ala/family/quitFamily {anchor_id=100}"));
        assertFalse(joined.get(0).isJoined);
    }

    @Test
    public void theAnchorEditsNameAndNoticeWithinTheirLimits() throws Exception {
        server = PluginTestSupport.serve("ala/family/getFamilyInfo", FAMILY, "ala/family/editFamilyInfo", "{\"error_code\":0}");
        // Account 100 equals the anchor id, so the header opens the edit screen with the current
        // name.
        System.setProperty("tb.account", "100");
        FansFamilyActivity home = openHome("100");
        PluginTestSupport.waitFor(() -> members(home).getCount() == 2);
        header(home).findViewById(R.id.fans_family_content_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("Sunny Fans", started.getStringExtra("name"));
        FansFamilyEditActivity edit = Robolectric.buildActivity(FansFamilyEditActivity.class, started).setup().get();

        EditText name = edit.findViewById(R.id.edit_fan_family_name);
        // 28 Latin characters are cut to their first 24.
        name.setText("Sunny Fans of the North Star");
        assertEquals("Sunny Fans of the North ", name.getText().toString());
        // 15 Chinese characters are cut to their first 12.
        name.setText("星星的粉丝团永远支持你们加油呀");
        assertEquals("星星的粉丝团永远支持你们", name.getText().toString());
        EditText notice = edit.findViewById(R.id.edit_fan_family_announce);
        // 70 digits are cut to 60, and a toast names the limit.
        notice.setText("0123456789012345678901234567890123456789012345678901234567890123456789");
        assertEquals(60, notice.getText().length());
        assertEquals("Notice, up to 60 letters", ShadowToast.getTextOfLatestToast());

        ArrayList<View> save = new ArrayList<>();
        // The Save action is found by its text in the navigation bar.
        edit.findViewById(R.id.edit_navigation_bar).findViewsWithText(save, "Save", View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PluginTestSupport.waitFor(edit::isFinishing);
        // Only the start of display_info is checked; the saved notice is the 60-digit text.
        assertTrue(PluginTestSupport.printed().contains("/ala/family/editFamilyInfo {nick_name=星星的粉丝团永远支持你们, display_info=012345678901234"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entryCardShowsTheFamilyAndOpensItsHome() throws Exception {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        // Task 2913074 builds the entry card for a page context.
        IFansFamilyEntryView entry = MessageManager.getInstance()
                .runTask(2913074, IFansFamilyEntryView.class, new TbPageContext<>(card, card, BdUniqueId.gen())).getData();
        AlaUserInfoData user = new AlaUserInfoData();
        user.user_id = "100";
        entry.setUserInfo(user);
        FansFamilyInfo info = new FansFamilyInfo();
        info.parserJson(new JSONObject("{\"nick_name\":\"Sunny Fans\",\"join_count\":3,\"top_list\":[\"p1\",\"p2\",\"p3\"]}"));
        entry.onBindData(info);

        View view = entry.getView();
        assertEquals("Sunny Fans", ((TextView) view.findViewById(R.id.ala_fans_family_name)).getText().toString());
        assertEquals("3 members", ((TextView) view.findViewById(R.id.ala_fans_number)).getText().toString());
        // The third head image shows the third entry of top_list.
        assertEquals("p3", ((HeadImageView) view.findViewById(R.id.header_more_top_3)).getUrl());
        view.performClick();
        // Clicking the card starts the home with the user's id as author_live_user_id and
        // from_type from_live_room, then finishes the card's activity.
        Intent started = shadowOf(card).getNextStartedActivity();
        assertEquals(FansFamilyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("100", started.getStringExtra("author_live_user_id"));
        assertEquals("from_live_room", started.getStringExtra("from_type"));
        assertTrue(card.isFinishing());
    }

    @Test
    public void shareLinkOpensTheHomeAndOtherLinksPassOn() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TbPageContext<Activity> context = new TbPageContext<>(page, page, BdUniqueId.gen());
        // A fansfamily share link opens the home for its anchor_id in full screen.
        UrlManager.getInstance().openUrl(context, new String[]{"https://community.example/ala/share/fansfamily?anchor_id=55"}, true);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(FansFamilyActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("55", home.getStringExtra("author_live_user_id"));
        assertTrue(home.getBooleanExtra("is_show_full_screen", false));

        // Any other share path passes on as a plain ACTION_VIEW intent.
        UrlManager.getInstance().openUrl(context, new String[]{"https://community.example/ala/share/live?anchor_id=55"}, true);
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
    }

    /**
     * For a header position, HeaderViewListAdapter returns the header view itself, so this is the
     * live header and shows later updates.
     */
    public static View header(FansFamilyActivity activity) {
        ListView list = activity.findViewById(R.id.fans_family_list_view);
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Returns a list that fills as join and quit messages arrive on 2913076; register it before
     * the action it should observe.
     */
    static List<AlaFansFamilyJoinedCustomMessage> listenJoined() {
        List<AlaFansFamilyJoinedCustomMessage> joined = new ArrayList<>();
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913076) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                joined.add((AlaFansFamilyJoinedCustomMessage) message);
            }
        });
        return joined;
    }
}
