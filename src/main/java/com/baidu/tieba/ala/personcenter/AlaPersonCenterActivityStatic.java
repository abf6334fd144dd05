/*
 * Registers, once the class loads, five activity configs against their activity classes and four
 * HTTP tasks. Every task goes through registerTask, which prefixes the path with the server
 * address, requires login and names the class that decodes the reply. The mark-wearing task is the
 * only one that decodes with the plain JsonHttpResponsedMessage instead of a type of its own.
 */
package com.baidu.tieba.ala.personcenter;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.atomdata.AlaAchievementMarkActivityConfig;
import com.baidu.ala.atomdata.AlaEnterEffectDetailActivityConfig;
import com.baidu.ala.atomdata.AlaGuardianListActivityConfig;
import com.baidu.ala.atomdata.AlaPersonCenterActivityConfig;
import com.baidu.ala.atomdata.AlaPersonCenterExpActivityConfig;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.personcenter.exp.AlaPersonCenterExpActivity;
import com.baidu.tieba.ala.personcenter.guardian.AlaGuardianListActivity;
import com.baidu.tieba.ala.personcenter.guardian.GuardianListHttpResponseMessage;
import com.baidu.tieba.ala.personcenter.model.AlaPersonCenterResponseMessage;
import com.baidu.tieba.ala.personcenter.privilege.achievementmark.AchievementMarkHttpResponseMessage;
import com.baidu.tieba.ala.personcenter.privilege.achievementmark.AlaAchievementMarkActivity;
import com.baidu.tieba.ala.personcenter.privilege.entereffect.effectDetail.AlaEnterEffectDetailActivity;

/**
 * Loading this class registers the screens of the personal centre (the centre, level and experience, guardians,
 * achievement marks, enter-effect detail) and their HTTP tasks: the centre (1021811), the marks (1021812), wearing a
 * mark (1021813) and the guardians (1021814).
 */
public class AlaPersonCenterActivityStatic {
    static {
        // Each RegisterIntent pairs a config class with the activity it opens. This is how a
        // config sent later, as the level row does with 2002001, reaches its screen.
        TbadkCoreApplication app = TbadkCoreApplication.getInst();
        app.RegisterIntent(AlaPersonCenterActivityConfig.class, AlaPersonCenterActivity.class);
        app.RegisterIntent(AlaPersonCenterExpActivityConfig.class, AlaPersonCenterExpActivity.class);
        app.RegisterIntent(AlaGuardianListActivityConfig.class, AlaGuardianListActivity.class);
        app.RegisterIntent(AlaAchievementMarkActivityConfig.class, AlaAchievementMarkActivity.class);
        app.RegisterIntent(AlaEnterEffectDetailActivityConfig.class, AlaEnterEffectDetailActivity.class);
        // The centre's data decodes as AlaPersonCenterResponseMessage.
        registerTask(1021811, AlaConfig.ALA_USER_CENTER_URL, AlaPersonCenterResponseMessage.class);
        registerTask(1021812, AlaConfig.ALA_GET_PRIVILEGE_MARK_LIST, AchievementMarkHttpResponseMessage.class);
        // The mark-status update reply is decoded only by the generic JSON message, so callers get
        // just its base fields such as the error code.
        registerTask(1021813, AlaConfig.ALA_UPDATE_MARK_STATUS, JsonHttpResponsedMessage.class);
        // The guardians list decodes as GuardianListHttpResponseMessage.
        registerTask(1021814, AlaConfig.ALA_GET_USER_GUARDIAN_SHIP_LIST_URL, GuardianListHttpResponseMessage.class);
    }

    private static void registerTask(int cmd, String path, Class<? extends HttpResponsedMessage> responsedClass) {
        // The full URL is the server address followed by the AlaConfig path the caller gives.
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, TbConfig.SERVER_ADDRESS + path);
        // Every task registered here requires login, unlike the host tab task, which does not.
        task.setIsNeedLogin(true);
        task.setResponsedClass(responsedClass);
        MessageManager.getInstance().registerTask(task);
    }
}
