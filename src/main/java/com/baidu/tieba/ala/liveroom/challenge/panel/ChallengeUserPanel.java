/*
 * Shows a paged list of challenge targets and handles back, retry and invite actions by calling
 * the panel controller. Page requests ask for 30 users starting from pageNumber, which resets to 1
 * on show and on retry. Results come back either through onPageLoaded, which fills or extends the
 * adapter, advances pageNumber and records whether more pages exist, or through onLoadError.
 * Scrolling to the bottom requests the next page only while mHasMore is true. A lazily created
 * AlaNetRefreshView overlays the root for both the empty and the failed state, and hide clears the
 * list, footer and overlay.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.ala.challenge.data.ChallengePageInfo;
import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.ala.view.AlaNetRefreshView;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

public class ChallengeUserPanel extends BasePanel {
    private ChallengeUserAdapter adapter;
    private ImageView backButton;
    private TextView footerView;
    private boolean mHasMore;
    private BdListView listView;
    private AlaNetRefreshView netRefreshView;
    /**
     * The next page to request, counted from 1; onPageLoaded sets it to the loaded page plus one.
     */
    private int pageNumber = 1;
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            // Retry restarts paging from the first page, so its result replaces the adapter rows.
            ChallengeUserPanel.this.pageNumber = 1;
            ChallengeUserPanel.this.panelController.requestChallengeTargetList(ChallengeUserPanel.this.pageNumber, 30);
        }
    };
    /**
     * Handed to the adapter so that invite taps reach the controller, which is asked for the
     * chosen target's details by userId; null users are ignored.
     */
    public ChallengeInviteListener inviteListener = new ChallengeInviteListener() {
        @Override // com.baidu.tieba.ala.liveroom.challenge.panel.ChallengeUserPanel.ChallengeInviteListener
        public void onInvite(ChallengeUserInfo userInfo) {
            if (userInfo != null) {
                ChallengeUserPanel.this.panelController.getChallengeTargetInfo(userInfo.userId);
            }
        }
    };
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (v == ChallengeUserPanel.this.backButton) {
                ChallengeUserPanel.this.panelController.showChallengeEntryView();
            }
        }
    };

    public ChallengeUserPanel(Context context, IAlaChallengePanelController controller) {
        super(context, controller);
        this.backButton = (ImageView) this.mRootView.findViewById(R.id.ala_challenge_user_choose_back);
        this.backButton.setOnClickListener(this.mClickListener);
        this.listView = (BdListView) this.mRootView.findViewById(R.id.ala_challenge_user_list);
        this.adapter = new ChallengeUserAdapter(context);
        this.adapter.setChallengeListener(this.inviteListener);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnSrollToBottomListener(new BdListView.OnScrollToBottomListener() {
            @Override // com.baidu.adp.widget.ListView.BdListView.OnScrollToBottomListener
            public void onScrollToBottom() {
                // Without this guard, reaching the bottom after the last page would request that
                // page number again.
                if (ChallengeUserPanel.this.mHasMore) {
                    ChallengeUserPanel.this.panelController.requestChallengeTargetList(ChallengeUserPanel.this.pageNumber, 30);
                }
            }
        });
        // The footer is built once here and re-added after each page by showMoreFooter or
        // showNoMoreFooter.
        this.footerView = new TextView(this.mContext);
        this.footerView.setTextColor(this.mContext.getResources().getColor(R.color.cp_cont_d));
        this.footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimensionPixelSize(2131296506));
        this.footerView.setPadding(0, this.mContext.getResources().getDimensionPixelSize(R.dimen.ala_margin_major), 0, this.mContext.getResources().getDimensionPixelSize(R.dimen.ala_margin_major));
        this.footerView.setGravity(Gravity.CENTER);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected View createRootView() {
        return LayoutInflater.from(this.mContext).inflate(R.layout.ala_challenge_user_choose_view, null);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected void show(FrameLayout parent, int marginTop) {
        super.show(parent, marginTop);
        // Each time the panel opens, paging restarts from the first page.
        this.pageNumber = 1;
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected boolean onBackKeyDown() {
        this.panelController.showChallengeEntryView();
        return true;
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected int getDefaultHeight() {
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.ds480) * 2;
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected void hide() {
        super.hide();
        if (this.adapter != null) {
            this.listView.setSelection(0);
            this.listView.removeFooterView(this.footerView);
            this.adapter.clearDatas();
        }
        hideNetError();
    }

    public void updateUser(ChallengeUserInfo userInfo) {
        if (this.adapter != null) {
            this.adapter.updateUser(userInfo);
        }
    }

    public void showNetError(int drawableId, int error, boolean isShowNetRefreshBtn) {
        if (this.mContext != null) {
            // Created on first use and kept, so repeated empty and failed states reuse one view;
            // its styling and retry listener are set only here.
            if (this.netRefreshView == null) {
                this.netRefreshView = new AlaNetRefreshView(this.mContext);
                this.netRefreshView.setBackgroundColor(this.mContext.getResources().getColor(R.color.cp_bg_line_c));
                this.netRefreshView.setNetRefreshBtnText(this.mContext.getResources().getString(R.string.ala_click_retry));
                this.netRefreshView.setNetRefreshImgAlpha(0.3f);
                this.netRefreshView.setNetRefreshBtnTextColor(this.mContext.getResources().getColor(R.color.cp_cont_b));
                this.netRefreshView.setNetRefreshBtnBackgroundResource(R.drawable.ala_challenge_user_choose_refresh_btn_bg);
                this.netRefreshView.setOnRefreshClickListener(this.refreshClickListener);
            }
            this.netRefreshView.setImageResource(drawableId);
            this.netRefreshView.setNetFailTipText(this.mContext.getResources().getString(error));
            // Attaching only when the overlay is detached keeps repeated errors from adding it to
            // the root twice.
            if (!this.netRefreshView.isViewAttached()) {
                this.netRefreshView.attachView(this.mRootView, false);
            }
            // The retry button is hidden for the empty-list state and shown for load failures.
            this.netRefreshView.setIsShowRefreshButton(isShowNetRefreshBtn);
        }
    }

    public void hideNetError() {
        if (this.netRefreshView != null) {
            this.netRefreshView.dettachView(this.mRootView);
        }
    }

    protected void onPageLoaded(ChallengePageInfo pageInfo, List<ChallengeUserInfo> users) {
        // Replies are dropped when pageInfo is null or when the panel's root view has no parent.
        if (pageInfo != null && this.mRootView.getParent() != null) {
            // An empty first page hides the list and shows the empty-state picture without a retry
            // button. An empty later page falls through, keeps the rows and still updates paging.
            if (ListUtils.isEmpty(users) && pageInfo.pn == 1) {
                this.listView.setVisibility(View.GONE);
                showNetError(R.drawable.pic_live_empty02, R.string.ala_challenge_empty_challenger, false);
                return;
            }
            this.listView.setVisibility(View.VISIBLE);
            hideNetError();
            // Page 1 replaces the rows and other pages append. Example: a reply with pn 2 and
            // hasMore true appends, sets pageNumber to 3 and shows the next-page footer.
            if (pageInfo.pn == 1) {
                this.adapter.setDatas(users);
            } else {
                this.adapter.addDatas(users);
            }
            this.pageNumber = pageInfo.pn + 1;
            this.mHasMore = pageInfo.hasMore;
            if (pageInfo.hasMore) {
                showMoreFooter();
            } else {
                showNoMoreFooter();
            }
        }
    }

    private void showMoreFooter() {
        this.footerView.setText(this.mContext.getString(R.string.lego_footer_hint_next_page));
        // Removing before adding keeps a single footer, since one of the two footer methods runs
        // after every loaded page.
        this.listView.removeFooterView(this.footerView);
        this.listView.addFooterView(this.footerView);
    }

    private void showNoMoreFooter() {
        this.footerView.setText(this.mContext.getString(R.string.no_more_txt));
        this.listView.removeFooterView(this.footerView);
        this.listView.addFooterView(this.footerView);
    }

    protected void onLoadError(int error, String errorMsg) {
        UtilHelper.showToast(this.mContext, errorMsg);
        // The toast always shows the message. The full error view with retry appears only when no
        // rows are loaded, so a failed later page leaves the earlier pages visible.
        if (this.adapter.getCount() <= 0) {
            showNetError(R.drawable.pic_live_empty03, R.string.ala_net_fail_tip, true);
        }
    }

    public interface ChallengeInviteListener {
        void onInvite(ChallengeUserInfo challengeUserInfo);
    }
}
