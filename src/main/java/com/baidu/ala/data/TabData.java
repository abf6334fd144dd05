package com.baidu.ala.data;

/**
 * A tab of a scrolling tab strip.
 */
public class TabData {
    public int tabId;
    public String tabName;
}
