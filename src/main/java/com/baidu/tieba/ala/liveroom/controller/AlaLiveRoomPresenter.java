/*
 * Runs a vertically swipeable live-room screen. One AlaLivePlayer and one AlaLiveView overlay move
 * among three AlaLiveRoomBlurPageLayout pages (previous, current, next), while AlaLiveRoomModel
 * supplies rooms and LiveRoomModule runs the room overlay. Callers call setLiveRoomModel before
 * enterRoom; model results then arrive through livingCallback and drive playback, page refresh and
 * repeating requests posted on one Handler. Player events come back through mPlayerCallback, which
 * fills the shared perf and exception records and triggers exception uploads. Swiping, closing and
 * destroy stop the player, report perf data and clear the handler; leaving a finished room clears
 * the handler and covers the page with an info panel.
 */
package com.baidu.tieba.ala.liveroom.controller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.adp.base.BasePageView;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveExceptionInfo;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.helper.AlaLiveDebugInfo;
import com.baidu.ala.livePlayer.AlaLivePlayer;
import com.baidu.ala.livePlayer.AlaLivePlayerCallback;
import com.baidu.ala.message.AlaLiveExceptionInfoUploadRequestMessage;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.utils.AlaLiveScreenHelper;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.FrsActivityConfig;
import com.baidu.tbadk.core.dialog.CommonAlertDialog;
import com.baidu.tbadk.core.message.HistoryMessage;
import com.baidu.tbadk.core.util.ScreenUtils;
import com.baidu.tbadk.core.util.StatData;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.imageManager.ImageMemoryCache;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomActivity;
import com.baidu.tieba.ala.liveroom.base.AlaLiveRoomListener;
import com.baidu.tieba.ala.liveroom.base.LiveRoomModule;
import com.baidu.tieba.ala.liveroom.challenge.ChallengeLayoutHelper;
import com.baidu.tieba.ala.liveroom.challenge.ChallengeResources;
import com.baidu.tieba.ala.liveroom.closedialog.CloseDialogHelper;
import com.baidu.tieba.ala.liveroom.data.AlaLivePlayerPerfData;
import com.baidu.tieba.ala.liveroom.models.AlaLivePerfModel;
import com.baidu.tieba.ala.liveroom.models.AlaLiveRoomModel;
import com.baidu.tieba.ala.liveroom.utils.LiveSessionHelper;
import com.baidu.tieba.ala.liveroom.utils.LiveStreamHelper;
import com.baidu.tieba.ala.liveroom.views.AlaLiveRoomBlurPageLayout;
import com.baidu.tieba.ala.liveroom.views.AlaLiveVerticalPager;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.compatible.menukey.MenuKeyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives scroll and page-change events from the pager and requests from LiveRoomModule through
 * AlaLiveRoomListener; both paths end in the same start, stop and leave helpers below.
 */
