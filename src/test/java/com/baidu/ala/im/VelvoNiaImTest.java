/*
 * Exercises the live room's chat panel. A panel controller is obtained through the message manager
 * and entered into group 5001. It is then fed messages, either as custom responses on 2913037 and
 * 2913038 or as a raw push, and its list rows and enter banner are read back. The message helper
 * parses content before dispatch, and the dispatch helper idles the main looper so posted list
 * updates land before the assertions. The last test checks the priority values the enter-effect
 * helper gives for different user privileges.
 */
package com.baidu.ala.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.data.ALAUserData;
import com.baidu.ala.utils.AlaEnterEffectHelper;
import com.baidu.tieba.im.c;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.pluginAla.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VelvoNiaImTest {
    private Activity activity;
    private IVelvoNiaPanelController panel;

    @Before
    public void openPanel() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The panel is taken from the task's response data, and its list view becomes the
        // activity's content so later findViewById calls reach the rows and the banner.
        panel = MessageManager.getInstance().runTask(2913039, IVelvoNiaPanelController.class, activity).getData();
        activity.setContentView(panel.getMsgListView().getView());
        panel.enterGroup("5001", "0", "10086", "777", "");
    }

    @After
    public void closePanel() {
        // Leaves the group entered in openPanel, pairing each enter with a quit.
        panel.quitGroup();
    }

    static ALAGroupChatMessage message(int msgType, String name, String content) {
        ALAGroupChatMessage message = new ALAGroupChatMessage();
        message.setMsgType(msgType);
        ALAUserData user = new ALAUserData();
        user.setUserName(name);
        message.setUserInfo(user);
        message.setContent(content);
        // Content is parsed here so fields held in the JSON content, such as gift name, count or
        // level, are read before the message is dispatched.
        message.parseContent();
        return message;
    }

    private static void dispatch(int cmd, Object data) {
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(cmd, data));
        // Idling the main looper runs any work the listeners posted, so the list has its rows
        // before the caller reads them.
        ShadowLooper.shadowMainLooper().idle();
    }

    private List<String> rows() {
        ListView list = activity.findViewById(R.id.ala_im_msg_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter with no convert view, so the text reflects
            // the adapter's data rather than what is laid out on screen.
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.ala_msg_content)).getText().toString());
        }
        return rows;
    }

    @Test
    public void panelListsTheRoomsMessagesOfEachKind() {
        dispatch(2913037, message(1, "Ann", "hello"));
        dispatch(2913037, message(24, "Bob", "{\"gift_id\":\"7\",\"gift_name\":\"Rose\",\"gift_count\":\"3\"}"));
        // 2913038 carries a list of messages; both become rows, in order, just like single
        // messages sent on 2913037.
        dispatch(2913038, Arrays.asList(message(13, "Cid", "{\"content_type\":\"enter_live\"}"), message(125, "Dee", "{}")));
        // A notice with no user name shows only its text, with no name prefix.
        dispatch(2913037, message(13, null, "{\"content_type\":\"notice\",\"text\":\"Be kind in chat\"}"));

        assertEquals(Arrays.asList("Ann: hello", "Bob sent Rose x3", "Cid entered the live room", "Dee liked the host", "Be kind in chat"), rows());
    }

    @Test
    public void pushedMessagesReachTheRoomAsSingleMessages() throws Exception {
        List<ChatMessage> heard = new ArrayList<>();
        CustomMessageListener roomListener = new CustomMessageListener(2913037) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                heard.add((ChatMessage) message.getData());
            }
        };
        MessageManager.getInstance().registerListener(roomListener);
        String body = "{\"groupId\":\"5001\",\"msgList\":["
                + "{\"msgId\":1,\"msgType\":1,\"userId\":8,\"userInfo\":{\"userId\":\"8\",\"userName\":\"eve\",\"nickName\":\"Eve\"},\"content\":\"hi all\"},"
                + "{\"msgId\":2,\"msgType\":1,\"userId\":9,\"content\":\"\"},"
                + "{\"msgId\":3,\"msgType\":24,\"userId\":9,\"userInfo\":{\"userName\":\"Fay\"},\"content\":\"{\\\"gift_name\\\":\\\"Car\\\",\\\"gift_count\\\":\\\"1\\\"}\"}]}";
        // The push holds three messages for group 5001; the second has empty content.
        c.receive(601005, body.getBytes(StandardCharsets.UTF_8));
        ShadowLooper.shadowMainLooper().idle();
        // The listener is removed right after the looper idles so it does not collect messages
        // from other tests.
        MessageManager.getInstance().unRegisterListener(roomListener);

        // The message without content is dropped; the others keep the push's group.
        assertEquals(2, heard.size());
        assertTrue(heard.get(0) instanceof ALAGroupChatMessage);
        assertEquals("5001", ((ALAGroupChatMessage) heard.get(0)).getGroupId());
        // The row uses the push's nickName Eve rather than the userName eve.
        assertEquals(Arrays.asList("Eve: hi all", "Fay sent Car x1"), rows());
    }

    @Test
    public void enterOfAPrivilegedUserShowsTheBanner() {
        View banner = activity.findViewById(R.id.ala_im_enter_view);
        dispatch(2913037, message(13, "Gus", "{\"content_type\":\"enter_live\",\"level_id\":3}"));
        // Level 3 does not show the banner, though the message still becomes a row, as the count
        // at the end confirms.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // Delivered at once, on this thread; the banner's animation has not run yet.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913037,
                message(13, "Hal", "{\"content_type\":\"enter_live\",\"level_id\":20}")));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Hal entered the live room", ((TextView) activity.findViewById(R.id.ala_im_user_enter_content)).getText().toString());
        // The level line formats level_id 20 as Lv.20.
        assertEquals("Lv.20", ((TextView) activity.findViewById(R.id.ala_im_user_enter_level_view)).getText().toString());
        // Both entries are rows of the list all the same.
        assertEquals(2, rows().size());
    }

    @Test
    public void enterEffectWithAColourItCannotReadShowsTheBannerAllTheSame() {
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913037,
                message(13, "Ivy", "{\"content_type\":\"enter_live\",\"effect\":{\"car_type\":9,\"content_first\":\"VIP\",\"color\":\"FF5460\"}}")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ala_im_enter_view).getVisibility());
        // The banner text puts the effect's content_first before the user name, giving VIP Ivy.
        assertEquals("VIP Ivy", ((TextView) activity.findViewById(R.id.ala_im_user_enter_content)).getText().toString());
    }

    @Test
    public void enterEffectTakesTheHighestPrivilege() {
        // Priorities asserted: level_id 17 gives 0 and 18 gives 5; adding audience_level_week 2
        // raises it to 10; audience_level 3 with week 1 gives 15, while audience_level 4 alone
        // gives 0; user_rich_rank 1 gives 20.
        assertEquals(0, AlaEnterEffectHelper.getShowEffectPriorityType(message(13, "a", "{\"level_id\":17}")));
        assertEquals(5, AlaEnterEffectHelper.getShowEffectPriorityType(message(13, "a", "{\"level_id\":18}")));
        assertEquals(10, AlaEnterEffectHelper.getShowEffectPriorityType(message(13, "a", "{\"level_id\":18,\"audience_level_week\":2}")));
        assertEquals(15, AlaEnterEffectHelper.getShowEffectPriorityType(message(13, "a", "{\"audience_level\":3,\"audience_level_week\":1}")));
        assertEquals(0, AlaEnterEffectHelper.getShowEffectPriorityType(message(13, "a", "{\"audience_level\":4}")));
        assertEquals(20, AlaEnterEffectHelper.getShowEffectPriorityType(message(13, "a", "{\"user_rich_rank\":1,\"audience_level\":1}")));
        // With the family flag set on the user, the same rich rank yields 50 instead of 20.
        ALAGroupChatMessage family = message(13, "a", "{\"user_rich_rank\":1,\"effect\":{\"content_first\":\"Fans of\"}}");
        ((ALAUserData) family.getUserInfo()).isShowFamilyEffect = true;
        assertEquals(50, AlaEnterEffectHelper.getShowEffectPriorityType(family));
        // An effect with a car_type outranks all the others with the largest int.
        assertEquals(Integer.MAX_VALUE, AlaEnterEffectHelper.getShowEffectPriorityType(message(13, "a", "{\"effect\":{\"car_type\":9}}")));
        // Content that is not JSON falls back to 0 rather than failing.
        assertEquals(0, AlaEnterEffectHelper.getShowEffectPriorityType(message(13, "a", "not json")));
    }
}
