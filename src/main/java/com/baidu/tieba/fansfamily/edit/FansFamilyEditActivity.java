/*
 * Screen for editing a fan group's name and announcement, prefilled from the launching intent's
 * "name" and "announce" extras. Two text watchers cut each field back to its length limit while
 * the user types. Tapping the save button in the navigation bar opens a confirmation dialog;
 * confirming creates the edit model on first use, submits the trimmed values and shows a
 * cancellable waiting dialog whose cancel aborts the request. editCallback hides that dialog and
 * then either closes the screen with a success toast or shows the server's message.
 */
package com.baidu.tieba.fansfamily.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.WaitingDialog;
import com.baidu.tbadk.util.TextLengthUtil;
import com.baidu.tieba.fansfamily.message.AlaEditFansFamilyHttpResponsedMessage;
import com.baidu.tieba.fansfamily.model.AlaFansFamilyEditModel;
import com.baidu.tieba.fansfamily.model.FansFamilyEditCallback;
import com.baidu.tieba.pluginAla.R;

/**
 *  粉丝团编辑页面
 */
public class FansFamilyEditActivity extends BaseActivity {

    private NavigationBar mNavigationBar;

    private TextView saveButton;

    private EditText nameEdit;

    private EditText announceEdit;

    /**
     * Created on the first confirmed save and reused for later saves; it stays null if the user
     * never confirms.
     */
    private AlaFansFamilyEditModel editModel;

