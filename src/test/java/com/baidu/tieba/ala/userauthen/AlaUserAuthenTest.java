/*
 * Walks the real-name authentication screens under Robolectric, with a LiveServer answering the
 * phone, upload and submission paths. open grants storage permissions and opens a screen through
 * Screens. verifyPhone, fillForm and authenticate build on one another: phone code first, then the
 * two ID pictures and the text fields, then submission. The tests also cover a cancelled album
 * pick, a wrong SMS code, relaunching with another status, and the explanation list. After each
 * test the account and album properties are cleared, every screen is closed and the server is
 * stopped.
 */
package com.baidu.tieba.ala.userauthen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba.ala.person.Screens;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaAuthenExplainActivityConfig;
import com.baidu.ala.atomdata.AlaUserAuthenActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaUserAuthenTest {
    /**
     * Plain success reply used for every step except the upload.
     */
    private static final String OK = "{\"error_code\":0}";
    private LiveServer server;

    @Before
    public void signIn() {
        System.setProperty("tb.account", "42");
    }

    /**
     * Every test assigns server, with serve() even when no paths are needed, so stop needs no null
     * check.
     */
    @After
    public void stop() {
        System.clearProperty("tb.account");
        // fillForm points tb.album at a temporary picture; clearing it stops that picture reaching
        // a later test.
        System.clearProperty("tb.album");
        Screens.closeAll();
        server.stop();
    }

    /**
     * Public and static so other tests can open authentication screens the same way.
     */
    public static <T extends Activity> T open(IntentConfig config, Class<T> activityClass) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        return Screens.open(config, activityClass);
    }

    /**
     * Every form item holds an inner edit with the same shared id, so the lookup goes through the
     * item's own view first.
     */
    private static void type(Activity activity, int itemId, String text) {
        ((EditText) activity.findViewById(itemId).findViewById(R.id.ala_user_authen_write_edit)).setText(text);
    }

    /**
     * Clicking a cover opens a list dialog; choosing item 0 picks from the album, and the
     * assertion expects the answer to come back under request code 12002.
     */
    private static void choosePicture(AlaUserAuthenActivity activity, int coverId) throws Exception {
        activity.findViewById(coverId).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(12002, Screens.answer(activity));
    }

    /** The replies of each step of a successful authentication. */
    public static LiveServer serveAuthentication() throws Exception {
        // img/upload always answers picId 77, so the front and the back picture both end up as 77
        // in the submitted form.
        return PluginTestSupport.serve("ala/user/sendPhone", OK, "ala/user/verifyPhone", OK, "img/upload", "{\"error_code\":0,\"picId\":77}",
                "ala/user/uploadInfo", OK);
    }

    /** Verifies the phone: the form shows. */
    private static void verifyPhone(AlaUserAuthenActivity authen) throws Exception {
        ((EditText) authen.findViewById(R.id.ala_user_authen_prepare_phone)).setText("13800000000");
        // "Get code" sends sendPhone with the typed number.
        authen.findViewById(R.id.ala_user_authen_prepare_get_code).performClick();
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/ala/user/sendPhone {phone=13800000000}"));
        ((EditText) authen.findViewById(R.id.ala_user_authen_prepare_code)).setText("2468");
        authen.findViewById(R.id.ala_user_authen_prepare_start).performClick();
        // The form, with its upload button, exists only after verifyPhone is answered, so the test
        // polls for the button.
        PluginTestSupport.waitFor(() -> authen.findViewById(R.id.ala_user_authen_upload_btn) != null);
    }

    /** Verifies the phone, then fills the form (both pictures from the album and the name; a valid ID and bank card when given). */
    private static void fillForm(AlaUserAuthenActivity authen, boolean withId) throws Exception {
        verifyPhone(authen);
        // A temporary .png file with a few header bytes serves as the picture the album returns.
        File picture = File.createTempFile("idcard", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        System.setProperty("tb.album", picture.getPath());
        choosePicture(authen, R.id.ala_user_authen_idcard_front_cover);
        choosePicture(authen, R.id.ala_user_authen_idcard_back_cover);
        type(authen, R.id.ala_user_authen_write_item_name, "Wang Fang");
        // withId false leaves the ID and bank card empty, which is the case the first test checks.
        if (withId) {
            type(authen, R.id.ala_user_authen_write_item_idcard, "11010519491231002X");
            type(authen, R.id.ala_user_authen_write_item_bankcard, "6222000011112222");
        }
    }

    /** Authenticates the user through every step and submits the form. */
    public static void authenticate(AlaUserAuthenActivity authen) throws Exception {
        fillForm(authen, true);
        authen.findViewById(R.id.ala_user_authen_upload_btn).performClick();
    }

    @Test
    public void realNameAuthenticationRunsEachStepAndRefusesAnEmptyId() throws Exception {
        server = serveAuthentication();
        List<Integer> heard = new ArrayList<>();
        // Records commands heard on 2913010; after a successful upload at least one arrives.
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913010) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                heard.add(message.getCmd());
            }
        });
        // Status argument 0 gives the phone-verification screen; status 1, used further down,
        // opens a screen without the phone field.
        AlaUserAuthenActivity authen = open(new AlaUserAuthenActivityConfig(RuntimeEnvironment.getApplication(), "3001", 0,
                AlaUserAuthenActivityConfig.AUTHEN_FROM_TYPE_PERSON_CENTER), AlaUserAuthenActivity.class);
        fillForm(authen, false);
        assertTrue(PluginTestSupport.printed().contains("/ala/user/verifyPhone {phone=13800000000, code=2468}"));
        View upload = authen.findViewById(R.id.ala_user_authen_upload_btn);
        // With the ID empty the upload button is disabled, yet a click still runs the check and
        // shows a toast.
        assertFalse(upload.isEnabled());
        upload.performClick();
        assertEquals("The ID number is not valid", ShadowToast.getTextOfLatestToast());

        type(authen, R.id.ala_user_authen_write_item_idcard, "11010519491231002X");
        type(authen, R.id.ala_user_authen_write_item_bankcard, "6222000011112222");
        assertTrue(upload.isEnabled());
        upload.performClick();
        PluginTestSupport.waitFor(() -> !heard.isEmpty());
        // The submission carries every field together with the phone number and both picture ids.
        assertTrue(PluginTestSupport.printed().contains("/ala/user/uploadInfo {real_name=Wang Fang, id_card_number=11010519491231002X, "
                + "bank_card=6222000011112222, phone_number=13800000000, front_pic_id=77, back_pic_id=77}"));
        assertEquals(View.VISIBLE, authen.findViewById(R.id.ala_authen_success_tip).getVisibility());
    }

    @Test
    public void withNoPictureSetTheAlbumAnswersCancelledAndTheSideStaysEmpty() throws Exception {
        server = serveAuthentication();
        AlaUserAuthenActivity authen = open(new AlaUserAuthenActivityConfig(RuntimeEnvironment.getApplication(), "3001", 0,
                AlaUserAuthenActivityConfig.AUTHEN_FROM_TYPE_PERSON_CENTER), AlaUserAuthenActivity.class);
        verifyPhone(authen);
        // tb.album is not set here, so the album answers cancelled and the front cover stays
        // visible.
        choosePicture(authen, R.id.ala_user_authen_idcard_front_cover);
        assertTrue(PluginTestSupport.printed().contains("album: cancelled"));
        assertEquals(View.VISIBLE, authen.findViewById(R.id.ala_user_authen_idcard_front_cover).getVisibility());
    }

    @Test
    public void aWrongSmsCodeIsShownAndTheFormStaysAway() throws Exception {
        server = PluginTestSupport.serve("ala/user/verifyPhone", "{\"error_code\":2,\"error_msg\":\"Wrong code\"}");
        AlaUserAuthenActivity authen = open(new AlaUserAuthenActivityConfig(RuntimeEnvironment.getApplication(), "3001", 0,
                AlaUserAuthenActivityConfig.AUTHEN_FROM_TYPE_PERSON_CENTER), AlaUserAuthenActivity.class);
        // Pressing start sends verifyPhone, which is refused with error code 2; its error_msg is
        // shown as a toast and the form is never built.
        authen.findViewById(R.id.ala_user_authen_prepare_start).performClick();
        PluginTestSupport.waitFor(() -> ShadowToast.showedToast("Wrong code"));
        assertEquals(null, authen.findViewById(R.id.ala_user_authen_upload_btn));
    }

    @Test
    public void relaunchedWithAnotherStatusShowsThatStatusScreen() throws Exception {
        server = serveAuthentication();
        AlaUserAuthenActivity authen = open(new AlaUserAuthenActivityConfig(RuntimeEnvironment.getApplication(), "3001", 1,
                AlaUserAuthenActivityConfig.AUTHEN_FROM_TYPE_PERSON_CENTER), AlaUserAuthenActivity.class);
        assertEquals(null, authen.findViewById(R.id.ala_user_authen_prepare_phone));
        // Relaunching the same activity with status 0 replaces the status screen with the phone
        // screen.
        Screens.relaunch(authen, new AlaUserAuthenActivityConfig(RuntimeEnvironment.getApplication(), "3001", 0,
                AlaUserAuthenActivityConfig.AUTHEN_FROM_TYPE_PERSON_CENTER));
        assertTrue(authen.findViewById(R.id.ala_user_authen_prepare_phone) != null);
    }

    @Test
    public void explanationOpensFromItsConfig() throws Exception {
        server = PluginTestSupport.serve();
        AlaAuthenExplainActivity explain = open(new AlaAuthenExplainActivityConfig(RuntimeEnvironment.getApplication()), AlaAuthenExplainActivity.class);
        ListView list = explain.findViewById(R.id.ala_authen_explain_list_view);
        // Three rows in all; the first question sits at position 1, so position 0 holds no
        // question.
        assertEquals(1 + 2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Why authenticate?", ((TextView) first.findViewById(R.id.request)).getText().toString());
        // Clicking a question expands it and shows its answer.
        list.getOnItemClickListener().onItemClick(list, first, 1, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.answer).getVisibility());
    }
}
