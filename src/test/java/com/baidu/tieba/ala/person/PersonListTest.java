/*
 * Checks the person card's list tabs: fans paging, opening a playback, and the offline refresh.
 * serveCard signs in, starts a local server on a temporary directory, and writes a canned reply
 * for each path into it; the fans reply always says more pages exist. findList walks the view tree
 * for a list whose first row has a given data class. waitRunning polls while advancing the main
 * looper so the card's panel can open.
 */
package com.baidu.tieba.ala.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.ala.person.data.FansAndFollowedUserData;
import com.baidu.tieba.ala.person.data.PlaybackPairData;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class PersonListTest {
    private LiveServer server;
    /**
     * This is the directory the server reads its replies from; serve writes into it.
     */
    private Path data;

    @After
    public void stop() {
        Screens.closeAll();
        System.clearProperty("tb.account");
        // Every test calls serveCard, so server is set by the time this runs.
        server.stop();
    }

    private void serve(String path, String body) throws Exception {
        // The request path becomes a file path under the data directory, so "ala/relation/getFans"
        // is written as a nested file.
        Path file = data.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
    }

    private static String fans(int hasMore, String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            // A name's hashCode is used as its id, so each distinct name in a page gets its own
            // id.
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(name.hashCode()).append("\",\"user_name\":\"")
                    .append(name).append("\",\"portrait\":\"p\",\"has_concerned\":0}");
        }
        // The same file is served for every page, so with hasMore 1 each further page repeats the
        // same names: after one more load the rows are Ann, Bob, Ann, Bob.
        return "{\"error_code\":0,\"data\":{\"has_more\":" + hasMore + ",\"user_list\":[" + list + "]}}";
    }

    /** A list of the card's tabs whose first row is of the class given. */
    private static ListView findList(View view, Class<?> rowClass) {
        // getCount includes footer views, so the list must have more than one entry. Only its
        // first item is checked for the class, and the first match in depth-first order is
        // returned.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 1
                && rowClass.isInstance(((ListView) view).getAdapter().getItem(0))) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i), rowClass);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Waits like PluginTestSupport.waitFor, with the main looper's clock moving on so the card's panel opens. */
    private static void waitRunning(java.util.function.BooleanSupplier condition) throws InterruptedException {
        PluginTestSupport.waitFor(() -> {
            // Each poll moves the main looper clock on by 50 ms before the condition is checked
            // again.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Serves the card of user 2001, whose fans always have more pages, and its two playbacks. */
    private void serveCard() throws Exception {
        System.setProperty("tb.account", "3001");
        data = Files.createTempDirectory("server-data");
        // Port 0 lets the server pick a free port, and tb.server tells the card where to find it.
        server = new LiveServer(0, data);
        System.setProperty("tb.server", server.address());
        serve("ala/user/getUserInfo", PersonCardTest.USER);
        serve("ala/relation/getFans", fans(1, "Ann", "Bob"));
        serve("ala/live/getRecords", "{\"error_code\":0,\"data\":{\"page\":{\"has_more\":0},\"record_list\":[{\"live_id\":1,"
                + "\"thread_id\":501,\"description\":\"Night songs\",\"join_count\":12},{\"live_id\":2,\"thread_id\":502}]}}");
    }

    @Test
    public void fansTabListsItsPagesAndAPlaybackOpens() throws Exception {
        serveCard();
        List<IntentConfig> opened = new ArrayList<>();
        // This task takes command 2004001, the one the playback tap sends, and records its config
        // instead of starting anything.
        CustomMessageTask task = new CustomMessageTask(2004001, (CustomMessage<IntentConfig> message) -> {
            opened.add(message.getData());
            return null;
        });
        // As a synchronized task it runs inside the send, so opened is filled by the time
        // performClick returns.
        task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(task);

        PersonCardActivity card = PersonCardTest.openCard("2001");
        // Once the card is in, its lists load; the fans tab is open. A scroll that stops at its end loads the next page.
        waitRunning(() -> {
            ListView list = findList(card.getWindow().getDecorView(), FansAndFollowedUserData.class);
            // The list is ready when it holds the two fans from the first page plus its footers.
            return list != null && list.getAdapter().getCount() == 2 + list.getFooterViewsCount();
        });
        ListView firstPage = findList(card.getWindow().getDecorView(), FansAndFollowedUserData.class);
        // Calling the scroll listener with SCROLL_STATE_IDLE stands in for a scroll that stops at
        // the list's end.
        Shadows.shadowOf(firstPage).getOnScrollListener().onScrollStateChanged(firstPage, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitRunning(() -> firstPage.getAdapter().getCount() == 4 + firstPage.getFooterViewsCount());
        // The first page is asked for with pn=0, as the offline test shows, so the page-turn
        // request carries pn=1 and no pn=2 is sent.
        assertTrue(PluginTestSupport.printed().contains("/ala/relation/getFans {user_id=2001, pn=1}"));
        assertFalse(PluginTestSupport.printed().contains("/ala/relation/getFans {user_id=2001, pn=2}"));
        ListView fansList = findList(card.getWindow().getDecorView(), FansAndFollowedUserData.class);
        View row = fansList.getAdapter().getView(3, null, fansList);
        // Row 3 is the repeated Bob from the second page: Ann, Bob, Ann, Bob.
        assertEquals("Bob", ((TextView) row.findViewById(R.id.item_name_tv)).getText().toString());

        card.findViewById(R.id.playbacks_layout).performClick();
        waitRunning(() -> {
            ListView list = findList(card.getWindow().getDecorView(), PlaybackPairData.class);
            return list != null;
        });
        // Each playback row holds two records side by side; the left one in row 0 is live 1,
        // thread 501, titled "Night songs".
        ListView playbacks = findList(card.getWindow().getDecorView(), PlaybackPairData.class);
        View pair = playbacks.getAdapter().getView(0, null, playbacks);
        assertEquals("Night songs", ((TextView) pair.findViewById(R.id.playback_item_left).findViewById(R.id.playback_title)).getText().toString());
        pair.findViewById(R.id.playback_item_left).performClick();
        assertEquals(1, opened.size());
        // The thread id reaches the intent as a String even though the reply gives it as a number.
        assertEquals("501", opened.get(0).getIntent().getStringExtra("thread_id"));
        assertTrue(card.isFinishing());
    }

    @Test
    public void offlineRefreshOfTheFansTabAsksForTheFirstPageAgain() throws Exception {
        serveCard();
        PersonCardActivity card = PersonCardTest.openCard("2001");
        // Here two pages are loaded first, so a refresh that went on from where it stopped could
        // be told apart from one that starts over.
        waitRunning(() -> findList(card.getWindow().getDecorView(), FansAndFollowedUserData.class) != null);
        ListView fansList = findList(card.getWindow().getDecorView(), FansAndFollowedUserData.class);
        Shadows.shadowOf(fansList).getOnScrollListener().onScrollStateChanged(fansList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitRunning(() -> fansList.getAdapter().getCount() == 4 + fansList.getFooterViewsCount());

        // Offline, another tab reloads the lists and each shows the refresh view; the network comes back and the user taps it.
        ConnectivityManager connectivity = (ConnectivityManager) card.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the tab switch makes every list show its refresh view instead of
        // loading.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        card.findViewById(R.id.playbacks_layout).performClick();
        // The refresh button sits in the same parent as the fans list.
        View refresh = ((View) fansList.getParent()).findViewById(R.id.ala_net_refresh_button);
        // The network is restored before the tap, so the refresh can send a real request.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        // This is where the last fans request was printed before the tap, so the wait below looks
        // only for a newer one.
        int asked = PluginTestSupport.printed().lastIndexOf("/ala/relation/getFans");
        refresh.performClick();
        waitRunning(() -> PluginTestSupport.printed().lastIndexOf("/ala/relation/getFans") > asked);
        String printed = PluginTestSupport.printed();
        // The newest fans request uses pn=0, so the refresh starts again at the first page, not
        // after the two pages already loaded.
        assertTrue(printed.startsWith("/ala/relation/getFans {user_id=2001, pn=0}", printed.lastIndexOf("/ala/relation/getFans")));
    }
}
