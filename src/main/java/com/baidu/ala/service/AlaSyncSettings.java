/*
 * Fetches the live platform's synced settings over HTTP and keeps them in one AlaSyncData held by
 * the single instance, which is created when the class loads. Creating that instance registers the
 * HTTP task and its listener, so any request sent by requestSyncDataFromNet already has both in
 * place. Each response without error that has a "data" object is parsed into mSyncData,
 * overwriting its fields.
 */
package com.baidu.ala.service;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;

import org.json.JSONObject;

/** Holds the synced settings and fetches them from the server (ALA_SYNC_URL). */
public class AlaSyncSettings {
    private static final int CMD_ALA_SYNC = 1021172;
    private static final AlaSyncSettings INSTANCE = new AlaSyncSettings();
    /**
     * Shared by every reader; a failed response or one without data leaves its earlier values as
     * they were.
     */
    public final AlaSyncData mSyncData = new AlaSyncData();

    public static class SyncResponse extends JsonHttpResponsedMessage {
        private JSONObject data;

        public SyncResponse() {
            super(CMD_ALA_SYNC);
        }

        @Override
        public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
            super.decodeLogicInBackGround(cmd, json);
            // Kept for the listener; null when the response has no "data" object.
            data = json.optJSONObject("data");
        }
    }

    private AlaSyncSettings() {
        TbHttpMessageTask task = new TbHttpMessageTask(CMD_ALA_SYNC, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_SYNC_URL);
        task.setResponsedClass(SyncResponse.class);
        MessageManager.getInstance().registerTask(task);
        MessageManager.getInstance().registerListener(new HttpMessageListener(CMD_ALA_SYNC) {
            @Override
            public void onMessage(HttpResponsedMessage message) {
                if (message instanceof SyncResponse && !message.hasError() && ((SyncResponse) message).data != null) {
                    mSyncData.parserJson(((SyncResponse) message).data);
                }
            }
        });
    }

    public static AlaSyncSettings getInstance() {
        return INSTANCE;
    }

    public void requestSyncDataFromNet() {
        // The request carries no parameters; its result arrives only through the listener
        // registered in the constructor.
        MessageManager.getInstance().sendMessage(new HttpMessage(CMD_ALA_SYNC));
    }
}
