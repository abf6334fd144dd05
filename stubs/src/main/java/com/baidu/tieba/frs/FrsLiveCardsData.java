// Stands in for the host app's live-forum data (com.baidu.tieba.frs): the forum page posts it (2001619, 2001620) so the
// plug-in adds its tabs.
package com.baidu.tieba.frs;

import java.util.ArrayList;
import java.util.List;

public class FrsLiveCardsData {
    private final String forumId;
    private final String forumName;
    private final String forumGameLabel;
    private final List<FrsTab> tabs = new ArrayList<>();

    public FrsLiveCardsData(String forumId, String forumName, String forumGameLabel) {
        this.forumId = forumId;
        this.forumName = forumName;
        this.forumGameLabel = forumGameLabel;
    }

    public String getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public String getForumGameLabel() {
        return forumGameLabel;
    }

    public void addTab(FrsTab tab) {
        tabs.add(tab);
    }

    public List<FrsTab> getTabs() {
        return tabs;
    }
}
