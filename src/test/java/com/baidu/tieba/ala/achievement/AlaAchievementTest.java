/*
 * Tests two achievement controllers obtained through the message manager. The live room controller
 * is fed achievement JSON and shows icons, a danmu line and an audience count. The live end
 * controller loads a live's achievements from a local server and lists one view per achievement.
 */
package com.baidu.tieba.ala.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tieba.ala.person.Screens;
import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.achievement.IAlaAchievementController;
import com.baidu.ala.achievement.IAlaLiveEndAchievementController;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaAchievementTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void liveRoomControllerShowsEachAchievementOnceWithItsDanmu() throws Exception {
        Activity room = Screens.build(Activity.class, null);
        // Without a context the task gives no response, while with the room activity it yields the
        // controller.
        assertNull(MessageManager.getInstance().runTask(2913056, IAlaAchievementController.class, null));
        IAlaAchievementController controller = MessageManager.getInstance().runTask(2913056, IAlaAchievementController.class, room).getData();
        controller.onUpdateAchievementData(new JSONObject("{\"achievement_id\":7,\"icon\":\"i7\",\"icon_text\":\"First gift\","
                + "\"is_display\":1,\"danmu_text\":\"Lily got First gift\"}"));
        // A second update for achievement 7 replaces its text instead of adding a view; it carries
        // no danmu_text, so the danmu keeps the first update's line.
        controller.onUpdateAchievementData(new JSONObject("{\"achievement_id\":7,\"icon\":\"i7\",\"icon_text\":\"First gift x2\",\"is_display\":1}"));
        // is_display 0 keeps achievement 8 out of the container.
        controller.onUpdateAchievementData(new JSONObject("{\"achievement_id\":8,\"icon\":\"i8\",\"is_display\":0}"));

        // The icons sit in the first child of the container view, so that child's count is the
        // number of shown achievements.
        ViewGroup container = (ViewGroup) ((ViewGroup) controller.getAchievementView().getView().findViewById(R.id.ala_achievement_view_container)).getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertEquals("First gift x2", ((TextView) container.getChildAt(0).findViewById(R.id.ala_achievement_description)).getText().toString());
        assertEquals("Lily got First gift", ((TextView) controller.getAchievementDanmuView().findViewById(R.id.ala_achievement_danmu_content)).getText().toString());
        controller.getAchievementView().updateAudienceCount(41);
        // The count passed is 41, but the view is expected to show 42, one more.
        assertEquals("42", ((TextView) controller.getAchievementView().getView().findViewById(R.id.ala_achievement_view_audience_num)).getText().toString());
        controller.onDestroy();
    }

    @Test
    public void liveEndControllerLoadsTheLivesAchievements() throws Exception {
        LiveServer server = PluginTestSupport.serve("live/getLiveAchievement", "{\"error_code\":0,\"data\":{\"achievement_list\":["
                + "{\"achievement_id\":1,\"icon\":\"a\",\"icon_text\":\"Top 10\"},{\"achievement_id\":2,\"icon\":\"b\",\"icon_text\":\"1K fans\"}]}}");
        // The server is stopped in finally, since this class has no field or @After for it.
        try {
            Activity liveEnd = Screens.build(Activity.class, null);
            IAlaLiveEndAchievementController controller = MessageManager.getInstance().runTask(2913059, IAlaLiveEndAchievementController.class, liveEnd).getData();
            controller.loadData(9);
            ViewGroup view = (ViewGroup) controller.getAchievementView();
            // The list fills asynchronously with one child per achievement in the reply, so the
            // test waits for two.
            PluginTestSupport.waitFor(() -> view.getChildCount() == 2);
            assertTrue(PluginTestSupport.printed().contains("/live/getLiveAchievement {live_id=9}"));
            View second = view.getChildAt(1);
            assertEquals("1K fans", ((TextView) second.findViewById(R.id.ala_achievement_icontext)).getText().toString());
            controller.onDestory();
        } finally {
            server.stop();
        }
    }
}
