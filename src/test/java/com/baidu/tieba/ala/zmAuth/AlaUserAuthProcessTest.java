/*
 * Tests the user-auth process that task 2913049 builds from a page context. processVerify chooses
 * the route: 0 opens AlaUserAuthenActivity and reports requestType 1, while 1 opens
 * AlaZMAuthVerifyActivity and reports requestType 3. The ZM screen creates a certificate through
 * ala/cert/zm/new and reports its id. It then either shows a download dialog or opens the
 * installed verification app, depending on whether any app handles the verification link.
 * queryVerify asks ala/cert/zm/result and reports the outcome as requestType 4. Results reach the
 * listener in order, and the test reads them by index.
 */
package com.baidu.tieba.ala.zmAuth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.baidu.tieba.ala.person.Screens;
import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.atomdata.AlaZMAuthVerifyActivityConfig;
import com.baidu.ala.data.AlaProcessResultData;
import com.baidu.ala.userauth.IAlaUserAuth;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.userauthen.AlaUserAuthenActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaUserAuthProcessTest {
    private LiveServer server;

    @Before
    public void signIn() {
        System.setProperty("tb.account", "42");
    }

    @After
    public void stop() {
        System.clearProperty("tb.account");
        Screens.closeAll();
        server.stop();
    }

    @Test
    public void authProcessPicksThePathAndReportsItsResults() throws Exception {
        // Certificate 555 and a result of 1 with message "passed"; the second test serves
        // certificate 556 instead.
        server = PluginTestSupport.serve("ala/cert/zm/new", "{\"error_code\":0,\"data\":{\"cert_id\":555,\"biz_url\":\"https://verify.example/zm?id=555\"}}",
                "ala/cert/zm/result", "{\"error_code\":0,\"data\":{\"result\":1,\"msg\":\"passed\"}}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // A plain activity serves as the page the process starts screens from.
        android.app.Activity page = Screens.build(android.app.Activity.class, null);
        IAlaUserAuth auth = MessageManager.getInstance().runTask(2913049, IAlaUserAuth.class, new TbPageContext<>(page, page, BdUniqueId.gen())).getData();
        assertTrue(auth instanceof AlaUserAuthVerifier);
        List<AlaProcessResultData> results = new ArrayList<>();
        // Results are appended in the order they arrive; the indices 0 to 3 below depend on that
        // order.
        auth.setOnResultListener(result -> results.add((AlaProcessResultData) result));

        // A fresh verify context is built for each route.
        auth.buildVerifyContext(0, "3001", "from_person_center").processVerify(0);
        assertEquals(AlaUserAuthenActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, results.get(0).requestType);

        auth.buildVerifyContext(0, "3001", "from_person_center").processVerify(1);
        Intent zm = shadowOf(page).getNextStartedActivity();
        assertEquals(AlaZMAuthVerifyActivity.class.getName(), zm.getComponent().getClassName());
        assertEquals(3, results.get(1).requestType);

        // The ZM screen creates the certificate; its id comes back through 2913048, and with no verification app
        // installed a dialog offers to download it.
        AlaZMAuthVerifyActivity verify = Screens.build(AlaZMAuthVerifyActivity.class, zm);
        verify.findViewById(R.id.ala_zm_auth_start).performClick();
        // The third result is the certificate report from the ZM screen.
        PluginTestSupport.waitFor(() -> results.size() == 3);
        assertTrue(PluginTestSupport.printed().contains("/ala/cert/zm/new"));
        assertEquals(2, results.get(2).zmVerifyResultType);
        // value carries the certificate id 555 from the reply.
        assertEquals(555, results.get(2).value);
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The verification app is not installed. Download and install it to verify.", shadowOf(download).getMessage().toString());
        // The positive button opens the download page and finishes the ZM screen.
        download.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://m.alipay.com", shadowOf(verify).getNextStartedActivity().getDataString());
        assertTrue(verify.isFinishing());

        // The certificate id is passed as a string and sent as cert_id=555.
        auth.queryVerify("555");
        PluginTestSupport.waitFor(() -> results.size() == 4);
        assertTrue(PluginTestSupport.printed().contains("/ala/cert/zm/result {cert_id=555}"));
        assertEquals(4, results.get(3).requestType);
        // value is the result field of the reply, 1 here.
        assertEquals(1, results.get(3).value);
        auth.onDestroy();
    }

    @Test
    public void zmScreenOpensTheInstalledVerifyAppAtTheCertificatesAddress() throws Exception {
        server = PluginTestSupport.serve("ala/cert/zm/new", "{\"error_code\":0,\"data\":{\"cert_id\":556,\"biz_url\":\"https://verify.example/zm?id=556\"}}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ResolveInfo verifyApp = new ResolveInfo();
        verifyApp.activityInfo = new ActivityInfo();
        verifyApp.activityInfo.packageName = "verify.app";
        verifyApp.activityInfo.name = "verify.app.Main";
        // A ResolveInfo for ACTION_VIEW on the verification scheme makes the package manager
        // report the app as installed, so the screen skips the download dialog.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), verifyApp);
        android.app.Activity page = Screens.build(android.app.Activity.class, null);
        AlaZMAuthVerifyActivity verify = Screens.open(new AlaZMAuthVerifyActivityConfig(page), AlaZMAuthVerifyActivity.class);
        verify.findViewById(R.id.ala_zm_auth_start).performClick();
        // The screen finishes itself after it has handed the link to the app.
        PluginTestSupport.waitFor(verify::isFinishing);
        // The certificate's biz_url is percent-encoded into the url parameter of the app link.
        assertEquals("alipays://platformapi/startapp?appId=20000067&url=https%3A%2F%2Fverify.example%2Fzm%3Fid%3D556",
                shadowOf(verify).getNextStartedActivity().getDataString());
    }
}
