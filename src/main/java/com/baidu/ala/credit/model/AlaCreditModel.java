/*
 * Runs two HTTP flows for the credit check. prepareGetCreditInfo posts the anchor id to the
 * prepare endpoint (1021127) and resends on error, at most three sends per call.
 * startGetCreditInfo polls the info endpoint (1021128) every 2000 ms on a Handler, up to 15
 * requests. Status 1 or 2 ends polling and goes to onResult; 15 requests without either fire
 * onPollingComplete. Replies count only when their tag equals this model's unique id, and
 * mGetCreditInfoTimes serves as both the poll counter and the polling flag.
 */
package com.baidu.ala.credit.model;

import android.os.Handler;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.credit.data.AlaCreditInfo;
import com.baidu.ala.credit.message.AlaGetCreditInfoResponseMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;

public class AlaCreditModel extends BdBaseModel{

    private HttpMessageListener mPrepareCreditInfoListener;
    private HttpMessageListener mGetCreditInfoListener;
    private TbPageContext mPageContext;
    private Handler mHandler;
    private String mAnchorId;
    /**
     * The number of the next poll to send; 1 means idle, and anything above 1 means polling is
     * running.
     */
    private int mGetCreditInfoTimes = 1;
    /**
     * Counts prepare sends in the current round, from 1 up to 4.
     */
    private int mPrepareCreditInfoTimes = 1;
    private final static int MAX_GET_CREDIT_REQUEST_TIMES = 15;
    private final static int REQUEST_TIME_INTERVAL = 2000;
    private CreditStatusCallback mCallback;

    private Runnable mGetCreditInfoTask = new Runnable() {
        @Override
        public void run() {
            // Dropping any queued copy first means a second post from startGetCreditInfo, made
            // before the first run, is discarded here and only one chain survives.
            mHandler.removeCallbacks(this);
            // Runs 1 through 15 each send a request, at about 0, 2, … 28 s; the 16th run, near 30
            // s, sees 16 > 15, stops and reports completion.
            if (mGetCreditInfoTimes > MAX_GET_CREDIT_REQUEST_TIMES) {
                stopGetCreditInfo();
                if (mCallback != null) {
                    mCallback.onPollingComplete();
                }
                return;
            }
            sendGetCreditInfoRequest();
            mHandler.postDelayed(this, REQUEST_TIME_INTERVAL);
            mGetCreditInfoTimes++;
        }
    };

    public AlaCreditModel (TbPageContext pageContext, CreditStatusCallback callback) {
        mPageContext = pageContext;
        mCallback = callback;
        // The Handler binds to the constructing thread's Looper, so every poll runs on that
        // thread.
        mHandler = new Handler();
        // Tasks and listeners are global per cmd. onDestroy unregisters this model's listeners; the
        // tasks stay for the other rooms' models.
        registerPrepareCreditInfoTask();
        registerPrepareCreditInfoListener();
        registerGetCreditInfoTask();
        registerGetCreditInfoListener();
    }

    private void registerPrepareCreditInfoTask() {
        String httpAdress = TbConfig.SERVER_ADDRESS + "ala/fsg/prepareForCredit";
        TbHttpMessageTask httpTask = new TbHttpMessageTask(1021127, httpAdress);

        httpTask.setResponsedClass(JsonHttpResponsedMessage.class);
        httpTask.setIsNeedTbs(true);
        MessageManager.getInstance().registerTask(httpTask);
    }

