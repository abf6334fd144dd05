package com.baidu.tieba.ala.personcenter.privilege.achievementmark.data;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;

/**
 * An achievement mark: its name and picture, and its status (0 not unlocked, 1 worn, 2 unlocked, 3 expired). The title
 * of its group is set when the list is built.
 */
public class AchievementEntry extends OrmObject {
    public String mark_id;
    public String mark_name;
    public String mark_pic;
    public int status;
    private String title;

    public String getName() {
        return mark_name;
    }

    public String getPicUrl() {
        return mark_pic;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
