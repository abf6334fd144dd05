/*
 * Wraps an inflated text field and send button. A tap with no handler set does nothing. Otherwise
 * the field's text goes to the handler as typed, blank or not, and the handler does the checking.
 * show and hide pair visibility with focus and the soft keyboard.
 */
package com.baidu.ala.im.view;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ala.im.IALALiveTextView;
import com.baidu.tieba.pluginAla.R;

/**
 * The send box of the live room: a text field and a send button. A tap on send hands the text to
 * the handler and disables the button until clearText (sent) or setSendEnable (failed).
 */
public class ALALiveTextView extends LinearLayout implements IALALiveTextView {
    private EditText mEditText;
    private TextView mSendView;
    private IALAImTextViewHandler mHandler;

    public ALALiveTextView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ala_im_send_text_layout, this);
        setOrientation(LinearLayout.HORIZONTAL);
        this.mEditText = (EditText) findViewById(R.id.ala_im_send_edit);
        this.mSendView = (TextView) findViewById(R.id.ala_im_send_btn);
        this.mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ALALiveTextView.this.mHandler != null) {
                    // The button is disabled before the handler runs, so a second tap during a
                    // slow send cannot post the text twice.
                    setSendEnable(false);
                    ALALiveTextView.this.mHandler.onSendText(ALALiveTextView.this.mEditText.getText().toString());
                }
            }
        });
    }

    @Override
    public void clearText() {
        this.mEditText.setText("");
        // Clearing also re-enables the button, which is how a successful send ends.
        setSendEnable(true);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding the view alone would leave the keyboard up; the field's window token tells
            // the service which window to close it for.
            imm.hideSoftInputFromWindow(this.mEditText.getWindowToken(), 0);
        }
    }

    /**
     * Replaces the text and puts the cursor at its end.
     */
    @Override
    public void setEditText(String text) {
        this.mEditText.setText(text);
        Editable editable = this.mEditText.getText();
        // For a five-letter text the cursor lands at 5, after the last letter.
        this.mEditText.setSelection(editable.length());
    }

    @Override
    public void setHintText(int resId) {
        this.mEditText.setHint(resId);
    }

    @Override
    public void setMsHandler(IALAImTextViewHandler handler) {
        this.mHandler = handler;
    }

    @Override
    public void setSendEnable(boolean enable) {
        this.mSendView.setEnabled(enable);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        // Focus goes to the field so that input lands there.
        this.mEditText.requestFocus();
    }
}
