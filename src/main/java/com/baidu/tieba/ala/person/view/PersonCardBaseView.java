/*
 * Base for a user profile card hosted by a PersonCardActivity. The constructor builds the root
 * view through the subclass's createRootView and then looks up the shared card widgets by id.
 * Subclasses fill the card through bindData, and updateUserInfo is the shared helper for the
 * header fields. The activity drives the lifecycle: onResume schedules the enter animation,
 * startExitAnimation plays the leave animation and stops pending work, and onDestroy dismisses the
 * report dialog and clears the card's animation. A tap on the root view that no child consumes
 * finishes the activity, and the report button forwards to an optional listener.
 */
package com.baidu.tieba.ala.person.view;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.PersonUserData;
import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.person.PersonCardActivity;
import com.baidu.tieba.ala.person.ReportDialog;

public abstract class PersonCardBaseView {

    /**
     * Set once in the constructor from the screen dimensions: portrait only when size[1] strictly
     * exceeds size[0], so a square screen counts as landscape.
     */
    protected boolean isPortrait = true;

    protected PersonCardActivity activity;
    protected View mRootView;
    protected HeadImageView portraitView;
    protected TextView nameView, descView;
    protected ImageView sexView;
    protected TextView reportView;
    protected View cardLayout;
    protected LinearLayout nameLayout;
    protected FrameLayout portraitLayout;
    protected String userId;
    protected boolean isSelf;
    private ReportDialog reportDialog;
    private Animation.AnimationListener animationListener;
    private ReportDialog.ReportClickListener reportListener;
    private Animation enterAnimation;
    private Handler mHandler = new Handler();

