/*
 * Hosts a sub-list of game live streams. onCreate reads the intent extras first, because the title
 * and the chosen layout depend on them. It then either fills a FragmentTabHost with the fragments
 * from TabAdapter or puts a single LiveFragment into the container view; isShowTab picks the
 * branch. onChangeSkinType later forwards skin changes to the tab host or to the single fragment,
 * whichever was created, and onStop releases LiveGameManager.
 */
package com.baidu.tieba.ala.gamelist.mvc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.tabHost.FragmentTabHost;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.mainTab.FragmentTabIndicator;
import com.baidu.tieba.ala.LiveGameManager;
import com.baidu.tieba.pluginAla.R;

public class AlaSubListGameLiveActivity extends BaseFragmentActivity {
    private TabAdapter tabAdapter;
    /**
     * Index of the tab selected after the tabs are added; 0 picks the first tab that addTabs
     * actually added.
     */
    private int currentTab = 0;
    private String entryName;
    private FragmentTabHost tabHost;
    private int subLiveListId;
    private NavigationBar mNavigationBar;
    private FrameLayout container;
    private LiveFragment liveFragment;
    private String labelName;
    private String bitmapWHRatio;
    /**
     * Defaults to true when the intent lacks the extra, but stays false when there is no intent at
     * all, which leads to the single-fragment branch.
     */
    private boolean isShowTab;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readIntentParams();
        setContentView(R.layout.ala_sub_list_game_live_activity);
        this.mNavigationBar = (NavigationBar) findViewById(R.id.nav_bar);
        this.mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        // The title falls back from the label name to the entry name to the ala_game_live string.
        // For example, an empty label name with an entry name set uses the entry name.
        String navTitle = this.labelName;
        if (StringHelper.isEmpty(navTitle)) {
            navTitle = this.entryName;
            if (StringHelper.isEmpty(navTitle)) {
                navTitle = getPageContext().getString(R.string.ala_game_live);
            }
        }
        this.mNavigationBar.setTitleText(navTitle);
        if (this.isShowTab) {
            this.tabAdapter = new TabAdapter(this, this.subLiveListId, this.entryName, this.labelName, this.bitmapWHRatio, navTitle, this.isShowTab);
            if (this.container != null && this.container.getVisibility() == View.VISIBLE) {
                this.container.setVisibility(View.GONE);
            }
            // The host is attached to the support fragment manager first, then sized and styled,
            // and only then filled by addTabs and moved to currentTab.
            this.tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
            this.tabHost.setVisibility(View.VISIBLE);
            this.tabHost.setup(getSupportFragmentManager());
            this.tabHost.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            this.tabHost.setTabWidgetViewHeight((int) getResources().getDimension(R.dimen.ds80));
            this.tabHost.reset();
            this.tabHost.getFragmentTabWidget().setDiverColor(SkinManager.getColor(R.color.cp_cont_b));
            this.tabHost.getFragmentTabWidget().setDviderRectWidth(DeviceUtils.getDimens(getActivity(), R.dimen.ds64));
            this.tabHost.getFragmentTabWidget().setDviderRectHeight(DeviceUtils.getDimens(getActivity(), R.dimen.ds4));
            addTabs();
            this.tabHost.setCurrentTab(this.currentTab);
        } else if (bundle == null) {
            if (this.tabHost != null && this.tabHost.getVisibility() == View.VISIBLE) {
                this.tabHost.setVisibility(View.GONE);
            }
            this.container = (FrameLayout) findViewById(R.id.container);
            this.container.setVisibility(View.VISIBLE);
            // The fragment receives the same list id, names, ratio, title and tab flag that
            // TabAdapter is given, with 1 as its first argument.
            this.liveFragment = LiveFragment.newInstance(1, this.subLiveListId, this.entryName, this.labelName, this.bitmapWHRatio, navTitle, this.isShowTab);
            // commitNowAllowingStateLoss adds the fragment at once, even after state has been saved.
            // In that case the transaction is not part of the saved state. Only an added fragment
            // loads when it is made primary.
            getSupportFragmentManager().beginTransaction().add(R.id.container, this.liveFragment).commitNowAllowingStateLoss();
            this.liveFragment.setPrimary(true);
        }
    }

    /**
     * Null fragments are skipped; tab types 1 and 2 are added with their own type.
     * notifyDataSetChanged runs once, after all specs are added.
     */
    private void addTabs() {
        if (this.tabAdapter != null) {
            int count = this.tabAdapter.getCount();
            for (int i = 0; i < count; i++) {
                Fragment fragment = this.tabAdapter.getItem(i);
                int type = this.tabAdapter.getTabType(i);
                String title = this.tabAdapter.getTabTitle(i);
                if (fragment != null) {
                    if (type == 1) {
                        addTab(fragment, 1, title, false);
                    } else if (type == 2) {
                        addTab(fragment, 2, title, false);
                    }
                }
            }
            this.tabHost.notifyDataSetChanged();
        }
    }

    /**
     * getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX; any other unit
     * would scale the value a second time. A null fragment adds no tab.
     */
    private void addTab(Fragment fragment, int type, String title, boolean isNeedLine) {
        if (fragment != null) {
            FragmentTabHost.TabSpec tabSpec = new FragmentTabHost.TabSpec();
            FragmentTabIndicator indicator = new FragmentTabIndicator(this);
            tabSpec.fragment = fragment;
            tabSpec.mType = type;
            indicator.setText(title);
            indicator.setTextColorResId(R.color.ala_sub_list_game_live_tab_txt_color);
            indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontsize32));
            tabSpec.indicator = indicator;
            this.tabHost.addTabSpec(tabSpec);
        }
    }

    /**
     * Missing extras give null strings and list id 0. When there is no intent, nothing is read and
     * the fields keep their defaults.
     */
    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            this.entryName = intent.getStringExtra("sub_live_title");
            this.subLiveListId = intent.getIntExtra("sub_live_list_id", 0);
            this.labelName = intent.getStringExtra("sub_list_live_label_name");
            this.bitmapWHRatio = intent.getStringExtra("bitmap_w_h_ratio");
            this.isShowTab = intent.getBooleanExtra("sub_live_is_show_tab", true);
        }
    }

    /**
     * Runs on every stop, not only when finishing, so LiveGameManager is released whenever the
     * screen leaves view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LiveGameManager.getInstance().release();
    }

    /**
     * Skin type 1 turns night mode on, and any other value turns it off. The tab widget background
     * is cleared and theme styling switched off before the host re-skins itself.
     */
    public void onChangeSkinType(int skinType) {
        getPageContext().getLayoutMode().setNightMode(skinType == 1);
        this.mNavigationBar.onChangeSkinType(getPageContext(), skinType);
        if (this.tabHost != null) {
            this.tabHost.setNeedShowThemeStyle(false);
            this.tabHost.getFragmentTabWidget().setBackGroundDrawableResId(0);
            this.tabHost.onChangeSkinType(skinType);
        }
        if (this.liveFragment != null) {
            this.liveFragment.onChangeSkinType(skinType);
        }
    }
}
