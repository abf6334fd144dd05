/*
 * Handles user verification for the live features. buildVerifyContext stores who is being verified
 * and, in forum mode, the forum details; processVerify then opens one of two verification pages by
 * posting a CustomMessage. Results reach the caller through a single OnResultListener.
 * processVerify reports at once with request type 1 or 3. Payloads of type AlaZMResultData that
 * arrive on the registered message listener are reported under whatever request type was set last.
 * queryVerify starts a lookup through AlaZMQueryManager and sets the request type to 4. The
 * constructor registers the message listener, and only onDestroy unregisters it and releases the
 * query manager.
 */
package com.baidu.tieba.ala.zmAuth;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.atomdata.AlaUserAuthenActivityConfig;
import com.baidu.ala.atomdata.AlaZMAuthVerifyActivityConfig;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.AlaProcessResultData;
import com.baidu.ala.data.AlaZMResultData;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.userauth.IAlaUserAuth;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

public class AlaUserAuthVerifier implements IAlaUserAuth {
    private TbPageContext mTbPageContext;
    private String mUserId;
    /**
     * Decides which AlaUserAuthenActivityConfig constructor processVerify uses; each
     * buildVerifyContext overload sets it.
     */
    private boolean forumMode = false;

    private int verifyStatus;
    private String mForumName;
    private String mForumId;
    private int mLiveType;
    private String forumExtra;
    private String sourceFrom;

    private OnResultListener resultListener;
    /**
     * Shared by the immediate callbacks and resultMessageListener. Whichever of processVerify or
     * queryVerify ran last decides the type attached to an incoming result; the value is 0 until
     * one of them sets it.
     */
    private int mRequestType;
    private AlaZMQueryManager queryManager;

    public AlaUserAuthVerifier(TbPageContext pageContext) {
        this.mTbPageContext = pageContext;
        queryManager = new AlaZMQueryManager();
        MessageManager.getInstance().registerListener(resultMessageListener);
    }

    /**
     * Clears forumMode but leaves the forum fields from an earlier forum-mode call in place;
     * processVerify ignores them while forumMode is false.
     */
    @Override
    public IAlaUserAuth buildVerifyContext(int verifyStatus, String userId, String sourceFrom) {
        this.mUserId = userId;
        this.verifyStatus = verifyStatus;
        this.sourceFrom = sourceFrom;
        forumMode = false;
        return this;
    }

    @Override
    public IAlaUserAuth buildVerifyContext(int verifyStatus, String userId, String sourceFrom, String forumName, String forumId, int liveType, String forumExtra) {
        this.verifyStatus = verifyStatus;
        this.mUserId = userId;
        this.mForumName = forumName;
        this.mForumId = forumId;
        this.mLiveType = liveType;
        this.forumExtra = forumExtra;
        this.sourceFrom = sourceFrom;
        forumMode = true;
        return this;
    }

