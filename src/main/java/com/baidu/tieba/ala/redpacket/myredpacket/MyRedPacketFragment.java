/*
 * Fragment showing one red packet list, chosen by the type argument set in newInstance.
 * onCreateView builds the model and list view for that type, wires the pull-to-refresh,
 * scroll-to-bottom and verify listeners, and starts the first load. Results come back through
 * dataCallback, which shows rows, a type-specific empty view or a retry view. Opening the verify
 * page sets needsReload, and the next onResume uses it once to request the red packet config when
 * an account is signed in.
 */
package com.baidu.tieba.ala.redpacket.myredpacket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.FrsActivityConfig;
import com.baidu.tbadk.core.atomData.MyRedPacketDetailActivityConfig;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.redpacket.data.RedPacketData;
import com.baidu.tieba.ala.redpacket.myredpacket.model.MyRedPacketModel;
import com.baidu.tieba.ala.redpacket.myredpacket.view.MyRedPacketView;
import com.baidu.tieba.ala.redpacket.myredpacket.view.RedPacketNoDataView;

public class MyRedPacketFragment extends BaseFragment {
    private MyRedPacketView listView;
    private RedPacketNoDataView emptyView;
    /**
     * Read from the arguments in onCreate; it stays 0 when the key is missing, and onCreate
     * finishes the host activity for any value outside 1 and 2.
     */
    private int mType = 0;
    private MyRedPacketModel model;
    /**
     * Set when the verify page is opened and cleared after one onResume, so only a return from
     * that page triggers refreshForAccount.
     */
    private boolean needsReload = false;

    /**
     * The fragment lists are not tied to one packet, so -1 goes where the detail screen passes a
     * packet id.
     */
    private PullRefreshView.OnPullRefreshListener refreshListener = new PullRefreshView.OnPullRefreshListener() {
        @Override
        public void onListPullRefresh(boolean fromUser) {
            if (model != null) {
                model.loadFirstPage(-1);
            }
        }
    };

    private BdListView.OnScrollToBottomListener mOnScrollToBottomListener = new BdListView.OnScrollToBottomListener() {
        @Override
        public void onScrollToBottom() {
            if (model != null) {
                model.loadNextPage(-1);
            }
        }
    };

    private MyRedPacketView.OnVerifyClickListener verifyListener = new MyRedPacketView.OnVerifyClickListener() {
        @Override
        public void onVerifyClick() {
            // Must be set before leaving, because onResume on return is what reads it.
            needsReload = true;
            UrlManager.getInstance().openUrl(getPageContext(),
                    new String[]{MyRedPacketDetailActivityConfig.VERIFYURL});
        }
    };

    private MyRedPacketModel.RedPacketCallback dataCallback = new MyRedPacketModel.RedPacketCallback() {
        @Override
        public void onDataLoaded(boolean hasMore, RedPacketData redPacketData) {
            listView.completePullRefresh();
            hideLoadingView(listView.getRootView());
            listView.setData(redPacketData, hasMore);
            // The empty-state description depends on the list type; any other type only detaches
            // the no-data view.
            if (ListUtils.isEmpty(redPacketData.itemList)) {
                if (mType == 1) {
                    showEmptyState(true, listView.getContainer(), getPageContext().getPageActivity().getResources()
                            .getString(R.string.red_packet_send_no_data_txt));
                } else if (mType == 2) {
                    showEmptyState(true, listView.getContainer(), getPageContext().getPageActivity().getResources()
                            .getString(R.string.red_packet_recv_no_data_txt));
                } else {
                    showEmptyState(false, listView.getContainer(), null);
                }
            } else {
                showEmptyState(false, listView.getContainer(), null);
            }
        }

        @Override
        public void onLoadError(int statusCode, String errorMsg, boolean hasData) {
            listView.completePullRefresh();
            hideLoadingView(listView.getRootView());
            if (hasData) {
                showToast(R.string.load_fail);
            } else {
                listView.hideListView();
                showNetRefreshView(listView.getRootView(), errorMsg, true);
                setNetRefreshViewEmotionDefMarginTop();
            }
            listView.stopLoadMore();
        }
    };

