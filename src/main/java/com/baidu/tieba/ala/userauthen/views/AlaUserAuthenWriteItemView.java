/*
 * A labelled single-line input row made of a title, a prefix marker and an EditText. setData fills
 * the row and attaches a watcher that passes every text change to the listener given in
 * setOnEditTextChangeListener. setClearOnFocus arms a one-time wipe of the prefilled value on
 * first focus and records it in a flag that getRewrite reports. Owners use that flag to tell
 * edited fields from untouched prefilled ones.
 */
package com.baidu.tieba.ala.userauthen.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

public class AlaUserAuthenWriteItemView extends LinearLayout{
    private TextView mPreText;
    private TextView mTitle;
    private EditText mEdit;
    private OnEditTextChangeListener mChangeListener;
    /**
     * Turns true only when a field armed by setClearOnFocus gains focus; nothing resets it to
     * false afterwards.
     */
    private boolean mRewrite = false;

    public AlaUserAuthenWriteItemView(Context context) {
        super(context);
        init();
    }

    public AlaUserAuthenWriteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaUserAuthenWriteItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.ala_user_authen_write_edit_layout, this);
        mPreText = (TextView) findViewById(R.id.ala_user_authen_write_pre);
        mTitle = (TextView) findViewById(R.id.ala_user_authen_write_title);
        mEdit = (EditText) findViewById(R.id.ala_user_authen_write_edit);
    }

    public void setData(boolean showPreText, boolean enable, String title, String value, String hint) {
        if (showPreText) {
            mPreText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so titles of rows with and without it stay
            // aligned.
            mPreText.setVisibility(View.INVISIBLE);
        }
        mEdit.setEnabled(enable);
        // The value is set before the watcher below is added, so this fill does not reach the
        // change listener through that watcher.
        mEdit.setText(value);
        mEdit.setHint(hint);
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read at change time, so one set after setData still gets
                // notified.
                if (mChangeListener != null) {
                    mChangeListener.onEditTextChanged(mEdit);
                }
            }
        });
        mTitle.setText(title);
    }

    public void setClearOnFocus(){
        if(mEdit != null){
            mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        // Clearing fires afterTextChanged, so the change listener sees the
                        // now-empty field and can react to it.
                        mEdit.setText("");
                        // Removing the listener right away makes the wipe one-shot; later focus
                        // changes leave the user's new input alone.
                        mEdit.setOnFocusChangeListener(null);
                        mRewrite = true;
                    }
                }
            });
        }
    }

    /**
     * Autoboxes the primitive flag, so the result is never null.
     */
    public Boolean getRewrite(){
        return mRewrite;
    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener listener) {
        mChangeListener = listener;
    }

    public String getEditString() {
        return mEdit.getText().toString();
    }

    public static interface OnEditTextChangeListener {
        public void onEditTextChanged(EditText et);
    }
}
