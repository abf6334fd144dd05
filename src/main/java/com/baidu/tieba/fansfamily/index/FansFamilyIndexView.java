/*
 * Builds and runs a fans-family index screen for one user. It inflates the layout, sets up the
 * navigation bar, and fills a list with a family header and ranked members. Its list footer is
 * either an empty view or a filler. Three models (load, join or quit, edit) report to one shared
 * callback, which binds data, keeps isJoinedFamily current and reloads after a join or quit. Every
 * request first shows the shared waiting dialog, and the callback hides it. Header clicks reach
 * onClick because the header is built with this object as its listener. The owner calls reload,
 * refresh, onRestart and onDestroy.
 */
package com.baidu.tieba.fansfamily.index;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.ala.atomdata.AlaFansRankListActivityConfig;
import com.baidu.ala.credit.AlaCreditHelper;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.ala.view.AlaListViewEmptyView;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.atomData.PersonPolymericActivityConfig;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.core.util.SchemeManager;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatData;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.WaitingDialog;
import com.baidu.tieba.DrawableResIds;
import com.baidu.tieba.R;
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
import com.baidu.tieba.fansfamily.model.EditFansFamilyCallback;

public class FansFamilyIndexView implements View.OnClickListener {
    private TbPageContext mTbPageContext;
    private WaitingDialog mWaitingDialog;
    private View rootView;
    private NavigationBar mNavigationBar;
    private BdListView listView;
    private FansRankListAdapter adapter;
    private AlaListViewEmptyView emptyView;
    private FansFamilyIndexHeader headerView;
    private View footerPlaceholder;
    /**
     * Set by the first onScroll away from the top so the layout switch runs only once; nothing
     * resets it.
     */
    private boolean scrollHandled = false;
    private AlaFansFamilyModel familyModel;
    private AlaFansFamilyJoinModel joinModel;
    private View topPlaceholder;
    private View bgView;
    /**
     * Chosen by the caller: true places the list below a visible bar, false lays a transparent
     * placeholder over the top area and fades the bar in on scroll.
     */
    private boolean isNavBarOpaque = true;
    private AlaFansFamilyEditModel editModel;
    private String userId;
    /**
     * True when the viewed userId equals the logged-in account; it hides the more menu and changes
     * the stat logged on bind.
     */
    private boolean isHost = false;
    private AlaCreditHelper creditHelper;
    /**
     * Kept in step by familyDataCallback and read by showMoreMenu to choose between the quit and
     * description buttons.
     */
    private boolean isJoinedFamily = false;
    private MoreMenuView moreMenu;
    private MoreMenuDialog moreDialog;

    /**
     * Handles row taps from the rank adapter; positions are adapter positions, so getItem may
     * return null and each handler checks for it.
     */
    private FansRankListAdapter.OnItemClickListener itemClickListener = new FansRankListAdapter.OnItemClickListener() {

        @Override
        public void onFollowClick(View view, int position) {
            // Rows with no user id or no familyInfo are ignored.
            AlaLiveUserInfoData userInfoData = adapter.getItem(position);
            if (userInfoData != null && userInfoData.userId > 0 && userInfoData.familyInfo != null) {
                if (LoginHelper.checkLogin(mTbPageContext.getPageActivity())) {
                    // The state is flipped locally and redrawn before the request is sent. For
                    // example, follow_status 1 gives isAtt true, so the row shows 0 and the
                    // request asks to unfollow (setIsAttention(false)).
                    boolean isAtt = (userInfoData.follow_status != 0);
                    userInfoData.follow_status = isAtt ? 0 : 1;
                    adapter.notifyDataSetChanged();
                    AlaAttentionData attentionData = new AlaAttentionData();
                    attentionData.setUserId(String.valueOf(userInfoData.userId));
                    attentionData.setPortrait(userInfoData.portrait);
                    attentionData.setPageId(mTbPageContext.getUniqueId());
                    attentionData.setIsAttention(!isAtt);
                    AlaAttentionManager.getInstance().updateAttention(String.valueOf(userInfoData.userId),
                            attentionData);
                }
            }
        }

        @Override
        public void onAvatarClick(View view, int position) {
            AlaLiveUserInfoData data = adapter.getItem(position);
            if (data != null && data.userId > 0) {
                // An empty or null current account leaves curUser empty, so isSelf stays false.
                String curUser = "";
                if (!StringUtils.isNull(TbadkCoreApplication.getCurrentAccount())) {
                    curUser = TbadkCoreApplication.getCurrentAccount();
                }
                String curUserId = String.valueOf(data.userId);
                boolean isSelf = !StringUtils.isNull(curUser) && curUserId.equals(curUser);
                PersonPolymericActivityConfig config = new PersonPolymericActivityConfig(
                        mTbPageContext.getPageActivity()).createNormalConfig(data.userId, isSelf, false);
                // The person page is opened by posting its config to the message manager, not by
                // starting an activity directly.
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
            }
        }
    };

