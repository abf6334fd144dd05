/*
 * Wraps one TextView, given its text, colour and background in the constructor. A caller can
 * attach it to a container, show or hide it, and detach it again.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ala.challenge.IAlaChallengeRankListEnter;
import com.baidu.tieba.pluginAla.R;

/**
 * The challenge rank label that the live room puts in its host area while a challenge shows.
 */
public class AlaChallengeRankListEnter implements IAlaChallengeRankListEnter {
    private final TextView enterView;

    public AlaChallengeRankListEnter(Activity activity) {
        this.enterView = new TextView(activity);
        this.enterView.setText(R.string.ala_challenge_rank_list_enter);
        this.enterView.setTextColor(activity.getResources().getColor(R.color.cp_cont_g));
        this.enterView.setBackgroundResource(R.drawable.ala_red_border_bg);
    }

    @Override
    public void addViewToContainer(ViewGroup container) {
        // A view can have only one parent, and Android throws when adding a view that already has
        // one. So this step is skipped while the label is attached anywhere, even to another
        // container.
        if (container != null && this.enterView.getParent() == null) {
            container.addView(this.enterView);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        this.enterView.setVisibility(visibility);
    }

    @Override
    public void removeFromParent() {
        // instanceof also covers a null parent, so calling this while detached does nothing.
        if (this.enterView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.enterView.getParent()).removeView(this.enterView);
        }
    }
}
