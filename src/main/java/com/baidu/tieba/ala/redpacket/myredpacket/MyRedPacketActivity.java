/*
 * Tab screen for the user's red packet lists: it puts a back button on the left of the navigation
 * bar, builds the pager adapter on the support fragment manager and opens on tab index 0.
 */
package com.baidu.tieba.ala.redpacket.myredpacket;

import com.baidu.ala.widget.multicolumn.absView.AbsTabActivity;
import com.baidu.ala.widget.multicolumn.absView.AbsTabPagerAdapter;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.ala.redpacket.myredpacket.adapter.MyRedPacketAdapter;

/**
 * Shows the received and the sent red packets in two tabs (MyRedPacketAdapter), the received list
 * first.
 */
public class MyRedPacketActivity extends AbsTabActivity {

    @Override
    protected void setNavigationBar(NavigationBar navigationBar) {
        navigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
    }

    @Override
    protected AbsTabPagerAdapter getAdapter() {
        return new MyRedPacketAdapter(getSupportFragmentManager());
    }

    @Override
    protected int getCurrentIndex() {
        return 0;
    }

    /**
     * Skin changes are not handled on this screen.
     */
    protected void onChangeSkinType(int skinType) {

    }
}