    /**
     * Created lazily by showWaitingDialog and reused for every later save.
     */
    private WaitingDialog mWaitingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_family_edit_activity);
        // The empty defaults apply only when there is no intent; getStringExtra returns null for a
        // missing extra, so either value can still be null.
        String name = "";
        String announce = "";
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            announce = getIntent().getStringExtra("announce");
        }
        // initView must run first because initInputs writes into the EditText fields it looks up.
        initView();
        initInputs(name, announce);

    }


    private void initView() {
        mNavigationBar = (NavigationBar) findViewById(R.id.edit_navigation_bar);
        nameEdit = (EditText) findViewById(R.id.edit_fan_family_name);
        announceEdit = (EditText) findViewById(R.id.edit_fan_family_announce);
        initNavigationBar();
        // Skin type 0 is applied once here, matching the fixed 0 that onChangeSkinType passes on.
        onChangeSkinType(0);
    }

    private void initNavigationBar() {
        mNavigationBar.setAutoNight(false);
        mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        mNavigationBar.setCenterTextTitle(getPageContext().getPageActivity().getString(R.string.fans_family_edit_title));
        saveButton = mNavigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, getPageContext().getResources().getString(R.string.fans_family_edit_confirm_save));
        saveButton.setTextColor(getResources().getColor(2131559005));
        // The activity itself is the click listener; onClick compares the view with saveButton to
        // open the confirmation dialog.
        saveButton.setOnClickListener(this);
    }

    private void initInputs(String name, String announce) {
        nameEdit.setText(name);
        // The cursor is placed at the end of the prefilled text.
        nameEdit.setSelection(nameEdit.getText().length());
        announceEdit.setText(announce);
        announceEdit.setSelection(announceEdit.getText().length());
        // Watchers are attached after the initial setText calls, so the prefilled values are not
        // cut or toasted when the screen opens.
        nameEdit.addTextChangedListener(nameWatcher);
        announceEdit.addTextChangedListener(announceWatcher);

    }

    /**
     * If isSucc is false or data is not the expected response type, only the waiting dialog is
     * hidden; nothing is shown and the screen stays open.
     */
    FansFamilyEditCallback editCallback = new FansFamilyEditCallback() {
        @Override
        public void onResult(boolean isSucc, int errCode, String errMsg, Object data) {
            hideWaitingDialog();
            if (isSucc && data instanceof AlaEditFansFamilyHttpResponsedMessage) {
               // A zero error code means success: toast and close; any other code shows errMsg and
               // keeps the screen open so the user can retry.
               if(errCode == 0){
                   getPageContext().showToast(R.string.fans_family_edit_success);
                   finish();
               }else{
                   getPageContext().showToast(errMsg);
               }
            }
        }
    };

    private void showSaveConfirmDialog() {
        TbAlertDialog dialog = new TbAlertDialog(getActivity());
        dialog.setAutoNight(false);
        dialog.setTitleShowCenter(true);
        dialog.setCancelable(true);
        dialog.setMessageShowCenter(true);
        dialog.setMessage(getString(R.string.ala_fans_family_info_save));
        dialog.setPositiveButton(getString(R.string.fans_family_edit_confirm_save), new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
                // Whitespace is trimmed only at submit time; the watchers measure the untrimmed
                // text.
                String name = nameEdit.getText().toString().trim();
                String announce = announceEdit.getText().toString().trim();
                if(editModel==null){
                    editModel = new AlaFansFamilyEditModel(getPageContext(), editCallback);
                }
                editModel.editFansFamily(name, announce);
                // The waiting dialog appears after the request is sent, and cancelling it calls
                // cancelLoadData on the same model.
                showWaitingDialog(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        editModel.cancelLoadData();
                    }
                });

            }
        });
        // The negative button only dismisses the dialog, leaving both fields as they are.
        dialog.setNegativeButton(getString(2131231268), new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.create(getPageContext()).show();
    }

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is read from nameEdit instead of the Editable argument; both refer to the
            // same field here.
            String name = nameEdit.getText().toString();
            // The limit is checked only once the name has 8 or more chars. It is measured with
            // TextLengthUtil.getTextLength, which may count differently from String.length.
            if (name.length() > 0 && name.length() >= 8) {
                if (TextLengthUtil.getTextLength(name) > 24) {
                    String res = TextLengthUtil.cutText(name, 24);
                    // Replacing the text fires this watcher again, and the selection is then moved
                    // to the end so typing continues after the cut point.
                    nameEdit.setTextKeepState(res);
                    Spannable span = nameEdit.getText();
                    Selection.setSelection(span, span.length());
                }
            }
        }
    };
    private TextWatcher announceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String announce = announceEdit.getText().toString();
            // When the announcement is emptied the hint is set again from the string resource.
            if (announce.length() <= 0) {
                announceEdit.setHint(getPageContext().getResources().getString(R.string.fans_family_edit_announce_hint));
            }
            // The announce limit is 60 by TextLengthUtil.getTextLength and applies at any length.
            // The toast reuses the hint string.
            if (TextLengthUtil.getTextLength(announce) > 60) {
                String res = TextLengthUtil.cutText(announce, 60);
                // As with the name, the cut text replaces the field and the cursor is put at the
                // end; the toast shows only when a cut happened.
                announceEdit.setTextKeepState(res);
                Spannable span = announceEdit.getText();
                Selection.setSelection(span, span.length());
                showToast(R.string.fans_family_edit_announce_hint);
            }
        }
    };


    /**
     * The base handler runs first, then a click on saveButton opens the confirmation dialog
     * instead of saving directly.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == saveButton) {
            showSaveConfirmDialog();
        }
    }

    @Override
    public void onChangeSkinType(int skinType) {
        if (mNavigationBar != null) {
            mNavigationBar.onChangeSkinType(getPageContext(), 0);
            SkinManager.setViewTextColor(mNavigationBar.mCenterText, 2131558986, 2131559286, 0);
        }

    }

    /**
     * Each call replaces the dialog's cancel listener, so cancelling always aborts the most
     * recently started save.
     */
    public void showWaitingDialog(DialogInterface.OnCancelListener cancleListener) {
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(getPageContext());
        }
        mWaitingDialog.setOnCancelListener(cancleListener);
        mWaitingDialog.setDialogVisible(true);
    }

    public void hideWaitingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.setDialogVisible(false);
        }
    }

    /**
     * The waiting dialog is hidden and the edit model, if a save was ever confirmed, is destroyed
     * so its message registrations end with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideWaitingDialog();
        if(editModel!=null){
            editModel.onDestroy();
        }

    }

}
