/*
 * Shows rank lists as tabbed fragments in a panel laid over the current screen. onCreate reads the
 * launch values from saved state if present, otherwise from the intent. initView then builds one
 * tab per adapter fragment and selects the tab for rank_list_type. Once attached, the root view is
 * sized as a bottom panel in portrait or a right-hand panel in landscape over a transparent
 * window. Touches reaching the decor view and messages 2913087 or 2913004 finish the page.
 */
package com.baidu.tieba.ala;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.utils.AlaLiveScreenHelper;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.tabHost.FragmentTabHost;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.mainTab.FragmentTabIndicator;
import com.baidu.tieba.ala.adapter.AlaRankListFragmentAdapter;
import com.baidu.tieba.ala.fragment.AlaRankListFragment;
import com.baidu.tieba.pluginAla.R;

/**
 * 贡献榜详情页
 */
public class AlaRankListActivity extends BaseFragmentActivity implements View.OnTouchListener {

    /**
     * Width of one tab, read once when the class loads. The tab strip is this times the tab count,
     * so three tabs give three tab widths, centered.
     */
    private static final int tabWidth = DeviceUtils.getDimens(TbadkCoreApplication.getInst(), R.dimen.ds140); ;

    private View mRootView;
    private ImageView mBackBtn;
    private TextView titleView;
    private FragmentTabHost mTabHost;

    /**
     * Last screen width seen. The layout listener compares against it so it acts only when the
     * landscape width changes.
     */
    private int mScreenWidth;

    private String rankListType;
    private boolean rankListFrom;
    private int mLiveType;
    private long mUserId;
    private String mPortrait;
    /**
     * Runs the delayed system UI hiding; onDestroy drops whatever is still pending.
     */
    private Handler mHandler = new Handler();

    private int currentTabIndex;

    private AlaRankListFragmentAdapter fragmentAdapter;
    private boolean isShowPromotion = false;

