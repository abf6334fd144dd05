/*
 * Builds a tabbed fans-family description screen on AbsTabActivity. onPreInit reads the anchor id,
 * starting tab and source from the intent and creates the pager adapter. getAdapter and
 * getCurrentIndex then hand that adapter and index to the tab base class. Two listeners registered
 * in onCreate react to outside events: a credit result closes the page or refreshes the intimacy
 * tab, and a room-close message closes it when it was opened from a live room.
 */
package com.baidu.tieba.fansfamily.description;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.credit.AlaCreditHelper;
import com.baidu.ala.widget.multicolumn.absView.AbsTabActivity;
import com.baidu.ala.widget.multicolumn.absView.AbsTabPagerAdapter;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.pluginAla.R;

/**
 * Two-tab description page for one anchor's fans family. It reports RESULT_OK on back only after
 * setResultChanged(true) has been called.
 */
public class AlaFansFamilyDescActivity extends AbsTabActivity {
    private AlaFansFamilyDescAdapter adapter;
    private String mAnchorId;
    private String mFromType;
    /**
     * The default of 1 is the intimacy tab in the adapter's order, and it is also used when the
     * intent carries no tab_index.
     */
    private int tabIndex = 1;
    /**
     * Changes only through setResultChanged. The navigation back button and onKeyUp read it.
     */
    private boolean resultChanged = false;
    /**
     * Message 2921356 must carry an Integer result code, because the payload is cast to Integer. A
     * success closes the page, and any other code refreshes the intimacy tab when the adapter
     * exists.
     */
    private CustomMessageListener creditListener = new CustomMessageListener(2921356) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null && customResponsedMessage.getData() != null) {
                if (AlaCreditHelper.isCreditSucc((Integer) customResponsedMessage.getData())) {
                    AlaFansFamilyDescActivity.this.finish();
                } else if (AlaFansFamilyDescActivity.this.adapter != null) {
                    AlaFansFamilyDescActivity.this.adapter.refreshIntimacy();
                }
            }
        }
    };
    /**
     * Message 2913004 closes the page only when from_type was from_live_room. Pages opened from
     * any other source stay open.
     */
    CustomMessageListener closeRoomListener = new CustomMessageListener(2913004) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if ("from_live_room".equals(AlaFansFamilyDescActivity.this.mFromType)) {
                AlaFansFamilyDescActivity.this.finish();
            }
        }
    };

    /**
     * tabIndex is the starting tab index and requestCode the request code that comes back in the caller's
     * onActivityResult.
     */
    public static void start(Activity activity, String anchorId, int tabIndex, String fromType, int requestCode) {
        Intent intent = new Intent(activity, AlaFansFamilyDescActivity.class);
        intent.putExtra("anchor_id", anchorId);
        intent.putExtra("tab_index", tabIndex);
        intent.putExtra("from_type", fromType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        registerListener(this.creditListener);
        registerListener(this.closeRoomListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilHelper.changeStatusBarIconAndTextColor(this.isSupportNight, this);
    }

    @Override
    protected void onChangeSkinType(int skinType) {
    }

    @Override
    protected void setNavigationBar(NavigationBar navigationBar) {
        if (navigationBar != null) {
            navigationBar.setCenterTextTitle(getPageContext().getPageActivity().getString(R.string.ala_fans_desc_title));
            navigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AlaFansFamilyDescActivity.this.resultChanged) {
                        AlaFansFamilyDescActivity.this.setResult(RESULT_OK);
                    }
                    AlaFansFamilyDescActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // Without an anchor id the page finishes before the adapter is built, so adapter stays
        // null. The null checks in creditListener and onRestart cover that case.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("anchor_id"))) {
            finish();
            return;
        }
        this.isSupportNight = false;
        this.mAnchorId = getIntent().getStringExtra("anchor_id");
        this.tabIndex = getIntent().getIntExtra("tab_index", 1);
        this.mFromType = getIntent().getStringExtra("from_type");
        // The adapter creates both tab fragments here, once, for this anchor.
        this.adapter = new AlaFansFamilyDescAdapter(getSupportFragmentManager(), this.mAnchorId);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Only the back key after a result change is handled here, matching the navigation bar
        // back button. Other keys, and back without a change, get the default handling.
        if (!this.resultChanged || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, keyEvent);
        }
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Passes the restart to the adapter, which forwards it to the intimacy fragment. The null
        // check covers an activity that finished in onPreInit.
        AlaFansFamilyDescAdapter alaFansFamilyDescAdapter = this.adapter;
        if (alaFansFamilyDescAdapter != null) {
            alaFansFamilyDescAdapter.onRestart();
        }
    }

    @Override
    protected AbsTabPagerAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    protected int getCurrentIndex() {
        return this.tabIndex;
    }

    public void setResultChanged(boolean resultChanged) {
        this.resultChanged = resultChanged;
    }
}
