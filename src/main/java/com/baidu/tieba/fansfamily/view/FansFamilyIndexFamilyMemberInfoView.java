/*
 * Shows a fan family's member count, today's join count and top-member portraits through an
 * AlaHeaderMoreView. setViewData formats the two counts from a FansFamilyInfo and passes the top
 * list on to the portrait view. A null info leaves every field as it was.
 */
package com.baidu.tieba.fansfamily.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ala.data.FansFamilyInfo;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyIndexFamilyMemberInfoView extends RelativeLayout {
    private Context mContext;
    private View view;

    private TextView familyNumText;
    private TextView nowJoinNumText;
    private AlaHeaderMoreView top3MemberView;
    private ImageView rightArrowView;

    public FansFamilyIndexFamilyMemberInfoView(Context context) {
        super(context);
        init(context);
    }

    public FansFamilyIndexFamilyMemberInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FansFamilyIndexFamilyMemberInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        view = View.inflate(mContext, R.layout.fans_family_index_member_layout, this);

        familyNumText = (TextView) view.findViewById(R.id.tvFamilyNumber);
        nowJoinNumText = (TextView) view.findViewById(R.id.tvFamilyNowJoinNum);

        top3MemberView = (AlaHeaderMoreView) view.findViewById(R.id.top3MemberPortraitView);

        rightArrowView = (ImageView) view.findViewById(R.id.tvFamilyRightArrow);
    }

    public void setViewData(FansFamilyInfo info) {
        if (info == null) {
            return;
        }
        familyNumText.setText(mContext.getResources().getString(R.string.fans_family_member_num, info.join_count));
        nowJoinNumText.setText(mContext.getResources().getString(R.string.fans_family_today_join_num, info.today_join_count));
        // Portraits are replaced only when there are at least three top members; with fewer, the
        // previously shown portraits stay, and AlaHeaderMoreView draws no more than three in any
        // case.
        if (!ListUtils.isEmpty(info.top_list) && info.top_list.size() >= 3) {
            top3MemberView.setPortraits(info.top_list);
        }
    }
}
