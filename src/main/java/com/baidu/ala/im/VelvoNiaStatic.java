/*
 * Holds one static record of the entered group and registers the message tasks that use it. A
 * panel controller calls enterGroup. A text sent on 2913043 is then read against that record under
 * the class lock and posted over HTTP. The HTTP listener both reports the result and echoes the
 * line into the room. Pushed messages take a separate path that needs no entered group. Every task
 * and listener is registered in the static initializer, so they exist from the class's first use
 * on.
 */
package com.baidu.ala.im;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.listener.SocketMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.message.SocketResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.data.ALAUserData;
import com.baidu.ala.im.message.ALAPushResponsedMessage;
import com.baidu.ala.im.message.ALASendMsgHttpResponsedMessage;
import com.baidu.ala.im.view.ALALiveTextView;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's IM: the panel (2913039) and send box (2913003) tasks, sending a text (2913043,
 * answered by 2913044 and, when sent, by the line itself on 2913037), and the way pushed messages
 * reach the room: a push (601005) goes out as one list (2913038), and each message of a list as
 * a single message (2913037).
 */
public class VelvoNiaStatic {
    /**
     * The group of the room whose panel entered it last; null when none is entered or that panel
     * left it (a panel leaving later than another entered leaves the other's group be).
     */
    private static String sGroupId;
    /**
     * Live id of the same entry as sGroupId; it is set and cleared together with it.
     */
    private static String sLiveId;
    /**
     * Whoever entered last; it is compared by identity in quitGroup and not read for anything
     * else.
     */
    private static Object sPanel;

    static {
        // Runs once, when the class is first initialized; until then none of these tasks or
        // listeners exist.
        registerPanelTasks();
        registerSendTasks();
        registerDispatchListeners();
    }

    /**
     * The last caller wins: a second panel entering replaces the first one's group without telling
     * it.
     */
    static synchronized void enterGroup(Object panel, String groupId, String liveId) {
        sPanel = panel;
        sGroupId = groupId;
        sLiveId = liveId;
    }

    /**
     * Identity check: if panel A enters and then panel B enters, A quitting clears nothing and B
     * keeps sending to its group.
     */
    static synchronized void quitGroup(Object panel) {
        if (sPanel == panel) {
            sPanel = null;
            sGroupId = null;
            sLiveId = null;
        }
    }

    private static void registerPanelTasks() {
        CustomMessageTask panelTask = new CustomMessageTask(2913039, new CustomMessageTask.CustomRunnable<Context>() {
            @Override
            public CustomResponsedMessage<IVelvoNiaPanelController> run(CustomMessage<Context> message) {
                // A null context yields a null response, so the caller gets no controller and has
                // to do without a chat panel.
                return message.getData() != null ? new CustomResponsedMessage<IVelvoNiaPanelController>(2913039, new VelvoNiaPanelController(message.getData())) : null;
            }
        });
        panelTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(panelTask);

        // Gives a send box on its own, with no handler set, for callers that wire their own.
        CustomMessageTask sendViewTask = new CustomMessageTask(2913003, new CustomMessageTask.CustomRunnable<Context>() {
            @Override
            public CustomResponsedMessage<IALALiveTextView> run(CustomMessage<Context> message) {
                return message.getData() != null ? new CustomResponsedMessage<IALALiveTextView>(2913003, new ALALiveTextView(message.getData())) : null;
            }
        });
        sendViewTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(sendViewTask);
    }

