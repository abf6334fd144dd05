package com.baidu.tieba.ala.charm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.atomData.AlaCharmCardActivityConfig;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tieba.pluginAla.R;

/**
 * The charm card of a user in a live room: the user's name and charm. A tap outside the card or on
 * its close button closes it.
 */
public class AlaCharmCardActivity extends BaseActivity<AlaCharmCardActivity> {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ala_charm_card_activity);
        Intent intent = getIntent();
        String userName = intent.getStringExtra(AlaCharmCardActivityConfig.USER_NAME);
        ((TextView) findViewById(R.id.ala_charm_card_user_name)).setText(userName);
        // The count comes as text; one that is not a number shows as 0.
        long charmCount = 0;
        String count = intent.getStringExtra(AlaCharmCardActivityConfig.CHARM_COUNT);
        if (!StringUtils.isNull(count)) {
            try {
                charmCount = Long.parseLong(count.trim());
            } catch (NumberFormatException e) {
                charmCount = 0;
            }
        }
        ((TextView) findViewById(R.id.ala_charm_card_count)).setText(getString(R.string.ala_charm_name, StringHelper.numberToText(charmCount)));
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        findViewById(R.id.ala_charm_card_root).setOnClickListener(closeListener);
        findViewById(R.id.ala_charm_card_close).setOnClickListener(closeListener);
    }
}
