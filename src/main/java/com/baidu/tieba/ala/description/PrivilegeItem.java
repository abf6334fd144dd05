package com.baidu.tieba.ala.description;

/**
 * One privilege of the guardianship: its name, texts, grid icon and picture.
 */
public class PrivilegeItem {
    public String name;
    public String description;
    public String subDescription;
    public int iconRes;
    public int imageRes;
}
