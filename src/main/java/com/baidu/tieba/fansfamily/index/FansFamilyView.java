/*
 * Builds and runs the fan-family index screen for the user in familyUserId. The constructor
 * inflates the layout, puts a header view and the member adapter into the list, creates the
 * family, join and edit models, and asks for family data right away. All three models report to
 * the single dataCallback, which hides the waiting dialog and then chooses a branch by response
 * type to refresh the header and list, update isJoined and show toasts. Header and background
 * clicks come to onClick, and member follow and avatar taps come through memberClickListener. The
 * owner must call onDestroy to release the models and unregister the listener registered in the
 * constructor.
 */
package com.baidu.tieba.fansfamily.index;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.ala.atomdata.AlaFansRankListActivityConfig;
import com.baidu.ala.credit.AlaCreditHelper;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.gift.AlaRefreshScoreModel;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.ala.view.AlaListViewEmptyView;
import com.baidu.ala.view.AlaRoundRelativeLayout;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.atomData.PersonPolymericActivityConfig;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.WaitingDialog;
import com.baidu.tieba.fansfamily.description.AlaFansFamilyDescActivity;
import com.baidu.tieba.fansfamily.edit.FansFamilyEditActivity;
import com.baidu.tieba.fansfamily.message.AlaEditFansFamilyHttpRequestMessage;
import com.baidu.tieba.fansfamily.message.AlaEditFansFamilyHttpResponsedMessage;
import com.baidu.tieba.fansfamily.message.AlaGetFansFamilyHttpResponsedMessage;
import com.baidu.tieba.fansfamily.message.AlaJoinFansFamilyHttpResponsedMessage;
import com.baidu.tieba.fansfamily.message.AlaQuitFansFamilyHttpResponsedMessage;
import com.baidu.tieba.fansfamily.model.AlaFansFamilyEditModel;
import com.baidu.tieba.fansfamily.model.AlaFansFamilyJoinModel;
import com.baidu.tieba.fansfamily.model.AlaFansFamilyModel;
import com.baidu.tieba.fansfamily.model.FansFamilyEditCallback;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyView implements View.OnClickListener {

    private TbPageContext mTbPageContext;
    /**
     * The user whose family is shown; it is compared with the current account to set isHost and is
     * passed to every request and page started from here.
     */
    private String familyUserId;
    private NavigationBar mNavigationBar;
    private BdListView listView;
    private FansFamilyMemberAdapter memberAdapter;
    private FansFamilyIndexHeader headerView;
    private FansFamilyMoreView moreMenuView;
    private FansFamilyMoreDialog moreMenuDialog;//更多菜单dialog
    private WaitingDialog mWaitingDialog;
    private AlaFansFamilyModel familyModel;
    private View rootView;
    private View bgView;//背景view, 用于关闭页面
    /**
     * When false, the screen is drawn as a rounded card over a background that finishes the
     * activity when tapped, with no navigation bar.
     */
    private boolean showNavBar = true;
    /**
     * True when the shown family belongs to the logged-in account; hosts get no more-menu and a
     * different stat type.
     */
    private boolean isHost = false;
    /**
     * Set from each load result and from join and quit results; it decides which more-menu entry
     * is visible.
     */
    private boolean isJoined = false;
    private AlaFansFamilyJoinModel joinModel;//粉丝团加入/退出model
    private AlaFansFamilyEditModel editModel;//修改粉丝团model
    private String mFromType;
    private AlaListViewEmptyView emptyView;//列表为空时的视图
    private AlaRoundRelativeLayout roundLayout;
    private AlaRefreshScoreModel mRefreshScoreModel;//刷新当前用户分值
    /**
     * Set by buyTBeanSuccessListener and cleared when a load shows the user has joined;
     * refreshScoresIfNeeded only acts while it is true.
     */
    private boolean tdouChanged = false;
    /**
     * Registered in the constructor and unregistered in onDestroy; it only raises a flag, and the
     * score refresh happens later.
     */
    private CustomMessageListener buyTBeanSuccessListener = new CustomMessageListener(2001227) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            tdouChanged = true;
        }
    };
    private AlaCreditHelper creditHelper;//信用等级

    private FansFamilyMemberAdapter.MemberClickListener memberClickListener = new FansFamilyMemberAdapter.MemberClickListener() {
        @Override
        public void onFollowClick(View view, int position) {
            // A toggle needs a positive userId, familyInfo and a passed login check; otherwise the
            // tap does nothing.
            AlaLiveUserInfoData userInfoData = memberAdapter.getUserInfo(position);
            if (userInfoData != null && userInfoData.userId > 0 && userInfoData.familyInfo != null && LoginHelper.checkLogin(mTbPageContext.getPageActivity())) {
                boolean isAttention = false;
                if (userInfoData.follow_status != 0) {
                    isAttention = true;
                }
                // The local state flips and the list redraws before the request is sent, so the
                // row changes at once. For example, follow_status 1 becomes 0, isAttention is
                // true, and the request asks for setIsAttention(false).
                if (isAttention) {
                    userInfoData.follow_status = 0;
                } else {
                    userInfoData.follow_status = 1;
                }

                memberAdapter.notifyDataSetChanged();

                AlaAttentionData attentionData = new AlaAttentionData();
                attentionData.setUserId(String.valueOf(userInfoData.userId));
                attentionData.setPortrait(userInfoData.portrait);
                attentionData.setPageId(mTbPageContext.getUniqueId());
                attentionData.setIsAttention(!isAttention);
                AlaAttentionManager.getInstance().updateAttention(String.valueOf(userInfoData.userId), attentionData);
            }
        }

        @Override
        public void onAvatarClick(View view, int position) {
            AlaLiveUserInfoData userInfoData = memberAdapter.getUserInfo(position);
            if (userInfoData != null && userInfoData.userId > 0) {
                // With no account, currentUid stays empty and isSelf is false; otherwise isSelf
                // holds when the tapped member is the logged-in user, e.g. account "42" and userId
                // 42.
                String currentUid = "";
                if (!StringUtils.isNull(TbadkCoreApplication.getCurrentAccount())) {
                    currentUid = TbadkCoreApplication.getCurrentAccount();
                }
                String hostUid = String.valueOf(userInfoData.userId);
                boolean isSelf = !StringUtils.isNull(currentUid) && hostUid.equals(currentUid);
                PersonPolymericActivityConfig personConfig = new PersonPolymericActivityConfig(mTbPageContext.getPageActivity()).createNormalConfig(userInfoData.userId, isSelf, false);
                // Opens the member's profile page by sending its config through the message
                // manager.
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, personConfig));
            }
        }
    };

    /**
     * Shared by the family, join and edit models. The waiting dialog is hidden first whatever the
     * outcome, and the response class picks the branch.
     */
    FansFamilyEditCallback dataCallback = new FansFamilyEditCallback() {

        @Override
        public void onResult(boolean isSuccess, int errorCode, String errorMsg, Object dataObj) {
            hideWaitingDialog();
            if (isSuccess) {

                if (dataObj instanceof AlaGetFansFamilyHttpResponsedMessage) {
                    // A successful load refreshes the header and list, then recomputes isJoined
                    // from the current user's family info and treats missing info as not joined.
                    if (errorCode == 0) {
                        AlaGetFansFamilyHttpResponsedMessage getFansFamilyResponse = (AlaGetFansFamilyHttpResponsedMessage) dataObj;
                        showFamilyData(getFansFamilyResponse);
                        if (getFansFamilyResponse.curUserFamilyInfo != null && getFansFamilyResponse.curUserFamilyInfo.familyInfo != null) {
                            isJoined = getFansFamilyResponse.curUserFamilyInfo.familyInfo.isJoinedFamily();
                        } else {
                            isJoined = false;
                        }
                        // Members clear the tdouChanged flag; non-members get their scores
                        // refreshed.
                        if (isJoined) {
                            tdouChanged = false;
                        } else if (mRefreshScoreModel != null) {
                            mRefreshScoreModel.refreshCurUserScores();
                        }
                    } else {
                        mTbPageContext.showToast(errorMsg);
                    }
                } else if (dataObj instanceof AlaQuitFansFamilyHttpResponsedMessage) {
                    if (errorCode == 0) {
                        // After quitting, the family loads again so the header and list show the
                        // new membership.
                        isJoined = false;
                        mTbPageContext.showToast(R.string.fans_family_quit_fans_family_success);
                        loadFamilyInfo();
                    } else {
                        mTbPageContext.showToast(errorMsg);
                    }
                } else if (dataObj instanceof AlaJoinFansFamilyHttpResponsedMessage) {
                    if (errorCode == 0) {
                        mTbPageContext.showToast(R.string.fans_family_join_fans_family_success);
                        isJoined = true;
                        AlaJoinFansFamilyHttpResponsedMessage joinResponse = (AlaJoinFansFamilyHttpResponsedMessage) dataObj;
                        // The join response carries the bean balance, which replaces the app-wide
                        // balance that onClick checks against 1000.
                        TbadkCoreApplication.getInst().currentAccountTdouNum = joinResponse.tdou_num;
                        loadFamilyInfo();
                    } else {
                        mTbPageContext.showToast(errorMsg);
                    }
                } else if (dataObj instanceof AlaEditFansFamilyHttpResponsedMessage) {
                    if (errorCode == 0) {
                        // The new name and announcement are read from the original request, not
                        // the response, and only the header changes; no reload is made.
                        AlaEditFansFamilyHttpRequestMessage request = (AlaEditFansFamilyHttpRequestMessage) ((AlaEditFansFamilyHttpResponsedMessage) dataObj).getOrginalMessage();
                        String familyName = request.mFamilyName;
                        String announce = request.mDisplayInfo;
                        if (headerView != null) {
                            headerView.setFamilyNameAndInfo(familyName, announce);
                        }
                    } else {
                        mTbPageContext.showToast(errorMsg);
                    }
                }

            } else {
                // A failed request shows its message whatever its response type.
                mTbPageContext.showToast(errorMsg);
            }
        }
    };

    /**
     * Every branch dismisses moreMenuDialog, so it relies on showMoreMenu having created both the
     * menu view and the dialog.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == moreMenuView.getActionText()) {
                moreMenuDialog.dismiss();
            } else if (v == moreMenuView.getQuitLayout()) {
                moreMenuDialog.dismiss();
                // This only asks for confirmation; the quit request goes out from the dialog's
                // positive button.
                showQuitDialog();
            } else if (v == moreMenuView.getDescLayout()) {
                moreMenuDialog.dismiss();
                AlaFansFamilyDescActivity.start(mTbPageContext.getPageActivity(), familyUserId, 0,mFromType, 101);
            }
        }
    };


    /**
     * familyUserId must be non-null because equals is called on it. The first load starts here, so
     * a waiting dialog shows until dataCallback runs.
     */
    public FansFamilyView(TbPageContext pageContext, String userId, boolean showNavBar,String fromType) {
        mTbPageContext = pageContext;
        familyUserId = userId;
        this.showNavBar = showNavBar;
        isHost = familyUserId.equals(TbadkCoreApplication.getCurrentAccount());
        mFromType = fromType;
        int fullscreenHeight = DeviceUtils.getScreenHeight(pageContext.getPageActivity());
        int heightEx = pageContext.getPageActivity().getResources().getDimensionPixelSize(2131296406);
        rootView = LayoutInflater.from(mTbPageContext.getPageActivity()).inflate(R.layout.fans_family_index_fragment, null);
        mNavigationBar = (NavigationBar) rootView.findViewById(R.id.fans_family_navigation_bar);
        mNavigationBar.setAutoNight(false);
        bgView = rootView.findViewById(R.id.fans_family_bg_view);
        bgView.setOnClickListener(this);
        listView = (BdListView) rootView.findViewById(R.id.fans_family_list_view);
        listView.setVerticalScrollBarEnabled(false);
        initNavigationBar();
        roundLayout = (AlaRoundRelativeLayout) rootView.findViewById(R.id.ala_round_layout);
        memberAdapter = new FansFamilyMemberAdapter(mTbPageContext);
        listView.setAdapter(memberAdapter);
        memberAdapter.setMemberClickListener(memberClickListener);
        emptyView = new AlaListViewEmptyView(mTbPageContext.getPageActivity());
        emptyView.setParams(R.drawable.pic_live_empty02, -1, R.string.fans_family_list_empty);
        // The empty view's height is the screen height minus a dimension resource.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, fullscreenHeight - heightEx);
        emptyView.setLayoutParams(layoutParams);

        headerView = new FansFamilyIndexHeader(mTbPageContext, this, isHost, showNavBar);
        if (this.showNavBar) {
            mNavigationBar.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.GONE);
            // With the navigation bar the card has square corners. Without it, only the four
            // top-corner radius values are set, giving rounded top corners, and the tappable
            // background view is shown.
            roundLayout.setRoundLayoutRadius(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        } else {
            float dimen = mTbPageContext.getResources().getDimensionPixelSize(2131296334);
            roundLayout.setRoundLayoutRadius(new float[]{dimen, dimen, dimen, dimen, 0, 0, 0, 0});
            mNavigationBar.setVisibility(View.GONE);
            bgView.setVisibility(View.VISIBLE);
        }
        // Removing before adding stops the header from being added twice, and index 0 puts it
        // first.
        listView.removeHeaderView(headerView.getView());
        listView.addHeaderView(headerView.getView(), 0);

        familyModel = new AlaFansFamilyModel(pageContext, dataCallback);
        joinModel = new AlaFansFamilyJoinModel(pageContext, dataCallback);
        editModel = new AlaFansFamilyEditModel(pageContext, dataCallback);

        mRefreshScoreModel = new AlaRefreshScoreModel();
        // The listener is set up before dataCallback can call refreshCurUserScores after the first
        // load.
        mRefreshScoreModel.initListener();

        MessageManager.getInstance().registerListener(buyTBeanSuccessListener);

        creditHelper = new AlaCreditHelper();
        // The load only starts here; its result arrives later through dataCallback.
        loadFamilyInfo();
        onChangeSkinType(TbadkCoreApplication.getInst().getSkinType());
    }

    public View getView() {
        return rootView;
    }

    /**
     * onDestroy does not null familyModel, so this check only skips the load if the model is
     * absent.
     */
    public void refreshData() {
        if (familyModel != null) {
            loadFamilyInfo();
        }
    }

    private void initNavigationBar() {
        mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        mNavigationBar.setCenterTextTitle(mTbPageContext.getPageActivity().getString(R.string.fans_family_index_title));
        mNavigationBar.mCenterText.setTextColor(mTbPageContext.getPageActivity().getResources().getColor(2131558986));

        // Only visitors get the more-menu button, whose entries depend on isJoined.
        if (!isHost) {
            ImageView moreView = (ImageView) mNavigationBar.addCustomView(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, R.layout.fans_family_nav_more_menu_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu();
                }
            });
            SkinManager.setImageResource(moreView,2130838603,2130838601,0);
        }
    }

    /**
     * The header always binds the response. The empty footer is removed before any add, so it is
     * never attached twice, and it stays only while topFamilyList is empty.
     */
    public void showFamilyData(AlaGetFansFamilyHttpResponsedMessage message) {
        headerView.bindData(message.familyInfo, message.curUserFamilyInfo, message.familyBanner, message.fansFamilyIntimacy, message.familyConfig);

        memberAdapter.setData(message.topFamilyList);
        if (ListUtils.isEmpty(message.topFamilyList)) {
            listView.removeFooterView(emptyView);
            listView.addFooterView(emptyView);
        } else {
            listView.removeFooterView(emptyView);
        }

        // One stat event per load, with obj_type 1 for the host, 3 for a joined visitor and 2 for
        // any other visitor.
        if (isHost) {
            TiebaStatic.log(new StatItem("c13135").addParam("obj_type", 1));
        } else {
            if (message.curUserFamilyInfo != null && message.curUserFamilyInfo.familyInfo != null && message.curUserFamilyInfo.familyInfo.isJoinedFamily()) {
                TiebaStatic.log(new StatItem("c13135").addParam("obj_type", 3));
            } else {
                TiebaStatic.log(new StatItem("c13135").addParam("obj_type", 2));
            }
        }
    }

    /**
     * Lets the owner apply follow changes made elsewhere, matched by the user id string.
     */
    public void updateFollowState(String uid, boolean follow) {
        if (memberAdapter != null) {
            memberAdapter.setFollowStatus(uid, follow);
        }
    }

    /**
     * skinType is not read; the navigation bar is always styled with mode 0 and its title color
     * set again.
     */
    public void onChangeSkinType(int skinType) {
        if (mNavigationBar != null) {
            mNavigationBar.onChangeSkinType(mTbPageContext, 0);
            SkinManager.setViewTextColor(mNavigationBar.mCenterText, 2131558986, 1, 0);
        }
    }


    /**
     * Releases every model, closes any open menu and waiting dialog, and unregisters the listener.
     * joinModel and editModel are nulled, so payToJoin and quitFamily do nothing afterwards.
     */
    public void onDestroy() {
        if (familyModel != null) {
            familyModel.onDestroy();
        }
        if (joinModel != null) {
            joinModel.onDestroy();
            joinModel = null;
        }
        if (moreMenuDialog != null && moreMenuDialog.isShowing()) {
            moreMenuDialog.dismiss();
        }
        if (editModel != null) {
            editModel.onDestroy();
            editModel = null;
        }
        if(mRefreshScoreModel != null){
            mRefreshScoreModel.onDestroy();
        }
        MessageManager.getInstance().unRegisterListener(buyTBeanSuccessListener);
        hideWaitingDialog();
    }

    @Override
    public void onClick(View v) {
        // Each header control is matched by identity against the views the header exposes.
        if (v == headerView.getFansFamilyNameLayout()) {
            // The edit page gets the current name and announcement as extras.
            Intent intent = new Intent(mTbPageContext.getPageActivity(), FansFamilyEditActivity.class);
            intent.putExtra("name", headerView.getFamilyName());
            intent.putExtra("announce", headerView.getFamilyAnnounce());
            mTbPageContext.getPageActivity().startActivity(intent);
        } else if (v == headerView.getFansFamilyMemberInfo()) {
            MessageManager.getInstance().sendMessage(new CustomMessage(2002001, new AlaFansRankListActivityConfig(mTbPageContext.getPageActivity(), familyUserId,mFromType)));
        } else if (v == headerView.getFansFamilyRank()) {
            // Needs a login and a configured rank URL. ufanS=1 and _client_version are added
            // unless ufanS=1 is already present, e.g. "a/r" becomes
            // "a/r?ufanS=1&_client_version=V" and "a/r?x=1" gains "&ufanS=1&_client_version=V".
            if (LoginHelper.checkLogin(mTbPageContext.getPageActivity()) && !StringUtils.isNull(AlaSyncSettings.getInstance().mSyncData.liveRankListUrl)) {
                String url = AlaSyncSettings.getInstance().mSyncData.liveRankListUrl;
                if (!url.contains("&ufanS=1") && !url.contains("?ufanS=1")) {
                    if (url.contains("?")) {
                        url = url + "&ufanS=1&_client_version=" + TbConfig.getVersion();
                    } else {
                        url = url + "?ufanS=1&_client_version=" + TbConfig.getVersion();
                    }
                } else if (!url.contains("&client_version=") && !url.contains("?client_version=")) {
                    if (url.contains("&ufanS=1")) {
                        url = url + "&client_version=" + TbConfig.getVersion();
                    } else if (url.contains("?ufanS=1")) {
                        url = url + "&client_version=" + TbConfig.getVersion();
                    }
                }
                UrlManager.getInstance().openUrl(mTbPageContext, new String[]{url}, true);
            }
        } else if (v == headerView.getJoinFansFamilyBtn()) {
            if (LoginHelper.checkLogin(mTbPageContext.getPageActivity())) {
                // Joining costs beans: with at least 1000 the join request is sent, otherwise a
                // recharge prompt opens. The tap is logged even when the login check fails.
                if (TbadkCoreApplication.getInst().currentAccountTdouNum >= 1000) {
                    payToJoin();
                } else {
                    showRechargeDialog();
                }
            }
            TiebaStatic.log(new StatItem("c13136").addParam("obj_source", 1));
        }  else if (v == headerView.getPrivilegeMoreView()) {
            AlaFansFamilyDescActivity.start(mTbPageContext.getPageActivity(), familyUserId, 0,mFromType, 101);
        } else if (v == headerView.getUpgradeBtn()) {
            AlaFansFamilyDescActivity.start(mTbPageContext.getPageActivity(), familyUserId, 1, mFromType,101);
        } else if (v == headerView.getEnterCreditBtn()) {
            if (creditHelper != null) {
                if (LoginHelper.checkLogin(mTbPageContext.getPageActivity())) {
                    // The credit URL is the synced base with a fixed fr parameter added after &.
                    String url = AlaSyncSettings.getInstance().mSyncData.zhiBoCash + "&fr=solely_bdbar_and_zhibo3";
                    creditHelper.prepareForCredit(familyUserId);
                    creditHelper.enterCreditPage(url);
                }
            }
        } else if(v == bgView){
            mTbPageContext.getPageActivity().finish();
        }
    }

    /**
     * Refreshes scores only if tdouChanged has been set since the last load that showed the user
     * as joined.
     */
    public void refreshScoresIfNeeded(){
        if(tdouChanged && mRefreshScoreModel != null){
            mRefreshScoreModel.refreshCurUserScores();
        }
    }

    private void showRechargeDialog() {
        TbAlertDialog dialog = new TbAlertDialog(mTbPageContext.getPageActivity());
        dialog.setAutoNight(false);
        dialog.setDialogStyle(1);
        dialog.setMessageShowCenter(true);
        dialog.setMessageId(R.string.fans_family_join_recharge_message);
        dialog.setTitleShowCenter(true);
        dialog.setTitleId(R.string.fans_family_join_recharge_title);
        // The positive button opens the bean purchase page by sending its config through the
        // message manager; the negative button only closes the dialog.
        dialog.setPositiveButton(R.string.ala_fans_family_buy_alert_yes_btn, new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
                BuyTBeanActivityConfig config = new BuyTBeanActivityConfig(mTbPageContext.getPageActivity(), 0);
                config.setIsFromALa(true);//ala 页面传入值是true
                CustomMessage<BuyTBeanActivityConfig> message = new CustomMessage<BuyTBeanActivityConfig>(2002001, config);
                MessageManager.getInstance().sendMessage(message);
            }
        });
        dialog.setNegativeButton(R.string.ala_fans_family_buy_alert_no_btn, new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.create(mTbPageContext);
        dialog.show();
    }

    /**
     * The menu view is built once and reused, but each call wraps it in a new dialog. Members see
     * the quit entry and non-members see the description entry.
     */
    private void showMoreMenu() {
        if (moreMenuView == null) {
            moreMenuView = new FansFamilyMoreView(mTbPageContext, menuClickListener);
        }
        if (isJoined) {
            moreMenuView.getQuitLayout().setVisibility(View.VISIBLE);
            moreMenuView.getDescLayout().setVisibility(View.GONE);
        } else {
            moreMenuView.getQuitLayout().setVisibility(View.GONE);
            moreMenuView.getDescLayout().setVisibility(View.VISIBLE);
        }
        moreMenuDialog = new FansFamilyMoreDialog(mTbPageContext.getPageActivity(), moreMenuView.getView());
        moreMenuDialog.show();
    }

    /**
     * Nothing is shown without a family id. Confirming sends the quit request and then closes the
     * dialog.
     */
    private void showQuitDialog() {
        if (!StringUtils.isNull(familyUserId)) {
            TbAlertDialog dialog = new TbAlertDialog(mTbPageContext.getPageActivity());
            dialog.setAutoNight(false);
            dialog.setMessageShowCenter(true);
            dialog.setDialogStyle(1);
            dialog.setPositiveButton(R.string.fans_family_quit_fans_family, new TbAlertDialog.OnButtonClickListener() {
                @Override
                public void onClick(TbAlertDialog dialog) {
                    quitFamily();
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(2131231268, new TbAlertDialog.OnButtonClickListener() {
                @Override
                public void onClick(TbAlertDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.setMessage(mTbPageContext.getString(R.string.fans_family_quit_confirm_message));
            dialog.create(mTbPageContext);
            dialog.show();
        }
    }

    /**
     * Each load shows the waiting dialog, and dataCallback hides it when any result arrives.
     */
    private void loadFamilyInfo() {
        showWaitingDialog(2131232436);
        familyModel.requestFansFamily(familyUserId);
    }

    private void payToJoin() {
        // Does nothing after onDestroy because joinModel is nulled there.
        if (joinModel != null) {
            showWaitingDialog(R.string.fans_family_pay_loading_tip);
            joinModel.joinFansFamily(familyUserId);
        }
    }

    private void quitFamily() {
        if (joinModel != null) {
            showWaitingDialog(2131232436);
            joinModel.quitFansFamily(familyUserId);
        }
    }

    /**
     * The dialog is created on first use and reused after that; a touch outside it closes it.
     */
    private void showWaitingDialog(int res) {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(mTbPageContext);
        }
        mWaitingDialog.setTipText(res);
        mWaitingDialog.setDialogVisible(true);
        mWaitingDialog.setCanceledOnTouchOutside(true);
    }

    public void hideWaitingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.setDialogVisible(false);
        }
    }

    /**
     * Asks the credit helper to fetch credit info again when the page restarts.
     */
    public void onRestart() {
        if (creditHelper != null) {
            creditHelper.notifyGetCreditInfo();
        }
    }

    /**
     * Same as refreshData but without the familyModel check.
     */
    public void reloadFamily() {
        loadFamilyInfo();
    }
}
