/*
 * Robolectric tests for the live person-center sub-screens: the level screen, the enter-effect
 * detail, the achievement-mark list and the guardian list. Each test opens a screen through
 * Screens, sometimes with a LiveServer from PluginTestSupport.serve answering fixed JSON per path.
 * It then reads texts from the inflated views and the adapter rows. Requests are checked through
 * PluginTestSupport.printed(), which holds each request as its path followed by its parameters.
 * The account id is set as a system property before each test. After each test every screen is
 * closed and any server is stopped.
 */
package com.baidu.tieba.ala.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba.ala.person.Screens;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.atomdata.AlaAchievementMarkActivityConfig;
import com.baidu.ala.atomdata.AlaEnterEffectDetailActivityConfig;
import com.baidu.ala.atomdata.AlaGuardianListActivityConfig;
import com.baidu.ala.atomdata.AlaPersonCenterExpActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.ala.personcenter.privilege.entereffect.AlaEffectPreviewView;
import com.baidu.tieba.ala.personcenter.privilege.entereffect.AlaEnterEffectData;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaPersonCenterScreensTest {
    /**
     * Only tests that need HTTP replies assign this, so it stays null in the level test; that is
     * why stop checks it before stopping.
     */
    private LiveServer server;

    @Before
    public void signIn() {
        // The id is put in the "tb.account" property before the screen opens; the enter-effect
        // preview expects it back as the user's name, "3001".
        System.setProperty("tb.account", "3001");
    }

    @After
    public void stop() {
        // Screens are closed before the account is cleared and the server is stopped, so no open
        // screen is left running without them.
        Screens.closeAll();
        System.clearProperty("tb.account");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Package-private so AlaPersonSettingsTest can open its screens the same way.
     */
    static <T extends Activity> T open(IntentConfig config, Class<T> activityClass) {
        return Screens.open(config, activityClass);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView, which makes a wrong id fail
        // the test loudly.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void levelScreenShowsTheProgressAndTheLevels() {
        Application app = RuntimeEnvironment.getApplication();
        // The numbers passed are 150, 2, 300, 3 and true; the asserts below expect the first and
        // third in "Experience 150/300" and the fourth in "Lv.3".
        Activity exp = open(new AlaPersonCenterExpActivityConfig(app, 150, 2, 300, 3, true), com.baidu.tieba.ala.personcenter.exp.AlaPersonCenterExpActivity.class);
        assertEquals("Experience 150/300", text(exp.getWindow().getDecorView(), R.id.ala_person_center_current_exp_txt));
        assertEquals("Lv.3", text(exp.getWindow().getDecorView(), R.id.ala_person_center_next_level));
        ListView list = exp.findViewById(R.id.ala_person_center_exp_list);
        // The list is expected to hold 37 rows, written as one plus 36.
        assertEquals(1 + 36, list.getAdapter().getCount());
        // Position 3 is expected to be the level 2 row, covering the range 100 to 299.
        View level2 = list.getAdapter().getView(3, null, list);
        assertEquals("Lv.2", text(level2, R.id.ala_person_center_exp_level));
        assertEquals("100 - 299", text(level2, R.id.ala_person_center_exp_level_range));
    }

    @Test
    public void enterEffectPreviewsAndIsChosen() throws Exception {
        server = PluginTestSupport.serve("ala/live/updateUserEffectStatus", "{\"error_code\":0}");
        AlaEnterEffectData effect = new AlaEnterEffectData();
        effect.id = "e1";
        effect.name = "Comet";
        // 90030 seconds is 86400 + 3600 + 30, so "1d 1h 0m" is expected; the 30 leftover seconds
        // are under a minute and do not show.
        effect.end_time = System.currentTimeMillis() / 1000 + 90030;
        // The owner is built with no intent so that it can start the detail screen for a result.
        // The config goes out as message 2002001. The test reads the intent the owner started and
        // builds the detail screen from it.
        Activity owner = Screens.build(Activity.class, null);
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaEnterEffectDetailActivityConfig(owner, effect, "e0", 7)));
        Intent started = shadowOf(owner).getNextStartedActivityForResult().intent;
        Activity detail = Screens.build(com.baidu.tieba.ala.personcenter.privilege.entereffect.effectDetail.AlaEnterEffectDetailActivity.class, started);
        assertEquals("Comet", text(detail.getWindow().getDecorView(), R.id.effet_name_tv));
        assertEquals("1d 1h 0m left", text(detail.getWindow().getDecorView(), R.id.left_time_tv));
        ViewGroup layout = (ViewGroup) detail.findViewById(R.id.effet_name_tv).getRootView().findViewById(android.R.id.content);
        AlaEffectPreviewView preview = findPreview(layout);
        // The preview joins the account id from signIn with the effect's name.
        assertEquals("3001 enters with Comet", preview.getText().toString());

        detail.findViewById(R.id.confirm_button_tv).performClick();
        // Confirming opens a dialog, and its positive button is what sends the status update.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes only after the update is answered, so waiting on isFinishing also
        // waits for the request.
        PluginTestSupport.waitFor(detail::isFinishing);
        assertTrue(PluginTestSupport.printed().contains("/ala/live/updateUserEffectStatus {effect_id=e1, status=1}"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The caller learns which effect was chosen through the "key_selected_effect_id" extra of
        // the result intent.
        assertEquals("e1", shadowOf(detail).getResultIntent().getStringExtra("key_selected_effect_id"));
    }

    /**
     * Depth-first search that returns the first AlaEffectPreviewView met in child order, or null
     * when the tree holds none.
     */
    private static AlaEffectPreviewView findPreview(View view) {
        if (view instanceof AlaEffectPreviewView) {
            return (AlaEffectPreviewView) view;
        }
        // The instanceof check sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AlaEffectPreviewView found = findPreview(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void achievementMarksListFourARowAndAreWorn() throws Exception {
        // A single group "Live" holding five marks with statuses 1, 2, 0, 3 and 2; the second path
        // answers the wear request.
        server = PluginTestSupport.serve("ala/user/getUserMarkPage", "{\"error_code\":0,\"data\":{\"group_list\":[{\"title\":\"Live\","
                + "\"mark_list\":[{\"mark_id\":\"1\",\"mark_name\":\"A\",\"status\":1},{\"mark_id\":\"2\",\"mark_name\":\"B\",\"status\":2},"
                + "{\"mark_id\":\"3\",\"mark_name\":\"C\",\"status\":0},{\"mark_id\":\"4\",\"mark_name\":\"D\",\"status\":3},"
                + "{\"mark_id\":\"5\",\"mark_name\":\"E\",\"status\":2}]}]}}", "ala/user/editUserMark", "{\"error_code\":0}");
        Activity marks = open(new AlaAchievementMarkActivityConfig(RuntimeEnvironment.getApplication()),
                com.baidu.tieba.ala.personcenter.privilege.achievementmark.AlaAchievementMarkActivity.class);
        ListView list = marks.findViewById(R.id.ala_achievement_mark_list);
        // Marks are laid out four to a row, so five marks make two rows: A to D on the first and E
        // alone on the second.
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Live", text(first, R.id.ala_achievement_mark_item_main_title_tv));
        // Mark A has status 1 and its slot is expected to read "Wearing".
        assertEquals("Wearing", text(first, R.id.ala_achievement_mark_item_status_tv0));
        View second = list.getAdapter().getView(1, null, list);
        // The second row has only mark E, so its second slot is hidden but still keeps its space.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.ala_achievement_mark_item_wrapper1).getVisibility());

        // Tapping mark B, whose status is 2, asks to wear it: mark_id=2 with status 1.
        first.findViewById(R.id.ala_achievement_mark_item_wrapper1).performClick();
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/ala/user/editUserMark {mark_id=2, status=1}"));
    }

    @Test
    public void guardiansAreRankedUnderTheirNumber() throws Exception {
        // Four guardians: only Ann has a charm value (900) and only Dee has follow_status 1.
        server = PluginTestSupport.serve("ala/relation/getGuardianShipList", "{\"error_code\":0,\"data\":[{\"user_id\":\"1\",\"user_name\":\"Ann\","
                + "\"charm_value\":900},{\"user_id\":\"2\",\"user_name\":\"Bob\"},{\"user_id\":\"3\",\"user_name\":\"Cid\"},{\"user_id\":\"4\","
                + "\"user_name\":\"Dee\",\"follow_status\":1}]}");
        Activity guardians = open(new AlaGuardianListActivityConfig(RuntimeEnvironment.getApplication(), "10086"),
                com.baidu.tieba.ala.personcenter.guardian.AlaGuardianListActivity.class);
        ListView list = guardians.findViewById(R.id.ala_guardian_list_view);
        // Five rows for four guardians: the first guardian is read from position 1, so position 0
        // holds one extra row.
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 5);
        // The user id sent comes from the config, not from the signed-in account.
        assertTrue(PluginTestSupport.printed().contains("/ala/relation/getGuardianShipList {user_id=10086}"));
        assertEquals("4 guardians", text(guardians.getWindow().getDecorView(), R.id.ala_guardian_header_title));
        View top = list.getAdapter().getView(1, null, list);
        assertEquals("Charm 900", text(top, R.id.ala_intro));
        // The first-ranked guardian is expected to show the round grade image.
        assertEquals(View.VISIBLE, top.findViewById(R.id.imgGradeRound).getVisibility());
        View fourth = list.getAdapter().getView(4, null, list);
        // The fourth guardian shows its rank as a number, and follow_status 1 shows as "Followed".
        assertEquals("4", text(fourth, R.id.tvGradeNum));
        assertEquals("Followed", text(fourth, R.id.attention_btn));
    }
}
