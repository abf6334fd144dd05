/*
 * Hosts the show-live square screen: a navigation bar with a back button and title above a
 * FragmentTabHost whose tabs come from ShowLiveTabAdapter. onCreate prepares the tab host and its
 * divider styling. addAllTabs then asks the adapter for each fragment, type and title and passes
 * them to addTab, which wraps each one in a TabSpec with a styled indicator. The first tab is
 * selected once the tabs exist, and onChangeSkinType restyles the bar and tabs when the theme
 * changes.
 */
package com.baidu.tieba.ala.showlive.mvc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.tabHost.FragmentTabHost;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.mainTab.FragmentTabIndicator;
import com.baidu.tieba.pluginAla.R;

public class AlaShowLiveActivity extends BaseFragmentActivity {

    private NavigationBar mNavigationBar;
    private FragmentTabHost mTabHost;
    private ShowLiveTabAdapter mTabAdapter;
    private int mCurrentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_time_activity_layout);
        mNavigationBar = (NavigationBar) findViewById(R.id.nav_bar);
        mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType
                .BACK_BUTTON);
        mNavigationBar.setCenterTextTitle(getResources().getString(R.string.show_time_square_title));
        mTabAdapter = new ShowLiveTabAdapter(this);
        mTabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        // Setup with the fragment manager and reset both happen before addAllTabs adds any tab
        // further down.
        mTabHost.setup(getSupportFragmentManager());
        mTabHost.setTabWidgetViewHeight((int)getResources().getDimension(R.dimen.ds80));
        mTabHost.reset();
        mTabHost.getFragmentTabWidget().setDiverColor(SkinManager.getColor(R.color.cp_cont_b));
        mTabHost.getFragmentTabWidget().setDviderRectWidth(DeviceUtils.getDimens(getActivity(), R.dimen.ds60));
        mTabHost.getFragmentTabWidget().setDviderRectHeight(DeviceUtils.getDimens(getActivity(), R.dimen.ds4));
        addAllTabs();
        // mCurrentTab is 0, so the first tab added becomes visible; this call follows addAllTabs
        // so that tab already exists.
        mTabHost.setCurrentTab(mCurrentTab);
    }

    /**
     * Slots whose fragment is null, or whose type is not 1, 2 or 3, are skipped, so fewer tabs
     * than the adapter's count can appear. notifyDataSetChanged runs once after the loop.
     */
    private void addAllTabs() {
        if (mTabAdapter != null) {
            int tabCount = mTabAdapter.getCount();

            for (int i = 0; i < tabCount; i++) {
                Fragment fragment = mTabAdapter.getItem(i);
                int type = mTabAdapter.getTabType(i);
                String title = mTabAdapter.getTabTitle(i);
                if (fragment != null) {
                    if (type == 1) {
                        addTab(fragment, 1, title);
                    }else if (type == 2) {
                        addTab(fragment, 2, title);
                    }else if (type == 3) {
                        addTab(fragment, 3, title);
                    }
                }
            }
            mTabHost.notifyDataSetChanged();
        }
    }

    private void addTab(Fragment fragment, int type, String title) {
        if (fragment != null) {
            FragmentTabHost.TabSpec tabSpec = new FragmentTabHost.TabSpec();
            FragmentTabIndicator tabIndicator = new FragmentTabIndicator(this);
            tabSpec.fragment = fragment;
            tabSpec.mType = type;
            tabIndicator.setText(title);
            tabIndicator.setTextColorResId(R.color.ala_sub_list_game_live_tab_txt_color);
            tabIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontsize30));
            tabSpec.indicator = tabIndicator;
            mTabHost.addTabSpec(tabSpec);
        }
    }

    @Override
    protected void onChangeSkinType(int newSkinType) {
        // Skin type 1 turns night mode on; any other value turns it off.
        getPageContext().getLayoutMode().setNightMode(newSkinType == 1);
        mNavigationBar.onChangeSkinType(getPageContext(), newSkinType);
        // Theme styling and the widget background drawable are cleared before the tab host applies
        // the new skin.
        mTabHost.setNeedShowThemeStyle(false);
        mTabHost.getFragmentTabWidget().setBackGroundDrawableResId(0);
        mTabHost.onChangeSkinType(newSkinType);
    }
}
