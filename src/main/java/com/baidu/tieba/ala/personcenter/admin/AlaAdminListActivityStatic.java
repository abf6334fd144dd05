package com.baidu.tieba.ala.personcenter.admin;

import com.baidu.adp.framework.MessageManager;
import com.baidu.ala.AlaConfig;
import com.baidu.ala.atomdata.AlaAdminListActivityConfig;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.personcenter.admin.mvc.AdminListController;

/**
 * Loading this class runs the static block, which registers AlaAdminListActivity as the target of
 * AlaAdminListActivityConfig, and the task of the room's admin list (1021817).
 */
public class AlaAdminListActivityStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaAdminListActivityConfig.class, AlaAdminListActivity.class);
        TbHttpMessageTask task = new TbHttpMessageTask(1021817, TbConfig.SERVER_ADDRESS + AlaConfig.ALA_LIVE_GET_ADMIN_LIST);
        task.setIsNeedLogin(true);
        task.setResponsedClass(AdminListController.AdminListHttpResponseMessage.class);
        MessageManager.getInstance().registerTask(task);
    }
}
