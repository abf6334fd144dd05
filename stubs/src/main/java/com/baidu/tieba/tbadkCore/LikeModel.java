// Stands in for the host app's forum-like model: it posts the like to the host's server path for it and hands the
// result to the load callback.
package com.baidu.tieba.tbadkCore;

import com.baidu.adp.base.LoadDataCallBack;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;

import org.json.JSONObject;

public class LikeModel {
    private static final int CMD_LIKE_FORUM = 1001437;
    private final BdUniqueId tag = BdUniqueId.gen();
    private LoadDataCallBack callBack;
    private int errorCode;
    private String errorString;

    public static class LikeResponse extends JsonHttpResponsedMessage {
        LikeReturnData data;

        public LikeResponse() {
            super(CMD_LIKE_FORUM);
        }

        @Override
        public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
            super.decodeLogicInBackGround(cmd, json);
            data = new LikeReturnData();
            JSONObject info = json.optJSONObject("info");
            data.parserJson(info != null ? info : json);
        }
    }

    private final HttpMessageListener listener = new HttpMessageListener(CMD_LIKE_FORUM) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            errorCode = message.getError();
            errorString = message.getErrorString();
            if (callBack != null) {
                callBack.callback(message instanceof LikeResponse ? ((LikeResponse) message).data : null);
            }
        }
    };

    public LikeModel(TbPageContext<?> pageContext) {
        TbHttpMessageTask task = new TbHttpMessageTask(CMD_LIKE_FORUM, TbConfig.SERVER_ADDRESS + "c/c/forum/like");
        task.setResponsedClass(LikeResponse.class);
        MessageManager.getInstance().registerTask(task);
        listener.setTag(tag);
        listener.setSelfListener(true);
        MessageManager.getInstance().registerListener(listener);
    }

    public void setLoadDataCallBack(LoadDataCallBack callBack) {
        this.callBack = callBack;
    }

    public void likeForum(String forumName, String forumId) {
        HttpMessage message = new HttpMessage(CMD_LIKE_FORUM);
        message.addParam("kw", forumName);
        message.addParam("fid", forumId);
        message.setTag(tag);
        MessageManager.getInstance().sendMessage(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public void cancelLoad() {
        MessageManager.getInstance().removeMessage(tag);
        MessageManager.getInstance().unRegisterListener(listener);
    }
}
