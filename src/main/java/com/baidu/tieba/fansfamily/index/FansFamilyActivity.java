/*
 * Host activity for the fan group home page, showing FansFamilyFragment either full screen or as
 * an overlay, chosen by the "is_show_full_screen" extra. It finishes at once without an
 * "author_live_user_id" extra; otherwise it adds the fragment on first creation or finds it by its
 * tag after recreation. Activity results for request codes 100 and 101, credit-status messages and
 * a room-close message either refresh that fragment or close the screen. In overlay mode, finish
 * first plays the fragment's exit animation and closes only when it ends.
 */
package com.baidu.tieba.fansfamily.index;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.credit.AlaCreditHelper;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

/**
 * 粉丝团首页 activity
 */

public class FansFamilyActivity extends BaseFragmentActivity {

    /**
     * Replaced from the intent before super.onCreate; it decides the swipe-back layout, the
     * transition animations and how finish behaves.
     */
    private boolean isShowFullScreen = true;

    private String mFromType;

    private FansFamilyFragment fragment;

    /**
     * Message data is unboxed as an int status; a successful credit status closes the screen, and
     * any other status makes the fragment reload its family data.
     */
    private CustomMessageListener creditListener = new CustomMessageListener(2921356) {

        @Override
        public void onMessage(CustomResponsedMessage<?> customMessage) {
            Object data = customMessage.getData();
            if (data != null) {
                int auth_status = (int) data;
                if (AlaCreditHelper.isCreditSucc(auth_status)) {
                    finish();
                } else {
                    if (fragment != null) {
                        fragment.onCreditFailed();
                    }
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowFullScreen = getIntent().getBooleanExtra("is_show_full_screen", true);
        // Swipe-back is enabled only in full-screen mode and is configured ahead of
        // super.onCreate.
        setIsAddSwipeBackLayout(isShowFullScreen);
        super.onCreate(savedInstanceState);
        String currentAnchorId = getIntent().getStringExtra("author_live_user_id");
        mFromType = getIntent().getStringExtra("from_type");
        // Without an anchor id the screen closes immediately, so no layout, fragment or listeners
        // are set up.
        if (currentAnchorId == null) {
            finish();
        } else {
            if (isShowFullScreen) {
                overridePendingTransition(2130968591, 2130968588);
            }else{
                overridePendingTransition(2130968619, 2130968620);
            }
            setContentView(R.layout.fans_family_index_activity);
            // On a fresh start a new fragment is added; after recreation the existing one is found
            // by the canonical class name that addFragment uses as its tag.
            if (savedInstanceState == null) {
                addFragment(currentAnchorId, isShowFullScreen,mFromType);
            } else {
                fragment = (FansFamilyFragment) getSupportFragmentManager().findFragmentByTag(
                        FansFamilyFragment.class.getCanonicalName());
            }
            // Both listeners are registered only on the path where the activity stays open.
            registerListener(closeRoomListener);
            registerListener(creditListener);
        }

    }

    /**
     * The bundle keys here must match the ones FansFamilyFragment reads in its onCreate.
     */
    private void addFragment(String liveUserid, boolean isShowFullScreen, String fromType) {
        fragment = new FansFamilyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveUserId", liveUserid);
        bundle.putBoolean("isShowFullScreen", isShowFullScreen);
        bundle.putString("fromType", fromType);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fans_family_activity_content,
                fragment,
                FansFamilyFragment.class.getCanonicalName()).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 101 and 100 are handled the same way: a RESULT_OK refreshes the fragment's
        // data, and any other result is ignored.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (fragment != null) {
                fragment.refreshData();
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            if (fragment != null) {
                fragment.refreshData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilHelper.changeStatusBarIconAndTextColor(false, this);
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    protected void onChangeSkinType(int skinType) {

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (fragment != null) {
            fragment.onRestart();
        }
    }

    @Override
    public void finish() {
        // In overlay mode the real finish is deferred until the fragment's exit animation ends;
        // full-screen mode, or a missing fragment, finishes immediately.
        if (!isShowFullScreen && fragment != null) {
            fragment.startExitAnimation(new FansFamilyFragment.AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    FansFamilyActivity.super.finish();
                }
            });
        }else{
            super.finish();
        }
    }

    /**
     * The room-close message closes this screen only when it was opened with from_type
     * "from_live_room".
     */
    CustomMessageListener closeRoomListener = new CustomMessageListener(2913004) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if ("from_live_room".equals(mFromType)) {
                finish();
            }
        }
    };

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The arguments are ignored: every transition this activity requests, including the ones
        // in onCreate, uses the fixed pair for the current mode.
        if (isShowFullScreen) {
            super.overridePendingTransition(2130968591, 2130968588);
        }else{
            super.overridePendingTransition(2130968619, 2130968620);
        }
    }
}
