/*
 * Fills the signed-in user's own row beneath a rank list, showing their name, avatar, rank, a day
 * or intimacy figure chosen by list type, and the first family mark. bind decides visibility from
 * join status and then fills the views. A shared click listener opens the family description
 * screen when the rule text is tapped and the user's profile when the avatar is tapped. The anchor
 * ID and from-type given to the constructor are passed through when the description screen is
 * launched.
 */
package com.baidu.tieba.fansfamily.ranklist;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.PersonPolymericActivityConfig;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.fansfamily.description.AlaFansFamilyDescActivity;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyMyRankView {

    private RelativeLayout mRootView;
    private TextView rankText;
    private TextView userName;
    private TextView daysText;
    private TextView ruleText;
    private TbImageView markImage;
    private HeadImageView headImage;

    private String anchorId;
    /**
     * Type 1 shows intimacy using the active-days string, and type 2 shows join_day using the
     * enter-days string; any other value leaves daysText unchanged.
     */
    private int type;
    private String mFromType;

    private AlaLiveUserInfoData info;

    public FansFamilyMyRankView(RelativeLayout rootView, String anchorId, int type, String fromType) {
        mRootView = rootView;
        this.type = type;
        this.anchorId = anchorId;
        this.mFromType = fromType;
        initView();
    }

    /**
     * The rule text and the avatar share mClickListener, which tells them apart by comparing view
     * identity.
     */
    private void initView() {
        rankText = (TextView) mRootView.findViewById(R.id.ala_fans_rank_level);
        userName = (TextView) mRootView.findViewById(R.id.ala_fans_bottom_user_name);
        daysText = (TextView) mRootView.findViewById(R.id.ala_fans_bottom_days_number);
        ruleText = (TextView) mRootView.findViewById(R.id.ala_fans_bottom_rule);
        ruleText.setOnClickListener(mClickListener);
        headImage = (HeadImageView) mRootView.findViewById(R.id.ala_fans_rank_header);
        markImage = (TbImageView) mRootView.findViewById(R.id.ala_fans_family_mark);
        headImage.setIsRound(true);
        headImage.setAutoChangeStyle(false);
        headImage.setOnClickListener(mClickListener);
    }

    public void hide() {
        mRootView.setVisibility(View.GONE);
    }

    public void bind(AlaLiveUserInfoData info) {
        // The row is shown only when join_status equals 1; any other status, or missing info,
        // hides it.
        if(info != null && info.familyInfo != null && info.familyInfo.join_status == 1) {
            mRootView.setVisibility(View.VISIBLE);
        }else{
            mRootView.setVisibility(View.GONE);
        }
        this.info = info;
        // With missing data the method returns after hiding the row, so the texts from the
        // previous bind remain in the views.
        if (info == null || info.familyInfo == null) {
            return;
        }
        // The name and avatar come from the current account, not from info.
        userName.setText(TbadkCoreApplication.getCurrentAccountInfo().getAccountNameShow());
        if (type == 1){
            daysText.setText(mRootView.getContext().getString(R.string.ala_fans_family_active_days,info.familyInfo.intimacy));
        } else if (type == 2){
            daysText.setText(mRootView.getContext().getString(R.string.ala_fans_family_enter_days,info.familyInfo.join_day));
        }
        // A rank of zero or below shows the no-level string instead of a number; for example, rank
        // 0 gives the no-level text and rank 5 gives "5".
        if (info.familyInfo.rank <= 0){
            rankText.setText(mRootView.getContext().getString(R.string.ala_fans_rank_list_no_level));
        } else {
            rankText.setText(String.valueOf(info.familyInfo.rank));
        }
        headImage.startLoad(TbadkCoreApplication.getCurrentPortrait(),12,false);

        // Only the first mark is shown; an empty or missing mark list hides the image.
        if (!ListUtils.isEmpty(info.familyInfo.mark_info)){
            markImage.setVisibility(View.VISIBLE);
            markImage.startLoad(info.familyInfo.mark_info.get(0).mark_pic,10,false);
        } else {
            markImage.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == ruleText) {
                // Starting the description screen needs an Activity, so a tap does nothing if the
                // root's context is not one. The 101 passed here is the same request code that
                // AlaFansRankListAvtivity checks in onActivityResult.
                if (mRootView.getContext() instanceof Activity){
                    AlaFansFamilyDescActivity.start((Activity) mRootView.getContext(),anchorId,1,mFromType,101);
                }
            } else if (v == headImage) {
                // Opens the current user's own profile by sending a message through MessageManager
                // rather than starting an activity directly.
                PersonPolymericActivityConfig config = new PersonPolymericActivityConfig(mRootView.getContext());
                config = config.createNormalConfig(TbadkCoreApplication.getCurrentAccountId(), true, false);
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
            }
        }
    };
}
