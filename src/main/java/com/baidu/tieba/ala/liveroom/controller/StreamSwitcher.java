/*
 * Switches a live stream between quality lines shown in a StreamLevelView. updateStreamInfo stores
 * and binds session info only when transcoding is enabled in the sync settings and the session has
 * more than one line and a default line. When the user picks a level, the view listener logs
 * stats, resets the retry counter and asks StreamSwitchListener.shouldSwitchLine: true shows a
 * cancellable loading dialog, false restores the previous level and reports failure. The host then
 * calls notifySwitchSuccess, or calls retrySwitch, which tries the current level again up to three
 * times before showing a failure toast, restoring the previous level and calling onFailed.
 */
package com.baidu.tieba.ala.liveroom.controller;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.ala.data.AlaLiveStreamSessionInfo;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.dialog.BdToast;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.StatData;
import com.baidu.tbadk.core.view.LoadingDialog;
import com.baidu.tieba.AppResIds;
import com.baidu.tieba.ala.liveroom.views.StreamLevelView;

public class StreamSwitcher {
    private TbPageContext mContext;
    private StreamLevelView switchView;
    private AlaLiveStreamSessionInfo streamInfo;
    private LoadingDialog loadingDialog;
    /**
     * Set when the user cancels the loading dialog; after that, retrySwitch stops retrying.
     * showSwitchView clears it.
     */
    private boolean cancelled = false;
    /**
     * Number of retrySwitch calls since the last level selection; onLevelSelected resets it to 0.
     */
    private int mRetryCount = 0;
    private boolean rtmpUrlChanged = false;
    private StreamSwitchListener switchListener;

    /**
     * shouldSwitchLine returns whether the switch to the named line was started; false is treated
     * as an immediate failure.
     */
    public interface StreamSwitchListener {
        boolean shouldSwitchLine(String line);

        void onCanceled();

        void onFailed();

        void onSuccess();
    }

    public StreamSwitcher(TbPageContext context) {
        this.mContext = context;
    }

