/*
 * Screen where the user writes a short text and shares a live, known by liveId, into a forum
 * picked from a list. The live id and forum list come from the saved state or the launching intent
 * and feed ShareForumManager, which tracks the selected forum and is updated from the forum
 * picker's result. Tapping post checks that a forum is chosen, hides the keyboard, shows a
 * cancellable loading dialog and calls AlaLiveShareInBarPostModel.sendPost. postCallback then
 * either lets handlePostResult open or refresh the verification code dialog, whose input resends
 * the model's last post message, or it logs the outcome and shows a toast, closing the screen on
 * success. A TextWatcher caps the text length, and a one-second guard ignores repeated post taps.
 */
package com.baidu.tieba.ala.liveroom.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.vcode.AlaVcodeDialog;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.dialog.BdAlertDialog;
import com.baidu.tbadk.core.dialog.BdToast;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tbadk.util.TextLengthUtil;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.ala.liveroom.forum.ShareForumManager;

import java.util.ArrayList;

public class AlaLiveShareInBarActivity extends BaseActivity<AlaLiveShareInBarActivity> {
    private View backButton;
    private EditText contentEditText;
    private LinearLayout contentContainer;
    private InputMethodManager mInputManager;
    private NavigationBar mNavigationBar;
    private TextView postButton;
    private AlaLiveShareInBarPostModel postModel;
    private TextView titleView;
    private AlaVcodeDialog vcodeDialog;
    private RelativeLayout parentLayout = null;
    private RelativeLayout bottomToolLayout = null;
    private TextView forumSelectView = null;
    /**
     * Cached copy of the manager's selection, refreshed in initData and onActivityResult; posting
     * is refused while it is empty.
     */
    private String selectedForumName = null;
    private ShareForumManager shareForumManager = null;
    /**
     * Time in milliseconds of the last post tap that isFastDoubleClick accepted; 0 until the first
     * tap, so the first tap is always accepted.
     */
    private long lastClickTime = 0;
    /**
     * Sent with the post and kept across recreation under extra_key_live_id.
     */
    private String liveId = "";
    private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (view == AlaLiveShareInBarActivity.this.contentEditText) {
                DeviceUtils.updateSoftKeyPad(AlaLiveShareInBarActivity.this.getActivity(), AlaLiveShareInBarActivity.this.contentEditText);
            }
        }
    };
    AlaLiveShareInBarPostModel.PostCallback postCallback = new AlaLiveShareInBarPostModel.PostCallback() {
        @Override
        public void onPostResult(int errorCode, String errorMsg, SharePostResult result) {
            // Success needs both errorCode 0 and a non-null result, so code 0 with a null result
            // is reported as a failure. The whole report is skipped when handlePostResult has
            // dealt with a verification code case.
            boolean success = true;
            if (!AlaLiveShareInBarActivity.this.handlePostResult(result)) {
                // Closes any verification dialog left open by an earlier code request before the
                // outcome is shown.
                if (AlaLiveShareInBarActivity.this.vcodeDialog != null) {
                    AlaLiveShareInBarActivity.this.vcodeDialog.dismiss();
                }
                if (errorCode != 0 || result == null) {
                    success = false;
                }
                // obj_type is 1 for success and 2 for failure.
                TiebaStatic.log(new StatisticItem("c12322").addParam("obj_type", success ? 1 : 2).addParam("obj_locate", 1));
                if (success) {
                    String string = AlaLiveShareInBarActivity.this.getPageContext().getPageActivity().getString(R.string.share_alert_success);
                    // The server's userMsg, when present, is shown on a second line under the
                    // success text.
                    if (!StringUtils.isNull(result.userMsg)) {
                        string = string + "\n" + result.userMsg;
                    }
                    BdToast.makeText(AlaLiveShareInBarActivity.this.getPageContext().getPageActivity(), string, R.drawable.icon_toast_game_ok, 3000).show();
                    AlaLiveShareInBarActivity.this.closeActivity();
                    return;
                }
                // On failure the screen stays open with the entered text, so the user can try
                // again.
                AlaLiveShareInBarActivity.this.showToast(errorMsg);
            }
        }
    };
    private AlaVcodeDialog.OnVCodeWriteFinished vcodeFinishedListener = new AlaVcodeDialog.OnVCodeWriteFinished() {
        @Override
        public void onFinished(String vcode, String vcodeMd5) {
            HttpMessage message = AlaLiveShareInBarActivity.this.postModel.getLastPostMessage();
            if (message == null) {
                AlaLiveShareInBarActivity.this.vcodeDialog.dismiss();
                return;
            }
            message.addParam("vcode", vcode);
            message.addParam("vcode_md5", vcodeMd5);
            MessageManager.getInstance().sendMessage(message);
        }
    };
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The back button only asks for confirmation; the screen closes from that dialog's OK
            // button.
            if (view == AlaLiveShareInBarActivity.this.backButton) {
                AlaLiveShareInBarActivity.this.showNotShareMsgDialog();
            } else if (view == AlaLiveShareInBarActivity.this.forumSelectView) {
                AlaLiveShareInBarActivity.this.shareForumManager.showForumSelector();
            }
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        // Cursor positions taken at the start of afterTextChanged; the nested callback triggered
        // by delete overwrites them before they are read again.
        private int selectionEnd;
        private int selectionStart;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                this.selectionStart = AlaLiveShareInBarActivity.this.contentEditText.getSelectionStart();
                this.selectionEnd = AlaLiveShareInBarActivity.this.contentEditText.getSelectionEnd();
                String text = editable.toString();
                // The limit is 62 as counted by TextLengthUtil.getTextLength. Over it, the
                // character just before the cursor is deleted together with any selected range:
                // typing a character that brings the cursor to 63 removes that character again.
                if (!StringUtils.isNull(text) && TextLengthUtil.getTextLength(text) > 62) {
                    editable.delete(this.selectionStart - 1, this.selectionEnd);
                    // Read after delete: the nested callback has already stored the new cursor position
                    int selection = this.selectionStart;
                    // setSelection puts the cursor back after the text is set again, and the toast
                    // tells the user why the input was cut.
                    AlaLiveShareInBarActivity.this.contentEditText.setText(editable);
                    AlaLiveShareInBarActivity.this.contentEditText.setSelection(selection);
                    AlaLiveShareInBarActivity.this.showToast(R.string.over_limit_tip);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // initData must run before initUI and updateSelectedForumText, because those read
        // postModel, shareForumManager and selectedForumName; initUI in turn creates
        // forumSelectView, which updateSelectedForumText writes to.
        super.onCreate(bundle);
        setSwipeBackEnabled(false);
        this.mInputManager = (InputMethodManager) getSystemService("input_method");
        initData(bundle);
        initUI();
        addGlobalLayoutListener();
        adjustResizeForSoftInput();
        updateSelectedForumText();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("extra_key_live_id", this.liveId);
        bundle.putParcelableArrayList("extra_key_forum_list", getIntent().getParcelableArrayListExtra("extra_key_forum_list"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus and a delayed keyboard are requested each time the screen returns; onPause hides
        // the keyboard again.
        this.contentEditText.requestFocus();
        ShowSoftKeyPadDelay(this.contentEditText);
    }

    @Override
    protected void onPause() {
        HidenSoftKeyPad(this.mInputManager, this.contentEditText);
        super.onPause();
    }

    /**
     * A non-null bundle means the activity is being recreated, so the saved live id and forum list
     * take priority over the intent.
     */
    private void initData(Bundle bundle) {
        this.postModel = new AlaLiveShareInBarPostModel(this);
        this.postModel.setPostCallback(this.postCallback);
        ArrayList arrayList;
        if (bundle != null) {
            this.liveId = bundle.getString("extra_key_live_id");
            arrayList = bundle.getParcelableArrayList("extra_key_forum_list");
        } else {
            Intent intent = getIntent();
            this.liveId = intent.getStringExtra("extra_key_live_id");
            arrayList = intent.getParcelableArrayListExtra("extra_key_forum_list");
        }
        this.shareForumManager = new ShareForumManager(getPageContext(), arrayList);
        this.selectedForumName = this.shareForumManager.getSelectedForumName();
    }

    private void initUI() {
        // initContentView has to run before the last step, because ShowSoftKeyPad needs
        // contentEditText.
        setContentView(R.layout.ala_live_share_in_bar_activity);
        this.parentLayout = (RelativeLayout) findViewById(R.id.parent);
        this.bottomToolLayout = (RelativeLayout) findViewById(R.id.bottomToolLayout);
        this.mNavigationBar = (NavigationBar) findViewById(R.id.view_navigation_bar);
        this.backButton = this.mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON, this.mOnClickListener);
        this.mNavigationBar.setmBackImageViewBg(R.drawable.write_close_selector, R.drawable.write_close_selector);
        this.titleView = this.mNavigationBar.setCenterTextTitle(getPageContext().getString(R.string.ala_share_post_thread_title));
        SkinManager.setViewTextColor(this.titleView, R.color.cp_cont_b);
        this.postButton = this.mNavigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, getPageContext().getString(R.string.ala_share_post_thread_btn));
        initContentView();
        this.contentContainer = (LinearLayout) findViewById(R.id.ala_post_content_container);
        this.contentContainer.setDrawingCacheEnabled(false);
        // A tap anywhere in the container moves focus to the text field.
        this.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlaLiveShareInBarActivity.this.contentEditText.requestFocus();
            }
        });
        initPostButton();
        setPostButtonEnabled(true);
        initForumSelectView();
        ShowSoftKeyPad(this.mInputManager, this.contentEditText);
    }

    private void initForumSelectView() {
        // Inflated without a parent, so its size comes only from the layout params built here:
        // full width and ds48 high.
        this.forumSelectView = (TextView) LayoutInflater.from(getPageContext().getPageActivity()).inflate(R.layout.ala_live_view_select_forum, null);
        // The selector sits to the right of view_write_thread_add_title.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPageContext().getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds48));
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.view_write_thread_add_title);
        this.bottomToolLayout.addView(this.forumSelectView, layoutParams);
        this.forumSelectView.setOnClickListener(this.mOnClickListener);
    }

    protected void initContentView() {
        this.contentEditText = (EditText) findViewById(R.id.ala_post_content);
        this.contentEditText.setDrawingCacheEnabled(false);
        this.contentEditText.setOnFocusChangeListener(this.focusChangeListener);
        this.contentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the EditText still handle the touch itself, for example to
                // place the cursor.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.requestFocus();
                    AlaLiveShareInBarActivity.this.contentEditText.requestFocus();
                    return false;
                }
                return false;
            }
        });
        this.contentEditText.addTextChangedListener(this.textWatcher);
        this.contentEditText.setHint(R.string.ala_share_post_thread_content_hint);
    }

    private String getContentText() {
        return this.contentEditText.getText().toString();
    }

    protected void initPostButton() {
        this.postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check only shows a toast; the tap still goes on to the double-tap
                // guard and may send the post.
                if (!NetworkUtils.isNetworkAvailable()) {
                    AlaLiveShareInBarActivity.this.showToast(R.string.neterror);
                }
                if (!AlaLiveShareInBarActivity.this.isFastDoubleClick()) {
                    // A missing forum opens a dialog explaining that one is needed, and nothing is
                    // sent; the text itself may be empty.
                    if (StringHelper.isEmpty(AlaLiveShareInBarActivity.this.selectedForumName)) {
                        AlaLiveShareInBarActivity.this.showNotChooseBarDialog();
                        return;
                    }
                    AlaLiveShareInBarActivity.this.HidenSoftKeyPad(AlaLiveShareInBarActivity.this.mInputManager, AlaLiveShareInBarActivity.this.contentEditText);
                    String contentText = AlaLiveShareInBarActivity.this.getContentText();
                    AlaLiveShareInBarActivity.this.showLoadingDialog(null, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // Cancelling the loading dialog also cancels the pending post in the
                            // model.
                            AlaLiveShareInBarActivity.this.postModel.cancelLoadData();
                        }
                    });
                    AlaLiveShareInBarActivity.this.postModel.sendPost(AlaLiveShareInBarActivity.this.liveId, AlaLiveShareInBarActivity.this.shareForumManager.getSelectedForumData(), contentText);
                }
            }
        });
    }

    /**
     * Returns true only in the two verification code cases, telling postCallback not to report the
     * result itself. The loading dialog is closed for any non-null result. Code 6 shows the server
     * message and refreshes an already open dialog; code 5 with vcode data fills a WriteData with
     * the code MD5, image URL, extra data and selected forum, then shows the dialog.
     */
    private boolean handlePostResult(SharePostResult result) {
        boolean handled = false;
        if (result != null) {
            closeLoadingDialog();
            if (result.mErrorCode == 6) {
                showToast(result.mErrorMsg);
                if (this.vcodeDialog != null) {
                    this.vcodeDialog.refreshVCode();
                }
                handled = true;
            } else if (result.mErrorCode == 5 && result.vcodeData != null) {
                // Ask for a verification code; the post is resent once it is entered
                WriteData writeData = new WriteData();
                writeData.setVcodeMD5(result.vcodeData.getVcode_md5());
                writeData.setVcodeUrl(result.vcodeData.getVcode_pic_url());
                writeData.setVcodeExtra(result.vcodeData.getVcodeExtra());
                writeData.setCanNoForum(false);
                writeData.setTransmitForumData(this.shareForumManager.getSelectedForumData());
                // Created once and reused, so later code requests only re-initialise the same
                // dialog.
                if (this.vcodeDialog == null) {
                    this.vcodeDialog = new AlaVcodeDialog(this);
                }
                this.vcodeDialog.initData(writeData, result.vcodeData.getVcodeType());
                this.vcodeDialog.show();
                this.vcodeDialog.setOnWriteFinishedListener(this.vcodeFinishedListener);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * With no forum selected, the select prompt is shown; otherwise the name is cut to 20 with
     * TextLengthUtil.cutText.
     */
    public void updateSelectedForumText() {
        if (StringUtils.isNull(this.selectedForumName)) {
            this.forumSelectView.setText(getResources().getString(R.string.ala_select_forum));
        } else {
            this.forumSelectView.setText(TextLengthUtil.cutText(this.selectedForumName, 20));
        }
    }

    /**
     * true switches to the link colour and enables the button; false switches to cp_cont_d and
     * disables it.
     */
    private void setPostButtonEnabled(boolean enabled) {
        if (enabled) {
            SkinManager.setNavbarButtonTextColor(this.postButton, R.color.cp_link_tip_a, R.color.s_navbar_title_color);
            this.postButton.setEnabled(true);
            return;
        }
        SkinManager.setSkinTextColor(this.postButton, R.color.cp_cont_d, 1);
        this.postButton.setEnabled(false);
    }

    private void showNotChooseBarDialog() {
        BdAlertDialog dialog = new BdAlertDialog(getPageContext().getPageActivity());
        dialog.setMessageId(R.string.ala_share_post_thread_not_choose_bar).setPositiveButton(R.string.dialog_ok, new BdAlertDialog.OnClickListener() {
            @Override
            public void onClick(BdAlertDialog clickedDialog) {
                clickedDialog.dismiss();
            }
        }).create(getPageContext());
        dialog.show();
    }

    /**
     * The OK button closes the screen and drops the text; cancel only closes the dialog.
     */
    private void showNotShareMsgDialog() {
        BdAlertDialog dialog = new BdAlertDialog(getPageContext().getPageActivity());
        dialog.setMessageId(R.string.ala_share_post_thread_not_share_msg).setPositiveButton(R.string.dialog_ok, new BdAlertDialog.OnClickListener() {
            @Override
            public void onClick(BdAlertDialog clickedDialog) {
                clickedDialog.dismiss();
                AlaLiveShareInBarActivity.this.closeActivity();
            }
        }).setNegativeButton(R.string.dialog_cancel, new BdAlertDialog.OnClickListener() {
            @Override
            public void onClick(BdAlertDialog clickedDialog) {
                clickedDialog.dismiss();
            }
        }).create(getPageContext());
        dialog.show();
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Accepts a tap when at least 1000 ms have passed, or when the interval is zero or negative,
     * and only an accepted tap moves lastClickTime. For taps at 0, 600 and 1200 ms after the last
     * accepted one, the tap at 600 is rejected and the one at 1200 accepted.
     */
    public boolean isFastDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - this.lastClickTime;
        if (0 >= interval || interval >= 1000) {
            this.lastClickTime = currentTimeMillis;
            return false;
        }
        return true;
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        // Night mode is on only for skinType 1.
        getLayoutMode().setNightMode(skinType == 1);
        getLayoutMode().onModeChanged(this.parentLayout);
        this.mNavigationBar.onChangeSkinType(getPageContext(), skinType);
        this.contentEditText.setHintTextColor(SkinManager.getColor(R.color.cp_cont_e));
        SkinManager.setViewTextColor(this.forumSelectView, R.color.cp_link_tip_a);
        // The forum selector's arrow drawable is sized to a ds24 square and placed at the end of
        // forumSelectView, so it is rebuilt on every skin change.
        Drawable drawable = SkinManager.getDrawable(R.drawable.selector_select_forum);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.ds24);
        drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        this.forumSelectView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result of the forum selection page
        if (requestCode == 25018 && resultCode == Activity.RESULT_OK && intent != null) {
            // The manager takes the picked forum first, then the cached name and label are
            // refreshed from it.
            this.shareForumManager.handleSelectResult(intent);
            this.selectedForumName = this.shareForumManager.getSelectedForumName();
            updateSelectedForumText();
        }
    }

    @Override
    protected void onDestroy() {
        // Lets ShareForumManager release its resources; it can be null if the activity is
        // destroyed before initData has run.
        super.onDestroy();
        if (this.shareForumManager != null) {
            this.shareForumManager.onDestroy();
        }
    }
}
