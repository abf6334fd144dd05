/*
 * Shows an error message with a retry button. Retry asks the controller to return to the challenge
 * entry view, and showErrorTip replaces the message text.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.tieba.pluginAla.R;

public class AlaChallengeErrorPanel extends BasePanel {

    private TextView errorTipView;
    private TextView retryButton;

    public AlaChallengeErrorPanel(Context context, IAlaChallengePanelController controller) {
        super(context, controller);
        errorTipView = (TextView) mRootView.findViewById(R.id.ala_link_pk_error_tip);
        retryButton = (TextView) mRootView.findViewById(R.id.ala_link_pk_error_retry);
        // Retry does nothing when the panel has no controller.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlaChallengeErrorPanel.this.panelController != null) {
                    AlaChallengeErrorPanel.this.panelController.showChallengeEntryView();
                }
            }
        });
    }

    @Override
    protected View createRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.ala_challenge_panel_error_layout, null);
    }

    /**
     * The given text is shown as is, replacing any earlier tip.
     */
    public void showErrorTip(String errorTip) {
        errorTipView.setText(errorTip);
    }
}