    /**
     * Type 0 opens the user authentication page and type 1 the ZM verification page; any other
     * value does nothing and reports nothing. The callback is sent right after the open message is
     * posted, with result 0, value 0 and no message, before anything can come back from that page.
     */
    @Override
    public void processVerify(int verifyType) {
        switch (verifyType) {
            case 0: {
                AlaUserAuthenActivityConfig userAuthenConfig;
                if (forumMode) {
                    // In forum mode the page opens only if forum name, forum id and sourceFrom are
                    // all non-empty; otherwise the method returns without posting a message or
                    // calling the listener. mUserId is not checked in either mode.
                    if (!StringUtils.isNull(mForumName) && !StringUtils.isNull(mForumId) && !StringUtils.isNull(sourceFrom)) {
                        userAuthenConfig =  new AlaUserAuthenActivityConfig(mTbPageContext.getPageActivity(), mUserId, verifyStatus, sourceFrom, mForumName, mForumId, mLiveType, forumExtra);
                    } else {
                        return;
                    }
                } else {
                    userAuthenConfig =  new AlaUserAuthenActivityConfig(mTbPageContext.getPageActivity(), mUserId, verifyStatus, sourceFrom);
                }
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, userAuthenConfig));
                if (resultListener != null) {
                    mRequestType = 1;
                    AlaProcessResultData result = new AlaProcessResultData(mRequestType, 0, 0L, null);
                    resultListener.onResultCallback(result);
                }
                break;
            }
            case 1: {
                AlaZMAuthVerifyActivityConfig zmAuthConfig = new AlaZMAuthVerifyActivityConfig(mTbPageContext.getPageActivity());
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, zmAuthConfig));
                if (resultListener != null) {
                    mRequestType = 3;
                    AlaProcessResultData result = new AlaProcessResultData(mRequestType, 0, 0L, null);
                    resultListener.onResultCallback(result);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 大神申请过程遇到实名认证时的解决提示框
     */
    @Override
    public void showVerifyDialog(final AlaLiveUserInfoData mUserData, final String sourceFrom) {
        // Does nothing when the user data is null or sourceFrom is empty. The user counts as fully
        // verified only when verifyInfoStatus and verifyVideoStatus are both 2. That flag hides
        // the tip, picks the button text and decides what the button does.
        if (mUserData != null && !StringUtils.isNull(sourceFrom)) {
            boolean hasAuthOfAlaLiveAndZm = false;
            if (mUserData.verifyInfoStatus == 2 && mUserData.verifyVideoStatus == 2) {
                hasAuthOfAlaLiveAndZm = true;
            }
            // Captured when the dialog opens, so the button later runs processVerify with the
            // verify type the user had at that moment.
            final int verifyType = mUserData.verifyType;
            final com.baidu.tbadk.core.dialog.CustomAlertDialog mAlertDialog = new com.baidu.tbadk.core.dialog.CustomAlertDialog(mTbPageContext.getPageActivity());
            View dialogView = LayoutInflater.from(mTbPageContext.getPageActivity()).inflate(R.layout.ala_liveroom_gamerauth_alert_layout, null);
            mAlertDialog.setContentView(dialogView);
            dialogView.findViewById(R.id.ala_live_gamerauth_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });

            View v1 = dialogView.findViewById(R.id.ala_live_gamerauth_content1);
            if (v1 instanceof TextView) {
                TextView textView = (TextView) v1;
                String content = mTbPageContext.getString(R.string.ala_live_room_gamerauth_content1);
                String highContent = mTbPageContext.getString(R.string.ala_live_room_gamerauth_content1_high);
                // Only the first occurrence is bolded. If content is "ab X cd" and highContent is
                // "X", indexOf gives 3 and the span covers 3 to 4; if highContent is not found,
                // the text stays plain.
                if (content != null && highContent != null) {
                    int startIndex = 0;
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);

                    startIndex = content.indexOf(highContent);
                    if (startIndex >= 0) {
                        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + highContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(builder);
                }
            }

            View v3 = dialogView.findViewById(R.id.ala_live_gamerauth_content3);
            if (v3 instanceof TextView) {
                TextView textView = (TextView) v3;
                String content = mTbPageContext.getString(R.string.ala_live_room_gamerauth_content3);
                String highContent1 = mTbPageContext.getString(R.string.ala_live_room_gamerauth_content3_high1);
                String highContent2 = mTbPageContext.getString(R.string.ala_live_room_gamerauth_content3_high2);
                if (content != null && highContent1 != null && highContent2 != null) {
                    int startIndex1 = 0;
                    int startIndex2 = 0;
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);

                    startIndex1 = content.indexOf(highContent1);
                    // Each highlight is searched for separately from the start of content, so a
                    // phrase that appears more than once is bolded only at its first match.
                    startIndex2 = content.indexOf(highContent2);
                    if (startIndex1 >= 0) {
                        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex1, startIndex1 + highContent1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (startIndex2 >= 0) {
                        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex2, startIndex2 + highContent2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(builder);
                }
            }

            View tipView = dialogView.findViewById(R.id.ala_live_gamerauth_tip);
            if (hasAuthOfAlaLiveAndZm) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.VISIBLE);
            }

            TextView authButton = (TextView) dialogView.findViewById(R.id.ala_liveroom_gamer_auth);
            if (hasAuthOfAlaLiveAndZm) {
                authButton.setText(R.string.ala_live_room_gamerauth_toauth);
            } else {
                authButton.setText(R.string.ala_live_room_gamerauth_torealnameauth);
            }

            // Copied into a final local so the anonymous click listener can capture it.
            final boolean verifiedFlag = hasAuthOfAlaLiveAndZm;
            authButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    if (verifiedFlag) {
                        // Fully verified users are sent to the URL taken from AlaSyncSettings'
                        // synced data.
                        com.baidu.tbadk.core.util.UrlManager.getInstance().openUrl(mTbPageContext, new String[]{AlaSyncSettings.getInstance().mSyncData.getGameGreatSignUrl()}, true);
                    } else {
                        // Goes through the short buildVerifyContext overload, which switches this
                        // instance out of forum mode before processVerify runs, so any forum
                        // context built earlier is not used.
                        buildVerifyContext(mUserData.verifyStatus, String.valueOf(mUserData.userId), sourceFrom).processVerify(verifyType);
                    }
                }
            });
            mAlertDialog.setContentViewSize(1);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.create(mTbPageContext);
            // Clears the backgrounds of the content's parent and of the dialog root after create,
            // so only the inflated layout's own background shows.
            if (dialogView.getParent() instanceof View) {
                ((View) dialogView.getParent()).setBackgroundDrawable(null);
            }
            mAlertDialog.getRootView().setBackgroundDrawable(null);
            mAlertDialog.show();

        }
    }

    /**
     * 查询用户的认证信息
     */
    @Override
    public void queryVerify(String userId) {
        // An empty userId, or a call after onDestroy has nulled queryManager, is ignored and
        // leaves mRequestType unchanged.
        if (!StringUtils.isNull(userId) && queryManager != null) {
            mRequestType = 4;
            queryManager.queryVerifyInfo(userId);
        }
    }

    @Override
    public void onDestroy() {
        // After this, queryVerify does nothing, and the message listener stays unregistered
        // because nothing registers it again.
        if (queryManager != null) {
            queryManager.release();
            queryManager = null;
        }
        MessageManager.getInstance().unRegisterListener(resultMessageListener);
    }

    @Override
    public void setOnResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it. Payloads that are not AlaZMResultData, and results that arrive
     * with no listener set, are dropped. Otherwise the result type, value and msg are reported
     * together with the current mRequestType.
     */
    private CustomMessageListener resultMessageListener = new CustomMessageListener(2913048) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage.getData() instanceof AlaZMResultData) {
                AlaZMResultData data = (AlaZMResultData) customResponsedMessage.getData();
                if (resultListener != null) {
                    AlaProcessResultData result = new AlaProcessResultData(mRequestType, data.zmVerifyResultType, data.value, data.msg);
                    resultListener.onResultCallback(result);
                }
            }
        }
    };

}
