/*
 * Turns reward data into a popup. It inflates the reward layout, fills in the title, text and
 * picture, and wires the OK button to dismiss the dialog. The dialog is returned unshown.
 */
package com.baidu.tieba.ala.liveroom.challenge.rewardDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pb.interactionpopupwindow.InteractionPopupDialog;
import com.baidu.tieba.pluginAla.R;

/**
 * Builds the reward dialog; null when the reward has neither a title nor a text, since there is
 * nothing to show.
 */
public class RewardDialogFactory {
    public static InteractionPopupDialog createDialog(TbPageContext pageContext, AlaChallengeRewardData rewardData) {
        // A reward with only a title or only a text still gets a dialog; only when
        // StringUtils.isNull holds for both is null returned.
        if (pageContext == null || rewardData == null || (StringUtils.isNull(rewardData.title) && StringUtils.isNull(rewardData.content))) {
            return null;
        }
        View contentView = LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_challenge_reward_dialog_layout, null);
        ((TextView) contentView.findViewById(R.id.ala_challenge_reward_title)).setText(StringUtils.isNull(rewardData.title)
                ? pageContext.getString(R.string.ala_challenge_reward_title) : rewardData.title);
        ((TextView) contentView.findViewById(R.id.ala_challenge_reward_content)).setText(rewardData.content);
        TbImageView imageView = (TbImageView) contentView.findViewById(R.id.ala_challenge_reward_image);
        // The default picture is set before the load starts, so it is what shows until picUrl has
        // loaded.
        imageView.setDefaultResource(R.drawable.icon_live_pk_win);
        imageView.startLoad(rewardData.picUrl, 10, false);
        // Final so the OK listener below can dismiss this same dialog.
        final InteractionPopupDialog dialog = new InteractionPopupDialog(pageContext, contentView);
        contentView.findViewById(R.id.ala_challenge_reward_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