    private void showSwitchDialog() {
        // The dialog and its cancel listener are built once and reused; later calls only make it
        // visible again.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.mContext);
            this.loadingDialog.setTipString(this.mContext.getResources().getString(AppResIds.string.ala_live_room_switch_stream_level));
            this.loadingDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override // android.content.DialogInterface.OnCancelListener
                public void onCancel(DialogInterface dialog) {
                    StreamSwitcher.this.cancelled = true;
                    if (StreamSwitcher.this.switchListener != null) {
                        StreamSwitcher.this.switchListener.onCanceled();
                    }
                }
            });
        }
        this.loadingDialog.setDialogVisible(true);
    }

    private void dismissSwitchDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.setDialogVisible(false);
        }
    }

    public void notifySwitchSuccess() {
        dismissSwitchDialog();
        if (this.switchListener != null) {
            this.switchListener.onSuccess();
        }
    }

    /**
     * Trace after a selection: calls with the counter at 0, 1 and 2 retry the level shown in the
     * view; the fourth call, with the counter at 3, shows the failure toast, restores the previous
     * level and calls onFailed. If the user cancelled, the level is restored and onFailed is
     * called without a toast; if the stream cannot switch and was not cancelled, nothing happens.
     */
    public void retrySwitch() {
        if (canSwitchStream(this.streamInfo) && !this.cancelled) {
            // The old value is compared, so the counter is already incremented when the check
            // below runs.
            int retryCount = this.mRetryCount;
            this.mRetryCount = retryCount + 1;
            if (retryCount < 3) {
                requestLineSwitch(this.switchView.getCurrentLevel());
                return;
            }
            dismissSwitchDialog();
            BdToast.makeText(this.mContext.getPageActivity(), this.mContext.getResources().getString(AppResIds.string.ala_live_room_switch_stream_failed)).show();
            resetSwitchView();
            if (this.switchListener != null) {
                this.switchListener.onFailed();
            }
        } else if (this.cancelled) {
            resetSwitchView();
            if (this.switchListener != null) {
                this.switchListener.onFailed();
            }
        }
    }

    private boolean canSwitchStream(AlaLiveStreamSessionInfo sessionInfo) {
        // The null check comes before getLineCount, so a null session returns false instead of
        // being dereferenced.
        return AlaSyncSettings.getInstance().mSyncData.isTransCodeSupport && sessionInfo != null && sessionInfo.getLineCount() > 1 && !TextUtils.isEmpty(sessionInfo.defaultLine);
    }

    public void updateStreamInfo(AlaLiveStreamSessionInfo info) {
        if (canSwitchStream(info)) {
            // The URLs are compared only when a previous session exists and the new URL is
            // non-null.
            if (this.streamInfo != null && info.rtmpUrl != null && !info.rtmpUrl.equals(this.streamInfo.rtmpUrl)) {
                this.rtmpUrlChanged = true;
            }
            // Stores a new AlaLiveStreamSessionInfo built from info instead of keeping the
            // caller's instance.
            this.streamInfo = new AlaLiveStreamSessionInfo(info);
            if (this.switchView == null) {
                this.switchView = new StreamLevelView(this.mContext.getPageActivity());
            }
            // The listener is removed while binding, so that any level change the binding makes
            // does not reach onLevelSelected as if the user had chosen it.
            this.switchView.setListener(null);
            this.switchView.bindSessionInfo(this.streamInfo);
            this.switchView.setListener(this.switchViewListener);
        }
    }

    StreamLevelView.PlayLevelListener switchViewListener = new StreamLevelView.PlayLevelListener() {
        @Override // com.baidu.tieba.ala.liveroom.views.StreamLevelView.PlayLevelListener
        public void onLevelSelected(String key) {
            // L1 maps to 3, L2 to 2 and L3 to 1, each also logging its own event; any other key
            // logs only the shared event with 0.
            int obj_param3 = 0;
            if ("L1".equals(key)) {
                obj_param3 = 3;
                TiebaStatic.log("c12418");
            } else if ("L2".equals(key)) {
                obj_param3 = 2;
                TiebaStatic.log("c12419");
            } else if ("L3".equals(key)) {
                obj_param3 = 1;
                TiebaStatic.log("c12420");
            }
            TiebaStatic.log(new StatData("c12561").param("obj_type", obj_param3));
            // Resetting here gives each new selection its own three retries.
            StreamSwitcher.this.mRetryCount = 0;
            if (StreamSwitcher.this.requestLineSwitch(key)) {
                StreamSwitcher.this.showSwitchDialog();
                return;
            }
            StreamSwitcher.this.dismissSwitchDialog();
            BdToast.makeText(StreamSwitcher.this.mContext.getPageActivity(), StreamSwitcher.this.mContext.getResources().getString(AppResIds.string.ala_live_room_switch_stream_failed)).show();
            StreamSwitcher.this.resetSwitchView();
            if (StreamSwitcher.this.switchListener != null) {
                StreamSwitcher.this.switchListener.onFailed();
            }
        }
    };

    /**
     * The same detach-and-reattach step keeps the rollback to the previous level from starting
     * another switch.
     */
    private void resetSwitchView() {
        if (this.switchView != null) {
            this.switchView.setListener(null);
            this.switchView.restorePreviousLevel();
            this.switchView.setListener(this.switchViewListener);
        }
    }

    public String getCurrentLineName() {
        if (this.switchView != null) {
            return this.switchView.getCurrentLevel();
        }
        return null;
    }

    public void hideSwitchView() {
        if (this.switchView != null) {
            this.switchView.hide();
        }
    }

    public void showSwitchView() {
        TiebaStatic.log("c12560");
        // Clearing the flag lets a new switch attempt retry again after an earlier cancel.
        this.cancelled = false;
        if (this.switchView != null) {
            this.switchView.showView();
        }
    }

    /**
     * mContext is set to null here, so methods that show dialogs or toasts must not run after
     * destroy.
     */
    public void destroy() {
        if (this.switchView != null) {
            this.switchView.release();
            this.switchView = null;
        }
        dismissSwitchDialog();
        this.loadingDialog = null;
        this.mContext = null;
    }

    /**
     * Without a listener this logs an error and returns false, so a selection is then treated as a
     * failed switch.
     */
    private boolean requestLineSwitch(String key) {
        if (this.switchListener != null) {
            return this.switchListener.shouldSwitchLine(key);
        }
        BdLog.e("Error: 必须设置回调，否则不可以使用");
        return false;
    }

    public void setSwitchListener(StreamSwitchListener listener) {
        this.switchListener = listener;
    }
}
