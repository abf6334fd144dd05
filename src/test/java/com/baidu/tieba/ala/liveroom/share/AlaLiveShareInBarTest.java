/*
 * Tests AlaLiveShareInBarActivity, which shares live 777 as a post in a chosen forum. Each test
 * opens the activity by sending message 2002001 with a share config and rebuilding the started
 * Intent. A LiveServer answers from a temporary folder of this test's own, and reply rewrites the
 * shareAsThread answer between steps. post types the content and taps the navigation bar's "Post".
 * The tests then check the logged request lines, the toasts, the shown dialogs and whether the
 * activity finishes.
 */
package com.baidu.tieba.ala.liveroom.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.atomdata.AlaLiveShareInBarActivityConfig;
import com.baidu.ala.vcode.AlaVcodeDialog;
import com.baidu.tbadk.core.data.TransmitForumData;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaLiveShareInBarTest {
    private static final String POST_PATH = "ala/share/shareAsThread";
    private Path data;
    private LiveServer server;

    @Before
    public void startServer() throws Exception {
        System.setProperty("tb.account", "42");
        // The replies change during a test, so the folder is this test's own.
        data = Files.createTempDirectory("share-data");
        Files.createDirectories(data.resolve("ala/share"));
        // shareMsg always answers with success, so the room notification that follows a share gets
        // a reply.
        Files.write(data.resolve("ala/share/shareMsg"), "{\"error_code\":0}".getBytes(StandardCharsets.UTF_8));
        server = new LiveServer(0, data);
        System.setProperty("tb.server", server.address());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("tb.account");
    }

    private void reply(String body) throws Exception {
        // Rewrites the file the post path answers from; the tests use this to change the answer
        // between one post and the next.
        Files.write(data.resolve(POST_PATH), body.getBytes(StandardCharsets.UTF_8));
    }

    private ActivityController<AlaLiveShareInBarActivity> open(TransmitForumData... forums) {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<TransmitForumData> forumList = new ArrayList<>();
        for (TransmitForumData forum : forums) {
            forumList.add(forum);
        }
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaLiveShareInBarActivityConfig(app, "777", forumList)));
        // Takes the Intent that the message started, so the activity built from it carries the
        // live id and the forum list.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AlaLiveShareInBarActivity.class, started).setup();
    }

    private static View findByText(View view, String text) {
        // Depth-first search that returns the first view, the given view included, whose text
        // equals text, or null; the loop condition skips views that are not ViewGroups.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void post(AlaLiveShareInBarActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.ala_post_content)).setText(text);
        // The navigation bar must hold a view with the text "Post", or performClick is called on
        // null.
        findByText(activity.findViewById(R.id.view_navigation_bar), "Post").performClick();
    }

    private static Dialog shown(Class<? extends Dialog> dialogClass) {
        // Returns the first shown dialog of the class, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialogClass.isInstance(dialog)) {
                return dialog;
            }
        }
        return null;
    }

    private static int requests(String path) {
        // The same count as in the hot-word test: pieces minus one, with a trailing space so
        // longer paths are not counted.
        return PluginTestSupport.printed().split("/" + path + " ", -1).length - 1;
    }

    @Test
    public void postSharesTheLiveIntoTheChosenForumAndTellsTheRoom() throws Exception {
        reply("{\"error_code\":0,\"data\":{\"user_msg\":\"+5 exp\"}}");
        // With two forums, the first one (11, "Music") is shown and is the forum posted to.
        AlaLiveShareInBarActivity activity = open(new TransmitForumData(11, "Music", false, 0, null), new TransmitForumData(12, "Games", false, 0, null)).get();
        assertTrue(findByText(activity.findViewById(R.id.bottomToolLayout), "Music") != null);
        post(activity, "Come watch");
        PluginTestSupport.waitFor(activity::isFinishing);

        assertTrue(PluginTestSupport.printed().contains("/" + POST_PATH + " {live_id=777, forum_id=11, forum_name=Music, content=Come watch}"));
        // The toast joins "Shared" and the reply's user_msg on a new line.
        assertEquals("Shared\n+5 exp", ShadowToast.getTextOfLatestToast());
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/ala/share/shareMsg {live_id=777}"));
    }

    @Test
    public void aReplyThatAsksForACodeIsPostedAgainWithTheCode() throws Exception {
        String picUrl = server.address() + "vcode/pic?id=1";
        // Error 5 with vcode info makes the activity show an AlaVcodeDialog whose WebView loads
        // vcode_pic_url.
        reply("{\"error_code\":5,\"error_msg\":\"Enter the code\",\"info\":{\"vcode_md5\":\"m5\",\"vcode_pic_url\":\"" + picUrl + "\",\"vcode_type\":\"4\"}}");
        AlaLiveShareInBarActivity activity = open(new TransmitForumData(11, "Music", false, 0, null)).get();
        post(activity, "Come watch");
        PluginTestSupport.waitFor(() -> shown(AlaVcodeDialog.class) != null);
        Dialog dialog = shown(AlaVcodeDialog.class);
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.vcode_webview);
        assertEquals(picUrl, shadowOf(page).getLastLoadedUrl());

        // A wrong code: the message shows and the page loads a new picture.
        reply("{\"error_code\":6,\"error_msg\":\"Wrong code\"}");
        // Loading a blank page first makes the next assertion prove that the picture was loaded
        // again after the wrong code.
        page.loadUrl("about:blank");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "vcode://finish?vcode=zz99&vcode_md5=m5"));
        PluginTestSupport.waitFor(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(picUrl, shadowOf(page).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        reply("{\"error_code\":0,\"data\":{}}");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "vcode://finish?vcode=ab12&vcode_md5=m5");
        PluginTestSupport.waitFor(activity::isFinishing);
        // The repost appends vcode and vcode_md5 after the content; success closes the dialog and
        // finishes the activity.
        assertTrue(PluginTestSupport.printed().contains("content=Come watch, vcode=ab12, vcode_md5=m5}"));
        assertFalse(dialog.isShowing());
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedScreenStillSharesItsLive() throws Exception {
        reply("{\"error_code\":0,\"data\":{}}");
        ActivityController<AlaLiveShareInBarActivity> controller = open(new TransmitForumData(11, "Music", false, 0, null));
        // After recreation the activity must still post for live 777 and forum 11.
        controller.recreate();
        AlaLiveShareInBarActivity activity = controller.get();
        post(activity, "Again");
        PluginTestSupport.waitFor(activity::isFinishing);
        assertTrue(PluginTestSupport.printed().contains("/" + POST_PATH + " {live_id=777, forum_id=11, forum_name=Music, content=Again}"));
    }

    @Test
    public void withoutAForumNothingIsPosted() throws Exception {
        reply("{\"error_code\":0,\"data\":{}}");
        int before = requests(POST_PATH);
        AlaLiveShareInBarActivity activity = open().get();
        assertTrue(findByText(activity.findViewById(R.id.bottomToolLayout), "Choose a forum") != null);
        post(activity, "Come watch");
        // The sleep gives any post request time to appear; the count must stay unchanged, and a
        // dialog asks for a forum instead.
        Thread.sleep(200);
        PluginTestSupport.waitFor(() -> true);
        assertEquals(before, requests(POST_PATH));
        AlertDialog dialog = (AlertDialog) shown(AlertDialog.class);
        assertTrue(dialog.isShowing());
        assertEquals("Choose a forum to share to first", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
    }
}
