/*
 * Lets the viewer pick a stream line level on a PlayLevelPanelView and carries the switch out
 * through a StreamSwitchListener. A pick calls switchLine. If it starts, a waiting dialog stays up
 * until notifySuccess, or until retrySwitch gives up after its retries. On failure the panel is
 * restored to its previous level and onFailed is called. Cancelling the dialog marks the switch as
 * canceled, which the next retrySwitch turns into a failure. The panel only exists once
 * setSessionInfo has received switchable session info.
 */
package com.baidu.tieba.ala.liveroom.prepare;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.ala.data.AlaLiveStreamSessionInfo;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.dialog.BdToast;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.view.WaitingDialog;
import com.baidu.tieba.ala.liveroom.views.PlayLevelPanelView;
import com.baidu.tieba.ala.liveroom.views.PlayLevelPanelView.OnPlayLevelChangedListener;
import com.baidu.tieba.pluginAla.R;

public class StreamSwitcher {


    private TbPageContext mContext;
    private PlayLevelPanelView levelPanel;
    /**
     * Copy of the last accepted switchable session. While it is null, retrySwitch returns without
     * doing anything.
     */
    private AlaLiveStreamSessionInfo sessionInfo;
    private WaitingDialog loadingDialog;
    private StreamSwitchListener callback;
    /**
     * Set when the waiting dialog is cancelled and cleared only by show.
     */
    private boolean isCanceled = false;
    /**
     * Retries used for the current pick. It is reset to 0 on each new level selection.
     */
    private int mRetryCount = 0;
    private boolean urlChanged = false;

