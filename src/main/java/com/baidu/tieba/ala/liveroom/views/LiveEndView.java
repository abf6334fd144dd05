/*
 * Builds the screen shown when a live broadcast ends. initUI inflates the layout and fills the
 * counters and duration from the AlaLiveInfoData. It picks the title, the subtitle and the
 * delete-record button from the custom reason, the from-type and the duration, and wires the
 * buttons to a LiveEndListener. For live_type 1 the constructor then gets an achievement
 * controller through MessageManager and appends its view to the info layout. The owner places
 * getRootView() and getHeadImageView() on screen and calls onDestory() so the achievement
 * controller gets its own onDestory call.
 */
package com.baidu.tieba.ala.liveroom.views;

import com.baidu.tbadk.core.util.StringHelper;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.achievement.IAlaLiveEndAchievementController;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.R;

@SuppressLint({"ResourceAsColor"})
public class LiveEndView {
    private HeadImageView headImageView;
    private TextView subTitleView;
    private TextView watchNumView;
    private TextView useTimeView;
    private TextView zanNumView;
    private TextView charmView;
    private TextView flowerView;
    private TextView confirmView;
    private TextView deleteRecordView;
    private TextView titleView;
    private TextView watchTipView;
    private LinearLayout infoLayout;
    private IAlaLiveEndAchievementController achievementController;
    private ImageView liveOverRootView;

    private ImageView closeImageView;
    private LinearLayout watchNumLayout;
    private View rootView;
    // Reason text supplied by the caller; when non-empty it takes over the subtitle in initUI,
    // ahead of any from-type branch.
    private String customReason = null;
    private Context mContext;
    private AlaLiveInfoData mLiveInfo;
    private LiveEndListener listener;
    // Selects the subtitle branch in initUI. 1 shows the close reason carried in mLiveInfo and the
    // closed title, and 0 shows the normal reason. Any other value leaves the subtitle and the
    // delete button as the layout defines them.
    private int mFromType;
    private String mPortrait;


    public LiveEndView(Context context, AlaLiveInfoData liveInfoData, LiveEndListener liveEndListener, int fromType, String mCustomReason, String mPortrait) {
        this.mContext = context;
        this.mLiveInfo = liveInfoData;
        this.listener = liveEndListener;
        this.mFromType = fromType;
        this.customReason = mCustomReason;
        this.mPortrait = mPortrait;
        // initUI must run first, because loadAchievement appends into infoLayout, which initUI
        // looks up. Only live_type 1 gets the achievement section. liveInfoData is dereferenced
        // here, so a null value fails at once.
        initUI();
        if(liveInfoData.live_type == 1){
            loadAchievement();
        }
    }

