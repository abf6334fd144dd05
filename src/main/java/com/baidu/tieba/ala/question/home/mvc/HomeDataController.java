/*
 * Keeps the quiz home data current for one page. loadHomeData sends the home request. homeListener
 * stores the parsed AlaQuestionHomeData and passes it, or the error, to the DataCallback.
 * submitInviteCode goes through inviteListener, which updates the stored card count. The reload
 * timer is shared state: each home reply that reaches the callback reschedules it and onPageStop
 * cancels it. It runs only while pageShown is true and the stored data says the game has not
 * started. Replies are dropped until setDataCallback has been called.
 */
package com.baidu.tieba.ala.question.home.mvc;

import android.os.Handler;
import android.os.Looper;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.question.home.data.AlaQuestionHomeData;
import com.baidu.tieba.ala.question.home.model.AlaQuestionEnterInviteCodeReqMsg;
import com.baidu.tieba.ala.question.home.model.AlaQuestionEnterInviteCodeRespMsg;
import com.baidu.tieba.ala.question.home.model.AlaQuestionHomeReqMsg;
import com.baidu.tieba.ala.question.home.model.AlaQuestionHomeRespMsg;

/**
 * Loads the quiz home (1021096) and enters invite codes (1021097); its constructor registers both
 * tasks. While the page is on screen and the game has not started, it reloads the home every 30 s
 * so the page sees the start.
 */
public class HomeDataController {
    /**
     * 30 000 ms between home reloads while waiting for the start.
     */
    private static final long RELOAD_INTERVAL = 30000;

    public interface DataCallback {
        void onDataLoaded(AlaQuestionHomeData data);

        void onDataError(String message, int code);

        void onActionSuccess(String message);

        void onActionError(String message, int code);
    }

    private final TbPageContext<?> pageContext;
    /**
     * Bound to the main looper, so the reload runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DataCallback dataCallback;
    private AlaQuestionHomeData homeData;
    private boolean pageShown;
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            loadHomeData();
        }
    };

    private final HttpMessageListener homeListener = new HttpMessageListener(1021096) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            // Responses of another type, or arriving with no callback set, are dropped without
            // scheduling a reload.
            if (!(message instanceof AlaQuestionHomeRespMsg) || dataCallback == null) {
                return;
            }
            // A failed load keeps the previous homeData, so the reload decision uses the last good
            // data; with none loaded yet, no reload is scheduled.
            if (message.hasError()) {
                dataCallback.onDataError(errorText(message), message.getError());
                scheduleReload();
                return;
            }
            homeData = ((AlaQuestionHomeRespMsg) message).getHomeData();
            dataCallback.onDataLoaded(homeData);
            // Rescheduling after each reply keeps at most one reload pending, and the cycle ends
            // once the data reports the game started.
            scheduleReload();
        }
    };

    private final HttpMessageListener inviteListener = new HttpMessageListener(1021097) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            if (!(message instanceof AlaQuestionEnterInviteCodeRespMsg) || dataCallback == null) {
                return;
            }
            if (message.hasError()) {
                dataCallback.onActionError(errorText(message), message.getError());
                return;
            }
            AlaQuestionEnterInviteCodeRespMsg response = (AlaQuestionEnterInviteCodeRespMsg) message;
            // The server's new total replaces the stored count, while the success text shows how
            // many cards this code added. Before the home has loaded there is nothing to update.
            if (homeData != null) {
                homeData.setRevivalCardNum(response.getRevialCardNum());
            }
            dataCallback.onActionSuccess(pageContext.getString(R.string.ala_question_home_enter_invitecode_success, response.getCurGetRevialCardNum()));
        }
    };

    public HomeDataController(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
        registerTask(1021096, "alaguess/guess/home", AlaQuestionHomeRespMsg.class);
        registerTask(1021097, "alaguess/guess/commitInviteCode", AlaQuestionEnterInviteCodeRespMsg.class);
        for (HttpMessageListener listener : new HttpMessageListener[]{homeListener, inviteListener}) {
            // Both listeners carry the page's unique id, the same tag every request sent here
            // gets.
            listener.setTag(pageContext.getUniqueId());
            listener.setSelfListener(true);
            MessageManager.getInstance().registerListener(listener);
        }
    }

    private static void registerTask(int cmd, String path, Class<? extends HttpResponsedMessage> responseClass) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        task.setIsNeedLogin(true);
        task.setResponsedClass(responseClass);
        MessageManager.getInstance().registerTask(task);
    }

    private String errorText(HttpResponsedMessage message) {
        String text = message.getErrorString();
        // A null or empty error string falls back to the generic network error text.
        return text == null || text.isEmpty() ? pageContext.getString(R.string.neterror) : text;
    }

    public void setDataCallback(DataCallback callback) {
        dataCallback = callback;
    }

    public void loadHomeData() {
        // Cancels a pending reload so a manual load does not leave a second one queued; the reply
        // schedules the next.
        handler.removeCallbacks(reload);
        AlaQuestionHomeReqMsg message = new AlaQuestionHomeReqMsg();
        message.setTag(pageContext.getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    /** Null until the home has loaded. */
    public AlaQuestionHomeData getHomeData() {
        return homeData;
    }

    public void submitInviteCode(String code) {
        AlaQuestionEnterInviteCodeReqMsg message = new AlaQuestionEnterInviteCodeReqMsg();
        message.setInviteCode(code);
        message.encodeHttpParams();
        message.setTag(pageContext.getUniqueId());
        MessageManager.getInstance().sendMessage(message);
    }

    public void onPageStart() {
        pageShown = true;
        // Nothing is queued until home data has loaded, since scheduleReload needs homeData.
        scheduleReload();
    }

    public void onPageStop() {
        pageShown = false;
        handler.removeCallbacks(reload);
    }

    /**
     * Removing first means at most one reload is queued. For example, a shown page with data not
     * started queues a reload in 30 s, while started data or a stopped page queues nothing.
     */
    private void scheduleReload() {
        handler.removeCallbacks(reload);
        if (pageShown && homeData != null && !homeData.isStarted()) {
            handler.postDelayed(reload, RELOAD_INTERVAL);
        }
    }
}
