/*
 * Sends paged fan rank list requests over HTTP under command 1021124 and passes each matching
 * response to a single RankListResponseListener. The static block registers the HTTP task once per
 * class load, the constructor registers a response listener, and requestRankList tags every
 * request with the page tag so that replies meant for other instances are dropped. Call onDestory
 * to unregister the listener once the owner is done.
 */
package com.baidu.tieba.fansfamily.ranklist;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;

public class FansRankListModel {
    private RankListResponseListener listener;
    private BdUniqueId pageTag;

    static {
        TbHttpMessageTask httpMessageTask = new TbHttpMessageTask(1021124, TbConfig.SERVER_ADDRESS + "ala/family/getTopList");
        httpMessageTask.setIsNeedTbs(true);
        httpMessageTask.setResponsedClass(AlaFansRankListResponsedMessage.class);
        MessageManager.getInstance().registerTask(httpMessageTask);
    }

    public FansRankListModel(BdUniqueId pageTag) {
        this.pageTag = pageTag;
        // messageListener is set by a field initializer, so it is already built when the
        // constructor body registers it. The registration stays active until onDestory is called.
        MessageManager.getInstance().registerListener(messageListener);
    }

    public void requestRankList(String anchorId, int sortType, int pageNumber) {
        HttpMessage httpMessage = new HttpMessage(1021124, pageTag);
        httpMessage.addParam("anchor_id", anchorId);
        httpMessage.addParam("sort_type", sortType);
        httpMessage.addParam("pn", pageNumber);
        // The page size is fixed at 30. The pn value is sent as given, so the caller keeps track
        // of paging.
        httpMessage.addParam("ps", 30);
        MessageManager.getInstance().sendMessage(httpMessage);
    }

    public void setListener(RankListResponseListener listener) {
        this.listener = listener;
    }

    private HttpMessageListener messageListener = new HttpMessageListener(1021124) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage == null || !(responsedMessage instanceof AlaFansRankListResponsedMessage)) {
                return;
            }
            // Tags are compared by reference, so only replies to requests sent with this same
            // pageTag object reach the listener. A reply with no original message is dropped.
            if (responsedMessage.getOrginalMessage() == null || pageTag != responsedMessage.getOrginalMessage().getTag()) {
                return;
            }
            if (listener != null) {
                listener.onRankListResponse((AlaFansRankListResponsedMessage) responsedMessage);
            }
        }
    };


    public void onDestory() {
        MessageManager.getInstance().unRegisterListener(messageListener);
    }

    public interface RankListResponseListener {
        void onRankListResponse(AlaFansRankListResponsedMessage responsedMessage);
    }


}
