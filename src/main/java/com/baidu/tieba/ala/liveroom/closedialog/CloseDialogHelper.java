/*
 * Decides whether leaving a room should first ask the user, fetches the dialog's content from the
 * server and shows it. The constructor registers the reply listener. updateLiveData must supply
 * the live before shouldShowCloseDialog is called, and showCloseDialog only after that returned
 * true, because it reads the live's ids. The reply either closes the room on an error or builds
 * the dialog, whose buttons close the room or just dismiss it. The shown flag is never reset, so
 * one helper asks at most once, and onDestroy drops pending requests and the listener.
 */
package com.baidu.tieba.ala.liveroom.closedialog;

import android.app.Dialog;
import android.view.View;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.messages.AlaLiveRoomHttpResponseMessage;
import com.baidu.tieba.pluginAla.R;

/**
 * The close dialog of a room: leaving a room whose host the user does not follow first asks the server
 * what to recommend (ALA_CLOSE_LIVE_ROOM_DIALOG_CONTENT), then shows the dialog once per room. Its left
 * button leaves the room (2913082), the right one stays. Without a reply the room just closes.
 */
public class CloseDialogHelper {
    public static final int CMD_GET_CLOSE_DIALOG_CONTENT = 1021168;
    private final TbPageContext pageContext;
    private final BdUniqueId tag = BdUniqueId.gen();
    private AlaLiveShowData liveShowData;
    /**
     * Set when the request goes out, not when the dialog appears, so a failed reply still counts
     * as the one ask.
     */
    private boolean shown;
    private Dialog dialog;
    private LiveCloseDialog closeDialog;

    private final HttpMessageListener contentListener = new HttpMessageListener(CMD_GET_CLOSE_DIALOG_CONTENT) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            AlaLiveRoomHttpResponseMessage response = (AlaLiveRoomHttpResponseMessage) message;
            // With no usable reply, the user's leave still happens instead of the room staying
            // open.
            if (response.hasError() || response.getData() == null) {
                closeRoom();
                return;
            }
            CloseLiveData data = new CloseLiveData();
            data.parseJson(response.getData());
            show(data);
        }
    };

    public CloseDialogHelper(TbPageContext pageContext) {
        this.pageContext = pageContext;
        // The same tag goes on each request, and onDestroy cancels pending requests by it.
        contentListener.setTag(tag);
        contentListener.setSelfListener(true);
        MessageManager.getInstance().registerListener(contentListener);
    }

    public void updateLiveData(AlaLiveShowData showData) {
        liveShowData = showData;
    }

    /** Only the first leaving of a room whose host is not followed asks. */
    public boolean shouldShowCloseDialog(String fromType) {
        return !shown && liveShowData != null && liveShowData.mLiveInfo != null && liveShowData.mRelationInfo != null
                && liveShowData.mRelationInfo.follow_status == 0;
    }

    public void showCloseDialog() {
        shown = true;
        HttpMessage message = new HttpMessage(CMD_GET_CLOSE_DIALOG_CONTENT);
        message.setTag(tag);
        // Reads mLiveInfo without a null check; shouldShowCloseDialog having returned true ensures
        // it is set.
        message.addParam("live_id", liveShowData.mLiveInfo.live_id);
        message.addParam("user_id", liveShowData.mLiveInfo.user_id);
        MessageManager.getInstance().sendMessage(message);
    }

    private void show(CloseLiveData data) {
        View root = View.inflate(pageContext.getPageActivity(), R.layout.ala_close_live_dialog, null);
        closeDialog = new LiveCloseDialog(pageContext, root);
        closeDialog.setActionListener(new CloseDialogListener() {
            @Override
            public void onLeftButtonClick(Object tag) {
                // Dismissing first fires the dismiss listener, which stops the recommendation
                // scroll before the room closes.
                dialog.dismiss();
                closeRoom();
            }

            @Override
            public void onRightButtonClick(Object tag) {
                dialog.dismiss();
            }
        });
        // 2: the live's forum heads the dialog; 3: its host.
        int sourceType = data.forum_id > 0 ? 2 : 3;
        // A reply without forum_info leaves forum_id at 0, so the host heads the dialog (type 3).
        closeDialog.bindData(liveShowData, data, sourceType, false);
        dialog = new Dialog(pageContext.getPageActivity());
        dialog.setContentView(root);
        // Every dismissal, by a button or otherwise, stops the recommendation scroll.
        dialog.setOnDismissListener(d -> closeDialog.stopRecomScroll());
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    private void closeRoom() {
        // The same message the room's close button dispatches; its listeners do the closing.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913082));
    }

    public void onDestroy() {
        MessageManager.getInstance().removeMessage(tag);
        MessageManager.getInstance().unRegisterListener(contentListener);
        if (closeDialog != null) {
            closeDialog.onDestroy();
        }
        // The dialog is only dismissed while it shows; a helper that never got a reply has none.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
