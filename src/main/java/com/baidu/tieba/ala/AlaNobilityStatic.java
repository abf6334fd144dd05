/*
 * Runs once when the class loads, mapping the nobility live-room card activity config to its
 * activity so that launching the config opens it.
 */
package com.baidu.tieba.ala;

import com.baidu.ala.atomdata.AlaNobilityLiveRoomCardActivityConfig;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.liveroomcard.AlaNobilityLiveRoomCardActivity;

/**
 * 注册贵族相关页面
 */
public class AlaNobilityStatic {
    static {
        TbadkCoreApplication.getInst().RegisterIntent(AlaNobilityLiveRoomCardActivityConfig.class,
                AlaNobilityLiveRoomCardActivity.class);
    }
}
