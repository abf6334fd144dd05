/*
 * Shows one switch that lets the user hide themselves, backed by AlaSecretSetModel. onCreate reads
 * two intent extras: whether the user may change the setting, and the minimum level needed to
 * change it. It then shows either the switch or a text naming that level, shows a loading view and
 * asks the model for the current state. The model hands every reply to loadCallback: a query reply
 * sets the switch, and a failed update reply flips it back. Toggling the switch sends an update
 * request at once through switchStateListener.
 */
package com.baidu.tieba.ala.personcenter.secret;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.adp.base.LoadDataCallBack;
import com.baidu.adp.widget.BdSwitchView.BdSwitchView;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tieba.pluginAla.R;

public class AlaSecretSetActivity extends BaseActivity {
    private TextView descView;
    private RelativeLayout loadingLayout;
    private TextView limitView;
    private AlaSecretSetModel model;
    private NoNetworkView noNetworkView;
    private NavigationBar mNavigationBar = null;
    private RelativeLayout contentLayout = null;
    private View divider = null;
    private TextView titleView = null;
    private BdSwitchView switchView = null;
    private boolean canSetSecret = false;
    /**
     * Sends the new state as soon as the user toggles, without waiting for the server; a failed
     * update is undone later in loadCallback.
     */
    BdSwitchView.OnSwitchStateChangeListener switchStateListener = new BdSwitchView.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(View view, BdSwitchView.SwitchState state) {
            boolean isOn = BdSwitchView.SwitchState.ON == state;
            AlaSecretSetActivity.this.model.setInvisibleStatus(isOn);
        }
    };
    /**
     * Receives both reply types from the model; the loading view is hidden only when the query
     * reply arrives.
     */
    LoadDataCallBack loadCallback = new LoadDataCallBack() {
        @Override
        public void callback(Object data) {
            // The switch is set with its listener off, so showing the server's state or putting it back sends nothing.
            AlaSecretSetActivity.this.switchView.setOnSwitchStateChangeListener(null);
            if (data instanceof AlaGetUserPrivacySetHttpResponseMessage) {
                AlaSecretSetActivity.this.hideLoadingView(AlaSecretSetActivity.this.loadingLayout);
                AlaGetUserPrivacySetHttpResponseMessage alaGetUserPrivacySetMessage = (AlaGetUserPrivacySetHttpResponseMessage) data;
                // A missing data object counts as not hidden, so the switch is turned off.
                if (alaGetUserPrivacySetMessage.getData() != null && alaGetUserPrivacySetMessage.getData().isInvisible()) {
                    AlaSecretSetActivity.this.switchView.turnOn();
                } else {
                    AlaSecretSetActivity.this.switchView.turnOff();
                }
            } else if ((data instanceof AlaUpdateUserPrivacySetResponseMessage) && ((AlaUpdateUserPrivacySetResponseMessage) data).getError() != 0) {
                // the update failed, so put the switch back to its previous state
                if (AlaSecretSetActivity.this.switchView.isOn()) {
                    AlaSecretSetActivity.this.switchView.turnOff();
                } else {
                    AlaSecretSetActivity.this.switchView.turnOn();
                }
            }
            // The listener is put back after every reply, including those that match neither
            // branch, such as a successful update.
            AlaSecretSetActivity.this.switchView.setOnSwitchStateChangeListener(AlaSecretSetActivity.this.switchStateListener);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ala_person_center_secret_layout);
        this.contentLayout = (RelativeLayout) findViewById(R.id.parent);
        this.divider = findViewById(R.id.ala_secret_set_divider);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.ala_secret_set_layout);
        this.mNavigationBar = (NavigationBar) findViewById(R.id.view_navigation_bar);
        this.mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        this.mNavigationBar.setCenterTextTitle(getResources().getString(R.string.ala_person_center_secret));
        this.noNetworkView = (NoNetworkView) findViewById(R.id.ala_guardian_list_no_network_view);
        this.titleView = (TextView) findViewById(R.id.item_title);
        this.descView = (TextView) findViewById(R.id.item_desc);
        this.switchView = (BdSwitchView) findViewById(R.id.item_switch);
        this.limitView = (TextView) findViewById(R.id.item_switch_limit);
        // Used as the level when there is no intent or the extra is absent.
        int minLevel = 1;
        // The switch is turned off before the listener is attached, so this starting state sends
        // no update request.
        this.switchView.turnOff();
        this.switchView.setOnSwitchStateChangeListener(this.switchStateListener);
        this.model = new AlaSecretSetModel(getPageContext());
        this.model.setLoadDataCallBack(this.loadCallback);
        if (getIntent() != null) {
            // The keys are the constants that AlaSecretSetActivityConfig writes.
            this.canSetSecret = getIntent().getBooleanExtra("EXTRA_CAN_SET_SECRET", false);
            minLevel = getIntent().getIntExtra("EXTRA_MIN_CAN_SET_LEVEL", 1);
        }
        if (this.canSetSecret) {
            // Exactly one of the switch and the limit text is shown.
            this.switchView.setVisibility(View.VISIBLE);
            this.limitView.setVisibility(View.GONE);
        } else {
            this.limitView.setVisibility(View.VISIBLE);
            this.switchView.setVisibility(View.GONE);
            // The level fills the limit string; for example, with minLevel 5 the text is formatted
            // with 5.
            this.limitView.setText(getResources().getString(R.string.ala_secret_limit, Integer.valueOf(minLevel)));
        }
        // The status is fetched even when the switch is hidden and only the limit text shows.
        loadSecretStatus();
    }

    /**
     * The loading view stays until the query reply reaches loadCallback.
     */
    private void loadSecretStatus() {
        showLoadingView(this.loadingLayout);
        this.model.fetchSecretStatus();
    }

    @Override
    protected void onChangeSkinType(int skinType) {
        SkinManager.setViewTextColors(this.mNavigationBar.mTextTitle, R.color.cp_cont_b, R.color.cp_cont_j);
        if (this.mNavigationBar != null) {
            this.mNavigationBar.onChangeSkinType(getPageContext(), skinType);
        }
        // The navigation bar, content and loading layouts share one background colour; the divider
        // uses another.
        SkinManager.setBackgroundColor(this.mNavigationBar, R.color.cp_bg_line_b);
        SkinManager.setBackgroundColor(this.contentLayout, R.color.cp_bg_line_b);
        SkinManager.setBackgroundColor(this.loadingLayout, R.color.cp_bg_line_b);
        SkinManager.setBackgroundColor(this.divider, R.color.cp_bg_line_c);
        SkinManager.setViewTextColor(this.titleView, R.color.cp_cont_b);
        SkinManager.setViewTextColor(this.descView, R.color.cp_cont_d);
        SkinManager.setViewTextColor(this.limitView, R.color.cp_cont_d);
        // The no-network view gets the skin change only when the layout provided it.
        if (this.noNetworkView != null) {
            this.noNetworkView.onChangeSkinType(getPageContext(), skinType);
        }
    }
}
