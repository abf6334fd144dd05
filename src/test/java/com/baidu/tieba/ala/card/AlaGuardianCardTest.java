/*
 * Robolectric tests of the guardian card and of the gold-seat view that task 2913090 builds. The
 * card tests serve a JSON reply on the getAnchorTopUserInfo path through PluginTestSupport.serve.
 * They send a card config through 2002001, build the activity from the recorded Intent, and wait
 * until the reply reaches the views. One test follows the buy button to the description screen and
 * checks the extras it carries; another checks an error reply and a reload on tap against a second
 * server. The @After method stops whichever server the test assigned last.
 */
package com.baidu.tieba.ala.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.atomdata.AlaGuardianCardActivityConfig;
import com.baidu.ala.data.GoldSeatData;
import com.baidu.ala.goldseat.IAlaGoldSeatView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.ala.description.AlaGuardianDescriptionActivity;
import com.baidu.tieba.ala.goldseat.GoldSeatView;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaGuardianCardTest {
    /**
     * A successful reply: status 1, guardian 42 named Keeper with portrait keeper.jpg, t_dou_num
     * 5000 and next_rank_num 2. Those numbers come back as extras on the description Intent.
     */
    static final String CARD = "{\"error_code\":0,\"data\":{\"top_user_status\":1,\"top_user_info\":{\"user_id\":42,"
            + "\"user_name\":\"Keeper\",\"portrait\":\"keeper.jpg\"},\"t_dou_num\":5000,\"next_rank_num\":2}}";

    /**
     * Reassigned in the error test when a second server replaces the first; the test stops the
     * first one itself, so stopServer only stops the latest.
     */
    private LiveServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The config's first and third arguments, 10086 and 555, reappear in the request as anchor_id
     * and live_id, and its second argument, "Anchor", reappears in the title.
     */
    private AlaGuardianCardActivity openCard() {
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaGuardianCardActivityConfig(app, 10086L, "Anchor", 555L, 9L, false)));
        Intent started = shadowOf(app).getNextStartedActivity();
        // Checks that the 2002001 task turned this config into a start of the card activity before
        // building it.
        assertEquals(AlaGuardianCardActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AlaGuardianCardActivity.class, started).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsTheAnchorsGuardianAndOpensTheDescription() throws Exception {
        server = PluginTestSupport.serve("ala/topuser/getAnchorTopUserInfo", CARD);
        AlaGuardianCardActivity activity = openCard();
        // The guardian's name appearing in the name view means the request has finished and the
        // views have been filled.
        PluginTestSupport.waitFor(() -> "Keeper".equals(text(activity, R.id.ala_guardian_card_name)));
        assertTrue(PluginTestSupport.printed().contains("/ala/topuser/getAnchorTopUserInfo {live_id=555, anchor_id=10086}"));
        // The title is formed from the anchor name in the config: "Anchor" gives "Anchor's
        // guardian".
        assertEquals("Anchor's guardian", text(activity, R.id.ala_guardian_card_title));
        assertEquals("keeper.jpg", ((HeadImageView) activity.findViewById(R.id.ala_guardian_card_head)).getUrl());

        activity.findViewById(R.id.ala_guardian_card_buy).performClick();
        // The card starts the description itself, so its Intent is read from the card activity's
        // shadow rather than from the application's.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlaGuardianDescriptionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5000L, started.getLongExtra("t_dou_num", 0L));
        assertEquals(42L, started.getLongExtra("guardian_user_id", 0L));
        assertEquals(10086L, started.getLongExtra("anchor_id", 0L));
        assertEquals(555L, started.getLongExtra("live_id", 0L));
        assertEquals(2, started.getIntExtra("next_rank_num", 0));

        // The card is expected to be finishing once a CustomResponsedMessage with id 2913004 and
        // no data has been dispatched.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913004));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardShowsTheErrorAndLoadsAgainOnATap() throws Exception {
        server = PluginTestSupport.serve("ala/topuser/getAnchorTopUserInfo", "{\"error_code\":4,\"error_msg\":\"No such room\"}");
        AlaGuardianCardActivity activity = openCard();
        View error = activity.findViewById(R.id.ala_guardian_card_error);
        // Waits for the error view; its text must be the server's error_msg, and the buy button is
        // hidden while the error shows.
        PluginTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("No such room", text(activity, R.id.ala_guardian_card_error));
        assertEquals(View.GONE, activity.findViewById(R.id.ala_guardian_card_buy).getVisibility());

        // The first server is stopped before the second is served. The second answers
        // top_user_status 0, so the reload triggered by the tap must read from it.
        server.stop();
        server = PluginTestSupport.serve("ala/topuser/getAnchorTopUserInfo", "{\"error_code\":0,\"data\":{\"top_user_status\":0}}");
        error.performClick();
        // With status 0, the name reads "No guardian yet" and the buy button is shown again.
        PluginTestSupport.waitFor(() -> "No guardian yet".equals(text(activity, R.id.ala_guardian_card_name)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ala_guardian_card_buy).getVisibility());
    }

    @Test
    public void goldSeatViewShowsTheSeatHolder() throws Exception {
        // With a null argument, runTask 2913090 is expected to return null; with a TbPageContext,
        // it returns a response whose data is the view.
        assertNull(MessageManager.getInstance().runTask(2913090, IAlaGoldSeatView.class, null));
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        IAlaGoldSeatView seat = MessageManager.getInstance().runTask(2913090, IAlaGoldSeatView.class,
                new TbPageContext<>(room, room, BdUniqueId.gen())).getData();
        assertTrue(seat instanceof GoldSeatView);
        TextView name = seat.getView().findViewById(R.id.ala_gold_seat_name);
        // One GoldSeatData is parsed twice. Status 1 with user_info must show the user name, and
        // status 2 must show "Mystery guardian".
        GoldSeatData data = new GoldSeatData();
        data.parserJson(new JSONObject("{\"top_user_status\":1,\"user_info\":{\"user_id\":42,\"user_name\":\"Keeper\",\"portrait\":\"keeper.jpg\"}}"));
        seat.updateData(data);
        assertEquals("Keeper", name.getText().toString());
        data.parserJson(new JSONObject("{\"top_user_status\":2}"));
        seat.updateData(data);
        assertEquals("Mystery guardian", name.getText().toString());
    }
}
