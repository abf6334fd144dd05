/*
 * Shows a live-room user profile card. bindData takes a PersonUserData and fills the stat
 * counters, the id and location row, the consume figure, the follow state, the headwear, and an
 * optional fans-family entry. Clicks on follow, reply, manage, home and the three stat counters go
 * either to the hosting activity or onto the message bus. Tapping a counter expands a panel that
 * hosts a PersonWrapperFragment under the card: togglePanel flips panelExpanded, then animatePanel
 * shrinks the portrait, name margin, sex icon, center and bottom layouts while the fragment
 * container grows to panelHeight, or reverses all of this. Sizes measured on the first pass are
 * cached in cardHeight/cardWidth and in view tags, so later animations return to the same values.
 */
package com.baidu.tieba.ala.person.view;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.ala.data.AlaDanAllInfo;
import com.baidu.ala.data.AlaRelationData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.data.PersonUserData;
import com.baidu.ala.fansfamily.IFansFamilyEntryView;
import com.baidu.ala.liveroom.panel.AlaLiveRoomPanelPageConfigData;
import com.baidu.ala.utils.AlaLiveScreenHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.PersonPolymericActivityConfig;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tieba.ala.person.PersonCardActivity;
import com.baidu.tieba.ala.person.PersonWrapperFragment;
import com.baidu.tieba.ala.person.ReportDialog;
import com.baidu.tieba.ala.person.util.PersonDataConverter;
import com.baidu.tieba.pluginAla.R;

/**
 * Acts as the pager listener of the hosted fragment so that swiping pages recolours the stat
 * counters. It is also the click listener of its own child views, and onClick tells them apart by
 * view identity.
 */
