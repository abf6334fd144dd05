package com.baidu.ala.liveroom.messages;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;

import java.util.List;

/**
 * Asks which of a list of lives have closed (HTTP 1003221; the socket reply is 602007). The ids go as one
 * comma-separated param.
 */
public class AlaMGetLiveStatusRequestMessage extends HttpMessage {
    public AlaMGetLiveStatusRequestMessage() {
        super(1003221);
    }

    public void setListIds(List<Long> ids) {
        StringBuilder joined = new StringBuilder();
        for (Long id : ids) {
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        addParam("list_ids", joined.toString());
    }

    /** Registers the HTTP task once; every list that checks its lives calls this before sending. */
    public static void registerTask() {
        if (MessageManager.getInstance().findTask(1003221) == null) {
            TbHttpMessageTask task = new TbHttpMessageTask(1003221, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_GET_LIVE_CLOSED_STATUS_URL);
            task.setResponsedClass(AlaMGetLiveStatusHttpResponseMessage.class);
            MessageManager.getInstance().registerTask(task);
        }
    }
}
