/*
 * Shows the current user's fan-family card with a round avatar, a name, join_id and join_day
 * formatted through string resources, and an optional mark badge. init inflates the layout and
 * looks up the child views. setViewData fills them from an AlaLiveUserInfoData and does nothing
 * unless both the data and its familyInfo are present.
 */
package com.baidu.tieba.fansfamily.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.util.TextLengthUtil;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyIndexCurUserInfoView extends LinearLayout {
    private Context mContext;

    private HeadImageView headView;
    private TextView nameText;
    private TextView activeDayText;
    private TextView numText;
    private TbImageView markImage;

    public FansFamilyIndexCurUserInfoView(Context context) {
        super(context);
        init(context);
    }

    public FansFamilyIndexCurUserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FansFamilyIndexCurUserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = View.inflate(mContext, R.layout.fans_family_fans_user_info_layout, this);
        setOrientation(HORIZONTAL);
        headView = (HeadImageView) view.findViewById(2131693165);
        nameText = (TextView) view.findViewById(R.id.tvFansName);
        numText = (TextView) view.findViewById(R.id.tvFansNum);
        activeDayText = (TextView) view.findViewById(R.id.tvFansActiveDay);
        markImage = (TbImageView) view.findViewById(R.id.ala_fans_family_mark);
        headView.setIsRound(true);
        headView.setAutoChangeStyle(false);
        headView.setIsNight(false);
    }

    public void setViewData(AlaLiveUserInfoData data) {
        if (data != null && data.familyInfo != null) {
            String userName = data.userName;
            String unSingleNameBuff = userName;
            // Names longer than 14 units, as measured by TextLengthUtil, are cut to 14 and end
            // with "..."; a name measuring 20 shows its first 14 units plus the dots.
            if (TextLengthUtil.getTextLength(userName) > 14) {
                unSingleNameBuff = TextLengthUtil.cutText(userName, 14) + "...";
            }
            String familyName = unSingleNameBuff;
            nameText.setText(familyName);

            numText.setText(mContext.getResources().getString(R.string.fans_family_number_no, data.familyInfo.join_id));
            activeDayText.setText(mContext.getResources().getString(R.string.fans_family_active_day, data.familyInfo.join_day));
            headView.startLoad(data.portrait, 12, false);

            // Only the first mark's picture is loaded; with no marks the badge is set to GONE, so
            // it takes no space in the row.
            if (!ListUtils.isEmpty(data.familyInfo.mark_info)) {
                markImage.setVisibility(VISIBLE);
                markImage.startLoad(data.familyInfo.mark_info.get(0).mark_pic, 10, false);
            } else {
                markImage.setVisibility(GONE);
            }
        }
    }
}
