/*
 * Wires the host tab into the message framework as soon as the class loads. It first registers the
 * HTTP task for 1021810, whose replies decode as HostTabHttpResponseMessage. It then listens for
 * custom message 2913040. When such a message carries an AlaLiveRoomPanelCollectionData whose
 * config context resolves to a page context, a new AlaHostTabPanel is added to that collection;
 * any other message is ignored.
 */
package com.baidu.tieba.ala.person.hosttabpanel;

import com.baidu.adp.base.PageContextHelper;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.liveroom.panel.AlaLiveRoomPanelCollectionData;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.task.TbHttpMessageTask;

/**
 * Loading this class registers the host tab's HTTP task (1021810) and gives the live room its host tab when the room
 * collects the tabs of its panel (2913040).
 */
public class AlaHostTabStatic {
    static {
        TbHttpMessageTask task = new TbHttpMessageTask(1021810, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_LIVE_ROOM_HOST_TAB);
        // The host tab task does not require login, unlike the personal-centre tasks, which all
        // set it to true.
        task.setIsNeedLogin(false);
        task.setResponsedClass(HostTabHttpResponseMessage.class);
        MessageManager.getInstance().registerTask(task);
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913040) {
            @Override
            public void onMessage(CustomResponsedMessage<?> responsedMessage) {
                if (responsedMessage.getData() instanceof AlaLiveRoomPanelCollectionData) {
                    AlaLiveRoomPanelCollectionData data = (AlaLiveRoomPanelCollectionData) responsedMessage.getData();
                    // A null configData, or a context that yields no page context, leaves
                    // pageContext null, and then no tab is added.
                    TbPageContext<?> pageContext = data.configData == null ? null : PageContextHelper.getPageContext(data.configData.context);
                    if (pageContext != null) {
                        // A new panel is made for every collection message, so each room that
                        // gathers its tabs gets its own instance.
                        data.addTabController(new AlaHostTabPanel(pageContext));
                    }
                }
            }
        });
    }
}