    private void initUI() {
        // Inflated with no parent, so the layout's root params take effect only once the caller
        // adds rootView to a container.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ala_live_end_view_layout,null);
        liveOverRootView = (ImageView) rootView.findViewById(R.id.rlLiveOverRoot);
        closeImageView = (ImageView)rootView.findViewById(R.id.imgClose);
        infoLayout = (LinearLayout)rootView.findViewById(R.id.ala_live_end_info_layout);
        subTitleView = (TextView)rootView.findViewById(R.id.tvLiveEndSubTitle);
        watchNumView = (TextView)rootView.findViewById(R.id.tvLiveEndWatchNum);
        useTimeView = (TextView)rootView.findViewById(R.id.tvLiveEndUseTime);
        zanNumView = (TextView)rootView.findViewById(R.id.tvLiveEndZanNum);
        charmView = (TextView)rootView.findViewById(R.id.tvLiveEndCharm);
        flowerView = (TextView)rootView.findViewById(R.id.tvLiveEndFlower);
        confirmView = (TextView)rootView.findViewById(R.id.tvConfirm);
        deleteRecordView = (TextView)rootView.findViewById(R.id.tvDeleteRecord);
        titleView = (TextView)rootView.findViewById(R.id.tvLiveEndTitle);
        watchTipView = (TextView)rootView.findViewById(R.id.tvLiveEndWatchTip);
        watchNumLayout = (LinearLayout)rootView.findViewById(R.id.watchNumLayout);

        // The avatar is created in code rather than found in the layout; callers reach it through
        // getHeadImageView to place it.
        headImageView = new HeadImageView(mContext);
        headImageView.setIsRound(true);
        headImageView.setDrawBorder(false);
        headImageView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
        headImageView.setAutoChangeStyle(false);
        // A null or empty portrait falls back to the default avatar drawable instead of starting a
        // load.
        if (!TextUtils.isEmpty(mPortrait)) {
            headImageView.startLoad(mPortrait,12,false,false);
        }else {
            headImageView.setDefaultResource(R.drawable.pic_avatar_moren);
        }

        // Only a join count of exactly zero swaps in the other tip text; the number itself is
        // still shown below.
        if(mLiveInfo.getJoinCount() == 0){
            watchTipView.setText(mContext.getResources().getString(R.string.ala_live_end_watch_zero_tip));
        }else{
            watchTipView.setText(mContext.getResources().getString(R.string.ala_live_end_watch_tip));
        }

        String watchNumText =AlaStringHelper.numFormatOverWanNaForAudienceNum(mLiveInfo.getJoinCount());

        watchNumView.setText(watchNumText);
        charmView.setText(AlaStringHelper.numFormatOverWanNaForAudienceNum(mLiveInfo.getCharmCount()));
        zanNumView.setText(AlaStringHelper.numFormatOverWanNaForAudienceNum(mLiveInfo.getZanCount()));
        // The duration is narrowed to int and formatted as a count of seconds.
        String useTimeText = StringUtils.translateSecondsToString((int)mLiveInfo.getLiveDuration());
        useTimeView.setText(useTimeText);
        flowerView.setText(AlaStringHelper.numFormatOverWanNaForAudienceNum(mLiveInfo.getFlowerCount()));
        titleView.setText(mContext.getResources().getString(R.string.live_over_name));
        // Branch order sets priority: a non-empty customReason wins, and mFromType is checked only
        // after it. In both reason branches the delete button is INVISIBLE, which keeps its space
        // in the layout, rather than GONE.
        if (!TextUtils.isEmpty(customReason)) {
            SkinManager.setViewTextColor(subTitleView, R.color.cp_other_b);
            subTitleView.setAlpha(0.7f);
            subTitleView.setText(customReason);
            subTitleView.setVisibility(View.VISIBLE);
            deleteRecordView.setVisibility(View.INVISIBLE);
        }else if(mFromType == 1){
            SkinManager.setViewTextColor(subTitleView, R.color.cp_other_b);
            subTitleView.setAlpha(0.7f);
            subTitleView.setText(mLiveInfo.getCloseReason());
            subTitleView.setVisibility(View.VISIBLE);
            deleteRecordView.setVisibility(View.INVISIBLE);
            titleView.setText(mContext.getResources().getString(R.string.live_closed));

        }else if(mFromType == 0){
            subTitleView.setText(R.string.ala_live_end_close_reason_normal);
            SkinManager.setViewTextColor(subTitleView, R.color.white_alpha70);
            if(mLiveInfo.getLiveDuration() > 180){
                subTitleView.setVisibility(View.GONE);
                deleteRecordView.setVisibility(View.VISIBLE);
            }else {
                subTitleView.setVisibility(View.VISIBLE);
                deleteRecordView.setVisibility(View.INVISIBLE);
            }
        }
        // The close icon and the confirm text both report onCloseClick; with no listener these
        // clicks do nothing.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onCloseClick();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onCloseClick();
                }
            }
        });
        // The two statistics events are logged only when a listener is set, after the listener has
        // handled the delete. The second event carries the current account as uid.
        deleteRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onDeleteRecordClick();
                    TiebaStatic.log("c11880");
                    String currentAccount = TbadkCoreApplication.getCurrentAccount();
                    StatItem statData = new StatItem("c11881");
                    statData.addParam("uid",currentAccount);
                    TiebaStatic.log(statData);
                }
            }
        });
    }
    // The controller is fetched lazily through a MessageManager task given the controller
    // interface and the context. If the task returns no response or no data, the controller stays
    // null and the section is skipped. Only the constructor calls this, once.
    private void loadAchievement() {
        if (achievementController == null) {
            CustomResponsedMessage response = MessageManager.getInstance().runTask(2913059,
                    IAlaLiveEndAchievementController.class, mContext);
            if (response != null && response.getData() != null) {
                achievementController = (IAlaLiveEndAchievementController) response.getData();
            }
        }
        if(mLiveInfo != null && achievementController != null){
            achievementController.loadData(mLiveInfo.live_id);
            View achievementView = achievementController.getAchievementView();
            if(achievementView != null && infoLayout != null){
                // The achievement view is appended after the layout's existing children, at full
                // width and its own height.
                LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        ,LinearLayout.LayoutParams.WRAP_CONTENT);
                infoLayout.addView(achievementView,params);
            }
        }
    }
    // Forwards teardown to the achievement controller when one was obtained. It is null when
    // live_type was not 1 or the task returned no data.
    public void onDestory(){
        if(achievementController != null) {
            achievementController.onDestory();
        }
    }
    public View getRootView() {
        return rootView;
    }

    public ImageView getLiveOverRootView() {
        return liveOverRootView;
    }

    // Callbacks for the buttons: close and confirm both map to onCloseClick, and the delete-record
    // button maps to onDeleteRecordClick.
    public interface LiveEndListener {
        void onCloseClick();
        void onDeleteRecordClick();
    }

    public HeadImageView getHeadImageView() {
        return headImageView;
    }
}
