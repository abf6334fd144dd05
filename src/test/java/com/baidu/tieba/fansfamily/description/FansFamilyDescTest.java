/*
 * Checks that the fans-family description screen, opened from the family home's privilege "more"
 * link, loads the level page URL from the sync settings and fills in the viewer's intimacy details
 * from the getIntimacyDetail reply. The test serves three canned replies. It runs the sync request
 * before anything else, opens the home for anchor 100 as account 300, clicks through, and builds
 * the started activity from the captured intent. The account is passed through a system property,
 * so tearDown clears it along with stopping the server.
 */
package com.baidu.tieba.fansfamily.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tieba.fansfamily.FansFamilyTest;
import com.baidu.tieba.fansfamily.index.FansFamilyActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class FansFamilyDescTest {
    private LiveServer server;

    @After
    public void tearDown() {
        server.stop();
        // The property is JVM-wide, so without this a later test would still run as account 300.
        System.clearProperty("tb.account");
    }

    @Test
    public void descriptionShowsTheLevelPageAndTheViewersIntimacy() throws Exception {
        // In the intimacy reply, total 880 and level 3 feed the two header texts. The three task
        // fields watch_live 3, first_present 5 and tdou_consume 0 are expected to show, in that
        // order, as "+3", "Done" and "+0". join_status 1 goes with the join button being hidden.
        server = PluginTestSupport.serve("ala/sys/sync", "{\"error_code\":0,\"data\":{\"family_desc_url\":\"http://127.0.0.1/family/levels\"}}",
                "ala/family/getFamilyInfo", FansFamilyTest.FAMILY, "ala/family/getIntimacyDetail",
                "{\"error_code\":0,\"join_status\":1,\"total\":880,\"level\":3,\"next_level_need\":120,\"current_level_range\":500,"
                        + "\"watch_live\":3,\"first_present\":5,\"tdou_consume\":0}");
        // The sync has to finish before the description activity is built, because the web view
        // URL is checked right after setup with no wait.
        AlaSyncSettings.getInstance().requestSyncDataFromNet();
        PluginTestSupport.waitFor(() -> AlaSyncSettings.getInstance().mSyncData.familyDescUrl != null);
        System.setProperty("tb.account", "300");
        // The anchor id 100 is what the intimacy request must carry, as distinct from the viewer's
        // account 300.
        FansFamilyActivity home = FansFamilyTest.openHome("100");
        // Two members in the list shows the family info reply has arrived, so the header's click
        // targets are ready.
        PluginTestSupport.waitFor(() -> FansFamilyTest.members(home).getCount() == 2);
        FansFamilyTest.header(home).findViewById(R.id.llPrivilegeMore).performClick();
        // The home starts the description screen for a result, so it is taken from the
        // started-for-result queue.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AlaFansFamilyDescActivity.class.getName(), started.getComponent().getClassName());
        // setup() drives create, start and resume, so whatever the screen does on opening has
        // already run.
        AlaFansFamilyDescActivity activity = Robolectric.buildActivity(AlaFansFamilyDescActivity.class, started).setup().get();

        WebView levels = activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/family/levels", shadowOf(levels).getLastLoadedUrl());
        TextView level = activity.findViewById(R.id.ala_fans_day_level);
        // The intimacy reply arrives asynchronously, so the test waits until the level text is
        // filled before reading any field.
        PluginTestSupport.waitFor(() -> level.getText().length() > 0);
        assertTrue(PluginTestSupport.printed().contains("/ala/family/getIntimacyDetail {anchor_id=100}"));
        assertEquals("Level 3", level.getText().toString());
        assertEquals("880", ((TextView) activity.findViewById(R.id.ala_fans_intimacy)).getText().toString());
        ViewGroup items = activity.findViewById(R.id.fans_desc_item_container);
        assertEquals("+3", ((TextView) items.getChildAt(0).findViewById(R.id.desc_item_score)).getText().toString());
        assertEquals("Done", ((TextView) items.getChildAt(1).findViewById(R.id.desc_item_score)).getText().toString());
        assertEquals("+0", ((TextView) items.getChildAt(2).findViewById(R.id.desc_item_score)).getText().toString());
        // With join_status 1 in the reply, the join button is expected to be GONE rather than
        // merely hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.join_fans_family_btn).getVisibility());
    }
}