    /**
     * Single result sink for the load, join, quit and edit models; the runtime type of data
     * decides which branch runs, and statusCode 0 means the server accepted the request.
     */
    EditFansFamilyCallback familyDataCallback = new EditFansFamilyCallback() {
        @Override
        public void onResult(boolean isSuccess, int statusCode, String errorMsg, Object data) {
            // Hidden first so that every outcome, including failure, clears the dialog shown by
            // showLoading.
            hideWaitingDialog();
            if (isSuccess) {
                if (data instanceof AlaGetFansFamilyHttpResponsedMessage) {
                    if (statusCode == 0) {
                        AlaGetFansFamilyHttpResponsedMessage res = (AlaGetFansFamilyHttpResponsedMessage) data;
                        bindFamilyData(res);
                        if (res.curUserFamilyInfo != null && res.curUserFamilyInfo.familyInfo != null) {
                            // Membership comes from the current user's family info; if that info
                            // is missing, the user counts as not joined.
                            isJoinedFamily = res.curUserFamilyInfo.familyInfo.isJoinedFamily();
                        } else {
                            isJoinedFamily = false;
                        }
                    } else {
                        mTbPageContext.showToast(errorMsg);
                    }
                } else if (data instanceof AlaQuitFansFamilyHttpResponsedMessage) {
                    if (statusCode == 0) {
                        isJoinedFamily = false;
                        mTbPageContext.showToast(R.string.fans_family_quit_fans_family_success);
                        // Reloads so the header and rank list reflect the quit.
                        loadFamilyData();
                    } else {
                        mTbPageContext.showToast(errorMsg);
                    }
                } else if (data instanceof AlaJoinFansFamilyHttpResponsedMessage) {
                    if (statusCode == 0) {
                        mTbPageContext.showToast(R.string.fans_family_join_fans_family_success);
                        isJoinedFamily = true;
                        AlaJoinFansFamilyHttpResponsedMessage resMsg = (AlaJoinFansFamilyHttpResponsedMessage) data;
                        // Stores the returned balance app-wide; onClick compares it with 1000
                        // before allowing the next join.
                        TbadkCoreApplication.getInst().currentAccountTdouNum = resMsg.tdou_num;
                        loadFamilyData();
                    } else {
                        mTbPageContext.showToast(errorMsg);
                    }
                } else if (data instanceof AlaEditFansFamilyHttpResponsedMessage) {
                    if (statusCode == 0) {
                        AlaEditFansFamilyHttpResponsedMessage resMsg = (AlaEditFansFamilyHttpResponsedMessage) data;
                        // Name and announcement are taken from the request that was sent, not from
                        // the response, so the header shows exactly what the user submitted.
                        AlaEditFansFamilyHttpRequestMessage oriMsg = (AlaEditFansFamilyHttpRequestMessage) resMsg
                                .getOrginalMessage();
                        String name = oriMsg.mFamilyName;
                        String announce = oriMsg.mDisplayInfo;
                        if (headerView != null) {
                            headerView.setFamilyText(name, announce);
                        }
                    } else {
                        mTbPageContext.showToast(errorMsg);
                    }
                }
            } else {
                mTbPageContext.showToast(errorMsg);
            }
        }
    };

