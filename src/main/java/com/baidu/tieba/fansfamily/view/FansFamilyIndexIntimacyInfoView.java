/*
 * Shows a fans family's total intimacy and rank in a horizontal row that it inflates into itself.
 * Every constructor runs init, which inflates the layout with this view as parent and looks up the
 * two text views. setViewData fills both; a null argument leaves the earlier text in place. Ranks
 * from 1 to 99 are shown as the number, and every other value, including 0 and negatives, as
 * "99+".
 */
package com.baidu.tieba.fansfamily.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.data.FansFamilyInfo;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyIndexIntimacyInfoView extends LinearLayout {
    private Context mContext;
    private TextView rankNumView;
    private TextView intimacyView;
    private View view;

    public FansFamilyIndexIntimacyInfoView(Context context) {
        super(context);
        init(context);
    }

    public FansFamilyIndexIntimacyInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FansFamilyIndexIntimacyInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Passing this as the parent attaches the layout's children straight into this
        // LinearLayout, and the returned view is this view itself.
        this.view = View.inflate(context, R.layout.fans_family_intimacy_info_layout, this);
        // The inflated children are laid out in a row.
        setOrientation(LinearLayout.HORIZONTAL);
        this.intimacyView = (TextView) this.view.findViewById(R.id.tvFamilyAllIntimacy);
        this.rankNumView = (TextView) this.view.findViewById(R.id.tvFamilyNum);
    }

    public void setViewData(FansFamilyInfo fansFamilyInfo) {
        if (fansFamilyInfo != null) {
            this.intimacyView.setText(this.mContext.getResources().getString(R.string.fans_family_all_intimacy, Long.valueOf(fansFamilyInfo.total_intimacy)));
            int rankNum = fansFamilyInfo.family_rank;
            // For example, rank 42 gives "42", while 150 or 0 both give "99+".
            if (rankNum > 0 && rankNum <= 99) {
                this.rankNumView.setText(this.mContext.getResources().getString(R.string.fans_family_rank_num_label, String.valueOf(rankNum)));
            } else {
                this.rankNumView.setText(this.mContext.getResources().getString(R.string.fans_family_rank_num_label, "99+"));
            }
        }
    }
}
