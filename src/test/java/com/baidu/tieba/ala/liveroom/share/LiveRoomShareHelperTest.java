/*
 * Checks that the share helper marks a target on tap, refuses to share when that platform's app is
 * missing, and sends the live through a chooser once the app is installed. A system property gives
 * the signed-in account that the shared text names. The test inflates the share layout, gives the
 * helper a root view, binds the targets, and then drives everything with clicks and share calls.
 */
package com.baidu.tieba.ala.liveroom.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomShareHelperTest {
    /**
     * Clears both account properties so the next test starts signed out and does not inherit this
     * test's user.
     */
    @After
    public void signOut() {
        System.clearProperty("tb.account");
        System.clearProperty("tb.account.name");
    }

    @Test
    public void chosenTargetGetsTheLiveFromTheShareSheet() {
        System.setProperty("tb.account", "42");
        // The account name set here is the one the shared text and its closing query must carry.
        System.setProperty("tb.account.name", "Mia");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View targets = LayoutInflater.from(activity).inflate(R.layout.ala_prepare_share_layout, root, false);
        root.addView(targets);
        activity.setContentView(root);
        // The helper must have the root view and bound targets before any tap, because selection
        // state lives in the bound views.
        LiveRoomShareHelper helper = new LiveRoomShareHelper(new TbPageContext<>(activity, activity, BdUniqueId.gen()));
        helper.setRootView(root);
        helper.bindView(targets);
        // Nothing has been tapped yet, so there is no target to share to.
        assertFalse(helper.hasShareSelection());

        View weixin = targets.findViewById(R.id.ala_prepare_share_img_weixin);
        weixin.performClick();
        assertTrue(weixin.isSelected());
        assertTrue(helper.hasShareSelection());
        // Without the platform's app nothing is shared.
        helper.share(null, "Night songs");
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        // No activity is started here, so the missing-app case ends with the toast alone.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo weixinApp = new PackageInfo();
        weixinApp.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager is what lets the helper find
        // WeChat on the second share.
        shadowOf(activity.getPackageManager()).installPackage(weixinApp);
        helper.share(null, "Night songs");
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser, so the outer intent is read first and the real
        // one is taken from its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("Live: Night songs", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the bracketed subject, then the name and title, and ends with the
        // account name as a query; the middle part is not checked.
        assertTrue(text, text.startsWith("【Live: Night songs】 Mia is live: Night songs "));
        assertTrue(text, text.endsWith("?uname=Mia"));

        // A second tap on the chosen target clears the choice.
        weixin.performClick();
        assertFalse(weixin.isSelected());
        assertFalse(helper.hasShareSelection());
    }
}
