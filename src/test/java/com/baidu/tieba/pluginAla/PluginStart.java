/*
 * Runs as a demonstration rather than a set of assertions. After the screen opens, it waits until
 * either the list gets an adapter or a toast appears, then prints what the user would see. On
 * failure it prints the toast text. Otherwise it prints the dan title, current level and integral,
 * then each list row's dan number and star count, and finally the season time and the intro text.
 * The anchor id comes from the anchor property, with 10086 as the default.
 */
package com.baidu.tieba.pluginAla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.atomdata.AlaPromotionDetailActivityConfig;
import com.baidu.tieba.ala.promotion.detail.AlaPromotionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import standin.LiveServer;

/**
 * The start (README): the stand-in server answers from the data folder (-Ddata=..., server-data by default), the
 * application loads the plug-in, and the promotion detail screen opens through the 2002001 message.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStart {
    @Test
    public void start() throws Exception {
        // Built on port 0, and address() then reports where the server actually listens, which is
        // what tb.server is set to.
        LiveServer server = new LiveServer(0, Path.of(System.getProperty("data", "server-data")));
        System.setProperty("tb.server", server.address());
        Application app = RuntimeEnvironment.getApplication();
        String anchor = System.getProperty("anchor", "10086");
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaPromotionDetailActivityConfig(app, anchor)));
        // The config was built on the application context, so the started intent is read from the
        // application's shadow, not from an activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        AlaPromotionDetailActivity activity = Robolectric.buildActivity(AlaPromotionDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.ala_promotion_view);
        // Either outcome ends the wait: an adapter means the data loaded, and a toast means the
        // request failed. If neither happens, waitFor throws after ten seconds.
        PluginTestSupport.waitFor(() -> list.getAdapter() != null || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        System.out.println("screen: " + activity.getClass().getSimpleName() + " for anchor " + anchor);
        if (list.getAdapter() == null) {
            System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } else {
            for (int id : new int[]{R.id.promotion_dan_title, R.id.tvCurDanLevel, R.id.tvCurIntegral}) {
                System.out.println("  " + ((TextView) activity.findViewById(id)).getText());
            }
            // Each row is built fresh with a null convertView. Its star count is the number of
            // children in its star background layout.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println("  row " + (i + 1) + ": " + ((TextView) row.findViewById(R.id.promotion_dan_num)).getText()
                        + ", " + ((LinearLayout) row.findViewById(R.id.promotion_dan_star_bg)).getChildCount() + " stars");
            }
            System.out.println("  " + ((TextView) activity.findViewById(R.id.season_time_desc)).getText());
            System.out.println("  " + ((TextView) activity.findViewById(R.id.promotion_intro)).getText());
        }
        server.stop();
    }
}
