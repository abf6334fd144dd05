/*
 * Builds the pre-live screen: a pager with two pages, a live panel at index 0 and a game panel at
 * index 1, plus a tab strip that stays in step with the pager. currentPage follows the pager
 * position, and currentMode (1 or 2) decides which panel answers the getters and receives config
 * and keyboard changes. Selecting a page updates the background, maps the page to a mode, tells
 * the resolution listener and applies that panel's config. showPrepare hands the recorder to both
 * panels and jumps to the page for the requested mode. Saved game choices come from account-scoped
 * shared preferences.
 */
package com.baidu.tieba.ala.liveroom.prepare;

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
import com.baidu.tbadk.core.tabHost.FragmentTabHost.FragmentTabWidget;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.mainTab.FragmentTabIndicator;
import com.baidu.tieba.ala.liveroom.data.AlaLivePrepareMobileGameData;
import com.baidu.tieba.ala.liveroom.views.GamePrepareView;
import com.baidu.tieba.ala.liveroom.views.LivePreparePanelView;
import com.baidu.tieba.ala.liveroom.views.PrepareListeners.PrepareActionListener;
import com.baidu.tieba.ala.liveroom.views.PrepareListeners.PrepareConfirmListener;
import com.baidu.tieba.ala.liveroom.views.PrepareListeners.ResolutionListener;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepareView {
    private View mRootView;
    private FragmentTabWidget tabWidget;
    private ViewPager mViewPager;
    private ImageView closeView;
    private View gradientView;
    private PrepareAdapter adapter;

    private LivePreparePanelView livePanel;
    private GamePrepareView gamePanel;

    /**
     * Index 0 holds the live page and index 1 the game page. pageTitles uses the same order, and
     * the adapter reads both lists by position.
     */
    private List<View> pages = new ArrayList<>(2);
    private List<String> pageTitles = new ArrayList<>(2);

    /**
     * Pager index, 0 or 1. Until showPrepare or a page selection sets currentMode, that mode stays
     * 0 and the mode-based getters return their defaults.
     */
    private int currentPage = 0;
    // 1: live page, 2: game page
    private int currentMode = 0;
    private PrepareActionListener actionListener;
    private ResolutionListener resolutionListener;
    private TbPageContext mPageContext;
    /**
     * Set only when loadGameData parses successfully. showPrepare passes it to the game panel, so
     * the saved game only reaches the panel if loadGameData runs first.
     */
    private AlaLivePrepareMobileGameData gameData;

    public PrepareView(TbPageContext context) {
        mPageContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent; callers attach the view they get from getView.
        mRootView = LayoutInflater.from(mPageContext.getPageActivity()).inflate(R.layout.ala_liveroom_prepare_view, null);
        tabWidget = (FragmentTabWidget) mRootView.findViewById(R.id.ala_prepare_tab_widget);
        tabWidget.setBackgroundColor(mPageContext.getResources().getColor(R.color.transparent));
        closeView = (ImageView) mRootView.findViewById(R.id.ala_prepare_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onCloseClicked();
                }
            }
        });
        gradientView = mRootView.findViewById(R.id.ala_prepare_top_bg_gradient);
        // here we add live/game page
        livePanel = new LivePreparePanelView(mPageContext);
        gamePanel = new GamePrepareView(mPageContext);
        // The order of these adds fixes the page indexes that onPageSelected and showPrepare map
        // to modes.
        pages.add(livePanel.getView());
        pages.add(gamePanel.getView());
        pageTitles.add(mPageContext.getResources().getString(R.string.ala_live_prepare_tab_common_title));
        pageTitles.add(mPageContext.getResources().getString(R.string.ala_live_prepare_tab_game_title));
        mViewPager = (ViewPager) mRootView.findViewById(R.id.ala_prepare_view_pager);
        adapter = new PrepareAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator along with the drag. For example, position 0 with offset
                // 0.5 places it halfway between the two tabs.
                tabWidget.moveIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is set first because updateBackground reads it. The mode is mapped
                // (0 to 1, 1 to 2) before the resolution listener and applyConfig run, since both
                // depend on currentMode.
                currentPage = position;
                tabWidget.setCurrentTab(position, false, false);
                updateBackground();
                switch (currentPage) {
                    case 0:
                        currentMode = 1;
                        break;
                    case 1:
                        currentMode = 2;
                        break;
                    default:
                        break;
                }
                resolutionListener.onResolutionSelected(currentMode);
                applyConfig();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once the pager settles, both panels' scrolling flags are cleared so that tab
                // taps are accepted again.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    resetScrollState();
                }
            }
        });
        View top = mRootView.findViewById(R.id.ala_prepare_top_layout);
        // In immersive sticky mode the top bar is pushed down by the status bar height. Using +=
        // keeps the margin from the layout and adds to it.
        if (UtilHelper.canUseStyleImmersiveSticky()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top.getLayoutParams();
            params.topMargin += UtilHelper.getStatusBarHeight();
            top.setLayoutParams(params);
        }
        // Must run after the adapter is set, because setupTabs reads the page count and titles
        // from it.
        setupTabs();
    }

    private void setupTabs() {
        // One indicator per page, titled from the adapter, added at the same index as its page.
        for (int i = 0; i < adapter.getCount(); i++) {
            FragmentTabIndicator indicator = new FragmentTabIndicator(mPageContext.getPageActivity());
            indicator.setText((String) adapter.getPageTitle(i));
            indicator.setTextColorResId(R.color.ala_live_prepare_tab_title_color);
            indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPageContext.getResources().getDimension(R.dimen.tbds34));
            tabWidget.addView(indicator, i);
        }
        tabWidget.setDiverColor(SkinManager.getColor(R.color.cp_cont_f));
        tabWidget.setDviderRectWidth((int) mPageContext.getResources().getDimension(R.dimen.ds64));
        tabWidget.setDviderRectHeight((int) mPageContext.getResources().getDimension(R.dimen.ds6));
        // Selects the tab for currentPage, which is 0 at construction.
        tabWidget.setCurrentTab(currentPage, true, false);
        tabWidget.requestLayout();
        tabWidget.setTabSelectionListener(new FragmentTabWidget.TabSelectionListener() {

            @Override
            public void onTabSelectionChanged(int index, boolean clicked) {
                // While either panel reports scrolling, tab selections are ignored.
                // resetScrollState clears the flags when the pager goes idle.
                if (livePanel.isScrolling || gamePanel.isScrolling) {
                    return;
                }
                mViewPager.setCurrentItem(index);
            }
        });
    }

    /**
     * Only the panel of the current mode gets its config applied. Mode 0 applies nothing.
     */
    private void applyConfig() {
        if (1 == currentMode) {
            livePanel.applyVideoConfig();
        } else if (2 == currentMode) {
            gamePanel.applyRecordConfig();
        }
    }

    public View getView() {
        return mRootView;
    }

    /**
     * startPage is a mode (1 live, 2 game), not a page index. Both panels receive the recorder and
     * cover whatever the mode. Any other value leaves currentPage as it was.
     */
    public void showPrepare(AlaLiveRecorder recorder, int startPage, final String cover) {
        currentMode = startPage;
        livePanel.onRecorderStarted(recorder, cover);
        gamePanel.showGamePrepare(recorder, cover, gameData);

        if (1 == currentMode) {
            currentPage = 0;
        } else if (2 == currentMode) {
            currentPage = 1;
        }
        tabWidget.setCurrentTab(currentPage, true, false);
        tabWidget.requestLayout();
        // ViewPager only fires onPageSelected when the item actually changes. Staying on the same
        // page therefore relies on the currentMode set above rather than on the listener.
        mViewPager.setCurrentItem(currentPage);
    }

    public AlaLivePrepareMobileGameData loadGameData() {
        // The key is scoped to the current account. A missing or empty value returns null and
        // leaves gameData unchanged. Malformed JSON is logged and also returns null.
        String key = AlaSharedPrefHelper.getSharedPrefKeyWithAccount("live_recorder_choosed_game_info");
        String gameInfoText = AlaSharedPrefHelper.getInstance().getString(key, null);
        if (!TextUtils.isEmpty(gameInfoText)) {
            try {
                JSONObject gameInfoJson = new JSONObject(gameInfoText);
                AlaLivePrepareMobileGameData prepareGameData = new AlaLivePrepareMobileGameData();
                prepareGameData.parse(gameInfoJson);
                gameData = prepareGameData;
                return prepareGameData;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Each mode getter below forwards to the panel of the current mode. In mode 0 they return
     * false or an empty string.
     */
    public boolean isFrontCamera() {
        if (1 == currentMode) {
            return livePanel.isFrontCamera();
        } else if (2 == currentMode) {
            return gamePanel.isFrontCamera();
        }
        return false;
    }

    public boolean isFlashOn() {
        if (1 == currentMode) {
            return livePanel.isFlashOn();
        } else if (2 == currentMode) {
            return gamePanel.isFlashOn();
        }
        return false;
    }

    public String getLiveTitle() {
        if (1 == currentMode) {
            return livePanel.getLiveTitle();
        } else if (2 == currentMode) {
            return gamePanel.getLiveTitle();
        }
        return "";
    }

    public boolean isLandscape() {
        if (1 == currentMode) {
            return livePanel.isLandscape();
        } else if (2 == currentMode) {
            return gamePanel.isLandscape();
        }
        return false;
    }

    public boolean isMirrored() {
        if (1 == currentMode) {
            return livePanel.isMirrored();
        } else if (2 == currentMode) {
            return gamePanel.isMirrored();
        }
        return false;
    }

    /**
     * Only the live panel has a start button to toggle.
     */
    public void setStartClickable(boolean clickable) {
        livePanel.setStartClickable(clickable);
    }

    /**
     * Clears the scrolling flags of both panels. Callers include the pager's idle state, after
     * which onTabSelectionChanged accepts taps again.
     */
    public void resetScrollState() {
        gamePanel.isScrolling = false;
        livePanel.isScrolling = false;
    }

    /**
     * The cover always comes from the live panel, whichever mode is active.
     */
    public String getCoverUrl() {
        return livePanel.getCoverUrl();
    }

    /**
     * Only game mode reports a resolution level. Every other mode returns 0.
     */
    public int getResolutionLevel() {
        if (2 == currentMode) {
            return gamePanel.getResolutionLevel();
        }
        return 0;
    }

    public void setVisibility(int visibility) {
        mRootView.setVisibility(visibility);
    }

    public int getVisibility() {
        return mRootView.getVisibility();
    }

    /**
     * Kept for the close button, and also handed to both panels.
     */
    public void setActionListener(PrepareActionListener listener) {
        this.actionListener = listener;
        livePanel.setPrepareListener(listener);
        gamePanel.setPrepareListener(listener);
    }

    public void setResolutionListener(ResolutionListener listener) {
        this.resolutionListener = listener;
    }

    public void setBarTitle(String title) {
        gamePanel.setBarTitle(title);
    }

    public void updateKeyboardState(boolean isHide, boolean isSoftInputVisible) {
        // When the view is not hidden, only the panel of the current mode hears about the
        // keyboard. In mode 0 neither does.
        if (isHide) {
            // 视图隐藏，重置键盘状态
            livePanel.onKeyboardVisibilityChanged(false);
            gamePanel.onKeyboardVisibilityChanged(false);
        } else if (1 == currentMode) {
            livePanel.onKeyboardVisibilityChanged(isSoftInputVisible);
        } else if (2 == currentMode) {
            gamePanel.onKeyboardVisibilityChanged(isSoftInputVisible);
        }
    }

    /**
     * data must be non-null, since its fields are read right away. The tip dialog appears at most
     * once per game id: the key ends with gameId, so game 7 uses
     * "ala_live_game_screen_record_tip7". The flag is stored as soon as the dialog is shown, so it
     * never appears again however it is closed.
     */
    public void setGameData(AlaLivePrepareMobileGameData data) {
        gamePanel.setGameData(data);
        if (!TextUtils.isEmpty(data.recordTip) && data.needRecordTip) {
            final String tipKey = "ala_live_game_screen_record_tip" + data.gameId;
            if (!AlaSharedPrefHelper.getInstance().getBoolean(tipKey, false)) {
                showGameTipDialog(data.recordTip);
                AlaSharedPrefHelper.getInstance().putBoolean(tipKey, true);
            }
        }
    }

    /**
     * recordTip is inserted into the formatted notice string. The single button only dismisses the
     * dialog, and automatic night styling is turned off.
     */
    private void showGameTipDialog(String recordTip) {
        TbAlertDialog dlg = new TbAlertDialog(mPageContext.getPageActivity());
        dlg.setAutoNight(false);
        dlg.setTitle(mPageContext.getString(R.string.ala_live_notice));
        dlg.setMessage(String.format(mPageContext.getString(R.string.ala_live_game_screen_record_tip), recordTip));
        dlg.setPositiveButton(mPageContext.getString(R.string.ala_live_roger), new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dlg.create(mPageContext).show();
    }

    /**
     * The confirm listener goes to the live panel only.
     */
    public void setConfirmListener(PrepareConfirmListener listener) {
        livePanel.setPrepareListener(listener);
    }

    public void setCover(String url) {
        livePanel.setCover(url);
    }

    public void onResume() {
        livePanel.onResume();
    }

    /**
     * Sharing exists only in live mode. In every other mode this returns false and shareLive does
     * nothing.
     */
    public boolean isSharePanelShowing() {
        if (1 == currentMode) {
            return livePanel.isSharePanelShowing();
        }
        return false;
    }


    public void shareLive() {
        if (1 == currentMode) {
            livePanel.shareLive();
        }
    }

    /**
     * Only the live panel is released; destroy below tears down both panels.
     */
    public void release() {
        livePanel.release();
    }

    public void destroy() {
        livePanel.destroy();
        if (gamePanel != null) {
            gamePanel.destroy();
        }
    }

    /**
     * Preview visibility is applied to both panels, whichever one is shown.
     */
    public void setPreviewVisible(boolean visible) {
        livePanel.setPreviewVisible(visible);
        gamePanel.setPreviewVisible(visible);
    }

    /**
     * The live page clears the root background and shows the top gradient. The game page uses the
     * skin's black background color and hides the gradient. Any other index changes nothing.
     */
    private void updateBackground() {
        switch (currentPage) {
            case 0:
                mRootView.setBackgroundResource(0);
                gradientView.setVisibility(View.VISIBLE);
                break;
            case 1:
                mRootView.setBackgroundColor(SkinManager.getColor(R.color.black_bg));
                gradientView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt page views from pages. instantiateItem returns the view itself, which is
     * why isViewFromObject compares by identity.
     */
    private class PrepareAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = pages.get(position);
            container.addView(child);
            return child;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }

}
