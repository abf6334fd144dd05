// Stands in for the host app's game-forum data (com.baidu.tieba.frs): the forum page posts it (2001616) with the tab
// types it can show, so the plug-in adds its tabs.
package com.baidu.tieba.frs;

import java.util.HashSet;
import java.util.Set;

public class FrsGameCardsData extends FrsLiveCardsData {
    private final Set<Integer> supportedTabTypes = new HashSet<>();

    public FrsGameCardsData(String forumId, String forumName, String forumGameLabel, int... supportedTabTypes) {
        super(forumId, forumName, forumGameLabel);
        for (int type : supportedTabTypes) {
            this.supportedTabTypes.add(type);
        }
    }

    public boolean isTabTypeSupported(int type) {
        return supportedTabTypes.contains(type);
    }
}
