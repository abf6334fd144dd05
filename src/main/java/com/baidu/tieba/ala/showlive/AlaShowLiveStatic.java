/*
 * When this class is loaded, its static block registers AlaShowLiveActivity as the screen opened
 * for AlaShowLiveActivityConfig intents.
 */
package com.baidu.tieba.ala.showlive;

import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaShowLiveActivityConfig;
import com.baidu.tieba.ala.showlive.mvc.AlaShowLiveActivity;

public class AlaShowLiveStatic {

    static{
        TbadkCoreApplication.getInst().RegisterIntent(AlaShowLiveActivityConfig.class,
                AlaShowLiveActivity.class);
    }
}
