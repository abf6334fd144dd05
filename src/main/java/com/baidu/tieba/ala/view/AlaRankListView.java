/*
 * Builds the container for one user ranking. It inflates the layout, attaches a list with a header
 * view, and picks a bottom panel from the rank type. Callers push data in through setDatas or
 * updateData, which also rebinds the header countdown and the guard name. updateRankItem rebinds
 * whichever bottom panel exists. The click listener passed to the constructor reaches the list
 * adapter and any default bottom panel. An empty-state layout and a refresh view created on demand
 * cover the no-data case, and release is forwarded to the header view.
 */
package com.baidu.tieba.ala.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.ala.view.AlaNetRefreshView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tieba.ala.data.AlaRankUserData;
import com.baidu.tieba.ala.adapter.AlaRankListAdapter;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;

/**
 * 用户榜容器View
 */
public class AlaRankListView {
    private TbPageContext<BaseFragmentActivity> pageContext;
    private Context mContext;
    private View mRootView;
    private RelativeLayout listLayout;
    private BdListView listView;
    private AlaRankListAdapter listAdapter;
    private AlaRankDefaultView defaultView;
    private AlaRankPkView pkView;
    private AlaRankGuardView guardView;
    private LinearLayout emptyLayout;
    private AlaNetRefreshView netRefreshView;
    private LinearLayout bottomContainer;
    private AlaRankListHeaderView headerView;
    private String rankType;
    private OnRankItemClickListener itemClickListener;
    private boolean showExtra;
    private long mUserId;
    private int mLiveType;
    private String mPortrait;

    /**
     * onRankItemClick receives the row view and its bound user; onRankItemAction carries a rank
     * type instead of a user.
     */
    public interface OnRankItemClickListener {
        void onRankItemClick(View view, AlaRankUserData alaRankUserData);
        void onRankItemAction(View view, String rankType);
    }

    /**
     * All fields are assigned before initView, because initView reads itemClickListener,
     * showExtra, mUserId, mLiveType and mPortrait while building the adapter and bottom panel.
     * Calling it earlier would hand nulls and zeros to those views.
     */
    public AlaRankListView(TbPageContext<BaseFragmentActivity> tbPageContext, String rankType, int liveType, OnRankItemClickListener listener, boolean showExtra, long uid, String portrait) {
        this.pageContext = tbPageContext;
        this.mContext = pageContext.getPageActivity();
        this.itemClickListener = listener;
        this.showExtra = showExtra;
        this.mUserId = uid;
        this.mLiveType = liveType;
        this.mPortrait = portrait;

        initView(rankType);
    }

    private void initView(String rankType) {
        this.rankType = rankType;
        // Inflated without a parent, so the caller must add getView() to its own container.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.ala_rank_fragment_layout, null);
        listLayout = (RelativeLayout) mRootView.findViewById(R.id.ala_rank_list_layout);

        listView = (BdListView) mRootView.findViewById(R.id.ala_rank_list_view);
        listAdapter = new AlaRankListAdapter(mContext, rankType);
		// The adapter shares the page's listener, so row clicks reach the same callback as the
		// bottom panel.
		listAdapter.setOnItemClickListener(itemClickListener);
        listView.setAdapter(listAdapter);

        headerView = new AlaRankListHeaderView(pageContext.getPageActivity());
		// The header is first bound with a countdown of 0; updateData rebinds it later with the
		// real countdown.
		headerView.bindRankInfo(pageContext, rankType, 0L);
        listView.addHeaderView(headerView);

        bottomContainer = (LinearLayout) mRootView.findViewById(R.id.ala_rank_list_bottom_container);

        // At most one bottom panel is built. "hot" and "flower" get a default panel at one height,
        // "pk" and "rise_level_day" the pk panel, "guard" the guard panel, "challenge_history"
        // none, and any other type a default panel at the pk and guard height. Fields for panels
        // that were not built stay null, and the null checks in later methods depend on that.
        if("hot".equals(rankType) || "flower".equals(rankType)) {
            defaultView = new AlaRankDefaultView(mContext, rankType, showExtra);
            // Only default panels receive the click listener; the pk and guard panels are built
            // without it.
            defaultView.setOnItemClickListener(itemClickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(2131296288));
            bottomContainer.addView(defaultView.getView(), params);
        } else if("pk".equals(rankType) || "rise_level_day".equals(rankType)) {
            pkView = new AlaRankPkView(mContext, rankType, showExtra, mUserId, mLiveType, mPortrait);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(2131296492));
            bottomContainer.addView(pkView.getView(), params);
        } else if("guard".equals(rankType)) {
            guardView = new AlaRankGuardView(mContext, rankType, showExtra, mPortrait);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(2131296492));
            bottomContainer.addView(guardView.getView(), params);
        } else if("challenge_history".equals(rankType)){
            // the challenge history has no bottom view
        } else {
            defaultView = new AlaRankDefaultView(mContext, rankType, showExtra);
            defaultView.setOnItemClickListener(itemClickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(2131296492));
            bottomContainer.addView(defaultView.getView(), params);
        }

        emptyLayout = (LinearLayout) mRootView.findViewById(R.id.layout_ala_rank_list_empty);
        // Once set, the list shows emptyLayout by itself whenever the adapter reports no rows.
        listView.setEmptyView(emptyLayout);
    }

    /**
     * A null list is ignored and the previous rows stay on screen; an empty list is passed on to
     * the adapter.
     */
    public void setDatas(ArrayList<AlaRankUserData> datas) {
        if(listAdapter != null && datas != null) {
            listAdapter.setData(datas);
        }
    }

    /**
     * headerView always exists after construction, so only guardView is null-checked here.
     * guardName is dropped for rank types without a guard panel.
     */
    public void updateData(ArrayList<AlaRankUserData> datas, String guardName, long countdownTime, AlaRankListHeaderView.CountDownCallback callback) {
        setDatas(datas);

        headerView.setCountDownCallback(callback);
        headerView.bindRankInfo(pageContext, rankType, countdownTime);
        if(guardView != null) {
            guardView.setGuardName(guardName);
        }
    }

    /**
     * Each bottom panel that exists rebinds the given user; since at most one is built, this
     * updates one panel or none.
     */
    public void updateRankItem(AlaRankUserData userData) {
        if(defaultView != null) {
            defaultView.bindData(userData);
        }

        if(pkView != null) {
            pkView.bindData(userData);
        }

        if(guardView != null) {
            guardView.bindData(userData);
        }
    }

    /**
     * 隐藏底部的bottom
     */
    public void hideContentViews() {
        if(defaultView != null) {
            defaultView.getView().setVisibility(View.GONE);
        }

        if(pkView != null) {
            pkView.getView().setVisibility(View.GONE);
        }

        if(guardView != null) {
            guardView.getView().setVisibility(View.GONE);
        }
    }

    /**
     * The refresh view is created once and reused; each call resets its image and click listener
     * before attaching it to the root.
     */
    public void showEmptyRefresh(View.OnClickListener clickListener) {
        if(netRefreshView == null) {
            netRefreshView = new AlaNetRefreshView(mContext);
        }
        netRefreshView.setImageResource(R.drawable.pic_live_empty03);
        netRefreshView.setOnRefreshClickListener(clickListener);
        netRefreshView.attachView(mRootView);
    }

    /**
     * Does nothing if showEmptyRefresh was never called.
     */
    public void hideNetRefresh() {
        if(netRefreshView != null) {
            netRefreshView.dettachView(mRootView);
        }
    }

    public void release() {
        if(headerView != null) {
            headerView.release();
        }
    }

    public View getView() {
        return mRootView;
    }
}
