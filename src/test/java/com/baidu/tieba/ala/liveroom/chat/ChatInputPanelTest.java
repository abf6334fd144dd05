package com.baidu.tieba.ala.liveroom.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.im.IVelvoNiaPanelController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.UserData;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.baidu.tieba.pluginAla.PluginTestSupport;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.LiveServer;

@RunWith(RobolectricTestRunner.class)
public class ChatInputPanelTest {
    private static final String SEND_PATH = "velvonia/gmsg/commitGroupMsg";
    private LiveServer server;
    private IVelvoNiaPanelController imPanel;
    private ChatInputPanel inputPanel;
    private AlaLiveView liveView;

    @Before
    public void enterRoom() {
        System.setProperty("tb.account", "42");
        System.setProperty("tb.account.name", "me");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        liveView = new AlaLiveView(activity);
        activity.setContentView(liveView);
        imPanel = MessageManager.getInstance().runTask(2913039, IVelvoNiaPanelController.class, activity).getData();
        imPanel.enterGroup("5001", "0", "10086", "777", "");
        inputPanel = new ChatInputPanel(new TbPageContext<>(activity, activity, BdUniqueId.gen()));
        inputPanel.attachToView(liveView, new AlaLiveShowData());
    }

    @After
    public void leaveRoom() {
        inputPanel.onDestroy();
        imPanel.quitGroup();
        if (server != null) {
            server.stop();
        }
        System.clearProperty("tb.account");
        System.clearProperty("tb.account.name");
    }

    private EditText typeText(String text) {
        liveView.findViewById(R.id.ala_liveroom_chat_msg_send_layout).performClick();
        EditText edit = liveView.findViewById(R.id.ala_im_send_edit);
        edit.setText(text);
        return edit;
    }

    private ListView roomMessages() {
        return imPanel.getMsgListView().getView().findViewById(R.id.ala_im_msg_list);
    }

    @Test
    public void typedTextIsSentToTheRoomAndShowsInTheList() throws Exception {
        server = PluginTestSupport.serve(SEND_PATH, "{\"error_code\":0,\"data\":{\"msg_id\":99}}");
        EditText edit = typeText("hello room");
        assertEquals(View.VISIBLE, liveView.findViewById(R.id.ala_im_send_edit).getVisibility());
        liveView.findViewById(R.id.ala_im_send_btn).performClick();
        ListView list = roomMessages();
        PluginTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);

        assertTrue(PluginTestSupport.printed().contains("/" + SEND_PATH + " {group_id=5001, live_id=777, msg_type=1, content=hello room}"));
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.ala_msg_content);
        assertEquals("me: hello room", row.getText().toString());
        assertEquals("", edit.getText().toString());
        assertTrue(liveView.findViewById(R.id.ala_im_send_btn).isEnabled());
    }

    @Test
    public void blankOrFailedTextIsNotShownAndStaysToResend() throws Exception {
        server = PluginTestSupport.serve(SEND_PATH, "{\"error_code\":210,\"error_msg\":\"Muted\"}");
        View sendButton = liveView.findViewById(R.id.ala_im_send_btn);
        EditText edit = typeText("   ");
        int requestsBefore = PluginTestSupport.printed().split(SEND_PATH, -1).length;
        sendButton.performClick();
        ShadowLooper.shadowMainLooper().idle();
        // Refused before any request: the button is enabled again for the user to go on typing.
        assertEquals(requestsBefore, PluginTestSupport.printed().split(SEND_PATH, -1).length);
        assertTrue(sendButton.isEnabled());

        edit.setText("hi");
        sendButton.performClick();
        assertFalse(sendButton.isEnabled());
        PluginTestSupport.waitFor(sendButton::isEnabled);
        assertEquals(requestsBefore + 1, PluginTestSupport.printed().split(SEND_PATH, -1).length);
        assertEquals("hi", edit.getText().toString());
        assertEquals(0, roomMessages().getAdapter().getCount());
    }

    @Test
    public void mentionFromAPersonCardFillsTheSendBox() {
        View bottomBar = liveView.findViewById(R.id.ala_liveroom_chat_bottom_layout);
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913012, "not a user"));
        assertEquals(View.VISIBLE, bottomBar.getVisibility());

        UserData user = new UserData();
        user.setUserName("Ivy");
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913012, user));
        EditText edit = liveView.findViewById(R.id.ala_im_send_edit);
        assertEquals(" @Ivy ", edit.getText().toString());
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.GONE, bottomBar.getVisibility());
    }
}
