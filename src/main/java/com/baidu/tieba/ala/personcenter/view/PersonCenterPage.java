/*
 * Builds and drives a live-streaming personal-center screen: an inflated layout with a navigation
 * bar and a typed list whose rows come from profile data, followed by a paged list of live
 * entries. The constructor wires an AlaPersonCenterModel whose callbacks (onLoadResult,
 * onLoadError) feed the list. loadData starts a refresh, a type-1 result builds the profile rows
 * and then requests live page 0, and type-2 results hand live rows to the adapter. Scrolling
 * drives both paging and the fading of the navigation bar, title and back button. onDestory must
 * run at the end to unregister the refresh listener and release the model and auth component.
 */
package com.baidu.tieba.ala.personcenter.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.TypeListAdapter;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaProcessResultData;
import com.baidu.ala.userauth.IAlaUserAuth;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tbadk.loading.RefreshView;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.personcenter.adapter.PersonCenterAdapter;
import com.baidu.tieba.ala.personcenter.data.PersonCenterCardItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterFansItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterData;
import com.baidu.tieba.ala.personcenter.data.PersonCenterEditItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterFollowItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterGiftItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterHeaderItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterIntroItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterLevelItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterLiveItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterVerifyItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterPhotoItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterEmptyItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterTagItem;
import com.baidu.tieba.ala.personcenter.data.PersonCenterLiveInfoItem;
import com.baidu.tieba.ala.personcenter.model.AlaPersonCenterModel;
import com.baidu.tieba.ala.personcenter.model.PersonCenterModelCallback;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterPage implements PersonCenterModelCallback {
    private TbPageContext mContext;
    private AlaPersonCenterModel model;
    private View mRootView;
    private NavigationBar mNavigationBar;
    private NoNetworkView noNetworkView;
    private BdTypeListView listView;
    private PersonCenterAdapter adapter;
    private PbListView nextPageView;
    /**
     * Set by updateNavAlphaByBar: true while the bar background alpha is below 0.5. updateNavTheme
     * receives the inverse of this flag.
     */
    private boolean isNavLight = true;
    /**
     * Pixel size of the ds400 dimension, read once in the constructor. updateTitleAlphaByScroll
     * measures scroll against this distance.
     */
    private int coverHeight = 0;
    private String mForumId;
    private IAlaUserAuth userAuth;
    private PersonCenterData personData;
    private boolean mIsHost;
    /**
     * Stays -1 until an auth result with zmVerifyResultType 2 stores its value. queryVerifyStatus
     * does nothing while this is not positive.
     */
    private long verifyId = -1;
    private boolean isForumMode = false;
    private ImageView backButton;
    private TextView titleView;
    private RefreshView mRefreshView;
    private String mForumName;
    /**
     * True while the refresh view sits in the list headers. It stops showNetError from adding the
     * header twice, and it makes updateNavTheme take the same icon and color branch as a light
     * theme.
     */
    private boolean isHeaderShown = false;
    private LoadingView loadingView;

    /**
     * Only AlaProcessResultData results are read. Type 2 stores an id for a later queryVerify, and
     * type 1 reports an outcome: value 0 sets status 3, anything else sets 2. Only a redraw
     * follows, not buildItems, so whether the verify row exists is still decided by the status at
     * the last build.
     */
    private IAlaUserAuth.OnResultListener userAuthResultListener = new IAlaUserAuth.OnResultListener() {
        @Override
        public void onResultCallback(Object resultData) {
            if (resultData instanceof AlaProcessResultData) {
                AlaProcessResultData result = (AlaProcessResultData) resultData;
                // Request types 2 and 3 and the query of queryVerify (4) are handled; other results are ignored.
                if (result.requestType == 2 || result.requestType == 3 || result.requestType == 4) {
                    if (result.zmVerifyResultType == 2) {
                        verifyId = result.value;
                    } else if (result.zmVerifyResultType == 1) {
                        if (result.value == 0) {
                            personData.getVerifyInfo().verify_info_status = 3;
                        } else {
                            personData.getVerifyInfo().verify_info_status = 2;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Registered in the constructor and removed in onDestory. Any message on this command
     * refreshes the model, and the new data arrives again through onLoadResult.
     */
    private CustomMessageListener refreshListener = new CustomMessageListener(2913010) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (model != null) {
                model.refresh();
            }
        }
    };

    /**
     * Steps run in this order because adapter is created inside initViews, so setUserAuth can only
     * follow it. The model's callback is set before any load can start. If the task returns no
     * data, userAuth stays null and the adapter receives null.
     */
    public PersonCenterPage(TbPageContext mContext, boolean isForumMode) {
        this.mContext = mContext;
        this.isForumMode = isForumMode;
        coverHeight = (int) this.mContext.getResources().getDimension(R.dimen.ds400);
        model = new AlaPersonCenterModel(mContext);
        model.setCallback(this);
        initViews(mContext.getPageActivity());
        MessageManager.getInstance().registerListener(refreshListener);
        // runTask returns a response at once. When its data is present, that data is the
        // IAlaUserAuth instance used for verification.
        CustomResponsedMessage userAuthResp = MessageManager.getInstance().runTask(2913049, IAlaUserAuth.class, this.mContext);
        if (userAuthResp != null && userAuthResp.getData() != null) {
            userAuth = (IAlaUserAuth) userAuthResp.getData();
            if (userAuth != null) {
                userAuth.setOnResultListener(userAuthResultListener);
            }
        }
        adapter.setUserAuth(userAuth);
    }


    /**
     * The RefreshView is created on the first error and reused afterwards; tapping it calls
     * loadData again. The footer is collapsed to zero height so that only the error view shows.
     */
    private void showNetError() {
        if (mRefreshView == null) {
            mRefreshView = new RefreshView(mContext.getPageActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
            mRefreshView.setTitle(null);
            mRefreshView.setButtonText(null);
            mRefreshView.setTopMargin(mContext.getResources().getDimensionPixelSize(R.dimen.ds120));
            mRefreshView.hideRefreshButton();
            mRefreshView.getAttachedView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }
        mRefreshView.setSubTitle(mContext.getResources().getString(R.string.neterror));
        mRefreshView.onChangeSkinType();
        // Adding the same view as a header twice is avoided by checking the flag first.
        if (!isHeaderShown) {
            listView.addHeaderView(mRefreshView.getAttachedView(), 0);
        }
        if (nextPageView != null) {
            nextPageView.setFooterHeight(0);
        }
        isHeaderShown = true;
    }

    /**
     * Called on every non-null load result. It restores the footer height and clears the flag even
     * when no refresh view was ever created.
     */
    private void hideNetError() {
        if (listView != null && mRefreshView != null) {
            listView.removeHeaderView(mRefreshView.getAttachedView());
        }
        if (nextPageView != null) {
            nextPageView.resetFooterHeight();
        }
        isHeaderShown = false;
    }

    public View getView() {
        return mRootView;
    }

    /**
     * The list starts hidden and a loading view covers the root. The first load result or load
     * error removes the loading view and shows the list.
     */
    private void initViews(Context context) {
        mRootView = View.inflate(context, R.layout.ala_person_center_layout, null);
        mNavigationBar = (NavigationBar) mRootView.findViewById(R.id.ala_person_center_navigation_bar);
        View mNavBackView = mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        // Only in forum mode does the back view get a listener; it dispatches a response message
        // whose original message carries this page's unique id.
        if (isForumMode) {
            mNavBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomResponsedMessage personVisitoasdfrReturn = new CustomResponsedMessage(2921342);
                    personVisitoasdfrReturn.setOrginalMessage(new CustomMessage(2001627, mContext.getUniqueId()));
                    MessageManager.getInstance().dispatchResponsedMessage(personVisitoasdfrReturn);
                }
            });
        }
        backButton = (ImageView) mNavBackView.findViewById(R.id.widget_navi_back_button);
        mNavigationBar.showBottomLine(false);
        if (!isForumMode) {
            titleView = mNavigationBar.setTitleText(mContext.getString(R.string.ala_live));
        } else {
            // This title is built from mForumName as it stands at construction; setForumName
            // rebuilds the same title once the name is set.
            String forumName = UtilHelper.getFixedBarText(mForumName, 5, true, true) + mContext.getResources().getString(R.string.forum);
            titleView = mNavigationBar.setCenterTextTitle("" + forumName);
        }
        noNetworkView = (NoNetworkView) mRootView.findViewById(R.id.ala_person_center_no_network_view);
        listView = (BdTypeListView) mRootView.findViewById(R.id.ala_person_center_listview);
        listView.setItemsCanFocus(true);
        listView.setVisibility(View.GONE);
        adapter = new PersonCenterAdapter(mContext,listView);
        nextPageView = new PbListView(context);
        listView.setNextPage(nextPageView);
        ScreenUtil.getDimens(mContext.getPageActivity(), R.dimen.ds320);
        loadingView = new LoadingView(mContext.getPageActivity());
        loadingView.attachView(mRootView, false);
        // Paging happens only when scrolling comes to rest with the last list position visible.
        // The next page is requested at the model's current page while hasMoreData is true.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollStatus) {
                if (scrollStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        if (hasMoreData()) {
                            model.loadLiveList(model.getCurrentPage());
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateTitleAlphaByScroll();
                updateNavAlphaByBar();
            }
        });
    }

    /**
     * exceedHeight is how much of the cover is still below the top of the list. Example with a 100
     * px title and a 400 px cover: at 0 px scrolled, 400 > 200, so the bar is transparent. At 250
     * px, 150 lies in [100, 200], so alpha = 1 - 50/100 = 0.5. At 320 px, 80 < 100, so the bar is
     * opaque.
     */
    private void updateTitleAlphaByScroll() {

        // View.setAlpha exists only from API 11 (Honeycomb), so older systems skip the fade.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        if (listView.getChildAt(0) != null) {
            int titleHeight = (int) mContext.getResources().getDimension(R.dimen.ds98);
            // The negative top of the first child gives the scrolled distance only while that
            // child is the cover row at position 0.
            int nTitleHeight = -listView.getChildAt(0).getTop();
            int exceedHeight = coverHeight - nTitleHeight;
            if (exceedHeight < titleHeight) {
                if (mNavigationBar.getBarBgView().getAlpha() != 1) {
                    mNavigationBar.getBarBgView().setAlpha(1);
                    mNavigationBar.getTopCoverBgView().setAlpha(0);
                }
            }else if (exceedHeight >= titleHeight && exceedHeight <= titleHeight * 2) {
                float alpha = 1 - ((exceedHeight - titleHeight) * 1.0f / (titleHeight));
                mNavigationBar.getBarBgView().setAlpha(alpha);
                mNavigationBar.getTopCoverBgView().setAlpha(1 - alpha);
            } else if (exceedHeight > titleHeight * 2) {
                if (mNavigationBar.getBarBgView().getAlpha() != 0) {
                    mNavigationBar.getBarBgView().setAlpha(0);
                    mNavigationBar.getTopCoverBgView().setAlpha(1);
                }
            }
            // Once the cover row has scrolled out, the offset above no longer measures the cover,
            // so the bar is forced opaque.
            if (listView.getFirstVisiblePosition() > 0) {
                if (mNavigationBar.getBarBgView().getAlpha() != 1) {
                    mNavigationBar.getBarBgView().setAlpha(1);
                    mNavigationBar.getTopCoverBgView().setAlpha(0);
                }
            }
        }
    }

    /**
     * Skin type 2 is skipped. Bar alpha 0.2 gives title alpha 0.8 and isNavLight true, so
     * updateNavTheme(0.8, false) picks the white icons. Bar alpha 0.7 gives 0.7 and isLight true,
     * so the darker icons are used. The title alpha therefore never drops below 0.5.
     */
    private void updateNavAlphaByBar() {
        // 标题栏颜色根据导航栏动态变化，根透明度变化
        if (TbadkCoreApplication.getInst().getSkinType() != 2) {
            float navAlphaF = mNavigationBar.getBarBgView().getAlpha();
            float titleAlphaF = 0f;
            boolean curNavLight = true;
            if (navAlphaF < 0.5f) {
                titleAlphaF = 1.0f - navAlphaF;
                if (!isNavLight) {
                    isNavLight = true;
                }
            } else {
                titleAlphaF = navAlphaF;
                if (isNavLight) {
                    isNavLight = false;
                }
            }
            curNavLight = isNavLight ? false : true;
            updateNavTheme(titleAlphaF, curNavLight);
        }
    }

    /**
     * progress becomes the alpha of both the title and the back button. The resources are chosen
     * by isLight, or by an error header being shown.
     */
    protected void updateNavTheme(float progress, boolean isLight) {
        if (isLight || isHeaderShown) {
            SkinManager.setImageResource(backButton, R.drawable.icon_return_bg_s, R.drawable.icon_return_bg);
            SkinManager.setViewTextColor(titleView, R.color.cp_cont_b, R.color.s_navbar_title_color);
        } else {
            SkinManager.setImageResource(backButton, R.drawable.selector_topbar_return_white, R.drawable.selector_topbar_return_white_1);
            SkinManager.setViewTextColor(titleView, R.color.cp_cont_i, R.color.cp_cont_i);
        }
        titleView.setAlpha(progress);
        backButton.setAlpha(progress);
    }

    /**
     * The navigation background is reset to transparent with the white back icon, and the divider
     * color depends on whether skinType is 1. The rest runs only when the list's adapter is a
     * TypeListAdapter.
     */
    public void onChangeSkinType(int skinType) {
        mNavigationBar.onChangeSkinType(mContext, skinType);
        mNavigationBar.getBackground().mutate().setAlpha(0);
        SkinManager.setViewTextColor(mNavigationBar.mTextTitle, R.color.cp_cont_i, R.color.cp_cont_i);
        SkinManager.setImageResource(backButton, R.drawable.selector_topbar_return_white, R.drawable.selector_topbar_return_white_1);

        if (skinType == 1) {
            listView.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.cp_bg_line_e_1)));
        } else {
            listView.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.cp_bg_line_e)));
        }
        listView.setDividerHeight(mContext.getResources().getDimensionPixelSize(R.dimen.ds2));
        if (listView.getAdapter() instanceof TypeListAdapter) {
            adapter.notifyDataSetChanged();
            if (loadingView != null) {
                loadingView.onChangeSkinType();
            }
            noNetworkView.onChangeSkinType(mContext, skinType);
            // Bar colors are set only for skin types 1 and 0; any other value leaves them as they
            // were.
            if (skinType == 1) {
                //夜态
                mNavigationBar.getBarBgView().setBackgroundColor(mContext.getResources().getColor(R.color.ala_navigation_bar_night));
                mNavigationBar.getTopCoverBgView().setBackgroundColor(mContext.getResources().getColor(R.color.ala_navigation_bar_night));
            } else if (skinType == 0) {
                //日态
                mNavigationBar.getBarBgView().setBackgroundColor(mContext.getResources().getColor(R.color.cp_cont_g));
                mNavigationBar.getTopCoverBgView().setBackgroundColor(mContext.getResources().getColor(R.color.cp_cont_g));
            }
        }

    }

    /**
     * Only the uid and the host flag are kept. mIsHost decides which rows buildItems creates and
     * is copied into each profile result, so it must be set before data arrives.
     */
    public void setUserInfo(String uid, String userName, String userPortraitUrl, boolean isHost) {
        model.setUid(uid);
        mIsHost = isHost;
    }

    /**
     * Nothing returns directly; the results come back through onLoadResult or onLoadError.
     */
    public void loadData() {
        model.refresh();
    }

    /**
     * The outcome arrives asynchronously through userAuthResultListener, which may change
     * verify_info_status.
     */
    public void queryVerifyStatus() {
        if (verifyId <= 0 || userAuth == null) {
            return;
        }
        userAuth.queryVerify(Long.toString(verifyId));
    }

    public boolean hasMoreData() {
        return model.hasMore();
    }

    /**
     * Null data is ignored, with no error view and the loading view left in place. Type 1 carries
     * the profile and type 2 carries a page of live entries.
     */
    @Override
    public void onLoadResult(Object data, int type) {
        if (data != null) {
            hideNetError();
            if (data instanceof PersonCenterData && type == 1) {
                personData = (PersonCenterData) data;
                personData.setIsHost(mIsHost);
                personData.setLiveCount(model.getLiveCount());
                loadingView.dettachView(mRootView);
                listView.setVisibility(View.VISIBLE);
                buildItems();
                // Loading the profile always chains a request for live page 0, so live rows follow
                // every profile load.
                model.loadLiveList(0);

            } else if (type == 2) {
                List liveList = (List) data;
                // An empty first page collapses the footer. When the model reports no more pages,
                // the footer shows the no-more text and stops loading.
                if ((liveList == null || liveList.size() == 0) && model.getCurrentPage() == 0) {
                    nextPageView.setFooterHeight(0);
                }
                if (!hasMoreData()) {
                    nextPageView.setText(mContext.getResources().getString(R.string.list_no_more));
                    nextPageView.endLoadData();
                }
                setLiveItems(liveList);
                if (personData != null) {
                    personData.setLiveCount(model.getLiveCount());
                }
            }
        }
    }

    /**
     * The error view appears only when the list holds no data, so a failed refresh keeps the
     * content already shown.
     */
    @Override
    public void onLoadError(int resultCode, String data, Object extra) {
        if (loadingView != null) {
            loadingView.dettachView(mRootView);
        }
        listView.setVisibility(View.VISIBLE);
        if (listView != null) {
            if (ListUtils.isEmpty(listView.getData())) {
                showNetError();
            }
        }
    }


    /**
     * Undoes the constructor's registration and releases the model and the auth component. The
     * page should not load after this.
     */
    public void onDestory() {
        MessageManager.getInstance().unRegisterListener(refreshListener);
        if (model != null) {
            model.destory();
        }
        if (userAuth != null) {
            userAuth.onDestroy();
        }
    }

    /**
     * Null or empty input becomes a single placeholder row, so the live section never renders
     * blank. Null entries are skipped, and every row shares the current personData.
     */
    public void setLiveItems(List<AlaLiveInfoData> data) {
        List items;
        if (ListUtils.isEmpty(data)) {
            items = new ArrayList<>(1);
            PersonCenterEmptyItem item = new PersonCenterEmptyItem();
            item.setPersonCenterData(personData);
            items.add(item);
        } else {
            items = new ArrayList<>(data.size());
            for (AlaLiveInfoData info : data) {
                if (info != null) {
                    PersonCenterLiveInfoItem item = new PersonCenterLiveInfoItem();
                    item.setPersonCenterData(personData);
                    item.setLiveInfo(info);
                    items.add(item);
                }
            }
        }
        adapter.updateLiveItems(items);
    }

    /**
     * Does nothing until a profile has loaded. A host sees up to twelve rows in a fixed order, the
     * verify row appearing only when verify_info_status is 2. A visitor sees header, card, fans
     * and live rows.
     */
    public void buildItems() {
        if (personData != null) {
            List items;
            if (mIsHost) {
                items = new ArrayList<>(10);
                PersonCenterHeaderItem headerItem = new PersonCenterHeaderItem();
                headerItem.setPersonCenterData(personData);
                items.add(headerItem);
                PersonCenterFollowItem followItem = new PersonCenterFollowItem();
                followItem.setPersonCenterData(personData);
                items.add(followItem);
                PersonCenterEditItem editItem = new PersonCenterEditItem();
                editItem.setPersonCenterData(personData);
                items.add(editItem);
                if (personData.getVerifyInfo() != null && personData.getVerifyInfo().verify_info_status == 2) {
                    PersonCenterVerifyItem verifyItem = new PersonCenterVerifyItem();
                    verifyItem.setPersonCenterData(personData);
                    items.add(verifyItem);
                }
                PersonCenterCardItem cardItem = new PersonCenterCardItem();
                cardItem.setPersonCenterData(personData);
                items.add(cardItem);
                PersonCenterFansItem fansItem = new PersonCenterFansItem();
                fansItem.setPersonCenterData(personData);
                items.add(fansItem);
                PersonCenterLevelItem levelItem = new PersonCenterLevelItem();
                levelItem.setPersonCenterData(personData);
                items.add(levelItem);
                PersonCenterPhotoItem photoItem = new PersonCenterPhotoItem();
                photoItem.setPersonCenterData(personData);
                items.add(photoItem);
                PersonCenterIntroItem introItem = new PersonCenterIntroItem();
                introItem.setPersonCenterData(personData);
                items.add(introItem);
                PersonCenterGiftItem giftItem = new PersonCenterGiftItem();
                giftItem.setPersonCenterData(personData);
                items.add(giftItem);
                PersonCenterTagItem tagItem = new PersonCenterTagItem();
                tagItem.setPersonCenterData(personData);
                items.add(tagItem);
                PersonCenterLiveItem liveItem = new PersonCenterLiveItem();
                liveItem.setPersonCenterData(personData);
                items.add(liveItem);
            } else {
                items = new ArrayList<>(4);
                PersonCenterHeaderItem headerItem = new PersonCenterHeaderItem();
                headerItem.setPersonCenterData(personData);
                items.add(headerItem);
                PersonCenterCardItem cardItem = new PersonCenterCardItem();
                cardItem.setPersonCenterData(personData);
                items.add(cardItem);
                PersonCenterFansItem fansItem = new PersonCenterFansItem();
                fansItem.setPersonCenterData(personData);
                items.add(fansItem);
                PersonCenterLiveItem liveItem = new PersonCenterLiveItem();
                liveItem.setPersonCenterData(personData);
                items.add(liveItem);
            }
            adapter.setData(items);
        }
    }

    public void setForumId(String mForumId) {
        this.mForumId = mForumId;
    }

    /**
     * Outside forum mode the name is ignored and the generic title is set again. In forum mode the
     * name is shortened by UtilHelper.getFixedBarText with a limit of 5, then suffixed with the
     * forum string.
     */
    public void setForumName(String mForumName) {
        this.mForumName = mForumName;
        if (!isForumMode) {
            titleView = mNavigationBar.setTitleText(mContext.getString(R.string.ala_live));
        } else {
            String forumName = UtilHelper.getFixedBarText(this.mForumName, 5, true, true) + mContext.getResources().getString(R.string.forum);
            titleView = mNavigationBar.setCenterTextTitle("" + forumName);
        }
    }
}
