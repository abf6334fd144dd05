/*
 * Hosts the PK entry area of a live room: an info panel and, for the host only, a control button,
 * both inflated from a layout and driven by PK info updates. updatePkInfo compares each incoming
 * AlaPkInfoData with the stored one and, by PK id and status, refreshes the panel, updates the
 * button or schedules a delayed reset on the main thread; the stored data is then replaced. While
 * the info panel shows a tip the button is hidden, and when the tip finishes onTipFinished replays
 * the stored data. resetView and onDetachedFromWindow cancel any pending delayed task.
 */
package com.baidu.tieba.ala.liveroom.pk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.ala.cardpk.IAlaLiveRoomPkController;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.AlaPkInfoData;
import com.baidu.tieba.pluginAla.R;

public class AlaLiveRoomPkEntryView extends LinearLayout implements AlaPkInfoStatusTipView.OnTipFinishListener {
    /**
     * When true, a status 2 PK whose pkRetType is not 2 leads to startPkMatch after the delay
     * instead of resetPkToIdel; this applies only in the two branches that have stored PK data.
     */
    private boolean canUseChallenge;
    private IAlaLiveRoomPkController pkController;
    private AlaPkControlView controlView = null;
    private AlaPkInfoPanelView infoPanelView = null;
    /**
     * Last AlaPkInfoData applied; updatePkInfo compares against it and replaces it at its end, and
     * the delayed tasks set it back to null.
     */
    private AlaPkInfoData pkInfoData = null;
    private AlaLiveUserInfoData userInfo = null;
    /**
     * Main-looper handler used only for the 3000 ms delayed tasks, so they run on the UI thread
     * and can all be removed at once with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isHost = false;
    /**
     * Set when a delayed task is posted; the same-PK status 2 branch checks it so repeated updates
     * for that PK post only one task. Cleared by resetView and onDetachedFromWindow.
     */
    private boolean pkDelayed = false;

    public AlaLiveRoomPkEntryView(Context context) {
        super(context);
        init(context);
    }

    public AlaLiveRoomPkEntryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public AlaLiveRoomPkEntryView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * resetView runs last so the button visibility and the panel state match isHost from the
     * start.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setClickable(true);
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.ds24), context.getResources().getDimensionPixelSize(R.dimen.ds24), context.getResources().getDimensionPixelSize(R.dimen.ds24), context.getResources().getDimensionPixelSize(R.dimen.ds24));
        LayoutInflater.from(context).inflate(R.layout.ala_liveroom_pk_entry_layout, this);
        this.infoPanelView = (AlaPkInfoPanelView) findViewById(R.id.ala_liveroom_pk_infopanel);
        this.controlView = (AlaPkControlView) findViewById(R.id.ala_liveroom_pk_control);
        this.infoPanelView.setTipViewListener(this);
        resetView();
    }

    /**
     * Calls resetView, so switching mode also drops the stored PK data and any pending delayed
     * task.
     */
    public void setHostMode(boolean isHost) {
        this.isHost = isHost;
        this.infoPanelView.setHostMode(isHost);
        resetView();
    }

    public void setUserInfo(AlaLiveUserInfoData alaLiveUserInfoData) {
        this.userInfo = alaLiveUserInfoData;
        this.infoPanelView.loadLeftPortrait(alaLiveUserInfoData);
    }

    /**
     * Refreshes the left portrait first so it reflects userInfo even when the data is null or
     * unchanged.
     */
    public void updatePkInfo(final AlaPkInfoData alaPkInfoData) {
        this.infoPanelView.loadLeftPortrait(this.userInfo);
        if (this.pkInfoData != null) {
            if (alaPkInfoData != null) {
                // A different PK id means a new PK: the panel takes the new data without the
                // status checks below.
                if (this.pkInfoData.pkId != alaPkInfoData.pkId) {
                    updateInfoOnly(alaPkInfoData);
                } else if (alaPkInfoData.pkId > 0) {
                    this.infoPanelView.setPkInfo(alaPkInfoData);
                    if (!this.infoPanelView.isTipShowing()) {
                        if (this.isHost) {
                            this.controlView.updateFromPkInfo(alaPkInfoData);
                        }
                        // pkDelayed keeps later status 2 updates of the same PK from posting more
                        // tasks.
                        if (alaPkInfoData.pkStatus == 2 && !this.pkDelayed) {
                            this.pkDelayed = true;
                            this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // resetToIdle runs before the controller call and the stored
                                    // data is cleared last, so the next update takes the branch
                                    // for no stored PK.
                                    AlaLiveRoomPkEntryView.this.resetToIdle();
                                    if (AlaLiveRoomPkEntryView.this.pkController != null) {
                                        if (AlaLiveRoomPkEntryView.this.canUseChallenge && alaPkInfoData.pkRetType != 2) {
                                            AlaLiveRoomPkEntryView.this.pkController.startPkMatch();
                                        } else {
                                            AlaLiveRoomPkEntryView.this.pkController.resetPkToIdel();
                                        }
                                    }
                                    AlaLiveRoomPkEntryView.this.pkInfoData = null;
                                }
                            }, 3000L);
                        }
                    } else {
                        hideControlView();
                    }
                    // Forces the panel visible only at 60 or less; above that its visibility is
                    // left as it was.
                    if (alaPkInfoData.leftTime <= 60) {
                        showInfoPanel();
                    }
                } else if (alaPkInfoData.pkStatus == 0) {
                    resetToIdle();
                } else if (alaPkInfoData.pkStatus == 3) {
                    showCancelledState();
                } else if (alaPkInfoData.pkStatus == 2) {
                    // Posts without checking pkDelayed, so every update reaching this branch adds
                    // a task; unlike the task above, the controller is called before resetToIdle.
                    this.pkDelayed = true;
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AlaLiveRoomPkEntryView.this.pkController != null) {
                                if (AlaLiveRoomPkEntryView.this.canUseChallenge && alaPkInfoData.pkRetType != 2) {
                                    AlaLiveRoomPkEntryView.this.pkController.startPkMatch();
                                } else {
                                    AlaLiveRoomPkEntryView.this.pkController.resetPkToIdel();
                                }
                            }
                            AlaLiveRoomPkEntryView.this.pkInfoData = null;
                            AlaLiveRoomPkEntryView.this.resetToIdle();
                        }
                    }, 3000L);
                }
            }
        } else if (alaPkInfoData != null) {
            // No stored PK: a positive id is shown directly; otherwise the status decides, as in
            // the branches above.
            if (alaPkInfoData.pkId > 0) {
                updateInfoOnly(alaPkInfoData);
            } else if (alaPkInfoData.pkStatus == 0) {
                resetToIdle();
            } else if (alaPkInfoData.pkStatus == 3) {
                showCancelledState();
            } else if (alaPkInfoData.pkStatus == 2) {
                this.pkDelayed = true;
                // With no stored PK, the delayed task always calls resetPkToIdel and ignores
                // canUseChallenge and pkRetType.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AlaLiveRoomPkEntryView.this.pkController != null) {
                            AlaLiveRoomPkEntryView.this.pkController.resetPkToIdel();
                        }
                        AlaLiveRoomPkEntryView.this.pkInfoData = null;
                        AlaLiveRoomPkEntryView.this.resetToIdle();
                    }
                }, 3000L);
            }
        }
        // Keep the previously known user data when the same PK is updated
        AlaPkInfoData previousPkInfoData = this.pkInfoData;
        // The incoming object itself is stored, and for the same PK id its myUserData and
        // pkedUserData are filled from the old one where those were set, which changes the
        // caller's object. A null update clears the stored data.
        this.pkInfoData = alaPkInfoData;
        if (previousPkInfoData != null && this.pkInfoData != null && previousPkInfoData.pkId == this.pkInfoData.pkId) {
            if (previousPkInfoData.myUserData != null) {
                this.pkInfoData.myUserData = previousPkInfoData.myUserData;
            }
            if (previousPkInfoData.pkedUserData != null) {
                this.pkInfoData.pkedUserData = previousPkInfoData.pkedUserData;
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The controller is told only on a change from visible to hidden or gone.
        if (visibility != View.VISIBLE && getVisibility() == View.VISIBLE && this.pkController != null) {
            this.pkController.pkViewHideCallBack();
        }
        super.setVisibility(visibility);
    }

    /**
     * Does nothing when the stored status is already 0, so repeated status 0 updates do not reset
     * the view again. resetView clears the stored data, so a new AlaPkInfoData with status 0 is
     * created for the panel.
     */
    private void resetToIdle() {
        if (this.pkInfoData == null || this.pkInfoData.pkStatus != 0) {
            resetView();
            if (this.pkInfoData == null) {
                this.pkInfoData = new AlaPkInfoData();
            }
            this.pkInfoData.pkStatus = 0;
            showInfoPanel();
            this.infoPanelView.setPkInfo(this.pkInfoData);
            // While a tip shows, the button is hidden instead of updated.
            if (!this.infoPanelView.isTipShowing()) {
                if (this.isHost) {
                    this.controlView.updateFromPkInfo(this.pkInfoData);
                    return;
                }
                return;
            }
            hideControlView();
        }
    }

    /**
     * Unlike resetToIdle, no resetView here: pending delayed tasks and the panel's current state
     * are kept, and only the status changes to 3 when it was not already 3.
     */
    private void showCancelledState() {
        if (this.pkInfoData == null || this.pkInfoData.pkStatus != 3) {
            showInfoPanel();
            if (this.pkInfoData == null) {
                this.pkInfoData = new AlaPkInfoData();
            }
            this.pkInfoData.pkStatus = 3;
            this.infoPanelView.setPkInfo(this.pkInfoData);
            if (!this.infoPanelView.isTipShowing()) {
                if (this.isHost) {
                    this.controlView.updateFromPkInfo(this.pkInfoData);
                    return;
                }
                return;
            }
            hideControlView();
        }
    }

    /**
     * Does not touch pkInfoData; updatePkInfo stores the new data after this returns.
     */
    private void updateInfoOnly(AlaPkInfoData alaPkInfoData) {
        this.infoPanelView.setPkInfo(alaPkInfoData);
        if (!this.infoPanelView.isTipShowing()) {
            showInfoPanel();
            if (this.isHost) {
                this.controlView.updateFromPkInfo(alaPkInfoData);
                return;
            }
            return;
        }
        showInfoPanel();
        hideControlView();
    }

    /**
     * controlView.resetView makes the button visible with status 0, so the visibility set right
     * after it is what hides the button for non-hosts.
     */
    public void resetView() {
        this.handler.removeCallbacksAndMessages(null);
        this.pkDelayed = false;
        this.pkInfoData = null;
        this.infoPanelView.reset();
        this.controlView.resetView();
        if (this.isHost) {
            this.controlView.setVisibility(View.VISIBLE);
        } else {
            this.controlView.setVisibility(View.GONE);
        }
        showInfoPanel();
    }

    /**
     * The same controller goes to the button for clicks and is kept here for the delayed status 2
     * tasks.
     */
    public void setPkController(IAlaLiveRoomPkController iAlaLiveRoomPkController) {
        this.controlView.setPkController(iAlaLiveRoomPkController);
        this.pkController = iAlaLiveRoomPkController;
    }

    /**
     * clearAnimation stops any running animation on the panel before it is made visible.
     */
    private void showInfoPanel() {
        this.infoPanelView.clearAnimation();
        this.infoPanelView.setVisibility(View.VISIBLE);
    }

    /**
     * Replays the stored data through updatePkInfo; with the same PK id the button can now be
     * refreshed. If the stored data is null, only the portrait is refreshed.
     */
    @Override
    public void onTipFinished() {
        updatePkInfo(this.pkInfoData);
    }

    private void hideControlView() {
        this.controlView.setVisibility(View.GONE);
    }

    /**
     * Read only when a delayed status 2 task runs, so a change also affects tasks already posted.
     */
    public void setCanUseChallenge(boolean canUseChallenge) {
        this.canUseChallenge = canUseChallenge;
    }

    /**
     * Drops pending delayed tasks so none runs against a detached view; the stored PK data is
     * kept.
     */
    @Override
    protected void onDetachedFromWindow() {
        this.handler.removeCallbacksAndMessages(null);
        this.pkDelayed = false;
        super.onDetachedFromWindow();
    }
}
