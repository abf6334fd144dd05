/*
 * A success screen shown after an identity-authentication submission. It inflates its layout and
 * sets up a navigation bar with a back button and title. A tap on the explain link opens
 * AlaAuthenExplainActivity. A tap on the roger button broadcasts a custom message through
 * MessageManager and then closes the host activity, if one was supplied through setActivity.
 * changeSkinType reapplies the title colour and, for any nonzero skin type, swaps in a transparent
 * bar style.
 */
package com.baidu.tieba.ala.userauthen.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.ala.userauthen.AlaAuthenExplainActivity;
import com.baidu.tieba.pluginAla.R;

public class AlaUserAuthenSubmitSuccess extends LinearLayout implements View.OnClickListener {
    private NavigationBar mNavigationBar;
    private TextView mExplainLink;
    private Button mRogerButton;
    private TextView mTipText;
    /**
     * Stays null until setActivity is called; the roger button then only broadcasts and leaves the
     * screen open.
     */
    private BaseActivity mActivity;

    public AlaUserAuthenSubmitSuccess(Context context) {
        super(context);
        initView();
    }

    public AlaUserAuthenSubmitSuccess(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlaUserAuthenSubmitSuccess(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Shared by all three constructors, so every view field is bound before any other method can
     * touch it.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.ala_user_authen_submit_success, this);
        mNavigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        mNavigationBar.setAutoNight(false);
        mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        // Night mode is turned off above, so the title colour is set by hand here and set again in
        // changeSkinType.
        mNavigationBar.setTitleText(getContext().getString(R.string.ala_user_authen_title)).setTextColor(getContext().getResources().getColor(2131558986));
        mNavigationBar.showBottomLine(true);
        mExplainLink = (TextView) findViewById(R.id.video_explain_link);
        mExplainLink.setOnClickListener(this);
        mRogerButton = (Button) findViewById(R.id.ala_user_authen_roger);
        mRogerButton.setOnClickListener(this);
        mTipText = (TextView) findViewById(R.id.ala_authen_success_tip);
    }

    public void changeSkinType(int skinType, TbPageContext context) {
        mNavigationBar.onChangeSkinType(context, skinType);
        mNavigationBar.setTitleText(getContext().getString(R.string.ala_user_authen_title)).setTextColor(getContext().getResources().getColor(2131558986));
        // Skin type 0 keeps the bar as the constructor set it up; any other value goes through the
        // branch below.
        if (skinType != 0) {
            // mutate() gives this bar its own drawable state, so the zero alpha does not spread to
            // other views that share the same background resource.
            mNavigationBar.getBackground().mutate().setAlpha(0);
            ImageView backIconView = mNavigationBar.getBackImageView();
            SkinManager.setViewTextColor(mNavigationBar.mTextTitle, 2131558967, 2131558967);
            SkinManager.setImageResource(backIconView, R.drawable.btn_sml_back_selector_s, R.drawable.btn_sml_back_selector_s);
            mTipText.setAlpha(0.7f);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mExplainLink) {
            Intent intent = new Intent();
            intent.setClass(getContext(), AlaAuthenExplainActivity.class);
            getContext().startActivity(intent);
        } else if (v == mRogerButton) {
            // The message is sent before finish(), so receivers still hear it while the activity
            // is alive.
            CustomResponsedMessage customResponsedMessage = new CustomResponsedMessage(2913010);
            MessageManager.getInstance().dispatchResponsedMessage(customResponsedMessage);
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }
}