    private void registerPrepareCreditInfoListener() {
        mPrepareCreditInfoListener = new HttpMessageListener(1021127) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                if (responsedMessage != null && responsedMessage.getCmd() == 1021127) {
                    // Other models send with their own tags to the same global command, so only
                    // replies to this model's requests are handled.
                    if (responsedMessage instanceof JsonHttpResponsedMessage && responsedMessage.getOrginalMessage().getTag() == getUniqueId()) {
                        JsonHttpResponsedMessage httpResp = (JsonHttpResponsedMessage) responsedMessage;
                        // Resends only on error and while an anchor id is still set, so
                        // onQuitCurrentLive stops the retries.
                        if ((httpResp == null || httpResp.hasError() || httpResp.getError() != 0) && !StringUtils.isNull(mAnchorId)) {
                            sendPrepareCreditInfoRequest(mAnchorId);
                        }
                    }
                }
            }
        };
        MessageManager.getInstance().registerListener(mPrepareCreditInfoListener);
    }

    private void registerGetCreditInfoTask() {
        String httpAdress = TbConfig.SERVER_ADDRESS + "ala/fsg/getCreditInfo";
        TbHttpMessageTask httpTask = new TbHttpMessageTask(1021128, httpAdress);

        httpTask.setResponsedClass(AlaGetCreditInfoResponseMessage.class);
        httpTask.setIsNeedTbs(true);
        MessageManager.getInstance().registerTask(httpTask);
    }

    private void registerGetCreditInfoListener() {
        mGetCreditInfoListener = new HttpMessageListener(1021128) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                if (responsedMessage != null && responsedMessage.getCmd() == 1021128) {
                    if (responsedMessage instanceof AlaGetCreditInfoResponseMessage && responsedMessage.getOrginalMessage().getTag() == getUniqueId()) {
                        AlaGetCreditInfoResponseMessage httpResp = (AlaGetCreditInfoResponseMessage) responsedMessage;
                        if (httpResp != null) {
                            // mCallback is null after onDestroy, so late replies are dropped.
                            if (mCallback != null) {
                                dealRespData(httpResp.getData());
                            }
                        }
                    }
                }
            }
        };
        MessageManager.getInstance().registerListener(mGetCreditInfoListener);
    }

    public void prepareGetCreditInfo(String anchorId) {
        // A null or empty id is ignored; a new id resets the counter, giving each call a fresh
        // three sends.
        if (!StringUtils.isNull(anchorId)) {
            mAnchorId = anchorId;
            mPrepareCreditInfoTimes = 1;
            sendPrepareCreditInfoRequest(anchorId);
        }
    }

    public void startGetCreditInfo() {
        // Prevents a second poll chain while the counter shows one running.
        if (!isPooling()) {
            mHandler.post(mGetCreditInfoTask);
        }
    }

    private void stopGetCreditInfo() {
        mGetCreditInfoTimes = 1;
        cancelMessage();
        if (mHandler != null) {
            // Removes every pending callback on the Handler, including the next scheduled poll.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    private void sendGetCreditInfoRequest() {
        HttpMessage httpMessage = new HttpMessage(1021128);
        httpMessage.setTag(getUniqueId());
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    private void dealRespData(AlaCreditInfo creditInfo) {
        if (creditInfo != null) {
            // Status 3, 0 or any other value leaves polling running until a final status or the
            // 15-request limit.
            switch (creditInfo.credit_status) {
                case AlaCreditInfo.CREDIT_ST_SUCC:
                case AlaCreditInfo.CREDIT_ST_FAIL:
                    stopGetCreditInfo();
                    if (mCallback != null) {
                        mCallback.onResult(creditInfo.credit_status);
                    }
                    break;
            }
        }
    }

    public boolean isPooling() {
        // Becomes true at the first run's increment and stays true until stopGetCreditInfo resets
        // the counter.
        return mGetCreditInfoTimes > 1;
    }

    private void sendPrepareCreditInfoRequest(final String anchorId) {
        // Trace: prepareGetCreditInfo sets 1, and sends happen at 1, 2 and 3, each incrementing;
        // the next retry sees 4 > 3, resets to 1 and sends nothing, so one request plus at most
        // two retries.
        if (mPrepareCreditInfoTimes > 3) {
            mPrepareCreditInfoTimes = 1;
            return;
        }
        mPrepareCreditInfoTimes++;

        HttpMessage httpMessage = new HttpMessage(1021127);
        httpMessage.setTag(getUniqueId());
        httpMessage.addParam("anchor_id", anchorId);
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    public void onQuitCurrentLive() {
        mAnchorId = null;
        mPrepareCreditInfoTimes = 1;
    }

    public void onDestroy() {
        // The callback is cleared first, so the get listener ignores any reply that arrives during
        // or after teardown.
        mCallback = null;
        cancelMessage();
        stopGetCreditInfo();
        MessageManager.getInstance().unRegisterListener(mGetCreditInfoListener);
        MessageManager.getInstance().unRegisterListener(mPrepareCreditInfoListener);
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        cancelMessage();
        return false;
    }

    /**
     * onResult receives only 1 or 2; onPollingComplete follows 15 polls without either.
     */
    public interface CreditStatusCallback {
        public void onResult(int status);
        public void onPollingComplete();
    }
}
