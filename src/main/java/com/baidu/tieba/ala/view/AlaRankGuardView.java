package com.baidu.tieba.ala.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tieba.pluginAla.R;

/**
 * The bar under the guard list: the room's guardian by name, and the viewer's own place.
 */
public class AlaRankGuardView extends AlaRankDefaultView {
    private TextView guardNameView;

    public AlaRankGuardView(Context context, String rankType, boolean showExtra, String portrait) {
        super(context, rankType, showExtra);
        guardNameView = (TextView) mRootView.findViewById(R.id.ala_rank_list_bottom_guard_name);
    }

    /**
     * No name hides the line.
     */
    public void setGuardName(String guardName) {
        if (StringUtils.isNull(guardName)) {
            guardNameView.setVisibility(View.GONE);
        } else {
            guardNameView.setVisibility(View.VISIBLE);
            guardNameView.setText(mContext.getString(R.string.ala_rank_list_guard_name, guardName));
        }
    }
}