    /**
     * Message 2913087 closes the page outright.
     */
    private CustomMessageListener finishListener = new CustomMessageListener(2913087) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            finish();
        }
    };

    /**
     * 监听关闭直播间事件
     */
    CustomMessageListener closeRoomListener = new CustomMessageListener(2913004) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            closeActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsAddSwipeBackLayout(false);
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the intent. Missing keys default to live type 1, user
        // 0 and false. Missing strings come back empty from the bundle but null from the intent.
        if (savedInstanceState != null) {
            mLiveType = savedInstanceState.getInt("live_type", 1);
            mUserId = savedInstanceState.getLong("userId", 0L);
            rankListType = savedInstanceState.getString("rank_list_type", "");
            rankListFrom = savedInstanceState.getBoolean("rank_list_from");
            mPortrait = savedInstanceState.getString("portrait", "");
            isShowPromotion = savedInstanceState.getBoolean("is_show_promotion", false);
        } else {
            mLiveType = getIntent().getIntExtra("live_type", 1);
            mUserId = getIntent().getLongExtra("userId", 0L);
            rankListType = getIntent().getStringExtra("rank_list_type");
            rankListFrom = getIntent().getBooleanExtra("rank_list_from", false);
            mPortrait = getIntent().getStringExtra("portrait");
            isShowPromotion = getIntent().getBooleanExtra("is_show_promotion", false);
        }

        registerListener(closeRoomListener);
        registerListener(finishListener);
        // initView needs these fields, because initTabSpec passes them to the adapter.
        initView();
    }

    private void initView(){
        mRootView = LayoutInflater.from(getPageContext().getPageActivity()).inflate(R.layout.ala_rank_list_layout, null);
        setContentView(mRootView);
        // Needs mRootView, so it runs after inflation. The background is chosen once, for the
        // orientation at creation.
        initBackground();
        mBackBtn = (ImageView) mRootView.findViewById(R.id.ala_rank_list_back);
        titleView = (TextView) mRootView.findViewById(R.id.ala_rank_list_title);
        titleView.setText(R.string.ala_rank_list_sub_panel_title);
        mBackBtn.setVisibility(View.GONE);
        initTabHost();
        initTabSpec();

        // In landscape with immersive sticky support, system UI is hidden at once. Later landscape
        // width changes are handled by globalLayoutListener.
        if (UtilHelper.canUseStyleImmersiveSticky()) {
            int coreOrientation = UtilHelper.getRealScreenOrientation(getActivity());
            if (coreOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                AlaLiveScreenHelper.hideSystemUI(mRootView);
            }
        }
    }

    private void initTabHost() {
        mTabHost = (FragmentTabHost) findViewById(R.id.ala_rank_list_tabhost);
        mTabHost.setup(getSupportFragmentManager());
        mTabHost.setTabWidgetViewHeight((int) getResources().getDimension(R.dimen.ds88));
        mTabHost.getFragmentTabWidget().setAbsoluteWeight(true);
        mTabHost.getFragmentTabWidget().setDiverColor(getResources().getColor(R.color.s_item_bg_2));
        mTabHost.getFragmentTabWidget().setDviderRectWidth(DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen.tbds1));
        mTabHost.getFragmentTabWidget().setDviderRectHeight(DeviceUtils.getDimens(getPageContext().getPageActivity(), R.dimen.tbds160));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("userId", mUserId);
        outState.putInt("live_type", mLiveType);
        outState.putString("rank_list_type", rankListType);
        outState.putBoolean("rank_list_from", rankListFrom);
        outState.putString("portrait", mPortrait);
        outState.putBoolean("is_show_promotion", isShowPromotion);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putLong("userId", mUserId);
        savedInstanceState.putInt("live_type", mLiveType);
        savedInstanceState.putString("rank_list_type", rankListType);
        savedInstanceState.putBoolean("rank_list_from", rankListFrom);
        savedInstanceState.putString("portrait", mPortrait);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void closeActivity(){
        this.finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null){
            // size holds width then height, and height greater than width is treated as portrait.
            int[] size = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
            View decorView = window.getDecorView();
            decorView.setOnTouchListener(this);
            // In portrait without immersive sticky support, the window is shortened by the status
            // bar height and pinned to the bottom.
            if (!UtilHelper.canUseStyleImmersiveSticky() && size[1] > size[0]) {
                WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
                p.height = (int) (size[1] - UtilHelper.getStatusBarHeight());   //高度固定化
                p.gravity = Gravity.BOTTOM;
                getWindowManager().updateViewLayout(decorView, p);
            }
            mScreenWidth = size[0];
            // Transparent so that whatever lies outside the root panel stays visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Removed again in onDestroy from the same decor view.
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

            if (mRootView.getLayoutParams() instanceof FrameLayout.LayoutParams){
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                // For example, 1080×1920 gives a 1080-wide bottom panel of the helper's height,
                // while 1920×1080 gives a ds750-wide panel at the right edge.
                if (size[1] > size[0]) {
                    params.width = size[0];
                    params.height = AlaLiveScreenHelper.getHorizontalBottomPanelHeight(getPageContext().getPageActivity());
                    params.gravity = Gravity.BOTTOM;
                } else {
                    params.width = (int) getResources().getDimension(R.dimen.ds750);
                    if (!UtilHelper.canUseStyleImmersiveSticky()) {
                        params.height = (int) (size[1] - UtilHelper.getStatusBarHeight());
                    } else {
                        params.height = size[1];
                    }
                    params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                }
                mRootView.setLayoutParams(params);
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            consumed = true;
            if (v != mRootView){
                setResult(0);
                finish();
            }

        }
        return consumed;
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {

        int orientation = UtilHelper.getRealScreenOrientation(getPageContext().getPageActivity());
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            super.overridePendingTransition(R.anim.scale_alpha_open_window, R.anim.scale_alpha_close_window);
        } else {
            super.overridePendingTransition(R.anim.scale_alpha_open_window_vertical, R.anim.scale_alpha_close_window_vertical);
        }
    }

    private void initTabSpec() {
        fragmentAdapter = new AlaRankListFragmentAdapter(this, mLiveType, mUserId, rankListFrom, mPortrait,isShowPromotion);
        // The tab to open is the adapter position for rankListType.
        currentTabIndex = fragmentAdapter.findPositionByKey(rankListType);
        int count = fragmentAdapter.getCount();
        for (int i = 0; i < count; i++) {
            AlaRankListFragment fragment = (AlaRankListFragment) fragmentAdapter.getItem(i);
            // Positions without a fragment get no tab.
            if (fragment != null) {
                addTab(fragment, fragmentAdapter.getRankName(i));
            }
        }
        LinearLayout fragmentTabWidget = mTabHost.getFragmentTabWidget();
        LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) fragmentTabWidget.getLayoutParams();
        buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLayoutParams.width = tabWidth * fragmentAdapter.getCount();
        fragmentTabWidget.setLayoutParams(buttonLayoutParams);
        mTabHost.commitTabs();
        mTabHost.setCurrentTab(currentTabIndex);


    }

    private void addTab(Fragment fragment, String labelId) {
        if (fragment == null) {
            return;
        }
        FragmentTabHost.TabItem tabSpec = new FragmentTabHost.TabItem();
        FragmentTabIndicator indicator = new FragmentTabIndicator(this.getPageContext().getContext());
        tabSpec.fragment = fragment;
        indicator.setText(labelId);
        indicator.setTextColorResId(R.color.ala_rank_list_tab_text_color);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.ds30));
        tabSpec.indicator = indicator;
        mTabHost.addTabItem(tabSpec);
    }

    protected void onChangeSkinType(int skinType) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending hide so it cannot run after destruction, then detaches the layout
        // listener.
        mHandler.removeCallbacksAndMessages(null);
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        globalLayoutListener = null;
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int[] size = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
            // Fires on every layout but acts only in landscape when the width differs from the
            // stored one. Rotating from 1080 wide to 1920 wide stores 1920 and schedules one hide;
            // later layouts at 1920 do nothing. The width is stored even without immersive
            // support.
            if (size[0] > size[1] && size[0] != mScreenWidth) {
                mScreenWidth = size[0];
                if (UtilHelper.canUseStyleImmersiveSticky()) {
                    // Hides system UI 300 ms later, provided the root view still exists.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRootView != null) {
                                AlaLiveScreenHelper.hideSystemUI(mRootView);
                            }
                        }
                    }, 300);
                }
            }
        }
    };

    private void initBackground(){
        // Chosen once from the real orientation: landscape gets its own background, and portrait
        // gets white_corner_top.
        int coreOrientation = UtilHelper.getRealScreenOrientation(this);
        if (coreOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRootView.setBackgroundResource(R.drawable.ala_rank_list_landscape_bg);
        } else {
            mRootView.setBackgroundResource(R.drawable.white_corner_top);
        }
    }

}
