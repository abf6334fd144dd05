/*
 * A horizontal chat input bar of an EditText and a send button; text is capped at 50 characters,
 * and each send goes to the registered InputCallback or, with none set, is broadcast as custom
 * message 2913043 carrying the text. Sending does not clear the field; callers use clearText.
 */
package com.baidu.tieba.ala.question.live.view.im;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.R;

public class AlaQuestionImInputPanelView extends LinearLayout {

    private EditText mTextView;
    private TextView mSendView;
    /**
     * Optional; when null, sends fall back to the message bus.
     */
    private InputCallback inputCallback;

    public interface InputCallback {
        void onSendText(String text);
    }

    /**
     * Used only by the send button, which the watcher enables only while the field has text, so
     * empty text normally never reaches this path.
     */
    private View.OnClickListener mSendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (inputCallback != null) {
                inputCallback.onSendText(mTextView.getText().toString());
            } else {
                MessageManager.getInstance().sendMessage(new CustomMessage(2913043, mTextView.getText().toString()));
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (mSendView != null) {
                // Runs on every change, including clearText and the truncation below, so the
                // button state follows the current text.
                if (TextUtils.isEmpty(mTextView.getText())) {
                    mSendView.setEnabled(false);
                } else {
                    mSendView.setEnabled(true);
                }
            }
            // Text past 50 characters is cut back to the first 50 with a toast; pasting 7
            // characters into a 48-character field gives 55 and keeps characters 0 to 49.
            if (mTextView.getText().length() > 50) {
                UtilHelper.showToast(getContext() ,"不能超过50个字");
                // setText re-enters this watcher, but the new length is 50, so this branch does
                // not repeat.
                mTextView.setText(mTextView.getText().subSequence(0 , 50));
                mTextView.setSelection(mTextView.getText().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    public AlaQuestionImInputPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AlaQuestionImInputPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaQuestionImInputPanelView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates the child layout into this view first; the findViewById lookups below depend on
        // it.
        LayoutInflater.from(context).inflate(R.layout.ala_question_im_input_layout, this);

        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.black_alpha80));

        mTextView = (EditText) findViewById(R.id.ala_question_im_input_edit);

        mTextView.addTextChangedListener(mTextWatcher);
        // Shows a send key on the keyboard and turns off the full-screen extract editor in
        // landscape.
        mTextView.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action is consumed even when the text is empty, so nothing is sent and
                // the keyboard gets no default handling; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(mTextView.getText())) {
                        if (inputCallback != null) {
                            inputCallback.onSendText(mTextView.getText().toString());
                        } else {
                            MessageManager.getInstance().sendMessage(new CustomMessage(2913043, mTextView.getText().toString()));
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        mSendView = (TextView) findViewById(R.id.ala_question_im_input_send);
        mSendView.setOnClickListener(mSendClickListener);
        mSendView.setEnabled(false);
    }

    public void setQuestionImInputCallback(InputCallback callback) {
        inputCallback = callback;
    }

    public void clearText() {
        mTextView.setText("");
    }

    public void setEditText(String info) {
        if (info == null) {
            return;
        }
        // Inserts at the caret; with no caret (-1) or the caret at the end it appends, which gives
        // the same result there. Null input is ignored.
        int index = mTextView.getSelectionStart();
        Editable editable = mTextView.getEditableText();
        if (index < 0 || index >= editable.length()) {
            editable.append(info);
        } else {
            editable.insert(index, info);
        }
    }

    public void setHintText(int id) {
        mTextView.setHint(id);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Posting runs focus and keyboard opening after the visibility change has taken effect;
        // hiding does not close the keyboard here.
        if (visibility == View.VISIBLE) {
            mTextView.post(new Runnable() {
                @Override
                public void run() {
                    mTextView.requestFocus();
                    DeviceUtils.showSoftKeyPad(getContext(), mTextView);
                }
            });
        }
    }
}
