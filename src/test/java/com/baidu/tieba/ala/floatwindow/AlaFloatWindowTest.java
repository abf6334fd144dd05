/*
 * Robolectric test of the live-room float window that task 2913015 builds from an AlaLiveShowData.
 * The test pushes room messages as CustomResponsedMessage 2913037 carrying a ChatMessage, and the
 * audience count as 2913016. It then checks the message list, the title line and the count, turns
 * text messages off in the settings, and switches the private live on through the setOnPrivate
 * request while listening on 2913018. Finally it goes back to the app. @After clears the account
 * property, closes the screens through Screens.closeAll and stops the server.
 */
package com.baidu.tieba.ala.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba.ala.person.Screens;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tieba.ala.floatwindow.view.DragFrameLayout;
import com.baidu.tieba.im.message.chat.ChatMessage;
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
public class AlaFloatWindowTest {
    private LiveServer server;

    @Before
    public void signIn() {
        System.setProperty("tb.account", "42");
    }

    @After
    public void stop() {
        System.clearProperty("tb.account");
        Screens.closeAll();
        server.stop();
    }

    /**
     * Wraps a type and its content in a ChatMessage and dispatches it with id 2913037; every room
     * message in the test goes this way.
     */
    private static void push(int type, String content) {
        ChatMessage message = new ChatMessage();
        message.setMsgType(type);
        message.setContent(content);
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913037, message));
    }

    @Test
    public void floatWindowListsTheRoomsMessagesSetsThePrivateLiveAndGoesBack() throws Exception {
        server = PluginTestSupport.serve("ala/live/setOnPrivate", "{\"error_code\":0}");
        // Collects the data of each 2913018 message; the first one is expected to be 1 once the
        // privacy switch has been pressed.
        List<Object> privates = new ArrayList<>();
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913018) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                privates.add(message.getData());
            }
        });
        AlaLiveShowData show = new AlaLiveShowData();
        show.mLiveInfo = new AlaLiveInfoData();
        // The show holds only an empty AlaLiveInfoData; runTask returns a response whose data is
        // the window view.
        DragFrameLayout window = MessageManager.getInstance().runTask(2913015, DragFrameLayout.class, show).getData();

        // Three messages of types 1, 13 and 28. The list ends with two rows, and the type-28 text
        // becomes the title line.
        push(1, "hello");
        push(13, "{\"content_type\":\"task\",\"text\":\"task done\"}");
        push(28, "{\"text\":\"The anchor is back\"}");
        AlaLiveAudienceListData audience = new AlaLiveAudienceListData();
        // An audience_count of 12345 is shown in units of ten thousand with one decimal, giving
        // "1.2w".
        audience.parserJson(new org.json.JSONObject("{\"audience_count\":12345}"));
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913016, audience));
        // The message list is the first child of the live_room_msg container.
        ListView list = (ListView) ((android.view.ViewGroup) window.findViewById(R.id.live_room_msg)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("The anchor is back", ((TextView) window.findViewById(R.id.title_live_msg_show)).getText().toString());
        assertEquals("1.2w", ((CheckBox) window.findViewById(R.id.show_more)).getText().toString());

        // Text messages off: a new one is not listed.
        window.findViewById(R.id.to_setting).performClick();
        ((CheckBox) window.findViewById(R.id.liveroom_msg_switch)).setChecked(false);
        // With the message switch unchecked, a further type-1 push leaves the row count at 2.
        push(1, "not shown");
        assertEquals(2, list.getAdapter().getCount());

        window.findViewById(R.id.setting_privacy_switch_button).performClick();
        // Only the start of the request is matched: command=1 followed by a tbs parameter whose
        // value is not checked.
        PluginTestSupport.waitFor(() -> PluginTestSupport.printed().contains("/ala/live/setOnPrivate {command=1, tbs="));
        assertEquals(1, privates.get(0));

        // back_tieba must start AlaLiveFloatWindowActivity from the application; that activity is
        // expected to be finishing as soon as it is built, and the window to be detached from its
        // parent.
        window.findViewById(R.id.back_first_page).performClick();
        window.findViewById(R.id.back_tieba).performClick();
        Intent back = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlaLiveFloatWindowActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(Screens.build(AlaLiveFloatWindowActivity.class, back).isFinishing());
        assertTrue(window.getParent() == null);
    }
}
