/*
 * Wires live-streaming features into the forum page when the class is initialized. The static
 * block maps two config classes to activities, registers two HTTP message tasks, registers six
 * listeners and registers one custom task. The listeners react to message ids 2001616, 2001619 and
 * 2001620. Each listener checks that the payload is a FrsGameCardsData or FrsLiveCardsData, builds
 * a parameter object from the payload's forum id, name and (where used) game label, and hands it
 * back to the payload. The listener fields are static initializers placed above the static block,
 * so they already exist when the block registers them.
 */
package com.baidu.tieba.ala.frsgamelive;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.atomdata.AlaAllGameLiveEntryActivityConfig;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaFrsStoryLiveGatherActivityConfig;
import com.baidu.tbadk.core.atomData.AlaGameFrsLiveListActivityConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.frsgamelive.message.AlaFrsStoryLiveGatherRespMessage;
import com.baidu.tieba.ala.frsgamelive.message.AlaGameFrsLiveThreadsRespMessage;
import com.baidu.tieba.ala.frsgamelive.mvc.AlaFrsStoryLiveGatherActivity;
import com.baidu.tieba.ala.frsgamelive.mvc.FrsLiveGatherParams;
import com.baidu.tieba.ala.gamebar.FrsGameBarParams;
import com.baidu.tieba.ala.gamefrslivelist.AlaGameFrsLiveListActivity;
import com.baidu.tieba.ala.gamefrslivetab.video.FrsVideoLiveParams;
import com.baidu.tieba.ala.gamelist.mvc.AlaAllGameLiveEntryActivity;
import com.baidu.tieba.frs.FrsGameCardsData;
import com.baidu.tieba.frs.FrsLiveCardsData;
import com.baidu.tieba.pluginAla.R;

