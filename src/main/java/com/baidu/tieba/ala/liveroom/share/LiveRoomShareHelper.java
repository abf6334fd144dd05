/*
 * Manages the share-target picker of a live-room preparation screen, where four toggle buttons
 * choose one platform and that choice is then used to share a generated link. The constructor
 * restores the last choice from shared preferences, bindView wires the buttons and reflects that
 * choice, and each tap updates selectedShareType and shows or hides a bubble tip above the tapped
 * button for three seconds. share() checks availability and network, builds a ShareItem from a
 * cover, a title and a configurable host URL, and sends it to the selected platform. saveShareType
 * persists the choice, and release clears it and cancels pending tip callbacks. The call order is
 * constructor, setRootView, bindView, then taps and share.
 */
package com.baidu.tieba.ala.liveroom.share;

import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.view.AlaDoubleStateImageView;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.dialog.BdToast;
import com.baidu.tbadk.core.sharedPref.SharedPrefHelper;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.coreExtra.share.ShareCallback;
import com.baidu.tbadk.coreExtra.share.ShareItem;
import com.baidu.tbadk.coreExtra.share.ShareManager;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.tbadkCore.PackageHelper;
import com.baidu.tieba.view.bubbleView.BubbleLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LiveRoomShareHelper {
    private TbPageContext mPageContext;
    private Handler mHandler;
    private View shareView;
    private AlaDoubleStateImageView weiboButton;
    private AlaDoubleStateImageView weixinButton;
    private AlaDoubleStateImageView weixinCircleButton;
    private AlaDoubleStateImageView qqButton;
    private FrameLayout.LayoutParams tipLayoutParams;
    private BubbleLayout shareTipLayout;
    private TextView shareTipText;
    // 1 = Sina Weibo, 2 = WeChat, 3 = WeChat Moments, 4 = QQ, -1 = none
    private int selectedShareType = -1;
    private ViewGroup mRootView;
    private ShareManager shareManager;
    /**
     * These pixel sizes are read once, when the class is first loaded, from the application's
     * resources, so the application instance must already exist by then.
     */
    private static final int DS12 = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296287);
    private static final int DS4 = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296411);
    private static final int bubbleHeight = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296476);
    private static final int statusBarOffset = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296488);
    private static final int tipArrowOffset = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296378);
    private static final int qqTipWidth = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296326);
    private static final int weixinTipWidth = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296335);
    private static final int weixinCircleTipWidth = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296349);
    private static final int weiboTipWidth = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296360);
    /**
     * Posted with a three-second delay after each tip is shown, so the tip removes itself unless a
     * newer tap restarts the timer.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            hideShareTip();
        }
    };
    /**
     * Makes the four buttons act as a radio group that can also be fully cleared. The tapped
     * button flips its own state and the other three are always cleared. For example, with Weibo
     * selected, a tap on WeChat selects WeChat, clears Weibo and sets the type to 2. A second tap
     * on WeChat sets the type to -1 and hides the tip.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The location is filled in screen coordinates by getLocationOnScreen and is passed to
            // showShareTip to place the bubble over the tapped button.
            boolean newSelected = false;
            int[] location = new int[2];
            if (v.getId() == R.id.ala_prepare_share_img_sina_weibo) {
                newSelected = !weiboButton.isSelected();
                weiboButton.setSelect(newSelected);
                weixinButton.setSelect(false);
                weixinCircleButton.setSelect(false);
                qqButton.setSelect(false);
                if (newSelected) {
                    selectedShareType = 1;
                    weiboButton.getLocationOnScreen(location);
                    showShareTip(location);
                } else {
                    selectedShareType = -1;
                    hideShareTip();
                }
            } else if (v.getId() == R.id.ala_prepare_share_img_weixin) {
                newSelected = !weixinButton.isSelected();
                weixinButton.setSelect(newSelected);
                weiboButton.setSelect(false);
                weixinCircleButton.setSelect(false);
                qqButton.setSelect(false);
                if (newSelected) {
                    selectedShareType = 2;
                    weixinButton.getLocationOnScreen(location);
                    showShareTip(location);
                } else {
                    selectedShareType = -1;
                    hideShareTip();
                }
            } else if (v.getId() == R.id.ala_prepare_share_img_weixin_circle) {
                newSelected = !weixinCircleButton.isSelected();
                weixinCircleButton.setSelect(newSelected);
                weiboButton.setSelect(false);
                weixinButton.setSelect(false);
                qqButton.setSelect(false);
                if (newSelected) {
                    selectedShareType = 3;
                    weixinCircleButton.getLocationOnScreen(location);
                    showShareTip(location);
                } else {
                    selectedShareType = -1;
                    hideShareTip();
                }
            } else if (v.getId() == R.id.ala_prepare_share_img_qq) {
                newSelected = !qqButton.isSelected();
                qqButton.setSelect(newSelected);
                weiboButton.setSelect(false);
                weixinCircleButton.setSelect(false);
                weixinButton.setSelect(false);
                if (newSelected) {
                    selectedShareType = 4;
                    qqButton.getLocationOnScreen(location);
                    showShareTip(location);
                } else {
                    selectedShareType = -1;
                    hideShareTip();
                }
            }
        }
    };

    /**
     * Field initializers run before the constructor body, so shareCallback is already non-null
     * when it is passed to ShareManager here.
     */
    public LiveRoomShareHelper(TbPageContext pageContext) {
        this.mPageContext = pageContext;
        this.mHandler = new Handler();
        restoreShareType();
        // The manager is created only when sharing is available at construction time. share()
        // tries again later, so a null manager here is not final.
        if (ShareManager.isShareAvailable()) {
            this.shareManager = new ShareManager(this.mPageContext.getPageActivity(), this.shareCallback);
        }
    }

    public void setRootView(ViewGroup rootView) {
        this.mRootView = rootView;
    }

    /**
     * Must be called before any tap, showShareTip or hideShareTip, because it creates the tip
     * bubble those methods add and remove. The switch marks the button for the type restored in
     * the constructor, and a stored value outside 1 to 4 leaves every button unselected.
     */
    public void bindView(View view) {
        this.shareView = view;
        this.weiboButton = (AlaDoubleStateImageView) this.shareView.findViewById(R.id.ala_prepare_share_img_sina_weibo);
        this.weiboButton.setImageSrc(R.drawable.icon_live_share_sina_n, R.drawable.icon_live_share_sina_s);
        this.weiboButton.setOnClickListener(this.shareClickListener);
        this.weixinButton = (AlaDoubleStateImageView) this.shareView.findViewById(R.id.ala_prepare_share_img_weixin);
        this.weixinButton.setImageSrc(R.drawable.icon_live_share_weixin_n, R.drawable.icon_live_share_weixin_s);
        this.weixinButton.setOnClickListener(this.shareClickListener);
        this.weixinCircleButton = (AlaDoubleStateImageView) this.shareView.findViewById(R.id.ala_prepare_share_img_weixin_circle);
        this.weixinCircleButton.setImageSrc(R.drawable.icon_live_share_quan_n, R.drawable.icon_live_share_quan_s);
        this.weixinCircleButton.setOnClickListener(this.shareClickListener);
        this.qqButton = (AlaDoubleStateImageView) this.shareView.findViewById(R.id.ala_prepare_share_img_qq);
        this.qqButton.setImageSrc(R.drawable.icon_live_share_qq_n, R.drawable.icon_live_share_qq_s);
        this.qqButton.setOnClickListener(this.shareClickListener);
        switch (this.selectedShareType) {
            case 1:
                this.weiboButton.setSelect(true);
                break;
            case 2:
                this.weixinButton.setSelect(true);
                break;
            case 3:
                this.weixinCircleButton.setSelect(true);
                break;
            case 4:
                this.qqButton.setSelect(true);
                break;
        }
        // Inflating with a null parent drops any layout parameters declared in the XML root, which
        // is why showShareTip sets width, height and margins itself.
        this.shareTipLayout = (BubbleLayout) LayoutInflater.from(this.mPageContext.getPageActivity()).inflate(R.layout.ala_prepare_share_tip_view, (ViewGroup) null);
        this.shareTipText = (TextView) this.shareTipLayout.findViewById(R.id.tip_tv);
    }

    /**
     * False when no manager exists or when the stored type is outside 1 to 4, so -1 and any
     * unexpected value count as no selection.
     */
    public boolean hasShareSelection() {
        return this.shareManager != null && this.selectedShareType >= 1 && this.selectedShareType <= 4;
    }

    /**
     * The checks run in order: sharing availability, then network, then the manager, then content,
     * each with its own toast or early exit. With no selection, the default branch returns without
     * sharing anything.
     */
    public void share(String shareCoverUrl, String shareTitle) {
        if (!ShareManager.isShareAvailable()) {
            UtilHelper.showToast(TbadkCoreApplication.getInst().getContext(), R.string.plugin_share_install_failure);
        } else if (!NetworkUtils.isNetworkAvailable()) {
            UtilHelper.showToast(TbadkCoreApplication.getInst().getContext(), R.string.share_on_no_network);
        } else {
            if (this.shareManager == null) {
                this.shareManager = new ShareManager(this.mPageContext.getPageActivity(), this.shareCallback);
            }
            if (this.shareManager != null) {
                ShareItem shareContent = buildShareContent(shareCoverUrl, shareTitle);
                if (shareContent != null) {
                    switch (this.selectedShareType) {
                        case 1:
                            shareToWeibo(shareContent);
                            return;
                        case 2:
                            shareToWeixin(shareContent);
                            return;
                        case 3:
                            shareToWeixinCircle(shareContent);
                            return;
                        case 4:
                            shareToQq(shareContent);
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh ShareItem on each call, so decorateContent never runs twice on the same item.
     * An empty cover falls back to the current user's portrait under the big-photo address plus
     * ".jpg", and an empty title falls back to a formatted string built from the account name.
     */
    private ShareItem buildShareContent(String shareCoverUrl, String shareTitle) {
        ShareItem shareContent = new ShareItem();
        String userName = TbadkCoreApplication.getCurrentAccountName();
        String filePath = shareCoverUrl;
        if (StringUtils.isNull(filePath)) {
            filePath = TbConfig.getBigPhotoAdress() + TbadkCoreApplication.getCurrentPortrait() + ".jpg";
        }
        String title = shareTitle;
        if (StringUtils.isNull(title)) {
            title = String.format(this.mPageContext.getString(R.string.ala_live_room_histroy_title), userName);
        }
        String tempWebUrl = "http://share.example/ala/share";
        // The synced host URL replaces the built-in default only when the sync data exists and its
        // shareHostUrl is non-empty.
        if (!(AlaSyncSettings.getInstance().mSyncData == null || StringUtils.isNull(AlaSyncSettings.getInstance().mSyncData.shareHostUrl))) {
            tempWebUrl = AlaSyncSettings.getInstance().mSyncData.shareHostUrl;
        }
        String encodeName = urlEncode(userName);
        // Picks the separator from whether the URL already has a query. For example,
        // "host/share?a=1" becomes "host/share?a=1&uname=..." and "host/share" becomes
        // "host/share?uname=...".
        if (tempWebUrl.contains("?")) {
            tempWebUrl = tempWebUrl + "&uname=" + encodeName;
        } else {
            tempWebUrl = tempWebUrl + "?uname=" + encodeName;
        }
        shareContent.title = this.mPageContext.getPageActivity().getString(R.string.ala_host_share_title, new Object[]{title});
        shareContent.content = String.format(this.mPageContext.getPageActivity().getString(R.string.ala_host_share_summary), new Object[]{userName, title});
        shareContent.imageUri = Uri.parse(filePath);
        shareContent.linkUrl = tempWebUrl;
        // Without sync data, showShareTip and shareInBarNoticeText keep whatever defaults
        // ShareItem has.
        if (AlaSyncSettings.getInstance().mSyncData != null) {
            shareContent.showShareTip = AlaSyncSettings.getInstance().mSyncData.isShowShareTip();
            shareContent.shareInBarNoticeText = AlaSyncSettings.getInstance().mSyncData.shareInBarNoticeText;
        }
        return shareContent;
    }

    /**
     * UTF-8 is a charset that every Java platform must support, so the catch branch, which returns
     * the text unencoded, is only a formal fallback.
     */
    private String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    private void shareToWeibo(ShareItem content) {
        decorateContent(content);
        this.shareManager.shareToSinaWeibo(content);
    }

    /**
     * The share is sent only if the WeChat package is installed. Otherwise a toast is shown and
     * the content is left unmodified.
     */
    private void shareToWeixin(ShareItem shareContent) {
        if (PackageHelper.isInstalledPackage(this.mPageContext.getPageActivity(), "com.tencent.mm")) {
            decorateContent(shareContent);
            this.shareManager.shareToWeixin(shareContent);
            return;
        }
        BdToast.makeText(this.mPageContext.getPageActivity(), this.mPageContext.getPageActivity().getText(R.string.share_wechat_not_install)).show();
    }

    /**
     * Uses the same installed-package check as the WeChat chat share, because both targets go
     * through the same app.
     */
    private void shareToWeixinCircle(ShareItem shareContent) {
        if (PackageHelper.isInstalledPackage(this.mPageContext.getPageActivity(), "com.tencent.mm")) {
            decorateContent(shareContent);
            this.shareManager.shareToWeixinCircle(shareContent);
            return;
        }
        BdToast.makeText(this.mPageContext.getPageActivity(), this.mPageContext.getPageActivity().getText(R.string.share_wechat_not_install)).show();
    }

    private void shareToQq(ShareItem shareContent) {
        if (PackageHelper.isInstalledPackage(this.mPageContext.getPageActivity(), "com.tencent.mobileqq")) {
            decorateContent(shareContent);
            this.shareManager.shareToQq(shareContent);
            return;
        }
        BdToast.makeText(this.mPageContext.getPageActivity(), this.mPageContext.getPageActivity().getText(R.string.share_qq_not_install)).show();
    }

    /**
     * Mutates the item in place. For example, a title "A" with content "B" becomes content "【A】
     * B". When contentHasTitle is set, nothing is added.
     */
    private void decorateContent(ShareItem content) {
        if (content != null && !content.contentHasTitle) {
            content.content = "【" + content.title + "】 " + content.content;
        }
    }

    /**
     * Reads the key that saveShareType writes, and defaults to -1, meaning no selection, when
     * nothing was saved.
     */
    private void restoreShareType() {
        this.selectedShareType = SharedPrefHelper.getInstance().getInt("prepare_share_type", -1);
    }

    /**
     * The tip is skipped when either coordinate is zero or negative. Only the vertical position
     * subtracts the bubble height, a fixed offset and the status bar height, so the bubble sits
     * above the button. The horizontal position centres the bubble on the button's left edge plus
     * tipArrowOffset.
     */
    private void showShareTip(int[] location) {
        if (location[0] > 0 && location[1] > 0) {
            // Stays 0 with null text if the type is outside 1 to 4, although callers only reach
            // here right after setting a type from 1 to 4.
            int tipWidth = 0;
            if (this.tipLayoutParams == null) {
                this.tipLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int arrowX = location[0];
            int viewY = location[1];
            int tipY = viewY - bubbleHeight - statusBarOffset - UtilHelper.getStatusBarHeight();
            int tipTop = DS4 + tipY;
            String text = null;
            switch (this.selectedShareType) {
                case 1:
                    tipWidth = weiboTipWidth;
                    text = this.mPageContext.getPageActivity().getString(R.string.ala_share_tip_sina_weibo);
                    break;
                case 2:
                    tipWidth = weixinTipWidth;
                    text = this.mPageContext.getPageActivity().getString(R.string.ala_share_tip_weixin);
                    break;
                case 3:
                    tipWidth = weixinCircleTipWidth;
                    text = this.mPageContext.getPageActivity().getString(R.string.ala_share_tip_weixin_circle);
                    break;
                case 4:
                    tipWidth = qqTipWidth;
                    text = this.mPageContext.getPageActivity().getString(R.string.ala_share_tip_qq);
                    break;
            }
            // For example, if arrowX is 300, tipArrowOffset is 20 and tipWidth is 200, tipLeft is
            // 300 + 20 - 100 = 220. If DS12 is 12, arrowOffset is 100 - 12 = 88, which places the
            // arrow near the bubble's horizontal middle.
            int tipLeft = (int) ((((double) arrowX) + tipArrowOffset) - (((double) tipWidth) / 2.0d));
            int arrowOffset = (int) ((((double) tipWidth) / 2.0d) - DS12);
            this.shareTipText.setText(text);
            this.shareTipLayout.setArrowPosition(arrowOffset);
            this.tipLayoutParams.width = tipWidth;
            this.tipLayoutParams.height = bubbleHeight;
            this.tipLayoutParams.topMargin = tipTop;
            this.tipLayoutParams.leftMargin = tipLeft;
            this.shareTipLayout.setLayoutParams(this.tipLayoutParams);
            // The bubble is detached from any current parent first, because a view cannot be added
            // to a second parent. Repeated taps therefore move the single bubble instead of adding
            // copies.
            if (this.shareTipLayout.getParent() != null) {
                ((ViewGroup) this.shareTipLayout.getParent()).removeView(this.shareTipLayout);
            }
            // Requires setRootView to have been called, and the root view is expected to honour
            // FrameLayout margins for the placement to hold.
            this.mRootView.addView(this.shareTipLayout);
            // Cancelling before posting restarts the three-second timer on each tap, so an older
            // callback cannot hide a newer tip early.
            this.mHandler.removeCallbacks(this.hideTipRunnable);
            this.mHandler.postDelayed(this.hideTipRunnable, 3000);
        }
    }

    public void hideShareTip() {
        if (this.shareTipLayout.getParent() != null) {
            ((ViewGroup) this.shareTipLayout.getParent()).removeView(this.shareTipLayout);
        }
    }

    /**
     * Stores the current selection, including -1. Because release resets the selection to -1,
     * calling this after release saves "no selection".
     */
    public void saveShareType() {
        SharedPrefHelper.getInstance().putInt("prepare_share_type", this.selectedShareType);
    }

    private ShareCallback shareCallback = new ShareCallback() {
    };

    /**
     * removeCallbacksAndMessages(null) drops every pending message on this handler, including a
     * queued hideTipRunnable.
     */
    public void release() {
        this.selectedShareType = -1;
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
    }
}
