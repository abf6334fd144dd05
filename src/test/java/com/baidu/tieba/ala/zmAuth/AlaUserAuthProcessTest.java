package com.baidu.tieba.ala.zmAuth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.tieba.ala.person.Screens;
import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        server = PluginTestSupport.serve("ala/cert/zm/new", "{\"error_code\":0,\"data\":{\"cert_id\":555,\"biz_url\":\"https://verify.example/zm?id=555\"}}",
                "ala/cert/zm/result", "{\"error_code\":0,\"data\":{\"result\":1,\"msg\":\"passed\"}}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        android.app.Activity page = Screens.build(android.app.Activity.class, null);
        IAlaUserAuth auth = MessageManager.getInstance().runTask(2913049, IAlaUserAuth.class, new TbPageContext<>(page, page, BdUniqueId.gen())).getData();
        assertTrue(auth instanceof AlaUserAuthVerifier);
        List<AlaProcessResultData> results = new ArrayList<>();
        auth.setOnResultListener(result -> results.add((AlaProcessResultData) result));

        auth.buildVerifyContext(0, "3001", "from_person_center").processVerify(0);
        assertEquals(AlaUserAuthenActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, results.get(0).requestType);

        auth.buildVerifyContext(0, "3001", "from_person_center").processVerify(1);
        Intent zm = shadowOf(page).getNextStartedActivity();
        assertEquals(AlaZMAuthVerifyActivity.class.getName(), zm.getComponent().getClassName());
        assertEquals(3, results.get(1).requestType);

        // The ZM screen starts a verification: its id comes back through 2913048 and the verification app opens.
        AlaZMAuthVerifyActivity verify = Screens.build(AlaZMAuthVerifyActivity.class, zm);
        ((EditText) verify.findViewById(R.id.ala_zm_auth_name)).setText("Wang Fang");
        ((EditText) verify.findViewById(R.id.ala_zm_auth_idcard)).setText("11010519491231002X");
        verify.findViewById(R.id.ala_zm_auth_start).performClick();
        PluginTestSupport.waitFor(() -> results.size() == 3);
        assertEquals(2, results.get(2).zmVerifyResultType);
        assertEquals(555, results.get(2).value);
        assertEquals("https://verify.example/zm?id=555", shadowOf(verify).getNextStartedActivity().getDataString());
        assertTrue(verify.isFinishing());

        auth.queryVerify("555");
        PluginTestSupport.waitFor(() -> results.size() == 4);
        assertTrue(PluginTestSupport.printed().contains("/ala/cert/zm/result {cert_id=555}"));
        assertEquals(4, results.get(3).requestType);
        assertEquals(1, results.get(3).value);
        auth.onDestroy();
    }

    @Test
    public void zmScreenAsksForBothFields() throws Exception {
        server = PluginTestSupport.serve();
        AlaZMAuthVerifyActivity verify = Screens.build(AlaZMAuthVerifyActivity.class, null);
        ((EditText) verify.findViewById(R.id.ala_zm_auth_name)).setText("Wang Fang");
        int printed = PluginTestSupport.printed().length();
        verify.findViewById(R.id.ala_zm_auth_start).performClick();
        assertEquals("Fill in your name and ID number", ShadowToast.getTextOfLatestToast());
        assertTrue(!PluginTestSupport.printed().substring(printed).contains("/ala/cert/zm/new"));
    }
}
