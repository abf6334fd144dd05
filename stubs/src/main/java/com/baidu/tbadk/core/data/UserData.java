// Stands in for the host app's user data: a user's id, names, portrait, sex and level.
package com.baidu.tbadk.core.data;

public class UserData {
    private String userId;
    private String userName;
    private String nameShow;
    private String portrait;
    private int sex;
    private int levelId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The name to show: the nickname when there is one, the user name otherwise. */
    public String getName_show() {
        return nameShow == null || nameShow.isEmpty() ? userName : nameShow;
    }

    public void setName_show(String nameShow) {
        this.nameShow = nameShow;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel_id() {
        return levelId;
    }

    public void setLevel_id(int levelId) {
        this.levelId = levelId;
    }
}
