/*
 * Builds the anchor tab's list from the live room's data and a 1021810 reply. updateLiveData
 * stores the room's data and sends a request only when the live id changes. The listener
 * registered in the constructor turns the matching reply into portrait, live info, placeholder,
 * live show and footer rows for the adapter manager. The listener stays registered until
 * onDestroy, which must be called to unregister it.
 */
package com.baidu.tieba.ala.person.hosttabpanel;

import android.view.View;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.widget.ListView.AdapterData;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.liveroom.panel.IAlaLiveRoomPanelItemController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.hosttabpanel.adapter.AdapterManager;
import com.baidu.tieba.ala.person.hosttabpanel.data.FooterData;
import com.baidu.tieba.ala.person.hosttabpanel.data.LiveInfoData;
import com.baidu.tieba.ala.person.hosttabpanel.data.LiveShowData;
import com.baidu.tieba.ala.person.hosttabpanel.data.PlaceholderData;
import com.baidu.tieba.ala.person.hosttabpanel.data.PortraitData;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's tab of the live room's panel: the anchor's portrait, the live now or the last live, and the title of
 * the live shown, loaded (1021810) whenever the room shows another live.
 */
public class AlaHostTabPanel implements IAlaLiveRoomPanelItemController {
    private final TbPageContext<?> pageContext;
    private final BdTypeListView listView;
    private final AdapterManager adapterManager;
    private AlaLiveShowData liveShowData;
    /**
     * Holds -1 before any live is shown, so the first live with an id other than -1 starts a load.
     */
    private long liveId = -1;
    /**
     * The latest request; replies to any earlier request are ignored, so a fast switch of lives
     * cannot show an older live's rows.
     */
    private HttpMessage pendingMessage;

    public AlaHostTabPanel(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
        listView = new BdTypeListView(pageContext.getPageActivity());
        adapterManager = new AdapterManager(pageContext, listView);
        MessageManager.getInstance().registerListener(hostTabListener);
    }

    private final HttpMessageListener hostTabListener = new HttpMessageListener(1021810) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // Errors, replies for other pages and stale replies all leave the list as it was.
            if (!(responsedMessage instanceof HostTabHttpResponseMessage) || responsedMessage.getError() != 0
                    || responsedMessage.getOrginalMessage().getTag() != pageContext.getUniqueId()
                    || responsedMessage.getOrginalMessage() != pendingMessage) {
                return;
            }
            HostTabHttpResponseMessage message = (HostTabHttpResponseMessage) responsedMessage;
            List<AdapterData> rows = new ArrayList<>();
            // The portrait row is left out when the reply has no user info; the other four rows
            // are always added, in this order.
            if (message.userInfo != null) {
                PortraitData portrait = new PortraitData();
                portrait.portrait = message.userInfo.portrait;
                // liveId and liveShowData were set together with pendingMessage, so they belong to
                // the live this reply answers.
                portrait.liveId = liveId;
                rows.add(portrait);
            }
            LiveInfoData liveInfo = new LiveInfoData();
            liveInfo.currentLiveInfo = message.liveInfo;
            liveInfo.previousLiveInfo = message.recordInfo;
            rows.add(liveInfo);
            rows.add(new PlaceholderData());
            LiveShowData liveShow = new LiveShowData();
            liveShow.liveShowData = liveShowData;
            rows.add(liveShow);
            rows.add(new FooterData());
            adapterManager.setDatas(rows);
        }
    };

    @Override
    public void updateLiveData(AlaLiveShowData liveData) {
        // The same live again, or incomplete data, does nothing; for example, a refresh of live 42
        // while 42 is shown sends no request.
        if (liveData != null && liveData.mLiveInfo != null && liveData.mUserInfo != null && liveData.mLiveInfo.live_id != liveId) {
            liveShowData = liveData;
            liveId = liveData.mLiveInfo.live_id;
            HttpMessage message = new HttpMessage(1021810);
            message.addParam("user_id", liveData.mUserInfo.userId);
            message.addParam("live_id", liveId);
            message.setTag(pageContext.getUniqueId());
            pendingMessage = message;
            MessageManager.getInstance().sendMessage(message);
        }
    }

    @Override
    public View getPanelView() {
        return listView;
    }

    @Override
    public String getTitle() {
        return pageContext.getString(R.string.ala_host_tab_title);
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance().unRegisterListener(hostTabListener);
        // The listener is unregistered before the adapters are released, so a late reply cannot
        // reach a released manager.
        adapterManager.onDestroy();
    }
}
