// Stands in for the host app's forum card interface (com.baidu.tieba.card): the forum list tells its cards and
// adapters the forum's name and skin.
package com.baidu.tieba.card;

public interface ForumAware {
    void setForumName(String forumName);

    void setSkinType(int skinType);
}
