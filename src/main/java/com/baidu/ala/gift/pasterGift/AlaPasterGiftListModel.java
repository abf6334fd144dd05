/*
 * Requests the paster gift list over HTTP and hands the decoded list to a callback, optionally
 * starting zip downloads for each gift. LoadData sends a message on command 1021126, and the
 * listener registered in the constructor receives the matching
 * AlaPasterGiftListHttpResponseMessage. Nothing is returned synchronously.
 */
package com.baidu.ala.gift.pasterGift;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.base.PageContext;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.gift.AlaPasterGift;
import com.baidu.tbadk.core.util.ListUtils;

import java.util.List;

public class AlaPasterGiftListModel extends BdBaseModel {

    private HttpMessageListener mGetPasterGiftListListener = new HttpMessageListener(1021126) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage != null && responsedMessage instanceof AlaPasterGiftListHttpResponseMessage) {
                AlaPasterGiftListHttpResponseMessage msg = (AlaPasterGiftListHttpResponseMessage) responsedMessage;
                // The callback gets msg.gift_list as is, which may be null. It runs before
                // upZipDirPath is set below, so it receives those same objects without the path
                // yet.
                if (mCallBack != null) {
                    mCallBack.onDataLoadSuccess(msg.gift_list);
                }
                if (!ListUtils.isEmpty(msg.gift_list)) {
                    for (int i = 0; i < msg.gift_list.size(); i++) {
                        AlaPasterGift data = msg.gift_list.get(i);
                        // isNeedDowload stays false until setNeedDowload(true) is called, and it
                        // is read when the response arrives, not when the request is sent.
                        if (isNeedDowload && data.giftZip != null) {
                            data.upZipDirPath = AlaPasterGiftDownloadHelper.getDirPath(data.giftZip.zipName);
                            AlaPasterGiftDownloadHelper.startCheckAndDownloadPasterGift(data.giftId, data.giftZip.zipDownloadUrl, data.giftZip.zipName, data.giftZip.zipMD5, true);
                        }
                    }
                }
            }

        }
    };
    private boolean isNeedDowload;
    private GetPasterGiftListCallBack mCallBack;

    public AlaPasterGiftListModel(PageContext<?> pageContext) {
        super(pageContext);
        registerListener(mGetPasterGiftListListener);
    }

    public void setNeedDowload(boolean isNeedDowload) {
        this.isNeedDowload = isNeedDowload;
    }

    public void setGetDataCallBack(GetPasterGiftListCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public boolean LoadData() {
        HttpMessage httpMessage = new HttpMessage(1021126);
        MessageManager.getInstance().sendMessage(httpMessage);
        // Always returns false; results arrive only through the callback.
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        // Does not cancel a request that was already sent.
        return false;
    }

    public interface GetPasterGiftListCallBack {
        void onDataLoadSuccess(List<AlaPasterGift> dataList);
    }
}
