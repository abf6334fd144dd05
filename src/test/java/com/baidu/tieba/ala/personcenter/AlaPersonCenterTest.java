/*
 * Robolectric tests for the live person-center main screen, which loads "ala/user/center" and
 * builds a typed list of rows. The tests cover the host's full list and the live cards that open a
 * room or a playback. They also cover a verification result that changes the verify row, a guest's
 * short list and a failed load. Rows are checked both as data items (rows) and as adapter views
 * (entry and getView). Each test serves canned JSON, signs in as 3001 and waits for the row count
 * before asserting.
 */
package com.baidu.tieba.ala.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.tieba.ala.person.Screens;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.ala.atomdata.AlaPersonCenterActivityConfig;
import com.baidu.ala.data.AlaZMResultData;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.personcenter.data.PersonCenterLiveInfoItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterTagItem;
import com.baidu.tieba.ala.personcenter.exp.AlaPersonCenterExpActivity;
import com.baidu.tieba.ala.zmAuth.AlaZMAuthVerifyActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaPersonCenterTest {
    /**
     * User 3001 at level 2 with 150 experience. There are two lives: 31 is on air with 77 viewers,
     * and 30 has ended with thread 601 and a duration of 3725 seconds.
     */
    static final String CENTER = "{\"error_code\":0,\"data\":{\"user_info\":{\"user_id\":\"3001\",\"user_name\":\"Kai\",\"portrait\":\"p3001\","
            + "\"follow_count\":12,\"fans_count\":34,\"level_id\":2,\"level_exp\":150,\"verify_info_status\":0,\"verify_type\":1},"
            + "\"live_count\":2,\"has_more\":0,\"live_list\":[{\"live_id\":31,\"live_status\":1,\"audience_count\":77,\"description\":\"On air\"},"
            + "{\"live_id\":30,\"live_status\":0,\"thread_id\":601,\"play_count\":5,\"end_time\":1700000000,\"live_duration\":3725}]}}";

    private LiveServer server;

    @Before
    public void signIn() {
        System.setProperty("tb.account", "3001");
    }

    @After
    public void stop() {
        Screens.closeAll();
        // Stopped with no null check, so every test here must assign server before it ends.
        server.stop();
        System.clearProperty("tb.account");
    }

    /**
     * The host flag decides which rows appear: 13 for the host and 5 for the guest in the tests
     * below.
     */
    static AlaPersonCenterActivity openCenter(String userId, boolean isHost) {
        return Screens.open(new AlaPersonCenterActivityConfig(RuntimeEnvironment.getApplication(), userId, "Kai", "p", isHost), AlaPersonCenterActivity.class);
    }

    private static List<ListItemData> rows(AlaPersonCenterActivity center) {
        // Reads the data items behind the list, which the load replaces, rather than the views
        // drawn for them.
        return ((BdTypeListView) center.findViewById(R.id.ala_person_center_listview)).getData();
    }

    @Test
    public void hostSeesAllItemsAndLiveCardsOpenTheRoomOrThePlayback() throws Exception {
        server = PluginTestSupport.serve("ala/user/center", CENTER);
        List<IntentConfig> opened = new ArrayList<>();
        // Tasks for these two commands catch the configs that clicks on the live cards send, so
        // the test sees what would be opened without starting anything.
        for (int cmd : new int[]{2911003, 2004001}) {
            CustomMessageTask task = new CustomMessageTask(cmd, (CustomMessage<IntentConfig> message) -> {
                opened.add(message.getData());
                return null;
            });
            // The synchronized type runs the task inside performClick, so "opened" is filled
            // before the asserts read it.
            task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
            MessageManager.getInstance().registerTask(task);
        }
        AlaPersonCenterActivity center = openCenter("3001", true);
        // The host's rows: header, follow, edit, card, fans, level, photo, intro, gift, verify tag, lives title, two lives.
        PluginTestSupport.waitFor(() -> rows(center).size() == 13);
        // The center is asked for the first page, pn=0, of the given user.
        assertTrue(PluginTestSupport.printed().contains("/ala/user/center {user_id=3001, pn=0}"));
        assertTrue(rows(center).get(9) instanceof PersonCenterTagItem);
        assertTrue(rows(center).get(11) instanceof PersonCenterLiveInfoItem);

        BdTypeListView list = center.findViewById(R.id.ala_person_center_listview);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("Kai", ((TextView) header.findViewById(R.id.ala_person_center_header_name)).getText().toString());
        assertEquals("p3001", ((TbImageView) header.findViewById(R.id.ala_person_center_header_portrait)).getUrl());
        assertEquals("Follows 12", entry(list, 1));
        assertEquals("Fans 34", entry(list, 4));
        assertEquals("Level and experience Lv.2", entry(list, 5));
        // Tapping the level row starts the experience screen; the expected extras are the current
        // experience 150 and 300 as the maximum for level 2.
        list.getAdapter().getView(5, null, list).performClick();
        Intent exp = shadowOf(center).getNextStartedActivity();
        assertEquals(AlaPersonCenterExpActivity.class.getName(), exp.getComponent().getClassName());
        assertEquals(150, exp.getLongExtra("current_exp", 0));
        assertEquals(300, exp.getLongExtra("current_max_exp", 0));
        // verify_info_status 0 is expected to show as "Not verified".
        assertEquals("Verification Not verified", entry(list, 9));
        View liveCard = list.getAdapter().getView(11, null, list);
        // The on-air card shows audience_count, 77.
        assertEquals("77", ((TextView) liveCard.findViewById(R.id.tvCommentNum)).getText().toString());
        liveCard.performClick();
        View playbackCard = list.getAdapter().getView(12, null, list);
        // 3725 seconds is 1 h 2 min 5 s, hence "1:02:05".
        assertEquals("1:02:05", ((TextView) playbackCard.findViewById(R.id.tvRecordThreadDuration)).getText().toString());
        playbackCard.performClick();

        // Order follows the clicks: index 0 is the live room with id 31, index 1 is the playback
        // of thread 601.
        assertEquals(2, opened.size());
        assertEquals(31, ((AlaLiveInfoCoreData) opened.get(0).getIntent().getSerializableExtra("live_info_core")).liveID);
        assertEquals("601", opened.get(1).getIntent().getStringExtra("thread_id"));
    }

    /** The title and the status of an entry row. */
    private static String entry(BdTypeListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // String concatenation turns both CharSequences into one plain String, such as "Fans 34".
        return ((TextView) row.findViewById(R.id.ala_person_center_entry_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.ala_person_center_entry_status)).getText();
    }

    @Test
    public void passedZmQueryMarksTheVerifyEntryVerified() throws Exception {
        // The second path answers the verification query with result 1.
        server = PluginTestSupport.serve("ala/user/center", CENTER, "ala/cert/zm/result", "{\"error_code\":0,\"data\":{\"result\":1}}");
        AlaPersonCenterActivity center = openCenter("3001", true);
        PluginTestSupport.waitFor(() -> rows(center).size() == 13);
        BdTypeListView list = center.findViewById(R.id.ala_person_center_listview);
        // Tapping the verify row at position 9 is expected to start the verification screen.
        list.getAdapter().getView(9, null, list).performClick();
        assertEquals(AlaZMAuthVerifyActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        // What the ZM screen sends once the verification is made: its id.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913048, new AlaZMResultData(2, 77, null)));

        // The query is expected to go out when the center comes back to the front; the check on
        // its parameters leaves the brace open, so more parameters may follow cert_id=77.
        Screens.comeBack(center);
        PluginTestSupport.waitFor(() -> entry(list, 9).equals("Verification Verified"));
        assertTrue(PluginTestSupport.printed().contains("/ala/cert/zm/result {cert_id=77"));
    }

    @Test
    public void guestSeesAnEmptyHistoryAndNoVerifyTag() throws Exception {
        // A guest with only a user id and an empty live list, so there are no counts and no lives.
        server = PluginTestSupport.serve("ala/user/center", "{\"error_code\":0,\"data\":{\"user_info\":{\"user_id\":\"4001\"},\"live_list\":[]}}");
        AlaPersonCenterActivity center = openCenter("4001", false);
        // No verify tag for a guest: header, card, fans, lives title and the empty history.
        PluginTestSupport.waitFor(() -> rows(center).size() == 5);
        BdTypeListView list = center.findViewById(R.id.ala_person_center_listview);
        View empty = list.getAdapter().getView(4, null, list);
        // The last row is the empty-history row with its own text.
        assertEquals("No lives yet", ((TextView) empty.findViewById(R.id.ala_person_center_info_text)).getText().toString());
    }

    @Test
    public void failedLoadShowsTheNetworkError() throws Exception {
        // A non-zero error_code marks the load as failed.
        server = PluginTestSupport.serve("ala/user/center", "{\"error_code\":5,\"error_msg\":\"busy\"}");
        AlaPersonCenterActivity center = openCenter("4001", false);
        BdTypeListView list = center.findViewById(R.id.ala_person_center_listview);
        // The failed load is expected to add exactly one header view to the list, which stays
        // visible while holding no data rows.
        PluginTestSupport.waitFor(() -> list.getHeaderViewsCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(rows(center).isEmpty());
    }
}