    private static void registerSendTasks() {
        CustomMessageTask sendTask = new CustomMessageTask(2913043, new CustomMessageTask.CustomRunnable<String>() {
            @Override
            public CustomResponsedMessage<?> run(CustomMessage<String> message) {
                String groupId;
                String liveId;
                // Both values are copied under the same lock that enterGroup and quitGroup take,
                // so they come from one entry.
                synchronized (VelvoNiaStatic.class) {
                    groupId = sGroupId;
                    liveId = sLiveId;
                }
                String text = message.getData();
                // Blank text, or no room entered, sends nothing; the sender is told it failed.
                if (text == null || TextUtils.isEmpty(text.trim()) || groupId == null) {
                    // Answering FALSE on 2913044 lets the box enable its button again; a text of
                    // only spaces counts as blank.
                    return new CustomResponsedMessage<>(2913044, Boolean.FALSE);
                }
                HttpMessage httpMessage = new HttpMessage(1021180);
                httpMessage.addParam("group_id", groupId);
                httpMessage.addParam("live_id", liveId);
                // Type 1 is the plain text type, and the echoed line below takes the same type.
                httpMessage.addParam("msg_type", 1);
                httpMessage.addParam("content", text);
                MessageManager.getInstance().sendMessage(httpMessage);
                // No answer yet: the result arrives later through the 1021180 listener.
                return null;
            }
        });
        sendTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(sendTask);

        TbHttpMessageTask httpTask = new TbHttpMessageTask(1021180, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_SEND_MSG);
        httpTask.setIsNeedLogin(true);
        httpTask.setIsNeedAddCommenParam(true);
        httpTask.setIsNeedTbs(true);
        httpTask.setResponsedClass(ALASendMsgHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(httpTask);

        // Handles the reply of every 1021180 request, whichever panel sent it.
        MessageManager.getInstance().registerListener(new HttpMessageListener(1021180) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                // A send counts as done only when the reply is of the expected class and has no
                // error; any other reply, such as a failed request, counts as failed.
                boolean sent = responsedMessage instanceof ALASendMsgHttpResponsedMessage && !responsedMessage.hasError();
                // The result goes out before the echo, so the box is cleared before the line shows
                // in the list.
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913044, sent));
                if (sent && responsedMessage.getOrginalMessage() instanceof HttpMessage) {
                    // The sent line joins the room's messages as the user's own text.
                    HttpMessage request = (HttpMessage) responsedMessage.getOrginalMessage();
                    ALAGroupChatMessage chatMessage = new ALAGroupChatMessage();
                    chatMessage.setMsgId(((ALASendMsgHttpResponsedMessage) responsedMessage).getMsgId());
                    // Group and text come from the request itself, not from sGroupId, so a line
                    // keeps its room even if another group was entered in the meantime.
                    chatMessage.setGroupId(String.valueOf(request.getParams().get("group_id")));
                    chatMessage.setMsgType(1);
                    ALAUserData user = new ALAUserData();
                    user.setUserId(TbadkCoreApplication.getCurrentAccount());
                    user.setUserName(TbadkCoreApplication.getCurrentAccountName());
                    chatMessage.setUserInfo(user);
                    chatMessage.setContent(String.valueOf(request.getParams().get("content")));
                    // Parsed the same way as a pushed message, so readers treat both alike.
                    chatMessage.parseContent();
                    // Seconds, as in addMsg.
                    chatMessage.setTime(System.currentTimeMillis() / 1000);
                    MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<ChatMessage>(2913037, chatMessage));
                }
            }
        });
    }

    private static void registerDispatchListeners() {
        MessageManager.getInstance().registerListener(new SocketMessageListener(601005) {
            @Override
            public void onMessage(SocketResponsedMessage responsedMessage) {
                if (responsedMessage instanceof ALAPushResponsedMessage) {
                    List<ChatMessage> messages = ((ALAPushResponsedMessage) responsedMessage).getChatMessages();
                    // A push whose entries all lacked content dispatches nothing.
                    if (!messages.isEmpty()) {
                        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913038, messages));
                    }
                }
            }
        });
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913038) {
            @Override
            public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
                if (customResponsedMessage.getData() instanceof List) {
                    // Iterates over a copy, so a 2913037 listener that changes the pushed list
                    // does not break the loop; items that are not a ChatMessage are skipped.
                    for (Object item : new ArrayList<>((List<?>) customResponsedMessage.getData())) {
                        if (item instanceof ChatMessage) {
                            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913037, (ChatMessage) item));
                        }
                    }
                }
            }
        });
    }
}
