/*
 * Fetches the hot word list over HTTP for command 1021090 and caches it for callers. The
 * constructor registers the response listener and the request task. loadData sends a request
 * tagged with this instance's unique id, and the listener handles only responses carrying that
 * tag. A successful non-empty response replaces the cached words. A failed response sends another
 * request while the retry count is below its limit. onDestroy unregisters both the listener and
 * the task.
 */
package com.baidu.tieba.ala.liveroom.dynamic_config_msg.c;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.liveroom.dynamic_config_msg.message.DynamicHotWordResponseMessage;

import java.util.ArrayList;
import java.util.List;

public class HotWordLoader {
    private List<String> mData;
    private HttpMessageListener messageListener;
    private BdUniqueId uniqueId;

    private int MAX_RETRY_COUNT = 3;
    /**
     * loadData increments this on each send, and only a successful response resets it to 0. Trace:
     * calls 1, 2 and 3 all fail. After the third, 3 < 3 is false, so at most three requests go out
     * per chain.
     */
    private int retryCount = 0;

    public HotWordLoader() {
        uniqueId = BdUniqueId.gen();
        registerListener();
        registerTask();
    }

    private void registerTask() {
        String url = TbConfig.SERVER_ADDRESS + "ala/live/getHotWordList";
        TbHttpMessageTask hotWordNetTask = new TbHttpMessageTask(1021090, url);
        hotWordNetTask.setResponsedClass(DynamicHotWordResponseMessage.class);
        MessageManager.getInstance().registerTask(hotWordNetTask);
    }

    private void registerListener() {
        messageListener = new HttpMessageListener(1021090) {
            @Override
            public void onMessage(HttpResponsedMessage responsedMessage) {
                if (responsedMessage == null || responsedMessage.getCmd() != 1021090 ||
                        !(responsedMessage instanceof DynamicHotWordResponseMessage)) {
                    return;
                }
                // The identity check drops responses to requests sent under any other tag on the
                // same command.
                if (responsedMessage.getOrginalMessage().getTag() != uniqueId) {
                    return;
                }
                DynamicHotWordResponseMessage response = (DynamicHotWordResponseMessage) responsedMessage;
                // Success resets the retry count even when the list is empty. A missing or empty
                // list leaves the old cached words in place.
                if (response.isSuccess()) {
                    retryCount = 0;
                    if (response.getData() == null || ListUtils.isEmpty(response.getData().words)) {
                        return;
                    }
                    if (mData == null) {
                        mData = new ArrayList<>();
                    } else {
                        // The same list object is cleared and refilled, so a reference earlier
                        // returned by getData sees the new words.
                        mData.clear();
                    }
                    mData.addAll(response.getData().words);
                } else {
                    // failed requests are retried until the retry limit is reached
                    if (retryCount < MAX_RETRY_COUNT) {
                        loadData();
                    }
                }
            }
        };
        MessageManager.getInstance().registerListener(messageListener);
    }

    public void loadData() {
        retryCount++;
        HttpMessage message = new HttpMessage(1021090);
        message.setTag(uniqueId);
        MessageManager.getInstance().sendMessage(message);
    }

    public boolean isValid() {
        // False until the first successful non-empty response arrives.
        return !ListUtils.isEmpty(mData);
    }

    public List<String> getData() {
        // Null before any words have loaded. The returned list is the cached list itself.
        return mData;
    }

    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(messageListener);
        MessageManager.getInstance().unRegisterTask(1021090);
    }
}