public class AlaLiveRoomPresenter extends BasePageView<AlaLiveRoomActivity> implements AlaLiveRoomListener, AlaLiveVerticalPager.PageScrollListener {
    private AlaLivePerfModel perfModel;
    private LiveInfoPanel liveInfoPanel;
    private AlaLiveShowData mLiveShowData;
    /**
     * Portrait screen size. It is set at construction and, in onConfigurationChanged, refreshed
     * only while the real orientation is 1, so updateLayout swaps width and height itself for any
     * other orientation.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    private AlaLiveRoomModel liveRoomModel;
    private AlaLiveRoomActivity liveRoomActivity;
    private LiveRoomModule liveRoomModule;
    private StreamSwitcher streamSwitcher;
    private AlaLiveExceptionInfo excepitonInfo;
    private AlaLiveVerticalPager verticalPager;
    private AlaLivePlayer player = null;
    private AlaLiveView liveView = null;
    /**
     * Wall-clock time of the last successful start2 call; onBufferingEvent and onFirstFrame both
     * measure first-frame time from it.
     */
    private long mStartPlayTime = 0;
    /**
     * Set only when start2 returned 0; startPlaylist uses it to avoid restarting a URL that is
     * already playing. onPlaybackStopped, stopLiveRoom and destroy clear it; a bare stopPlayer
     * call does not.
     */
    private boolean playing = false;
    /**
     * The three pages are added to the pager in the order prev, current, next, and onPageChanged
     * keeps that child order by inserting a new prev at index 0 or appending a new next.
     */
    private AlaLiveRoomBlurPageLayout prevPage = null;
    private AlaLiveRoomBlurPageLayout currentPage = null;
    private AlaLiveRoomBlurPageLayout nextPage = null;
    /**
     * Makes loadBackgroundImages act only on the first type 5 result; later neighbour backgrounds
     * are set by refreshPages, refreshBackgrounds and onPageChanged.
     */
    private boolean firstBgLoad = true;
    private long enterTimeSeconds = 0;
    /**
     * True between onPageScrollStart and onPageScrollEnd. While it is set, polled live info and
     * audience lists are not pushed to the module, but the next requests are still scheduled.
     */
    private boolean isScrolling = false;
    private CloseDialogHelper closeDialogHelper = null;
    /**
     * Set by initView and resetFirstLoad, and cleared once a room is played or loaded. On a first
     * load, onLiveInfoLoaded also requests the live list and playLiveInfo leaves the player on its
     * current page.
     */
    private boolean isFirstLoad = true;
    /**
     * Counts line switches made by switchLineAndReport for the stat log; it is reset to 0 on each
     * successful live info load.
     */
    private int switchLineCount = 0;
    /**
     * Session line of the stream being played. startPlaylist reads it from the live info,
     * switchLineAndReport and onPageChanged set it, and uploadExceptionInfo reports it.
     */
    private int mCurrentSessionLine = 0;
    /**
     * When true, createPlayer and restoreOrientation both turn pager scrolling off instead of on.
     */
    private boolean fromHistory = false;
    private AlaLivePlayerPerfData playPefData = null;
    /**
     * Time of the last periodic stall report. Because it starts at 0, the elapsed time on the
     * first stall is the whole epoch time in milliseconds, so that first stall passes any shorter
     * interval.
     */
    private long lastExceptionUploadTime = 0;
    /**
     * Every delayed task in this class shares this handler: the info, audience and list requests,
     * the fast-open timeout and the five-minute perf sampling chain.
     * removeCallbacksAndMessages(null) in leaveRoom, onPageChanged, closeLiveRoom and destroy
     * therefore cancels all of them at once.
     */
    private Handler mHandler = new Handler();
    /**
     * The third argument selects the result kind: 1 show data refresh, 2 audiences, 3 live info
     * load with result code errSubReason and message errMsg, 4 list refresh delay in data, 5 neighbour
     * backgrounds.
     */
    private AlaLiveRoomModel.Callback livingCallback = new AlaLiveRoomModel.Callback() {
        @Override
        public void onResult(int errSubReason, String errMsg, int type, Object data) {
            // applySessionConfig runs after the refresh and reads mLiveShowData. The refresh
            // replaces that field only when the room is still live and the page is not scrolling.
            if (type == 1) {
                AlaLiveShowData liveShowData = AlaLiveRoomPresenter.this.liveRoomModel.getLiveShowData();
                AlaLiveRoomPresenter.this.onLiveShowDataUpdated(liveShowData);
                AlaLiveRoomPresenter.this.applySessionConfig();
            } else if (type == 2) {
                AlaLiveRoomPresenter.this.onAudiencesLoaded(AlaLiveRoomPresenter.this.liveRoomModel.getAudiences());
            } else if (type == 3) {
                AlaLiveRoomPresenter.this.onLiveInfoLoaded(errSubReason, errMsg);
            } else if (type == 4) {
                // data carries the delay before the next list request; scheduleAutoRequest
                // enforces a 5000 ms floor on it.
                AlaLiveRoomPresenter.this.scheduleAutoRequest(data);
            } else if (type == 5) {
                AlaLiveRoomPresenter.this.loadBackgroundImages();
            }
        }
    };
    /**
     * Posted three seconds after a non-retry stream change. If onFastOpen arrives first, it
     * removes this and uploads the same event 2 itself, so the fast-open report is still sent when
     * the player never signals fast open.
     */
    private Runnable fastOpenTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            AlaLiveRoomPresenter.this.uploadExceptionInfo(2, 0);
        }
    };
    /**
     * Apart from forwarding first frames to the module, these callbacks act only for player index
     * 1, the main stream set up in startPlaylist; index 2 is the optional sub stream.
     */
    private AlaLivePlayerCallback mPlayerCallback = new AlaLivePlayerCallback() {
        @Override
        public void onBufferingEvent(int playerIndex, int event, long ip, int status) {
            if (playerIndex == 1) {
                if (AlaLiveRoomPresenter.this.playPefData != null) {
                    // Node IP and first-frame time are recorded once each. A buffering event that
                    // arrives before onFirstFrame fills firstFrameTime, and onFirstFrame then
                    // leaves it unchanged.
                    if (AlaLiveRoomPresenter.this.playPefData.nodeIP == null) {
                        AlaLiveRoomPresenter.this.playPefData.nodeIP = AlaLiveRoomPresenter.this.player.getPullStreamIp(playerIndex);
                    }
                    if (AlaLiveRoomPresenter.this.playPefData.firstFrameTime == 0) {
                        AlaLiveRoomPresenter.this.playPefData.firstFrameTime = (int) (System.currentTimeMillis() - AlaLiveRoomPresenter.this.mStartPlayTime);
                        AlaLiveRoomPresenter.this.playPefData.watchTime = System.currentTimeMillis();
                    }
                    AlaLiveRoomPresenter.this.playPefData.bufferType = event;
                    AlaLiveRoomPresenter.this.playPefData.addBufferingDuration(status);
                }
                // Exception event 3 is also sent by onStreamChanged, with playFail 2 for a retry;
                // the playFail value 3 marks this buffering case.
                if (event == 2) {
                    AlaLiveRoomPresenter.this.uploadExceptionInfo(3, 3);
                }
            }
        }

        @Override
        public void onFirstFrame(int playerIndex) {
            if (AlaLiveRoomPresenter.this.liveRoomModule != null) {
                // The module hears first frames from both streams; the rest of this method handles
                // only the main stream.
                AlaLiveRoomPresenter.this.liveRoomModule.onFirstFrame(playerIndex);
            }
            if (playerIndex == 1) {
                if (AlaLiveRoomPresenter.this.currentPage != null) {
                    // When the main stream renders, the page's cover is set to black and the
                    // stream switcher is told the switch succeeded.
                    AlaLiveRoomPresenter.this.currentPage.setBackImageBlack();
                }
                if (AlaLiveRoomPresenter.this.streamSwitcher != null) {
                    AlaLiveRoomPresenter.this.streamSwitcher.notifySwitchSuccess();
                }
                if (AlaLiveRoomPresenter.this.playPefData != null && AlaLiveRoomPresenter.this.playPefData.firstFrameTime == 0) {
                    AlaLiveRoomPresenter.this.playPefData.firstFrameTime = (int) (System.currentTimeMillis() - AlaLiveRoomPresenter.this.mStartPlayTime);
                    AlaLiveRoomPresenter.this.playPefData.watchTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onStreamStuck(int playerIndex, int isNetwork, int duration) {
            if (playerIndex == 1) {
                // playFail is overwritten with the lag kind of the latest stall, so an upload
                // reports only the most recent kind.
                AlaLiveRoomPresenter.this.excepitonInfo.playFail = isNetwork;
                // 0 counts as a sync lag, 1 as a network lag
                if (isNetwork == 0) {
                    AlaLiveRoomPresenter.this.excepitonInfo.lagSyncNum++;
                    AlaLiveRoomPresenter.this.excepitonInfo.lagsmax = duration > AlaLiveRoomPresenter.this.excepitonInfo.lagsmax ? duration : AlaLiveRoomPresenter.this.excepitonInfo.lagsmax;
                    // A minimum of 0 means no sample yet, so the first stall sets it directly.
                    // Example: sync stalls of 300 then 120 ms give min 120, max 300, total 420 and
                    // lagSyncNum 2.
                    if (AlaLiveRoomPresenter.this.excepitonInfo.lagsmin == 0) {
                        AlaLiveRoomPresenter.this.excepitonInfo.lagsmin = duration;
                    } else {
                        AlaLiveRoomPresenter.this.excepitonInfo.lagsmin = duration < AlaLiveRoomPresenter.this.excepitonInfo.lagsmin ? duration : AlaLiveRoomPresenter.this.excepitonInfo.lagsmin;
                    }
                    AlaLiveRoomPresenter.this.excepitonInfo.lagstotal = AlaLiveRoomPresenter.this.excepitonInfo.lagstotal + duration;
                } else if (isNetwork == 1) {
                    AlaLiveRoomPresenter.this.excepitonInfo.lagNetworkNum++;
                    AlaLiveRoomPresenter.this.excepitonInfo.lagnmax = duration > AlaLiveRoomPresenter.this.excepitonInfo.lagnmax ? duration : AlaLiveRoomPresenter.this.excepitonInfo.lagnmax;
                    // Network lags use the same 0-as-unset minimum rule as sync lags.
                    if (AlaLiveRoomPresenter.this.excepitonInfo.lagnmin == 0) {
                        AlaLiveRoomPresenter.this.excepitonInfo.lagnmin = duration;
                    } else {
                        AlaLiveRoomPresenter.this.excepitonInfo.lagnmin = duration < AlaLiveRoomPresenter.this.excepitonInfo.lagnmin ? duration : AlaLiveRoomPresenter.this.excepitonInfo.lagnmin;
                    }
                    AlaLiveRoomPresenter.this.excepitonInfo.lagntotal = AlaLiveRoomPresenter.this.excepitonInfo.lagntotal + duration;
                }
                // Stall statistics accumulate until the configured interval, in seconds, has
                // passed since the last upload. Event 4 then carries the totals, the record is
                // reset and the time is stamped. Example: an interval of 30 allows at most one
                // upload per 30000 ms.
                if (System.currentTimeMillis() - AlaLiveRoomPresenter.this.lastExceptionUploadTime > AlaSyncSettings.getInstance().mSyncData.exceptionUploadTimeInterval * 1000) {
                    AlaLiveRoomPresenter.this.uploadExceptionInfo(4, 0);
                    AlaLiveRoomPresenter.this.excepitonInfo.reset();
                    AlaLiveRoomPresenter.this.lastExceptionUploadTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onFastOpen(int playerIndex, int isFaststart) {
            if (playerIndex == 1) {
                // Cancels the three-second fallback so that the fast-open report comes from this
                // callback.
                AlaLiveRoomPresenter.this.mHandler.removeCallbacks(AlaLiveRoomPresenter.this.fastOpenTimeoutRunnable);
                AlaLiveRoomPresenter.this.uploadExceptionInfo(2, 0);
            }
        }

        @Override
        public void onStreamChanged(int playerIndex, int retryStatus) {
            if (playerIndex == 1) {
                // A retryStatus of 1 reports event 3 with playFail 2 and hands recovery to the
                // stream switcher; no fast-open timeout is armed for a retry.
                if (retryStatus == 1) {
                    AlaLiveRoomPresenter.this.uploadExceptionInfo(3, 2);
                    if (AlaLiveRoomPresenter.this.streamSwitcher != null) {
                        AlaLiveRoomPresenter.this.streamSwitcher.retrySwitch();
                        return;
                    }
                    return;
                }
                int tagId;
                if (playerIndex == 1) {
                    tagId = R.id.ala_live_player_index_main_tag_id;
                } else {
                    tagId = R.id.ala_live_player_index_sub_tag_id;
                }
                // The live info stored under the main tag in startPlaylist picks the render model:
                // 2 for live_type 2, otherwise 1.
                if (AlaLiveRoomPresenter.this.player != null && AlaLiveRoomPresenter.this.player.getTag(tagId) != null && (AlaLiveRoomPresenter.this.player.getTag(tagId) instanceof AlaLiveInfoData)) {
                    if (((AlaLiveInfoData) AlaLiveRoomPresenter.this.player.getTag(tagId)).live_type == 2) {
                        AlaLiveRoomPresenter.this.player.setRenderVideoModel(playerIndex, 2);
                    } else {
                        AlaLiveRoomPresenter.this.player.setRenderVideoModel(playerIndex, 1);
                    }
                }
                // Arms the fallback fast-open report; onFastOpen cancels it if the player confirms
                // first.
                AlaLiveRoomPresenter.this.mHandler.postDelayed(AlaLiveRoomPresenter.this.fastOpenTimeoutRunnable, 3000L);
            }
        }

        @Override
        public void onDebugInfo(int playerIndex, AlaLiveDebugInfo alaLiveDebugInfo) {
            // Only the first debug info on the main stream stamps linkTimeStamp.
            if (playerIndex == 1 && alaLiveDebugInfo != null && AlaLiveRoomPresenter.this.playPefData.linkTimeStamp == 0) {
                AlaLiveRoomPresenter.this.playPefData.linkTimeStamp = System.currentTimeMillis();
            }
        }

        @Override
        public void onFrameDelay(int playerIndex, int ztTime, int delay) {
            // Frame-delay samples with a negative ztTime are dropped.
            if (playerIndex == 1 && ztTime >= 0 && AlaLiveRoomPresenter.this.playPefData != null) {
                AlaLiveRoomPresenter.this.playPefData.addFrameDelay(ztTime, delay);
            }
        }
    };

    /**
     * Locks the activity to portrait and starts perf tracking, including the five-minute sampling
     * chain, before any view exists. The pager, pages and player are created later by enterRoom.
     */
    public AlaLiveRoomPresenter(AlaLiveRoomActivity alaLiveRoomActivity, boolean fromHistory) {
        super(alaLiveRoomActivity.getPageContext());
        this.liveRoomActivity = alaLiveRoomActivity;
        this.fromHistory = fromHistory;
        // Whole seconds since the epoch. Example: 12345 ms becomes 12.
        this.enterTimeSeconds = System.currentTimeMillis() / 1000;
        this.firstBgLoad = true;
        this.mScreenWidth = DeviceUtils.getScreenWidth(alaLiveRoomActivity.getActivity());
        this.mScreenHeight = DeviceUtils.getScreenHeight(alaLiveRoomActivity.getActivity());
        initPerfData();
        this.liveRoomActivity.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.liveInfoPanel = new LiveInfoPanel(alaLiveRoomActivity);
        this.closeDialogHelper = new CloseDialogHelper(alaLiveRoomActivity.getPageContext());
        IAlaGiftManager.initManagerImpl(this.mContext);
        IAlaGiftManager.initPasterGiftListImpl(false);
        ChallengeResources.downloadChallengeResources();
    }

    /**
     * Creates fresh perf and exception records and starts periodic sampling. watchStyle starts at
     * 1; a page change later sets it to 3 and a line retry sets it to 4.
     */
    private void initPerfData() {
        this.perfModel = new AlaLivePerfModel();
        this.excepitonInfo = new AlaLiveExceptionInfo();
        this.playPefData = new AlaLivePlayerPerfData();
        Long[] prictureFlow = new Long[1];
        this.playPefData.prictureFlow = prictureFlow[0] == null ? 0L : prictureFlow[0].longValue();
        AlaLivePlayerPerfData alaLivePlayerPerfData = this.playPefData;
        alaLivePlayerPerfData.IMFlow = prictureFlow[0] == null ? 0L : prictureFlow[0].longValue();
        this.playPefData.sampleMemAndCPU();
        schedulePerfSampling();
        this.playPefData.watchStyle = 1;
    }

    /**
     * Must be called before enterRoom, because initView reads the model's show data directly.
     * Registering livingCallback here routes every model result into this class.
     */
    public void setLiveRoomModel(AlaLiveRoomModel alaLiveRoomModel) {
        this.liveRoomModel = alaLiveRoomModel;
        this.liveRoomModel.setCallback(this.livingCallback);
    }

    /**
     * Order matters. initView creates the pager and pages that createPlayer and initPlayerView
     * attach to, and the module must exist before applyLiveShowData initializes it and starts
     * playback. The visible rect sizes both the player and the overlay.
     */
    public void enterRoom() {
        this.playPefData.startTimeStamp = System.currentTimeMillis();
        initView();
        Rect rect = ScreenUtils.getVisibleRect(this.liveRoomActivity.getPageContext().getPageActivity());
        createPlayer(rect);
        initPlayerView(rect);
        this.liveRoomModule = new LiveRoomModule();
        this.liveRoomModule.setListener(this);
        applyLiveShowData();
        this.isScrolling = false;
        // totalTime holds a start stamp here; reportPerfData later turns it into a duration.
        this.playPefData.totalTime = System.currentTimeMillis();
    }

    private void initView() {
        this.isFirstLoad = true;
        TiebaStatic.log("c11863");
        // Inflated without a parent, so the pager can be added as extra content that fills the
        // activity.
        this.verticalPager = (AlaLiveVerticalPager) LayoutInflater.from(this.liveRoomActivity.getPageContext().getPageActivity()).inflate(R.layout.ala_liveroom_main_layout, (ViewGroup) null);
        this.verticalPager.setScrollListener(this);
        this.liveRoomActivity.addContentView(this.verticalPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.prevPage = new AlaLiveRoomBlurPageLayout(this.liveRoomActivity.getPageContext().getPageActivity());
        this.prevPage.initPage(this.liveRoomActivity.getPageContext());
        this.verticalPager.addView(this.prevPage);
        this.currentPage = new AlaLiveRoomBlurPageLayout(this.liveRoomActivity.getPageContext().getPageActivity());
        this.currentPage.initPage(this.liveRoomActivity.getPageContext());
        // The current page gets its background before it is added; the neighbour pages stay blank
        // until the first type 5 result or refreshPages.
        if (this.liveRoomModel.getLiveShowData() != null && this.liveRoomModel.getLiveShowData().mLiveInfo != null) {
            setCurrentPageBackground(this.liveRoomModel.getLiveShowData());
        }
        this.verticalPager.addView(this.currentPage);
        this.nextPage = new AlaLiveRoomBlurPageLayout(this.liveRoomActivity.getPageContext().getPageActivity());
        this.nextPage.initPage(this.liveRoomActivity.getPageContext());
        this.verticalPager.addView(this.nextPage);
    }

    /**
     * Returns false when the player can't be created. Scrolling is turned off and pending model
     * loads are cancelled first, then a dialog finishes the activity.
     */
    private boolean createPlayer(Rect rect) {
        this.player = AlaLivePlayer.createLivePlayer(this.liveRoomActivity.getPageContext().getPageActivity());
        if (this.player == null) {
            this.verticalPager.setIsScrollable(false);
            if (this.liveRoomModel != null) {
                this.liveRoomModel.cancelLoadData();
            }
            showCreateError();
            return false;
        }
        if (this.fromHistory) {
            this.verticalPager.setIsScrollable(false);
        }
        this.player.setPageContext(this.liveRoomActivity.getPageContext());
        this.player.setBackgroundColor(this.liveRoomActivity.getPageContext().getResources().getColor(R.color.transparent));
        this.player.setPlayerCallback(this.mPlayerCallback);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.height = rect.height();
        layoutParams.width = rect.width();
        // The third argument is true only for this first attach; later attaches in playLiveInfo
        // and refreshBackgrounds pass false.
        this.currentPage.addPlayerView(this.player, layoutParams, true);
        return true;
    }

    private void initPlayerView(Rect rect) {
        // The overlay view is inflated once and reused on whichever page is current;
        // swipe-to-clear is enabled on it.
        this.liveView = (AlaLiveView) View.inflate(this.liveRoomActivity.getPageContext().getPageActivity(), R.layout.ala_liveroom_player_layout, null);
        this.liveView.setSwipeClearEnable(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.height = rect.height();
        layoutParams.width = rect.width();
        this.currentPage.addLiveView(this.liveView, layoutParams);
    }

    /**
     * Starts the initial room on line L0 when the model already has show data with session info.
     * It then initializes the module with the shared views, player and perf record. Screen
     * direction 2 maps to module value 1, and any other value to 2.
     */
    private void applyLiveShowData() {
        if (this.liveRoomModel != null && this.liveRoomModel.getLiveShowData() != null) {
            this.mLiveShowData = this.liveRoomModel.getLiveShowData();
            if (this.mLiveShowData.mLiveInfo != null) {
                updateLayout(this.mLiveShowData.mLiveInfo);
                if (this.mLiveShowData.mLiveInfo != null && this.mLiveShowData.mLiveInfo.session_info != null) {
                    startPlayback(this.mLiveShowData.mLiveInfo, "L0");
                    if (this.liveRoomModule != null) {
                        this.liveRoomModule.init(this.liveRoomActivity.getPageContext(), this.liveView, this.player, this.verticalPager, this.currentPage, this.liveRoomModel, this.liveRoomActivity.getOtherParams(), this.playPefData, this.fromHistory, this.enterTimeSeconds, this.liveRoomActivity.getEnterExtras());
                        this.liveRoomModule.setScreenDirection((short) (this.mLiveShowData.mLiveInfo.screen_direction == 2 ? 1 : 2));
                        if (this.mLiveShowData != null) {
                            this.liveRoomModule.setCreditStatus(this.mLiveShowData.mCreditStatus);
                        }
                    }
                    if (this.closeDialogHelper != null) {
                        this.closeDialogHelper.updateLiveData(this.mLiveShowData);
                    }
                }
            }
        }
    }

    /**
     * The dialog's only button dismisses it and finishes the activity, so a failed player creation
     * ends the screen.
     */
    private void showCreateError() {
        CommonAlertDialog alertDialog = new CommonAlertDialog(getPageContext().getPageActivity());
        alertDialog.setAutoNight(false);
        alertDialog.setTitle(null);
        alertDialog.setMessageId(R.string.ala_live_create_error);
        alertDialog.setPositiveButton(R.string.dialog_ok, new CommonAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                dialog.dismiss();
                AlaLiveRoomPresenter.this.liveRoomActivity.finish();
            }
        });
        alertDialog.create(getPageContext()).show();
    }

    /**
     * Wraps one room in a single-item list. It returns false without touching the player when the
     * room or its session info is missing.
     */
    public boolean startPlayback(AlaLiveInfoData alaLiveInfoData, String line) {
        if (alaLiveInfoData == null || alaLiveInfoData.session_info == null) {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(alaLiveInfoData);
        return startPlaylist(arrayList, line);
    }

    /**
     * Starts the main stream from the first item and, when a second item exists, a sub stream
     * beside it. Returns true only when start2 returns 0. Returns false without restarting when
     * there is no player, no URL can be built, or the main URL equals the one already playing.
     */
    public boolean startPlaylist(List<AlaLiveInfoData> list, String line) {
        boolean started;
        if (list == null || list.size() <= 0) {
            return false;
        }
        if (this.player == null) {
            started = false;
        } else {
            AlaLiveInfoData alaLiveInfoData = list.get(0);
            String playUrl = LiveSessionHelper.getPlayUrl(alaLiveInfoData);
            this.mCurrentSessionLine = alaLiveInfoData.getCurrentSessionLine();
            if (this.mCurrentSessionLine == 1) {
                if (TextUtils.isEmpty(line) || line.equals(alaLiveInfoData.session_info.defaultLine)) {
                    line = "L0";
                }
                playUrl = alaLiveInfoData.session_info.getRtmpUrl(line);
            }
            if (TextUtils.isEmpty(playUrl)) {
                return false;
            }
            // A running player is stopped before the restart, unless it already plays this exact
            // URL; in that case false is returned and playing stays true.
            if (this.playing) {
                if (!TextUtils.isEmpty(this.player.getPlayUrl(1)) && this.player.getPlayUrl(1).equals(playUrl)) {
                    return false;
                }
                stopPlayer();
            }
            // Stat config and start info are set before start2. The main room is tagged on the
            // player so that onStreamChanged can read its live_type later.
            this.player.setStatConfigBeforeStart(TbadkCoreApplication.getInst().getApp().getFilesDir().getAbsolutePath() + "/", "http://stats.example/sys/mlog", AlaSyncSettings.getInstance().mSyncData.enableLiveStat);
            this.player.setStartInfo(1, Long.toString(alaLiveInfoData.live_id), alaLiveInfoData.getSessionID(), AlaSyncSettings.getInstance().mSyncData.clientIP, line, this.mCurrentSessionLine);
            this.player.setTag(R.id.ala_live_player_index_main_tag_id, alaLiveInfoData);
            boolean hasSubStream = list.size() >= 2;
            ArrayList arrayList = new ArrayList();
            AlaLivePlayer.AlaLivePlayerConf alaLivePlayerConf = new AlaLivePlayer.AlaLivePlayerConf();
            alaLivePlayerConf.index = 1;
            alaLivePlayerConf.url = playUrl;
            // With a sub stream, both videos get the half-width 4:3 box from
            // createPlayerLayoutParams, which may be null. Without one, the main stream fills the
            // player.
            if (hasSubStream) {
                alaLivePlayerConf.param = createPlayerLayoutParams();
            } else {
                alaLivePlayerConf.param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            arrayList.add(alaLivePlayerConf);
            if (hasSubStream) {
                AlaLiveInfoData subLiveInfo = list.get(1);
                this.player.setStartInfo(2, Long.toString(subLiveInfo.live_id), subLiveInfo.getSessionID(), AlaSyncSettings.getInstance().mSyncData.clientIP, line, this.mCurrentSessionLine);
                this.player.setTag(R.id.ala_live_player_index_sub_tag_id, subLiveInfo);
                AlaLivePlayer.AlaLivePlayerConf subPlayerConf = new AlaLivePlayer.AlaLivePlayerConf();
                // A sub stream with session_default 0 is set to 1 before its RTMP URL is read.
                if (subLiveInfo.session_default == 0) {
                    subLiveInfo.session_default = 1;
                }
                subPlayerConf.url = subLiveInfo.getRtmpUrl();
                subPlayerConf.index = 2;
                subPlayerConf.param = createPlayerLayoutParams();
                arrayList.add(subPlayerConf);
            }
            // A nonzero start2 result records perf error 1003; on success, mStartPlayTime anchors
            // first-frame timing.
            int startResult = this.player.start2(arrayList);
            this.playing = startResult == 0;
            if (startResult != 0) {
                this.playPefData.errCode = 1003;
            } else {
                this.mStartPlayTime = System.currentTimeMillis();
            }
            started = this.playing;
        }
        return started;
    }

    /**
     * Builds one half of a side-by-side layout: half the player width, a 4:3 height, and the
     * challenge top margin. Example: a player 1080 wide gives 540 by 720. Returns null until the
     * player has a positive layout width and height.
     */
    private LinearLayout.LayoutParams createPlayerLayoutParams() {
        if (this.player == null || this.player.getLayoutParams() == null || this.player.getLayoutParams().width <= 0 || this.player.getLayoutParams().height <= 0) {
            return null;
        }
        int topMargin = ChallengeLayoutHelper.getTopMargin(getPageContext().getPageActivity());
        int width = this.player.getLayoutParams().width / 2;
        int height = (width * 4) / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.topMargin = topMargin;
        return layoutParams;
    }

    /**
     * Hands the perf record's CPU and memory string, first-frame time and delay to the player
     * before stopping it; a negative delay is clamped to 0 first.
     */
    private void stopPlayer() {
        if (this.player != null) {
            if (this.playPefData.delay < 0) {
                this.playPefData.delay = 0;
            }
            this.player.setConfigBeforeStop(this.playPefData.getCpuMemJsonFormat(), Long.toString(this.playPefData.firstFrameTime), Integer.toString(this.playPefData.delay));
            this.player.stop();
        }
    }

    /**
     * A new list from the module restarts playback on line L0; a list whose main URL is already
     * playing leaves the player running.
     */
    @Override
    public void onLiveListChanged(List<AlaLiveInfoData> list) {
        startPlaylist(list, "L0");
    }

    /**
     * closeLiveRoom, destroy and onCloseRequested all stop playback through here, which also
     * clears playing.
     */
    @Override
    public void onPlaybackStopped() {
        stopPlayer();
        this.playing = false;
    }

    /**
     * Does nothing while the module refuses to exit. For a user request with enter params, the
     * close dialog may be shown instead of closing, or the FrsActivityConfig message may be sent
     * before closing. Non-user exits, such as a failed info load, close directly.
     */
    private void handleExit(boolean isUserRequested) {
        if (this.liveRoomModule == null || this.liveRoomModule.canExit()) {
            if (this.closeDialogHelper != null && isUserRequested && this.liveRoomModule != null && this.liveRoomModule.getEnterParams() != null) {
                if (this.closeDialogHelper.shouldShowCloseDialog(this.liveRoomModule.getEnterParams().fromType)) {
                    this.closeDialogHelper.showCloseDialog();
                    return;
                } else if (this.closeDialogHelper.shouldOpenForum(this.liveRoomModule.getEnterParams().fromType)) {
                    this.mContext.sendMessage(new CustomMessage(2003000, new FrsActivityConfig(this.mContext.getPageActivity()).createNormalCfg("ufan直播", "recom_flist")));
                }
            }
            closeLiveRoom();
        }
    }

    private void requestExit() {
        handleExit(true);
    }

    /**
     * stopLiveRoom(false) leaves the live, stops the player and reports perf data. The close
     * messages are then broadcast and pending handler work is dropped before the activity
     * finishes, so no scheduled request runs afterwards.
     */
    public void closeLiveRoom() {
        stopLiveRoom(false);
        sendCloseMessages();
        onPlaybackStopped();
        this.closeDialogHelper.onDestroy();
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.liveRoomActivity != null) {
            this.liveRoomActivity.finish();
        }
    }

    /**
     * Announces the close twice: once as a sent request message and once as a dispatched response
     * message.
     */
    public void sendCloseMessages() {
        MessageManager.getInstance().sendMessage(new CustomMessage(2001277));
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913004));
    }

    /**
     * The stream switcher calls this. It resets first-frame timing so the new line is measured
     * afresh, sets watchStyle 4 and restarts playback on the given line. Returns false when no
     * room is loaded, and the switcher receives that value from shouldSwitchLine.
     */
    private boolean retryWithLine(String line) {
        this.playPefData.firstFrameTime = 0;
        this.playPefData.watchStyle = 4;
        if (this.mLiveShowData == null || this.mLiveShowData.mLiveInfo == null) {
            return false;
        }
        stopPlayer();
        return startPlayback(this.mLiveShowData.mLiveInfo, line);
    }

    /**
     * Dispatches a HistoryMessage with thread type 49 for the current room. When the room has no
     * description, the history title string is formatted with the room's user_name.
     */
    private void sendHistoryMessage() {
        if (this.liveRoomActivity != null && this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
            HistoryMessage historyMessage = new HistoryMessage();
            historyMessage.Activity = this.liveRoomActivity;
            historyMessage.threadType = 49;
            historyMessage.liveId = String.valueOf(this.mLiveShowData.mLiveInfo.live_id);
            if (this.mLiveShowData.mUserInfo != null) {
                historyMessage.userName = this.mLiveShowData.mUserInfo.userName;
            }
            historyMessage.forumName = this.mLiveShowData.mLiveInfo.forum_name;
            if (!StringUtils.isNull(this.mLiveShowData.mLiveInfo.description)) {
                historyMessage.description = this.mLiveShowData.mLiveInfo.description;
            } else {
                historyMessage.description = String.format(this.liveRoomActivity.getString(R.string.ala_live_room_histroy_title), this.mLiveShowData.mLiveInfo.user_name);
            }
            MessageManager.getInstance().dispatchResponsedMessage(historyMessage);
        }
    }

    /**
     * Tears down in this order: module, switcher, pager, playback, then perf reporting while the
     * player still exists so its debug info can be read, then the player, pages, panels and
     * dialog. liveRoomActivity is nulled last; the delayed request runnables check it before use.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (this.liveRoomModule != null) {
            this.liveRoomModule.onDestory();
        }
        if (this.streamSwitcher != null) {
            this.streamSwitcher.destroy();
            this.streamSwitcher = null;
        }
        this.verticalPager.onDestroy();
        onPlaybackStopped();
        reportPerfData();
        if (this.perfModel != null) {
            this.perfModel.release();
            this.perfModel = null;
        }
        if (this.player != null) {
            this.player.destroy();
            this.player = null;
        }
        this.currentPage.clearBackground();
        this.prevPage.clearBackground();
        this.nextPage.clearBackground();
        if (this.currentPage != null) {
            this.currentPage.release();
            this.currentPage = null;
        }
        this.player = null;
        this.playing = false;
        if (this.liveInfoPanel != null) {
            this.liveInfoPanel.onDestroy();
            this.liveInfoPanel = null;
        }
        if (this.liveView != null) {
            this.liveView.destroyView();
            this.liveView = null;
        }
        if (this.closeDialogHelper != null) {
            this.closeDialogHelper.onDestroy();
        }
        this.mHandler.removeCallbacksAndMessages(null);
        this.liveRoomActivity = null;
    }

    /**
     * Replaces mLiveShowData and forwards the data to the module; null input changes nothing.
     */
    public void updateLiveInfo(AlaLiveShowData alaLiveShowData) {
        if (alaLiveShowData != null) {
            this.mLiveShowData = alaLiveShowData;
            if (this.liveRoomModule != null) {
                this.liveRoomModule.updateLiveInfo(alaLiveShowData);
            }
        }
    }

    public void updateAudienceList(AlaLiveAudienceListData alaLiveAudienceListData) {
        if (this.liveRoomModule != null) {
            this.liveRoomModule.updateAudienceList(alaLiveAudienceListData);
        }
    }

    /**
     * Only stores the data; unlike updateLiveInfo, it doesn't notify the module.
     */
    public void setLiveShowData(AlaLiveShowData alaLiveShowData) {
        this.mLiveShowData = alaLiveShowData;
    }

    /**
     * Sets the covers on all three pages for the current room, recomputes the layout, moves the
     * overlay onto the current page and plays the room if needed. A neighbour that isn't found
     * falls back to the current cover. The overlay is detached from every page first because an
     * Android view can have only one parent.
     */
    public void refreshPages() {
        if (this.mLiveShowData != null) {
            if (this.mLiveShowData.mLiveInfo != null) {
                setCurrentPageBackground(this.mLiveShowData);
                AlaLiveInfoData previousLiveInfo = getPreviousLiveInfo();
                if (previousLiveInfo != null) {
                    this.prevPage.setBgImageUrl(previousLiveInfo.cover);
                } else {
                    this.prevPage.setBgImageUrl(this.mLiveShowData.mLiveInfo.cover);
                }
                AlaLiveInfoData nextLiveInfo = getNextLiveInfo();
                if (nextLiveInfo != null) {
                    this.nextPage.setBgImageUrl(nextLiveInfo.cover);
                } else {
                    this.nextPage.setBgImageUrl(this.mLiveShowData.mLiveInfo.cover);
                }
            }
            updateLayout(this.mLiveShowData.mLiveInfo);
            if (this.liveView.getParent() != null) {
                this.currentPage.removeLiveViews();
                this.nextPage.removeLiveViews();
                this.prevPage.removeLiveViews();
            }
            this.currentPage.addLiveView(this.liveView, null);
            playLiveInfo(this.mLiveShowData.mLiveInfo);
        }
    }

    /**
     * Moves the player onto the current page and starts the room, unless the player already plays
     * that room's RTMP URL. A null room stops playback. isFirstLoad is cleared on every path
     * except the early return for a URL that is already playing.
     */
    private void playLiveInfo(AlaLiveInfoData alaLiveInfoData) {
        if (this.player != null && this.player.getParent() != null) {
            if (alaLiveInfoData != null) {
                if (!this.playing || TextUtils.isEmpty(this.player.getPlayUrl(1)) || !this.player.getPlayUrl(1).equals(alaLiveInfoData.getRtmpUrl())) {
                    // After the first load, a swipe can leave the player on an old page, so it is
                    // taken from its parent and added to the current page.
                    if (!this.isFirstLoad && !this.currentPage.containsPlayer(this.player)) {
                        ViewParent parent = this.player.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(this.player);
                        }
                        this.currentPage.addPlayerView(this.player, null, false);
                    }
                    startPlayback(alaLiveInfoData, "L0");
                } else {
                    return;
                }
            } else {
                onPlaybackStopped();
            }
        } else if (this.player != null && this.player.getParent() == null) {
            this.currentPage.addPlayerView(this.player, null, false);
            if (alaLiveInfoData != null) {
                startPlayback(alaLiveInfoData, "L0");
            }
        }
        this.isFirstLoad = false;
    }

    /**
     * Makes the next successful info load act like the first, including the live list request.
     */
    public void resetFirstLoad() {
        this.isFirstLoad = true;
    }

    /**
     * Wraps around the model's list. Example with 5 rooms: index 0 gives 4, and index 3 gives 2.
     * With an empty or missing list the current room is returned, so the neighbours show the
     * current cover.
     */
    private AlaLiveInfoData getPreviousLiveInfo() {
        int previousIndex;
        List<AlaLiveInfoData> liveList = this.liveRoomModel.getLiveList();
        if (liveList == null || liveList.size() == 0) {
            return this.mLiveShowData == null ? null : this.mLiveShowData.mLiveInfo;
        }
        int currentIndex = this.liveRoomModel.getCurrentIndex();
        int listSize = liveList.size();
        if (currentIndex > 0) {
            previousIndex = currentIndex - 1;
        } else {
            previousIndex = (currentIndex + listSize) - 1;
        }
        return liveList.get(previousIndex % listSize);
    }

    /**
     * Example with 5 rooms: index 4 wraps to 0. An empty list is handled as in
     * getPreviousLiveInfo.
     */
    private AlaLiveInfoData getNextLiveInfo() {
        List<AlaLiveInfoData> liveList = this.liveRoomModel.getLiveList();
        if (liveList == null || liveList.size() == 0) {
            return this.mLiveShowData == null ? null : this.mLiveShowData.mLiveInfo;
        }
        return liveList.get((this.liveRoomModel.getCurrentIndex() + 1) % liveList.size());
    }

    public void onRestart() {
        if (this.liveRoomModule != null) {
            this.liveRoomModule.onRestart();
        }
    }

    /**
     * Only the module is told about the pause; the player is not stopped here.
     */
    public void onPause() {
        if (this.liveRoomModule != null) {
            this.liveRoomModule.enterBackground();
        }
    }

    /**
     * A nonzero code errSubReason is a failure. The error is recorded as 1001, a toast is shown only in the
     * foreground, with a generic message when errMsg is empty, and the room exits without the close
     * dialog.
     */
    private void onLiveInfoLoaded(int errSubReason, String errMsg) {
        // enterTime runs from enterLiveStamp, which enterLiveStats sets when a page change enters
        // a room.
        this.playPefData.enterTime = System.currentTimeMillis() - this.playPefData.enterLiveStamp;
        if (errSubReason != 0) {
            this.playPefData.isSuccess = false;
            this.playPefData.errCode = 1001;
            this.playPefData.errSubReason = errSubReason;
            if (this.liveRoomActivity != null) {
                if (!this.liveRoomActivity.isBackground()) {
                    if (TextUtils.isEmpty(errMsg)) {
                        this.liveRoomActivity.showToast(R.string.no_network_guide);
                    } else {
                        this.liveRoomActivity.showToast(errMsg);
                    }
                }
                handleExit(false);
            }
            return;
        }
        this.playPefData.isSuccess = true;
        this.switchLineCount = 0;
        AlaLiveShowData liveShowData = this.liveRoomModel.getLiveShowData();
        setLiveShowData(liveShowData);
        // Only the first load asks for the room list, with auto refresh off; later lists are
        // requested by the type 4 timer in scheduleAutoRequest.
        if (this.isFirstLoad) {
            this.liveRoomModel.setAutoRefresh(false);
            this.liveRoomModel.requestLiveList();
        }
        // applySessionConfig may restart playback on another session line before the pages
        // refresh.
        applySessionConfig();
        this.enterTimeSeconds = System.currentTimeMillis() / 1000;
        if (this.liveRoomModule != null) {
            // The module is re-initialized with the fresh data on every successful load.
            this.liveRoomModule.init(this.liveRoomActivity.getPageContext(), this.liveView, this.player, this.verticalPager, this.currentPage, this.liveRoomModel, this.liveRoomActivity.getOtherParams(), this.playPefData, this.fromHistory, this.enterTimeSeconds, this.liveRoomActivity.getEnterExtras());
            this.liveRoomModule.setScreenDirection((short) (liveShowData.mLiveInfo.screen_direction == 2 ? 1 : 2));
            if (liveShowData != null) {
                this.liveRoomModule.setCreditStatus(liveShowData.mCreditStatus);
            }
        }
        refreshPages();
        // A live_status of 2 takes the close path: the room is left and close info is requested,
        // and no further info or audience request is scheduled.
        if (liveShowData != null && liveShowData.mLiveInfo != null && liveShowData.mLiveInfo.live_status == 2) {
            leaveRoom(liveShowData, false);
            this.liveRoomModel.requestCloseInfo(liveShowData.mLiveInfo.live_id);
            this.isFirstLoad = false;
        } else {
            // Otherwise audiences are requested now, the perf record gets the live and log IDs,
            // and live info is requested again after mNextRequestInterval ms.
            if (this.liveRoomModel.getLiveShowData() != null && this.liveRoomModel.getLiveShowData().mLiveInfo != null) {
                this.liveRoomModel.requestAudiences(this.liveRoomModel.getLiveShowData().mLiveInfo.live_id);
                this.playPefData.liveID = Long.toString(this.liveRoomModel.getLiveShowData().mLiveInfo.live_id);
                this.playPefData.logID = this.liveRoomModel.getLiveShowData().logId;
            }
            if (this.liveRoomModule != null) {
                this.liveRoomModule.onLiveStarted();
            }
            if (this.closeDialogHelper != null) {
                this.closeDialogHelper.updateLiveData(this.liveRoomModel.getLiveShowData());
            }
            initStreamSwitcher();
            updateLiveInfo(this.liveRoomModel.getLiveShowData());
            this.playPefData.sampleMemAndCPU();
            // The runnable checks the activity again because destroy nulls it; leaving, swiping
            // and closing also drop it from the handler.
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AlaLiveRoomPresenter.this.liveRoomActivity != null && AlaLiveRoomPresenter.this.liveRoomModel.getLiveShowData() != null && AlaLiveRoomPresenter.this.liveRoomModel.getLiveShowData().mLiveInfo != null) {
                        AlaLiveRoomPresenter.this.liveRoomModel.requestLiveInfo(AlaLiveRoomPresenter.this.liveRoomModel.getLiveShowData().mLiveInfo.live_id, AlaLiveRoomPresenter.this.liveRoomActivity.getOtherParams(), AlaLiveRoomPresenter.this.enterTimeSeconds);
                    }
                }
            }, this.liveRoomModel.getLiveShowData().mNextRequestInterval);
            this.isFirstLoad = false;
            sendHistoryMessage();
        }
    }

    /**
     * Sets the neighbour backgrounds only on the first type 5 result. Each page is released before
     * a found neighbour's cover is set on it.
     */
    private void loadBackgroundImages() {
        if (this.firstBgLoad) {
            AlaLiveInfoData previousLiveInfo = getPreviousLiveInfo();
            if (previousLiveInfo != null) {
                this.prevPage.release();
                this.prevPage.setBgImageUrl(previousLiveInfo.cover);
            } else if (this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
                this.prevPage.setBgImageUrl(this.mLiveShowData.mLiveInfo.cover);
            }
            AlaLiveInfoData nextLiveInfo = getNextLiveInfo();
            if (nextLiveInfo != null) {
                this.nextPage.release();
                this.nextPage.setBgImageUrl(nextLiveInfo.cover);
            } else if (this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
                this.nextPage.setBgImageUrl(this.mLiveShowData.mLiveInfo.cover);
            }
            this.firstBgLoad = false;
        }
    }

    /**
     * Schedules the next list request with a delay of at least 5000 ms. Example: 8000L waits 8000
     * ms; 3000L or any non-Long waits 5000 ms.
     */
    private void scheduleAutoRequest(Object data) {
        final long delay;
        if (data != null && (data instanceof Long) && ((Long) data).longValue() >= 5000) {
            delay = ((Long) data).longValue();
        } else {
            delay = 5000;
        }
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlaLiveRoomPresenter.this.liveRoomModel.requestLiveList();
            }
        }, delay);
    }

    /**
     * A non-null list schedules another requestAudiences after the list's own interval, even while
     * scrolling; a null list schedules nothing.
     */
    private void onAudiencesLoaded(AlaLiveAudienceListData alaLiveAudienceListData) {
        if (alaLiveAudienceListData != null) {
            if (!this.isScrolling) {
                updateAudienceList(alaLiveAudienceListData);
            }
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AlaLiveRoomPresenter.this.liveRoomModel.getLiveShowData() != null && AlaLiveRoomPresenter.this.liveRoomModel.getLiveShowData().mLiveInfo != null) {
                        AlaLiveRoomPresenter.this.liveRoomModel.requestAudiences(AlaLiveRoomPresenter.this.liveRoomModel.getLiveShowData().mLiveInfo.live_id);
                    }
                }
            }, alaLiveAudienceListData.getInterval());
        }
    }

    /**
     * A live_status of 2 takes the close path. Otherwise the data reaches the module unless a
     * swipe is in progress, and another requestLiveInfo is scheduled after mNextRequestInterval ms
     * either way.
     */
    private void onLiveShowDataUpdated(AlaLiveShowData alaLiveShowData) {
        if (alaLiveShowData != null && alaLiveShowData.mLiveInfo != null && alaLiveShowData.mLiveInfo.live_status == 2) {
            sendCloseMessages();
            leaveRoom(alaLiveShowData, false);
            this.liveRoomModel.requestCloseInfo(alaLiveShowData.mLiveInfo.live_id);
        } else if (alaLiveShowData != null) {
            if (!this.isScrolling) {
                updateLiveInfo(alaLiveShowData);
            }
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AlaLiveRoomPresenter.this.liveRoomActivity != null && AlaLiveRoomPresenter.this.liveRoomModel.getLiveShowData() != null && AlaLiveRoomPresenter.this.liveRoomModel.getLiveShowData().mLiveInfo != null) {
                        AlaLiveRoomPresenter.this.liveRoomModel.requestLiveInfo(AlaLiveRoomPresenter.this.liveRoomModel.getLiveShowData().mLiveInfo.live_id, AlaLiveRoomPresenter.this.liveRoomActivity.getOtherParams(), AlaLiveRoomPresenter.this.enterTimeSeconds);
                    }
                }
            }, alaLiveShowData.mNextRequestInterval);
        }
    }

    /**
     * The switcher is created once, and only when the show data allows switching. Each call
     * refreshes its session info and shows the default line's name in the module.
     */
    private void initStreamSwitcher() {
        if (LiveStreamHelper.isStreamSwitchable(this.mLiveShowData)) {
            if (this.streamSwitcher == null) {
                this.streamSwitcher = new StreamSwitcher(this.liveRoomActivity.getPageContext());
                // The switcher drives line changes through retryWithLine; success and failure both
                // refresh the shown line name from the switcher's current line.
                this.streamSwitcher.setListener(new StreamSwitcher.StreamSwitchListener() {
                    @Override
                    public boolean shouldSwitchLine(String line) {
                        return AlaLiveRoomPresenter.this.retryWithLine(line);
                    }

                    @Override
                    public void onSuccess() {
                        if (AlaLiveRoomPresenter.this.liveRoomModule != null) {
                            AlaLiveRoomPresenter.this.liveRoomModule.setStreamLevelName(AlaStringHelper.streamLevelKeyToName(AlaLiveRoomPresenter.this.streamSwitcher.getCurrentLineName()));
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (AlaLiveRoomPresenter.this.liveRoomModule != null) {
                            AlaLiveRoomPresenter.this.liveRoomModule.setStreamLevelName(AlaStringHelper.streamLevelKeyToName(AlaLiveRoomPresenter.this.streamSwitcher.getCurrentLineName()));
                        }
                    }

                    @Override
                    public void onCanceled() {
                    }
                });
            }
            if (this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
                this.streamSwitcher.setSessionInfo(this.mLiveShowData.mLiveInfo.session_info);
                if (this.liveRoomModule != null) {
                    this.liveRoomModule.setStreamLevelName(AlaStringHelper.streamLevelKeyToName(this.mLiveShowData.mLiveInfo.session_info.defaultLine));
                }
            }
        }
    }

    /**
     * Resets the enter and total timers for the new room, then asks the model to enter the live
     * and to load audiences. A null room does nothing.
     */
    private void enterLiveStats(AlaLiveInfoData alaLiveInfoData) {
        if (alaLiveInfoData != null) {
            this.playPefData.enterLiveStamp = System.currentTimeMillis();
            this.playPefData.totalTime = System.currentTimeMillis();
            this.liveRoomModel.enterLive(alaLiveInfoData.live_id, true, this.liveRoomActivity.getOtherParams(), this.liveRoomActivity.getForumName());
            this.liveRoomModel.requestAudiences(alaLiveInfoData.live_id);
        }
    }

    /**
     * Stops what belongs to the current room: the switcher view, model loads, every pending
     * handler task, the requested orientation and the keyboard. With show data, it binds the info
     * panel, stops the player, clears the page and covers it with the panel at full screen size,
     * then tells the module the live stopped and closed. z is passed through to the panel.
     */
    private void leaveRoom(AlaLiveShowData alaLiveShowData, boolean z) {
        if (this.streamSwitcher != null) {
            this.streamSwitcher.hideSwitchView();
        }
        this.liveRoomModel.cancelLoadData();
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.liveRoomActivity != null) {
            // Restoring portrait also resets pager scrolling according to fromHistory.
            restoreOrientation();
            onLeaveCleanup();
            InputMethodManager inputMethodManager = (InputMethodManager) this.liveRoomActivity.getSystemService("input_method");
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                DeviceUtils.hideSoftKeyboard(this.mContext.getPageActivity(), this.verticalPager);
            }
            if (this.closeDialogHelper != null) {
                this.closeDialogHelper.dismissCloseDialog();
            }
            if (alaLiveShowData != null) {
                this.liveInfoPanel.bindData(alaLiveShowData, alaLiveShowData.mUserInfo != null ? alaLiveShowData.mUserInfo.portrait : "", alaLiveShowData.mRelationInfo != null ? alaLiveShowData.mRelationInfo.follow_status != 0 : false, this.liveRoomActivity.getOtherParams(), this.liveRoomActivity.getForumName(), z);
                stopPlayer();
                this.currentPage.clearBackground();
                this.currentPage.removeLiveViews();
                View view = this.liveInfoPanel.getView();
                if (view != null) {
                    int[] screenSize = DeviceUtils.getScreenSize(this.liveRoomActivity.getPageContext().getPageActivity());
                    this.currentPage.addCoverView(view, new FrameLayout.LayoutParams(screenSize[0], screenSize[1]));
                }
                this.liveRoomModel.setAutoRefresh(false);
                this.liveInfoPanel.loadData();
                if (this.liveRoomModule != null) {
                    this.liveRoomModule.stopLive(false);
                    this.liveRoomModule.onLiveClosed();
                }
            }
        }
    }

    private void onLeaveCleanup() {
    }

    /**
     * System UI is hidden in orientation 2 and shown otherwise. The screen size is refreshed only
     * in orientation 1, so it stays the portrait size, and then the layout is recomputed for the
     * model's current room.
     */
    public void onConfigurationChanged() {
        if (UtilHelper.getRealScreenOrientation(this.liveRoomActivity.getActivity()) == 2) {
            hideSystemUI();
        } else {
            showSystemUI();
        }
        AlaLiveInfoData alaLiveInfoData = null;
        if (this.liveRoomModel != null && this.liveRoomModel.getLiveShowData() != null) {
            alaLiveInfoData = this.liveRoomModel.getLiveShowData().mLiveInfo;
        }
        if (UtilHelper.getRealScreenOrientation(this.liveRoomActivity.getActivity()) == 1) {
            int[] screenSize = DeviceUtils.getScreenSize(this.liveRoomActivity.getPageContext().getPageActivity());
            this.mScreenWidth = screenSize[0];
            this.mScreenHeight = screenSize[1];
        }
        updateLayout(alaLiveInfoData);
    }

    /**
     * Applies the same orientation rule for system UI as onConfigurationChanged, then informs the
     * module.
     */
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        if (UtilHelper.getRealScreenOrientation(this.liveRoomActivity.getActivity()) == 2) {
            hideSystemUI();
        } else {
            showSystemUI();
        }
        if (this.liveRoomModule != null) {
            this.liveRoomModule.onKeyboardVisibilityChanged(isVisible);
        }
    }

    /**
     * Uses the real screen orientation from UtilHelper for the system UI, the overlay and the page
     * backgrounds.
     */
    public void onOrientationChanged(int orientation) {
        int realScreenOrientation = UtilHelper.getRealScreenOrientation(this.liveRoomActivity.getActivity());
        if (realScreenOrientation == 2) {
            hideSystemUI();
        } else {
            showSystemUI();
        }
        this.liveView.onScreenOrientationChanged(realScreenOrientation);
        refreshBackgrounds(realScreenOrientation);
    }

    /**
     * Resets all three covers and lays out the pages again. It then puts the overlay and player
     * back on the current page, unless the closed-room panel is attached. fullScreen is true only
     * for a landscape-source room viewed in portrait; the module gets it only when the page was in
     * full-screen mode and is not in landscape layout.
     */
    private void refreshBackgrounds(int orientation) {
        boolean fullScreen = true;
        if (this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
            this.currentPage.setBgImageUrl(this.mLiveShowData.mLiveInfo.cover);
            AlaLiveInfoData previousLiveInfo = getPreviousLiveInfo();
            if (previousLiveInfo != null) {
                this.prevPage.setBgImageUrl(previousLiveInfo.cover);
            } else {
                this.prevPage.setBgImageUrl(this.mLiveShowData.mLiveInfo.cover);
            }
            AlaLiveInfoData nextLiveInfo = getNextLiveInfo();
            if (nextLiveInfo != null) {
                this.nextPage.setBgImageUrl(nextLiveInfo.cover);
            } else {
                this.nextPage.setBgImageUrl(this.mLiveShowData.mLiveInfo.cover);
            }
            this.prevPage.requestLayout();
            this.currentPage.requestLayout();
            this.currentPage.onOrientationChanged(orientation, this.mLiveShowData.mLiveInfo.screen_direction == 2);
            this.nextPage.requestLayout();
        }
        if (this.mLiveShowData != null) {
            updateLayout(this.mLiveShowData.mLiveInfo);
        }
        boolean wasFullScreen = this.currentPage.isFullScreenMode();
        if (this.liveView.getParent() != null) {
            this.currentPage.removeLiveViews();
            this.nextPage.removeLiveViews();
            this.prevPage.removeLiveViews();
        }
        boolean panelAttached = this.liveInfoPanel != null && this.liveInfoPanel.getView() != null && this.liveInfoPanel.getView().getParent() != null;
        boolean isPortrait = UtilHelper.getRealScreenOrientation(this.liveRoomActivity.getActivity()) == 1;
        if (this.mLiveShowData == null || this.mLiveShowData.mLiveInfo == null || this.mLiveShowData.mLiveInfo.screen_direction != 2 || !isPortrait) {
            fullScreen = false;
        }
        if (!panelAttached) {
            this.currentPage.addLiveView(this.liveView, null);
        }
        if (!panelAttached) {
            // A detached player is reattached and restarted on line L0.
            if (this.player != null && this.player.getParent() == null) {
                this.currentPage.addPlayerView(this.player, null, false);
                if (this.mLiveShowData.mLiveInfo != null) {
                    startPlayback(this.mLiveShowData.mLiveInfo, "L0");
                }
            }
            if (wasFullScreen && !this.currentPage.isLandscapeLayout() && this.liveRoomModule != null) {
                this.liveRoomModule.setFullScreen(fullScreen);
            }
        }
    }

    public int getCurrentSessionLine() {
        return this.mCurrentSessionLine;
    }

    /**
     * Besides requesting portrait, resets pager scrolling: off for rooms opened from history, on
     * otherwise.
     */
    private void restoreOrientation() {
        if (this.liveRoomActivity != null) {
            if (this.fromHistory) {
                this.verticalPager.setIsScrollable(false);
            } else {
                this.verticalPager.setIsScrollable(true);
            }
            this.liveRoomActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The module may consume the back key first. In landscape, Back returns to portrait instead of
     * exiting. Every key event is reported as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && (this.liveRoomModule == null || !this.liveRoomModule.onBackKeyDown())) {
            if (UtilHelper.getRealScreenOrientation(this.liveRoomActivity.getActivity()) == 2) {
                restoreOrientation();
            } else {
                requestExit();
            }
        }
        return true;
    }

    /**
     * Builds a fresh exception record from the main stream's state plus the accumulated lag
     * counters and sends it as an upload request; nothing is sent without a player. Event types
     * used here: 1 after a session line switch, 2 for fast open, 3 with playFail 2 or 3 for
     * retries and buffering, 4 for periodic stall reports.
     */
    private void uploadExceptionInfo(int eventType, int playFail) {
        int dropPFlag;
        int dropIFlag;
        if (this.player != null) {
            AlaLiveExceptionInfo alaLiveExceptionInfo = new AlaLiveExceptionInfo();
            AlaLiveExceptionInfoUploadRequestMessage alaLiveExceptionInfoUploadRequestMessage = new AlaLiveExceptionInfoUploadRequestMessage();
            alaLiveExceptionInfo.nodeIP = this.player.getPullStreamIp(1);
            if (this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
                alaLiveExceptionInfo.liveID = this.mLiveShowData.mLiveInfo.live_id;
                alaLiveExceptionInfo.streamUrl = this.mLiveShowData.mLiveInfo.getRtmpUrl();
            }
            AlaLiveDebugInfo liveDebugInfo = this.player.getLiveDebugInfo(1);
            if (liveDebugInfo != null) {
                if (liveDebugInfo.currentDropP > 0) {
                    dropPFlag = 1;
                } else {
                    dropPFlag = 0;
                }
                if (liveDebugInfo.currentDropI > 0) {
                    dropIFlag = 2;
                } else {
                    dropIFlag = 0;
                }
                alaLiveExceptionInfo.dropFrame = (liveDebugInfo.currentDropA > 0 ? 4 : 0) + dropPFlag + dropIFlag;
                // Speed is the bandwidth divided by the monitor interval and by 1024, with two
                // decimals, and is skipped when the interval is 0. Example: 204800 over an
                // interval of 2 gives 100.00.
                if (liveDebugInfo.monitorInterval != 0) {
                    alaLiveExceptionInfo.netSpped = String.format("%.2f", Float.valueOf((liveDebugInfo.currentBandWidth / liveDebugInfo.monitorInterval) / 1024.0f));
                }
                alaLiveExceptionInfo.connectCount = liveDebugInfo.connectCnt;
            }
            if (this.liveRoomActivity != null) {
                // appState is 2 in the background and 0 in the foreground.
                alaLiveExceptionInfo.appState = this.liveRoomActivity.isBackground() ? 2 : 0;
            }
            alaLiveExceptionInfo.eventType = eventType;
            alaLiveExceptionInfo.sessionChannel = getCurrentSessionLine();
            alaLiveExceptionInfo.connect = NetworkUtils.isNetworkAvailable();
            alaLiveExceptionInfo.phone = TbadkCoreApplication.getInst().getIsPhoneCalling();
            alaLiveExceptionInfo.networkType = NetworkUtils.getNetworkType();
            alaLiveExceptionInfo.status = 2;
            alaLiveExceptionInfo.playFail = playFail;
            alaLiveExceptionInfo.lagnmax = this.excepitonInfo.lagnmax;
            alaLiveExceptionInfo.lagnmin = this.excepitonInfo.lagnmin;
            alaLiveExceptionInfo.lagntotal = this.excepitonInfo.lagntotal;
            alaLiveExceptionInfo.lagsmax = this.excepitonInfo.lagsmax;
            alaLiveExceptionInfo.lagsmin = this.excepitonInfo.lagsmin;
            alaLiveExceptionInfo.lagstotal = this.excepitonInfo.lagstotal;
            alaLiveExceptionInfo.lagDuration = this.excepitonInfo.lagDuration;
            alaLiveExceptionInfo.lagNetworkNum = this.excepitonInfo.lagNetworkNum;
            alaLiveExceptionInfo.lagSyncNum = this.excepitonInfo.lagSyncNum;
            // For event 2, a first-open time of 0 is reported as 3000, the same length as the
            // fast-open timeout.
            if (eventType == 2) {
                if (this.player.getFirstOpenTime(1) == 0) {
                    alaLiveExceptionInfo.firstOpenTime = 3000;
                } else {
                    alaLiveExceptionInfo.firstOpenTime = this.player.getFirstOpenTime(1);
                }
            }
            alaLiveExceptionInfoUploadRequestMessage.setExcepiontInfo(alaLiveExceptionInfo);
            MessageManager.getInstance().sendMessage(alaLiveExceptionInfoUploadRequestMessage);
        }
    }

    /**
     * Turns the start stamps into durations, copies totals from the main stream's debug info, and
     * reports the record before resetting it for the next room. Example: totalTime stamped at
     * 10000 and reported at 70000 becomes 60000 ms. A connectSuccess of 0 sets error 1002. Called
     * from stopLiveRoom and destroy.
     */
    private void reportPerfData() {
        AlaLiveDebugInfo alaLiveDebugInfo;
        long imFlow = 0;
        this.playPefData.sampleMemAndCPU();
        this.playPefData.watchTime = System.currentTimeMillis() - this.playPefData.watchTime;
        this.playPefData.totalTime = System.currentTimeMillis() - this.playPefData.totalTime;
        if (this.player != null) {
            alaLiveDebugInfo = this.player.getLiveDebugInfo(1);
        } else {
            alaLiveDebugInfo = null;
        }
        if (alaLiveDebugInfo != null) {
            this.playPefData.playSpeedCount = alaLiveDebugInfo.totalPlaySpeedCount;
            this.playPefData.linkCount = alaLiveDebugInfo.connectCnt;
            this.playPefData.linkTime = alaLiveDebugInfo.connectTime;
            this.playPefData.dropACount = alaLiveDebugInfo.totalDropA;
            this.playPefData.dropCount = alaLiveDebugInfo.totalDropCount;
            this.playPefData.dropICount = alaLiveDebugInfo.totalDropI;
            this.playPefData.dropPCount = alaLiveDebugInfo.totalDropP;
            this.playPefData.networkType = NetworkUtils.getNetworkType();
            if (alaLiveDebugInfo.connectSuccess == 0) {
                this.playPefData.errCode = 1002;
            }
        }
        Long[] prictureFlow = new Long[1];
        AlaLivePlayerPerfData alaLivePlayerPerfData2 = this.playPefData;
        alaLivePlayerPerfData2.prictureFlow = (prictureFlow[0] == null ? 0L : prictureFlow[0].longValue()) - this.playPefData.prictureFlow;
        AlaLivePlayerPerfData alaLivePlayerPerfData3 = this.playPefData;
        if (prictureFlow[0] != null) {
            imFlow = prictureFlow[0].longValue();
        }
        alaLivePlayerPerfData3.IMFlow = imFlow - this.playPefData.IMFlow;
        this.playPefData.dataFlow = this.playPefData.prictureFlow + this.playPefData.IMFlow;
        if (this.perfModel != null) {
            this.perfModel.report(this.playPefData);
        }
        this.playPefData.reset();
    }

    public AlaLivePlayerPerfData getPerfData() {
        return this.playPefData;
    }

    // Samples memory and CPU every five minutes.
    private void schedulePerfSampling() {
        if (this.mHandler != null && this.playPefData != null) {
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlaLiveRoomPresenter.this.playPefData.sampleMemAndCPU();
                    // Reschedules itself, so sampling continues until the handler's callbacks are
                    // removed.
                    AlaLiveRoomPresenter.this.schedulePerfSampling();
                }
            }, 300000L);
        }
    }

    /**
     * Asks the synced settings to save this room's session_default if needed.
     */
    private void saveSessionConfig(AlaLiveInfoData alaLiveInfoData) {
        if (alaLiveInfoData != null && AlaSyncSettings.getInstance().mSyncData != null) {
            AlaSyncSettings.getInstance().mSyncData.saveSessionsConfigIfNeed(false, alaLiveInfoData.session_default);
        }
    }

    /**
     * Plays the room on the given session line from L0, saves that choice, logs the current
     * account with the line and the running switch count, and uploads exception event 1.
     */
    private void switchLineAndReport(AlaLiveInfoData alaLiveInfoData, int sessionLine) {
        this.mCurrentSessionLine = sessionLine;
        this.switchLineCount++;
        alaLiveInfoData.setCurrentSessionLine(sessionLine);
        startPlayback(alaLiveInfoData, "L0");
        saveSessionConfig(alaLiveInfoData);
        TiebaStatic.log(new StatData("c12533").putString("uid", TbadkCoreApplication.getCurrentAccount()).putInt("obj_type", sessionLine).putInt("obj_params", this.switchLineCount));
        uploadExceptionInfo(1, 0);
    }

    private void applySessionConfig() {
        if (this.mLiveShowData != null) {
            int sessionLine = LiveSessionHelper.getSessionLine(this.mLiveShowData.mLiveInfo);
            if (sessionLine == 2 || sessionLine == 1) {
                switchLineAndReport(this.mLiveShowData.mLiveInfo, sessionLine);
            }
            if (this.mLiveShowData.mLiveInfo.hasValidSessionInfo()) {
                AlaSyncSettings.getInstance().mSyncData.saveSessionsConfigIfNeed(false, this.mLiveShowData.mLiveInfo.session_default);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (this.liveRoomModule != null) {
            this.liveRoomModule.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void onResume() {
        if (this.liveRoomModule != null) {
            this.liveRoomModule.enterForeground();
        }
    }

    /**
     * Hiding applies only where immersive sticky mode is available; showing runs every time.
     */
    public void hideSystemUI() {
        if (UtilHelper.canUseStyleImmersiveSticky()) {
            AlaLiveScreenHelper.hideSystemUI(this.verticalPager);
        }
    }

    public void showSystemUI() {
        AlaLiveScreenHelper.showSystemUI(this.verticalPager);
    }

    @Override
    public void onPageScrollStart(int i) {
        this.isScrolling = true;
    }

    @Override
    public void onPageScrollEnd() {
        this.isScrolling = false;
    }

    // A negative direction moves to the previous live room, a positive one to the next.
    @Override
    public void onPageChanged(int direction) {
        // Nothing happens before enterRoom has created the overlay view.
        if (this.liveView != null) {
            // The old room's loads, requests and timers are dropped. stopLiveRoom(true) then
            // leaves the room, stops the player and reports its perf data before the pages rotate.
            this.liveRoomModel.cancelLoadData();
            this.mHandler.removeCallbacksAndMessages(null);
            stopLiveRoom(true);
            this.currentPage.removeLiveViews();
            // Example of a forward swipe from [A, B, C]: A is released and removed, B becomes
            // prev, C becomes current, and a new blank page is appended as next, giving [B, C,
            // new]. A backward swipe mirrors this, inserting the new page at index 0.
            if (direction < 0) {
                this.liveRoomModel.setCurrentIndex(this.liveRoomModel.getCurrentIndex() - 1);
                this.nextPage.release();
                this.verticalPager.removeView(this.nextPage);
                this.nextPage = this.currentPage;
                this.currentPage = this.prevPage;
                this.prevPage = new AlaLiveRoomBlurPageLayout(this.liveRoomActivity.getPageContext().getPageActivity());
                this.prevPage.initPage(this.liveRoomActivity.getPageContext());
                this.verticalPager.addView(this.prevPage, 0);
            } else if (direction > 0) {
                this.liveRoomModel.setCurrentIndex(this.liveRoomModel.getCurrentIndex() + 1);
                this.prevPage.release();
                this.verticalPager.removeView(this.prevPage);
                this.prevPage = this.currentPage;
                this.currentPage = this.nextPage;
                this.nextPage = new AlaLiveRoomBlurPageLayout(this.liveRoomActivity.getPageContext().getPageActivity());
                this.nextPage.initPage(this.liveRoomActivity.getPageContext());
                this.verticalPager.addView(this.nextPage);
            }
            if (this.liveRoomModule != null) {
                this.liveRoomModule.setCurrentPage(this.currentPage);
            }
            // Neighbour covers come from the model's list with wraparound; this is where the new
            // blank page gets its cover.
            AlaLiveInfoData previousLiveInfo = getPreviousLiveInfo();
            if (previousLiveInfo != null) {
                this.prevPage.setBgImageUrl(previousLiveInfo.cover);
            }
            AlaLiveInfoData nextLiveInfo = getNextLiveInfo();
            if (nextLiveInfo != null) {
                this.nextPage.setBgImageUrl(nextLiveInfo.cover);
            }
            AlaLiveInfoData currentLiveInfo = this.liveRoomModel.getCurrentLiveInfo();
            // Each room entered by swiping starts on the synced default session line, not on the
            // previous room's line.
            if (currentLiveInfo != null) {
                currentLiveInfo.session_default = AlaSyncSettings.getInstance().mSyncData.sessionDefault;
                currentLiveInfo.setCurrentSessionLine(currentLiveInfo.session_default);
                this.mCurrentSessionLine = currentLiveInfo.session_default;
                this.currentPage.setBgImageUrl(currentLiveInfo.cover);
                updateLayout(currentLiveInfo);
                playLiveInfo(currentLiveInfo);
                if (this.liveRoomModule != null) {
                    this.liveRoomModule.init(this.liveRoomActivity.getPageContext(), this.liveView, this.player, this.verticalPager, this.currentPage, this.liveRoomModel, this.liveRoomActivity.getOtherParams(), this.playPefData, this.fromHistory, this.enterTimeSeconds, this.liveRoomActivity.getEnterExtras());
                    this.liveRoomModule.setScreenDirection((short) (currentLiveInfo.screen_direction == 2 ? 1 : 2));
                }
            }
            // Runs even when no current room is found; it then does nothing.
            enterLiveStats(currentLiveInfo);
            if (this.liveRoomModule != null) {
                this.liveRoomModule.onPageSwitched();
            }
            this.liveRoomModel.setCurrentLiveInfo(currentLiveInfo);
            // The overlay was removed from the old page before the rotation, so it is re-added on
            // the new current page after the views are reset; watchStyle 3 marks entry by page
            // change.
            this.currentPage.resetViews();
            this.nextPage.resetViews();
            this.prevPage.resetViews();
            this.currentPage.addLiveView(this.liveView, null);
            this.playPefData.watchStyle = 3;
        }
    }

    /**
     * Treated as a user exit, so the close-dialog rules of handleExit apply.
     */
    @Override
    public void onSwitchRequested() {
        requestExit();
    }

    @Override
    public void onStreamRetry() {
        if (this.streamSwitcher != null) {
            this.streamSwitcher.startRetry();
        }
    }

    /**
     * Stops playback and broadcasts the close. leaveRoom is skipped when the panel is already
     * showing, and close info is requested for the current room.
     */
    @Override
    public void onCloseRequested(boolean z) {
        sendCloseMessages();
        onPlaybackStopped();
        if (!isPanelAttached()) {
            leaveRoom(this.mLiveShowData, z);
        }
        if (this.liveRoomModel != null && this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
            this.liveRoomModel.requestCloseInfo(this.mLiveShowData.mLiveInfo.live_id);
        }
    }

    /**
     * Prefers a cover already in the memory cache, then a cached portrait at size 12 (cached under
     * the portrait plus "12"), and otherwise loads the cover.
     */
    private void setCurrentPageBackground(AlaLiveShowData alaLiveShowData) {
        if (alaLiveShowData != null) {
            if (ImageMemoryCache.getInstance().getCoverImage(alaLiveShowData.mLiveInfo.cover) != null) {
                this.currentPage.setBgImageUrl(alaLiveShowData.mLiveInfo.cover);
            } else if (alaLiveShowData.mUserInfo != null && ImageMemoryCache.getInstance().getPortraitImage(alaLiveShowData.mUserInfo.portrait + "12") != null) {
                this.currentPage.setBgImageUrl(alaLiveShowData.mUserInfo.portrait, 12);
            } else {
                this.currentPage.setBgImageUrl(alaLiveShowData.mLiveInfo.cover);
            }
        }
    }

    public boolean isPanelAttached() {
        return (this.liveInfoPanel == null || this.liveInfoPanel.getView() == null || this.liveInfoPanel.getView().getParent() == null) ? false : true;
    }

    public View getRootView() {
        return this.verticalPager;
    }

    /**
     * Sizes the player and overlay for the room's source direction and the real orientation, sets
     * the page and panel screen sizes, and reports the overlay size to the module. A smart bar
     * reserves 48 dp. Width and height are the stored portrait size, swapped for any orientation
     * other than 1.
     */
    public void updateLayout(AlaLiveInfoData alaLiveInfoData) {
        int dip2px;
        int panelAttached = 0;
        int statusBarHeight = UtilHelper.getStatusBarHeight();
        if (MenuKeyUtils.hasSmartBar()) {
            dip2px = DeviceUtils.dip2px(this.liveRoomActivity.getPageContext().getPageActivity(), 48.0f);
        } else {
            dip2px = 0;
        }
        int realScreenOrientation = UtilHelper.getRealScreenOrientation(this.liveRoomActivity.getActivity());
        int width = this.mScreenWidth;
        int height = this.mScreenHeight;
        if (realScreenOrientation != 1) {
            width = this.mScreenHeight;
            height = this.mScreenWidth;
        }
        // A landscape-source room viewed in portrait gets a solid cp_cont_b page background around
        // its 16:9 player; in every other case the color is 0, which is transparent.
        boolean isLandscapeSource = alaLiveInfoData != null && alaLiveInfoData.screen_direction == 2;
        if (isLandscapeSource) {
            if (realScreenOrientation == 1) {
                this.currentPage.setBackgroundColor(this.liveRoomActivity.getResources().getColor(R.color.cp_cont_b));
            } else {
                this.currentPage.setBackgroundColor(0);
            }
        } else {
            this.currentPage.setBackgroundColor(0);
        }
        FrameLayout.LayoutParams createPlayerParams = createPlayerParams(isLandscapeSource, statusBarHeight, realScreenOrientation, dip2px);
        if (this.player != null) {
            this.player.setLayoutParams(createPlayerParams);
        }
        FrameLayout.LayoutParams createPlayerViewParams = createPlayerViewParams(isLandscapeSource, statusBarHeight, realScreenOrientation, dip2px);
        if (this.liveView != null) {
            this.liveView.setLayoutParams(createPlayerViewParams);
        }
        if (this.currentPage != null) {
            this.currentPage.setScreenSize(width, height);
        }
        if (this.liveInfoPanel != null && this.liveInfoPanel.getView() != null && this.liveInfoPanel.getView().getParent() != null) {
            panelAttached = 1;
        }
        if (panelAttached != 0) {
            this.liveInfoPanel.setScreenSize(width, height);
        }
        if (this.liveRoomModule != null) {
            this.liveRoomModule.onPlayerSizeChanged(createPlayerViewParams.width, createPlayerViewParams.height, realScreenOrientation);
        }
    }

    /**
     * Player size: a landscape source in portrait is a full-width 16:9 strip, for example 1080
     * wide and 1080*9/16 = 607 tall, placed below the status bar when immersive. In landscape it
     * fills the swapped screen, minus the status bar when not immersive. Other sources fill the
     * screen minus the smart bar.
     */
    private FrameLayout.LayoutParams createPlayerParams(boolean isLandscapeSource, int statusBarHeight, int orientation, int smartBarHeight) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isLandscapeSource) {
            if (orientation == 1) {
                layoutParams.width = this.mScreenWidth;
                layoutParams.height = (layoutParams.width * 9) / 16;
                if (UtilHelper.canUseStyleImmersiveSticky()) {
                    layoutParams.topMargin = statusBarHeight;
                } else {
                    layoutParams.topMargin = 0;
                }
            } else {
                layoutParams.width = this.mScreenHeight;
                layoutParams.height = this.mScreenWidth;
                if (!UtilHelper.canUseStyleImmersiveSticky()) {
                    layoutParams.height -= statusBarHeight;
                }
                layoutParams.topMargin = 0;
            }
        } else {
            layoutParams.width = this.mScreenWidth;
            layoutParams.height = this.mScreenHeight - smartBarHeight;
            layoutParams.topMargin = 0;
        }
        return layoutParams;
    }

    /**
     * Overlay size: in landscape it matches the player and is left-aligned. For a portrait source,
     * or a landscape source in portrait, it covers the screen minus the status bar and smart bar.
     * Example: a 1080x1920 screen with a 72 px status bar and no smart bar gives 1080x1848, with
     * top margin 72 when immersive.
     */
    private FrameLayout.LayoutParams createPlayerViewParams(boolean isLandscapeSource, int statusBarHeight, int orientation, int smartBarHeight) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isLandscapeSource) {
            if (orientation == 1) {
                layoutParams.width = this.mScreenWidth;
                layoutParams.height = (this.mScreenHeight - statusBarHeight) - smartBarHeight;
                if (UtilHelper.canUseStyleImmersiveSticky()) {
                    layoutParams.topMargin = statusBarHeight;
                } else {
                    layoutParams.topMargin = 0;
                }
            } else {
                layoutParams.width = this.mScreenHeight;
                layoutParams.height = this.mScreenWidth;
                if (!UtilHelper.canUseStyleImmersiveSticky()) {
                    layoutParams.height -= statusBarHeight;
                }
                layoutParams.gravity = Gravity.LEFT;
                layoutParams.topMargin = 0;
            }
        } else {
            layoutParams.width = this.mScreenWidth;
            layoutParams.height = (this.mScreenHeight - statusBarHeight) - smartBarHeight;
            if (UtilHelper.canUseStyleImmersiveSticky()) {
                layoutParams.topMargin = statusBarHeight;
            } else {
                layoutParams.topMargin = 0;
            }
        }
        layoutParams.bottomMargin = 0;
        return layoutParams;
    }

    /**
     * The model leaves the current room before the player stops, and the perf data is reported and
     * reset before the module is told. The flag isPageChange is true for a page change and false for a close.
     */
    public void stopLiveRoom(boolean isPageChange) {
        // In onPageChanged this runs before the index and current room change, so the room left is
        // the one being swiped away from.
        AlaLiveInfoData currentLiveInfo = this.liveRoomModel.getCurrentLiveInfo();
        if (currentLiveInfo != null) {
            this.liveRoomModel.leaveLive(currentLiveInfo.live_id);
        }
        this.playing = false;
        stopPlayer();
        reportPerfData();
        if (this.liveRoomModule != null) {
            this.liveRoomModule.stopLive(isPageChange);
        }
    }
}
