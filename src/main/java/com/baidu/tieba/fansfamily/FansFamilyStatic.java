/*
 * Registers the fans-family module with app-wide singletons from a static initializer. It maps two
 * activity configs to their activities and registers a synchronized custom task that builds an
 * entry-card view. It also registers three HTTP tasks, for editing, joining and quitting a family,
 * and a UrlManager listener for fans-family share links. Nothing is registered until the class is
 * loaded.
 */
package com.baidu.tieba.fansfamily;

import com.baidu.adp.base.PageContext;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.atomdata.AlaFansFamilyActivityConfig;
import com.baidu.ala.atomdata.AlaFansRankListActivityConfig;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.fansfamily.index.FansFamilyActivity;
import com.baidu.tieba.fansfamily.message.AlaEditFansFamilyHttpResponsedMessage;
import com.baidu.tieba.fansfamily.message.AlaJoinFansFamilyHttpResponsedMessage;
import com.baidu.tieba.fansfamily.message.AlaQuitFansFamilyHttpResponsedMessage;
import com.baidu.tieba.fansfamily.ranklist.AlaFansRankListAvtivity;
import com.baidu.tieba.fansfamily.view.FansFamilyEntryCard;

import java.util.Map;

public class FansFamilyStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaFansFamilyActivityConfig.class, FansFamilyActivity.class);
        TbadkCoreApplication.getInst().RegisterIntent(AlaFansRankListActivityConfig.class, AlaFansRankListAvtivity.class);
        registerFansFamilyTask();
        registerEditFamilyTask();
        registerJoinFamilyTask();
        registerQuitFamilyTask();
        registerSchemeHandler();
    }

    /**
     * Builds a FansFamilyEntryCard from the page context carried by the message. A message without a
     * context gets a null response instead of a view. The response reuses id 2913074, so that id
     * must match the task id.
     */
    private static void registerFansFamilyTask() {
        CustomMessageTask.CustomRunnable<PageContext> customRunnable = new CustomMessageTask.CustomRunnable<PageContext>() {
            public CustomResponsedMessage<?> run(CustomMessage<PageContext> customMessage) {
                CustomResponsedMessage<?> customResponsedMessage;
                if (customMessage.getData() != null) {
                    FansFamilyEntryCard fansFamilyView = new FansFamilyEntryCard(customMessage.getData());
                    customResponsedMessage = new CustomResponsedMessage<>(2913074, fansFamilyView);
                } else {
                    customResponsedMessage = null;
                }
                return customResponsedMessage;
            }
        };
        CustomMessageTask customMessageTask = new CustomMessageTask(2913074, customRunnable);
        customMessageTask.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(customMessageTask);
    }

    /**
     * Binds HTTP command 1021123 to the quitFamily path under TbConfig.SERVER_ADDRESS, with
     * replies parsed into AlaQuitFansFamilyHttpResponsedMessage. Login, common parameters and tbs
     * are all required, the same flags the join and edit tasks set.
     */
    private static void registerQuitFamilyTask() {
        TbHttpMessageTask tbHttpMessageTask = new TbHttpMessageTask(1021123, TbConfig.SERVER_ADDRESS + "ala/family/quitFamily");
        tbHttpMessageTask.setIsNeedLogin(true);
        tbHttpMessageTask.setIsNeedAddCommenParam(true);
        tbHttpMessageTask.setIsNeedTbs(true);
        tbHttpMessageTask.setResponsedClass(AlaQuitFansFamilyHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(tbHttpMessageTask);
    }

    /**
     * Binds HTTP command 1021121 to the joinFamily path, with replies parsed into
     * AlaJoinFansFamilyHttpResponsedMessage.
     */
    private static void registerJoinFamilyTask() {
        TbHttpMessageTask tbHttpMessageTask = new TbHttpMessageTask(1021121, TbConfig.SERVER_ADDRESS + "ala/family/joinFamily");
        tbHttpMessageTask.setIsNeedLogin(true);
        tbHttpMessageTask.setIsNeedAddCommenParam(true);
        tbHttpMessageTask.setIsNeedTbs(true);
        tbHttpMessageTask.setResponsedClass(AlaJoinFansFamilyHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(tbHttpMessageTask);
    }

    /**
     * Binds HTTP command 1021122 to the editFamilyInfo path, with replies parsed into
     * AlaEditFansFamilyHttpResponsedMessage.
     */
    private static void registerEditFamilyTask() {
        TbHttpMessageTask tbHttpMessageTask = new TbHttpMessageTask(1021122, TbConfig.SERVER_ADDRESS + "ala/family/editFamilyInfo");
        tbHttpMessageTask.setIsNeedLogin(true);
        tbHttpMessageTask.setIsNeedAddCommenParam(true);
        tbHttpMessageTask.setIsNeedTbs(true);
        tbHttpMessageTask.setResponsedClass(AlaEditFansFamilyHttpResponsedMessage.class);
        MessageManager.getInstance().registerTask(tbHttpMessageTask);
    }

    /**
     * The listener returns 3 for a null context, a null or empty argument array's first entry, or
     * a link outside the fans-family share prefix. It returns 0 for any link with that prefix,
     * whether or not a page is opened.
     */
    public static void registerSchemeHandler() {
        UrlManager.UrlDealListener urlDealListener = new UrlManager.UrlDealListener() {
            @Override
            public int deal(TbPageContext<?> tbPageContext, String[] strArr) {
                if (tbPageContext == null || strArr == null || strArr[0] == null) {
                    return 3;
                }
                // The link is lower-cased before the prefix test so that scheme and host match in
                // any case. The anchor id is also read from this lower-cased copy, so letters in
                // it arrive in lower case.
                String lowerCase = strArr[0].toLowerCase();
                if (!lowerCase.startsWith("http://community.example/ala/share/fansfamily") && !lowerCase.startsWith("https://community.example/ala/share/fansfamily")) {
                    return 3;
                }
                String paramStr = UrlManager.getParamStr(lowerCase);
                // Stays empty unless the query string has a non-empty anchor_id. For example, a
                // query of anchor_id=42 gives "42".
                String str = "";
                if (!StringUtils.isNull(paramStr)) {
                    Map<String, String> paramPair = UrlManager.getParamPair(paramStr);
                    if (paramPair != null && !StringUtils.isNull(paramPair.get("anchor_id"))) {
                        str = paramPair.get("anchor_id");
                    }
                }
                // A matching link without anchor_id still returns 0 but opens nothing.
                if (!StringUtils.isNull(str)) {
                    MessageManager.getInstance().sendMessage(new CustomMessage(2002001, new AlaFansFamilyActivityConfig(tbPageContext.getPageActivity(), str, true, "")));
                }
                return 0;
            }
        };
        UrlManager.getInstance().addListener(urlDealListener);
    }
}
