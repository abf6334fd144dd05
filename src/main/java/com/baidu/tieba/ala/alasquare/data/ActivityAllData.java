package com.baidu.tieba.ala.alasquare.data;

/**
 * The card of all the square's activities: its cover, where it stands in the list and the page it opens.
 */
public class ActivityAllData {
    public String coverName;
    public String coverPic;
    public int coverPicWidth;
    public int coverPicHeight;
    public int index;
    public String activity_url;
    public String descContent;
}
