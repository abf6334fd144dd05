/*
 * Drives the free-gift task list screen under Robolectric against a LiveServer that answers the
 * task-list and task-reward paths with canned JSON. openTaskList reaches the screen the way a
 * caller does: it sends the screen's config as a message, takes the intent that the room then
 * started, and builds the activity from it. row and text read what the list and its rows render.
 * Each test sets the tb.account property first and clears it afterwards, and stops the server if
 * one was started. The three tests cover a granted claim, a refused claim and a refused list load.
 */
package com.baidu.tieba.ala.tasklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaFreeGiftTaskActivityConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaTaskListTest {
    /**
     * List reply with two tasks. Task 1 has status 2 and renders a "Take" action with "+10
     * flowers". Task 2 has status 1 and shows its detail text in the status slot. petal_num 120
     * becomes the shown flower count. It is public so AlaFreeGiftTaskTest can serve it too.
     */
    public static final String TASKS = "{\"error_code\":0,\"data\":{\"user_info\":{\"user_id\":7,\"petal_num\":120},"
            + "\"task_info\":{\"received\":1,\"task_list\":[{\"taskid\":1,\"taskname\":\"Watch\",\"taskdetail\":\"Watch 5 minutes\","
            + "\"status\":2,\"award_num\":10,\"param\":{\"watch_time\":0}},{\"taskid\":2,\"taskname\":\"Level up\","
            + "\"taskdetail\":\"Reach level 5\",\"status\":1,\"award_num\":30,\"param\":{\"up_to_level\":5}}]}}}";
    /**
     * Reply to a claim: only task 1 is left, now with status 3, and petal_num rises to 130. The
     * list therefore shrinks from 2 rows to 1, the row reads "Done" and the reward text is hidden.
     */
    public static final String REWARD = "{\"error_code\":0,\"data\":{\"user_info\":{\"user_id\":7,\"petal_num\":130},"
            + "\"task_info\":{\"received\":1,\"task_list\":[{\"taskid\":1,\"taskname\":\"Watch\",\"taskdetail\":\"Watch 5 minutes\","
            + "\"status\":3,\"award_num\":10,\"param\":{\"watch_time\":0}}]}}}";

    /**
     * Assigned by each test from PluginTestSupport.serve and stopped after the test.
     */
    private LiveServer server;

    @Before
    public void signIn() {
        // The account property is set before every test and cleared in stopServer, so no test
        // inherits another's value.
        System.setProperty("tb.account", "42");
    }

    @After
    public void stopServer() {
        System.clearProperty("tb.account");
        // server is still null if a test throws before serve returns; the guard keeps the
        // after-method from failing on top of that.
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the task list as the live room's flower button does: from an activity, for a result. */
    public static ActivityController<AlaTaskListActivity> openTaskList(Activity room) {
        // Sending the config under command 2002001 makes the framework start AlaTaskListActivity
        // for a result from room; the assertion below checks that route rather than building the
        // screen directly.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaFreeGiftTaskActivityConfig(room)));
        // getNextStartedActivityForResult consumes the recorded start, so a second call would
        // return the next start, not this one.
        Intent started = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(AlaTaskListActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so the screen sends its task-list request before
        // the caller gets the controller.
        return Robolectric.buildActivity(AlaTaskListActivity.class, started).setup();
    }

    private static View row(AlaTaskListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.detail_list);
        // A null convertView makes the adapter build a fresh row each call, so the result is a
        // snapshot of the data at that moment; after the list changes the test calls row again
        // instead of reusing an old view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        // The id must name a TextView inside view, or the cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void taskListShowsTheTasksAndTakingARewardUpdatesIt() throws Exception {
        // serve takes path and reply pairs, here two of them.
        server = PluginTestSupport.serve("ala/user/taskList", TASKS, "ala/user/taskReward", REWARD);
        List<Object> scoreUpdates = new ArrayList<>();
        // Records every message sent on 2913030; the test expects one after the list loads and a
        // second after the reward.
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913030) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                scoreUpdates.add(message);
            }
        });
        ActivityController<AlaTaskListActivity> screen = openTaskList(Robolectric.buildActivity(Activity.class).setup().get());
        AlaTaskListActivity activity = screen.get();
        ListView list = activity.findViewById(R.id.detail_list);
        // The adapter fills only once the request is answered, so the test polls until both tasks
        // are there.
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // 120 comes from petal_num in TASKS and is also written to currentAccountFlowerNum.
        assertEquals("120", text(activity.getWindow().getDecorView(), R.id.tv_flower_count));
        assertEquals(120L, TbadkCoreApplication.getInst().currentAccountFlowerNum);
        assertEquals(1, scoreUpdates.size());
        View watch = row(activity, 0);
        assertEquals("Watch", text(watch, R.id.tvTaskTitle));
        assertEquals("+10 flowers", text(watch, R.id.tvTaskRewardNum));
        assertEquals("Take", text(watch, R.id.tvTaskStatus));
        // A status-1 task puts its detail text where a status-2 task shows "Take".
        assertEquals("Reach level 5", text(row(activity, 1), R.id.tvTaskStatus));

        // Clicking "Take" on task 1 sends taskReward with task_id=1, which the printed log shows
        // on the next lines.
        watch.findViewById(R.id.tvTaskStatus).performClick();
        // The list holds only REWARD's single task once the reply has been applied.
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(PluginTestSupport.printed().contains("/ala/user/taskReward {task_id=1}"));
        assertEquals("Done", text(row(activity, 0), R.id.tvTaskStatus));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.tvTaskRewardNum).getVisibility());
        assertEquals("130", text(activity.getWindow().getDecorView(), R.id.tv_flower_count));
        assertEquals(2, scoreUpdates.size());

        // A response on 2913004 makes the open task list finish itself.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913004));
        assertTrue(activity.isFinishing());
        // destroy runs the rest of the lifecycle on the screen.
        screen.destroy();
    }

    @Test
    public void aRefusedRewardKeepsTheListedTasksWithoutTheEmptyView() throws Exception {
        // The list loads normally, but the claim is refused with error code 146021.
        server = PluginTestSupport.serve("ala/user/taskList", TASKS, "ala/user/taskReward", "{\"error_code\":146021,\"error_msg\":\"limit\"}");
        ActivityController<AlaTaskListActivity> screen = openTaskList(Robolectric.buildActivity(Activity.class).setup().get());
        AlaTaskListActivity activity = screen.get();
        ListView list = activity.findViewById(R.id.detail_list);
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        row(activity, 0).findViewById(R.id.tvTaskStatus).performClick();
        // The refusal shows a dialog; the two listed tasks stay and the empty view stays hidden.
        PluginTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        screen.destroy();
    }

    @Test
    public void taskListShowsTheDailyLimitDialogAndTheEmptyView() throws Exception {
        // Here the list request itself gets the 146021 refusal, so no tasks ever arrive.
        server = PluginTestSupport.serve("ala/user/taskList", "{\"error_code\":146021,\"error_msg\":\"limit\"}");
        ActivityController<AlaTaskListActivity> screen = openTaskList(Robolectric.buildActivity(Activity.class).setup().get());
        AlaTaskListActivity activity = screen.get();
        PluginTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text is read from its own window, not from the activity.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_task_failed_content).contains("today's flower limit"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals("No tasks yet", text(activity.findViewById(R.id.emptyView), R.id.empty_sub_text));

        // The dialog's button finishes the screen with RESULT_OK and need_show_gift_panel set to
        // true in the result intent.
        dialog.findViewById(R.id.btn_to_send_gift).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("need_show_gift_panel", false));
        screen.destroy();
    }
}
