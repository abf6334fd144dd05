/*
 * Runs one user's quiz-room session over polled HTTP. The reply to enterRoom records the entry
 * time and in-game status, then starts two self-reposting polls on a main-looper handler: one
 * every second for the latest quiz message and one every three seconds for chat. Replies to all
 * six commands reach one listener and go through onResponse. It drops stale messages by id, turns
 * quiz messages into countdown, game-start, question or live-status callbacks, and forwards new
 * chat lines. guessStatus and the last ids are shared with the polls, so each request carries what
 * the last reply taught. Only release stops the polls.
 */
package com.baidu.tieba.ala.question.live.controller;

import android.os.Handler;
import android.os.Looper;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.question.live.data.ChatItem;
import com.baidu.tieba.ala.question.live.data.LiveEnterData;
import com.baidu.tieba.ala.question.live.data.QuestionMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionCommitAnswerRequestMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionCommitAnswerResponseMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionCommitChatMsgRequestMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionCommitChatMsgResponseMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionEnterLiveRequestMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionEnterLiveResponseMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionGetChatMsgRequestMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionGetChatMsgResponseMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionGetQuestionMsgRequestMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionGetQuestionMsgResponseMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionQuitLiveRequestMessage;
import com.baidu.tieba.ala.question.live.message.AlaQuestionQuitLiveResponseMessage;

import java.util.LinkedList;
import java.util.Random;

/**
 * One user's session in a quiz room: it enters (1021098), then asks for the quiz's latest message
 * (1021101) every second and for new chat lines (1021102 sends, 1021100 fetches) every three,
 * sends answers (1021103) and leaves (1021099). Its constructor registers the six tasks.
 */
public class QuestionLiveController {
    /**
     * Milliseconds between quiz message polls; chat waits 3000 ms.
     */
    private static final long QUESTION_INTERVAL = 1000;
    private static final long CHAT_INTERVAL = 3000;

    public interface QuestionLiveListener {
        void onEnterSuccess(LiveEnterData data);

        void onEnterFailed(int code, String msg);

        void onChatMessages(LinkedList<ChatItem> msgs);

        void onQuestionMessage(QuestionMessage message);

        /** Any status but 1 means the live is over. */
        void onStatusChanged(int status);

        /** The game's start time, in seconds since 1970. */
        void onCountdown(long timestamp);

        void onGameStart();

        void onGameError(int code, String msg);
    }

    private final TbPageContext<?> pageContext;
    private final long guessId;
    private final boolean delayCommit;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QuestionLiveListener listener;
    /**
     * Highest ids seen so far; replies at or below them are ignored, and the next poll sends them
     * to the server.
     */
    private long lastQuestionMsgId;
    private long lastChatMsgId;
    private long enterTime;
    /**
     * 1 when the enter reply says the user is in the game, else 0; after that it follows each new
     * quiz message's status.
     */
    private int guessStatus;
    private boolean gameStarted;
    private boolean released;

    private final Runnable questionPoll = new Runnable() {
        @Override
        public void run() {
            // The poll reposts itself whether or not a reply came, so requests keep going every
            // second until release removes all callbacks.
            send(new AlaQuestionGetQuestionMsgRequestMessage(guessId, lastQuestionMsgId, guessStatus));
            handler.postDelayed(this, QUESTION_INTERVAL);
        }
    };

    private final Runnable chatPoll = new Runnable() {
        @Override
        public void run() {
            send(new AlaQuestionGetChatMsgRequestMessage(guessId, lastChatMsgId, guessStatus, enterTime));
            handler.postDelayed(this, CHAT_INTERVAL);
        }
    };

