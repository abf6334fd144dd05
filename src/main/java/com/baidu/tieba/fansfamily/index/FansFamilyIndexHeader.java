/*
 * Builds and fills the header of the fans family index page from one inflated layout. The
 * constructor inflates the layout, looks up its child views and attaches a single click listener
 * to every actionable control. `bindData` then decides what is visible: the host sees only family
 * info and banner, while a viewer sees either a joined-member block or join and credit buttons.
 * The getters return those same child views, so the shared listener can tell them apart by
 * identity.
 */
package com.baidu.tieba.fansfamily.index;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.FansFamilyInfo;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.fansfamily.data.FansFamilyBannerList;
import com.baidu.tieba.fansfamily.data.FansFamilyCredit;
import com.baidu.tieba.fansfamily.data.FansFamilyIntimacy;
import com.baidu.tieba.fansfamily.privilege.FansFamilyIndexPrivilegeView;
import com.baidu.tieba.fansfamily.view.AlaFansLevelView;
import com.baidu.tieba.fansfamily.view.FansFamilyIndexBannerLayout;
import com.baidu.tieba.fansfamily.view.FansFamilyIndexCurUserInfoView;
import com.baidu.tieba.fansfamily.view.FansFamilyIndexFamilyInfoView;
import com.baidu.tieba.pluginAla.R;

public class FansFamilyIndexHeader {
    private FansFamilyIndexBannerLayout bannerLayout;
    private FansFamilyIndexCurUserInfoView curUserInfoView;
    private LinearLayout curUserLayout;
    private TextView enterCreditBtn;
    private FansFamilyIndexFamilyInfoView familyInfoView;
    private boolean isHost;
    private AlaFansLevelView levelView;
    private LinearLayout optBtnLayout;
    private View.OnClickListener mOnClickListener;
    private FansFamilyIndexPrivilegeView privilegeView;
    private LinearLayout joinAndPrivilegeLayout;
    private TextView joinBtn;
    private View joinedLayout;
    private View unjoinDivider;
    private View unjoinLayout;
    private View view;
    /**
     * Defaults to true, but the constructor always overwrites it before `initView` reads it.
     */
    private boolean showTopBg = true;
    private TbPageContext mTbPageContext;

    /**
     * The view tree is built here, so `getView` and every getter return usable views as soon as
     * construction finishes.
     */
    public FansFamilyIndexHeader(TbPageContext tbPageContext, View.OnClickListener onClickListener, boolean isHost, boolean showTopBg) {
        this.isHost = false;
        this.mTbPageContext = tbPageContext;
        this.mOnClickListener = onClickListener;
        this.isHost = isHost;
        this.showTopBg = showTopBg;
        initView();
    }

    /**
     * The null check on `view` makes inflation and lookup run at most once per instance. Every
     * lookup must finish before listeners are attached, because `getPrivilegeMoreView` reads
     * `privilegeView`.
     */
    private void initView() {
        if (this.view == null) {
            // Inflating with a null parent leaves the root without layout params from a container;
            // whoever adds `getView` to a parent supplies them.
            this.view = LayoutInflater.from(this.mTbPageContext.getPageActivity()).inflate(R.layout.fans_family_index_header_layout, (ViewGroup) null);
            this.familyInfoView = (FansFamilyIndexFamilyInfoView) this.view.findViewById(R.id.vFansFamilyInfo);
            if (this.showTopBg) {
                this.familyInfoView.setBackgroundResource(R.drawable.ala_fans_family_top_bg);
            }
            this.bannerLayout = (FansFamilyIndexBannerLayout) this.view.findViewById(R.id.vFansFamilyBanner);
            this.curUserLayout = (LinearLayout) this.view.findViewById(R.id.vFansFamilyCurUserLayout);
            this.curUserInfoView = (FansFamilyIndexCurUserInfoView) this.view.findViewById(R.id.vFansFamilyCurUserInfo);
            this.levelView = (AlaFansLevelView) this.view.findViewById(R.id.vFansFamilyCurUserLevel);
            this.joinAndPrivilegeLayout = (LinearLayout) this.view.findViewById(R.id.vFansJoinAndPrivilegeLayout);
            this.privilegeView = (FansFamilyIndexPrivilegeView) this.view.findViewById(R.id.vFansFamilyPrivilegeInfo);
            this.joinBtn = (TextView) this.view.findViewById(R.id.btnJoinFansFamily);
            this.enterCreditBtn = (TextView) this.view.findViewById(R.id.enter_credit_btn);
            this.optBtnLayout = (LinearLayout) this.view.findViewById(R.id.opt_btn_layout);
            this.joinedLayout = this.view.findViewById(R.id.top_layout_joined);
            this.unjoinLayout = this.view.findViewById(R.id.top_layout_unjoin);
            this.unjoinDivider = this.view.findViewById(R.id.top_layout_unjoin_devider);
            this.joinBtn.setOnClickListener(this.mOnClickListener);
            this.enterCreditBtn.setOnClickListener(this.mOnClickListener);
            this.levelView.setUpgradeBtnClickListener(this.mOnClickListener);
            // The join, credit, upgrade and privilege-more controls all share `mOnClickListener`;
            // only the family info view gets it later, in `bindData`.
            getPrivilegeMoreView().setOnClickListener(this.mOnClickListener);
        }
    }

    public View getView() {
        return this.view;
    }

