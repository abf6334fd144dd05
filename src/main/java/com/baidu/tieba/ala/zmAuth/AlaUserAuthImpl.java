/*
 * Starts and reports identity-verification flows for a live-stream user. A buildVerifyContext
 * overload stores the user, status, source and optionally forum details, and processVerify then
 * reads that state to launch one of two verification screens by sending a CustomMessage. Results
 * come back through a message listener registered in the constructor, which tags each result with
 * the most recently set request type before passing it to the result listener. showVerifyDialog
 * builds an explanatory dialog whose button either opens a web page or calls processVerify.
 * onDestroy must be called to unregister the listener and release the query helper.
 */
package com.baidu.tieba.ala.zmAuth;

import android.text.SpannableStringBuilder;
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
import com.baidu.tbadk.browser.BrowserHelper;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tieba.AppResIds;

public class AlaUserAuthImpl implements IAlaUserAuth {
    private String authSource;
    /**
     * Chooses which activity config processVerify builds. It is set by whichever
     * buildVerifyContext overload ran last.
     */
    private boolean hasForumInfo = false;
    private String mForumId;
    private String mForumName;
    private int mLiveType;
    private TbPageContext mTbPageContext;
    private String mUserId;
    private IAlaUserAuth.OnResultListener resultListener;
    /**
     * Null after onDestroy, which makes queryVerify a no-op.
     */
    private AlaZMAuthQueryHelper queryHelper;
    private int verifyStatus;

    /**
     * Registers the shared message listener immediately, so every instance needs a matching
     * onDestroy.
     */
    public AlaUserAuthImpl(TbPageContext tbPageContext) {
        this.mTbPageContext = tbPageContext;
        this.queryHelper = new AlaZMAuthQueryHelper();
        MessageManager.getInstance().registerListener(this.messageListener);
    }

    @Override
    public IAlaUserAuth buildVerifyContext(int verifyStatus, String userId, String authSource) {
        this.mUserId = userId;
        this.verifyStatus = verifyStatus;
        this.authSource = authSource;
        this.hasForumInfo = false;
        return this;
    }

    /**
     * Passed through unchanged into the forum variant of the activity config.
     */
    private String forumExtra;

    @Override
    public IAlaUserAuth buildVerifyContext(int verifyStatus, String userId, String authSource, String forumName, String forumId, int liveType, String forumExtra) {
        this.verifyStatus = verifyStatus;
        this.mUserId = userId;
        this.mForumName = forumName;
        this.mForumId = forumId;
        this.mLiveType = liveType;
        this.forumExtra = forumExtra;
        this.authSource = authSource;
        this.hasForumInfo = true;
        return this;
    }