    private final HttpMessageListener responseListener = new HttpMessageListener(1021098) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            // Replies that arrive after release, or before a listener is set, are dropped.
            if (!released && listener != null) {
                onResponse(message);
            }
        }
    };

    public QuestionLiveController(TbPageContext<?> pageContext, long guessId, boolean delayCommit) {
        this.pageContext = pageContext;
        this.guessId = guessId;
        this.delayCommit = delayCommit;
        registerTask(1021098, "alaguess/guess/enterLive", AlaQuestionEnterLiveResponseMessage.class);
        registerTask(1021099, "alaguess/guess/quitLive", AlaQuestionQuitLiveResponseMessage.class);
        registerTask(1021100, "alaguess/guess/getMsg", AlaQuestionGetChatMsgResponseMessage.class);
        registerTask(1021101, "alaguess/guess/getQuestion", AlaQuestionGetQuestionMsgResponseMessage.class);
        registerTask(1021102, "alaguess/guess/commitMsg", AlaQuestionCommitChatMsgResponseMessage.class);
        registerTask(1021103, "alaguess/guess/commitAnswer", AlaQuestionCommitAnswerResponseMessage.class);
        responseListener.setTag(pageContext.getUniqueId());
        responseListener.setSelfListener(true);
        // One listener serves all six commands, so onResponse tells the replies apart by their
        // class.
        for (int cmd = 1021098; cmd <= 1021103; cmd++) {
            MessageManager.getInstance().registerListener(cmd, responseListener);
        }
    }

    private static void registerTask(int cmd, String path, Class<? extends HttpResponsedMessage> responseClass) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        task.setIsNeedLogin(true);
        task.setResponsedClass(responseClass);
        MessageManager.getInstance().registerTask(task);
    }

    public void setListener(QuestionLiveListener listener) {
        this.listener = listener;
    }

    public void enterRoom() {
        send(new AlaQuestionEnterLiveRequestMessage(guessId));
    }

    public void submitAnswer(long questionId, final long answerId) {
        final HttpMessage message = new AlaQuestionCommitAnswerRequestMessage(guessId, questionId, answerId);
        // With delayCommit the send waits a random 0 to 999 ms; for example, nextInt returning 420
        // sends it 420 ms later. The request is built now, so its ids are fixed. Because it is
        // posted to the handler, release cancels it if it has not gone out.
        if (delayCommit) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    send(message);
                }
            }, new Random().nextInt(1000));
        } else {
            send(message);
        }
    }

    public void sendChatText(String text) {
        send(new AlaQuestionCommitChatMsgRequestMessage(guessId, text));
    }

    public void leaveRoom() {
        // Only sends the quit request; the polls keep running until release.
        send(new AlaQuestionQuitLiveRequestMessage(guessId));
    }

    /** Stops asking for messages and drops the replies still under way. */
    public void release() {
        released = true;
        // A null token removes every callback and message on this handler: both polls and any
        // delayed answer.
        handler.removeCallbacksAndMessages(null);
        MessageManager.getInstance().unRegisterListener(responseListener);
    }

    private void send(HttpMessage message) {
        message.setTag(pageContext.getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    private void onResponse(ResponsedMessage<?> message) {
        if (message instanceof AlaQuestionEnterLiveResponseMessage) {
            LiveEnterData data = ((AlaQuestionEnterLiveResponseMessage) message).getResponseData();
            // A reply with an error or without data counts as a failed entry and starts no polls.
            if (message.hasError() || data == null) {
                listener.onEnterFailed(message.getError(), message.getErrorString());
                return;
            }
            enterTime = System.currentTimeMillis() / 1000;
            guessStatus = data.isInGame() ? 1 : 0;
            listener.onEnterSuccess(data);
            // The first poll of each kind goes out at once; each then reposts itself.
            handler.post(questionPoll);
            handler.post(chatPoll);
        } else if (message instanceof AlaQuestionGetQuestionMsgResponseMessage) {
            QuestionMessage question = ((AlaQuestionGetQuestionMsgResponseMessage) message).getQuestionData();
            // A repeat of the latest message, or an older one, is ignored: with lastQuestionMsgId
            // 57, a reply with id 57 is dropped and one with id 58 goes on.
            if (question == null || question.msgId <= lastQuestionMsgId) {
                return;
            }
            // The id is recorded before the status checks, so a live-status message is reported
            // only once.
            lastQuestionMsgId = question.msgId;
            guessStatus = question.guessStatus.status;
            // A live status other than 1 goes to onStatusChanged and ends handling of this
            // message; the polls keep running.
            if (question.liveStatus != 1) {
                listener.onStatusChanged(question.liveStatus);
                return;
            }
            // msgType 0 carries only the start time, for the waiting countdown.
            if (question.msgType == 0) {
                listener.onCountdown(question.startTime);
                return;
            }
            // onGameStart fires once, on the first message of another type, before that message is
            // passed on.
            if (!gameStarted) {
                gameStarted = true;
                listener.onGameStart();
            }
            listener.onQuestionMessage(question);
        } else if (message instanceof AlaQuestionGetChatMsgResponseMessage) {
            LinkedList<ChatItem> chats = new LinkedList<>();
            if (((AlaQuestionGetChatMsgResponseMessage) message).getChatData() != null) {
                for (ChatItem item : ((AlaQuestionGetChatMsgResponseMessage) message).getChatData().chatList) {
                    if (item.msgId > lastChatMsgId) {
                        chats.add(item);
                    }
                }
            }
            if (!chats.isEmpty()) {
                lastChatMsgId = chats.getLast().msgId;
                listener.onChatMessages(chats);
            }
        } else if (message instanceof AlaQuestionCommitAnswerResponseMessage && message.hasError()) {
            // Only failed answer submissions reach the listener; replies to chat sends and quits
            // raise nothing.
            listener.onGameError(message.getError(), message.getErrorString());
        }
    }
}
