// Stands in for the host app's main tab delegate (com.baidu.tbadk.mainTab): a plug-in's tab of the main screen; the
// host shows it when it is available, with its tab info and indicator.
package com.baidu.tbadk.mainTab;

import android.content.Context;

public abstract class MainTabDelegate {
    protected TbFragmentTabIndicator tabIndicator;

    public abstract MainTabData createTabInfo();

    public abstract TbFragmentTabIndicator createTabIndicator(Context context);

    public boolean isAvailable() {
        return true;
    }
}
