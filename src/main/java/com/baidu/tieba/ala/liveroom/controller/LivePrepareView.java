/*
 * Builds the pre-live setup screen: a two-page ViewPager holding a common-live page and a
 * game-live page, with a FragmentTabWidget kept in step with it. currentTab (0 or 1) tracks the
 * visible page, and currentMode decides which sub-view answers queries such as the title, beauty,
 * mirror, flash and noise settings; when the mode is neither 1 nor 2, those queries return false
 * or an empty string. Swiping updates the tab, background and mode, notifies the TabListener and
 * calls onShow on the new page. bindRecorder sets the mode from a scene value and moves pager and
 * tabs to match. Most other methods forward to one or both sub-views.
 */
package com.baidu.tieba.ala.liveroom.controller;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.liveRecorder.AlaLiveRecorder;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.tabHost.FragmentTabWidget;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.mainTab.FragmentTabIndicator;
import com.baidu.tieba.AppResIds;
import com.baidu.tieba.ala.liveroom.data.AlaLivePrepareMobileGameData;
import com.baidu.tieba.ala.liveroom.views.LivePrepareCallbacks;
import com.baidu.tieba.ala.liveroom.views.LivePrepareCommonView;
import com.baidu.tieba.ala.liveroom.views.LivePrepareGameView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePrepareView {
    private TbPageContext mPageContext;
    private View mRootView;
    private View topGradientView;
    private FragmentTabWidget tabWidget;
    private ViewPager mViewPager;
    private PreparePagerAdapter pagerAdapter;
    private LivePrepareCommonView commonPrepareView;
    private LivePrepareGameView gamePrepareView;
    private LivePrepareCallbacks.CloseListener closeListener;
    private LivePrepareCallbacks.TabListener tabListener;
    private AlaLivePrepareMobileGameData gameData;
    /**
     * Index 0 is the common page and index 1 the game page in both lists; the adapter reads them
     * by position, so they must stay in the same order and length.
     */
    private List<View> pageViews = new ArrayList(2);
    private List<String> pageTitles = new ArrayList(2);
    private ImageView closeButton;
    /**
     * Pager position of the visible page; bindRecorder and onPageSelected keep it in step with
     * currentMode (tab 0 with mode 1, tab 1 with mode 2).
     */
    private int currentTab = 0;
    // 1: common live page, 2: game live page
    private int currentMode = 0;

    public LivePrepareView(TbPageContext context) {
        this.mPageContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent; callers get the root through getView and attach it
        // themselves.
        this.mRootView = LayoutInflater.from(this.mPageContext.getPageActivity()).inflate(AppResIds.layout.ala_liveroom_prepare_view, null);
        this.tabWidget = (FragmentTabWidget) this.mRootView.findViewById(AppResIds.id.ala_prepare_tab_widget);
        this.tabWidget.setBackgroundColor(this.mPageContext.getResources().getColor(AppResIds.color.transparent));
        this.closeButton = (ImageView) this.mRootView.findViewById(AppResIds.id.ala_prepare_close);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (LivePrepareView.this.closeListener != null) {
                    LivePrepareView.this.closeListener.onCloseClicked();
                }
            }
        });
        this.topGradientView = this.mRootView.findViewById(AppResIds.id.ala_prepare_top_bg_gradient);
        // Both sub-views are created here, and the order of the add calls below fixes which page
        // sits at each pager position.
        this.commonPrepareView = new LivePrepareCommonView(this.mPageContext);
        this.gamePrepareView = new LivePrepareGameView(this.mPageContext);
        this.pageViews.add(this.commonPrepareView.getView());
        this.pageViews.add(this.gamePrepareView.getView());
        this.pageTitles.add(this.mPageContext.getResources().getString(AppResIds.string.ala_live_prepare_tab_common_title));
        this.pageTitles.add(this.mPageContext.getResources().getString(AppResIds.string.ala_live_prepare_tab_game_title));
        this.mViewPager = (ViewPager) this.mRootView.findViewById(AppResIds.id.ala_prepare_view_pager);
        this.pagerAdapter = new PreparePagerAdapter();
        this.mViewPager.setAdapter(this.pagerAdapter);
        this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional offset so the tab indicator moves with the finger during a
                // swipe, not only when the swipe ends.
                LivePrepareView.this.tabWidget.scrollIndicator(position, positionOffset);
            }

            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                // Example: settling on position 1 sets currentTab to 1, gives the root a solid
                // background with the gradient hidden, sets mode 2, reports 2 to the TabListener
                // and calls onShow on the game page. setTabListener must be called before the
                // first page change, because the listener is called here without a null check.
                LivePrepareView.this.currentTab = position;
                LivePrepareView.this.tabWidget.setCurrentTab(LivePrepareView.this.currentTab, false, false);
                LivePrepareView.this.updateBackground();
                // A position other than 0 or 1 leaves currentMode as it was, though the listener
                // is still called with that value.
                switch (LivePrepareView.this.currentTab) {
                    case 0:
                        LivePrepareView.this.currentMode = 1;
                        break;
                    case 1:
                        LivePrepareView.this.currentMode = 2;
                        break;
                }
                LivePrepareView.this.tabListener.onPrepareTypeChanged(LivePrepareView.this.currentMode);
                LivePrepareView.this.refreshCurrentPage();
            }

            @Override // android.support.v4.view.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE; once scrolling settles, the busy flags
                // are cleared so that tab taps move the pager again.
                if (state == 0) {
                    LivePrepareView.this.resetSubViewFlags();
                }
            }
        });
        View topLayout = this.mRootView.findViewById(AppResIds.id.ala_prepare_top_layout);
        // Under the immersive sticky style, content draws behind the status bar, so the top bar's
        // margin grows by the status bar height.
        if (UtilHelper.canUseStyleImmersiveSticky()) {
            RelativeLayout.LayoutParams topMarginParam = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            topMarginParam.topMargin += UtilHelper.getStatusBarHeight();
            topLayout.setLayoutParams(topMarginParam);
        }
        // Runs last because it reads the titles through pagerAdapter, which needs pageTitles
        // filled and the adapter created above.
        setupTabs();
    }

    private void setupTabs() {
        // Two tab indicators, one for each page, added at the same indexes as the pages, with
        // titles taken from the adapter.
        for (int i = 0; i < 2; i++) {
            FragmentTabIndicator tabIndicator = new FragmentTabIndicator(this.mPageContext.getPageActivity());
            tabIndicator.setText((String) this.pagerAdapter.getPageTitle(i));
            tabIndicator.setTextColorResId(AppResIds.color.ala_live_prepare_tab_title_color);
            tabIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mPageContext.getResources().getDimension(AppResIds.dimen.fontsize34));
            this.tabWidget.addView(tabIndicator, i);
        }
        this.tabWidget.setDiverColor(SkinManager.getColor(AppResIds.color.cp_cont_g));
        this.tabWidget.setDviderRectWidth((int) this.mPageContext.getResources().getDimension(AppResIds.dimen.ds60));
        this.tabWidget.setDviderRectHeight((int) this.mPageContext.getResources().getDimension(AppResIds.dimen.ds4));
        this.tabWidget.setCurrentTab(this.currentTab, true, false);
        this.tabWidget.requestLayout();
        this.tabWidget.setTabSelectionListener(new FragmentTabWidget.TabSelectionListener() {
            @Override // com.baidu.tbadk.core.tabHost.FragmentTabWidget.TabSelectionListener
            public void onTabSelectionChanged(int tabIndex, boolean clicked) {
                // Tab taps are ignored while either sub-view reports isBusy; the flags are cleared
                // by resetSubViewFlags, which runs when the pager goes idle.
                if (!LivePrepareView.this.commonPrepareView.isBusy && !LivePrepareView.this.gamePrepareView.isBusy) {
                    LivePrepareView.this.mViewPager.setCurrentItem(tabIndex);
                }
            }
        });
    }

    /**
     * Calls onShow only on the page matching currentMode; any other mode shows nothing.
     */
    private void refreshCurrentPage() {
        if (1 == this.currentMode) {
            this.commonPrepareView.onShow();
        } else if (2 == this.currentMode) {
            this.gamePrepareView.onShow();
        }
    }

    public View getView() {
        return this.mRootView;
    }

    /**
     * The scene value is stored directly as currentMode; 1 selects tab 0, 2 selects tab 1, and any
     * other value keeps the previous tab. The game page receives whatever loadSavedGameData last
     * cached, or null if it never succeeded. If setCurrentItem actually changes the page,
     * ViewPager calls onPageSelected, which derives the mode again from the tab and notifies the
     * TabListener.
     */
    public void bindRecorder(AlaLiveRecorder recorder, int scene, String forumId) {
        this.currentMode = scene;
        this.commonPrepareView.bindRecorder(recorder, forumId);
        this.gamePrepareView.bindRecorder(recorder, forumId, this.gameData);
        if (1 == this.currentMode) {
            this.currentTab = 0;
        } else if (2 == this.currentMode) {
            this.currentTab = 1;
        }
        this.tabWidget.setCurrentTab(this.currentTab, true, false);
        this.tabWidget.requestLayout();
        this.mViewPager.setCurrentItem(this.currentTab);
    }

    /**
     * Reads per-account saved game JSON. When it is absent or empty the method returns null; on a
     * parse error it also returns null and leaves gameData unchanged. On success the result is
     * also cached in gameData for the next bindRecorder call.
     */
    public AlaLivePrepareMobileGameData loadSavedGameData() {
        String key = AlaSharedPrefHelper.getSharedPrefKeyWithAccount("live_recorder_choosed_game_info");
        AlaSharedPrefHelper instance = AlaSharedPrefHelper.getInstance();
        String savedGameInfo = instance.getString(key, null);
        if (!TextUtils.isEmpty(savedGameInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(savedGameInfo);
                AlaLivePrepareMobileGameData data = new AlaLivePrepareMobileGameData();
                data.parse(jsonObject);
                this.gameData = data;
                return data;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Like the other getters below, this asks the sub-view for the current mode and falls back to
     * a neutral value for any other mode.
     */
    public boolean isBeautyEnabled() {
        if (1 == this.currentMode) {
            return this.commonPrepareView.isBeautyEnabled();
        }
        if (2 == this.currentMode) {
            return this.gamePrepareView.isBeautyEnabled();
        }
        return false;
    }

    public boolean isMirrorEnabled() {
        if (1 == this.currentMode) {
            return this.commonPrepareView.isMirrorEnabled();
        }
        if (2 == this.currentMode) {
            return this.gamePrepareView.isMirrorEnabled();
        }
        return false;
    }

    public String getLiveTitle() {
        if (1 == this.currentMode) {
            return this.commonPrepareView.getLiveTitle();
        }
        if (2 == this.currentMode) {
            return this.gamePrepareView.getLiveTitle();
        }
        return "";
    }

    public boolean isFlashEnabled() {
        if (1 == this.currentMode) {
            return this.commonPrepareView.isFlashEnabled();
        }
        if (2 == this.currentMode) {
            return this.gamePrepareView.isFlashEnabled();
        }
        return false;
    }

    public boolean isNoiseSuppressionEnabled() {
        if (1 == this.currentMode) {
            return this.commonPrepareView.isNoiseSuppressionEnabled();
        }
        if (2 == this.currentMode) {
            return this.gamePrepareView.isNoiseSuppressionEnabled();
        }
        return false;
    }

    public void setCommonMuted(boolean isMuted) {
        this.commonPrepareView.setMuted(isMuted);
    }

    /**
     * Called when the pager goes idle; it clears both pages' busy flags, which otherwise block
     * tab-driven page changes.
     */
    public void resetSubViewFlags() {
        this.gamePrepareView.isBusy = false;
        this.commonPrepareView.isBusy = false;
    }

    /**
     * Always asks the common page, whatever the current mode.
     */
    public String getStreamUrl() {
        return this.commonPrepareView.getStreamUrl();
    }

    /**
     * Returns 0 unless the game page is the current mode.
     */
    public int getGameSelectedIndex() {
        if (2 == this.currentMode) {
            return this.gamePrepareView.getGameSelectedIndex();
        }
        return 0;
    }

    public void setVisibility(int visibility) {
        this.mRootView.setVisibility(visibility);
    }

    public int getVisibility() {
        return this.mRootView.getVisibility();
    }

    /**
     * The same listener is also handed to both sub-views, so their own close controls reach it as
     * well as the top close button.
     */
    public void setCloseListener(LivePrepareCallbacks.CloseListener closeListener) {
        this.closeListener = closeListener;
        this.commonPrepareView.setCloseListener(closeListener);
        this.gamePrepareView.setCloseListener(closeListener);
    }

    public void setTabListener(LivePrepareCallbacks.TabListener listener) {
        this.tabListener = listener;
    }

    public void setGameTitle(String title) {
        this.gamePrepareView.setGameTitle(title);
    }

    /**
     * When hasFocus is true, both pages are told the keyboard is closed whatever opened says.
     * Otherwise only the page for the current mode gets the opened value, and a mode other than 1
     * or 2 updates neither.
     */
    public void handleKeyboardVisibility(boolean hasFocus, boolean opened) {
        if (hasFocus) {
            this.commonPrepareView.onKeyboardVisibilityChanged(false);
            this.gamePrepareView.onKeyboardVisibilityChanged(false);
        } else if (1 == this.currentMode) {
            this.commonPrepareView.onKeyboardVisibilityChanged(opened);
        } else if (2 == this.currentMode) {
            this.gamePrepareView.onKeyboardVisibilityChanged(opened);
        }
    }

    /**
     * data must be non-null, since its fields are read right after it is passed on.
     */
    public void setGameData(AlaLivePrepareMobileGameData data) {
        this.gamePrepareView.setMobileGameData(data);
        if (!TextUtils.isEmpty(data.recordTipText) && data.needRecordTip) {
            // The screen record tip is shown only once per game
            String version = "ala_live_game_screen_record_tip" + data.gameId;
            if (!AlaSharedPrefHelper.getInstance().getBoolean(version, false)) {
                showRecordTipDialog(data.recordTipText);
                AlaSharedPrefHelper.getInstance().putBoolean(version, true);
            }
        }
    }

    private void showRecordTipDialog(String tip) {
        TbAlertDialog dialog = new TbAlertDialog(this.mPageContext.getPageActivity());
        dialog.setAutoNight(false);
        dialog.setTitleText(this.mPageContext.getString(AppResIds.string.ala_live_notice));
        // String.format places the tip text into the localized template.
        dialog.setMessageText(String.format(this.mPageContext.getString(AppResIds.string.ala_live_game_screen_record_tip), tip));
        dialog.setPositiveButton(this.mPageContext.getString(AppResIds.string.ala_live_roger), new TbAlertDialog.ButtonClickListener() {
            @Override // com.baidu.tbadk.core.dialog.TbAlertDialog.ButtonClickListener
            public void onClick(TbAlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
        dialog.create(this.mPageContext).show();
    }

    public void setLiveListener(LivePrepareCallbacks.PrepareListener listener) {
        this.commonPrepareView.setLiveListener(listener);
    }

    public void setLiveTitle(String title) {
        this.commonPrepareView.setLiveTitle(title);
    }

    public void onResume() {
        this.commonPrepareView.onResume();
    }

    /**
     * Always false outside common mode.
     */
    public boolean isTopicSelected() {
        if (1 == this.currentMode) {
            return this.commonPrepareView.isTopicSelected();
        }
        return false;
    }

    /**
     * Does nothing unless common mode is current.
     */
    public void resetCommonPage() {
        if (1 == this.currentMode) {
            this.commonPrepareView.resetPage();
        }
    }

    /**
     * Releases only the common page; the game page is released only through destroy.
     */
    public void release() {
        this.commonPrepareView.release();
    }

    public void destroy() {
        this.commonPrepareView.destroy();
        if (this.gamePrepareView != null) {
            this.gamePrepareView.destroy();
        }
    }

    /**
     * Forwarded to both pages, whatever the current mode.
     */
    public void setAudioMuted(boolean muted) {
        this.commonPrepareView.setAudioMuted(muted);
        this.gamePrepareView.setAudioMuted(muted);
    }

    /**
     * Tab 0 removes the root background and shows the top gradient. Tab 1 uses
     * a solid color and hides the gradient.
     */
    private void updateBackground() {
        switch (this.currentTab) {
            case 0:
                this.mRootView.setBackgroundResource(0);
                this.topGradientView.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.mRootView.setBackgroundColor(SkinManager.getColor(AppResIds.color.common_color_10034));
                this.topGradientView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * instantiateItem returns the page View itself as its key, which is why isViewFromObject
     * compares by identity.
     */
    private class PreparePagerAdapter extends PagerAdapter {
        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            return LivePrepareView.this.pageViews.size();
        }

        @Override // android.support.v4.view.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override // android.support.v4.view.PagerAdapter
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the View built in init, so the same two instances are shown each time a page is
            // instantiated.
            View v = (View) LivePrepareView.this.pageViews.get(position);
            container.addView(v);
            return v;
        }

        @Override // android.support.v4.view.PagerAdapter
        public CharSequence getPageTitle(int position) {
            return (CharSequence) LivePrepareView.this.pageTitles.get(position);
        }
    }
}
