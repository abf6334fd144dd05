/*
 * Drives a live room's PK (matching, running and result) for a host or a viewer. It mirrors the
 * state into an AlaLiveRoomPkEntryView and posts tips into the room's IM model. User actions and
 * room lifecycle calls send requests through PkMessageController, and the results return through
 * pkListener. That listener updates pkState, pkId and isMatching and re-arms three Handler timers:
 * pkResultRunnable retries the match, pkRefreshRunnable polls PK info, and matchTimeoutRunnable
 * gives up on the match after matchTimeout. Leaving the room, resetting, or destroy clears every
 * pending timer and message.
 */
package com.baidu.tieba.ala.liveroom.pk;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.cardpk.IAlaLiveRoomPkController;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaPkInfoData;
import com.baidu.ala.data.AlaPkLiveUserInfo;
import com.baidu.ala.im.ALALivingImModel;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tieba.ala.liveroom.pk.view.AlaLiveRoomPkEntryView;
import com.baidu.tieba.pluginAla.R;

public class AlaLiveRoomPkController implements IAlaLiveRoomPkController {
    private ALALivingImModel imModel;
    private PKControllerCallBack pkCallBack;
    private AlaLiveRoomPkEntryView entryView;
    private final Handler mHandler;
    private boolean isHost;
    private long liveId;
    /**
     * -1 means no PK is tracked; info requests and surrender need it to be positive.
     */
    private long pkId = -1;
    /**
     * PK status mirrored from the server. isPking treats 1 as running, onPkInfo sets 2 and clears
     * pkId, failed matches set 3, and 0 is the reset value.
     */
    private int pkState = 0;
    /**
     * True from the first immediate match request until a match starts or is quit.
     * matchTimeoutRunnable and the 146100 error branch act only while it is set.
     */
    private boolean isMatching = false;
    /**
     * Makes onUpdateLive act on its first call only.
     */
    private boolean hasUpdatedLive = false;
    /**
     * When false, setVisible forces the entry view to INVISIBLE, whatever is requested.
     */
    private boolean canVisible = true;
    private boolean canUseChallenge = false;
    /**
     * Set when the room already reports a PK on entry. It stops the first status-1 report in
     * onPkInfo from posting the match-succeeded tip.
     */
    private boolean isPkFromEnter = false;
    private PkMessageController.PkResultListener pkListener = new PkMessageController.PkResultListener() { // from class: com.baidu.tieba.ala.liveroom.pk.AlaLiveRoomPkController.1
        @Override // com.baidu.tieba.ala.liveroom.pk.PkMessageController.PkResultListener
        public void onMatchResult(boolean isSuccess, AlaPkInfoData data) {
            if (isSuccess && data != null) {
                AlaLiveRoomPkController.this.onPkStarted(data);
                return;
            }
            AlaLiveRoomPkController.this.pkState = 3;
            if (data != null) {
                data.pkStatus = 3;
                if (AlaLiveRoomPkController.this.entryView != null) {
                    AlaLiveRoomPkController.this.entryView.updatePkInfo(data);
                }
            }
            AlaLiveRoomPkController.this.scheduleMatchCheck(AlaLiveRoomPkController.this.checkInterval);
        }

        @Override // com.baidu.tieba.ala.liveroom.pk.PkMessageController.PkResultListener
        public void onMatchError(int errorCode, String errMsg) {
            // For error 146100, matching is retried, behind a state-3 placeholder, only while
            // isMatching is still set; a 146100 that arrives after matching stopped is ignored.
            // Any other error shows the message and clears everything through resetPkToIdel.
            if (errorCode == 146100) {
                if (AlaLiveRoomPkController.this.isMatching) {
                    AlaLiveRoomPkController.this.pkState = 3;
                    AlaPkInfoData data = new AlaPkInfoData();
                    data.pkStatus = 3;
                    if (AlaLiveRoomPkController.this.entryView != null) {
                        AlaLiveRoomPkController.this.entryView.updatePkInfo(data);
                    }
                    AlaLiveRoomPkController.this.scheduleMatchCheck(AlaLiveRoomPkController.this.checkInterval);
                    return;
                }
                return;
            }
            AlaLiveRoomPkController.this.mTbPageContext.showToast(errMsg);
            AlaLiveRoomPkController.this.resetPkToIdel();
        }

        @Override // com.baidu.tieba.ala.liveroom.pk.PkMessageController.PkResultListener
        public void onQuitSuccess() {
            AlaLiveRoomPkController.this.pkState = 0;
            AlaLiveRoomPkController.this.pkId = -1L;
            AlaLiveRoomPkController.this.isMatching = false;
            AlaLiveRoomPkController.this.mHandler.removeCallbacks(AlaLiveRoomPkController.this.pkRefreshRunnable);
            if (AlaLiveRoomPkController.this.entryView != null) {
                AlaPkInfoData data = new AlaPkInfoData();
                data.pkStatus = 0;
                AlaLiveRoomPkController.this.entryView.updatePkInfo(data);
            }
        }

        @Override // com.baidu.tieba.ala.liveroom.pk.PkMessageController.PkResultListener
        public void onQuitError(int errorCode, String errMsg, AlaPkInfoData data) {
            if (errorCode == 146101 && data != null) {
                AlaLiveRoomPkController.this.onPkStarted(data);
                return;
            }
            AlaLiveRoomPkController.this.scheduleMatchCheck(AlaLiveRoomPkController.this.checkInterval);
            AlaLiveRoomPkController.this.getPageContext().showToast(errMsg);
        }

        @Override // com.baidu.tieba.ala.liveroom.pk.PkMessageController.PkResultListener
        public void onSurrenderSuccess(AlaPkInfoData data) {
            AlaLiveRoomPkController.this.pkState = 2;
            AlaLiveRoomPkController.this.pkId = -1L;
            AlaLiveRoomPkController.this.pkRequestManager.removePkInfoMessage();
            AlaLiveRoomPkController.this.mHandler.removeCallbacks(AlaLiveRoomPkController.this.pkRefreshRunnable);
            if (AlaLiveRoomPkController.this.entryView != null) {
                AlaLiveRoomPkController.this.entryView.updatePkInfo(data);
            }
            if (AlaLiveRoomPkController.this.isHost) {
                String tips = null;
                if (data.pkRet == 2) {
                    tips = AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_surrender_win_im_tip);
                } else if (data.pkRet == 3) {
                    tips = AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_surrender_lose_im_tip);
                } else if (data.pkRet == 1) {
                    tips = AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_result_duece_im_tip);
                }
                if (!StringUtils.isNull(tips)) {
                    AlaLiveRoomPkController.this.imModel.addMsg(13, tips, null);
                }
            }
        }

        @Override // com.baidu.tieba.ala.liveroom.pk.PkMessageController.PkResultListener
        public void onSurrenderError(int errorCode, String errMsg) {
            AlaLiveRoomPkController.this.getPageContext().showToast(errMsg);
        }

        @Override // com.baidu.tieba.ala.liveroom.pk.PkMessageController.PkResultListener
        public void onPkInfo(AlaPkInfoData data) {
            if (data != null) {
                if (AlaLiveRoomPkController.this.imModel != null) {
                    if (data.pkStatus == 2 && AlaLiveRoomPkController.this.pkState != data.pkStatus) {
                        if (data.pkRetType == 1) {
                            if (data.pkedUserData != null && data.pkedUserData.userInfo != null && data.myUserData != null) {
                                String tips = null;
                                if (AlaLiveRoomPkController.this.isHost) {
                                    if (data.pkRet == 2) {
                                        // The last argument is myUserScore divided by 100 as a
                                        // long, so 1250 becomes 12.
                                        tips = String.format(AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_win_master_im_tip), Long.valueOf(data.myUserScore), Long.valueOf(data.pkedUserScore), data.pkedUserData.userInfo.userName, Long.valueOf(data.myUserScore / 100));
                                    } else if (data.pkRet == 3) {
                                        tips = String.format(AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_lose_master_im_tip), Long.valueOf(data.myUserScore), Long.valueOf(data.pkedUserScore), data.pkedUserData.userInfo.userName, Long.valueOf(data.myUserScore / 100));
                                    } else if (data.pkRet == 1) {
                                        tips = AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_result_duece_im_tip);
                                    }
                                } else if (data.pkRet == 2) {
                                    tips = String.format(AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_win_audience_im_tip), Long.valueOf(data.myUserScore), Long.valueOf(data.pkedUserScore), data.pkedUserData.userInfo.userName);
                                } else if (data.pkRet == 3) {
                                    tips = String.format(AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_lose_audience_im_tip), Long.valueOf(data.myUserScore), Long.valueOf(data.pkedUserScore), data.pkedUserData.userInfo.userName);
                                } else if (data.pkRet == 1) {
                                    tips = AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_result_duece_im_tip);
                                }
                                if (!StringUtils.isNull(tips)) {
                                    AlaLiveRoomPkController.this.imModel.addMsg(13, tips, null);
                                }
                            }
                        } else if (data.pkRetType == 2) {
                            String tips = null;
                            if (data.pkRet == 2) {
                                tips = AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_surrender_win_im_tip);
                            } else if (data.pkRet == 3) {
                                tips = AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_surrender_lose_im_tip);
                            } else if (data.pkRet == 1) {
                                tips = AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_result_duece_im_tip);
                            }
                            if (!StringUtils.isNull(tips)) {
                                AlaLiveRoomPkController.this.imModel.addMsg(13, tips, null);
                            }
                        }
                    } else if (data.pkStatus == 1 && AlaLiveRoomPkController.this.pkState != data.pkStatus && !AlaLiveRoomPkController.this.isPkFromEnter) {
                        String userName = "";
                        if (data.pkedUserData != null && data.pkedUserData.userInfo != null) {
                            userName = data.pkedUserData.userInfo.userName;
                        }
                        String succeedTips = String.format(AlaLiveRoomPkController.this.getPageContext().getString(R.string.ala_pk_match_succeed_im_tip), userName);
                        AlaLiveRoomPkController.this.imModel.addMsg(13, succeedTips, null);
                    }
                }
                // Recorded after the tip checks, so a later report with the same status posts
                // nothing.
                AlaLiveRoomPkController.this.pkState = data.pkStatus;
                if (data.pkStatus == 2) {
                    AlaLiveRoomPkController.this.pkId = -1L;
                }
                if (AlaLiveRoomPkController.this.entryView != null) {
                    AlaLiveRoomPkController.this.entryView.updatePkInfo(data);
                }
            }
            // Polling continues every checkInterval until a status-2 report arrives, and a null
            // report keeps it going too. Removing the runnable first keeps only one poll pending.
            if (data == null || data.pkStatus != 2) {
                AlaLiveRoomPkController.this.mHandler.removeCallbacks(AlaLiveRoomPkController.this.pkRefreshRunnable);
                AlaLiveRoomPkController.this.mHandler.postDelayed(AlaLiveRoomPkController.this.pkRefreshRunnable, AlaLiveRoomPkController.this.checkInterval);
            }
        }
    };
    /**
     * Delayed match retry, skipped once liveId is reset to 0. It calls requestMatchPk directly, so
     * it never re-arms the timeout.
     */
    private Runnable pkResultRunnable = new Runnable() { // from class: com.baidu.tieba.ala.liveroom.pk.AlaLiveRoomPkController.2
        @Override // java.lang.Runnable
        public void run() {
            if (AlaLiveRoomPkController.this.liveId > 0) {
                AlaLiveRoomPkController.this.pkRequestManager.requestMatchPk(AlaLiveRoomPkController.this.liveId);
            }
        }
    };
    /**
     * Polls without the delay flag; requestPkInfo sends nothing unless both liveId and pkId are
     * positive.
     */
    private Runnable pkRefreshRunnable = new Runnable() { // from class: com.baidu.tieba.ala.liveroom.pk.AlaLiveRoomPkController.3
        @Override // java.lang.Runnable
        public void run() {
            AlaLiveRoomPkController.this.requestPkInfo(false);
        }
    };
    /**
     * Fires matchTimeout after matching began. If matching is still on, it shows a toast and quits
     * passively (isPassive true).
     */
    private Runnable matchTimeoutRunnable = new Runnable() { // from class: com.baidu.tieba.ala.liveroom.pk.AlaLiveRoomPkController.4
        @Override // java.lang.Runnable
        public void run() {
            if (AlaLiveRoomPkController.this.isMatching) {
                AlaLiveRoomPkController.this.getPageContext().showToast((int) R.string.ala_pk_match_timeout_tip);
                AlaLiveRoomPkController.this.stopMatch(true);
            }
        }
    };
    private PkMessageController pkRequestManager;
    private TbPageContext mTbPageContext;
    /**
     * Both values are read once from the sync settings at construction, so later changes to those
     * settings do not reach this instance.
     */
    private final long matchTimeout;
    private final long checkInterval;

    public AlaLiveRoomPkController(TbPageContext mTbPageContext) {
        this.mTbPageContext = mTbPageContext;
        // The request manager is bound to this page's unique id and reports every result to
        // pkListener.
        this.pkRequestManager = new PkMessageController(this.mTbPageContext.getPageActivity(), this.mTbPageContext.getUniqueId());
        this.pkRequestManager.setPkListener(this.pkListener);
        // Handler() binds to the Looper of the constructing thread, so every runnable here runs on
        // that thread.
        this.mHandler = new Handler();
        this.matchTimeout = AlaSyncSettings.getInstance().mSyncData.alaLivePkMatchTimeOut;
        this.checkInterval = AlaSyncSettings.getInstance().mSyncData.alaLivePkCheckInterval;
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void initData(ALALivingImModel imModel, boolean isHost, boolean canUseChallenge) {
        this.isHost = isHost;
        this.imModel = imModel;
        this.canUseChallenge = canUseChallenge;
    }

    private TbPageContext getPageContext() {
        return this.mTbPageContext;
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void onEnterCurrentLiveRoom(ViewGroup container, AlaLiveShowData data) {
        // Creates the entry view if needed, then picks up the room's PK. If no PK is tracked and
        // the room reports pkId > 0, it adopts that PK, requests info with delay, and shows a
        // provisional status-1 view built from the room's own user and live info. A room pkId of 0
        // or less shows status 0. If a PK is already tracked and the room still reports one, only
        // liveId changes.
        if (data != null) {
            if (this.entryView == null) {
                getRootView();
            }
            if (this.entryView != null) {
                this.entryView.setUserInfo(data.mUserInfo);
            }
            this.liveId = data.mLiveInfo.getLiveID();
            if (this.pkId < 0 && data.mLiveInfo.pkId > 0) {
                this.isPkFromEnter = true;
                this.pkId = data.mLiveInfo.pkId;
                requestPkInfo(true);
                AlaPkInfoData pkInfo = new AlaPkInfoData();
                pkInfo.pkStatus = 1;
                pkInfo.myUserData = new AlaPkLiveUserInfo();
                pkInfo.myUserData.userInfo = data.mUserInfo;
                pkInfo.myUserData.liveInfo = data.mLiveInfo;
                if (this.entryView != null) {
                    this.entryView.updatePkInfo(pkInfo);
                }
            } else if (data.mLiveInfo.pkId <= 0) {
                this.isPkFromEnter = false;
                AlaPkInfoData pkInfo = new AlaPkInfoData();
                pkInfo.pkStatus = 0;
                pkInfo.myUserData = new AlaPkLiveUserInfo();
                pkInfo.myUserData.userInfo = data.mUserInfo;
                pkInfo.myUserData.liveInfo = data.mLiveInfo;
                if (this.entryView != null) {
                    this.entryView.updatePkInfo(pkInfo);
                }
            }
        }
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void onUpdateLiveInfo(AlaLiveShowData data) {
        if (data != null) {
            this.liveId = data.mLiveInfo.getLiveID();
            if (this.pkId < 0 && data.mLiveInfo.pkId > 0) {
                this.isPkFromEnter = false;
                this.pkId = data.mLiveInfo.pkId;
                requestPkInfo(true);
            }
        }
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void onUpdateLive(int updateType) {
        if (!this.hasUpdatedLive) {
            if (this.isHost && updateType == 3) {
                scheduleMatchCheck(0L);
            }
            this.hasUpdatedLive = true;
        }
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void onQuiteCurrentLiveRoom() {
        // Pending requests and timers are dropped first, so no late callback reschedules work for
        // the room being left.
        this.pkRequestManager.removeAllPkMessages();
        this.mHandler.removeCallbacksAndMessages(null);
        // The host still tells the server: it surrenders when a PK is tracked and quits when still
        // matching (state 3 or a match request in flight).
        if (this.isHost) {
            if (this.pkId > 0) {
                cancelPk();
            } else if (this.pkState == 3 || this.isMatching) {
                quitPkMatch();
            }
        }
        // Cleared only after the calls above, because cancelPk and quitPkMatch still need liveId
        // and pkId. The local reset does not wait for the server's reply.
        this.pkState = 0;
        this.isMatching = false;
        this.pkId = -1L;
        this.liveId = 0L;
        if (this.entryView != null) {
            this.entryView.resetView();
        }
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void onDestroy() {
        // Unlike leaving the room, it sends no quit or surrender request and leaves the state
        // fields as they are.
        this.pkRequestManager.onDestroy();
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.entryView != null) {
            this.entryView.resetView();
        }
    }

    /**
     * The match-succeeded tip is posted only when no PK was tracked and the new pkId is positive,
     * so repeated start reports for one PK post it once. Clearing isMatching here also makes a
     * pending timeout do nothing.
     */
    private void onPkStarted(AlaPkInfoData data) {
        if (data != null) {
            this.pkState = 1;
            if (this.pkId < 0 && data.pkId > 0 && this.imModel != null) {
                String userName = "";
                if (data.pkedUserData != null && data.pkedUserData.userInfo != null) {
                    userName = data.pkedUserData.userInfo.userName;
                }
                String succeedTips = String.format(getPageContext().getString(R.string.ala_pk_match_succeed_im_tip), userName);
                this.imModel.addMsg(13, succeedTips, null);
            }
            this.pkId = data.pkId;
            this.isMatching = false;
            requestPkInfo(true);
            if (this.entryView != null) {
                this.entryView.updatePkInfo(data);
            }
        }
    }

    /**
     * A delay of 0 or less sends a match request now. On the first such call of a matching round
     * it also arms the timeout, and later immediate calls keep the original deadline. A positive
     * delay replaces any pending retry with a new one, for example after checkInterval following a
     * failed result.
     */
    private void scheduleMatchCheck(long delay) {
        if (delay <= 0) {
            this.pkRequestManager.requestMatchPk(this.liveId);
            if (!this.isMatching) {
                this.isMatching = true;
                this.mHandler.removeCallbacks(this.matchTimeoutRunnable);
                this.mHandler.postDelayed(this.matchTimeoutRunnable, this.matchTimeout);
                return;
            }
            return;
        }
        this.mHandler.removeCallbacks(this.pkResultRunnable);
        this.mHandler.postDelayed(this.pkResultRunnable, delay);
    }

    /**
     * Sends nothing unless both liveId and pkId are positive, so calls made after a reset do
     * nothing.
     */
    private void requestPkInfo(boolean isDelay) {
        if (this.liveId > 0 && this.pkId > 0) {
            this.pkRequestManager.requestPkInfo(this.liveId, this.pkId, isDelay);
        }
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void startPkMatch() {
        if (NetworkUtils.isNetworkAvailable()) {
            scheduleMatchCheck(0L);
        } else {
            getPageContext().showToast((int) R.string.neterror);
        }
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void quitPkMatch() {
        if (NetworkUtils.isNetworkAvailable()) {
            stopMatch(false);
            if (this.canUseChallenge) {
                setVisible(4);
                return;
            }
            return;
        }
        getPageContext().showToast((int) R.string.neterror);
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void surrenderPkMatch() {
        if (NetworkUtils.isNetworkAvailable()) {
            TbAlertDialog dialog = new TbAlertDialog(getPageContext().getPageActivity());
            dialog.setAutoNight(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessageId(R.string.ala_pk_surrender_confirm_tip);
            dialog.setNegativeButton(R.string.ala_think_more, new TbAlertDialog.OnButtonClickListener() { // from class: com.baidu.tieba.ala.liveroom.pk.AlaLiveRoomPkController.5
                @Override // com.baidu.tbadk.core.dialog.TbAlertDialog.OnButtonClickListener
                public void onClick(TbAlertDialog clickedDialog) {
                    clickedDialog.dismiss();
                }
            });
            dialog.setPositiveButton(R.string.dialog_got_it, new TbAlertDialog.OnButtonClickListener() { // from class: com.baidu.tieba.ala.liveroom.pk.AlaLiveRoomPkController.6
                @Override // com.baidu.tbadk.core.dialog.TbAlertDialog.OnButtonClickListener
                public void onClick(TbAlertDialog clickedDialog) {
                    clickedDialog.dismiss();
                    AlaLiveRoomPkController.this.cancelPk();
                }
            });
            dialog.create(getPageContext());
            dialog.show();
            return;
        }
        getPageContext().showToast((int) R.string.neterror);
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void getPkResult() {
        requestPkInfo(false);
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void resetPkToIdel() {
        this.pkState = 0;
        this.pkId = -1L;
        this.liveId = 0L;
        this.isMatching = false;
        this.pkRequestManager.removeAllPkMessages();
        this.mHandler.removeCallbacksAndMessages(null);
        if (!this.isHost) {
            if (getRootView() != null && getRootView().getParent() != null) {
                ((ViewGroup) getRootView().getParent()).removeView(getRootView());
            }
        } else if (this.canUseChallenge && getRootView() != null) {
            setVisible(4);
        }
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void setPKControllerCallBack(PKControllerCallBack pkCallBack) {
        this.pkCallBack = pkCallBack;
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void pkViewHideCallBack() {
        if (this.canUseChallenge && this.pkCallBack != null) {
            this.pkCallBack.pKViewHideCallBack();
        }
    }

    private void cancelPk() {
        // Needs a tracked PK and a known room; otherwise nothing is sent.
        if (this.liveId > 0 && this.pkId > 0) {
            this.pkRequestManager.requestSurrenderPk(this.pkId);
        }
    }

    /**
     * Drops any pending match request and retry before quitting, so neither fires afterwards.
     * isPassive is true only when the timeout triggers the quit.
     */
    private void stopMatch(boolean isPassive) {
        this.pkRequestManager.removeMatchPkMessage();
        this.mHandler.removeCallbacks(this.pkResultRunnable);
        this.pkRequestManager.requestQuitMatchPk(this.liveId, isPassive);
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public View getRootView() {
        if (this.entryView == null) {
            this.entryView = new AlaLiveRoomPkEntryView(getPageContext().getPageActivity());
            this.entryView.setHostMode(this.isHost);
            this.entryView.setCanUseChallenge(this.canUseChallenge);
            this.entryView.setPkController(this);
        }
        return this.entryView;
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public boolean isPking() {
        return this.pkState == 1;
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void setVisible(int visible) {
        if (!this.canVisible) {
            if (getRootView() != null) {
                getRootView().setVisibility(View.INVISIBLE);
            }
        } else if (getRootView() != null) {
            getRootView().setVisibility(visible);
        }
    }

    @Override // com.baidu.ala.cardpk.IAlaLiveRoomPkController
    public void setCanVisible(boolean canVisible) {
        this.canVisible = canVisible;
    }
}
