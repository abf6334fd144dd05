/*
 * Hosts a two-tab fans rank list for one anchor; each tab is a FansRankListPage built with list
 * type 1 or 2 and given the anchor ID and from-type read from the launch intent. The tabs are
 * created only after the intent is read, so both pages receive those values. If a child screen
 * opened with request code 101 returns RESULT_OK, hasChanged is set, and leaving through the
 * navigation back button or the hardware back key then passes RESULT_OK to the caller. A custom
 * message listener closes the screen only when it was opened from the live room.
 */
package com.baidu.tieba.fansfamily.ranklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.view.tabhost.AlaViewPagerTabHost;
import com.baidu.ala.view.tabhost.IAlaViewPagerItemController;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tieba.pluginAla.R;

import java.util.LinkedList;
import java.util.List;

public class AlaFansRankListAvtivity extends BaseActivity<AlaFansRankListAvtivity> {


    private NavigationBar mNavigationBar;
    private boolean hasChanged;//为true时退出需要设置resultcode

    private AlaViewPagerTabHost tabHost;
    private List<IAlaViewPagerItemController> mTabControllerList;
    private RelativeLayout mRootView;
    private String anchorId;
    private String mFromType;

    /**
     * Intentionally empty, so skin changes do not restyle this screen.
     */
    @Override
    protected void onChangeSkinType(int skinType) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackIsSupportNight(false);
        if(isUseStyleImmersiveSticky()){
            UtilHelper.changeStatusBarIconAndTextColor(false,getPageContext().getPageActivity());
        }

        registerListener(closeRoomListener);

        mRootView = (RelativeLayout) LayoutInflater.from(getPageContext().getPageActivity())
                .inflate(R.layout.ala_fans_rank_list_main_view, null);
        setContentView(mRootView);

        mNavigationBar = (NavigationBar) this.findViewById(R.id.ala_fans_ran_list_navigation_bar);
        mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is reported only if a child screen reported a change; otherwise finish
                // returns whatever result was already set.
                if(hasChanged){
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        mNavigationBar.setAutoNight(false);
        mNavigationBar.setCenterTextTitle(getResources().getString(R.string.ala_fans_rank_list_title));

        mNavigationBar.onBackBtnOnChangeSkin(0);

        mNavigationBar.onCenterTextOnChangeSkin(0);

        // If the extras are missing, anchorId and mFromType stay null and are passed as null to
        // both tab pages.
        Intent intent = this.getIntent();
        if(intent != null){
            anchorId = intent.getStringExtra("anchor_id");
            mFromType = intent.getStringExtra("from_type");
        }

        tabHost = (AlaViewPagerTabHost) this.findViewById(R.id.ala_fans_rank_list_tab_host);
        // Must follow the intent read above, because the pages capture anchorId and mFromType when
        // they are constructed.
        initTabs();
    }

    private void initTabs() {
        // Tab order follows list order, with type 1 first and type 2 second.
        mTabControllerList = new LinkedList<IAlaViewPagerItemController>();
        mTabControllerList.add(new FansRankListPage(
                getPageContext().getPageActivity(), anchorId, 1,mFromType));
        mTabControllerList.add(new FansRankListPage(
                getPageContext().getPageActivity(), anchorId, 2,mFromType));
        tabHost.setData(mTabControllerList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 together with RESULT_OK marks a change; any other result is
        // ignored.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                hasChanged = true;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Without a recorded change, the back key falls through to default handling, and no
        // RESULT_OK is set here.
        if (hasChanged && keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tabHost is assigned in onCreate, so this relies on onCreate having completed.
        tabHost.onDestory();
    }

    /**
     * When the message arrives, the screen closes only if mFromType equals "from_live_room"; any
     * other launch source, including a null one, ignores it.
     */
    CustomMessageListener closeRoomListener = new CustomMessageListener(2913004) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responseMsg) {
            // from_live_room此值为‘从房间中’字符值
            if ("from_live_room".equals(mFromType)) {
                finish();
            }
        }
    };
}
