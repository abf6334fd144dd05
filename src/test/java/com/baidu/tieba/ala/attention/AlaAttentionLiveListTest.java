/*
 * Robolectric tests of the followed-lives list screen. Each test writes a protobuf GetFocus reply
 * for a local server through LiveTestSupport.serve, opens the screen by sending message 2911004,
 * builds the activity from the Intent the application recorded, and then waits for the list or a
 * toast. The account property is set before each test and cleared afterwards, and the server is
 * stopped at that point. The first test checks the request, the rows built from three threads, and
 * the room opened by a tap; the second checks an error reply.
 */
package com.baidu.tieba.ala.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.atomData.AlaAttentionLiveListActivityConfig;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.ala.alasquare.LiveTestSupport;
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

import java.util.Arrays;
import java.util.List;

import standin.LiveServer;
import tbclient.AlaRecordInfo;
import tbclient.GetFocus.DataRes;
import tbclient.GetFocus.GetFocusResIdl;
import tbclient.ThreadInfo;

@RunWith(RobolectricTestRunner.class)
public class AlaAttentionLiveListTest {
    /**
     * Assigned by each test from LiveTestSupport.serve, so it is null if a test fails before
     * serving; stopServer checks for that.
     */
    private LiveServer server;

    @Before
    public void signIn() {
        // Set before every test and cleared in stopServer, so that classes run later in the same
        // JVM do not see this account.
        System.setProperty("tb.account", "42");
    }

    @After
    public void stopServer() {
        System.clearProperty("tb.account");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Under Robolectric, sending the config only records the Intent the application would start.
     * This helper takes that Intent and drives the activity through its lifecycle with setup().
     */
    private static AlaAttentionLiveListActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2911004, new AlaAttentionLiveListActivityConfig(app)));
        return Robolectric.buildActivity(AlaAttentionLiveListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds a GetFocusResIdl with a zero error and a DataRes holding the page number, the
     * has_more flag and the threads in order, then serializes it. For example, page(1, 0, ...) is
     * a first page that is also the last.
     */
    private static byte[] page(int pn, int hasMore, ThreadInfo... threads) {
        DataRes.Builder data = new DataRes.Builder();
        data.pn = pn;
        data.has_more = hasMore;
        data.thread_list = Arrays.asList(threads);
        GetFocusResIdl.Builder res = new GetFocusResIdl.Builder();
        res.error = LiveTestSupport.noError();
        res.data = data.build(false);
        return res.build(false).toByteArray();
    }

    @Test
    public void taskOpensTheFollowedLivesAndRecordingsAndARowOpensItsRoom() throws Exception {
        // Copies a thread with live id 0 and author 9 through the Builder constructor, then sets
        // thread_type to 11, a type the list is expected to leave out.
        ThreadInfo other = new ThreadInfo.Builder(LiveTestSupport.thread(3, "Recorded", 0, 9)).build(false);
        ThreadInfo.Builder recorded = new ThreadInfo.Builder(other);
        recorded.thread_type = 11;
        // Type 50 with record_info.play_count 42, which the second row is expected to show as "42
        // plays".
        ThreadInfo.Builder recording = new ThreadInfo.Builder(LiveTestSupport.thread(4, "Last night", 0, 8));
        recording.thread_type = 50;
        AlaRecordInfo.Builder record = new AlaRecordInfo.Builder();
        record.play_count = 42;
        recording.record_info = record.build(false);
        // Only the getFocus path is served. Its single page holds a live thread, the type-11
        // thread and the type-50 thread, in that order.
        server = LiveTestSupport.serve("c/f/video/getFocus", page(1, 0, LiveTestSupport.thread(1, "Night talk", 501, 7), recorded.build(false), recording.build(false)));
        AlaAttentionLiveListActivity activity = open();
        ListView list = activity.findViewById(R.id.attention_live_list);
        // Waits until the adapter has more than two rows, which happens only after the reply has
        // been applied to the list.
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() > 2);

        // printed() keeps what was printed since serve; the first request must carry cmd 309432
        // and pn 1.
        assertTrue(PluginTestSupport.printed().contains("/c/f/video/getFocus {cmd=309432, pn=1}"));
        // Threads of other types than live (49) and recorded (50) are dropped; the footer is the last row.
        assertEquals(3, list.getAdapter().getCount());
        // Builds row 0 straight from the adapter, with no recycled view, so its texts can be read
        // without a layout pass.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Night talk", ((TextView) row.findViewById(R.id.attention_live_item_title)).getText().toString());
        assertEquals("User 7", ((TextView) row.findViewById(R.id.tvAlaUserName)).getText().toString());
        // Row 1 is the type-50 thread. Its count and label texts are joined with a space and
        // compared with "42 plays".
        android.view.View recordingRow = list.getAdapter().getView(1, null, list);
        assertEquals("42 plays", ((TextView) recordingRow.findViewById(R.id.tvCommentNum)).getText() + " "
                + ((TextView) recordingRow.findViewById(R.id.tvCommentLabel)).getText());

        // Registered after loading and just before the tap, so that the room config sent to
        // 2002001 is kept in opened rather than started.
        List<IntentConfig> opened = LiveTestSupport.recordOpenedScreens();
        row.performClick();
        assertEquals(1, opened.size());
        // The room config carries the live info as a serializable extra; 501 is the live id given
        // to the first thread.
        AlaLiveInfoCoreData live = (AlaLiveInfoCoreData) opened.get(0).getIntent().getSerializableExtra(AlaLiveRoomActivityConfig.LIVE_INFO_CORE_DATA);
        assertEquals(501, live.liveID);
    }

    /** An error reply is told, and the list does not claim that nobody followed is live. */
    @Test
    public void anErrorReplyIsToldAndNotShownAsNobodyLive() throws Exception {
        // A reply holding only an error, errorno 5 with a usermsg, and no data.
        GetFocusResIdl.Builder res = new GetFocusResIdl.Builder();
        res.error = LiveTestSupport.error(5, "Sign in again");
        server = LiveTestSupport.serve("c/f/video/getFocus", res.build(false).toByteArray());
        AlaAttentionLiveListActivity activity = open();
        PluginTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Sign in again", ShadowToast.getTextOfLatestToast());
        // The empty view staying GONE shows that a failed load is not presented as an empty
        // followed list.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.attention_live_empty).getVisibility());
    }
}
