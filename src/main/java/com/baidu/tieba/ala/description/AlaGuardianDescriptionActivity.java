/*
 * Shows a page describing the guardian role for a live stream: a header with a user's portrait and
 * name, the guardian price in T-dou, a grid of ten privileges built from string arrays, and a
 * bottom bar for buying. The static start method packs the caller's ids, name, portrait, price and
 * rank into intent extras. onCreate builds the views, then initData reads those extras back and
 * fills the views. Only after that is the GuardianBuyController created from the ids and price
 * that were read. The buy button hands off to that controller, and its callback updates toasts,
 * the balance text and the bottom bar, while a scroll listener fades the navigation bar in and a
 * registered message listener closes the page.
 */
package com.baidu.tieba.ala.description;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.ala.card.GuardianBuyController;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.view.CustomScrollView;
import com.baidu.tieba.view.NoScrollGridView;

import java.util.LinkedList;

public class AlaGuardianDescriptionActivity extends BaseActivity {
    private RelativeLayout bottomLayout;
    private TextView buyTextView;
    private TextView currentTdouView;
    private long guardianUserId;
    private TextView guardianPriceView;
    private HeadImageView headerImage;
    private long mAnchorId;
    private NavigationBar mNavigationBar;
    private TextView mTitleView;
    private String mUserName;
    private TextView nameView;
    private NoScrollGridView privilegeGridView;
    private CustomScrollView scrollView;
    /**
     * Scroll offset at which the navigation bar becomes fully opaque. It stays 0 until the first
     * scroll event, which takes it from the rules view's top edge.
     */
    private float scrollThreshold;
    private long mLiveId = 0;
    /**
     * Guardian price in T-dou read from the intent. It is shown in guardianPriceView and given to
     * the buy controller as its price.
     */
    private long mTDouNum = 0;
    private String portrait;
    private PrivilegeAdapter privilegeAdapter = null;
    private GuardianBuyController buyController = null;
    /**
     * Read from the intent only to be forwarded to the buy controller in onCreate.
     */
    private int nextRankNum = 0;
    private TextView playRuleView = null;
    private ImageView backButton = null;
    /**
     * Receives the outcome of buyController.process(). Each branch only touches views, so it
     * relies on the controller calling back while this page's views still exist.
     */
    private GuardianBuyController.PurchaseCallback purchaseListener = new GuardianBuyController.PurchaseCallback() {
        @Override
        public void onSuccess() {
            // After a purchase the bottom bar is hidden, so the buy button cannot be pressed again
            // on this page.
            UtilHelper.showToast(AlaGuardianDescriptionActivity.this.getPageContext().getPageActivity(), R.string.ala_buy_succ_tip);
            if (AlaGuardianDescriptionActivity.this.bottomLayout != null) {
                AlaGuardianDescriptionActivity.this.bottomLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(String errorString) {
            // A null or empty error string produces no toast, so the failure stays silent on
            // screen.
            if (!StringUtils.isNull(errorString)) {
                UtilHelper.showToast(AlaGuardianDescriptionActivity.this.getPageContext().getPageActivity(), errorString);
            }
        }

        @Override
        public void onChargeSucceed() {
            // Re-reads the account balance held by the application instance rather than taking a
            // value from the controller, so the shown balance is whatever that global holds after
            // the charge.
            AlaGuardianDescriptionActivity.this.currentTdouView.setText(AlaStringHelper.formatLowercasekDou(TbadkCoreApplication.getInst().currentAccountTdouNum));
        }
    };
    /**
     * Closes the page whenever a custom message with this listener's id is dispatched. It takes
     * effect only because onCreate registers it through registerListener.
     */
    CustomMessageListener finishListener = new CustomMessageListener(2913004) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            AlaGuardianDescriptionActivity.this.finish();
        }
    };
    // Fades in the navigation bar and switches title/back colors as the page scrolls toward the rules section
    private CustomScrollView.OnScrollListener scrollListener = new CustomScrollView.OnScrollListener() {
        @Override
        public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
            // The threshold is read lazily because the rules view has no layout position when the
            // listener is attached in initView. If getTop() still returns 0, the check runs again
            // on the next scroll event.
            if (AlaGuardianDescriptionActivity.this.scrollThreshold <= 0.0f) {
                AlaGuardianDescriptionActivity.this.scrollThreshold = AlaGuardianDescriptionActivity.this.playRuleView.getTop();
            }
            if (top >= AlaGuardianDescriptionActivity.this.scrollThreshold / 2.0f) {
                // Fade progress over the second half of the threshold. With a threshold of 800,
                // fading starts at scroll 400, and fadeProgress = (top - 400) / 400: scroll 600 gives 0.5,
                // scroll 800 gives 1.0. fadeProgress is not capped, so it keeps growing past the threshold.
                float fadeProgress = (top - (AlaGuardianDescriptionActivity.this.scrollThreshold / 2.0f)) / (AlaGuardianDescriptionActivity.this.scrollThreshold / 2.0f);
                // Past the midpoint of the fade the bar background is mostly opaque, so the title
                // and close icon switch to the darker variants. Below the midpoint they keep the
                // light, shadowed look.
                if (fadeProgress >= 0.5f) {
                    AlaGuardianDescriptionActivity.this.mTitleView.setTextColor(AlaGuardianDescriptionActivity.this.getResources().getColor(R.color.CAM_X0101));
                    AlaGuardianDescriptionActivity.this.backButton.setImageResource(R.drawable.icon_pure_topbar_close_black);
                } else {
                    AlaGuardianDescriptionActivity.this.mTitleView.setTextColor(AlaGuardianDescriptionActivity.this.getResources().getColor(R.color.vs_tab_text_color));
                    AlaGuardianDescriptionActivity.this.backButton.setImageResource(R.drawable.icon_pure_topbar_close_white_shadow);
                }
                // Alpha tracks the fade progress directly, so the bar is half transparent at
                // progress 0.5 and opaque at 1.0.
                AlaGuardianDescriptionActivity.this.mNavigationBar.getBarBgView().setAlpha(fadeProgress);
                // Once scrolled to or past the threshold, the rules view swaps its background.
                // Each branch returns so that the reset steps below run only while above the
                // halfway point.
                if (fadeProgress >= 1.0f) {
                    AlaGuardianDescriptionActivity.this.playRuleView.setBackgroundResource(2131559711);
                    return;
                } else {
                    AlaGuardianDescriptionActivity.this.playRuleView.setBackgroundResource(R.drawable.ala_description_rule_bg);
                    return;
                }
            }
            // Above half the threshold, every element is put back to its initial state from
            // initView. This undoes changes made when the user scrolls back up.
            AlaGuardianDescriptionActivity.this.mNavigationBar.getBarBgView().setAlpha(0.0f);
            AlaGuardianDescriptionActivity.this.mTitleView.setTextColor(AlaGuardianDescriptionActivity.this.getResources().getColor(R.color.vs_tab_text_color));
            AlaGuardianDescriptionActivity.this.backButton.setImageResource(R.drawable.icon_pure_topbar_close_white_shadow);
            AlaGuardianDescriptionActivity.this.playRuleView.setBackgroundResource(R.drawable.ala_description_rule_bg);
        }
    };
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The grid position indexes straight into the adapter's list, so the item order set in
            // loadPrivileges decides which dialog each cell opens.
            PrivilegeItem item = AlaGuardianDescriptionActivity.this.privilegeAdapter.getPrivilegeItem(position);
            new PrivilegeDialog(AlaGuardianDescriptionActivity.this.getPageContext()).show(item);
        }
    };

    /**
     * Argument order: guardianUserId is the guardian user id, liveId the live id, anchorId the anchor id, tDouNum the price in
     * T-dou, and nextRankNum the next rank number. These keys must stay in step with initData. Any extra
     * that is missing reads back as 0 or null.
     */
    public static void start(Context context, long guardianUserId, long liveId, String userName, long anchorId, long tDouNum, String portrait, int nextRankNum) {
        // The extra keys written here are the ones initData reads back. Renaming either side
        // silently falls back to the defaults there.
        Intent intent = new Intent();
        intent.setClass(context, AlaGuardianDescriptionActivity.class);
        intent.putExtra("live_id", liveId);
        intent.putExtra("user_name", userName);
        intent.putExtra("t_dou_num", tDouNum);
        intent.putExtra("portrait", portrait);
        intent.putExtra("guardian_user_id", guardianUserId);
        intent.putExtra("anchor_id", anchorId);
        intent.putExtra("next_rank_num", nextRankNum);
        context.startActivity(intent);
        // The statistic is logged after the start request for every call, whether or not the
        // caller's context could launch the activity.
        TiebaStatic.log("c13523");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ala_guardian_description_layout);
        // initView must run first because initData writes into the views it looks up. Reversing
        // the two calls would dereference null view fields.
        initView();
        initData();
        // The controller is created after initData so it receives the ids, rank and price read
        // from the intent instead of the field defaults.
        this.buyController = new GuardianBuyController(getPageContext(), this.mLiveId, this.mAnchorId, this.purchaseListener);
        this.buyController.setNextRankNum(this.nextRankNum);
        this.buyController.setPrice(this.mTDouNum);
        registerListener(this.finishListener);
    }

    private void initView() {
        this.mNavigationBar = (NavigationBar) findViewById(R.id.ala_description_navr);
        // The bar background starts transparent at alpha 0. The scroll listener then drives its
        // alpha from 0 to 1.
        this.mNavigationBar.getBarBgView().setBackgroundColor(getResources().getColor(R.color.transparent));
        this.mNavigationBar.getBarBgView().setAlpha(0.0f);
        this.backButton = (ImageView) this.mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON).findViewById(R.id.widget_navi_back_button);
        this.backButton.setImageResource(R.drawable.icon_pure_topbar_close_white_shadow);
        this.mTitleView = this.mNavigationBar.setCenterTextTitle(getString(R.string.ala_description_title));
        this.mTitleView.setTextColor(getResources().getColor(R.color.vs_tab_text_color));
        this.scrollView = (CustomScrollView) findViewById(R.id.ala_description_scrollview);
        this.scrollView.setOnScrollListener(this.scrollListener);
        this.headerImage = (HeadImageView) findViewById(R.id.ala_description_header_image);
        this.headerImage.setIsRound(true);
        this.headerImage.setAutoChangeStyle(false);
        this.nameView = (TextView) findViewById(R.id.ala_description_name);
        this.guardianPriceView = (TextView) findViewById(R.id.ala_description_guardian_price);
        this.playRuleView = (TextView) findViewById(R.id.ala_description_play_rule);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.ala_description_bottom_layout);
        this.currentTdouView = (TextView) findViewById(R.id.ala_description_cur_tdou);
        // The balance shown at creation comes from the application instance. Later it changes only
        // through onChargeSucceed.
        this.currentTdouView.setText(AlaStringHelper.formatLowercasekDou(TbadkCoreApplication.getInst().currentAccountTdouNum));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_huobi_tdou);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.ds18);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // first or the icon is not sized to 18dp-style units.
        drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        this.currentTdouView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.ds5));
        this.currentTdouView.setCompoundDrawables(drawable, null, null, null);
        this.buyTextView = (TextView) findViewById(R.id.buy_tv);
        this.buyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The statistic below is logged on every tap, even when no controller exists yet.
                if (AlaGuardianDescriptionActivity.this.buyController != null) {
                    AlaGuardianDescriptionActivity.this.buyController.process();
                }
                TiebaStatic.log("c13524");
            }
        });
        this.privilegeGridView = (NoScrollGridView) findViewById(R.id.ala_description_grid_view);
        this.privilegeGridView.setOnItemClickListener(this.mItemClickListener);
        // Keeps the grid from taking focus, so it does not interfere with the surrounding scroll
        // view.
        this.privilegeGridView.setFocusable(false);
        this.privilegeAdapter = new PrivilegeAdapter(getPageContext());
        this.privilegeGridView.setAdapter(this.privilegeAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            this.mUserName = intent.getStringExtra("user_name");
            // Each missing extra leaves its default: 0 for the numbers and null for the strings,
            // which the checks below then skip.
            this.mTDouNum = intent.getLongExtra("t_dou_num", 0L);
            this.portrait = intent.getStringExtra("portrait");
            this.mLiveId = intent.getLongExtra("live_id", 0L);
            this.nextRankNum = intent.getIntExtra("next_rank_num", 0);
            this.mAnchorId = intent.getLongExtra("anchor_id", 0L);
            this.guardianUserId = intent.getLongExtra("guardian_user_id", 0L);
        }
        // With no user name, the name view keeps whatever text the layout gives it. Likewise, a
        // missing portrait leaves the header image unloaded.
        if (!StringUtils.isNull(this.mUserName)) {
            this.nameView.setText(getString(R.string.ala_description_user_name, new Object[]{this.mUserName}));
        }
        if (!StringUtils.isNull(this.portrait)) {
            this.headerImage.startLoad(this.portrait, 12, false);
        }
        // The buy bar is hidden when the viewer is the guardian or the anchor. For example, with
        // anchorId 42 and current account 42 it is hidden, while with anchorId 0 it stays visible
        // even if the account id is also 0, because the zero check stops a missing extra from
        // matching.
        if (this.guardianUserId != 0 && this.guardianUserId == TbadkCoreApplication.getCurrentAccountId()) {
            this.bottomLayout.setVisibility(View.GONE);
        } else if (this.mAnchorId != 0 && this.mAnchorId == TbadkCoreApplication.getCurrentAccountId()) {
            this.bottomLayout.setVisibility(View.GONE);
        } else {
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
        // The price is formatted with the same helper as the balance, so both texts use one unit
        // style. A missing price shows as the formatted value of 0.
        this.guardianPriceView.setText(AlaStringHelper.formatLowercasekDou(this.mTDouNum));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_huobi_tdou);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.ds12);
        drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        this.guardianPriceView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.ds3));
        this.guardianPriceView.setCompoundDrawables(drawable, null, null, null);
        loadPrivileges();
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        // Always passes 0 to the base class whatever skinType is requested, so this page keeps one
        // fixed skin.
        super.onChangeSkinType(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller exists only if onCreate got past initData. The null check covers a
        // destroy that comes before that point.
        if (this.buyController != null) {
            this.buyController.onDestroy();
        }
    }

    private void loadPrivileges() {
        String[] names = getResources().getStringArray(R.array.ala_guardian_privilege_name);
        String[] descriptions = getResources().getStringArray(R.array.ala_guardian_privilege_description);
        String[] subDescriptions = getResources().getStringArray(R.array.ala_guardian_privilege_sub_description);
        // The three arrays must match in length, and the fixed indexes below need at least ten
        // entries each. Any entries past index 9 are ignored, and on a length mismatch the adapter
        // gets no data, leaving the grid empty.
        if (names != null && descriptions != null && names.length == descriptions.length && subDescriptions != null && names.length == subDescriptions.length) {
            LinkedList<PrivilegeItem> linkedList = new LinkedList<>();
            // Each privilege takes its text from the same index in all three arrays and pairs it
            // with a fixed icon and image. The order in which items are added here is their grid
            // position.
            PrivilegeItem welcomeItem = new PrivilegeItem();
            welcomeItem.name = names[0];
            welcomeItem.description = descriptions[0];
            welcomeItem.subDescription = subDescriptions[0];
            welcomeItem.iconRes = R.drawable.icon_defend_welcome;
            welcomeItem.imageRes = R.drawable.pic_defend_welcome;
            linkedList.add(welcomeItem);
            PrivilegeItem sofaItem = new PrivilegeItem();
            sofaItem.name = names[1];
            sofaItem.description = descriptions[1];
            sofaItem.subDescription = subDescriptions[1];
            sofaItem.iconRes = R.drawable.icon_defend_sofa;
            sofaItem.imageRes = R.drawable.pic_defend_sofa;
            linkedList.add(sofaItem);
            PrivilegeItem noticeItem = new PrivilegeItem();
            noticeItem.name = names[2];
            noticeItem.description = descriptions[2];
            noticeItem.subDescription = subDescriptions[2];
            noticeItem.iconRes = R.drawable.icon_defend_notice;
            noticeItem.imageRes = R.drawable.pic_defend_notice;
            linkedList.add(noticeItem);
            PrivilegeItem carItem = new PrivilegeItem();
            carItem.name = names[3];
            carItem.description = descriptions[3];
            carItem.subDescription = subDescriptions[3];
            carItem.iconRes = R.drawable.icon_defend_car;
            carItem.imageRes = R.drawable.pic_defend_car;
            linkedList.add(carItem);
            PrivilegeItem medalItem = new PrivilegeItem();
            medalItem.name = names[4];
            medalItem.description = descriptions[4];
            medalItem.subDescription = subDescriptions[4];
            medalItem.iconRes = R.drawable.icon_defend_medal;
            medalItem.imageRes = R.drawable.pic_defend_medal;
            linkedList.add(medalItem);
            PrivilegeItem speakItem = new PrivilegeItem();
            speakItem.name = names[5];
            speakItem.description = descriptions[5];
            speakItem.subDescription = subDescriptions[5];
            speakItem.iconRes = R.drawable.icon_defend_speak;
            speakItem.imageRes = R.drawable.pic_defend_speak;
            linkedList.add(speakItem);
            PrivilegeItem headItem = new PrivilegeItem();
            headItem.name = names[6];
            headItem.description = descriptions[6];
            headItem.subDescription = subDescriptions[6];
            headItem.iconRes = R.drawable.icon_defend_head;
            headItem.imageRes = R.drawable.pic_defend_head;
            linkedList.add(headItem);
            PrivilegeItem giftItem = new PrivilegeItem();
            giftItem.name = names[7];
            giftItem.description = descriptions[7];
            giftItem.subDescription = subDescriptions[7];
            giftItem.iconRes = R.drawable.icon_defend_gift;
            giftItem.imageRes = R.drawable.pic_defend_gift;
            linkedList.add(giftItem);
            PrivilegeItem pkItem = new PrivilegeItem();
            pkItem.name = names[8];
            pkItem.description = descriptions[8];
            pkItem.subDescription = subDescriptions[8];
            pkItem.iconRes = R.drawable.icon_defend_pk;
            pkItem.imageRes = R.drawable.pic_defend_pk;
            linkedList.add(pkItem);
            PrivilegeItem invisibleItem = new PrivilegeItem();
            invisibleItem.name = names[9];
            invisibleItem.description = descriptions[9];
            invisibleItem.subDescription = subDescriptions[9];
            invisibleItem.iconRes = R.drawable.icon_defend_invisible;
            invisibleItem.imageRes = R.drawable.pic_defend_invisible;
            linkedList.add(invisibleItem);
            // The adapter receives the list only when all three arrays passed the check above.
            this.privilegeAdapter.setData(linkedList);
        }
    }
}
