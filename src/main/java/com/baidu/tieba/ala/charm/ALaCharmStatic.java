package com.baidu.tieba.ala.charm;

import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaCharmCardActivityConfig;

/**
 * Registers the charm card screen once, when the class loads.
 */
public class ALaCharmStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaCharmCardActivityConfig.class, AlaCharmCardActivity.class);
    }
}
