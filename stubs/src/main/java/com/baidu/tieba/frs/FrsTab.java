// Stands in for the host app's forum page tab (com.baidu.tieba.frs): a plug-in adds one to the forum's tab list; the
// page shows its name and, when chosen, its fragment.
package com.baidu.tieba.frs;

import android.support.v4.app.Fragment;

public abstract class FrsTab {
    public static class TabInfo {
        public int type;
        public int nameResId;
        public String name;
    }

    private final TabInfo tabInfo = new TabInfo();

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    public abstract Fragment getFragment();
}