    /**
     * The type goes into the arguments bundle, so it is still available when the system recreates
     * the fragment.
     */
    public static MyRedPacketFragment newInstance(int type) {
        MyRedPacketFragment fragment = new MyRedPacketFragment();
        Bundle mBundle2 = new Bundle();
        mBundle2.putInt("key_red_packet_type", type);
        fragment.setArguments(mBundle2);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mType = mBundle.getInt("key_red_packet_type");
        }
        // only the sent (1) and received (2) lists are supported here
        if (mType < 1 || mType > 2) {
            getPageContext().getPageActivity().finish();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Model and view are rebuilt each time the view is created, followed by a fresh first-page
        // load, so a pending needsReload is dropped.
        model = new MyRedPacketModel(getPageContext(), mType, dataCallback);
        listView = new MyRedPacketView(getPageContext(), mType, BdUniqueId.gen());
        listView.setOnPullToRefreshListener(refreshListener);
        listView.setOnSrollToBottomListener(mOnScrollToBottomListener);
        listView.setOnVerifyClickListener(verifyListener);
        needsReload = false;
        refreshData();
        return listView.getRootView();
    }

    /**
     * Shows the list and hides the retry view first, undoing onLoadError, then shows the loading
     * view only when the model holds no rows before asking for the first page.
     */
    private void refreshData() {
        listView.showListView();
        hideNetRefreshView(listView.getRootView());
        if (ListUtils.getCount(model.getData()) == 0) {
            showLoadingView(listView.getRootView());
        }
        if (model != null) {
            model.loadFirstPage(-1);
        }
    }

    /**
     * Reuses one lazily created no-data view; strId is shown as its description, while the title
     * becomes a clickable link with a fixed text.
     */
    private void showEmptyState(boolean isEmptyState, ViewGroup parentView, String strId) {
        if (emptyView == null) {
            emptyView = new RedPacketNoDataView(getPageContext().getPageActivity(), null);
        }
        if (isEmptyState) {
            emptyView.attachView(parentView);
            emptyView.getSubTitleView().setVisibility(View.GONE);
            emptyView.setDescriptionText(strId);
            // The click listener is set each time the empty state is shown; the click sends
            // message 2003000 carrying a forum-page config with the live-square name and
            // "recom_flist", then finishes the host activity if there is one.
            emptyView.getTitleView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    String name = getResources().getString(R.string.ala_follow_live_enter_live_square_txt);
                    MessageManager.getInstance().sendMessage(new CustomMessage(2003000, new FrsActivityConfig(getBaseFragmentActivity()).createNormalCfg(name, "recom_flist")));
                    if (getBaseFragmentActivity() != null) {
                        getBaseFragmentActivity().finish();
                    }
                }
            });
            emptyView.getTitleView().setVisibility(View.VISIBLE);
            emptyView.getTitleView().setText(getResources().getString(R.string.red_packet_go_to_main_bar_txt));
            SkinManager.setViewTextColor(emptyView.getTitleView(), R.color.cp_link_tip_a);
            emptyView.getImageView().setImageResource(R.drawable.no_data_image);
        } else {
            emptyView.dettachView(parentView);
        }
    }

    @Override
    protected void onNetRefreshButtonClicked() {
        refreshData();
    }

    @Override
    public void onChangeSkinType(int mSkinType) {
        super.onChangeSkinType(mSkinType);
        if (listView != null) {
            listView.onChangeSkinType(mSkinType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
        if (listView != null) {
            listView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after the verify page was opened, and clears the flag so later resumes do not
        // repeat the request.
        if (needsReload) {
            refreshForAccount();
            needsReload = false;
        }
    }

    private void refreshForAccount() {
        // Skipped when no current account string is present or the model is gone; otherwise it
        // calls requestRedPacketConfig rather than reloading the list.
        if (!StringUtils.isNull(TbadkCoreApplication.getCurrentAccount()) && model != null) {
            model.requestRedPacketConfig();
        }
    }
}
