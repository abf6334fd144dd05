package com.baidu.tieba.ala.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

/**
 * Tells the viewer that the free-gift task's level is reached: the level, the flowers it brings,
 * and whether it unlocks an effect for the first time.
 */
public class AlaLevelUpDialog extends Dialog {
    private final TextView levelView;
    private final TextView awardView;
    private final TextView unlockView;

    public AlaLevelUpDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.ala_level_up_dialog);
        levelView = (TextView) findViewById(R.id.ala_level_up_level);
        awardView = (TextView) findViewById(R.id.ala_level_up_award);
        unlockView = (TextView) findViewById(R.id.ala_level_up_unlock);
        findViewById(R.id.ala_level_up_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setLevelUpInfo(String awardNum, String level, boolean unlockEffective) {
        levelView.setText(getContext().getString(R.string.ala_level_up_level, level));
        awardView.setText(getContext().getString(R.string.ala_level_up_award, awardNum));
        unlockView.setVisibility(unlockEffective ? View.VISIBLE : View.GONE);
    }
}
