/*
 * Built by OrmObject from one entry of group_list in the marks reply; getList returns the
 * mark_list field itself, not a copy.
 */
package com.baidu.tieba.ala.personcenter.privilege.achievementmark.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

import java.util.List;

/**
 * A group of achievement marks under a title.
 */
public class AchievementGroup extends OrmObject {
    public String title;
    public List<AchievementEntry> mark_list;

    public String getTitle() {
        return title;
    }

    public List<AchievementEntry> getList() {
        return mark_list;
    }
}