    OnPlayLevelChangedListener lineSwitchListener = new OnPlayLevelChangedListener() {
        @Override
        public void onPlayLevelChanged(String level) {
            // Maps the level to a numeric obj_type for the stat: L1 gives 3, L2 gives 2, L3 gives
            // 1, and any other level gives 0.
            int sdType = 0;
            if ("L1".equals(level)) {
                sdType = 3;
                TiebaStatic.log("c12418");
            } else if ("L2".equals(level)) {
                sdType = 2;
                TiebaStatic.log("c12419");
            } else if ("L3".equals(level)) {
                sdType = 1;
                TiebaStatic.log("c12420");
            }
            TiebaStatic.log(new StatItem("c12561").addParam("obj_type", sdType));
            mRetryCount = 0;
            // True means the switch has started, and the dialog stays up until notifySuccess or
            // retrySwitch ends it. False fails at once: a toast, the previous level restored, then
            // onFailed.
            if (requestLineSwitch(level)) {
                showSwitchingDialog();
            } else {
                dismissDialog();
                BdToast.makeText(mContext.getPageActivity(), mContext.getResources().getString(R.string
                        .ala_live_room_switch_stream_failed)).show();
                resetStream();
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }
    };

    public StreamSwitcher(TbPageContext context) {
        mContext = context;
    }


    /**
     * Built once and reused. Cancelling only flags the switch and calls onCanceled; the level is
     * restored on the next retrySwitch.
     */
    private void showSwitchingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new WaitingDialog(mContext);
            loadingDialog.setTipText(R.string.ala_live_room_switch_stream_level);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isCanceled = true;
                    if (callback != null) {
                        callback.onCanceled();
                    }
                }
            });
        }
        loadingDialog.setDialogVisible(true);
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.setDialogVisible(false);
        }
    }

    /**
     * Called by the owner once the new line plays. It hides the dialog before notifying the
     * callback.
     */
    public void notifySuccess() {
        dismissDialog();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void retrySwitch() {
        // If the session is not switchable and not canceled, this returns silently. A canceled
        // switch restores the previous level and calls onFailed, without a toast.
        if (!isLineSwitchable(sessionInfo) || isCanceled) {
            if (isCanceled) {
                resetStream();
                if (callback != null) {
                    callback.onFailed();
                }
            }
            return;
        }
        // Post-increment: counts 0, 1 and 2 pass, which allows three retries. The fourth call,
        // with the count at 3, gives up.
        if (mRetryCount++ < 3) {
            requestLineSwitch(levelPanel.getCurrentLevel());
        } else {
            dismissDialog();
            BdToast.makeText(mContext.getPageActivity(), mContext.getResources().getString(R.string
                    .ala_live_room_switch_stream_failed)).show();
            resetStream();
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * Requires the global transcode support flag, more than one line and a non-empty default line.
     * A null info is never switchable.
     */
    private boolean isLineSwitchable(AlaLiveStreamSessionInfo info) {
        return AlaSyncSettings.getInstance().mSyncData.isTransCodeSupport && info != null && info.getLineCount() > 1
                && !TextUtils.isEmpty(info.defaultLine);
    }

    public void setSessionInfo(AlaLiveStreamSessionInfo info) {
        // Info that cannot be switched is ignored completely, so the previous session and panel
        // stay in place.
        if (isLineSwitchable(info)) {
            if (sessionInfo != null && info.rtmpUrl != null && !info.rtmpUrl.equals(sessionInfo.rtmpUrl)) {
                urlChanged = true;
            }
            sessionInfo = new AlaLiveStreamSessionInfo(info);
            if (levelPanel == null) {
                levelPanel = new PlayLevelPanelView(mContext.getPageActivity());
            }
            // The listener is detached while binding and reattached afterwards. Any level change
            // raised by binding therefore never reaches lineSwitchListener as a user pick.
            levelPanel.setOnPlayLevelChangedListener(null);
            levelPanel.bindSessionInfo(sessionInfo);
            levelPanel.setOnPlayLevelChangedListener(lineSwitchListener);
        }
    }

    private void resetStream() {
        if (levelPanel != null) {
            // The same detach pattern is used here, so restoring the previous level does not start
            // another switch.
            levelPanel.setOnPlayLevelChangedListener(null);
            levelPanel.restorePreviousLevel();
            levelPanel.setOnPlayLevelChangedListener(lineSwitchListener);
        }
    }

    /**
     * Returns null until setSessionInfo has created the panel.
     */
    public String getCurrentLine() {
        return levelPanel != null ? levelPanel.getCurrentLevel() : null;
    }

    public void hideView() {
        if (levelPanel != null) {
            levelPanel.hide();
        }
    }

    /**
     * Clears the canceled flag so that a new round of switching is not failed by an old cancel.
     */
    public void show() {
        TiebaStatic.log("c12560");
        isCanceled = false;
        if (levelPanel != null) {
            levelPanel.showView();
        }
    }

    /**
     * Also nulls mContext, which the dialog and the toasts need, so no switch can run after this
     * call.
     */
    public void destroy() {
        dismissDialog();
        loadingDialog = null;
        if (levelPanel != null) {
            levelPanel.release();
            levelPanel = null;
        }
        mContext = null;
    }

    /**
     * Without a callback, this logs an error and reports failure, so the pick is handled as a
     * failed switch.
     */
    private boolean requestLineSwitch(String line) {
        if (callback != null) {
            return callback.switchLine(line);
        } else {
            BdLog.e("Error: 必须设置回调，否则不可以使用");
        }
        return false;
    }


    public void setStreamListener(StreamSwitchListener listener) {
        this.callback = listener;
    }

    /**
     * Callback for stream line switching.
     */
    public interface StreamSwitchListener {
        /**
         * Should return true if the switch to line has begun, and false to fail it straight away.
         */
        boolean switchLine(String line);
        /**
         * Called from notifySuccess after the dialog is hidden.
         */
        void onSuccess();
        /**
         * Called after the panel has been restored to its previous level.
         */
        void onFailed();
        /**
         * Called when the user cancels the waiting dialog. The level is not restored at that
         * point.
         */
        void onCanceled();
    }

}
