/*
 * When the class is first loaded, registers the activity for AlaPersonCardActivityConfig and one
 * HTTP task per card command. Each task ties a command number to a URL and to the class that
 * decodes its reply. The static block runs once per class loader, so these registrations happen
 * only if something loads this class.
 */
package com.baidu.tieba.ala.person;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.AlaConfig;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.person.model.PersonListHttpResponseMessage;
import com.baidu.tieba.ala.person.model.PersonUserInfoHttpResponseMessage;
import com.baidu.tieba.ala.person.model.PlaybacksHttpResponseMessage;

/**
 * Loading this class registers the person card screen and the HTTP tasks of the card: the user (1021801), fans
 * (1021802), follows (1021803), playbacks (1021804), report (1021805), and the admin's actions on a user of the room:
 * fire (1021059), appoint (1021808) and forbid (1021809) an admin.
 */
public class PersonCardStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaPersonCardActivityConfig.class, PersonCardActivity.class);
        // The first four commands join their path to TbConfig.SERVER_ADDRESS and have typed
        // replies. The last four use the AlaConfig value as given with a plain
        // JsonHttpResponsedMessage, so callers can read only the error code and string.
        registerTask(1021801, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_GET_USER_INFO_URL, PersonUserInfoHttpResponseMessage.class);
        registerTask(1021802, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_USER_CENTER_FANS, PersonListHttpResponseMessage.class);
        registerTask(1021803, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_USER_CENTER_FOLLOWS, PersonListHttpResponseMessage.class);
        registerTask(1021804, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_GET_RECORDS_URL, PlaybacksHttpResponseMessage.class);
        registerTask(1021805, AlaConfig.ALA_REPORT, JsonHttpResponsedMessage.class);
        registerTask(1021059, AlaConfig.ALA_FIRE_ADMIN, JsonHttpResponsedMessage.class);
        registerTask(1021808, AlaConfig.ALA_APPOINT_ADMIN, JsonHttpResponsedMessage.class);
        registerTask(1021809, AlaConfig.ALA_FORBID, JsonHttpResponsedMessage.class);
    }

    /**
     * Every card task needs a logged-in user and the tbs parameter.
     */
    private static void registerTask(int cmd, String url, Class<? extends HttpResponsedMessage> responsedClass) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, url);
        task.setIsNeedLogin(true);
        task.setIsNeedTbs(true);
        task.setResponsedClass(responsedClass);
        MessageManager.getInstance().registerTask(task);
    }
}
