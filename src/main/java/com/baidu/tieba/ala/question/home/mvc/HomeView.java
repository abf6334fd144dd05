/*
 * Builds the quiz home screen and routes its taps. createView inflates the layout and attaches one
 * shared listener to seven buttons; the listener maps the tapped view's id to the matching
 * ViewCallback method. bindData writes the home data into the text views and enables the way into
 * the room. createView must run before getRootView or bindData, since rootView is null until then.
 */
package com.baidu.tieba.ala.question.home.mvc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.question.home.data.AlaQuestionHomeData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The quiz home's screen: the next game's bonus and start, the user's resurrection cards and
 * invite code, the way into the room, and the links to the invite code, share, rules, rank list
 * and balance.
 */
public class HomeView {
    public interface ViewCallback {
        void onRetry();

        void onEnterLiveRoom();

        void onAccountBalanceClick();

        void onRuleClick();

        void onRankListClick();

        void onShareClick();

        void onInviteCodeClick();
    }

    private final TbPageContext<?> pageContext;
    private ViewCallback viewCallback;
    private View rootView;

    public HomeView(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
    }

    public void setViewCallback(ViewCallback callback) {
        viewCallback = callback;
    }

    public void createView() {
        // Inflated with no parent, so the caller attaches getRootView() to its own container.
        rootView = LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_question_home, null);
        int[] ids = {R.id.ala_question_home_refresh, R.id.ala_question_home_enter, R.id.ala_question_home_balance,
                R.id.ala_question_home_rule, R.id.ala_question_home_rank, R.id.ala_question_home_share, R.id.ala_question_home_invite};
        for (int id : ids) {
            // Each id must exist in the layout, otherwise findViewById returns null and this call
            // throws.
            rootView.findViewById(id).setOnClickListener(clickListener);
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no callback set, taps are ignored.
            if (viewCallback == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.ala_question_home_refresh) {
                viewCallback.onRetry();
            } else if (id == R.id.ala_question_home_enter) {
                viewCallback.onEnterLiveRoom();
            } else if (id == R.id.ala_question_home_balance) {
                viewCallback.onAccountBalanceClick();
            } else if (id == R.id.ala_question_home_rule) {
                viewCallback.onRuleClick();
            } else if (id == R.id.ala_question_home_rank) {
                viewCallback.onRankListClick();
            } else if (id == R.id.ala_question_home_share) {
                viewCallback.onShareClick();
            } else if (id == R.id.ala_question_home_invite) {
                viewCallback.onInviteCodeClick();
            }
        }
    };

    public View getRootView() {
        return rootView;
    }

    /** The way into the room opens only while the game is on and open to the user. */
    public void bindData(AlaQuestionHomeData data) {
        // Null data leaves the screen as it was. Otherwise the start time, given in seconds, is
        // multiplied by 1000 for Date, so 1,600 s becomes 1,600,000 ms. It is formatted as
        // month-day hour:minute in the device's default time zone, and Locale.US keeps the digits
        // ASCII.
        if (data == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.ala_question_home_bonus)).setText(pageContext.getString(R.string.ala_question_home_bonus, data.getBonus()));
        ((TextView) rootView.findViewById(R.id.ala_question_home_start_time)).setText(pageContext.getString(R.string.ala_question_home_start_time,
                new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(data.getStartTime() * 1000))));
        ((TextView) rootView.findViewById(R.id.ala_question_home_revival_card)).setText(pageContext.getString(R.string.ala_question_home_revival_card, data.getRevivalCardNum()));
        ((TextView) rootView.findViewById(R.id.ala_question_home_invite_code)).setText(pageContext.getString(R.string.ala_question_home_invite_code, data.getExtData()));
        // Both flags must be true, so a started game closed to this user, or an open game not yet
        // started, leaves the button disabled.
        rootView.findViewById(R.id.ala_question_home_enter).setEnabled(data.isStarted() && data.canEnter());
    }
}
