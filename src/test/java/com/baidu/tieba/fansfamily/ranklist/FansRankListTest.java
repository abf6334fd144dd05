/*
 * Exercises the fans rank list screen opened from the family home's member-list header. It covers
 * paging of getTopList requests in pages of 30 for two sort types, the tab titles, the viewer's
 * own rank bar, following a listed user, and closing on a custom message. A second test checks
 * that FansRankListModel passes its listener nothing when a reply on its command is not an
 * AlaFansRankListResponsedMessage. The tests share the MessageManager singleton and the account
 * system properties, which tearDown clears.
 */
package com.baidu.tieba.fansfamily.ranklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.fansfamily.FansFamilyTest;
import com.baidu.tieba.fansfamily.index.FansFamilyActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class FansRankListTest {
    /**
     * has_more 1 lets the list ask for a further page. Amy (follow_status 1) and Bob
     * (follow_status 0) are rows 0 and 1, so the follow click below targets Bob. my_info gives the
     * viewer's rank 5 and intimacy 300, but it has no user name.
     */
    static final String TOP_LIST = "{\"error_code\":0,\"has_more\":1,\"user_list\":["
            + "{\"user_id\":201,\"user_name\":\"Amy\",\"follow_status\":1,\"family_info\":{\"intimacy\":900,\"join_day\":12}},"
            + "{\"user_id\":202,\"user_name\":\"Bob\",\"follow_status\":0,\"family_info\":{\"intimacy\":20,\"join_day\":1}}],"
            + "\"my_info\":{\"user_id\":300,\"family_info\":{\"join_status\":1,\"rank\":5,\"intimacy\":300,\"join_day\":5}}}";

    private LiveServer server;

    @After
    public void tearDown() {
        // The model-only test never starts a server, so the field can still be null here.
        if (server != null) {
            server.stop();
        }
        System.clearProperty("tb.account");
        System.clearProperty("tb.account.name");
    }

    @Test
    public void rankListPagesByThirtyFollowsAndShowsTheViewersRank() throws Exception {
        server = PluginTestSupport.serve("ala/family/getFamilyInfo", FansFamilyTest.FAMILY, "ala/family/getTopList", TOP_LIST,
                "ala/relation/follow", "{\"error_code\":0}");
        System.setProperty("tb.account", "300");
        // The bottom bar's name comes from this property, because my_info in the reply carries no
        // user name.
        System.setProperty("tb.account.name", "Me");
        FansFamilyActivity home = FansFamilyTest.openHome("100", "from_live_room");
        PluginTestSupport.waitFor(() -> FansFamilyTest.members(home).getCount() == 2);
        FansFamilyTest.header(home).findViewById(R.id.ala_fans_member_list_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        AlaFansRankListAvtivity activity = Robolectric.buildActivity(AlaFansRankListAvtivity.class, started).setup().get();
        ListView list = activity.findViewById(R.id.ala_fans_rank_list_view);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Waits both for the first tab's two rows and for a request with sort_type=2, which shows
        // that the second tab has loaded too.
        PluginTestSupport.waitFor(() -> rows.getCount() == 2 && PluginTestSupport.printed().contains("sort_type=2"));

        // The first page is pn=0 with ps=30 for sort type 1, and the anchor id is the one the home
        // was opened with.
        assertTrue(PluginTestSupport.printed().contains("/ala/family/getTopList {anchor_id=100, sort_type=1, pn=0, ps=30}"));
        // Reaches the ViewPager as the grandparent of the list view found inside the tab host, so
        // this depends on the list being nested two levels below the pager.
        ViewPager pager = (ViewPager) ((View) activity.findViewById(R.id.ala_fans_rank_list_tab_host)).findViewById(list.getId()).getParent().getParent();
        assertEquals("Intimacy", pager.getAdapter().getPageTitle(0));
        assertEquals("Days", pager.getAdapter().getPageTitle(1));
        assertEquals("5", ((TextView) activity.findViewById(R.id.ala_fans_rank_level)).getText().toString());
        // The 300 here is my_info's intimacy, shown with its label. The rank 5 above is likewise
        // taken from my_info.
        assertEquals("Intimacy 300", ((TextView) activity.findViewById(R.id.ala_fans_bottom_days_number)).getText().toString());
        assertEquals("Me", ((TextView) activity.findViewById(R.id.ala_fans_bottom_user_name)).getText().toString());

        // Reporting an idle scroll state is expected to request the next page, because has_more is
        // 1; the next request should carry pn=1.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("sort_type=1, pn=1, ps=30"));

        // Row 1 is Bob, who is not followed. A freshly built row reads "Following" at once, before
        // the follow reply arrives; the "Followed" toast only appears after the reply.
        rows.getView(1, null, list).findViewById(R.id.followView).performClick();
        assertEquals("Following", ((TextView) rows.getView(1, null, list).findViewById(R.id.followView)).getText().toString());
        PluginTestSupport.waitFor(() -> "Followed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PluginTestSupport.printed().contains("/ala/relation/follow {user_id=202"));

        // A bare custom message 2913004 with no data is expected to finish the rank list activity.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913004));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replyOfAnotherKindOnTheRankCommandIsIgnored() {
        // The same tag is given to the model and to the fake original request, so the reply is
        // routed as if it answered this model's own request.
        BdUniqueId tag = BdUniqueId.gen();
        FansRankListModel model = new FansRankListModel(tag);
        List<AlaFansRankListResponsedMessage> replies = new ArrayList<>();
        model.setListener(replies::add);
        // This is a plain JsonHttpResponsedMessage on command 1021124, not an
        // AlaFansRankListResponsedMessage, so the listener collecting that type must receive
        // nothing.
        JsonHttpResponsedMessage other = new JsonHttpResponsedMessage(1021124);
        other.setOrginalMessage(new HttpMessage(1021124, tag));
        MessageManager.getInstance().dispatchResponsedMessage(other);
        assertTrue(replies.isEmpty());
        model.onDestory();
    }
}
