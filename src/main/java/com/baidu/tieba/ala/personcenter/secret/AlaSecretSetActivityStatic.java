/*
 * When the class is first loaded, its static block maps AlaSecretSetActivityConfig to
 * AlaSecretSetActivity in the application's intent registry.
 */
package com.baidu.tieba.ala.personcenter.secret;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class AlaSecretSetActivityStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaSecretSetActivityConfig.class, AlaSecretSetActivity.class);
    }
}
