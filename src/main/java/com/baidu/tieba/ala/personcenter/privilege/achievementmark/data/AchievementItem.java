/*
 * A plain holder that the list code fills through setters, one object per shown row. A row with
 * fewer than four marks leaves its unused entry slots null, so readers must check each entry.
 */
package com.baidu.tieba.ala.personcenter.privilege.achievementmark.data;

/**
 * A row of the achievement marks list: up to four marks, the row's place in its group (1 alone, 2 first, 3 last,
 * 4 between) and the group's title.
 */
public class AchievementItem {
    private AchievementEntry firstEntry;
    private AchievementEntry secondEntry;
    private AchievementEntry thirdEntry;
    private AchievementEntry fourthEntry;
    /**
     * Holds one of the values 1 to 4; it stays 0 until setType is called.
     */
    private int type;
    /**
     * The group's title, held on each row so the row can be drawn without its group.
     */
    private String title;

    public AchievementEntry getFirstEntry() {
        return firstEntry;
    }

    public void setFirstEntry(AchievementEntry entry) {
        firstEntry = entry;
    }

    public AchievementEntry getSecondEntry() {
        return secondEntry;
    }

    public void setSecondEntry(AchievementEntry entry) {
        secondEntry = entry;
    }

    public AchievementEntry getThirdEntry() {
        return thirdEntry;
    }

    public void setThirdEntry(AchievementEntry entry) {
        thirdEntry = entry;
    }

    public AchievementEntry getFourthEntry() {
        return fourthEntry;
    }

    public void setFourthEntry(AchievementEntry entry) {
        fourthEntry = entry;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
