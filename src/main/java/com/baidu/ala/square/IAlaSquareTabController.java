package com.baidu.ala.square;

/**
 * The square's tab strip, handed out by task 2913057: the index of a tab by its id, and a move to a tab.
 */
public interface IAlaSquareTabController {
    int getTabIndex(int tabId);

    void goToTab(int index);
}