public class AlaFrsLiveStatic {
    /**
     * Three listeners use id 2001616 and all three are registered. One FrsGameCardsData payload
     * can therefore receive a type 9 gather tab, a type 8 video tab and a game-bar attachment.
     */
    static CustomMessageListener frsGameCardEnterRoomListener = new CustomMessageListener(2001616) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // A null message, or a payload of any other type, is ignored without error.
            if (customResponsedMessage != null) {
                Object data = customResponsedMessage.getData();
                if (data instanceof FrsGameCardsData) {
                    FrsGameCardsData frsGameCardsData = (FrsGameCardsData) data;
                    // The constructor flag is true here and false in the room listener. fromType
                    // is 1 here and 2 there. Neither value is interpreted in this class.
                    FrsLiveGatherParams frsLiveGatherParams = new FrsLiveGatherParams(true);
                    frsLiveGatherParams.getTabInfo().type = 9;
                    frsLiveGatherParams.setForumId(frsGameCardsData.getForumId());
                    frsLiveGatherParams.setForumName(frsGameCardsData.getForumName());
                    frsLiveGatherParams.setForumGameLabel(frsGameCardsData.getForumGameLabel());
                    frsLiveGatherParams.setFromType(1);
                    frsLiveGatherParams.setGameForumMode(true);
                    // Game-card tabs are added only when the payload supports the type, unlike the
                    // live-card listeners, which add tabs unconditionally. The 9 checked here must
                    // match the 9 written into tabInfo.type above, or the check and the tab
                    // disagree.
                    if (frsGameCardsData.isTabTypeSupported(9)) {
                        frsGameCardsData.addTab(frsLiveGatherParams);
                    }
                }
            }
        }
    };
    static CustomMessageListener frsGameCardEnterVideoListener = new CustomMessageListener(2001616) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null) {
                Object data = customResponsedMessage.getData();
                if (data instanceof FrsGameCardsData) {
                    FrsGameCardsData frsGameCardsData = (FrsGameCardsData) data;
                    FrsVideoLiveParams frsVideoLiveParams = new FrsVideoLiveParams();
                    frsVideoLiveParams.getTabInfo().type = 8;
                    // Only the game-card video tab sets nameResId. The live-card video listener
                    // leaves it at whatever FrsVideoLiveParams starts with.
                    frsVideoLiveParams.getTabInfo().nameResId = R.string.ala_video;
                    frsVideoLiveParams.setForumId(frsGameCardsData.getForumId());
                    frsVideoLiveParams.setForumName(frsGameCardsData.getForumName());
                    frsVideoLiveParams.setGameForumVideoMode(true);
                    // This checks the same type value, 8, that was written into the tab info
                    // above.
                    if (frsGameCardsData.isTabTypeSupported(8)) {
                        frsGameCardsData.addTab(frsVideoLiveParams);
                    }
                }
            }
        }
    };
    static CustomMessageListener frsGameCardEnterZhiBoListener = new CustomMessageListener(2001616) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null) {
                Object data = customResponsedMessage.getData();
                if (data instanceof FrsGameCardsData) {
                    FrsGameCardsData frsGameCardsData = (FrsGameCardsData) data;
                    FrsGameBarParams frsGameBarParams = new FrsGameBarParams();
                    frsGameBarParams.setForumId(frsGameCardsData.getForumId());
                    frsGameBarParams.setForumName(frsGameCardsData.getForumName());
                    frsGameBarParams.setForumGameLabel(frsGameCardsData.getForumGameLabel());
                    // Instead of adding a tab through the payload, the params object attaches
                    // itself to it. No tab-type support check is made on this path.
                    frsGameBarParams.attachTo(frsGameCardsData);
                }
            }
        }
    };
    /**
     * Shares id 2001619 with frsLiveCardEnterVideoListener. One FrsLiveCardsData payload can gain
     * both a type 2 gather tab and a type 3 video tab.
     */
    static CustomMessageListener frsLiveCardEnterStoryListener = new CustomMessageListener(2001619) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null) {
                Object data = customResponsedMessage.getData();
                if (data instanceof FrsLiveCardsData) {
                    FrsLiveCardsData frsLiveCardsData = (FrsLiveCardsData) data;
                    FrsLiveGatherParams frsLiveGatherParams = new FrsLiveGatherParams(true);
                    frsLiveGatherParams.getTabInfo().type = 2;
                    frsLiveGatherParams.setForumId(frsLiveCardsData.getForumId());
                    frsLiveGatherParams.setForumName(frsLiveCardsData.getForumName());
                    frsLiveGatherParams.setForumGameLabel(frsLiveCardsData.getForumGameLabel());
                    frsLiveGatherParams.setFromType(1);
                    frsLiveGatherParams.setGameForumMode(false);
                    // Added without any support check, so every FrsLiveCardsData delivered on
                    // 2001619 gets this tab.
                    frsLiveCardsData.addTab(frsLiveGatherParams);
                }
            }
        }
    };
    /**
     * The only listener on 2001620. It builds a type 1 gather tab with flag false, fromType 2 and
     * game forum mode off.
     */
    static CustomMessageListener frsLiveCardEnterRoomListener = new CustomMessageListener(2001620) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null) {
                Object data = customResponsedMessage.getData();
                if (data instanceof FrsLiveCardsData) {
                    FrsLiveCardsData frsLiveCardsData = (FrsLiveCardsData) data;
                    FrsLiveGatherParams frsLiveGatherParams = new FrsLiveGatherParams(false);
                    frsLiveGatherParams.getTabInfo().type = 1;
                    frsLiveGatherParams.setForumId(frsLiveCardsData.getForumId());
                    frsLiveGatherParams.setForumName(frsLiveCardsData.getForumName());
                    frsLiveGatherParams.setForumGameLabel(frsLiveCardsData.getForumGameLabel());
                    frsLiveGatherParams.setFromType(2);
                    frsLiveGatherParams.setGameForumMode(false);
                    frsLiveCardsData.addTab(frsLiveGatherParams);
                }
            }
        }
    };
    /**
     * Builds a type 3 video tab with game forum video mode off. This listener does not set a name
     * resource.
     */
    static CustomMessageListener frsLiveCardEnterVideoListener = new CustomMessageListener(2001619) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null) {
                Object data = customResponsedMessage.getData();
                if (data instanceof FrsLiveCardsData) {
                    FrsLiveCardsData frsLiveCardsData = (FrsLiveCardsData) data;
                    FrsVideoLiveParams frsVideoLiveParams = new FrsVideoLiveParams();
                    frsVideoLiveParams.getTabInfo().type = 3;
                    frsVideoLiveParams.setForumId(frsLiveCardsData.getForumId());
                    frsVideoLiveParams.setForumName(frsLiveCardsData.getForumName());
                    frsVideoLiveParams.setGameForumVideoMode(false);
                    frsLiveCardsData.addTab(frsVideoLiveParams);
                }
            }
        }
    };

    static {
        // Pairs each config class with the activity class it stands for, so callers can work with
        // the config alone.
        TbadkCoreApplication.getInst().RegisterIntent(AlaFrsStoryLiveGatherActivityConfig.class, AlaFrsStoryLiveGatherActivity.class);
        TbadkCoreApplication.getInst().RegisterIntent(AlaGameFrsLiveListActivityConfig.class, AlaGameFrsLiveListActivity.class);
        // The endpoint URL is the configured server address plus a fixed path. The task is then
        // keyed by id 1021075.
        String frsLiveListUrl = TbConfig.SERVER_ADDRESS + "ala/live/getFrsLiveList";
        TbHttpMessageTask frsLiveListTask = new TbHttpMessageTask(1021075, frsLiveListUrl);
        // The same four request flags are set on both HTTP tasks in this block.
        frsLiveListTask.setIsNeedLogin(true);
        frsLiveListTask.setIsNeedTbs(true);
        frsLiveListTask.setIsNeedAddCommenParam(true);
        frsLiveListTask.setIsUseCurrentBDUSS(true);
        // Responses for this id are built as AlaFrsStoryLiveGatherRespMessage. The second task
        // uses AlaGameFrsLiveThreadsRespMessage.
        frsLiveListTask.setResponsedClass(AlaFrsStoryLiveGatherRespMessage.class);
        // Unregistering the id just before registering it means any task already held under
        // 1021075 is replaced by this one. The same is done for 1021064.
        MessageManager.getInstance().unRegisterTask(1021075);
        MessageManager.getInstance().registerTask(frsLiveListTask);
        String frsLiveThreadsUrl = TbConfig.SERVER_ADDRESS + "c/f/frs/getFrsLiveThreads";
        TbHttpMessageTask frsLiveThreadsTask = new TbHttpMessageTask(1021064, frsLiveThreadsUrl);
        frsLiveThreadsTask.setIsNeedLogin(true);
        frsLiveThreadsTask.setIsNeedTbs(true);
        frsLiveThreadsTask.setIsNeedAddCommenParam(true);
        frsLiveThreadsTask.setIsUseCurrentBDUSS(true);
        frsLiveThreadsTask.setResponsedClass(AlaGameFrsLiveThreadsRespMessage.class);
        MessageManager.getInstance().unRegisterTask(1021064);
        MessageManager.getInstance().registerTask(frsLiveThreadsTask);
        // All six listener fields are registered here. A listener left out of this list would
        // never receive its messages.
        MessageManager.getInstance().registerListener(frsLiveCardEnterStoryListener);
        MessageManager.getInstance().registerListener(frsGameCardEnterRoomListener);
        MessageManager.getInstance().registerListener(frsLiveCardEnterRoomListener);
        MessageManager.getInstance().registerListener(frsLiveCardEnterVideoListener);
        MessageManager.getInstance().registerListener(frsGameCardEnterVideoListener);
        MessageManager.getInstance().registerListener(frsGameCardEnterZhiBoListener);
        // The runnable takes an AlaAllGameLiveEntryActivityConfig and starts
        // AlaAllGameLiveEntryActivity from it.
        CustomMessageTask customMessageTask = new CustomMessageTask(2913032, new CustomMessageTask.CustomRunnable<AlaAllGameLiveEntryActivityConfig>() {
            @Override // com.baidu.adp.framework.task.CustomMessageTask.CustomRunnable
            public CustomResponsedMessage<?> run(CustomMessage<AlaAllGameLiveEntryActivityConfig> customMessage) {
                // If the message or its config data is null, nothing is started.
                if (!(customMessage == null || customMessage.getData() == null)) {
                    customMessage.getData().startActivity(AlaAllGameLiveEntryActivity.class);
                }
                // Always returns null, so this task produces no response message.
                return null;
            }
        });
        // The task type is set before registration, so it is in effect from the first dispatch.
        customMessageTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(customMessageTask);
    }
}
