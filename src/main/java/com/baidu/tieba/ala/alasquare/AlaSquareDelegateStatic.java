/*
 * Hooks the video square feature into the app's message bus and main-tab framework. The static
 * block runs once when the class is loaded. It registers the URL router, a broadcast, several
 * synchronous custom tasks, HTTP tasks mapping endpoints to their response classes, listeners that
 * add tabs to game cards and live-room panel collections, and activity intent mappings. Instances
 * act as the main-tab delegate: createTabInfo and createTabIndicator describe the tab, and
 * isAvailable reports false.
 */
package com.baidu.tieba.ala.alasquare;

import android.content.Context;
import android.view.LayoutInflater;

import com.baidu.adp.base.PageContextHelper;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.atomdata.AlaLiveTabMyConcernActivityConfig;
import com.baidu.ala.atomdata.AlaNewSquareSubListActivityConfig;
import com.baidu.ala.liveroom.panel.AlaLiveRoomPanelCollectionData;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.MainTabActivityConfig;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.mainTab.MainTabData;
import com.baidu.tbadk.mainTab.MainTabDelegate;
import com.baidu.tbadk.mainTab.MaintabBottomIndicator;
import com.baidu.tbadk.mainTab.TbFragmentTabIndicator;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.alasquare.live.AlaAllLiveSimpleActivity;
import com.baidu.tieba.ala.alasquare.live_tab.AlaLiveTabFragment;
import com.baidu.tieba.ala.alasquare.live_tab.message.AlaTabLiveResponsedMessage;
import com.baidu.tieba.ala.alasquare.live_tab.my_concern.AlaLiveTabMyConcernActivity;
import com.baidu.tieba.ala.alasquare.liveroomlivetab.LiveRoomLiveTabPanel;
import com.baidu.tieba.ala.alasquare.liveroomlivetab.message.AlaLiveRoomLiveTabListResponseMessage;
import com.baidu.tieba.ala.alasquare.special_forum.SpecialForumTab;
import com.baidu.tieba.ala.alasquare.special_forum.message.AlaSpecialConcernResponse;
import com.baidu.tieba.ala.alasquare.special_forum.message.AlaSpecialRecommendResponse;
import com.baidu.tieba.ala.alasquare.subtablist.message.AlaNewSquareSubListResponseMessage;
import com.baidu.tieba.ala.alasquare.subtablist.mvc.AlaNewSquareSubListActivity;
import com.baidu.tieba.frs.FrsGameCardsData;
import com.baidu.tieba.pluginAla.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlaSquareDelegateStatic extends MainTabDelegate {
    static {
        registerRouterHandler();
        // Broadcasts a response on channel 2921353 with no payload, right after the router is
        // registered and before the remaining registrations.
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2921353));
        registerCollectionTabListener();
        registerRecGameTask();
        // The task is synchronous, so the sender gets a fresh AlaLiveTabFragment in the returned
        // response. Each message builds a new fragment.
        CustomMessageTask liveTabTask = new CustomMessageTask(2921399, new CustomMessageTask.CustomRunnable<BaseFragment>() {
            public CustomResponsedMessage<BaseFragment> run(CustomMessage<BaseFragment> customMessage) {
                return new CustomResponsedMessage(2921399, new AlaLiveTabFragment());
            }
        });
        liveTabTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(liveTabTask);
        registerLiveTabTask();
        TbadkCoreApplication.getInst().RegisterIntent(AlaLiveTabMyConcernActivityConfig.class, AlaLiveTabMyConcernActivity.class);
        TbadkCoreApplication.getInst().RegisterIntent(AlaNewSquareSubListActivityConfig.class, AlaNewSquareSubListActivity.class);
        registerSubTabTask();
        registerAllLiveIntent();
        // Acts only on FrsGameCardsData payloads. It adds a SpecialForumTab built from that data's
        // forum id and name, and ignores any other payload.
        MessageManager.getInstance().registerListener(new CustomMessageListener(2001616) {
            public void onMessage(CustomResponsedMessage<?> responsedMessage) {
                if (responsedMessage != null) {
                    Object obj = responsedMessage.getData();
                    if (obj instanceof FrsGameCardsData) {
                        FrsGameCardsData gameCardData = (FrsGameCardsData) obj;
                        gameCardData.addTab(new SpecialForumTab(gameCardData.getForumId(), gameCardData.getForumName()));
                    }
                }
            }
        });
        registerSpecialConcernTask();
        registerSpecialRecommendTask();
        // Reads showLiveForumUrl from the sync settings each time the task runs, so callers see
        // the value current at that moment, not at registration.
        CustomMessageTask showLiveForumTask = new CustomMessageTask(2911006, new CustomMessageTask.CustomRunnable() {
            public CustomResponsedMessage<String> run(CustomMessage customMessage) {
                return new CustomResponsedMessage(2911006, AlaSyncSettings.getInstance().mSyncData.showLiveForumUrl);
            }
        });
        showLiveForumTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(showLiveForumTask);
        // Works the same way as the URL task, but returns the current showLiveForumName.
        CustomMessageTask showLiveForumNameTask = new CustomMessageTask(2911008, new CustomMessageTask.CustomRunnable() {
            public CustomResponsedMessage<String> run(CustomMessage customMessage) {
                return new CustomResponsedMessage(2911008, AlaSyncSettings.getInstance().mSyncData.showLiveForumName);
            }
        });
        showLiveForumNameTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(showLiveForumNameTask);
    }

    /**
     * Tab type 15 is the same type the router opens for "routertovideosquare:" links, and a new
     * AlaSquareMainFragment is created on each call.
     */
    public MainTabData createTabInfo() {
        MainTabData mainTabData = new MainTabData();
        mainTabData.fragment = new AlaSquareMainFragment();
        mainTabData.type = 15;
        mainTabData.textResId = 2131233769;
        mainTabData.iconResId = R.drawable.s_tabbar_icon_five_bg;
        mainTabData.animationResId = R.drawable.tabbar_square_anim;
        mainTabData.showIconType = MainTabData.ICON_SHOW_DYNAMIC;
        return mainTabData;
    }

    private static void registerRouterHandler() {
        UrlManager.UrlDealListener handler = new UrlManager.UrlDealListener() {
            // Returns 1 when this handler takes the URL and 3 otherwise, including for empty
            // params or a missing page context.
            public int deal(final TbPageContext<?> pageContext, String[] params) {
                if (params == null || params.length == 0 || params[0] == null || pageContext == null) {
                    return 3;
                }
                // The URL is lowercased before matching, so mixed-case links match both the prefix
                // check and the pattern.
                final String url = params[0].toLowerCase();
                // The marker can appear anywhere in the URL, and it opens main tab 15 directly.
                if (url.contains("routertovideosquare:")) {
                    com.baidu.tbadk.core.maintab.MainTabNavigator.openTab(pageContext.getPageActivity(), 15, true);
                    return 1;
                }
                Matcher m = Pattern.compile("http[s]?://tieba.baidu.com/video/square\\?tid=(\\d+)").matcher(url);
                if (m.find()) {
                    // isNewSquareEnabled decides between normal config 2 and 15 for the main-tab
                    // config sent on 2015002.
                    if (AlaSquareDelegateStatic.isNewSquareEnabled()) {
                        MessageManager.getInstance().sendMessage(new CustomMessage(2015002, new MainTabActivityConfig(pageContext.getPageActivity()).createNormalCfg(2).buildVideoThreadId(m.group(1))));
                    } else {
                        MessageManager.getInstance().sendMessage(new CustomMessage(2015002, new MainTabActivityConfig(pageContext.getPageActivity()).createNormalCfg(15).buildVideoThreadId(m.group(1))));
                    }
                    return 1;
                }
                return 3;
            }
        };
        UrlManager.getInstance().addListener(handler);
    }

    public TbFragmentTabIndicator createTabIndicator(Context context) {
        this.tabIndicator = (MaintabBottomIndicator) LayoutInflater.from(context).inflate(2130903935, null);
        return this.tabIndicator;
    }

    /**
     * Returns a constant true.
     */
    public static boolean isNewSquareEnabled() {
        return true;
    }

    public boolean isAvailable() {
        return false;
    }

    /**
     * Any task already on 1021088 is unregistered first, so this definition replaces it. The
     * request needs no login, no tbs and no current BDUSS.
     */
    private static void registerRecGameTask() {
        TbHttpMessageTask httpMessageTask = new TbHttpMessageTask(1021088, TbConfig.SERVER_ADDRESS + "ala/live/getRecGameLive");
        httpMessageTask.setIsNeedLogin(false);
        httpMessageTask.setIsNeedTbs(false);
        httpMessageTask.setIsUseCurrentBDUSS(false);
        httpMessageTask.setResponsedClass(AlaLiveRoomLiveTabListResponseMessage.class);
        MessageManager.getInstance().unRegisterTask(1021088);
        MessageManager.getInstance().registerTask(httpMessageTask);
    }

    /**
     * Adds a LiveRoomLiveTabPanel only when the payload is AlaLiveRoomPanelCollectionData with
     * both config data and a context. The panel's page context is derived from that context.
     */
    private static void registerCollectionTabListener() {
        MessageManager.getInstance().registerListener(new CustomMessageListener(2913040) {
            public void onMessage(CustomResponsedMessage<?> responsedMessage) {
                if (responsedMessage != null && (responsedMessage.getData() instanceof AlaLiveRoomPanelCollectionData)) {
                    AlaLiveRoomPanelCollectionData data = (AlaLiveRoomPanelCollectionData) responsedMessage.getData();
                    if (data.configData != null && data.configData.context != null) {
                        data.addTabController(new LiveRoomLiveTabPanel((TbPageContext) PageContextHelper.getPageContext(data.configData.context)));
                    }
                }
            }
        });
    }

    /**
     * Login is not required, but this request carries common params, tbs and the current BDUSS.
     * Unlike the rec-game and sub-tab tasks, it does not unregister an earlier task first.
     */
    private static void registerLiveTabTask() {
        TbHttpMessageTask addFollowMessageTask = new TbHttpMessageTask(1021141, TbConfig.SERVER_ADDRESS + "c/f/video/tbLiveTab");
        addFollowMessageTask.setIsNeedLogin(false);
        addFollowMessageTask.setIsNeedAddCommenParam(true);
        addFollowMessageTask.setIsNeedTbs(true);
        addFollowMessageTask.setIsUseCurrentBDUSS(true);
        addFollowMessageTask.setResponsedClass(AlaTabLiveResponsedMessage.class);
        MessageManager.getInstance().registerTask(addFollowMessageTask);
    }

    /**
     * Replaces any earlier task on 1021081 in the same way as registerRecGameTask, with the same
     * no-login, no-tbs, no-BDUSS settings.
     */
    private static void registerSubTabTask() {
        TbHttpMessageTask httpMessageTask = new TbHttpMessageTask(1021081, TbConfig.SERVER_ADDRESS + "c/f/video/liveTabliveSubTab");
        httpMessageTask.setIsNeedLogin(false);
        httpMessageTask.setIsNeedTbs(false);
        httpMessageTask.setIsUseCurrentBDUSS(false);
        httpMessageTask.setResponsedClass(AlaNewSquareSubListResponseMessage.class);
        MessageManager.getInstance().unRegisterTask(1021081);
        MessageManager.getInstance().registerTask(httpMessageTask);
    }

    private static void registerAllLiveIntent() {
        // Synchronous. When the message carries an IntentConfig, it starts
        // AlaAllLiveSimpleActivity from it, and it always returns a null response.
        CustomMessageTask customMessageTask = new CustomMessageTask(2913033, new CustomMessageTask.CustomRunnable<IntentConfig>() {
            public CustomResponsedMessage<?> run(CustomMessage<IntentConfig> customMessage) {
                if (!(customMessage == null || customMessage.getData() == null)) {
                    ((IntentConfig) customMessage.getData()).startActivity(AlaAllLiveSimpleActivity.class);
                }
                return null;
            }
        });
        customMessageTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(customMessageTask);
    }

    /**
     * The only HTTP task here that requires login, along with tbs and the current BDUSS.
     */
    private static void registerSpecialConcernTask() {
        TbHttpMessageTask httpMessageTask = new TbHttpMessageTask(1021094, TbConfig.SERVER_ADDRESS + "c/f/video/liveBarSpecialUserlike");
        httpMessageTask.setIsNeedLogin(true);
        httpMessageTask.setIsNeedTbs(true);
        httpMessageTask.setIsUseCurrentBDUSS(true);
        httpMessageTask.setResponsedClass(AlaSpecialConcernResponse.class);
        MessageManager.getInstance().registerTask(httpMessageTask);
    }

    /**
     * Needs none of login, tbs or BDUSS.
     */
    private static void registerSpecialRecommendTask() {
        TbHttpMessageTask httpMessageTask = new TbHttpMessageTask(1021095, TbConfig.SERVER_ADDRESS + "c/f/video/liveBarSpecialTab");
        httpMessageTask.setIsNeedLogin(false);
        httpMessageTask.setIsNeedTbs(false);
        httpMessageTask.setIsUseCurrentBDUSS(false);
        httpMessageTask.setResponsedClass(AlaSpecialRecommendResponse.class);
        MessageManager.getInstance().registerTask(httpMessageTask);
    }
}
