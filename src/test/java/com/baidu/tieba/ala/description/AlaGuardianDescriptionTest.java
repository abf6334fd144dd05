/*
 * Robolectric tests of the guardian description screen. It is opened through its static start
 * method from a plain activity with live id 555, anchor "Anchor", anchor id 10086, a price of 5000
 * T-dou and next rank 2. The account property is set to 7 before each test. The balance is read
 * and written through TbadkCoreApplication.currentAccountTdouNum, which the tests set and then
 * check. The first test tries a purchase with no T-dou, which goes to billing, and then with 6000,
 * which sends buyTopUser; the second test checks a refused purchase and the view a guardian gets
 * of their own seat.
 */
package com.baidu.tieba.ala.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaGuardianDescriptionTest {
    private LiveServer server;

    @Before
    public void signIn() {
        // Account 7 is the id that openDescription(7L) later passes as the guardian, which is
        // expected to hide the buy bar.
        System.setProperty("tb.account", "7");
    }

    @After
    public void stop() {
        System.clearProperty("tb.account");
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the description as the guardian card's button does. */
    private static AlaGuardianDescriptionActivity openDescription(long guardianUserId) {
        // A bare Activity is the caller, so the Intent from start can be taken from its shadow.
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments reappear in the buy request as live_id=555, anchor_id=10086,
        // t_dou_num=5000 and next_rank_num=2; "Anchor" reappears in the screen's name line.
        AlaGuardianDescriptionActivity.start(card, guardianUserId, 555L, "Anchor", 10086L, 5000L, null, 2);
        Intent started = shadowOf(card).getNextStartedActivity();
        return Robolectric.buildActivity(AlaGuardianDescriptionActivity.class, started).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void descriptionShowsThePriceAndBuysThroughBillingOrTheBalance() throws Exception {
        server = PluginTestSupport.serve("ala/topuser/buyTopUser", "{\"error_code\":0}");
        AlaGuardianDescriptionActivity activity = openDescription(42L);
        assertEquals("Guard Anchor", text(activity, R.id.ala_description_name));
        // A price of 5000 is shown as "5k". The balance shows "0" because this test sets no T-dou
        // before opening.
        assertEquals("5k", text(activity, R.id.ala_description_guardian_price));
        assertEquals("0", text(activity, R.id.ala_description_cur_tdou));
        GridView grid = activity.findViewById(R.id.ala_description_grid_view);
        // The grid holds ten privilege cells; clicking position 1 must open a dialog named "Sofa".
        assertEquals(10, grid.getAdapter().getCount());
        grid.performItemClick(grid, 1, 1);
        assertEquals("Sofa", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ala_privilege_dialog_name)).getText().toString());
        View bottom = activity.findViewById(R.id.ala_description_bottom_layout);
        assertEquals(View.VISIBLE, bottom.getVisibility());

        // No T-dou: the recharge goes to billing, which answers unpaid, and nothing is bought.
        activity.findViewById(R.id.buy_tv).performClick();
        // With a balance of 0, the buy button goes to a billing recharge of the full 5000. Billing
        // prints that it was not paid, and no buy request follows.
        assertTrue(PluginTestSupport.printed().contains("billing: recharge of 5000 T-dou not paid"));
        PluginTestSupport.waitFor(() -> true);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertFalse(PluginTestSupport.printed().contains("/ala/topuser/buyTopUser"));

        // With 6000 set directly, the same button sends buyTopUser. On success the balance drops
        // by the price, 6000 - 5000 = 1000, and the buy bar is hidden.
        TbadkCoreApplication.getInst().currentAccountTdouNum = 6000L;
        activity.findViewById(R.id.buy_tv).performClick();
        PluginTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You are now the guardian", ShadowToast.getTextOfLatestToast());
        assertTrue(PluginTestSupport.printed().contains("/ala/topuser/buyTopUser {live_id=555, anchor_id=10086, t_dou_num=5000, next_rank_num=2}"));
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(1000L, TbadkCoreApplication.getInst().currentAccountTdouNum);
    }

    @Test
    public void refusedPurchaseShowsTheServersMessageAndTheGuardianGetsNoBuyBar() throws Exception {
        server = PluginTestSupport.serve("ala/topuser/buyTopUser", "{\"error_code\":3,\"error_msg\":\"Seat taken\"}");
        // The balance is set before opening, so the click sends buyTopUser straight away instead
        // of going to billing.
        TbadkCoreApplication.getInst().currentAccountTdouNum = 6000L;
        AlaGuardianDescriptionActivity activity = openDescription(42L);
        activity.findViewById(R.id.buy_tv).performClick();
        PluginTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Seat taken", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ala_description_bottom_layout).getVisibility());
        // A refused purchase (error_code 3) leaves the balance at 6000 and keeps the bar visible,
        // while its error_msg is toasted.
        assertEquals(6000L, TbadkCoreApplication.getInst().currentAccountTdouNum);

        // The guardian id equals the signed-in account 7, so this screen is expected to show no
        // buy bar.
        AlaGuardianDescriptionActivity own = openDescription(7L);
        assertEquals(View.GONE, own.findViewById(R.id.ala_description_bottom_layout).getVisibility());
    }
}
