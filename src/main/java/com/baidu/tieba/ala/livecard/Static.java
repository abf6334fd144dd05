/*
 * Adds the live card adapters to a forum list page. The static block registers one listener for
 * message 2001618 when the class is loaded. Each message whose data is FrsCardAdaptersData gets
 * five new adapters, all built with that page's context and id. Each adapter is keyed by the data
 * type it binds.
 */
package com.baidu.tieba.ala.livecard;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.data.ThreadItemData;
import com.baidu.tieba.ala.livecard.adapters.FrsInsertLiveCardAdapter;
import com.baidu.tieba.ala.livecard.adapters.LiveCardThreadAdapter;
import com.baidu.tieba.ala.livecard.adapters.LiveEmptyCardAdapter;
import com.baidu.tieba.ala.livecard.adapters.ThreadLiveCardAdapter;
import com.baidu.tieba.ala.livecard.adapters.ThreadLiveCardStatAdapter;
import com.baidu.tieba.frs.FrsCardAdaptersData;
import com.baidu.tieba.tbadkCore.FrsLiveThreadData;
import com.baidu.tieba.tbadkCore.RecommendLiveData;

/**
 * Gives the forum list the adapters of the live cards. The forum page posts its list (2001618) as
 * it posts its tab data (2001616, 2001619); each adapter is added for the data type it binds.
 */
public class Static {
    static {
        // Registered once, at class load; every later matching message adds a fresh set of
        // adapters to its own FrsCardAdaptersData.
        MessageManager.getInstance().registerListener(new CustomMessageListener(2001618) {
            @Override
            public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
                // Messages with a null payload, or data of another type, are ignored, so the cast
                // below cannot fail.
                if (customResponsedMessage != null && customResponsedMessage.getData() instanceof FrsCardAdaptersData) {
                    FrsCardAdaptersData data = (FrsCardAdaptersData) customResponsedMessage.getData();
                    TbPageContext<?> pageContext = data.getPageContext();
                    BdUniqueId pageId = data.getPageId();
                    // Each adapter is paired with the type id it binds: the two ThreadItemData
                    // live types, FrsLiveThreadData, RecommendLiveData, and the empty-live
                    // ThreadItemData type.
                    data.addAdapter(new ThreadLiveCardAdapter(pageContext, pageId, ThreadItemData.LIVE_VIDEO_TYPE));
                    data.addAdapter(new ThreadLiveCardStatAdapter(pageContext, pageId, ThreadItemData.LIVE_STAT_TYPE));
                    data.addAdapter(new LiveCardThreadAdapter(pageContext, pageId, FrsLiveThreadData.TYPE));
                    data.addAdapter(new FrsInsertLiveCardAdapter(pageContext, pageId, RecommendLiveData.TYPE));
                    data.addAdapter(new LiveEmptyCardAdapter(pageContext, pageId, ThreadItemData.LIVE_EMPTY_TYPE));
                }
            }
        });
    }
}
