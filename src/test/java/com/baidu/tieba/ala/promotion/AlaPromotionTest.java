/*
 * Robolectric tests for the anchor promotion (dan) screens. The detail screen loads
 * "ala/user/getAnchorDanInfo". It shows the season, the current dan and a row per dan, and
 * broadcasts the loaded data as message 2913078. A server error shows the error message as a toast
 * and sets no adapter. The enter view is got by running task 2913077 with an activity. It loads
 * the same data for a user id, shows the dan's stamp and stars, and a tap opens the detail screen.
 */
package com.baidu.tieba.ala.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaPromotionDetailActivityConfig;
import com.baidu.ala.data.AlaPromotionDetailData;
import com.baidu.ala.promotion.IPromotionEnterView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.promotion.detail.AlaPromotionDetailActivity;
import com.baidu.tieba.ala.promotion.enter.PromotionEnterView;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaPromotionTest {
    /**
     * The current dan is 51, "Talent", with score 23456, 4 stars and 2 lit; the list holds three
     * dans, with "King" last.
     */
    static final String DAN_INFO = "{\"error_code\":0,\"data\":{\"season_title\":\"Spring\",\"season_begin_time\":\"2026-03-01\","
            + "\"season_end_time\":\"2026-05-31\",\"dan_id\":51,\"dan_name\":\"Talent\",\"dan_score\":23456,\"dan_star_sum\":4,"
            + "\"dan_star_num\":2,\"dan_all_info\":[{\"dan_id\":50,\"dan_name\":\"Freshman\",\"dan_begin_score\":0,"
            + "\"dan_end_score\":10000,\"dan_star_sum\":3,\"dan_star_num\":3},{\"dan_id\":51,\"dan_name\":\"Talent\","
            + "\"dan_begin_score\":10000,\"dan_end_score\":100000,\"dan_star_sum\":4,\"dan_star_num\":2},{\"dan_id\":54,"
            + "\"dan_name\":\"King\",\"dan_begin_score\":5000000,\"dan_end_score\":9000000,\"dan_star_sum\":1,\"dan_star_num\":0}]}}";

    private LiveServer server;

    @After
    public void stopServer() {
        // Checked for null because a test that fails before serve leaves server unset.
        if (server != null) {
            server.stop();
        }
    }

    private AlaPromotionDetailActivity openDetail(String authorId) {
        Application app = RuntimeEnvironment.getApplication();
        // The config goes out as message 2002001; the started intent is read from the
        // application's shadow and checked before the screen is built from it.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaPromotionDetailActivityConfig(app, authorId)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlaPromotionDetailActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AlaPromotionDetailActivity.class, started).setup().get();
    }

    @Test
    public void detailScreenShowsTheAnchorsDansAndBroadcastsThem() throws Exception {
        server = PluginTestSupport.serve("ala/user/getAnchorDanInfo", DAN_INFO);
        List<AlaPromotionDetailData> broadcast = new ArrayList<>();
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913078) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                broadcast.add((AlaPromotionDetailData) message.getData());
            }
        });
        AlaPromotionDetailActivity activity = openDetail("10086");
        ListView list = activity.findViewById(R.id.ala_promotion_view);
        // The adapter is only set once a successful reply has been handled, so its presence marks
        // the load as done.
        PluginTestSupport.waitFor(() -> list.getAdapter() != null);

        assertTrue(PluginTestSupport.printed().contains("/ala/user/getAnchorDanInfo {user_id=10086, need_simple=0}"));
        assertEquals("Spring", ((TextView) activity.findViewById(R.id.promotion_dan_title)).getText().toString());
        assertEquals("Talent", ((TextView) activity.findViewById(R.id.tvCurDanLevel)).getText().toString());
        // 23456 is shown with a grouping comma as "23,456".
        assertEquals("23,456", ((TextView) activity.findViewById(R.id.tvCurIntegral)).getText().toString());
        assertEquals("Season: 2026-03-01 ~ 2026-05-31", ((TextView) activity.findViewById(R.id.season_time_desc)).getText().toString());
        // One row per entry of dan_all_info, so three.
        assertEquals(3, list.getAdapter().getCount());
        View talentRow = list.getAdapter().getView(1, null, list);
        // The score range 10000 to 100000 is shortened to "10K - 100K".
        assertEquals("10K - 100K", ((TextView) talentRow.findViewById(R.id.promotion_dan_num)).getText().toString());
        // One star view per dan_star_sum, which is 4 for Talent.
        assertEquals(4, ((LinearLayout) talentRow.findViewById(R.id.promotion_dan_star_bg)).getChildCount());
        View kingRow = list.getAdapter().getView(2, null, list);
        // The last dan shows "Top dan" instead of a score range.
        assertEquals("Top dan", ((TextView) kingRow.findViewById(R.id.promotion_dan_num)).getText().toString());
        // Exactly one broadcast, carrying all three dans.
        assertEquals(1, broadcast.size());
        assertEquals(3, broadcast.get(0).dan_all_info.size());
    }

    @Test
    public void detailScreenShowsTheServersErrorMessage() throws Exception {
        server = PluginTestSupport.serve("ala/user/getAnchorDanInfo", "{\"error_code\":110,\"error_msg\":\"No such anchor\"}");
        AlaPromotionDetailActivity activity = openDetail("404");
        PluginTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such anchor", ShadowToast.getTextOfLatestToast());
        // After the error no adapter is set, so the list stays empty.
        assertNull(((ListView) activity.findViewById(R.id.ala_promotion_view)).getAdapter());
    }

    @Test
    public void enterViewShowsTheUsersDanAndOpensTheDetail() throws Exception {
        server = PluginTestSupport.serve("ala/user/getAnchorDanInfo", DAN_INFO);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null activity the task gives a null result, so no enter view is made.
        assertNull(MessageManager.getInstance().runTask(2913077, IPromotionEnterView.class, null));
        IPromotionEnterView enterView = MessageManager.getInstance().runTask(2913077, IPromotionEnterView.class, activity).getData();
        assertTrue(enterView instanceof PromotionEnterView);

        // Asks for the dan info of user 777; that id is later passed on to the detail screen.
        enterView.sendGetPromotionInfoReq(new TbPageContext<>(activity, activity, BdUniqueId.gen()), 777L);
        LinearLayout view = (LinearLayout) enterView.getView();
        // The second child is filled with one star per dan_star_sum, which is 4 for Talent, once
        // the reply is handled.
        PluginTestSupport.waitFor(() -> ((LinearLayout) view.getChildAt(1)).getChildCount() == 4);
        assertEquals(View.VISIBLE, view.getVisibility());
        ImageView stamp = (ImageView) view.getChildAt(0);
        // Dan 51 is expected to pick the talent stamp drawable.
        assertEquals(R.drawable.icon_live_stamp_talent, shadowOf(stamp.getDrawable()).getCreatedFromResId());

        view.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlaPromotionDetailActivity.class.getName(), started.getComponent().getClassName());
        // The user id reaches the detail screen as the String "777", not as the long given to the
        // request.
        assertEquals("777", started.getStringExtra("author_live_user_id"));
    }
}
