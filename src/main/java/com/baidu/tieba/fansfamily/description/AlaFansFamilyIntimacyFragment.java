/*
 * Shows the intimacy tab for one anchor's fan family. It loads the family info through a
 * description model, then shows either the joined view (level and total intimacy) or the join
 * prompt, plus three task rows with scores. onCreate builds the models from the anchor_id
 * argument, and onCreateView inflates the layout, finds the views and starts the first load. Each
 * load ends in descModelListener, which removes the loading views and then calls bindDescData or
 * shows the retry view. Joining goes through joinModel; on success its callback reloads quietly,
 * so the waiting dialog opened on tap is closed by the next description result.
 */
package com.baidu.tieba.fansfamily.description;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.credit.AlaCreditHelper;
import com.baidu.ala.gift.AlaRefreshScoreModel;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.core.view.WaitingDialog;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tieba.fansfamily.data.FansFamilyInfo;
import com.baidu.tieba.fansfamily.data.FansFamilyIntimacy;
import com.baidu.tieba.fansfamily.description.model.AlaFansFamilyDescModel;
import com.baidu.tieba.fansfamily.message.AlaJoinFansFamilyHttpResponsedMessage;
import com.baidu.tieba.fansfamily.model.AlaFansFamilyJoinModel;
import com.baidu.tieba.fansfamily.model.FansFamilyEditCallback;
import com.baidu.tieba.fansfamily.view.AlaFansLevelView;
import com.baidu.tieba.pluginAla.R;

