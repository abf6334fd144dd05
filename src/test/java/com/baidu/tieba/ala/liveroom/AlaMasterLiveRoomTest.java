/*
 * Drives the anchor's live-prepare page under Robolectric. Each test first runs the start-live
 * authentication through openPreparePage, then builds the prepare page from the intent that the
 * finished authentication page started. The tests click views, then check the result in two
 * places: the recorder's videoConfig, read by reflection, and shared preferences. The server and
 * the tb.account and tb.album system properties are shared state, so stop closes the screens,
 * stops the server and clears both properties after each test, keeping them out of the next test.
 */
package com.baidu.tieba.ala.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.atomdata.AlaUserAuthenActivityConfig;
import com.baidu.ala.liveRecorder.AlaLiveRecorder;
import com.baidu.ala.liveRecorder.video.AlaLiveVideoConfig;
import com.baidu.tbadk.core.sharedPref.SharedPrefHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.person.Screens;
import com.baidu.tieba.ala.userauthen.AlaUserAuthenActivity;
import com.baidu.tieba.ala.userauthen.AlaUserAuthenTest;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaMasterLiveRoomTest {
    /**
     * Assigned only in openPreparePage, and stop dereferences it without a null check, so each
     * test in this class opens the prepare page before anything else.
     */
    private LiveServer server;

    @After
    public void stop() {
        Screens.closeAll();
        server.stop();
        System.clearProperty("tb.account");
        System.clearProperty("tb.album");
    }

    /**
     * Called afresh at each assertion instead of being cached, so every check sees whatever object
     * the private videoConfig field holds at that moment.
     */
    private static AlaLiveVideoConfig configOf(AlaLiveRecorder recorder) {
        return ReflectionHelpers.getField(recorder, "videoConfig");
    }

    /** Authenticates anchor 3001 to start a live: the authentication opens the anchor's prepare page. */
    private AlaMasterLiveRoomActivity openPreparePage() throws Exception {
        // The account id set here is the same user id passed to the authentication config below.
        System.setProperty("tb.account", "3001");
        server = AlaUserAuthenTest.serveAuthentication();
        // The forum name "Night Games" passed here comes back on the game tab, where the test
        // asserts it followed by the forum suffix string.
        AlaUserAuthenActivity authen = AlaUserAuthenTest.open(new AlaUserAuthenActivityConfig(RuntimeEnvironment.getApplication(), "3001", 0,
                AlaUserAuthenActivityConfig.AUTHEN_FROM_TYPE_START_LIVE, "Night Games", "77", 1, null), AlaUserAuthenActivity.class);
        AlaUserAuthenTest.authenticate(authen);
        // The started intent is read only after the authentication page is finishing; reading it
        // earlier could find no started activity yet.
        PluginTestSupport.waitFor(authen::isFinishing);
        Intent started = shadowOf(authen).getNextStartedActivity();
        assertEquals(AlaMasterLiveRoomActivity.class.getName(), started.getComponent().getClassName());
        AlaMasterLiveRoomActivity page = Screens.build(AlaMasterLiveRoomActivity.class, started);
        // Runs the tasks posted to the main looper while the page was built, so its views are
        // filled in before the tests look at them.
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void theCoverTapTakesTheAlbumsPictureThroughTheEditingPage() throws Exception {
        AlaMasterLiveRoomActivity page = openPreparePage();
        String picture = File.createTempFile("cover", ".png").getPath();
        // The cover URL asserted below must equal this temporary path, and the test passes that
        // path to the page only through the tb.album property.
        System.setProperty("tb.album", picture);
        // The camera tab's root is taken as the parent of its info layout, and later lookups are
        // scoped to it because both tabs hold views with the same ids.
        ViewGroup live = (ViewGroup) page.findViewById(R.id.ala_prepare_info_layout).getParent();
        live.findViewById(R.id.ala_prepare_cover_frame_layout).performClick();
        // Screens.answer is called once for each screen the page opened, and the expected codes
        // fix the order of those screens.
        assertEquals(12001, Screens.answer(page));
        assertEquals(12003, Screens.answer(page));
        assertEquals(picture, ((TbImageView) live.findViewById(R.id.ala_prepare_portrait)).getUrl());
        // Once a cover is set, the photo label switches to the delete-cover text.
        assertEquals(page.getString(R.string.ala_live_delete_cover), ((TextView) live.findViewById(R.id.ala_prepare_photo_label)).getText().toString());
    }

    @Test
    public void anAuthenticatedAnchorPreparesTheLiveOnBothTabsAndLeaves() throws Exception {
        AlaMasterLiveRoomActivity page = openPreparePage();
        AlaLiveRecorder recorder = ReflectionHelpers.getField(page, "recorder");
        ViewPager pager = page.findViewById(R.id.ala_prepare_view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(0, pager.getCurrentItem());
        ViewGroup live = (ViewGroup) page.findViewById(R.id.ala_prepare_info_layout).getParent();
        // The game tab's root sits two levels above its choose-game layout.
        ViewGroup game = (ViewGroup) page.findViewById(R.id.tvChooseGameLayout).getParent().getParent();
        assertEquals("Night Games" + page.getString(R.string.forum), ((TextView) game.findViewById(R.id.tvChooseBarText)).getText().toString());

        // The game tab records the screen; with no game chosen its start is shaken off.
        ViewGroup tabs = page.findViewById(R.id.ala_prepare_tab_widget);
        // Child 1 of the tab widget is the game tab and child 0 is the camera tab; clicking a
        // child also moves the pager.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(configOf(recorder).isSupportFaceStyle());
        game.findViewById(R.id.ala_live_prepare_start).performClick();
        // An animation on the choose-game text is the shake. The start was refused, so landscape
        // stays false and no resolution level is saved, which leaves the -1 default.
        assertNotNull(game.findViewById(R.id.tvChooseGameText).getAnimation());
        assertFalse(configOf(recorder).isLandscape());
        assertEquals(-1, AlaSharedPrefHelper.getInstance().getInt("live_recorder_resolution_level", -1));

        // Back on the camera tab the camera starts again and takes the saved beauty level.
        tabs.getChildAt(0).performClick();
        assertTrue(configOf(recorder).isSupportFaceStyle());
        // 3 is the beauty level the recorder reports after the camera restarts.
        assertEquals(3, recorder.hasBeauty());

        // The front camera has no flash; on the back one the flash turns on.
        ImageView flash = live.findViewById(R.id.ala_prepare_light_switch);
        // The flash switch is invisible while the front camera is in use, and shows only after
        // switching to the back camera.
        assertEquals(View.INVISIBLE, flash.getVisibility());
        live.findViewById(R.id.ala_prepare_exchange_camera).performClick();
        assertTrue(recorder.isBackCamera());
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        assertTrue(recorder.isFlashingLightOpen());
        assertEquals(R.drawable.btn_camera_light_switch_on, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // The start hands the recorder its settings and saves the chosen direction and share target.
        ((EditText) live.findViewById(R.id.ala_live_prepare_title)).setText("Night songs");
        live.findViewById(R.id.ala_game_live_landscape).performClick();
        live.findViewById(R.id.ala_prepare_share_img_weixin).performClick();
        // Landscape and the WeChat share are picked before start, so start passes landscape to the
        // recorder, saves share type 2 and sets the account-scoped distance-mode flag.
        live.findViewById(R.id.ala_live_prepare_start).performClick();
        assertTrue(configOf(recorder).isLandscape());
        assertEquals(2, SharedPrefHelper.getInstance().getInt("prepare_share_type", -1));
        assertTrue(AlaSharedPrefHelper.getInstance().getBoolean(AlaSharedPrefHelper.getSharedPrefKeyWithAccount("live_prepare_screen_distance_mode"), false));

        page.findViewById(R.id.ala_prepare_close).performClick();
        // The close button finishes the page.
        assertTrue(page.isFinishing());
    }
}
