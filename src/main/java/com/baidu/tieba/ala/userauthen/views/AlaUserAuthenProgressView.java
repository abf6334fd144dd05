/*
 * Fills one tip line from the authentication switch and the details sent. Only a switch of 1 shows
 * the name.
 */
package com.baidu.tieba.ala.userauthen.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.data.AlaUserAuthenInfoData;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

/**
 * Shown while the details sent are reviewed: whose they are, and whether authentication is open.
 */
public class AlaUserAuthenProgressView extends LinearLayout {
    private final TextView tipView;

    public AlaUserAuthenProgressView(Context context) {
        super(context);
        inflate(context, R.layout.ala_user_authen_progress_layout, this);
        tipView = findViewById(R.id.ala_user_authen_progress_tip);
    }

    public void setInfoData(AlaUserAuthenInfoData data, int authenSwitch) {
        // Any value but 1 shows the closed text, and data is then ignored.
        if (authenSwitch != 1) {
            tipView.setText(R.string.ala_user_authen_closed);
        } else {
            // A null data or null real_name puts an empty string into the tip.
            tipView.setText(getContext().getString(R.string.ala_user_authen_progress_tip, data == null || data.real_name == null ? "" : data.real_name));
        }
    }

    public void onChangeSkinType(int skinType, TbPageContext<?> pageContext) {
    }
}
