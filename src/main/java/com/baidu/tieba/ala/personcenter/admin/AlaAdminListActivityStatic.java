package com.baidu.tieba.ala.personcenter.admin;

import com.baidu.ala.atomdata.AlaAdminListActivityConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;

/**
 * Loading this class runs the static block, which registers AlaAdminListActivity as the target of
 * AlaAdminListActivityConfig.
 */
public class AlaAdminListActivityStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaAdminListActivityConfig.class, AlaAdminListActivity.class);
    }
}