public class AlaFansFamilyIntimacyFragment extends BaseFragment {
    /**
     * Read from the anchor_id argument set by newInstance, and passed to both the description
     * request and the join request.
     */
    private String mAnchorId;
    /**
     * Row titles and descriptions come from string arrays. bindDescData reads indexes 0 to 2 of
     * each, so both arrays need at least three entries.
     */
    private String[] itemTitles;
    private String[] itemDescs;
    /**
     * Score text for the three rows, rebuilt on every bind from watchLive, firstPresent and
     * tdouConsume, in that order.
     */
    private String[] itemScores;
    private View mRootView;
    private LoadingView loadingView;
    private NoNetworkView noNetworkView;
    private LinearLayout joinInfoLayout;
    private LinearLayout unjoinLayout;
    private AlaFansLevelView fansLevelView;
    private LinearLayout descItemContainer;
    private TextView joinButton;
    private TextView creditButton;
    private TextView dayLevelText;
    private TextView intimacyText;
    private AlaFansFamilyDescModel descModel;
    private AlaFansFamilyJoinModel joinModel;
    private WaitingDialog loadingDialog;
    private AlaRefreshScoreModel mRefreshScoreModel;
    private AlaCreditHelper creditHelper;
    /**
     * Registered in onCreate. When its message arrives, it asks the score model to refresh the
     * current user's scores.
     */
    private CustomMessageListener buyTBeanSuccessListener = new CustomMessageListener(2001227) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (AlaFansFamilyIntimacyFragment.this.mRefreshScoreModel != null) {
                AlaFansFamilyIntimacyFragment.this.mRefreshScoreModel.refreshCurUserScores();
            }
        }
    };
    /**
     * Receives the result of descModel.loadData. Both outcomes first close the waiting dialog and
     * detach the full-page loading view, because either the first load or a quiet reload after a
     * join may have opened them.
     */
    private AlaFansFamilyDescModel.DescCallback descModelListener = new AlaFansFamilyDescModel.DescCallback() {
        @Override
        public void onSuccess(FansFamilyInfo fansFamilyInfo) {
            AlaFansFamilyIntimacyFragment.this.dismissLoadingDialog();
            if (AlaFansFamilyIntimacyFragment.this.loadingView != null) {
                AlaFansFamilyIntimacyFragment.this.loadingView.dettachView(AlaFansFamilyIntimacyFragment.this.mRootView);
            }
            AlaFansFamilyIntimacyFragment.this.bindDescData(fansFamilyInfo);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            AlaFansFamilyIntimacyFragment.this.dismissLoadingDialog();
            if (AlaFansFamilyIntimacyFragment.this.loadingView != null) {
                AlaFansFamilyIntimacyFragment.this.loadingView.dettachView(AlaFansFamilyIntimacyFragment.this.mRootView);
            }
            // Shows the retry view with the server message; its button leads back through
            // onNetRefreshButtonClicked.
            AlaFansFamilyIntimacyFragment.this.showNetRefreshView(AlaFansFamilyIntimacyFragment.this.mRootView, errMsg, false);
        }
    };
    /**
     * Receives the result of joinModel.joinFansFamily; only an
     * AlaJoinFansFamilyHttpResponsedMessage is acted on.
     */
    private FansFamilyEditCallback joinListener = new FansFamilyEditCallback() {
        @Override
        public void onResult(boolean isSuccess, int errorCode, String errorMessage, Object responsedMessage) {
            if (responsedMessage instanceof AlaJoinFansFamilyHttpResponsedMessage) {
                // On success the waiting dialog is not dismissed here. loadData(false) runs, and
                // descModelListener dismisses the dialog when the refreshed info arrives, so the
                // spinner stays until the page can show the joined state.
                if (errorCode == 0) {
                    AlaFansFamilyIntimacyFragment.this.getPageContext().showToast(R.string.fans_family_join_fans_family_success);
                    // Marks the host's result as changed only when the host is an
                    // AlaFansFamilyDescActivity; other hosts just get the toast and the reload.
                    if (AlaFansFamilyIntimacyFragment.this.getPageContext().getPageActivity() instanceof AlaFansFamilyDescActivity) {
                        ((AlaFansFamilyDescActivity) AlaFansFamilyIntimacyFragment.this.getPageContext().getPageActivity()).setResultChanged(true);
                    }
                    AlaFansFamilyIntimacyFragment.this.loadData(false);
                    return;
                }
                // A non-zero error code closes the dialog and shows the server's message, and the
                // page keeps its not-joined state.
                AlaFansFamilyIntimacyFragment.this.dismissLoadingDialog();
                AlaFansFamilyIntimacyFragment.this.getPageContext().showToast(errorMessage);
            }
        }
    };
    /**
     * Cancelling the waiting dialog, which showLoadingDialog makes cancelable, aborts the pending
     * join request.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            AlaFansFamilyIntimacyFragment.this.joinModel.cancelLoadData();
        }
    };

    /**
     * The only way the anchor id reaches the fragment; onCreate reads it back from the arguments.
     */
    public static AlaFansFamilyIntimacyFragment newInstance(String anchorId) {
        AlaFansFamilyIntimacyFragment alaFansFamilyIntimacyFragment = new AlaFansFamilyIntimacyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchor_id", anchorId);
        alaFansFamilyIntimacyFragment.setArguments(bundle);
        return alaFansFamilyIntimacyFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mAnchorId = arguments.getString("anchor_id");
            this.itemTitles = getPageContext().getPageActivity().getResources().getStringArray(R.array.ala_fans_desc_item_title);
            this.itemDescs = getPageContext().getPageActivity().getResources().getStringArray(R.array.ala_fans_desc_item_desc);
            this.itemScores = new String[3];
            this.descModel = new AlaFansFamilyDescModel(getPageContext(), this.mAnchorId, this.descModelListener);
            this.joinModel = new AlaFansFamilyJoinModel(getPageContext(), this.joinListener);
            // initListener is called once here, and onDestroy releases the model.
            this.mRefreshScoreModel = new AlaRefreshScoreModel();
            this.mRefreshScoreModel.initListener();
            registerListener(this.buyTBeanSuccessListener);
            this.creditHelper = new AlaCreditHelper();
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mRootView = layoutInflater.inflate(R.layout.ala_fans_family_desc_tab_intimacy_layout, (ViewGroup) null);
        this.mRootView.setPadding(0, (int) getContext().getResources().getDimension(2131296483), 0, 0);
        // initView must run before loadData(true), because loadData attaches the LoadingView that
        // initView creates.
        initView();
        loadData(true);
        return this.mRootView;
    }

    /**
     * showLoading=true shows the full-page loading view, for the first load and retry. showLoading=false reloads
     * quietly after a join or refreshData.
     */
    private void loadData(boolean showLoading) {
        this.descModel.loadData();
        if (showLoading) {
            this.loadingView.attachView(this.mRootView);
        }
    }

    private void initView() {
        this.joinInfoLayout = (LinearLayout) this.mRootView.findViewById(R.id.ala_fans_join_info_layout);
        this.fansLevelView = (AlaFansLevelView) this.mRootView.findViewById(R.id.fans_level_view);
        this.descItemContainer = (LinearLayout) this.mRootView.findViewById(R.id.fans_desc_item_container);
        this.joinButton = (TextView) this.mRootView.findViewById(R.id.join_fans_family_btn);
        this.creditButton = (TextView) this.mRootView.findViewById(R.id.enter_credit_btn);
        this.noNetworkView = (NoNetworkView) this.mRootView.findViewById(R.id.fans_desc_no_network_view);
        this.dayLevelText = (TextView) this.mRootView.findViewById(R.id.ala_fans_day_level);
        this.intimacyText = (TextView) this.mRootView.findViewById(R.id.ala_fans_intimacy);
        this.unjoinLayout = (LinearLayout) this.mRootView.findViewById(R.id.ala_fans_unjoin_layout);
        // Built in code rather than taken from the layout; it is attached to and detached from
        // mRootView as loads start and finish.
        this.loadingView = new LoadingView(getPageContext().getPageActivity());
        this.loadingView.setSkinType(0);
    }

    private void bindDescData(FansFamilyInfo fansFamilyInfo) {
        // Joined users see their level and total intimacy, and every join and credit control is
        // hidden.
        if (fansFamilyInfo.isJoined) {
            this.joinInfoLayout.setVisibility(View.VISIBLE);
            this.joinButton.setVisibility(View.GONE);
            this.creditButton.setVisibility(View.GONE);
            this.unjoinLayout.setVisibility(View.GONE);
            this.dayLevelText.setText(getString(R.string.ala_fans_family_cur_level, new Object[]{Integer.valueOf(fansFamilyInfo.level)}));
            this.intimacyText.setText(String.valueOf(fansFamilyInfo.total));
        } else {
            this.joinInfoLayout.setVisibility(View.GONE);
            this.unjoinLayout.setVisibility(View.VISIBLE);
            this.joinButton.setVisibility(View.VISIBLE);
            // A fresh listener is set on each bind. The tap sends a join request only for a
            // logged-in user with a currentAccountTdouNum of at least 1000; otherwise it opens the
            // recharge dialog. For example, a balance of 999 opens the dialog and sends no
            // request.
            this.joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginHelper.checkLogin(AlaFansFamilyIntimacyFragment.this.getPageContext().getPageActivity())) {
                        if (TbadkCoreApplication.getInst().currentAccountTdouNum >= 1000L) {
                            if (AlaFansFamilyIntimacyFragment.this.joinModel != null) {
                                AlaFansFamilyIntimacyFragment.this.showLoadingDialog();
                                AlaFansFamilyIntimacyFragment.this.joinModel.joinFansFamily(AlaFansFamilyIntimacyFragment.this.mAnchorId);
                            }
                        } else {
                            AlaFansFamilyIntimacyFragment.this.showRechargeDialog();
                        }
                    }
                    // Logged on every tap, whether or not the login check passed or a request was
                    // sent.
                    TiebaStatic.log(new StatItem("c13136").addParam("obj_source", 2));
                }
            });
            // The credit button appears only when the info enables it and gives a non-empty title.
            if (fansFamilyInfo.isShowCredit() && !TextUtils.isEmpty(fansFamilyInfo.getCreditTitle())) {
                this.creditButton.setVisibility(View.VISIBLE);
                this.creditButton.setText(fansFamilyInfo.getCreditTitle());
                this.creditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AlaFansFamilyIntimacyFragment.this.creditHelper != null && LoginHelper.checkLogin(AlaFansFamilyIntimacyFragment.this.getPageContext().getPageActivity())) {
                            // The URL is the synced zhiBoCash value with a fixed fr parameter
                            // appended. prepareForCredit receives the anchor id before the page
                            // opens.
                            String creditUrl = AlaSyncSettings.getInstance().mSyncData.zhiBoCash + "&fr=solely_bdbar_and_zhibo3";
                            AlaFansFamilyIntimacyFragment.this.creditHelper.prepareForCredit(AlaFansFamilyIntimacyFragment.this.mAnchorId);
                            AlaFansFamilyIntimacyFragment.this.creditHelper.enterCreditPage(creditUrl);
                        }
                    }
                });
            } else {
                this.creditButton.setVisibility(View.GONE);
            }
            // The join button's layout depends on the credit button. Shown alone, it gets equal
            // side margins from a dimension resource and the full label. Beside the credit button,
            // its margins are zeroed and it uses the short label.
            if (this.creditButton.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.joinButton.getLayoutParams();
                layoutParams.leftMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(2131296306);
                layoutParams.rightMargin = getPageContext().getPageActivity().getResources().getDimensionPixelSize(2131296306);
                this.joinButton.setText(R.string.fans_family_join_btn_text);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.joinButton.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                this.joinButton.setText(R.string.fans_family_join_btn_short_text);
            }
        }
        // For the watch score, 0 or less shows the unfinished text and 10 or more shows the
        // finished text. Anything between shows a plus sign and the number, so 4 becomes "+4".
        if (fansFamilyInfo.watchLive <= 0) {
            this.itemScores[0] = TbadkCoreApplication.getInst().getResources().getString(R.string.ala_fans_unfinish_task_txt);
        } else if (fansFamilyInfo.watchLive >= 10) {
            this.itemScores[0] = TbadkCoreApplication.getInst().getResources().getString(R.string.ala_fans_finnished_task_txt);
        } else {
            this.itemScores[0] = "+" + fansFamilyInfo.watchLive;
        }
        // Same rule with a cap of 5, so 5 shows the finished text and 3 shows "+3".
        if (fansFamilyInfo.firstPresent <= 0) {
            this.itemScores[1] = TbadkCoreApplication.getInst().getResources().getString(R.string.ala_fans_unfinish_task_txt);
        } else if (fansFamilyInfo.firstPresent >= 5) {
            this.itemScores[1] = TbadkCoreApplication.getInst().getResources().getString(R.string.ala_fans_finnished_task_txt);
        } else {
            this.itemScores[1] = "+" + fansFamilyInfo.firstPresent;
        }
        // No cap and no empty case here, so 0 shows as "+0".
        this.itemScores[2] = "+" + fansFamilyInfo.tdouConsume;
        this.fansLevelView.setData(FansFamilyIntimacy.of(fansFamilyInfo));
        // Clears the rows from the previous bind, so a reload after joining or refreshData does
        // not append a second set.
        this.descItemContainer.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View inflate = LayoutInflater.from(getPageContext().getPageActivity()).inflate(R.layout.ala_fans_desc_item_view, (ViewGroup) null);
            ((TextView) inflate.findViewById(R.id.item_title_tv)).setText(this.itemTitles[i]);
            ((TextView) inflate.findViewById(R.id.item_desc_tv)).setText(this.itemDescs[i]);
            TextView textView = (TextView) inflate.findViewById(R.id.desc_item_score);
            textView.setText(this.itemScores[i]);
            // Scores show only for joined users; the not-joined view lists titles and descriptions
            // alone.
            textView.setVisibility(fansFamilyInfo.isJoined ? View.VISIBLE : View.GONE);
            this.descItemContainer.addView(inflate);
        }
    }

    /**
     * Shown when a join tap finds too small a balance. The positive button dismisses and sends a
     * message carrying a BuyTBeanActivityConfig marked as coming from Ala; the negative button
     * only dismisses.
     */
    private void showRechargeDialog() {
        TbAlertDialog dialog = new TbAlertDialog(getPageContext().getPageActivity());
        dialog.setMessageId(R.string.fans_family_join_recharge_message);
        dialog.setCancelable(true);
        dialog.setTitleId(R.string.fans_family_join_recharge_title);
        dialog.setPositiveButton(2131231077, new TbAlertDialog.OnButtonClickListener() {
            public void onClick(TbAlertDialog clickedDialog) {
                clickedDialog.dismiss();
                BuyTBeanActivityConfig buyTBeanActivityConfig = new BuyTBeanActivityConfig(AlaFansFamilyIntimacyFragment.this.getPageContext().getPageActivity(), 0L);
                buyTBeanActivityConfig.setIsFromALa(true);
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, buyTBeanActivityConfig));
            }
        });
        dialog.setNegativeButton(2131231268, new TbAlertDialog.OnButtonClickListener() {
            public void onClick(TbAlertDialog clickedDialog) {
                clickedDialog.dismiss();
            }
        });
        dialog.create(getPageContext());
        dialog.show();
    }

    /**
     * The dialog is created once and reused. The cancel listener and cancelable flag are set on
     * every show, so cancelling it always reaches cancelListener and stops the join.
     */
    public void showLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new WaitingDialog(getPageContext());
        }
        this.loadingDialog.setOnCancelListener(this.cancelListener);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setDialogVisible(true);
    }

    /**
     * Does nothing if the dialog was never created, so the description callbacks can call it after
     * the first load too.
     */
    public void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.setDialogVisible(false);
        }
    }

    /**
     * Retry path for the error view from descModelListener.onFailure. It hides that view and
     * reloads with the full-page loading view.
     */
    @Override
    protected void onNetRefreshButtonClicked() {
        hideNetRefreshView(this.mRootView);
        loadData(true);
    }

    @Override
    public void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        if (this.noNetworkView != null) {
            this.noNetworkView.onChangeSkinType(getPageContext(), skinType);
        }
    }

    /**
     * Not a Fragment override; the host must call it for the credit helper to fetch credit info
     * again.
     */
    public void onRestart() {
        if (this.creditHelper != null) {
            this.creditHelper.notifyGetCreditInfo();
        }
    }

    /**
     * Public reload that runs without the full-page loading view.
     */
    public void refreshData() {
        loadData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release is null-checked because onCreate builds the models only when arguments were
        // given.
        if (this.descModel != null) {
            this.descModel.onDestroy();
        }
        if (this.loadingView != null) {
            this.loadingView.dettachView(this.mRootView);
        }
        if (this.joinModel != null) {
            this.joinModel.onDestroy();
        }
        if (this.mRefreshScoreModel != null) {
            this.mRefreshScoreModel.onDestroy();
        }
        dismissLoadingDialog();
    }
}
