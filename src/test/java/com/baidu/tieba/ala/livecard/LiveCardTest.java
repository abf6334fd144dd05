/*
 * Checks the live-card adapters the plug-in hands to the host's forum list. forumList() announces
 * a FrsCardAdaptersData on the bus so the plug-in can fill it, and then builds a list from the
 * adapters it added. recordCardMessages() registers recording tasks for the four card commands, so
 * binding or clicking a card can be checked by the order of the commands it sent. Further tests
 * cover the recommended strip: a tap opens a live room, "more" asks for the live tab, and an empty
 * strip sends nothing.
 */
package com.baidu.tieba.ala.livecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.data.ThreadItemData;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.ala.alasquare.LiveTestSupport;
import com.baidu.tieba.frs.FrsCardAdaptersData;
import com.baidu.tieba.horizonalList.widget.HListView;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.tbadkCore.FrsLiveThreadData;
import com.baidu.tieba.tbadkCore.RecommendLiveData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveCardTest {
    /**
     * Parses a thread from JSON as the host would. The fourth value passed is id + 100, so thread
     * 1 gets 101 and every thread differs by its id.
     */
    private static ThreadData thread(long id, String title, long liveId) throws Exception {
        ThreadData thread = new ThreadData();
        thread.parserJson(new JSONObject(LiveTestSupport.jsonThread(id, title, liveId, id + 100)));
        return thread;
    }

    /** Keeps the card messages (2921016 to 2921019) the forum page would act on. */
    private static List<CustomMessage<?>> recordCardMessages() {
        // Filled by the tasks in the order the messages are sent, so list indexes match the order
        // of sends.
        List<CustomMessage<?>> sent = new ArrayList<>();
        for (int cmd = 2921016; cmd <= 2921019; cmd++) {
            // Returning null means the task gives no reply; it only records the message.
            CustomMessageTask task = new CustomMessageTask(cmd, (CustomMessage<Object> message) -> {
                sent.add(message);
                return null;
            });
            // The assertions read the list right after each bind or click, so they rely on the
            // task running during the send, not on a later looper pass.
            task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
            MessageManager.getInstance().registerTask(task);
        }
        return sent;
    }

    /** The forum list as the host builds it: it posts itself (2001618) and takes the adapters the plug-in adds. */
    private static BdTypeListView forumList(Activity page) {
        FrsCardAdaptersData data = new FrsCardAdaptersData(new TbPageContext<>(page, page, BdUniqueId.gen()), BdUniqueId.gen());
        // This must come before getAdapters() is read, because the adapters are only added while
        // the response is dispatched.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2001618, data));
        BdTypeListView list = new BdTypeListView(page);
        list.addAdapters(data.getAdapters());
        return list;
    }

    @Test
    public void theForumListGetsTheLiveCardsWhoseBindAndClicksSendTheCardMessages() throws Exception {
        Activity page = Robolectric.setupActivity(Activity.class);
        BdTypeListView list = forumList(page);
        // Registered after the list is built, so only messages from the binds and clicks below are
        // recorded.
        List<CustomMessage<?>> sent = recordCardMessages();
        ThreadData live = thread(1, "Cooking", 31);
        ThreadData forumLive = thread(3, "Grilling", 33);
        // Three row kinds: a live-video item, a live-stat item and a forum live item, one adapter
        // row each.
        list.setData(Arrays.asList(new ThreadItemData(live, 0, ThreadItemData.LIVE_VIDEO_TYPE), new ThreadItemData(thread(2, "Baking", 32), 1, ThreadItemData.LIVE_STAT_TYPE),
                new FrsLiveThreadData(forumLive)));
        assertEquals(3, list.getWrappedAdapter().getCount());

        View card = list.getWrappedAdapter().getView(0, null, list);
        // Binding row 0 alone already sends 2921017, before any click.
        assertEquals(2921017, sent.get(0).getCmd());
        assertEquals("Cooking", ((android.widget.TextView) card.findViewById(R.id.live_card_title)).getText().toString());
        card.performClick();
        card.findViewById(R.id.card_home_page_normal_thread_user_name).performClick();
        card.findViewById(R.id.video_container).performClick();
        // The order follows the steps: bind sends 2921017, the card click sends 2921018, the user
        // name sends 2921016 and the video area sends 2921019.
        assertEquals(Arrays.asList(2921017, 2921018, 2921016, 2921019), Arrays.asList(sent.get(0).getCmd(), sent.get(1).getCmd(), sent.get(2).getCmd(), sent.get(3).getCmd()));
        // The video click passes the bound ThreadData itself, not a copy.
        assertSame(live, sent.get(3).getData());
        assertEquals(1, live.floorPosition);

        list.getWrappedAdapter().getView(1, null, list);
        // Index 4 is the first message after the four from row 0; binding the stat row sends its
        // thread.
        assertEquals("Baking", ((ThreadData) sent.get(4).getData()).getTitle());

        // The forum live row's video area sends the same command as the live-video row, carrying
        // its own thread.
        list.getWrappedAdapter().getView(2, null, list).findViewById(R.id.video_container).performClick();
        assertEquals(2921019, sent.get(5).getCmd());
        assertSame(forumLive, sent.get(5).getData());
    }

    @Test
    public void theRecommendedStripOpensTheTappedRoomWithItsListAndMoreAsksForTheLiveTab() throws Exception {
        Activity page = Robolectric.setupActivity(Activity.class);
        BdTypeListView list = forumList(page);
        RecommendLiveData strip = new RecommendLiveData();
        // Two threads give the strip's horizontal list two items at positions 0 and 1.
        strip.liveThreadList.addAll(Arrays.asList(thread(1, "One", 41), thread(2, "Two", 42)));
        list.setData(Arrays.asList(strip));
        // Started before the tap so the room config the strip opens is captured.
        List<IntentConfig> opened = LiveTestSupport.recordOpenedScreens();
        List<CustomResponsedMessage<?>> more = new ArrayList<>();
        MessageManager.getInstance().registerListener(new CustomMessageListener(2001627) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                more.add(message);
            }
        });

        View card = list.getWrappedAdapter().getView(0, null, list);
        HListView lives = card.findViewById(R.id.frs_insert_live_listview);
        // Taps the second live, at position 1.
        lives.performItemClick(lives.getChildAt(1), 1, 1);
        AlaLiveRoomActivityConfig room = (AlaLiveRoomActivityConfig) opened.get(0);
        // The room is opened with the from-type of the recommend strip.
        assertEquals("frs_five_floor_recommend", room.getIntent().getStringExtra(AlaLiveRoomActivityConfig.FROM_TYPE));
        card.findViewById(R.id.frs_insert_live_more).performClick();
        // The "more" reply reaches the listener only once the main looper runs.
        ShadowLooper.shadowMainLooper().idle();
        // The reply data of the "more" request is expected to be 10001.
        assertEquals(10001, more.get(0).getData());
    }

    @Test
    public void anEmptyStripSendsNoBindMessage() throws Exception {
        Activity page = Robolectric.setupActivity(Activity.class);
        BdTypeListView list = forumList(page);
        List<CustomMessage<?>> sent = recordCardMessages();
        // A strip with no live threads still takes one adapter row.
        list.setData(Arrays.asList(new RecommendLiveData()));
        list.getWrappedAdapter().getView(0, null, list);
        // Binding that empty row sends none of the four card messages.
        assertTrue(sent.isEmpty());
    }
}
