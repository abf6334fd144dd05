/*
 * Runs the invite-code dialog. createView builds the view and the AlertDialog once. Submit passes
 * the trimmed code to the InviteCallback without closing the dialog. The caller then answers with
 * onInviteSuccess, which clears and closes, or with onInviteError, which shows the reason and
 * keeps the dialog open. createView must come before any other call, since the views are null
 * until then.
 */
package com.baidu.tieba.ala.question.home.mvc;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.R;

/**
 * Asks for a friend's invite code, which brings the user resurrection cards; a refused code shows
 * why in the dialog.
 */
public class InviteDialog {
    public interface InviteCallback {
        void onInviteCodeSubmit(String code);
    }

    private final TbPageContext<?> pageContext;
    private InviteCallback inviteCallback;
    private AlertDialog dialog;
    private EditText codeEdit;
    private TextView errorView;

    public InviteDialog(TbPageContext<?> pageContext) {
        this.pageContext = pageContext;
    }

    public void setInviteCallback(InviteCallback callback) {
        inviteCallback = callback;
    }

    public void createView() {
        View view = LayoutInflater.from(pageContext.getPageActivity()).inflate(R.layout.ala_question_invite_dialog, null);
        codeEdit = (EditText) view.findViewById(R.id.ala_question_invite_code_edit);
        errorView = (TextView) view.findViewById(R.id.ala_question_invite_error);
        view.findViewById(R.id.ala_question_invite_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteCallback != null) {
                    // Surrounding spaces are trimmed; an empty code is still passed on.
                    inviteCallback.onInviteCodeSubmit(codeEdit.getText().toString().trim());
                }
            }
        });
        dialog = new AlertDialog.Builder(pageContext.getPageActivity()).setView(view).create();
    }

    public void showDialog() {
        // Hides the error of the previous try before each showing.
        refresh();
        dialog.show();
    }

    public void onInviteSuccess() {
        codeEdit.setText("");
        // The field is cleared so a reopened dialog starts empty.
        dialog.dismiss();
    }

    public void onInviteError(String message) {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(message);
    }

    /** Clears the error of an earlier try. */
    public void refresh() {
        errorView.setVisibility(View.GONE);
    }
}
