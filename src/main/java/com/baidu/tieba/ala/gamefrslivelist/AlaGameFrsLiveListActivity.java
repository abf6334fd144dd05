/*
 * Hosts one FrsGameLiveFragment for the forum id and name from the launching intent, with its
 * navigation bar shown and game forum mode off. The screen closes when a custom message 2921342
 * arrives.
 */
package com.baidu.tieba.ala.gamefrslivelist;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.atomData.AlaGameFrsLiveListActivityConfig;

/**
 * The live threads of a game forum on a screen of their own, under the list's navigation bar; its
 * back button (2921342) closes the screen.
 */
public class AlaGameFrsLiveListActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id for the fragment transaction to target; this one is derived
        // from android.R.id.content.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        registerListener(new CustomMessageListener(2921342) {
            @Override
            public void onMessage(CustomResponsedMessage<?> message) {
                // Any message on this command closes the screen; its payload is not read.
                finish();
            }
        });
        // Skipped on recreation because the fragment manager restores the fragment already added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), FrsGameLiveFragment.newInstance(
                    getIntent().getStringExtra(AlaGameFrsLiveListActivityConfig.FORUM_ID),
                    getIntent().getStringExtra(AlaGameFrsLiveListActivityConfig.FORUM_NAME), true, false)).commit();
        }
    }

    @Override
    protected void onChangeSkinType(int skinType) {
    }
}