    /**
     * Attached only when the bar is not opaque; it turns the see-through top into a solid bar once
     * the user scrolls.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // once the list leaves its top, show the navigation bar and shrink the transparent top area under it
            if (firstVisibleItem != 0 && !scrollHandled) {
                scrollHandled = true;
                mNavigationBar.setAlpha(1f);
                // If the bar has not been laid out yet its bottom is 0, so the height falls back
                // to the ds98 dimension plus the status bar height when immersive sticky mode is
                // unavailable.
                int height = mNavigationBar.getBottom();
                if (height <= 0) {
                    height = mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds98);
                    if (!UtilHelper.canUseStyleImmersiveSticky()) {
                        height += UtilHelper.getStatusBarHeight();
                    }
                }
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
                // The top placeholder shrinks from the ds380 height to the bar height and gets a
                // solid color, so it now acts as a backing strip under the bar.
                topPlaceholder.setLayoutParams(params);
                topPlaceholder.setBackgroundColor(mTbPageContext.getPageActivity().getResources().getColor(
                        R.color.cp_cont_i));

                RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
                // The background previously pushed down by navBarHeight moves back to the top.
                bgLayoutParams.topMargin = 0;
                bgView.setLayoutParams(bgLayoutParams);
            }
        }
    };

    /**
     * userId must be non-null, because equals is called on it. Construction starts the first load,
     * so the waiting dialog appears at once.
     */
    public FansFamilyIndexView(TbPageContext context, String userId, boolean isNavOpaque) {
        mTbPageContext = context;
        this.userId = userId;
        isNavBarOpaque = isNavOpaque;
        isHost = userId.equals(TbadkCoreApplication.getCurrentAccount());
        int screenHeight = DeviceUtils.getScreenHeight(context.getPageActivity());
        // The ds380 height is used both as the see-through area above the header and as the amount
        // subtracted from the screen height for the empty view.
        int navBarHeight = context.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds380);
        rootView = LayoutInflater.from(mTbPageContext.getPageActivity()).inflate(R.layout.fans_family_index_fragment,
                null);
        mNavigationBar = (NavigationBar) rootView.findViewById(R.id.view_navigation_bar);
        mNavigationBar.setAutoNight(false);
        bgView = rootView.findViewById(R.id.fans_family_bg_view);
        listView = (BdListView) rootView.findViewById(R.id.fans_family_list_view);
        listView.setVerticalScrollBarEnabled(false);
        initNavigationBar();
        adapter = new FansRankListAdapter(mTbPageContext);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(itemClickListener);
        emptyView = new AlaListViewEmptyView(mTbPageContext.getPageActivity());
        emptyView.setParams(DrawableResIds.emotion07, LayoutParams.MATCH_PARENT, R.string
                .fans_family_list_empty);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight - navBarHeight));
        topPlaceholder = new View(mTbPageContext.getPageActivity());
        topPlaceholder.setOnClickListener(this);
        footerPlaceholder = new View(mTbPageContext.getPageActivity());
        footerPlaceholder.setClickable(false);
        headerView = new FansFamilyIndexHeader(mTbPageContext, this, isHost);
        // Each header and footer is removed before it is added, so a view is never attached twice;
        // the index passed to addHeaderView fixes the order.
        if (isNavBarOpaque) {
            mNavigationBar.setAlpha(1f);
            // Opaque mode: the list sits below the bar, only the family header is attached, and no
            // scroll listener is used.
            RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            listParams.addRule(RelativeLayout.BELOW, mNavigationBar.getId());
            listView.setLayoutParams(listParams);
            listView.removeFooterView(footerPlaceholder);
            listView.removeHeaderView(topPlaceholder);
            listView.removeHeaderView(headerView.getView());
            listView.addHeaderView(headerView.getView(), 0);
            listView.setOnScrollListener(null);
        } else {
            // Transparent mode: the bar starts invisible, the clickable transparent placeholder is
            // header 0 and the family header is header 1, and the background starts navBarHeight
            // lower.
            mNavigationBar.setAlpha(0f);
            topPlaceholder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, navBarHeight));
            topPlaceholder.setBackgroundColor(mTbPageContext.getPageActivity().getResources().getColor(
                    R.color.transparent));
            RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
            bgLayoutParams.topMargin = navBarHeight;
            bgView.setLayoutParams(bgLayoutParams);
            footerPlaceholder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, navBarHeight));
            listView.removeHeaderView(topPlaceholder);
            listView.addHeaderView(topPlaceholder, 0);
            listView.removeHeaderView(headerView.getView());
            listView.addHeaderView(headerView.getView(), 1);
            listView.removeFooterView(footerPlaceholder);
            listView.addFooterView(footerPlaceholder);
            listView.setOnScrollListener(onScrollListener);
        }
        // All three models share familyDataCallback, so their results arrive through the one
        // onResult method.
        familyModel = new AlaFansFamilyModel(mTbPageContext, familyDataCallback);
        joinModel = new AlaFansFamilyJoinModel(mTbPageContext, familyDataCallback);
        editModel = new AlaFansFamilyEditModel(mTbPageContext, familyDataCallback);
        creditHelper = new AlaCreditHelper();
        loadFamilyData();
        // Applied once at construction with the current skin; later changes come through
        // onChangeSkinType.
        onChangeSkinType(TbadkCoreApplication.getInst().getSkinType());
    }

    public View getView() {
        return rootView;
    }

    public void reload() {
        // Guards against familyModel being null; refresh does not check this.
        if (familyModel != null) {
            loadFamilyData();
        }
    }

    private void initNavigationBar() {
        mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT,
                NavigationBar.ControlType.BACK_BUTTON);
        mNavigationBar.setCenterTextTitle(mTbPageContext.getPageActivity().getString(R.string.fans_family_index_title));
        mNavigationBar.mCenterText.setTextColor(mTbPageContext.getPageActivity().getResources()
                .getColor(R.color.cp_cont_b));
        // Only visitors get the more menu, which offers quit or description; a host has no menu
        // button.
        if (!isHost) {
            ImageView moreBar = (ImageView) mNavigationBar.addCustomView(NavigationBar.ControlAlign.HORIZONTAL_RIGHT,
                    R.layout.fans_family_nav_more_menu_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu();
                }
            });
            SkinManager.setImageSkin(moreBar, DrawableResIds.btn_more_selector_s, DrawableResIds.btn_more_selector, 0);
        }
    }

    /**
     * Pushes a load result into the header and adapter, then picks the list footer and logs a view
     * stat.
     */
    public void bindFamilyData(AlaGetFansFamilyHttpResponsedMessage data) {
        headerView.bindData(data.familyInfo, data.curUserFamilyInfo, data.familyBanner, data.fansFamilyIntimacy,
                data.familyConfig);
        adapter.setData(data.topFamilyList);

        // With no members, the full-height empty view becomes the footer in place of the filler.
        if (ListUtils.isEmpty(data.topFamilyList)) {
            listView.removeFooterView(footerPlaceholder);
            listView.removeFooterView(emptyView);
            listView.addFooterView(emptyView);
        } else {
            listView.removeFooterView(emptyView);
            listView.removeFooterView(footerPlaceholder);
            listView.addFooterView(footerPlaceholder);
            // Transparent mode needs enough content to scroll past the placeholder.
            if (!isNavBarOpaque) {
                // fill the rest of the screen so the list can always scroll past the transparent top area
                int screenHeight = DeviceUtils.getDisplayMetrics(mTbPageContext.getPageActivity()).heightPixels;
                int headerHeight = headerView.getView().getMeasuredHeight();
                int listHeight = mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds140) *
                        data.topFamilyList.size();
                // Filler height is the screen height minus the header and ds140 per row. For
                // example, 1920 minus a 900 header minus 5 rows of 140 gives 320. A negative
                // result leaves the filler at its previous height.
                final int footerHeight = screenHeight - headerHeight - listHeight;
                if (footerHeight >= 0) {
                    // Posted so the size is applied after the current layout pass.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                                    footerHeight);
                            footerPlaceholder.setLayoutParams(params);

                        }
                    });
                }
            }
        }
        // obj_type is 1 for the host, 3 for a visitor who has joined and 2 for any other visitor.
        if (isHost) {
            TiebaStatic.log(new StatData("c13135").addParam("obj_type", 1));
        } else if (data.curUserFamilyInfo != null && data.curUserFamilyInfo.familyInfo != null && data
                .curUserFamilyInfo.familyInfo.isJoinedFamily()) {
            TiebaStatic.log(new StatData("c13135").addParam("obj_type", 3));
        } else {
            TiebaStatic.log(new StatData("c13135").addParam("obj_type", 2));
        }
    }

    /**
     * Delegates to the adapter so that a follow change made elsewhere can update matching rows.
     */
    public void updateFollowState(String userId, boolean isFollow) {
        if (adapter != null) {
            adapter.updateFollowState(userId, isFollow);
        }
    }

    public void onChangeSkinType(int skinType) {
        if (mNavigationBar != null) {
            // The bar is restyled with skin type 0 and the title color is set again, whatever
            // skinType is passed; this matches the setAutoNight(false) calls used on this screen.
            mNavigationBar.onChangeSkinType(mTbPageContext, 0);
            SkinManager.setTextColorSkin(mNavigationBar.mCenterText, R.color.cp_cont_b, 1, 0);
        }
    }

    /**
     * Releases the models and closes open dialogs. joinModel and editModel are nulled, so
     * joinFamily and quitFamily do nothing afterwards.
     */
    public void onDestroy() {
        if (familyModel != null) {
            familyModel.onDestroy();
        }

        if (joinModel != null) {
            joinModel.onDestroy();
            joinModel = null;
        }

        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }

        if (editModel != null) {
            editModel.onDestroy();
            editModel = null;
        }
        hideWaitingDialog();
    }

    @Override
    public void onClick(View v) {
        // The family header directs its clickable views here; each branch matches one of them by
        // identity.
        if (v == headerView.getFamilyInfoView()) {
            Intent editIntent = new Intent(mTbPageContext.getPageActivity(), FansFamilyEditActivity.class);
            // The edit screen receives the current name and announcement as the "name" and
            // "announce" extras.
            editIntent.putExtra("name", headerView.getFamilyName());
            editIntent.putExtra("announce", headerView.getFamilyAnnounce());
            mTbPageContext.getPageActivity().startActivity(editIntent);
        } else if (v == headerView.getPrivilegeMoreView()) {
            MessageManager.getInstance().sendMessage
                    (new CustomMessage(2002001,
                            new AlaFansRankListActivityConfig(mTbPageContext.getPageActivity(), userId)));
        } else if (v == headerView.getIntimacyInfoView()) {
            if (LoginHelper.checkLogin(mTbPageContext.getPageActivity())) {
                // Runs only for a logged-in user when the synced rank URL is set.
                if (!StringUtils.isNull(AlaSyncSettings.getInstance().mSyncData.liveRankListUrl)) {
                    String url = AlaSyncSettings.getInstance().mSyncData.liveRankListUrl;
                    // add the fans flag and the client version to the rank list url when they are missing
                    if (!(url.contains("&ufanS=1") || url.contains("?ufanS=1"))) {
                        if (url.contains("?")) {
                            url = url + "&ufanS=1&_client_version=" + TbConfig.getVersion();
                        } else {
                            url = url + "?ufanS=1&_client_version=" + TbConfig.getVersion();
                        }
                    } else if (!(url.contains("&client_version=") || url.contains("?client_version="))) {
                        if (url.contains("&ufanS=1")) {
                            url = url + "&client_version=" + TbConfig.getVersion();
                        } else if (url.contains("?ufanS=1")) {
                            url = url + "&client_version=" + TbConfig.getVersion();
                        }
                    }
                    SchemeManager.getInstance().openUrls(mTbPageContext, new String[]{url}, true);
                }
            }
        } else if (v == headerView.getJoinBtn()) {
            if (LoginHelper.checkLogin(mTbPageContext.getPageActivity())) {
                // Joining needs a balance of at least 1000; below that, the recharge alert is
                // shown.
                if (TbadkCoreApplication.getInst().currentAccountTdouNum >= 1000L) {
                    joinFamily();
                } else {
                    showBuyAlert();
                }
            }
            // Logged on every tap of the join button, even when the login check fails.
            TiebaStatic.log(new StatData("c13136").addParam("obj_source", 1));
        } else if (v == topPlaceholder) {
            // The see-through area above the header acts as a close tap and finishes the host
            // activity.
            mTbPageContext.getPageActivity().finish();
        } else if (v == headerView.getFamilyDescView()) {
            AlaFansFamilyDescActivity.a(mTbPageContext.getPageActivity(), userId, 0, 101);
        } else if (v == headerView.getUpgradeBtn()) {
            AlaFansFamilyDescActivity.a(mTbPageContext.getPageActivity(), userId, 1, 101);
        } else if (v == headerView.getEnterCreditBtn()) {
            // Before the credit page is opened, the helper is prepared with the viewed userId.
            if (creditHelper != null && LoginHelper.checkLogin(mTbPageContext.getPageActivity())) {
                creditHelper.prepareForCredit(userId);
                creditHelper.enterCreditPage("https://loan.example/cloan/index?" +
                        "na=postbarapp&CH=postbarapp&fr=solely_bdbar_and_zhibo3");
            }
        }
    }

    /**
     * Offers a recharge when the balance is too low to join. Confirming posts a
     * BuyTBeanActivityConfig with 0L and the from-Ala flag to the message manager; cancelling only
     * closes the alert.
     */
    private void showBuyAlert() {
        TbAlertDialog alert = new TbAlertDialog(mTbPageContext.getPageActivity());
        alert.setAutoNight(false);
        alert.setContentSize(1);
        alert.setCancelable(true);
        alert.setMessageId(R.string.fans_family_join_recharge_message);
        alert.setCanceledOnTouchOutside(true);
        alert.setTitleId(R.string.fans_family_join_recharge_title);
        alert.setPositiveButton(R.string.ala_fans_family_buy_alert_yes_btn, new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {

                dialog.dismiss();
                BuyTBeanActivityConfig config = new BuyTBeanActivityConfig((mTbPageContext.getPageActivity()), 0L);
                config.setIsFromALa(true);
                CustomMessage message = new CustomMessage(2002001, config);
                MessageManager.getInstance().sendMessage(message);
            }
        });
        alert.setNegativeButton(R.string.ala_fans_family_buy_alert_no_btn, new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
            }
        });
        alert.create(mTbPageContext);
        alert.show();
    }

    /**
     * The menu view is built once and reused, but a new dialog wraps it on each call. The quit
     * button shows only for a joined user, and the description button only for a user who has not
     * joined.
     */
    private void showMoreMenu() {
        if (moreMenu == null) {
            moreMenu = new MoreMenuView(mTbPageContext, menuClickListener);
        }
        if (isJoinedFamily) {
            moreMenu.getQuitBtn().setVisibility(View.VISIBLE);
            moreMenu.getDescBtn().setVisibility(View.GONE);
        } else {
            moreMenu.getQuitBtn().setVisibility(View.GONE);
            moreMenu.getDescBtn().setVisibility(View.VISIBLE);
        }
        moreDialog = new MoreMenuDialog(mTbPageContext.getPageActivity(), moreMenu.getView());
        moreDialog.show();

    }

    /**
     * Every menu button dismisses the dialog before acting, so quit confirmation or a new screen
     * never opens behind it.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == moreMenu.getCloseBtn()) {
                moreDialog.dismiss();
            } else if (v == moreMenu.getQuitBtn()) {
                moreDialog.dismiss();
                showQuitConfirm();
            } else if (v == moreMenu.getDescBtn()) {
                moreDialog.dismiss();
                AlaFansFamilyDescActivity.a(mTbPageContext.getPageActivity(), userId, 0, 101);
            }
        }
    };

    /**
     * Asks for confirmation before quitting; nothing is shown when userId is empty.
     */
    private void showQuitConfirm() {
        if(!StringUtils.isNull(userId)){
            TbAlertDialog dialog = new TbAlertDialog(mTbPageContext.getPageActivity());
            dialog.setAutoNight(false);
            dialog.setCancelable(true);
            dialog.setContentSize(1);
            dialog.setPositiveButton(R.string.fans_family_quit_fans_family, new TbAlertDialog.OnButtonClickListener() {
                @Override
                public void onClick(TbAlertDialog dialog) {
                        // Starts the quit request, which shows the waiting dialog; its result
                        // arrives in familyDataCallback, which toasts and reloads.
                        quitFamily();
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(R.string.cancel, new TbAlertDialog.OnButtonClickListener() {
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
     * Shows the waiting dialog and requests the family for userId; familyDataCallback hides the
     * dialog and binds the result.
     */
    private void loadFamilyData() {
        showLoading(R.string.loading_text_with_ellipsis);
        familyModel.loadFamily(userId);
    }

    /**
     * Uses the payment tip text because joining spends balance; the new balance comes back in the
     * join response.
     */
    private void joinFamily() {
        if (joinModel != null) {
            showLoading(R.string.fans_family_pay_loading_tip);
            joinModel.join(userId);
        }
    }

    private void quitFamily() {
        if (joinModel != null) {
            showLoading(R.string.loading_text_with_ellipsis);
            joinModel.quit(userId);
        }
    }

    /**
     * Cancelling the dialog cancels only the family load, whichever request the dialog was shown
     * for.
     */
    private void showLoading(int resId) {
        showWaitingDialog(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (familyModel != null) {
                    familyModel.cancelLoadData();
                }
            }
        }, resId);

    }


    /**
     * A single dialog is created lazily and reused. type is a string resource id for the tip, and
     * the listener is replaced on each call.
     */
    public void showWaitingDialog(final DialogInterface.OnCancelListener listener, int type) {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(mTbPageContext);
        }
        mWaitingDialog.setTipText(type);
        mWaitingDialog.setCancelListener(listener);
        mWaitingDialog.setDialogVisible(true);
    }

    public void hideWaitingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.setDialogVisible(false);
        }
    }

    /**
     * On restart the credit helper is asked to fetch credit info again, so it is current after
     * returning from the credit page.
     */
    public void onRestart() {
        if (creditHelper != null) {
            creditHelper.notifyGetCreditInfo();
        }
    }

    /**
     * Reloads unconditionally, unlike reload, so familyModel must still exist.
     */
    public void refresh() {
        loadFamilyData();
    }
}