    /**
     * Child views are filled first, then visibility is resolved in three cases: host, joined
     * viewer and unjoined viewer. It is safe to call again, because each branch sets the
     * visibility of every view it controls.
     */
    public void bindData(FansFamilyInfo fansFamilyInfo, AlaLiveUserInfoData alaLiveUserInfoData, FansFamilyBannerList fansFamilyBanner, FansFamilyIntimacy fansFamilyIntimacy, FansFamilyCredit fansFamilyConfig) {
        this.familyInfoView.setViewData(fansFamilyInfo, this.isHost);
        this.curUserInfoView.setViewData(alaLiveUserInfoData);
        this.privilegeView.setViewData(alaLiveUserInfoData);
        this.levelView.setData(fansFamilyIntimacy);
        this.levelView.setUpgradeBtnVisible();
        // fansFamilyBanner is dereferenced without a null check, so callers must always pass one.
        // Only its list may be empty, which hides the banner.
        if (!ListUtils.isEmpty(fansFamilyBanner.getItems())) {
            this.bannerLayout.setViewData(fansFamilyBanner);
            this.bannerLayout.setVisibility(View.VISIBLE);
        } else {
            this.bannerLayout.setVisibility(View.GONE);
        }
        // `isHost` is passed on, so the family info view decides which of its parts respond to
        // clicks.
        this.familyInfoView.setClickListener(this.isHost, this.mOnClickListener);
        // Hosts never see the member block or the join row; returning here skips the join and
        // credit logic entirely.
        if (this.isHost) {
            this.curUserLayout.setVisibility(View.GONE);
            this.joinAndPrivilegeLayout.setVisibility(View.GONE);
            this.unjoinDivider.setVisibility(View.GONE);
            return;
        }
        this.joinAndPrivilegeLayout.setVisibility(View.VISIBLE);
        this.unjoinDivider.setVisibility(View.VISIBLE);
        // A null user info or a null `familyInfo` counts as not joined, so the viewer is shown the
        // join button.
        if (alaLiveUserInfoData != null && alaLiveUserInfoData.familyInfo != null && alaLiveUserInfoData.familyInfo.isJoinedFamily()) {
            // A joined viewer sees their own info and level. Both buttons are hidden, so the
            // margin adjustment below is never reached.
            this.curUserLayout.setVisibility(View.VISIBLE);
            this.joinBtn.setVisibility(View.GONE);
            this.enterCreditBtn.setVisibility(View.GONE);
            this.unjoinLayout.setVisibility(View.GONE);
            this.joinedLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.curUserLayout.setVisibility(View.GONE);
        this.joinBtn.setVisibility(View.VISIBLE);
        this.unjoinLayout.setVisibility(View.VISIBLE);
        this.joinedLayout.setVisibility(View.GONE);
        // All three conditions must hold: a non-null config, `isShowCredit()` true and a non-empty
        // title. For example, a config with `isShowCredit()` true but an empty title still hides
        // the button.
        if (fansFamilyConfig != null && fansFamilyConfig.isShowCredit() && !TextUtils.isEmpty(fansFamilyConfig.getCreditTitle())) {
            this.enterCreditBtn.setVisibility(View.VISIBLE);
            this.enterCreditBtn.setText(fansFamilyConfig.getCreditTitle());
        } else {
            this.enterCreditBtn.setVisibility(View.GONE);
        }
        // Horizontal margins of the button row are dimension resource ids
        if (this.enterCreditBtn.getVisibility() == View.GONE) {
            // With the join button alone, it gets the full label. Both margins of the button row
            // use the same dimension, so the row stays centred.
            this.joinBtn.setText(R.string.fans_family_join_btn_text);
            // The cast assumes the parent of `optBtnLayout` is a LinearLayout; any other parent in
            // the layout would throw a ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.optBtnLayout.getLayoutParams();
            layoutParams.leftMargin = this.mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(2131296477);
            layoutParams.rightMargin = this.mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(2131296477);
            this.optBtnLayout.setLayoutParams(layoutParams);
            return;
        }
        // The credit button now shares the row, so the join button switches to the short label and
        // the row gets a different, equal pair of margins.
        this.joinBtn.setText(R.string.fans_family_join_btn_short_text);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.optBtnLayout.getLayoutParams();
        layoutParams.leftMargin = this.mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(2131296392);
        layoutParams.rightMargin = this.mTbPageContext.getPageActivity().getResources().getDimensionPixelSize(2131296392);
        this.optBtnLayout.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the name and display text directly on the family info view, without rebinding the
     * rest of the header.
     */
    public void setFamilyNameAndInfo(String familyName, String displayInfo) {
        this.familyInfoView.setNameViewText(familyName);
        this.familyInfoView.setDisplayInfoViewText(displayInfo);
    }

    public String getFamilyName() {
        return this.familyInfoView.getFamilyNameText();
    }

    public String getFamilyAnnounce() {
        return this.familyInfoView.getFamilyAnnounceText();
    }

    public View getFansFamilyNameLayout() {
        return this.familyInfoView.getFansFamilyNameLayout();
    }

    public View getFansFamilyRank() {
        return this.familyInfoView.getFansFamilyRank();
    }

    public View getFansFamilyMemberInfo() {
        return this.familyInfoView.getFansFamilyMemberInfo();
    }

    /**
     * Returns the same instance that received the shared listener, so a click handler can compare
     * the clicked view against it.
     */
    public View getJoinFansFamilyBtn() {
        return this.joinBtn;
    }

    public View getEnterCreditBtn() {
        return this.enterCreditBtn;
    }

    /**
     * The upgrade button belongs to the level view, which received the listener through
     * `setUpgradeBtnClickListener`.
     */
    public View getUpgradeBtn() {
        return this.levelView.getUpgradeBtn();
    }

    /**
     * `initView` also calls this to attach the listener, so it relies on `privilegeView` having
     * been found first.
     */
    public View getPrivilegeMoreView() {
        return this.privilegeView.getPrivilegeMoreView();
    }
}