    public PersonCardBaseView(PersonCardActivity activity) {
        this.activity = activity;
        // For example, {1080, 1920} gives portrait, while {1920, 1080} or {1080, 1080} give
        // landscape.
        int[] size  = ScreenUtil.getScreenDimensions(this.activity.getPageContext().getPageActivity());
        if(size[1] > size[0]) {
            isPortrait = true;
        }else {
            isPortrait = false;
        }

        // createRootView runs from this base constructor, before any subclass constructor body, so
        // it cannot rely on fields the subclass assigns there.
        mRootView = createRootView();
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonCardBaseView.this.activity.finish();
            }
        });
        reportView = (TextView) mRootView.findViewById(R.id.report);
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportDialog();
            }
        });

        cardLayout = mRootView.findViewById(R.id.person_card_layout);

        portraitLayout = (FrameLayout) mRootView.findViewById(R.id.portrait_layout);
        portraitView = (HeadImageView) mRootView.findViewById(R.id.user_portrait);
        portraitView.setDefaultResource(R.drawable.icon_default_avatar100_bg);
        portraitView.setIsRound(true);
        portraitView.setAutoChangeStyle(false);
        portraitView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        nameLayout = (LinearLayout) mRootView.findViewById(R.id.name_layout);
        nameView = (TextView) mRootView.findViewById(R.id.user_name);
        sexView = (ImageView) mRootView.findViewById(R.id.user_sex);
        descView = (TextView) mRootView.findViewById(R.id.user_desc);
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Must return a layout holding report, person_card_layout, portrait_layout, user_portrait,
     * name_layout, user_name, user_sex and user_desc, because the constructor casts the
     * findViewById results. A missing report or user_portrait id fails at once with a
     * NullPointerException, since both are dereferenced.
     */
    protected abstract View createRootView();

    /**
     * Fills the header from userData.user_info and sets isSelf by comparing the logged-in account
     * with the card's user id. With no current account, the card is never treated as the viewer's
     * own. Both userData and its user_info must be non-null.
     */
    protected void updateUserInfo(PersonUserData userData) {
        AlaUserInfoData user = userData.user_info;
        userId = user.user_id;
        String currentAccount = TbadkCoreApplication.getInst().getCurrentAccount();
        if (currentAccount != null) {
            isSelf = currentAccount.equals(userId);
        } else {
            isSelf = false;
        }
        // The last argument is true exactly when the user has a non-empty third_app_id.
        AlaUtilHelper.startLoadPortrait(portraitView, userData.user_info.portrait, true, !StringUtils.isNull(userData.user_info.third_app_id));
        nameView.setText(user.getNameShow());
        sexView.setVisibility(View.VISIBLE);
        // Any sex value other than 1, including 0, shows the girl icon.
        sexView.setImageResource(user.sex == 1 ? R.drawable.icon_pop_boy : R.drawable.icon_pop_girl);
        // A null or empty description falls back to the default text resource.
        if(StringUtils.isNull(user.description)) {
            descView.setText(R.string.ala_person_desc_default_text);
        }else {
            descView.setText(user.description);
        }

    }

    public abstract void bindData(PersonUserData userData);

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    public void setReportListener(ReportDialog.ReportClickListener listener) {
        this.reportListener = listener;
    }

    /**
     * Defers the enter animation by 50 ms through mHandler. Once startExitAnimation has nulled the
     * handler, later calls schedule nothing, so the card cannot re-enter while it is leaving.
     */
    public void onResume() {
        if(mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The animation is loaded once and reused on later resumes. Its resource is
                    // chosen from the orientation at first load: push_right_in in landscape,
                    // push_up_in otherwise.
                    if(enterAnimation == null) {
                        if (UtilHelper.getRealScreenOrientation(activity.getActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
                            enterAnimation = AnimationUtils.loadAnimation(activity.getActivity(), R.anim.push_right_in);
                        }else {
                            enterAnimation = AnimationUtils.loadAnimation(activity.getActivity(), R.anim.push_up_in);
                        }
                    }
                    cardLayout.setAnimation(enterAnimation);
                    cardLayout.setVisibility(View.VISIBLE);
                    enterAnimation.setDuration(300);
                    // A fresh listener is attached on each run. It reads animationListener at
                    // callback time, so a listener set after onResume still receives the events.
                    enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            if(animationListener != null) {
                                animationListener.onAnimationStart(animation);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if(animationListener != null) {
                                animationListener.onAnimationEnd(animation);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            if(animationListener != null) {
                                animationListener.onAnimationRepeat(animation);
                            }
                        }
                    });
                    enterAnimation.start();
                }
            }, 50);
        }
    }

    /**
     * A logged-out user is sent to login and the card closes instead of reporting. Each logged-in
     * click builds a new dialog, and the field keeps only the latest one, which is the one
     * onDestroy dismisses.
     */
    private void showReportDialog() {
        if (!TbadkCoreApplication.isLogin()) {
            LoginHelper.startLogin(activity.getActivity());
            activity.finish();
        } else {
            reportDialog = new ReportDialog(activity.getActivity());
            reportDialog.setReportListener(new ReportDialog.ReportClickListener() {
                @Override
                public void onReport() {
                    if(reportListener != null) {
                        reportListener.onReport();
                    }
                }
            });
            reportDialog.show();
        }
    }

    /**
     * Cancels the pending enter runnable and any running enter animation, then sets a leave
     * animation that matches the current real orientation, hides the card and returns that
     * animation to the caller. Call it at most once, because mHandler is null afterwards.
     */
    public Animation startExitAnimation() {
        // Removing all callbacks before dropping the handler keeps the delayed enter runnable from
        // firing after the exit has begun.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if(enterAnimation != null) {
            enterAnimation.cancel();
        }
        Animation exitAnimation;
        if(UtilHelper.getRealScreenOrientation(activity.getActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
            exitAnimation  = AnimationUtils.loadAnimation(activity.getActivity(), R.anim.push_right_out);
        }else {
            exitAnimation  = AnimationUtils.loadAnimation(activity.getActivity(), R.anim.push_up_out);
        }
        cardLayout.setAnimation(exitAnimation);
        cardLayout.setVisibility(View.GONE);
        return exitAnimation;
    }

    /**
     * Dismisses only the most recently created report dialog and stops any animation still on the
     * card.
     */
    public void onDestroy() {
        if(reportDialog != null) {
            reportDialog.dismiss();
        }
        if(cardLayout != null) {
            cardLayout.clearAnimation();
        }
    }
}