    @Override
    public void processVerify(int type) {
        switch (type) {
            case 0:
                AlaUserAuthenActivityConfig config = null;
                if (this.hasForumInfo) {
                    // With forum info, an empty forum name, forum id or auth source aborts before
                    // anything is sent, and no callback fires.
                    if (StringUtils.isNull(this.mForumName) || StringUtils.isNull(this.mForumId) || StringUtils.isNull(this.authSource)) {
                        return;
                    }
                    config = new AlaUserAuthenActivityConfig(this.mTbPageContext.getPageActivity(), this.mUserId, this.verifyStatus, this.authSource, this.mForumName, this.mForumId, this.mLiveType, this.forumExtra);
                } else {
                    config = new AlaUserAuthenActivityConfig(this.mTbPageContext.getPageActivity(), this.mUserId, this.verifyStatus, this.authSource);
                }
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
                // The callback fires right after the launch message is sent, not when the screen
                // finishes. It carries request type 1 and zeroed result fields.
                if (this.resultListener != null) {
                    this.mRequestType = 1;
                    AlaProcessResultData resultData = new AlaProcessResultData(this.mRequestType, 0, 0L, null);
                    this.resultListener.onResultCallback(resultData);
                    return;
                }
                return;
            case 1:
                AlaZMAuthVerifyActivityConfig configV = new AlaZMAuthVerifyActivityConfig(this.mTbPageContext.getPageActivity());
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001, configV));
                if (this.resultListener != null) {
                    // Request type 3 marks this launch. It also tags any later listener result
                    // until another request type is set.
                    this.mRequestType = 3;
                    AlaProcessResultData resultData2 = new AlaProcessResultData(this.mRequestType, 0, 0L, null);
                    this.resultListener.onResultCallback(resultData2);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void showVerifyDialog(final AlaLiveUserInfoData userInfo, final String authSource) {
        boolean isVerifyOK;
        if (userInfo != null && !StringUtils.isNull(authSource)) {
            // Verification counts as done only when both the info and video statuses equal 2. Any
            // other combination shows the tip and the real-name button.
            if (userInfo.verifyInfoStatus != 2 || userInfo.verifyVideoStatus != 2) {
                isVerifyOK = false;
            } else {
                isVerifyOK = true;
            }
            // Captured now and later passed to processVerify, so only verifyType values 0 and 1
            // make the button do anything beyond dismissing the dialog.
            final int type = userInfo.verifyType;
            final TbAlertDialog dialog = new TbAlertDialog(this.mTbPageContext.getPageActivity());
            View contentView = LayoutInflater.from(this.mTbPageContext.getPageActivity()).inflate(AppResIds.layout.ala_liveroom_gamerauth_alert_layout, null);
            dialog.setContentView(contentView);
            contentView.findViewById(AppResIds.id.ala_live_gamerauth_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            View contentBlod = contentView.findViewById(AppResIds.id.ala_live_gamerauth_content1);
            if (contentBlod instanceof TextView) {
                TextView tv = (TextView) contentBlod;
                String source = this.mTbPageContext.getString(AppResIds.string.ala_live_room_gamerauth_content1);
                String blod = this.mTbPageContext.getString(AppResIds.string.ala_live_room_gamerauth_content1_high);
                if (source != null && blod != null) {
                    SpannableStringBuilder style = new SpannableStringBuilder(source);
                    // Emphasis covers the first occurrence of the highlight string inside the full
                    // text. If it is not found, the plain text is still set; if any string is
                    // null, the layout's own text stays.
                    int index = source.indexOf(blod);
                    if (index >= 0) {
                        style.setSpan(new StyleSpan(1), index, blod.length() + index, 33);
                    }
                    tv.setText(style);
                }
            }
            View contentmBloding = contentView.findViewById(AppResIds.id.ala_live_gamerauth_content3);
            if (contentmBloding instanceof TextView) {
                TextView tv2 = (TextView) contentmBloding;
                String source2 = this.mTbPageContext.getString(AppResIds.string.ala_live_room_gamerauth_content3);
                String blod2 = this.mTbPageContext.getString(AppResIds.string.ala_live_room_gamerauth_content3_high1);
                String bloding2 = this.mTbPageContext.getString(AppResIds.string.ala_live_room_gamerauth_content3_high2);
                if (source2 != null && blod2 != null && bloding2 != null) {
                    SpannableStringBuilder style2 = new SpannableStringBuilder(source2);
                    // Each of the two highlight phrases is located and styled on its own, so one
                    // missing phrase does not stop the other.
                    int index2 = source2.indexOf(blod2);
                    int index3 = source2.indexOf(bloding2);
                    if (index2 >= 0) {
                        style2.setSpan(new StyleSpan(1), index2, blod2.length() + index2, 33);
                    }
                    if (index3 >= 0) {
                        style2.setSpan(new StyleSpan(1), index3, bloding2.length() + index3, 33);
                    }
                    tv2.setText(style2);
                }
            }
            View tip = contentView.findViewById(AppResIds.id.ala_live_gamerauth_tip);
            if (isVerifyOK) {
                tip.setVisibility(View.GONE);
            } else {
                tip.setVisibility(View.VISIBLE);
            }
            TextView button = (TextView) contentView.findViewById(AppResIds.id.ala_liveroom_gamer_auth);
            if (isVerifyOK) {
                button.setText(AppResIds.string.ala_live_room_gamerauth_toauth);
            } else {
                button.setText(AppResIds.string.ala_live_room_gamerauth_torealnameauth);
            }
            final boolean finalIsVerifyOK = isVerifyOK;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (finalIsVerifyOK) {
                        // Already verified users go to a web page whose address comes from the
                        // synced settings.
                        BrowserHelper.startWebActivity(AlaUserAuthImpl.this.mTbPageContext.getPageActivity(), AlaSyncSettings.getInstance().mSyncData.getGameGreatSignUrl());
                    } else {
                        // Rebuilding the context here uses the overload without forum details, so
                        // any forum context set earlier is dropped before processVerify runs.
                        AlaUserAuthImpl.this.buildVerifyContext(userInfo.verifyStatus, String.valueOf(userInfo.userId), authSource).processVerify(type);
                    }
                }
            });
            dialog.setContentViewSize(1);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // Backgrounds are cleared only after create(). The content's parent is cleared only if
            // it is a View at that point; the dialog root is always cleared.
            dialog.create(this.mTbPageContext);
            if (contentView.getParent() instanceof View) {
                ((View) contentView.getParent()).setBackgroundDrawable(null);
            }
            dialog.getRootView().setBackgroundDrawable(null);
            dialog.show();
        }
    }

    @Override
    public void queryVerify(String userId) {
        // Empty user ids and calls after onDestroy are ignored. Request type 4 is set before
        // sending, so the listener tags the answer as a query result.
        if (!StringUtils.isNull(userId) && this.queryHelper != null) {
            this.mRequestType = 4;
            this.queryHelper.sendQuery(userId);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the helper once and nulls it, so a second onDestroy skips the release but still
        // unregisters.
        if (this.queryHelper != null) {
            this.queryHelper.release();
            this.queryHelper = null;
        }
        MessageManager.getInstance().unRegisterListener(this.messageListener);
    }

    private CustomMessageListener messageListener = new CustomMessageListener(2913048) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responseMsg) {
            // Payloads that are not AlaZMResultData are ignored, and without a result listener the
            // result is dropped.
            if (responseMsg.getData() instanceof AlaZMResultData) {
                AlaZMResultData data = (AlaZMResultData) responseMsg.getData();
                if (AlaUserAuthImpl.this.resultListener != null) {
                    // The request type is read when the message arrives, so it reflects the last
                    // call that set it, not necessarily the one that caused this message.
                    AlaProcessResultData resultData = new AlaProcessResultData(AlaUserAuthImpl.this.mRequestType, data.zmVerifyResultType, data.value, data.msg);
                    AlaUserAuthImpl.this.resultListener.onResultCallback(resultData);
                }
            }
        }
    };
    /**
     * Shared between the calls that start a request and the listener that reports it. 1, 3 and 4
     * are the values set here, and it starts at 0.
     */
    private int mRequestType;

    @Override
    public void setOnResultListener(IAlaUserAuth.OnResultListener listener) {
        this.resultListener = listener;
    }
}
