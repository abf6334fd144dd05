/*
 * Shows a forum's gathered story lives on a screen of their own. onCreate reads the forum id, name
 * and game label from the launching intent and titles the navigation bar with the name. It then
 * places one FrsLiveGatherFragment in the container with from type 1, story mode on and game forum
 * mode off.
 */
package com.baidu.tieba.ala.frsgamelive.mvc;

import android.os.Bundle;

import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.atomData.AlaFrsStoryLiveGatherActivityConfig;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.pluginAla.R;

/**
 * The gathered lives of a forum on a screen of their own, titled with the forum's name.
 */
public class AlaFrsStoryLiveGatherActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ala_frs_story_live_gather_activity);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.nav_bar);
        navigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        navigationBar.setTitleText(getIntent().getStringExtra(AlaFrsStoryLiveGatherActivityConfig.FORUM_NAME));
        // The fragment manager restores the added fragment when the activity is recreated, so it
        // is added only on a fresh start; adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, FrsLiveGatherFragment.newInstance(
                    getIntent().getStringExtra(AlaFrsStoryLiveGatherActivityConfig.FORUM_ID),
                    getIntent().getStringExtra(AlaFrsStoryLiveGatherActivityConfig.FORUM_NAME),
                    getIntent().getStringExtra(AlaFrsStoryLiveGatherActivityConfig.FORUM_GAME_LABEL), 1, true, false)).commit();
        }
    }

    @Override
    protected void onChangeSkinType(int skinType) {
    }
}
