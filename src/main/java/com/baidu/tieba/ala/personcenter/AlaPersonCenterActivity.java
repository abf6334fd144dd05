/*
 * Hosts one PersonCenterPage and forwards the activity lifecycle to it. onCreate builds the page
 * from intent extras, sets its view and starts loading. onResume refreshes the verify status, and
 * skin changes and destroy are passed straight through.
 */
package com.baidu.tieba.ala.personcenter;

import android.os.Bundle;

import com.baidu.ala.atomdata.AlaPersonCenterActivityConfig;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tieba.ala.personcenter.view.PersonCenterPage;

/**
 * The screen of the personal centre: a PersonCenterPage for the user of the config.
 */
public class AlaPersonCenterActivity extends BaseActivity<AlaPersonCenterActivity> {
    private PersonCenterPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String forumName = getIntent().getStringExtra(AlaPersonCenterActivityConfig.FORUM_NAME);
        // A FORUM_NAME extra marks the forum case: the boolean passed to the page is true only
        // when that extra is present, and only then are the forum id and name set.
        page = new PersonCenterPage(getPageContext(), forumName != null);
        if (forumName != null) {
            page.setForumId(getIntent().getStringExtra(AlaPersonCenterActivityConfig.FORUM_ID));
            page.setForumName(forumName);
        }
        // IS_HOST defaults to false when the extra is absent.
        page.setUserInfo(getIntent().getStringExtra(AlaPersonCenterActivityConfig.USER_ID),
                getIntent().getStringExtra(AlaPersonCenterActivityConfig.USER_NAME),
                getIntent().getStringExtra(AlaPersonCenterActivityConfig.PORTRAIT),
                getIntent().getBooleanExtra(AlaPersonCenterActivityConfig.IS_HOST, false));
        // The page is fully set up with its user and forum before loadData runs.
        setContentView(page.getView());
        page.loadData();
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        page.onChangeSkinType(skinType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the verify status
        // is queried again after returning from another screen.
        page.queryVerifyStatus();
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before the base activity's own teardown.
        page.onDestory();
        super.onDestroy();
    }
}
