package com.baidu.tieba.ala.userauthen.views;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.pluginAla.R;

/**
 * The first step of the real-name authentication: the phone number, a button to get the SMS code, the code, and a
 * button to go on.
 */
public class AlaUserAuthenPrepareView extends LinearLayout {
    public interface PrepareListener {
        void onGetCodeClick(String phoneNum);

        void onStartClick(String phoneNum, String code);
    }

    private final EditText phoneEdit;
    private final EditText codeEdit;
    private final View contentView;
    private PrepareListener listener;

    public AlaUserAuthenPrepareView(Context context) {
        super(context);
        inflate(context, R.layout.ala_user_authen_prepare_layout, this);
        contentView = findViewById(R.id.ala_user_authen_prepare_content);
        phoneEdit = findViewById(R.id.ala_user_authen_prepare_phone);
        codeEdit = findViewById(R.id.ala_user_authen_prepare_code);
        findViewById(R.id.ala_user_authen_prepare_get_code).setOnClickListener(v -> {
            if (listener != null) {
                listener.onGetCodeClick(phoneEdit.getText().toString());
            }
        });
        findViewById(R.id.ala_user_authen_prepare_start).setOnClickListener(v -> {
            if (listener != null) {
                listener.onStartClick(phoneEdit.getText().toString(), codeEdit.getText().toString());
            }
        });
    }

    public void setOnBtnClickedListener(PrepareListener listener) {
        this.listener = listener;
    }

    /** Moves the form up by the offset while the keyboard covers it; 0 puts it back. */
    public void scrollContent(int offset) {
        contentView.scrollTo(0, offset);
    }

    public void onChangeSkinType(int skinType, TbPageContext<?> pageContext) {
    }

    public void destory() {
        listener = null;
    }
}
