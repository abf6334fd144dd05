// Stands in for the host app's main tab navigator (com.baidu.tbadk.core.maintab): opens a tab of the main screen by
// sending the main screen's config (2015002), as the host's own links do.
package com.baidu.tbadk.core.maintab;

import android.app.Activity;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.tbadk.core.atomData.MainTabActivityConfig;

public class MainTabNavigator {
    public static void openTab(Activity activity, int tab, boolean clearTop) {
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2015002, new MainTabActivityConfig(activity).createNormalCfg(tab)));
    }
}
