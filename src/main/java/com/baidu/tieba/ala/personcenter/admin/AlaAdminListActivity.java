/*
 * Hosts the live admin list screen. onCreate reads the live id extra, finds the root, navigation
 * bar and no-network views, and hands the root view and live id to AdminListController, which owns
 * the list content. The controller's onCreate runs before the navigation bar gets its back button
 * and title. Its onDestroy and onChangeSkinType calls follow the activity's own lifecycle and skin
 * changes.
 */
package com.baidu.tieba.ala.personcenter.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tieba.ala.personcenter.admin.mvc.AdminListController;
import com.baidu.tieba.pluginAla.R;

public class AlaAdminListActivity extends BaseFragmentActivity {
    private NoNetworkView noNetworkView;
    private AdminListController presenter;
    private View rootView;
    private NavigationBar mNavigationBar = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ala_person_adminlist_layout);
        Intent intent = getIntent();
        // A missing intent or a missing extra gives a null live id, which goes to the controller
        // unchanged.
        String stringExtra = intent != null ? intent.getStringExtra("ala_live_cur_live_id") : null;
        this.rootView = findViewById(R.id.ala_person_adminlist_rootview);
        this.mNavigationBar = (NavigationBar) findViewById(R.id.ala_person_adminlist_navigation_bar);
        this.noNetworkView = (NoNetworkView) findViewById(R.id.ala_person_adminlist_no_network_view);
        this.presenter = new AdminListController(getPageContext(), this.rootView, stringExtra);
        this.presenter.onCreate(bundle);
        this.mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        this.mNavigationBar.setCenterTextTitle(getString(R.string.ala_person_live_admin));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
    }

    /**
     * Reskins the title text, the navigation bar, the bar and root backgrounds, and the no-network
     * view, then passes the skin type on to the controller.
     */
    protected void onChangeSkinType(int skinType) {
        SkinManager.setViewTextColor(this.mNavigationBar.mTextTitle, 2131558986, 2131559286);
        if (this.mNavigationBar != null) {
            this.mNavigationBar.onChangeSkinType(getPageContext(), skinType);
        }
        SkinManager.setBackgroundResource(this.mNavigationBar, 2131558931);
        SkinManager.setBackgroundResource(this.rootView, 2131558931);
        if (this.noNetworkView != null) {
            this.noNetworkView.onChangeSkinType(getPageContext(), skinType);
        }
        if (this.presenter != null) {
            this.presenter.onChangeSkinType(skinType);
        }
    }
}
