package com.baidu.ala.view.tabhost;

import android.view.View;

/**
 * One page of an AlaViewPagerTabHost.
 */
public interface IAlaViewPagerItemController {
    View getPanelView();

    /** The page's tab title. */
    String getTitle();

    void onChangeSkinType(int skinType);

    void enterBackground();

    void enterForeground();

    void onDestory();
}
