/*
 * Tests two parts of the live room's free-gift task feature. Both are obtained from MessageManager
 * by running tasks: 2913034 gives the flower widget, 2913045 gives the commit controller. The
 * first test follows a claimable task from the widget, through AlaTaskListActivity and its reward,
 * back to the widget hiding. The second test counts the commit requests the controller sends while
 * the server keeps refusing them. Requests are counted in PluginTestSupport.printed(), which
 * records each request path with its parameters.
 */
package com.baidu.tieba.ala.taskview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.data.AlaTaskInfoData;
import com.baidu.ala.taskview.IAlaFreeGiftTaskController;
import com.baidu.ala.taskview.IAlaFreeGiftTaskView;
import com.baidu.tbadk.widget.lottie.TBLottieAnimationView;
import com.baidu.tieba.ala.tasklist.AlaTaskListActivity;
import com.baidu.tieba.ala.tasklist.AlaTaskListTest;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaFreeGiftTaskTest {
    private LiveServer server;

    @Before
    public void signIn() {
        System.setProperty("tb.account", "7");
    }

    @After
    public void stop() {
        System.clearProperty("tb.account");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Counts occurrences by splitting. The limit -1 keeps trailing empty strings, so n matches
     * always give n+1 pieces. For example, "A x A" split on "A" gives "", " x ", "", which is 3
     * pieces and a count of 2. Pattern.quote makes the braces and '=' in the text match literally.
     */
    private static int count(String text) {
        return PluginTestSupport.printed().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    public void flowerShowsAClaimableTaskOpensTheListAndHidesAfterTheReward() throws Exception {
        server = PluginTestSupport.serve("ala/user/taskList", AlaTaskListTest.TASKS, "ala/user/taskReward", AlaTaskListTest.REWARD);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // The widget is built for room, so its clicks start activities from that activity.
        IAlaFreeGiftTaskView flower = MessageManager.getInstance().runTask(2913034, IAlaFreeGiftTaskView.class, room).getData();
        assertTrue(flower instanceof AlaFreeGiftTaskView);
        View root = flower.getView();
        TBLottieAnimationView animation = root.findViewById(R.id.animation_view);
        // The animation view is visible before any task info arrives.
        assertEquals(View.VISIBLE, animation.getVisibility());

        // A task with status 2, the same state the list shows as "Take", makes the widget visible
        // and animating.
        flower.updateIMTaskInfo(new JSONObject("{\"task_info\":{\"taskid\":1,\"status\":2}}"));
        assertEquals(View.VISIBLE, root.getVisibility());
        assertTrue(animation.isAnimating());

        // Clicking the widget starts AlaTaskListActivity for a result from room, served with the
        // same TASKS and REWARD replies.
        root.performClick();
        Intent started = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(AlaTaskListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AlaTaskListActivity> screen = Robolectric.buildActivity(AlaTaskListActivity.class, started).setup();
        AlaTaskListActivity taskList = screen.get();
        ListView list = taskList.findViewById(R.id.detail_list);
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvTaskStatus).performClick();
        // Each poll advances the main looper by 100 ms so delayed posts run; the widget goes GONE
        // once the reward for task 1 has been taken.
        PluginTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return root.getVisibility() == View.GONE;
        });
        assertTrue(!animation.isAnimating());
        screen.destroy();
        flower.onDestroy();
    }

    /**
     * Builds task info holding one status-1 task whose watch_time is the given value.
     */
    private static AlaTaskInfoData watchTask(int watchTime) throws Exception {
        AlaTaskInfoData info = new AlaTaskInfoData();
        info.parserJson(new JSONObject("{\"received\":1,\"task_list\":[{\"taskid\":1,\"status\":1,\"param\":{\"watch_time\":" + watchTime + "}}]}"));
        return info;
    }

    @Test
    public void failedCommitIsRetriedThreeTimes() throws Exception {
        // Every commit gets error code 1, so none succeeds.
        server = PluginTestSupport.serve("ala/user/taskCommit", "{\"error_code\":1,\"error_msg\":\"busy\"}");
        IAlaFreeGiftTaskController controller = MessageManager.getInstance().runTask(2913045, IAlaFreeGiftTaskController.class).getData();
        // Baseline count, so requests logged before this test do not affect the check.
        int commits = count("/ala/user/taskCommit {task_id=1}");
        controller.updateTaskInfo(watchTask(1));
        // Advances the main looper by one second so the controller's timed work for the watch task
        // can run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Four requests means the first attempt plus three retries.
        PluginTestSupport.waitFor(() -> count("/ala/user/taskCommit {task_id=1}") == commits + 4);
        // The wait and the final assertion check that no fifth attempt follows the fourth.
        Thread.sleep(300);
        PluginTestSupport.waitFor(() -> true);
        assertEquals(commits + 4, count("/ala/user/taskCommit {task_id=1}"));
        controller.onDestroy();
    }
}
