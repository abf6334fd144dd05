/*
 * Drives the quiz home screen and the live room under Robolectric. A local server answers each
 * request path with fixed JSON, and the tests check both the rendered views and the request log
 * that PluginTestSupport.printed() exposes. Each test registers its replies with serve, opens an
 * activity, and then polls with waitFor until the asynchronous replies have reached the views.
 * setUp signs a user in through a system property and pauses the choreographer. tearDown stops the
 * server and undoes both global settings so that no test leaks state into the next.
 */
package com.baidu.tieba.ala.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveStreamSessionInfo;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.question.home.mvc.AlaQuestionHomeActivity;
import com.baidu.tieba.ala.question.live.AlaQuestionLiveRoomActivity;
import com.baidu.tieba.pluginAla.PluginTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class AlaQuestionTest {
    /**
     * Home reply: status 1 and can_enter 1 let the enter button become enabled. guess_id 42,
     * live_id 9, revival_card 2 and invite code ABC123 come back in the asserted texts and in the
     * extras of the room intent. inviteCodeBringsResurrectionCards turns status into 0 with a
     * string replace.
     */
    static final String HOME = "{\"error_code\":0,\"data\":{\"guess_id\":42,\"status\":1,\"can_enter\":1,\"start_time\":1700000000,"
            + "\"bonus\":\"100000\",\"live_info\":{\"live_id\":9,\"session_info\":{\"rtmp_url\":\"rtmp://stream/9\",\"session_id\":\"s9\"}},"
            + "\"revival_card\":2,\"invite_code\":\"ABC123\"}}";
    /**
     * enterLive reply with error_code 0, so the room stays open and goes on to poll questions and
     * chat, unlike the error_code 3 reply in roomThatCannotBeEnteredTellsWhyAndCloses.
     */
    static final String ENTER = "{\"error_code\":0,\"data\":{\"in_game\":1}}";
    /**
     * A question message with two options whose ids are 1 and 2, so clicking the first option must
     * commit answer=1. The resurrection test rewrites msg_type to 2 and adds right_answer and
     * resurrection_used to turn it into a result message.
     */
    static final String QUESTION = "{\"error_code\":0,\"data\":{\"msg_id\":5,\"msg_type\":1,\"can_click\":1,\"guess_status\":{\"status\":1},"
            + "\"question\":{\"question_id\":501,\"sequence\":1,\"title\":\"Which river is longest?\",\"options\":[{\"id\":1,\"text\":\"Nile\"},"
            + "{\"id\":2,\"text\":\"Rhine\"}]}}}";
    /**
     * One chat message, which the room list renders as "Amy: Hi all".
     */
    static final String CHAT = "{\"error_code\":0,\"data\":{\"msg_list\":[{\"msg_id\":1,\"user_name\":\"Amy\",\"content\":\"Hi all\"}]}}";
    /**
     * Bare success reply shared by the commit and quit endpoints.
     */
    static final String OK = "{\"error_code\":0}";

    /**
     * Stays null until the first serve call, which is why tearDown and serve both check it.
     */
    private LiveServer server;

    /**
     * The answer countdown runs on the test's clock, which waitFor moves a frame at a time, instead of ending at the
     * next idle of the main looper.
     */
    @Before
    public void setUp() {
        // Signs a user in for every test; homeNeedsASignedInUser clears this again to check that
        // the home screen refuses to open without an account.
        System.setProperty("tb.account", "300");
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Tests that never call serve, such as homeNeedsASignedInUser, leave no server to stop.
        if (server != null) {
            server.stop();
        }
        // System properties and the paused choreographer are JVM-wide, so both must be reset or
        // later tests would inherit a signed-in user and a frozen frame clock.
        System.clearProperty("tb.account");
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Arguments alternate between a request path and its reply body. Any running server is
     * replaced first, so a test can switch replies partway through, as the resurrection test does
     * to end the live.
     */
    private void serve(String... pathsAndReplies) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = PluginTestSupport.serve(pathsAndReplies);
    }

    /**
     * Polls for up to 10 seconds of wall time. Each round advances the main looper by one 16 ms
     * frame and then sleeps 10 ms so background threads can deliver replies. A condition that
     * turns true on the third check has moved the looper clock 32 ms. A timeout throws
     * AssertionError, so a stuck screen fails the test instead of hanging it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setup() runs create, start and resume, so the home request has already been sent when this
     * returns.
     */
    private static AlaQuestionHomeActivity openHome() {
        return Robolectric.buildActivity(AlaQuestionHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlaQuestionHomeActivity.class)).setup().get();
    }

    /**
     * Launches from a plain activity so the room's own launch helper builds the intent. The intent
     * recorded by the shadow then opens the room, carrying guess 42, live 9, two cards and code
     * ABC123 as extras.
     */
    private static AlaQuestionLiveRoomActivity openRoom() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AlaLiveInfoData live = new AlaLiveInfoData();
        live.live_id = 9;
        live.session_info = new AlaLiveStreamSessionInfo();
        live.session_info.rtmpUrl = "rtmp://stream/9";
        AlaQuestionLiveRoomActivity.launch(home, 42, live, 2, "ABC123", null, false);
        return Robolectric.buildActivity(AlaQuestionLiveRoomActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void homeShowsTheGameAndEntersTheRoomOnceItStarts() throws Exception {
        serve("alaguess/guess/home", HOME);
        AlaQuestionHomeActivity home = openHome();
        // The enter button is the readiness signal; with the status 0 variant it stays disabled.
        waitFor(() -> home.findViewById(R.id.ala_question_home_enter).isEnabled());

        assertTrue(PluginTestSupport.printed().contains("/alaguess/guess/home {}"));
        assertEquals("Bonus 100000 yuan", text(home, R.id.ala_question_home_bonus));
        assertEquals("Resurrection cards: 2", text(home, R.id.ala_question_home_revival_card));
        assertEquals("My invite code: ABC123", text(home, R.id.ala_question_home_invite_code));
        // Moves the main looper clock two seconds ahead, after which the home screen is expected
        // to have started the room activity carrying the home reply's values.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(AlaQuestionLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(42, room.getLongExtra("guess_id", 0));
        assertEquals(9, ((AlaLiveInfoData) room.getSerializableExtra("live_info")).getLiveID());
        assertEquals(2, room.getLongExtra("resurrection_card", 0));
        assertEquals("ABC123", room.getStringExtra("invite_code"));
    }

    @Test
    public void homeNeedsASignedInUser() {
        System.clearProperty("tb.account");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlaQuestionHomeActivity.class);
        // Only create() is run, because the activity is expected to finish during create when no
        // account is set.
        assertTrue(Robolectric.buildActivity(AlaQuestionHomeActivity.class, intent).create().get().isFinishing());
        assertTrue(PluginTestSupport.printed().contains("login: no account is signed in"));
    }

    @Test
    public void inviteCodeBringsResurrectionCards() throws Exception {
        // Status 0 keeps entry closed. The invite reply holds the new card total, 5, and the
        // gained count, 3, and the test expects each to appear in a different place.
        serve("alaguess/guess/home", HOME.replace("\"status\":1", "\"status\":0"),
                "alaguess/guess/commitInviteCode", "{\"error_code\":0,\"data\":{\"revival_card\":5,\"get_card_num\":3}}");
        AlaQuestionHomeActivity home = openHome();
        waitFor(() -> text(home, R.id.ala_question_home_bonus).length() > 0);
        assertFalse(home.findViewById(R.id.ala_question_home_enter).isEnabled());
        home.findViewById(R.id.ala_question_home_invite).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Submitting with an empty field must only toast; the log check after it proves no
        // commitInviteCode request went out.
        dialog.findViewById(R.id.ala_question_invite_submit).performClick();
        assertEquals("Please enter an invite code", ShadowToast.getTextOfLatestToast());
        assertFalse(PluginTestSupport.printed().contains("commitInviteCode"));

        ((EditText) dialog.findViewById(R.id.ala_question_invite_code_edit)).setText("FRIEND1");
        dialog.findViewById(R.id.ala_question_invite_submit).performClick();
        // Waits for the card label to go from the home reply's 2 to the invite reply's 5.
        waitFor(() -> "Resurrection cards: 5".equals(text(home, R.id.ala_question_home_revival_card)));
        assertTrue(PluginTestSupport.printed().contains("/alaguess/guess/commitInviteCode {code=FRIEND1}"));
        assertEquals("You got 3 resurrection cards", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void roomShowsQuestionsAndChatTakesAnswersAndQuitsOnConfirm() throws Exception {
        // Every endpoint the room calls during the test needs a reply here.
        serve("alaguess/guess/enterLive", ENTER, "alaguess/guess/getQuestion", QUESTION, "alaguess/guess/getMsg", CHAT,
                "alaguess/guess/commitAnswer", OK, "alaguess/guess/commitMsg", OK, "alaguess/guess/quitLive", OK);
        AlaQuestionLiveRoomActivity room = openRoom();
        ListView chat = room.findViewById(R.id.ala_question_live_chat_list);
        // Question and chat arrive through separate requests, so both must be waited on before
        // asserting.
        waitFor(() -> text(room, R.id.ala_question_card_title).length() > 0 && chat.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, room.findViewById(R.id.ala_question_live_card_container).getVisibility());

        assertTrue(PluginTestSupport.printed().contains("/alaguess/guess/enterLive {guess_id=42}"));
        // The first question poll carries msg_id 0 and guess_status 1.
        assertTrue(PluginTestSupport.printed().contains("/alaguess/guess/getQuestion {guess_id=42, msg_id=0, guess_status=1}"));
        assertEquals("Live 9", text(room, R.id.ala_question_live_stream));
        assertEquals("Question 1", text(room, R.id.ala_question_card_sequence));
        assertEquals("Which river is longest?", text(room, R.id.ala_question_card_title));
        assertEquals("Amy: Hi all", chat.getAdapter().getItem(0));
        ViewGroup options = room.findViewById(R.id.ala_question_card_options);
        assertEquals("Rhine", ((TextView) options.getChildAt(1)).getText().toString());
        // The first option has id 1, so the commit must carry answer=1 for question 501.
        options.getChildAt(0).performClick();
        waitFor(() -> PluginTestSupport.printed().contains("/alaguess/guess/commitAnswer {guess_id=42, question_id=501, answer=1}"));

        room.findViewById(R.id.ala_question_live_chat_entry).performClick();
        ((EditText) room.findViewById(R.id.ala_question_im_input_edit)).setText("Go go");
        room.findViewById(R.id.ala_question_im_input_send).performClick();
        waitFor(() -> PluginTestSupport.printed().contains("/alaguess/guess/commitMsg {guess_id=42, msg=Go go}"));

        // Close only raises a confirmation dialog. The room finishes after the positive button is
        // pressed, and quitLive is sent after that.
        room.findViewById(R.id.ala_question_live_close).performClick();
        assertFalse(room.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(room::isFinishing);
        waitFor(() -> PluginTestSupport.printed().contains("/alaguess/guess/quitLive {guess_id=42}"));
    }

    @Test
    public void resurrectionCardKeepsThePlayerInAndTheRoomClosesWhenTheLiveEnds() throws Exception {
        // The rewritten question is a result message: msg_type 2, right answer option 2, and
        // resurrection_used set inside guess_status.
        serve("alaguess/guess/enterLive", ENTER, "alaguess/guess/getMsg", CHAT, "alaguess/guess/quitLive", OK,
                "alaguess/guess/getQuestion", QUESTION.replace("\"msg_type\":1", "\"msg_type\":2").replace("\"status\":1}", "\"status\":1,\"resurrection_used\":1}")
                        .replace("\"sequence\":1,", "\"sequence\":1,\"right_answer\":2,"));
        AlaQuestionLiveRoomActivity room = openRoom();
        // The card count drops from the launch value 2 to 1 once the result reports a resurrection
        // card was used.
        waitFor(() -> "Resurrection cards: 1".equals(text(room, R.id.ala_question_live_resurrection)));
        assertEquals("Wrong, but a resurrection card keeps you in", text(room, R.id.ala_question_card_tip));
        // The second option is the right one, so its text carries the "Right answer" prefix and a
        // count of 0.
        assertEquals("Right answer Rhine: 0", ((TextView) ((ViewGroup) room.findViewById(R.id.ala_question_card_options)).getChildAt(1)).getText().toString());

        // Swaps in a reply with live_status 2. Advancing the looper one second lets the next poll
        // fetch it, after which the room is expected to finish and send quitLive.
        serve("alaguess/guess/getQuestion", "{\"error_code\":0,\"data\":{\"msg_id\":6,\"live_status\":2}}", "alaguess/guess/quitLive", OK);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(room::isFinishing);
        waitFor(() -> PluginTestSupport.printed().contains("/alaguess/guess/quitLive {guess_id=42}"));
    }

    @Test
    public void roomThatCannotBeEnteredTellsWhyAndCloses() throws Exception {
        // A nonzero error_code makes the room toast error_msg and finish, and getQuestion is never
        // requested.
        serve("alaguess/guess/enterLive", "{\"error_code\":3,\"error_msg\":\"The quiz is full\"}", "alaguess/guess/quitLive", OK);
        AlaQuestionLiveRoomActivity room = openRoom();
        waitFor(room::isFinishing);
        assertEquals("The quiz is full", ShadowToast.getTextOfLatestToast());
        assertFalse(PluginTestSupport.printed().contains("/alaguess/guess/getQuestion"));
    }
}