public class PersonCardView extends PersonCardBaseView implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Vertical padding of the manage button, shared by both cases in updateUserStats that show it.
     */
    private static final int verticalPadding = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(R.dimen.ds34);
    /**
     * Horizontal padding of the manage button. The live-owner case pads both sides; the admin case
     * sets the left padding to zero.
     */
    private static final int horizontalPadding = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(R.dimen.ds32);
    private ImageView headWrapperView;
    /**
     * Decides how reloadFragment refreshes the fragment. True means a full updateData reload;
     * false means selectTab only. It is set true after the fragment is added, after a follow
     * change and in collapsePanel, and reset to false when the panel collapses.
     */
    private boolean fragmentShown;
    private DrawableTextView followButton;
    private RelativeLayout centerLayout;
    private TextView manageButton;
    private TextView playbacksNumView;
    private TextView playbacksTextView;
    private TextView fansNumView;
    private TextView fansTextView;
    private TextView attentionNumView;
    private TextView attentionTextView;
    private TextView userLocationView;
    private TextView userIdView;
    private TextView consumeTipView;

    private TextView consumeNumView;

    private ImageView kingPromotionTipView;
    private LinearLayout bottomLayout;
    private LinearLayout idLayout;
    private LinearLayout playbacksLayout;

    private LinearLayout numLayout;
    private LinearLayout fansLayout;
    private LinearLayout followLayout;
    private LinearLayout consumeLayout;
    private FrameLayout fragmentContainer;
    private View gotoUserCenterView;

    private View bottomLine;
    private TextView replyUserView;
    private IFansFamilyEntryView fansFamilyView;
    /**
     * cardHeight and cardWidth hold the portrait layout's measured size. animateCardHeight
     * captures them once, while both are still zero, and uses them as the scale pivot and as the
     * height to animate back to.
     */
    private int cardHeight;
    private int cardWidth;
    private PersonWrapperFragment personFragment;
    /**
     * Flipped only by togglePanel. The animation helpers read it after the flip, so true means
     * "animating towards expanded".
     */
    private boolean panelExpanded;
    /**
     * Mirrors follow_status from relation_info, or the result of the last onFollowChanged.
     * onFollowClick uses it to choose between follow and unfollow.
     */
    private boolean followed;

    /**
     * Index of the panel tab to open: switchTab passes 0 for playbacks, 1 for fans and 2 for
     * follows. It starts at 1 and is handed to PersonWrapperFragment.newInstance.
     */
    private int type = 1;
    /**
     * Extra height that getAnimTargetHeight removes from the stored center-layout height while the
     * fans-family entry is visible, and adds back on collapse.
     */
    private int familyTopOffset = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(R.dimen.ds90);
    private boolean isLiveOwner;
    private String liveOwnerUid;
    /**
     * Height the fragment container reaches when the panel is fully expanded. It is fixed once in
     * the constructor.
     */
    private int panelHeight;
    private PersonUserData userData;
    private UserIconCardController userIconCard;
    private PersonRankListHelper contentCard;
    /**
     * Remembers whether updateUserStats showed the manage button. animatePanel hides the button on
     * expand, and this flag lets it come back at the end of a collapse.
     */
    private boolean manageButtonVisible;

    @SuppressWarnings("WrongConstant")
    public PersonCardView(PersonCardActivity activity, boolean isLiveOwner, String liveOwnerUid) {
        super(activity);
        this.isLiveOwner = isLiveOwner;
        this.liveOwnerUid = liveOwnerUid;
        // size[0] and size[1] come from ScreenUtil; the branch below compares them to pick the
        // panel height.
        int[] size = ScreenUtil.getScreenDimensions(activity.getActivity());
        // When size[1] exceeds size[0], the panel gets the visible frame height minus size[0]*9/16
        // and a ds220 strip. Example: size {1080, 1920} with a 1920 px frame gives 1920 - 607 -
        // ds220, since 9720/16 truncates to 607. Otherwise the panel height is a fixed ds400.
        if (size[1] > size[0]) {
            Rect rect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(rect);
            panelHeight = rect.height() - size[0] * 9 / 16 - ScreenUtil.getDimens(activity.getActivity(), R.dimen.ds220);
        } else {
            panelHeight = ScreenUtil.getDimens(activity.getActivity(), R.dimen.ds400);
        }

        // initView must run before initListener, because initListener dereferences the fields that
        // initView assigns.
        initView();
        initListener();

        // Both helpers get a sub-layout of the inflated root plus isLiveOwner. bindData forwards
        // each new data object to them, and onDestroy releases contentCard.
        userIconCard = new UserIconCardController(activity, (LinearLayout) mRootView.findViewById(R.id.user_icon_layout), isLiveOwner);
        contentCard = new PersonRankListHelper(activity.getPageContext(), (RelativeLayout) mRootView.findViewById(R.id.person_card_content_layout), isLiveOwner);

    }

    private void initView() {
        manageButton = (TextView) mRootView.findViewById(R.id.ala_user_manage);
        playbacksNumView = (TextView) mRootView.findViewById(R.id.playbacks_num);
        playbacksTextView = (TextView) mRootView.findViewById(R.id.playbacks_text);
        fansNumView = (TextView) mRootView.findViewById(R.id.fans_num);
        fansTextView = (TextView) mRootView.findViewById(R.id.fans_text);
        attentionNumView = (TextView) mRootView.findViewById(R.id.attention_num);
        kingPromotionTipView = (ImageView) mRootView.findViewById(R.id.king_promotion_tip);
        headWrapperView = (ImageView) mRootView.findViewById(R.id.iv_head_wrapper);
        attentionTextView = (TextView) mRootView.findViewById(R.id.attention_text);
        followButton = (DrawableTextView) mRootView.findViewById(R.id.follow_user);

        // Gives the follow button the unfollowed look (add icon, left gravity) before any data
        // arrives.
        updateFollowButtonStyle(false);

        idLayout = (LinearLayout) mRootView.findViewById(R.id.id_layout);
        userIdView = (TextView) mRootView.findViewById(R.id.user_id);
        userLocationView = (TextView) mRootView.findViewById(R.id.user_location);
        consumeTipView = (TextView) mRootView.findViewById(R.id.user_consume_tip);
        consumeNumView = (TextView) mRootView.findViewById(R.id.user_consume_num);
        consumeLayout = (LinearLayout) mRootView.findViewById(R.id.user_consume_layout);
        numLayout = (LinearLayout) mRootView.findViewById(R.id.num_layout);
        fragmentContainer = (FrameLayout) mRootView.findViewById(R.id.fragment_container);
        gotoUserCenterView = mRootView.findViewById(R.id.goto_user_center);
        replyUserView = (TextView) mRootView.findViewById(R.id.reply_user);
        playbacksLayout = (LinearLayout) mRootView.findViewById(R.id.playbacks_layout);
        fansLayout = (LinearLayout) mRootView.findViewById(R.id.fans_layout);
        followLayout = (LinearLayout) mRootView.findViewById(R.id.follow_layout);
        centerLayout = (RelativeLayout) mRootView.findViewById(R.id.center_layout);
        bottomLayout = (LinearLayout) mRootView.findViewById(R.id.bottom_layout);
        bottomLine = mRootView.findViewById(R.id.bottomLine);
        // The consume row stays hidden until bindData decides whether this card should show it.
        consumeLayout.setVisibility(View.GONE);

        // Landscape is detected from the real screen orientation, not from the size comparison
        // made in the constructor.
        int rotation = UtilHelper.getRealScreenOrientation(activity.getActivity());
        boolean isLandscape = rotation == Configuration.ORIENTATION_LANDSCAPE;

        if (isLandscape) {
            // With immersive sticky support the system UI is just hidden. Without it, the portrait
            // frame shrinks to a ds148 square, the icon to ds142, and the description gets a ds20
            // top margin, so the card fits the shorter screen.
            if (UtilHelper.canUseStyleImmersiveSticky()) {
                AlaLiveScreenHelper.hideSystemUI(mRootView);
            } else {
                RelativeLayout.LayoutParams layoutPararams = (RelativeLayout.LayoutParams) portraitLayout.getLayoutParams();
                layoutPararams.width = activity.getActivity().getResources().getDimensionPixelSize(R.dimen.ds148);
                layoutPararams.height = layoutPararams.width;
                portraitLayout.setLayoutParams(layoutPararams);
                FrameLayout.LayoutParams iconLayoutPararams = (FrameLayout.LayoutParams) portraitView.getLayoutParams();
                iconLayoutPararams.width = activity.getActivity().getResources().getDimensionPixelSize(R.dimen.ds142);
                iconLayoutPararams.height = iconLayoutPararams.width;
                portraitView.setLayoutParams(iconLayoutPararams);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descView.getLayoutParams();
                layoutParams.topMargin = activity.getActivity().getResources().getDimensionPixelSize(R.dimen.ds20);
                descView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Routes every clickable child to onClick, and hooks the base view's entry animation and
     * report dialog.
     */
    private void initListener() {
        manageButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        gotoUserCenterView.setOnClickListener(this);
        playbacksLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        nameView.setOnClickListener(this);
        replyUserView.setOnClickListener(this);
        setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Creates the fragment only if no fragment exists yet and the page is not
                // finishing, so it never adds a second fragment next to one from animatePanel.
                // This path does not set the page-change listener; animatePanel does that when the
                // panel expands.
                if (personFragment == null && activity != null && !activity.getPageContext().getPageActivity().isFinishing()) {
                    personFragment = PersonWrapperFragment.newInstance(type, userId, null, null, null);
                    personFragment.setPagerHeight(panelHeight);
                    // commitAllowingStateLoss lets the add go through even after the activity's
                    // state has been saved; a plain commit would throw in that case.
                    activity.getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, personFragment).commitAllowingStateLoss();
                    fragmentShown = true;
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Report taps from the dialog go straight to the hosting activity.
        setReportListener(new ReportDialog.ReportClickListener() {
            @Override
            public void onReport() {
                activity.report();

            }
        });
    }

    /**
     * 设置界面数据
     */
    @Override
    public void bindData(PersonUserData data) {
        // A null argument is ignored, so the card keeps whatever it showed before. userData is
        // stored first because the click handlers and the counters read it later.
        if (data != null) {
            userData = data;
            updateUserStats(data);
            updateLocationAndId(data);
            // The consume row is shown only when the live owner is known and this card belongs to
            // someone else. A null liveOwnerUid hides it.
            if (data != null && liveOwnerUid != null && !liveOwnerUid.equals(userId)) {
                updateConsumeInfo(data);
            } else {
                consumeLayout.setVisibility(View.GONE);
            }
            updateFollowState(data);

            userIconCard.bindData(data);
            contentCard.setUserData(data);

            // The fans-family entry appears only on the live owner's own card, and only when
            // live_info has live_type 1 and screen_direction 1. In every other case an existing
            // entry is hidden, never removed.
            if (liveOwnerUid != null && liveOwnerUid.equals(userId)
                    && data.live_info != null && data.live_info.live_type == 1 && data.live_info.screen_direction == 1) {
                updateFansFamily(data);
            } else {
                if (fansFamilyView != null) {
                    fansFamilyView.getView().setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Missing user or family info hides the entry and stops here.
     */
    private void updateFansFamily(PersonUserData data) {
        if ((data == null || data.user_info == null || data.family_info == null)) {
            if (fansFamilyView != null) {
                fansFamilyView.getView().setVisibility(View.GONE);
            }
            return;
        }
        // The entry view is obtained once, via a message-manager task with id 2913074. If the task
        // returns no data, fansFamilyView stays null, nothing is shown, and the next bind tries
        // again.
        if (fansFamilyView == null) {
            CustomResponsedMessage msg = MessageManager.getInstance().runTask(2913074, IFansFamilyEntryView.class, activity.getPageContext());
            if (msg != null && msg.getData() != null) {
                fansFamilyView = (IFansFamilyEntryView) msg.getData();
                // The entry is placed ds500 by ds92, ds34 below user_desc and centred horizontally
                // inside centerLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.ds500), activity.getResources().getDimensionPixelSize(R.dimen.ds92));
                layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.ds34);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.user_desc);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                centerLayout.addView(fansFamilyView.getView(), layoutParams);
            }
        }
        // Each bind with valid data makes the entry visible and pushes fresh user and family info
        // into it.
        if (fansFamilyView != null) {
            fansFamilyView.getView().setVisibility(View.VISIBLE);
            fansFamilyView.setUserInfo(data.user_info);
            fansFamilyView.onBindData(data.family_info);
        }

    }

    /**
     * An ala_id of 0 counts as no id, and an empty location counts as none. The whole row is
     * hidden only when both are absent; otherwise each view is shown or hidden on its own.
     */
    private void updateLocationAndId(PersonUserData data) {
        boolean hasLocation = data != null && data.location_info != null && !TextUtils.isEmpty(data.location_info.location);
        boolean hasId = data != null && data.user_info != null && data.user_info.ala_id != 0L;
        if (!hasId && !hasLocation) {
            idLayout.setVisibility(View.GONE);
        } else {
            idLayout.setVisibility(View.VISIBLE);
            if (hasId) {
                userIdView.setText(String.format(
                        activity.getString(R.string.ala_person_id),
                        String.valueOf(data.user_info.ala_id)
                ));
                userIdView.setVisibility(View.VISIBLE);
            } else {
                userIdView.setVisibility(View.GONE);
            }
            if (hasLocation) {
                userLocationView.setVisibility(View.VISIBLE);
                userLocationView.setText(data.location_info.location);
            } else {
                userLocationView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 更新关注数
     */
    public void updateFollowCount(boolean add) {
        // Changes the cached follow_count in place by one and reformats the counter. The value is
        // not clamped, and the next bindData replaces it.
        if (userData != null && userData.user_info != null) {
            if (add) {
                userData.user_info.follow_count++;
            } else {
                userData.user_info.follow_count--;
            }
            attentionNumView.setText(PersonDataConverter.formatCount(userData.user_info.follow_count));
        }
    }

    /**
     * If user_info is missing, every stat, button and headwear view keeps its previous state.
     */
    private void updateUserStats(PersonUserData data) {
        AlaUserInfoData userInfo = data.user_info;
        if (userInfo != null) {
            updateUserInfo(data);
            playbacksNumView.setText(PersonDataConverter.formatCount(userInfo.record_count));
            fansNumView.setText(PersonDataConverter.formatCount(userInfo.fans_count));
            attentionNumView.setText(PersonDataConverter.formatCount(userInfo.follow_count));
            // Report and manage actions apply only to a real user (non-zero numeric id) who is not
            // the logged-in account.
            if (data.user_info != null && NumberParser.toLong(data.user_info.user_id, 0L) != 0L && (TbadkCoreApplication.getCurrentAccount() == null || !TbadkCoreApplication.getCurrentAccount().equals(data.user_info.user_id))) {
                // On the live owner's card the viewer is the owner, so manage is shown with
                // symmetric padding and report is hidden.
                if (isLiveOwner) {
                    reportView.setVisibility(View.GONE);
                    manageButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    manageButton.setVisibility(View.VISIBLE);
                    manageButtonVisible = true;
                } else if (data.login_user_info != null && data.login_user_info.is_live_admin == 1 && data.user_info != null && data.user_info.is_live_admin == 0) {
                    reportView.setVisibility(View.VISIBLE);
                    manageButton.setPadding(0, verticalPadding, horizontalPadding, verticalPadding);
                    manageButton.setVisibility(View.VISIBLE);
                    manageButtonVisible = true;
                } else {
                    reportView.setVisibility(View.VISIBLE);
                    manageButton.setVisibility(View.GONE);
                    manageButtonVisible = false;
                }
            } else {
                // On one's own card or a tourist's card, neither action is shown.
                reportView.setVisibility(View.GONE);
                manageButton.setVisibility(View.GONE);
                manageButtonVisible = false;
            }
            if (isSelf) {
                replyUserView.setVisibility(View.GONE);
            } else {
                replyUserView.setVisibility(View.VISIBLE);
            }
            // The bottom divider shows for the user's own card or in portrait.
            if (isSelf || isPortrait) {
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                bottomLine.setVisibility(View.GONE);
            }
            updateHeadwear(userInfo.dan_id);
        }
    }

    /**
     * Lets a later dan update refresh the headwear without a full rebind; a null argument is
     * ignored.
     */
    public void updateDanInfo(AlaDanAllInfo danAlInfo) {
        if (danAlInfo != null) {
            updateHeadwear(danAlInfo.dan_id);
        }
    }

    /**
     * Three dan ids, 52, 53 and 54, each pair a big headwear image with a matching promotion tip.
     * Any other id hides both views. Nothing happens if either view is missing from the layout.
     */
    private void updateHeadwear(int danId) {
        if (headWrapperView != null && kingPromotionTipView != null) {
            if (danId == 52) {
                headWrapperView.setVisibility(View.VISIBLE);
                headWrapperView.setImageDrawable(activity.getPageContext().getResources().getDrawable(R.drawable.icon_live_headwear_star_big));
                kingPromotionTipView.setVisibility(View.VISIBLE);
                kingPromotionTipView.setImageDrawable(activity.getPageContext().getResources().getDrawable(R.drawable.ala_promotion_star));
            } else if (danId == 53) {
                headWrapperView.setVisibility(View.VISIBLE);
                headWrapperView.setImageDrawable(activity.getPageContext().getResources().getDrawable(R.drawable.icon_live_headwear_master_big));
                kingPromotionTipView.setVisibility(View.VISIBLE);
                kingPromotionTipView.setImageDrawable(activity.getPageContext().getResources().getDrawable(R.drawable.ala_promotion_master));
            } else if (danId == 54) {
                headWrapperView.setVisibility(View.VISIBLE);
                headWrapperView.setImageDrawable(activity.getPageContext().getResources().getDrawable(R.drawable.icon_live_headwear_king_big));
                kingPromotionTipView.setVisibility(View.VISIBLE);
                kingPromotionTipView.setImageDrawable(activity.getPageContext().getResources().getDrawable(R.drawable.ala_promotion_king));
            } else {
                headWrapperView.setVisibility(View.GONE);
                kingPromotionTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logged out: the button shows the follow-able state. Own card: the button is hidden.
     * Otherwise relation_info drives it, and a null relation_info leaves the button as it was.
     */
    private void updateFollowState(PersonUserData data) {
        if (!TbadkCoreApplication.isLogin()) {
            followed = false;
            setFollowButtonState(false);
        } else if (!TextUtils.isEmpty(TbadkCoreApplication.getCurrentAccount()) && TbadkCoreApplication.getCurrentAccount().equals(userId)) {
            followButton.setVisibility(View.GONE);
        } else {
            AlaRelationData relationInfo = data.relation_info;
            if (relationInfo != null) {
                followButton.setVisibility(View.VISIBLE);
                // Any non-zero follow_status counts as followed.
                if (relationInfo.follow_status != 0) {
                    setFollowButtonState(true);
                } else {
                    setFollowButtonState(false);
                }
                followed = relationInfo.follow_status != 0;
                followButton.setSelected(followed);
            }
        }
    }

    /**
     * Dereferences data.user_info, so callers must ensure it is present. On the viewer's own card
     * it shows the charm count: a string parsed to long, with 0 as the fallback, and no icon. For
     * anyone else it shows send_count with the currency icon and ds2 padding.
     */
    private void updateConsumeInfo(PersonUserData data) {
        consumeLayout.setVisibility(View.VISIBLE);
        String account = TbadkCoreApplication.getCurrentAccount();
        if (account != null && !"".equals(account) && account.equals(data.user_info.user_id)) {
            consumeTipView.setText(R.string.ala_person_charm);
            consumeNumView.setText(StringHelper.numberToText(NumberParser.toLong(data.user_info.charm_count, 0L)));
            consumeNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            consumeNumView.setCompoundDrawablePadding(0);
        } else {
            consumeTipView.setText(R.string.ala_person_send);
            consumeNumView.setText(StringHelper.numberToText(data.user_info.send_count));
            consumeNumView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ala_person_icon_huobi_tdou, 0, 0, 0);
            consumeNumView.setCompoundDrawablePadding(getRootView().getResources().getDimensionPixelOffset(R.dimen.ds2));
        }
    }

    /**
     * The followed state disables the button and greys its text. The unfollowed state enables it
     * with the highlight colour. The icon and gravity change follows in updateFollowButtonStyle.
     */
    private void setFollowButtonState(boolean isFollow) {
        followButton.setSelected(isFollow);
        if (isFollow) {
            followButton.setEnabled(false);
            followButton.setText(activity.getActivity().getString(R.string.ala_person_has_attention));
            followButton.setTextColor(activity.getResources().getColor(R.color.cp_cont_d));
        } else {
            followButton.setEnabled(true);
            followButton.setText(activity.getActivity().getString(R.string.ala_person_attention));
            followButton.setTextColor(activity.getResources().getColor(R.color.cp_other_g));
        }
        updateFollowButtonStyle(isFollow);
    }

    @Override
    public void onClick(View view) {
        // Tapping a stat layout opens its tab (0 playbacks, 1 fans, 2 follows) and logs an event.
        // Tapping the name only collapses an expanded panel.
        if (view == followButton) {
            onFollowClick();
        } else if (view == gotoUserCenterView) {
            onHomeClick();
        } else if (view == playbacksLayout) {
            switchTab(0);
            TiebaStatic.log("c11900");
        } else if (view == fansLayout) {
            switchTab(1);
            TiebaStatic.log("c11902");
        } else if (view == followLayout) {
            switchTab(2);
            TiebaStatic.log("c11903");
        } else if (view == nameView) {
            if (panelExpanded) {
                togglePanel();
            }
        } else if (view == replyUserView) {
            onReplyClick();
        } else if (view == manageButton) {
            TiebaStatic.log("c12266");
            activity.onManageUser();
            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<PersonUserData>(2913025, userData));
        }
    }

    /**
     * Checks run in order: login, then tourist (user_id missing or parsing to 0), then self.
     */
    private void onReplyClick() {
        if (userData != null) {
            if (!TbadkCoreApplication.isLogin()) {
                LoginHelper.startLogin(activity.getActivity());
            } else if (userData.user_info == null || NumberParser.toLong(userData.user_info.user_id, 0L) == 0L) {
                UtilHelper.showToast(activity.getActivity(), R.string.ala_cannot_reply_tourist);
            } else {
                if (userData.user_info.user_id.equals(TbadkCoreApplication.getCurrentAccount())) {
                    UtilHelper.showToast(activity.getActivity(), R.string.ala_cannot_reply_self);
                } else {
                    // The three messages go out in this order: 2913054 with no payload, a panel
                    // config with pagePanelId 1, then the target user_info under 2913012. After
                    // that the card closes.
                    MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<Void>(2913054));
                    AlaLiveRoomPanelPageConfigData panelPageConfigData = new AlaLiveRoomPanelPageConfigData();
                    panelPageConfigData.pagePanelId = 1;
                    MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<AlaLiveRoomPanelPageConfigData>(2913047, panelPageConfigData));
                    MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<AlaUserInfoData>(2913012, userData.user_info));
                    activity.finish();
                }
            }
        }
    }

    /**
     * 关注，跳转到登录界面如果未登录
     */
    private void onFollowClick() {
        // Not logged in: start the login flow and close the card. A tourist target only gets a
        // toast.
        if (userData != null) {
            if (!TbadkCoreApplication.isLogin()) {
                LoginHelper.startLogin(activity.getActivity());
                activity.finish();
            } else if (userData.user_info == null || NumberParser.toLong(userData.user_info.user_id, 0L) == 0L) {
                UtilHelper.showToast(activity.getActivity(), R.string.ala_cannot_follow_tourist);
            } else {
                // The UI is updated through onFollowChanged before the activity sends the follow
                // or unfollow request.
                if (followed) {
                    onFollowChanged(1);
                    activity.unfollowUser();
                } else {
                    onFollowChanged(0);
                    activity.followUser();
                }
            }
        }
    }

    /**
     * 跳转个人主页
     */
    private void onHomeClick() {
        // Unlike the reply path, the tourist check runs before the login check here.
        if (userData != null) {
            if (userData.user_info == null || NumberParser.toLong(userData.user_info.user_id, 0L) == 0L) {
                UtilHelper.showToast(activity.getActivity(), R.string.ala_tourist_no_home_page);
            } else {
                if (!TbadkCoreApplication.isLogin()) {
                    LoginHelper.startLogin(activity.getActivity());
                    activity.finish();
                } else {
                    TiebaStatic.log("c11904");
                    // isMy is true only when a non-empty current account equals this card's
                    // userId. The parsed id falls back to 0 if userId is not numeric.
                    boolean isMy = !TextUtils.isEmpty(TbadkCoreApplication.getCurrentAccount()) && TbadkCoreApplication.getCurrentAccount().equals(userId);
                    PersonPolymericActivityConfig config = new PersonPolymericActivityConfig(activity.getPageContext().getPageActivity())
                            .createNormalConfig(NumberParser.toLong(userId, 0L), isMy, false);
                    // 启动个人主页
                    MessageManager.getInstance().sendMessage(new CustomMessage<Object>(2002001, config));
                    activity.finish();
                }
            }
        }
    }

    /**
     * 关注了后更新界面信息
     *
     * @param action 0表示关注 1表示取消
     */
    public void onFollowChanged(int action) {
        // Action 0 marks the user as followed and adds one fan; action 1 reverses both. Any other
        // value is ignored. Both cases set fragmentShown, so the next reloadFragment does a full
        // updateData rather than only switching tabs.
        switch (action) {
            case 0:
                fragmentShown = true;
                followed = true;
                setFollowButtonState(true);
                followButton.setSelected(true);
                if (userData != null && userData.user_info != null) {
                    userData.user_info.fans_count++;
                    fansNumView.setText(PersonDataConverter.formatCount(userData.user_info.fans_count));
                }
                break;
            case 1:
                followed = false;
                fragmentShown = true;
                setFollowButtonState(false);
                followButton.setSelected(false);
                if (userData != null && userData.user_info != null) {
                    userData.user_info.fans_count--;
                    fansNumView.setText(PersonDataConverter.formatCount(userData.user_info.fans_count));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Followed style: no icon, centred text. Unfollowed style: add icon on the left, text
     * left-aligned and vertically centred.
     */
    private void updateFollowButtonStyle(boolean isSelected) {
        if (isSelected) {
            followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            followButton.setCompoundDrawablePadding(followButton.getResources().getDimensionPixelOffset(R.dimen.ds4));
            followButton.setGravity(Gravity.CENTER);
        } else {
            followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_add, 0, 0, 0);
            followButton.setCompoundDrawablePadding(0);
            followButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Setting bottomLayout's tag to ds100 makes getAnimTargetHeight return that height, so the
     * bottom layout grows back to ds100 instead of a cached measurement. togglePanel flips the
     * state, so this collapses only when the panel is expanded.
     */
    public void collapsePanel() {
        bottomLayout.setTag(activity.getResources().getDimensionPixelSize(R.dimen.ds100));
        togglePanel();
        fragmentShown = true;
    }

    /**
     * Logged out: start login and close the card. A null userData ignores the tap.
     */
    private void switchTab(int type) {
        if (!TbadkCoreApplication.isLogin()) {
            LoginHelper.startLogin(activity.getActivity());
            activity.finish();
        } else {
            if (userData != null) {
                setTabSelected(type);
                if (personFragment != null) {
                    // Reads the fragment's current type first, so pages reached by swiping count
                    // as the open tab.
                    this.type = personFragment.getCurrentType();
                }
                // Expanded on the same tab: collapse. Expanded on another tab: reload it. Example:
                // expanded on fans (1), tap playbacks, so type becomes 0 and reloadFragment runs.
                // Collapsed: set the type and expand.
                if (panelExpanded) {
                    if (this.type == type) {
                        togglePanel();
                    } else {
                        this.type = type;
                        reloadFragment();
                    }
                } else {
                    this.type = type;
                    togglePanel();
                }
            }
        }
    }

    public void refreshFragment() {
        if (personFragment != null) {
            personFragment.updatePlaybacks(userId, null);
        }
    }

    /**
     * Assumes personFragment exists. The callers only reach this after a fragment has been
     * created.
     */
    private void reloadFragment() {
        if (fragmentShown) {
            personFragment.updateData(type, userId, null, null, null);
        } else {
            personFragment.selectTab(type);
        }
    }

    /**
     * Every panel state change goes through here, so panelExpanded and the animations stay paired.
     */
    private void togglePanel() {
        panelExpanded = !panelExpanded;
        animatePanel();
    }

    private void animatePanel() {
        // Report and manage are hidden at the start of an expand. They come back only when a
        // collapse reaches 0.
        if (panelExpanded) {
            reportView.setVisibility(View.GONE);
            manageButton.setVisibility(View.GONE);
        }
        // The helpers read the already flipped panelExpanded, and all of them share one timing:
        // 150 ms to expand, 600 ms to collapse.
        animateCardHeight();
        animateWidth(sexView);
        animateHeight(centerLayout);
        animateHeight(bottomLayout);
        final boolean expanded = panelExpanded;
        int from = expanded ? 0 : panelHeight;
        final int to = expanded ? panelHeight : 0;
        int duration = panelExpanded ? 150 : 600;
        if (expanded) {
            // The first expansion creates the fragment with a plain commit and attaches this view
            // as its page listener. Later expansions re-attach the listener and reload.
            if (personFragment == null) {
                personFragment = PersonWrapperFragment.newInstance(type, userId, null, null, null);
                personFragment.setPageChangeListener(PersonCardView.this);
                activity.getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, personFragment).commit();
            } else {
                personFragment.setPageChangeListener(PersonCardView.this);
                reloadFragment();
            }
        } else {
            // Collapsing clears fragmentShown, so reopening switches tabs through selectTab, and
            // resets all stat colours to normal.
            fragmentShown = false;
            setTabSelected(-1);
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (!expanded) {
                    // At the last collapse frame, report reappears unless the card is the user's
                    // own, the viewer is the live owner, or the user is a tourist. Manage returns
                    // if it was shown before, and the stat colours are reset.
                    if (value == 0) {
                        if (isSelf || isLiveOwner || (userData != null && userData.user_info != null && NumberParser.toLong(userData.user_info.user_id, 0L) == 0L)) {
                            reportView.setVisibility(View.GONE);
                        } else {
                            reportView.setVisibility(View.VISIBLE);
                        }
                        if (manageButtonVisible) {
                            manageButton.setVisibility(View.VISIBLE);
                        }
                        resetStatColors();
                    }
                    // The container fades with the animated fraction while collapsing; at a
                    // fraction of 0.25 its alpha is 0.75. During an expand it stays fully opaque.
                    fragmentContainer.setAlpha(1 - animation.getAnimatedFraction());
                } else {
                    fragmentContainer.setAlpha(1);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
                params.height = value;
                fragmentContainer.setLayoutParams(params);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Skipped if the panel was expanded again before the collapse finished, so a new tab highlight
     * is not overwritten.
     */
    private void resetStatColors() {
        if (!panelExpanded) {
            playbacksTextView.setTextColor(activity.getActivity().getResources().getColor(R.color.cp_cont_d));
            fansTextView.setTextColor(activity.getActivity().getResources().getColor(R.color.cp_cont_d));
            attentionTextView.setTextColor(activity.getActivity().getResources().getColor(R.color.cp_cont_d));
            playbacksNumView.setTextColor(activity.getActivity().getResources().getColor(R.color.cp_cont_p));
            fansNumView.setTextColor(activity.getActivity().getResources().getColor(R.color.cp_cont_p));
            attentionNumView.setTextColor(activity.getActivity().getResources().getColor(R.color.cp_cont_p));
        }
    }

    private void animateCardHeight() {
        // Measured once, the first time both are zero. Later calls reuse those numbers even if the
        // layout has changed.
        if (cardHeight == 0 && cardWidth == 0) {
            cardHeight = portraitLayout.getMeasuredHeight();
            cardWidth = portraitLayout.getMeasuredWidth();
        }
        float scaleTo = panelExpanded ? 0 : 1;
        int duration = panelExpanded ? 150 : 600;
        // The pivot is at the top centre, so the portrait scales down towards its top edge.
        portraitLayout.setPivotX(cardWidth / 2f);
        portraitLayout.setPivotY(0);
        int fromHeight = panelExpanded ? cardHeight : 0, toHeight = panelExpanded ? 0 : cardHeight;
        int rotation = UtilHelper.getRealScreenOrientation(activity.getActivity());
        final boolean isLandscape = rotation == Configuration.ORIENTATION_LANDSCAPE;
        final int offset = isLandscape ? activity.getResources().getDimensionPixelOffset(R.dimen.ds45) : activity.getResources().getDimensionPixelOffset(R.dimen.ds58);
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) portraitLayout.getLayoutParams();
                params.height = value;
                if (isLandscape) {
                    // Scales the top margin with the height. Example: cardHeight 200 px, offset 45
                    // px, value 100 gives 4500/200 = 22 px after integer truncation.
                    params.topMargin = value * offset / cardHeight;
                }
                portraitLayout.setLayoutParams(params);
            }
        });
        animator.setDuration(duration);
        animator.start();
        // Runs alongside the height animator with the same duration: scale and alpha go to 0 on
        // expand and back to 1 on collapse.
        portraitLayout.animate().scaleX(scaleTo)
                .scaleY(scaleTo)
                .alphaBy(1 - scaleTo).alpha(scaleTo)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(duration)
                .start();
        // In portrait, the name's top margin moves between ds130 when collapsed and ds26 when
        // expanded.
        if (!isLandscape) {
            final int nameMarginHeightCollapsed = activity.getResources().getDimensionPixelSize(R.dimen.ds130);
            final int nameMarginHeightExpanded = activity.getResources().getDimensionPixelSize(R.dimen.ds26);
            int from = panelExpanded ? nameMarginHeightCollapsed : nameMarginHeightExpanded;
            int to = panelExpanded ? nameMarginHeightExpanded : nameMarginHeightCollapsed;
            ValueAnimator nameMarginAnimator = ValueAnimator.ofInt(from, to);
            nameMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
                    params.topMargin = value;
                    nameLayout.setLayoutParams(params);
                }
            });
            nameMarginAnimator.setDuration(duration);
            nameMarginAnimator.start();
        }
        // In landscape, the info layout's bottom margin moves between ds100 and 0. The step is
        // skipped if the layout has no such view.
        if (isLandscape) {
            final LinearLayout infoLayout = (LinearLayout) mRootView.findViewById(R.id.landscape_person_info_layout);
            if (infoLayout != null) {
                int infoMarginHeightCollapsed = activity.getResources().getDimensionPixelSize(R.dimen.ds100);
                int infoMarginHeightExpanded = 0;
                int from = panelExpanded ? infoMarginHeightCollapsed : infoMarginHeightExpanded;
                int to = panelExpanded ? infoMarginHeightExpanded : infoMarginHeightCollapsed;
                ValueAnimator infoMarginAnimator = ValueAnimator.ofInt(from, to);
                infoMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
                        params.bottomMargin = value;
                        infoLayout.setLayoutParams(params);
                    }
                });
                infoMarginAnimator.setDuration(duration);
                infoMarginAnimator.start();
            }
        } else {
            // In portrait, the stat row's top margin moves between ds40 when collapsed and ds10
            // when expanded.
            final int numMarginHeightCollapsed = activity.getResources().getDimensionPixelSize(R.dimen.ds40);
            final int numMarginHeightExpanded = activity.getResources().getDimensionPixelSize(R.dimen.ds10);
            int from = panelExpanded ? numMarginHeightCollapsed : numMarginHeightExpanded;
            int to = panelExpanded ? numMarginHeightExpanded : numMarginHeightCollapsed;
            ValueAnimator numMarginAnimator = ValueAnimator.ofInt(from, to);
            numMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) numLayout.getLayoutParams();
                    params.topMargin = value;
                    numLayout.setLayoutParams(params);
                }
            });
            numMarginAnimator.setDuration(duration);
            numMarginAnimator.start();
        }
    }

    // The stored height of the center layout excludes the fans family entry, which is added back when collapsing.
    private int getAnimTargetHeight(final View view) {
        // Views other than centerLayout reuse the first measured height stored in their tag,
        // unless collapsePanel has set it. For centerLayout, expanding re-measures and stores the
        // height minus the entry offset. Example: 400 px measured with a 90 px offset stores 310,
        // and the collapse later returns 400.
        Integer tag = (Integer) view.getTag();
        if (view == centerLayout) {
            if (!panelExpanded) {
                if (tag == null) {
                    tag = view.getMeasuredHeight();
                    view.setTag(tag);
                }
                // The offset is added back only when the entry exists, is not hidden by data, and
                // the card belongs to the live owner, which is the same owner check bindData uses.
                if (fansFamilyView != null && fansFamilyView.getView().getVisibility() != View.GONE
                        && liveOwnerUid != null && liveOwnerUid.equals(userId)) {
                    tag = tag + familyTopOffset;
                }
            } else {
                tag = view.getMeasuredHeight();
                if (fansFamilyView != null && fansFamilyView.getView().getVisibility() == View.VISIBLE) {
                    view.setTag(tag - familyTopOffset);
                } else {
                    view.setTag(tag);
                }
            }
        } else {
            if (tag == null) {
                tag = view.getMeasuredHeight();
                view.setTag(tag);
            }
        }
        return tag;
    }

    /**
     * Expanding animates from the target height down to 0; collapsing animates from 0 back up to
     * it.
     */
    private void animateHeight(final View view) {
        int toValue = getAnimTargetHeight(view);
        int duration = panelExpanded ? 150 : 600;
        final int from = panelExpanded ? toValue : 0, to = panelExpanded ? 0 : toValue;
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // On the final frame, each child that is not GONE becomes INVISIBLE after an
                // expand or VISIBLE after a collapse. Children hidden by data stay GONE.
                if (value == to && (view instanceof ViewGroup)) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        if (((ViewGroup) view).getChildAt(i).getVisibility() != View.GONE) {
                            ((ViewGroup) view).getChildAt(i).setVisibility(panelExpanded ? View.INVISIBLE : View.VISIBLE);
                        }
                    }
                }
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value;
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * The sex view's width is cached on first use. Its layout params are cast to
     * LinearLayout.LayoutParams, so the view must sit inside a LinearLayout.
     */
    private void animateWidth(final View view) {
        Integer tag = (Integer) view.getTag();
        if (tag == null) {
            tag = view.getMeasuredWidth();
            view.setTag(tag);
        }
        int duration = panelExpanded ? 150 : 600;
        final int from = panelExpanded ? tag : 0, to = panelExpanded ? 0 : tag;
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // On expand, the view is hidden on the first frame; on collapse, it is shown on
                // the last frame.
                if (panelExpanded) {
                    if (value == from) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
                if (!panelExpanded) {
                    if (value == to) {
                        view.setVisibility(View.VISIBLE);
                    }
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.width = value;
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * -1 resets all three counters. 0, 1 and 2 highlight one counter and its label. Any other
     * value changes nothing. colorNormal and colorGray come from the same colour resource.
     */
    private void setTabSelected(int position) {
        int colorSel = activity.getActivity().getResources().getColor(R.color.cp_cont_b);
        int colorNormal = activity.getActivity().getResources().getColor(R.color.cp_cont_j);
        int colorGray = activity.getActivity().getResources().getColor(R.color.cp_cont_j);
        if (position < 0) {
            playbacksNumView.setTextColor(colorNormal);
            fansNumView.setTextColor(colorNormal);
            attentionNumView.setTextColor(colorNormal);
            playbacksTextView.setTextColor(colorGray);
            fansTextView.setTextColor(colorGray);
            attentionTextView.setTextColor(colorGray);
        } else {
            if (position == 0) {
                playbacksNumView.setTextColor(colorSel);
                fansNumView.setTextColor(colorNormal);
                attentionNumView.setTextColor(colorNormal);
                playbacksTextView.setTextColor(colorSel);
                fansTextView.setTextColor(colorGray);
                attentionTextView.setTextColor(colorGray);
            } else if (position == 1) {
                playbacksNumView.setTextColor(colorNormal);
                fansNumView.setTextColor(colorSel);
                attentionNumView.setTextColor(colorNormal);
                playbacksTextView.setTextColor(colorGray);
                fansTextView.setTextColor(colorSel);
                attentionTextView.setTextColor(colorGray);
            } else if (position == 2) {
                playbacksNumView.setTextColor(colorNormal);
                fansNumView.setTextColor(colorNormal);
                attentionNumView.setTextColor(colorSel);
                playbacksTextView.setTextColor(colorGray);
                fansTextView.setTextColor(colorGray);
                attentionTextView.setTextColor(colorSel);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentCard != null) {
            contentCard.onDestroy();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected View createRootView() {
        // Inflating with a null parent means the root element's layout_ attributes are not
        // applied.
        return LayoutInflater.from(activity.getPageContext().getPageActivity()).inflate(R.layout.ala_activity_person_card, null);
    }
}
