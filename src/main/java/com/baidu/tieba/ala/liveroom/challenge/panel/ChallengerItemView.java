/*
 * Presents one pending challenger as a tappable row with an avatar, a name and a seconds-left
 * countdown, and reports back through ChallengerItemListener. bindUser computes the remaining time
 * from the user's start time and hides the row when the time has already run out. Otherwise it
 * starts a once-per-second Handler loop that redraws the count and calls onCountdownFinished when
 * it reaches zero. Tapping the row opens a confirm dialog whose accept button calls onAccept with
 * the bound user. Owners call onDestory to remove the pending countdown callback.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

public class ChallengerItemView {
    private HeadImageView avatarView;
    private ChallengeUserInfo challengeUser;
    /**
     * Seconds left, capped at 60 by bindUser and lowered by one on each countdownRunnable tick.
     */
    private int countdownSeconds;
    private Context mContext;
    private Handler mHandler;
    private View mRootView;
    private TextView nameView;
    private ChallengerItemListener listener;
    private TextView waitTimeView;

    public interface ChallengerItemListener {
        void onAccept(ChallengeUserInfo challengeUserInfo);

        void onCountdownFinished(ChallengerItemView challengerItemView);
    }

    public ChallengerItemView(Context context) {
        this.mContext = context;
        // The Handler is created in the constructor, so the countdown ticks run on the thread that
        // built this view.
        this.mHandler = new Handler();
        this.mRootView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_challenger_item_layout, null);
        this.avatarView = (HeadImageView) this.mRootView.findViewById(R.id.ala_challenger_user_header);
        this.avatarView.setIsRound(true);
        this.avatarView.setAutoChangeStyle(false);
        this.nameView = (TextView) this.mRootView.findViewById(R.id.ala_challenger_user_name);
        this.waitTimeView = (TextView) this.mRootView.findViewById(R.id.ala_challenger_wait_time);
        this.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                ChallengerItemView.this.showAcceptDialog();
            }
        });
    }

    public void bindUser(ChallengeUserInfo userInfo) {
        // A null user only hides the row; the previously bound user is kept.
        if (userInfo == null) {
            this.mRootView.setVisibility(View.GONE);
            return;
        }
        this.challengeUser = userInfo;
        this.avatarView.startLoad(userInfo.avatar, 25, false);
        this.nameView.setText(userInfo.userName);
        // Seconds left of the 60-second window since the challenge started
        this.countdownSeconds = (int) ((userInfo.startChallengeTime + 60L) - (System.currentTimeMillis() / 1000L));
        // Example: a challenge that started 15 seconds ago leaves 45 seconds; one that started 70
        // seconds ago gives -10 and hides the row.
        if (this.countdownSeconds <= 0) {
            this.mRootView.setVisibility(View.GONE);
            return;
        }
        // A start time ahead of the device clock, say by 10 seconds, would give 70; the cap keeps
        // the shown value at 60 at most.
        if (this.countdownSeconds > 60) {
            this.countdownSeconds = 60;
        }
        this.waitTimeView.setText(this.mContext.getString(R.string.ala_challenge_panel_countdown, Integer.valueOf(this.countdownSeconds)));
        this.mRootView.setVisibility(View.VISIBLE);
        // Removing any pending tick first keeps one countdown chain per view. Without it, a rebind
        // would run two chains and count down twice as fast.
        this.mHandler.removeCallbacks(this.countdownRunnable);
        this.mHandler.postDelayed(this.countdownRunnable, 1000L);
    }

    private void showAcceptDialog() {
        // Taps before any user is bound do nothing.
        if (this.challengeUser != null) {
            final AlertDialog dialog = new AlertDialog.Builder(this.mContext).create();
            View dialogView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_challenge_accept_dialog_layout, null);
            HeadImageView headView = (HeadImageView) dialogView.findViewById(R.id.ala_challenger_accept_header);
            headView.setIsRound(true);
            headView.startLoad(this.challengeUser.avatar, 25, false);
            ((TextView) dialogView.findViewById(R.id.ala_challenge_accept_name)).setText(this.challengeUser.userName);
            ((TextView) dialogView.findViewById(R.id.ala_challenge_accept_ala_id)).setText(this.mContext.getString(R.string.ala_host_id, String.valueOf(this.challengeUser.alaId)));
            ((TextView) dialogView.findViewById(R.id.ala_challenge_accept_tip)).setText(this.mContext.getString(R.string.ala_challenge_panel_accept_tip, this.challengeUser.userName));
            ((TextView) dialogView.findViewById(R.id.ala_challenge_deny)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((TextView) dialogView.findViewById(R.id.ala_challenge_accept)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The accept path closes the dialog whether or not a listener is set.
                    if (ChallengerItemView.this.listener != null) {
                        ChallengerItemView.this.listener.onAccept(ChallengerItemView.this.challengeUser);
                    }
                    dialog.dismiss();
                }
            });
            // The window is sized and filled after show(): width is ds420 and height is -2, which
            // is ViewGroup.LayoutParams.WRAP_CONTENT. setContentView replaces the dialog's default
            // layout with the custom view.
            dialog.show();
            Window window = dialog.getWindow();
            window.setLayout(this.mContext.getResources().getDimensionPixelSize(R.dimen.ds420), -2);
            window.setGravity(Gravity.CENTER);
            window.setContentView(dialogView);
        }
    }

    public boolean isVisible() {
        return this.mRootView.getVisibility() == View.VISIBLE;
    }

    public void setListener(ChallengerItemListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return this.mRootView;
    }

    public ChallengeUserInfo getChallengeUser() {
        return this.challengeUser;
    }

    public void onDestory() {
        this.mHandler.removeCallbacks(this.countdownRunnable);
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            // Each tick lowers the count by one and redraws it. The chain ends at zero, which
            // calls onCountdownFinished once with this view, provided a listener is set.
            ChallengerItemView.this.countdownSeconds--;
            ChallengerItemView.this.waitTimeView.setText(ChallengerItemView.this.mContext.getString(R.string.ala_challenge_panel_countdown, Integer.valueOf(ChallengerItemView.this.countdownSeconds)));
            if (ChallengerItemView.this.countdownSeconds > 0) {
                ChallengerItemView.this.mHandler.postDelayed(this, 1000L);
            } else if (ChallengerItemView.this.listener != null) {
                ChallengerItemView.this.listener.onCountdownFinished(ChallengerItemView.this);
            }
        }
    };
}
