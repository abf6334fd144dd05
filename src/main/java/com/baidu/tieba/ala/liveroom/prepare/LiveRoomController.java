/*
 * Runs a swipeable live-room viewer. A looping pager's current page hosts one player and an
 * overlay view, and the code plays one or two RTMP streams in that player. It enters rooms through
 * a room model whose typed callbacks drive the rest: entry results, live-status refreshes,
 * audience polling, list reloads and filling the neighbouring pages. Swiping to another page tears
 * the old room down and switches the model's index before entering the next room, and an ended
 * live is replaced by an end page overlay. Player callbacks feed lag, first-frame and buffering
 * figures into perf data and exception uploads. The constructor, then setRoomModel, then start
 * must run in that order, and destroy releases everything; all delayed work shares one Handler.
 */
package com.baidu.tieba.ala.liveroom.prepare;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import com.baidu.tbadk.core.util.StringHelper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.adp.base.BasePageController;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.challenge.AlaChallengeResDownloadController;
import com.baidu.ala.challenge.AlaLiveChallengeViewHelper;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveExceptionInfo;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.helper.AlaLiveDebugInfo;
import com.baidu.ala.livePlayer.AlaLivePlayer;
import com.baidu.ala.livePlayer.AlaLivePlayerCallback;
import com.baidu.ala.livePlayer.AlaVideoPlayer;
import com.baidu.ala.message.AlaLiveExceptionInfoUploadRequestMessage;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.utils.AlaLiveScreenHelper;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.message.HistoryMessage;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.liveroom.AlaLiveRoomActivity;
import com.baidu.tieba.ala.liveroom.controller.AlaLiveRoomCallback;
import com.baidu.tieba.ala.liveroom.controller.AlaLiveRoomController;
import com.baidu.tieba.ala.liveroom.data.AlaLivePlayerPerfData;
import com.baidu.tieba.ala.liveroom.livePager.AlaLoopViewPager;
import com.baidu.tieba.ala.liveroom.livePager.AlaLoopViewPagerAdapter;
import com.baidu.tieba.ala.liveroom.models.AlaLivePerfModel;
import com.baidu.tieba.ala.liveroom.models.AlaLiveRoomModel;
import com.baidu.tieba.ala.liveroom.stream.RtmpUrlResolver;
import com.baidu.tieba.ala.liveroom.stream.TranscodeChecker;
import com.baidu.tieba.ala.liveroom.views.AlaLiveRoomBlurPageLayout;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.baidu.tieba.pluginAla.R;
import com.compatible.menukey.MenuKeyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Page controller for the live room activity. It owns the player, the pager and the current page
 * layout. It hands them to an AlaLiveRoomController instance, which reports UI events back through
 * eventListener.
 */
public class LiveRoomController extends BasePageController<AlaLiveRoomActivity> {
    private AlaLiveRoomActivity activity;
    private AlaLivePlayer livePlayer;
    /**
     * Created lazily in initStreamLevel, and only when transcoding is supported, so it may stay
     * null for a whole session; every use checks for null first.
     */
    private StreamSwitcher streamLevelController;
    private LiveEndPageView liveEndPage;
    private AlaLiveRoomController eventHandler;
    private AlaLoopViewPager loopViewPader;
    private AlaLoopViewPagerAdapter loopPagerAdapter;
    /**
     * Adapter page index of the room on screen. It starts at 1, the page initPagerView selects,
     * and onPageSelected compares each new position against it to decide the direction.
     */
    private int mSelectedPosition = 1;
    private AlaLiveShowData mLiveShowData;
    private AlaLiveRoomModel roomModel;
    /**
     * List last passed to startPlayList. Its size decides whether the background image fades out
     * or is hidden at once when the first frame arrives.
     */
    private List<AlaLiveInfoData> liveInfoList;
    /**
     * Wall-clock milliseconds at which start2 last succeeded; first-frame time is measured from
     * here.
     */
    private long mStartPlayTime = 0;
    /**
     * Width and height are cached in the constructor and re-read only while the real orientation
     * is portrait (onConfigChanged). Landscape layouts therefore swap them instead of reading new
     * values.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean isPlaying = false;
    /**
     * One-shot flag: refreshPagerData fills the neighbouring pages only on the first model reply
     * of type 5.
     */
    private boolean needPagerRefresh = true;
    /**
     * Entry time in seconds, not milliseconds. It is reset on each successful entry and passed to
     * refreshLiveInfo and setRoomData.
     */
    private long enterTimeSec = 0;
    /**
     * True until the first entry result is handled. While it is set, onEnterResult also loads the
     * live list, and rebindPlayer does not move the player between pages.
     */
    private boolean isFirstLoad = true;
    /**
     * Counts line switches since the last successful entry; onEnterResult resets it to 0, and it
     * is logged with each switch.
     */
    private int sessionSwitchCount = 0;
    private int mCurrentSessionLine = 0;
    private boolean disableScroll = false;
    private AlaLivePlayerPerfData perfData;
    private AlaLiveExceptionInfo exceptionInfo;
    private AlaLiveRoomBlurPageLayout blurPageLayout;
    /**
     * Milliseconds of the last throttled stuck-stream report. Starting at 0 lets the first stuck
     * event always upload.
     */
    private long lastExceptionUploadTime = 0;
    /**
     * Single queue for every delayed task: live-info refresh, audience polling, list reloads, the
     * play-fail report and the perf sampling loop. Each removeCallbacksAndMessages(null) therefore
     * cancels all of them together, sampling loop included.
     */
    private Handler mHandler = new Handler();
    private AlaLiveView liveView;
    private AlaLivePerfModel perfModel;
    /**
     * Performs one live-info refresh. The next one is posted only by onLiveStatus once the model
     * answers with type 1, so refreshes form a chain. The chain stops when the live has ended or
     * the queue is cleared.
     */
    private Runnable liveInfoRefresher = new Runnable() {
        @Override
        public void run() {
            // activity is nulled by destroy, so a refresh that fires after teardown does nothing.
            if (LiveRoomController.this.activity != null && LiveRoomController.this.roomModel.getLiveShowData() != null && LiveRoomController.this.roomModel.getLiveShowData().mLiveInfo != null) {
                LiveRoomController.this.roomModel.refreshLiveInfo(LiveRoomController.this.roomModel.getLiveShowData().mLiveInfo.live_id, LiveRoomController.this.activity.getFromType(), LiveRoomController.this.enterTimeSec);
            }
        }
    };
    /**
     * Receives events from the room event handler and routes them back into playback and end-page
     * handling here.
     */
    AlaLiveRoomCallback eventListener = new AlaLiveRoomCallback() {
        @Override
        public void onLiveInfoList(List<AlaLiveInfoData> liveInfoList) {
            // Plays the list from line "L0"; with two or more entries startPlayList also starts a
            // second, side-by-side player.
            LiveRoomController.this.startPlayList(liveInfoList, "L0");
        }

        @Override
        public void setBannerVisible(boolean visible) {
            if (visible) {
                // Indexes 1 and 2 are the main and sub players, the same indexes startPlayList
                // gives the two player confs.
                AlaVideoPlayer videoPlayer = LiveRoomController.this.livePlayer.getVideoPlayer(1);
                AlaVideoPlayer subVideoPlayer = LiveRoomController.this.livePlayer.getVideoPlayer(2);
                if (videoPlayer != null && subVideoPlayer != null) {
                    // Both players get the same half-width box. buildPlayerLayoutParams returns
                    // null when the player has no positive size yet.
                    videoPlayer.setLayoutParams(LiveRoomController.this.buildPlayerLayoutParams());
                    subVideoPlayer.setLayoutParams(LiveRoomController.this.buildPlayerLayoutParams());
                }
            }
        }

        @Override
        public void onShowLoading() {
            // Only stops the stream and clears isPlaying; the room itself is not released.
            LiveRoomController.this.stopPlayback();
        }

        @Override
        public void onHideLoading() {
            // Goes through tryCloseRoom, so the room closes unless the event handler's
            // exitPlayback returns false.
            LiveRoomController.this.requestClose();
        }

        @Override
        public void onRoomReady() {
            if (LiveRoomController.this.streamLevelController != null) {
                LiveRoomController.this.streamLevelController.show();
            }
        }

        @Override
        public void setChatVisible(boolean visible) {
            // Order matters: close broadcasts go out and playback stops first. The end page is
            // shown only if it is not already attached, with visible passed as its report flag.
            // The model is then told the live ended.
            LiveRoomController.this.notifyRoomClosed();
            onShowLoading();
            AlaLiveShowData liveShowData = LiveRoomController.this.roomModel.getLiveShowData();
            if (!LiveRoomController.this.isEndPageShowing()) {
                LiveRoomController.this.showEndPage(liveShowData, visible);
            }
            if (LiveRoomController.this.roomModel != null && liveShowData != null && liveShowData.mLiveInfo != null) {
                LiveRoomController.this.roomModel.notifyLiveEnded(liveShowData.mLiveInfo.live_id);
            }
        }

        @Override
        public void setGiftVisible(boolean visible) {
            // Hides the tip when asked to or when the end page is up. Otherwise the tip is shown
            // with a flag that is true only for a screen_direction 2 live seen at real orientation
            // 1.
            boolean isLandscape = true;
            if (!visible || LiveRoomController.this.isEndPageShowing()) {
                if (LiveRoomController.this.blurPageLayout != null) {
                    LiveRoomController.this.blurPageLayout.hidePrivateTip();
                    return;
                }
                return;
            }
            // The flag drops to false when either condition fails, e.g. a screen_direction 2 live
            // viewed at orientation 2 gets false.
            if (LiveRoomController.this.mLiveShowData.mLiveInfo.screen_direction != 2 || UtilHelper.getRealScreenOrientation(LiveRoomController.this.getPageContext().getPageActivity()) != 1) {
                isLandscape = false;
            }
            if (LiveRoomController.this.blurPageLayout != null) {
                LiveRoomController.this.blurPageLayout.showPrivateTip(isLandscape);
            }
        }

        @Override
        public void setIsScrollable(boolean isScrollable) {
            // Lets the event handler lock or unlock swiping between rooms.
            if (LiveRoomController.this.loopViewPader != null) {
                LiveRoomController.this.loopViewPader.setIsScrollable(isScrollable);
            }
        }
    };
    /**
     * Reacts to a swipe by tearing down the current room and switching the model to the previous
     * or next one.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Defaults to forward; only the two backward jumps below flip it.
            int prevOrNext = 1;
            // With no network the swipe is undone by re-selecting the old position, and the
            // current room keeps playing.
            if (!NetworkUtils.isNetworkAvailable()) {
                LiveRoomController.this.activity.showToast(R.string.neterror);
                LiveRoomController.this.loopViewPader.setCurrentItem(LiveRoomController.this.mSelectedPosition);
            } else if (LiveRoomController.this.liveView == null) {
                // liveView stays null until initLiveView runs in start, so a selection that
                // arrives that early only re-selects the current position.
                LiveRoomController.this.loopViewPader.setCurrentItem(LiveRoomController.this.mSelectedPosition);
            } else {
                // Teardown order: pending model loads are cancelled and all queued work is dropped
                // first, so stale replies and refreshes cannot touch the next room. releaseRoom
                // then exits and uploads stats, and the old page is stripped of live view, player
                // and overlay.
                LiveRoomController.this.roomModel.cancelLoadData();
                LiveRoomController.this.mHandler.removeCallbacksAndMessages(null);
                LiveRoomController.this.releaseRoom(true);
                LiveRoomController.this.blurPageLayout.removeLiveView();
                LiveRoomController.this.blurPageLayout.removePlayer();
                LiveRoomController.this.blurPageLayout.showBgImage();
                LiveRoomController.this.blurPageLayout.removeOverlayView();
                // the looping pager wraps around, so a jump of 2 also means one page back
                int prevIndex = position - LiveRoomController.this.mSelectedPosition;
                // Other cases: position 0 after 2 gives -2 and position 2 after 1 gives 1, and
                // both count as forward.
                if (prevIndex == 2 || prevIndex == -1) {
                    prevOrNext = -1;
                }
                // The new page becomes the container before switchRoom runs, because switchRoom
                // binds the event handler, the player and the live view to blurPageLayout.
                LiveRoomController.this.mSelectedPosition = position;
                LiveRoomController.this.blurPageLayout = LiveRoomController.this.loopPagerAdapter.getLayoutItem(LiveRoomController.this.mSelectedPosition);
                LiveRoomController.this.blurPageLayout.showBgImage();
                LiveRoomController.this.switchRoom(prevOrNext);
            }
        }
    };
    /**
     * Dispatches model replies by type. 1 is a live-status refresh, 2 an audience list, 3 an entry
     * result, 4 a delayed list reload whose data carries the delay, and 5 fills the neighbouring
     * pages.
     */
    private AlaLiveRoomModel.LoadCallback modelListener = new AlaLiveRoomModel.LoadCallback() {
        @Override
        public void onModelResult(int errSubReason, String errMsg, int type, Object data) {
            if (type == 1) {
                AlaLiveShowData showData = LiveRoomController.this.roomModel.getLiveShowData();
                LiveRoomController.this.onLiveStatus(showData);
                LiveRoomController.this.applySessionDefault();
            } else if (type == 2) {
                LiveRoomController.this.onAudienceList(LiveRoomController.this.roomModel.getAudiences());
            } else if (type == 3) {
                LiveRoomController.this.onEnterResult(errSubReason, errMsg);
            } else if (type == 4) {
                LiveRoomController.this.delayRefresh(data);
            } else if (type == 5) {
                LiveRoomController.this.refreshPagerData();
            }
        }
    };
    /**
     * Registered in the constructor and unregistered in destroy; any non-null message on this ID
     * closes the room.
     */
    private CustomMessageListener responseListener = new CustomMessageListener(2913082) {
        @Override
        public void onMessage(CustomResponsedMessage<?> message) {
            if (message != null) {
                LiveRoomController.this.requestClose();
            }
        }
    };
    /**
     * Posted 3 s after a main-stream change. If the main player's fast-open callback comes first,
     * the task is removed and the report goes out at once. A fast open that comes later than 3 s
     * yields a second report.
     */
    private Runnable playFailRetryRunnable = new Runnable() {
        @Override
        public void run() {
            LiveRoomController.this.sendExceptionInfo(2, 0);
        }
    };
    /**
     * Apart from onFirstFrame's forward to the event handler, only player index 1, the main
     * stream, updates stats or sends reports.
     */
    private AlaLivePlayerCallback mPlayerCallback = new AlaLivePlayerCallback() {
        @Override
        public void onFastOpen(int playerIndex, int isFaststart) {
            if (playerIndex == 1) {
                LiveRoomController.this.mHandler.removeCallbacks(LiveRoomController.this.playFailRetryRunnable);
                LiveRoomController.this.sendExceptionInfo(2, 0);
            }
        }

        @Override
        public void onStreamStuck(int playerIndex, int isNetwork, int duration) {
            if (playerIndex == 1) {
                // isNetwork 0 counts as a sync lag and 1 as a network lag. A min of 0 means not
                // yet set, so the first duration seeds it. Example: durations 300, 120, 500 give
                // count 3, min 120, max 500, total 920.
                LiveRoomController.this.exceptionInfo.playFail = isNetwork;
                if (isNetwork == 0) {
                    LiveRoomController.this.exceptionInfo.lagSyncNum++;
                    LiveRoomController.this.exceptionInfo.lagsmax = duration > LiveRoomController.this.exceptionInfo.lagsmax ? duration : LiveRoomController.this.exceptionInfo.lagsmax;
                    if (LiveRoomController.this.exceptionInfo.lagsmin == 0) {
                        LiveRoomController.this.exceptionInfo.lagsmin = duration;
                    } else {
                        LiveRoomController.this.exceptionInfo.lagsmin = duration < LiveRoomController.this.exceptionInfo.lagsmin ? duration : LiveRoomController.this.exceptionInfo.lagsmin;
                    }
                    LiveRoomController.this.exceptionInfo.lagstotal += duration;
                } else if (isNetwork == 1) {
                    LiveRoomController.this.exceptionInfo.lagNetworkNum++;
                    LiveRoomController.this.exceptionInfo.lagnmax = duration > LiveRoomController.this.exceptionInfo.lagnmax ? duration : LiveRoomController.this.exceptionInfo.lagnmax;
                    if (LiveRoomController.this.exceptionInfo.lagnmin == 0) {
                        LiveRoomController.this.exceptionInfo.lagnmin = duration;
                    } else {
                        LiveRoomController.this.exceptionInfo.lagnmin = duration < LiveRoomController.this.exceptionInfo.lagnmin ? duration : LiveRoomController.this.exceptionInfo.lagnmin;
                    }
                    LiveRoomController.this.exceptionInfo.lagntotal += duration;
                }
                // The interval setting is in seconds, hence the factor of 1000. With 60 the report
                // goes out at most once a minute. sendExceptionInfo copies the counters before
                // reset clears them, so each report covers only the window since the last one.
                if (System.currentTimeMillis() - LiveRoomController.this.lastExceptionUploadTime > AlaSyncSettings.getInstance().mSyncData.exceptionUploadTimeInterval * 1000) {
                    LiveRoomController.this.sendExceptionInfo(4, 0);
                    LiveRoomController.this.exceptionInfo.reset();
                    LiveRoomController.this.lastExceptionUploadTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onFrameDelay(int playerIndex, int ztTime, int delay) {
            // Negative timestamps are dropped, as is any sample arriving while perfData is null.
            if (playerIndex == 1 && ztTime >= 0 && LiveRoomController.this.perfData != null) {
                LiveRoomController.this.perfData.addFrameDelay(ztTime, delay);
            }
        }

        @Override
        public void onFirstFrame(int playerIndex, int width, int height) {
            if (LiveRoomController.this.eventHandler != null) {
                LiveRoomController.this.eventHandler.onFirstFrame(playerIndex);
            }
            // For the main player the background is faded when fewer than two streams play and
            // hidden at once otherwise. The stream switcher is then told the switch succeeded.
            if (playerIndex == 1) {
                if (LiveRoomController.this.blurPageLayout != null) {
                    if (ListUtils.getCount(LiveRoomController.this.liveInfoList) < 2) {
                        LiveRoomController.this.blurPageLayout.hideBgImage();
                    } else {
                        LiveRoomController.this.blurPageLayout.hideBgImageNow();
                    }
                }
                if (LiveRoomController.this.streamLevelController != null) {
                    LiveRoomController.this.streamLevelController.notifySuccess();
                }
                // Recorded once per perfData cycle, because reset and switchLine zero it. Example:
                // start2 at T and the first frame at T+850 ms stores 850.
                if (LiveRoomController.this.perfData != null && LiveRoomController.this.perfData.firstFrameTime == 0) {
                    LiveRoomController.this.perfData.firstFrameTime = (int) (System.currentTimeMillis() - LiveRoomController.this.mStartPlayTime);
                    LiveRoomController.this.perfData.watchTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onBufferingEvent(int playerIndex, int event, long ip, int status) {
            // Buffering may arrive before any first frame, so it can also set the first-frame
            // time. The pull node IP is read only once per cycle.
            if (playerIndex == 1) {
                if (LiveRoomController.this.perfData != null) {
                    if (LiveRoomController.this.perfData.nodeIP == null) {
                        LiveRoomController.this.perfData.nodeIP = LiveRoomController.this.livePlayer.getPullStreamIp(playerIndex);
                    }
                    if (LiveRoomController.this.perfData.firstFrameTime == 0) {
                        LiveRoomController.this.perfData.firstFrameTime = (int) (System.currentTimeMillis() - LiveRoomController.this.mStartPlayTime);
                        LiveRoomController.this.perfData.watchTime = System.currentTimeMillis();
                    }
                    LiveRoomController.this.perfData.bufferType = event;
                    LiveRoomController.this.perfData.addBufferingDuration(status);
                }
                // Event 2 sends a report with trigger 3 and playFail 3.
                if (event == 2) {
                    LiveRoomController.this.sendExceptionInfo(3, 3);
                }
            }
        }

        @Override
        public void onDebugInfo(int playerIndex, AlaLiveDebugInfo alaLiveDebugInfo) {
            // Only the first debug report per cycle stamps the link time.
            if (playerIndex == 1 && alaLiveDebugInfo != null && LiveRoomController.this.perfData.linkTimeStamp == 0) {
                LiveRoomController.this.perfData.linkTimeStamp = System.currentTimeMillis();
            }
        }

        @Override
        public void onStreamChanged(int playerIndex, int retryStatus) {
            if (playerIndex == 1) {
                // Retry status 1 only reports and asks the stream switcher to retry. The
                // render-mode update and the delayed report below run for any other status.
                if (retryStatus == 1) {
                    LiveRoomController.this.sendExceptionInfo(3, 2);
                    if (LiveRoomController.this.streamLevelController != null) {
                        LiveRoomController.this.streamLevelController.retrySwitch();
                        return;
                    }
                    return;
                }
                int tagId = playerIndex == 1 ? R.id.ala_live_player_index_main_tag_id : R.id.ala_live_player_index_sub_tag_id;
                // The tag set in startPlayList holds the live info: live_type 2 selects render
                // model 2, and any other type selects 1.
                if (LiveRoomController.this.livePlayer != null && LiveRoomController.this.livePlayer.getTag(tagId) != null && (LiveRoomController.this.livePlayer.getTag(tagId) instanceof AlaLiveInfoData)) {
                    if (((AlaLiveInfoData) LiveRoomController.this.livePlayer.getTag(tagId)).live_type == 2) {
                        LiveRoomController.this.livePlayer.setRenderVideoModel(playerIndex, 2);
                    } else {
                        LiveRoomController.this.livePlayer.setRenderVideoModel(playerIndex, 1);
                    }
                }
                LiveRoomController.this.mHandler.postDelayed(LiveRoomController.this.playFailRetryRunnable, 3000L);
            }
        }
    };

    /**
     * Caches the portrait screen size, starts perf sampling, forces portrait, prepares gift
     * managers and the challenge resource download, and registers the close listener that destroy
     * removes.
     */
    public LiveRoomController(AlaLiveRoomActivity activity, boolean disableScrollSwitcher) {
        super(activity.getPageContext());
        this.activity = activity;
        this.disableScroll = disableScrollSwitcher;
        // Seconds since the epoch, as every later reset also uses.
        this.enterTimeSec = System.currentTimeMillis() / 1000;
        this.needPagerRefresh = true;
        this.mScreenWidth = DeviceUtils.getScreenWidth(activity.getActivity());
        this.mScreenHeight = DeviceUtils.getScreenHeight(activity.getActivity());
        initPerfData();
        this.activity.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.liveEndPage = new LiveEndPageView(activity);
        IAlaGiftManager.initManagerImpl(this.mContext);
        IAlaGiftManager.initPasterGiftListImpl(false);
        AlaChallengeResDownloadController.startDownloadChallengeZipRes();
        MessageManager.getInstance().registerListener(this.responseListener);
    }

    /**
     * Creates fresh perf and exception holders, takes a first memory/CPU sample and starts the
     * five-minute sampling loop. watchStyle is 1 here, 4 after switchLine and 3 after switchRoom.
     */
    private void initPerfData() {
        this.perfModel = new AlaLivePerfModel();
        this.exceptionInfo = new AlaLiveExceptionInfo();
        this.perfData = new AlaLivePlayerPerfData();
        Long[] perfStats = new Long[1];
        this.perfData.prictureFlow = perfStats[0] == null ? 0L : perfStats[0].longValue();
        AlaLivePlayerPerfData alaLivePlayerPerfData = this.perfData;
        long IMFlow = perfStats[0] == null ? 0L : perfStats[0].longValue();
        alaLivePlayerPerfData.IMFlow = IMFlow;
        this.perfData.sampleMemAndCPU();
        schedulePerfSample();
        this.perfData.watchStyle = 1;
    }

    /**
     * Must be called before start: initPagerView reads this model's show data, and model replies
     * reach the controller only through the callback set here.
     */
    public void setRoomModel(AlaLiveRoomModel model) {
        this.roomModel = model;
        this.roomModel.setCallback(this.modelListener);
    }

    /**
     * Order matters: the pager creates blurPageLayout, the player and live view are added into
     * that page, and only then does bindRoomInfo start playback and bind the event handler. If no
     * player could be created, start still runs on, and startPlayList returns false while
     * livePlayer is null.
     */
    public void start() {
        this.perfData.startTimeStamp = System.currentTimeMillis();
        initPagerView();
        Rect rect = DeviceUtils.getScreenRect(this.activity.getPageContext().getPageActivity());
        initLivePlayer(rect);
        initLiveView(rect);
        this.eventHandler = new AlaLiveRoomController();
        this.eventHandler.setListener(this.eventListener);
        bindRoomInfo();
        this.perfData.totalTime = System.currentTimeMillis();
    }

    /**
     * Inflates the pager, adds it to the activity and has the adapter build its page layouts. The
     * page at mSelectedPosition becomes the current container and is filled with the model's show
     * data before it is selected.
     */
    private void initPagerView() {
        this.isFirstLoad = true;
        TiebaStatic.log("c11863");
        this.loopViewPader = (AlaLoopViewPager) LayoutInflater.from(this.activity.getPageContext().getPageActivity()).inflate(R.layout.ala_liveroom_main_layout, (ViewGroup) null);
        this.loopViewPader.setOnPageChangeListener(this.pageChangeListener);
        this.loopViewPader.setBoundaryCaching(true);
        this.activity.addContentView(this.loopViewPader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.loopPagerAdapter = new AlaLoopViewPagerAdapter(this.activity.getPageContext());
        this.loopPagerAdapter.createLayouts();
        this.blurPageLayout = this.loopPagerAdapter.getLayout(this.mSelectedPosition);
        this.loopPagerAdapter.setPageData(this.mSelectedPosition, this.roomModel.getLiveShowData());
        this.loopViewPader.setAdapter(this.loopPagerAdapter);
        this.loopViewPader.setCurrentItem(this.mSelectedPosition);
    }

    /**
     * If no player can be created, swiping is locked, model loads are cancelled and a dialog is
     * shown whose OK button finishes the activity. Otherwise the player is sized to the screen
     * rect and added to the current page.
     */
    private boolean initLivePlayer(Rect rect) {
        this.livePlayer = AlaLivePlayer.createLivePlayer(this.activity.getPageContext().getPageActivity());
        if (this.livePlayer == null) {
            this.loopViewPader.setIsScrollable(false);
            if (this.roomModel != null) {
                this.roomModel.cancelLoadData();
            }
            showCreateError();
            return false;
        }
        if (this.disableScroll) {
            this.loopViewPader.setIsScrollable(false);
        }
        this.livePlayer.setPageContext(this.activity.getPageContext());
        this.livePlayer.setBackgroundColor(this.activity.getPageContext().getResources().getColor(R.color.ala_room_play_bg));
        this.livePlayer.setPlayerCallback(this.mPlayerCallback);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = rect.height();
        params.width = rect.width();
        this.blurPageLayout.addPlayer(this.livePlayer, params, true);
        return true;
    }

    /**
     * The overlay view is sized to the same screen rect as the player and stacked into the current
     * page.
     */
    private void initLiveView(Rect rect) {
        this.liveView = (AlaLiveView) View.inflate(this.activity.getPageContext().getPageActivity(), R.layout.ala_liveroom_player_layout, null);
        this.liveView.setSwipeClearEnable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = rect.height();
        params.width = rect.width();
        this.blurPageLayout.addLiveView(this.liveView, params);
    }

    /**
     * Acts only when the model already holds live info with session info. It starts line "L0",
     * hands every view to the event handler and pushes the credit status.
     */
    private void bindRoomInfo() {
        if (this.roomModel != null && this.roomModel.getLiveShowData() != null) {
            this.mLiveShowData = this.roomModel.getLiveShowData();
            if (this.mLiveShowData.mLiveInfo != null) {
                updateLayout(this.mLiveShowData.mLiveInfo);
                if (this.mLiveShowData.mLiveInfo != null && this.mLiveShowData.mLiveInfo.session_info != null) {
                    startPlayback(this.mLiveShowData.mLiveInfo, "L0");
                    if (this.eventHandler != null) {
                        // screen_direction 2 maps to state 1, and any other direction maps to 2.
                        int scrDir = this.mLiveShowData.mLiveInfo.screen_direction == 2 ? 1 : 2;
                        this.eventHandler.setRoomData(this.activity.getPageContext(), this.liveView, this.livePlayer, this.loopViewPader, this.blurPageLayout, this.roomModel, this.activity.getFromType(), this.perfData, this.disableScroll, this.enterTimeSec, this.activity.getBroadcastGiftToasts());
                        this.eventHandler.switchState((short) scrDir);
                        if (this.mLiveShowData != null) {
                            this.eventHandler.setLiveStatus(this.mLiveShowData.mCreditStatus);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shown when the player could not be created; the only button closes the activity.
     */
    private void showCreateError() {
        TbAlertDialog dialog = new TbAlertDialog(getPageContext().getPageActivity());
        dialog.setAutoNight(false);
        dialog.setTitle(null);
        dialog.setMessageId(R.string.ala_live_create_error);
        dialog.setPositiveButton(R.string.ok, new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog clickedDialog) {
                clickedDialog.dismiss();
                LiveRoomController.this.activity.finish();
            }
        });
        dialog.create(getPageContext()).show();
    }

    /**
     * A null info or missing session info returns false without touching the player.
     */
    public boolean startPlayback(AlaLiveInfoData liveInfo, String line) {
        if (liveInfo == null || liveInfo.session_info == null) {
            return false;
        }
        ArrayList<AlaLiveInfoData> list = new ArrayList<>();
        list.add(liveInfo);
        return startPlayList(list, line);
    }

    /**
     * Resolves the main URL, skips a restart when that URL is already playing, then starts one or
     * two players via start2. Returns whether playback is now running; also false for an empty
     * list, a missing player or an empty URL.
     */
    public boolean startPlayList(List<AlaLiveInfoData> infoList, String line) {
        String src;
        if (infoList == null || infoList.size() <= 0 || this.livePlayer == null) {
            return false;
        }
        this.liveInfoList = infoList;
        AlaLiveInfoData liveInfo = infoList.get(0);
        String physicalUrl = RtmpUrlResolver.resolveRtmpUrl(liveInfo);
        this.mCurrentSessionLine = liveInfo.getCurrentSessionLine();
        if (this.mCurrentSessionLine == 1) {
            if (TextUtils.isEmpty(line) || line.equals(liveInfo.session_info.defaultLine)) {
                line = "L0";
            }
            physicalUrl = liveInfo.session_info.getRtmpUrl(line);
            src = line;
        } else {
            src = line;
        }
        if (TextUtils.isEmpty(physicalUrl)) {
            return false;
        }
        // Same URL on the main player returns false and leaves it running; a different URL stops
        // the player first.
        if (this.isPlaying) {
            if (!TextUtils.isEmpty(this.livePlayer.getPlayUrl(1)) && this.livePlayer.getPlayUrl(1).equals(physicalUrl)) {
                return false;
            }
            stopPlayer();
        }
        // Statistics configuration, including the app's files directory path, must be set before
        // the player starts.
        String appPath = TbadkCoreApplication.getInst().getApp().getFilesDir().getAbsolutePath() + "/";
        this.livePlayer.setStatConfigBeforeStart(appPath, "http://stat.example/ala/sys/mlog", AlaSyncSettings.getInstance().mSyncData.enableLiveStat);
        this.livePlayer.setStartInfo(1, Long.toString(liveInfo.live_id), liveInfo.getSessionID(), AlaSyncSettings.getInstance().mSyncData.clientIP, src, this.mCurrentSessionLine);
        // onStreamChanged later reads this tag to pick the render model.
        this.livePlayer.setTag(R.id.ala_live_player_index_main_tag_id, liveInfo);
        // Two or more entries put both streams in half-width boxes. A single entry fills the
        // parent.
        boolean twoStreamEnabled = infoList.size() >= 2;
        AlaLivePlayer.AlaLivePlayerConf mainConf = new AlaLivePlayer.AlaLivePlayerConf();
        mainConf.index = 1;
        mainConf.url = physicalUrl;
        if (twoStreamEnabled) {
            mainConf.param = buildPlayerLayoutParams();
        } else {
            mainConf.param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ArrayList<AlaLivePlayer.AlaLivePlayerConf> confList = new ArrayList<>();
        confList.add(mainConf);
        if (twoStreamEnabled) {
            AlaLiveInfoData liveInfoTmp = infoList.get(1);
            this.livePlayer.setStartInfo(2, Long.toString(liveInfoTmp.live_id), liveInfoTmp.getSessionID(), AlaSyncSettings.getInstance().mSyncData.clientIP, src, this.mCurrentSessionLine);
            this.livePlayer.setTag(R.id.ala_live_player_index_sub_tag_id, liveInfoTmp);
            AlaLivePlayer.AlaLivePlayerConf subConf = new AlaLivePlayer.AlaLivePlayerConf();
            // A sub entry with session_default 0 is set to 1 before its URL is read. The change
            // stays on the list entry.
            if (liveInfoTmp.session_default == 0) {
                liveInfoTmp.session_default = 1;
            }
            subConf.url = liveInfoTmp.getRtmpUrl();
            subConf.index = 2;
            subConf.param = buildPlayerLayoutParams();
            confList.add(subConf);
        }
        // Nonzero from start2 is a failure and sets error code 1003; success stamps the start time
        // used for first-frame time.
        int playerRet = this.livePlayer.start2(confList);
        if (playerRet != 0) {
            this.isPlaying = false;
            this.perfData.errCode = 1003;
        } else {
            this.isPlaying = true;
            this.mStartPlayTime = System.currentTimeMillis();
        }
        return this.isPlaying;
    }

    /**
     * Half the player's width, with height 4:3 of that. Example: width 1080 gives 540×720, offset
     * by the challenge top margin. Returns null when the player or its params are missing, or when
     * a size is not positive, as with MATCH_PARENT.
     */
    private LinearLayout.LayoutParams buildPlayerLayoutParams() {
        if (this.livePlayer != null && this.livePlayer.getLayoutParams() != null && this.livePlayer.getLayoutParams().width > 0 && this.livePlayer.getLayoutParams().height > 0) {
            int topMargin = AlaLiveChallengeViewHelper.getChallengePlayerTopMarginWithStateBar(getPageContext().getPageActivity());
            int width = this.livePlayer.getLayoutParams().width / 2;
            int height = (width * 4) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.topMargin = topMargin;
            return params;
        }
        return null;
    }

    /**
     * Unlike stopPlayer, this also clears isPlaying, so the next startPlayList will not compare
     * URLs.
     */
    public void stopPlayback() {
        stopPlayer();
        this.isPlaying = false;
    }

    private void stopPlayer() {
        if (this.livePlayer != null) {
            // A negative delay is clamped to 0 before it is passed to the player as text.
            if (this.perfData.delay < 0) {
                this.perfData.delay = 0;
            }
            this.livePlayer.setConfigBeforeStop(this.perfData.getCpuMemJsonFormat(), Long.toString(this.perfData.firstFrameTime), Integer.toString(this.perfData.delay));
            this.livePlayer.stop();
        }
    }

    /**
     * Turns swiping back on unless it was disabled at construction, then requests portrait.
     */
    private void restorePortrait() {
        if (this.activity != null) {
            if (this.disableScroll) {
                this.loopViewPader.setIsScrollable(false);
            } else {
                this.loopViewPader.setIsScrollable(true);
            }
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event handler may consume the back key; otherwise landscape returns to portrait and
        // portrait closes the room. Every key reports handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && (this.eventHandler == null || !this.eventHandler.onBackKeyDown())) {
            if (UtilHelper.getRealScreenOrientation(this.activity.getActivity()) == 2) {
                restorePortrait();
            } else {
                requestClose();
            }
        }
        return true;
    }

    /**
     * Closes when there is no event handler or when its exitPlayback agrees.
     */
    private void tryCloseRoom(boolean noConfirm) {
        if (this.eventHandler == null || this.eventHandler.exitPlayback()) {
            closeLiveRoom();
        }
    }

    private void requestClose() {
        tryCloseRoom(true);
    }

    /**
     * Releasing the room (exit, stop, stats upload) comes before the close broadcasts. Clearing
     * the handler queue after the callback is detached makes sure no refresh or poll outlives the
     * room.
     */
    public void closeLiveRoom() {
        releaseRoom(false);
        notifyRoomClosed();
        stopPlayback();
        if (this.blurPageLayout != null) {
            this.blurPageLayout.showBgImage();
        }
        // Replies still under way reach nothing, so none of them starts a poll again.
        this.roomModel.setCallback(null);
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    /**
     * Broadcasts two responsed messages and sends one custom message to whatever listeners are
     * registered. It runs on close, on setChatVisible and when onLiveStatus sees an ended live.
     */
    public void notifyRoomClosed() {
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2921407));
        MessageManager.getInstance().sendMessage(new CustomMessage(2001277));
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913004));
    }

    /**
     * Called by the stream switcher. Zeroing firstFrameTime makes the next first frame be measured
     * again, and watchStyle 4 marks this kind of restart. Returns startPlayback's result for the
     * switcher to report success or failure.
     */
    private boolean switchLine(String line) {
        boolean result = false;
        this.perfData.firstFrameTime = 0;
        this.perfData.watchStyle = 4;
        if (this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
            stopPlayer();
            result = startPlayback(this.mLiveShowData.mLiveInfo, line);
        }
        return result;
    }

    /**
     * Records the room in history. The description falls back to a formatted title built from
     * user_name when the live has none.
     */
    private void saveHistory() {
        if (this.activity != null && this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
            HistoryMessage message = new HistoryMessage();
            message.Activity = this.activity.getPageContext();
            message.threadType = 49;
            message.liveId = String.valueOf(this.mLiveShowData.mLiveInfo.live_id);
            if (this.mLiveShowData.mUserInfo != null) {
                message.userName = this.mLiveShowData.mUserInfo.userName;
            }
            message.forumName = this.mLiveShowData.mLiveInfo.forum_name;
            if (!StringUtils.isNull(this.mLiveShowData.mLiveInfo.description)) {
                message.description = this.mLiveShowData.mLiveInfo.description;
            } else {
                message.description = String.format(this.activity.getString(R.string.ala_live_room_histroy_title), this.mLiveShowData.mLiveInfo.user_name);
            }
            MessageManager.getInstance().dispatchResponsedMessage((ResponsedMessage) message);
        }
    }

    /**
     * Stops every source of callbacks first: the bus listener, model replies and queued work, then
     * the event handler and stream switcher. Only after that are playback and resources released,
     * and activity is nulled last.
     */
    @Override
    public void destroy() {
        super.destroy();
        MessageManager.getInstance().unRegisterListener(this.responseListener);
        if (this.roomModel != null) {
            this.roomModel.setCallback(null);
        }
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.eventHandler != null) {
            this.eventHandler.onDestory();
        }
        if (this.streamLevelController != null) {
            this.streamLevelController.destroy();
            this.streamLevelController = null;
        }
        stopPlayback();
        // Must run before the perf model is released and before the player is destroyed, because
        // it reads the player's debug info and uploads through perfModel.
        recordPerfStats();
        if (this.perfModel != null) {
            this.perfModel.release();
            this.perfModel = null;
        }
        if (this.livePlayer != null) {
            this.livePlayer.destroy();
            this.livePlayer = null;
        }
        if (this.loopPagerAdapter != null) {
            this.loopPagerAdapter.onDestroy();
        }
        this.blurPageLayout.removePlayer();
        this.blurPageLayout.release();
        this.blurPageLayout = null;
        this.livePlayer = null;
        this.isPlaying = false;
        if (this.liveEndPage != null) {
            this.liveEndPage.onDestroy();
            this.liveEndPage = null;
        }
        if (this.liveView != null) {
            this.liveView.onDestroy();
            this.liveView = null;
        }
        this.activity = null;
    }

    /**
     * A null argument is ignored, so the last good show data stays.
     */
    public void updateLiveInfo(AlaLiveShowData alaLiveShowData) {
        if (alaLiveShowData != null) {
            this.mLiveShowData = alaLiveShowData;
            if (this.eventHandler != null) {
                this.eventHandler.updateLiveInfo(alaLiveShowData);
            }
        }
    }

    public void updateAudienceList(AlaLiveAudienceListData alaLiveAudienceListData) {
        if (this.eventHandler != null) {
            this.eventHandler.updateAudienceList(alaLiveAudienceListData);
        }
    }

    public void setLiveShowData(AlaLiveShowData liveShowData) {
        this.mLiveShowData = liveShowData;
    }

    /**
     * Resizes the views for the current live before the player is rebound or restarted.
     */
    public void refreshPlayer() {
        if (this.mLiveShowData != null) {
            updateLayout(this.mLiveShowData.mLiveInfo);
            rebindPlayer(this.mLiveShowData.mLiveInfo);
        }
    }

    /**
     * With the player attached, null info stops playback, and an already playing matching URL
     * returns at once. Otherwise the player is moved into the current page (not on the first load)
     * and played from "L0". A detached player is attached and started when info exists. Every path
     * except the early return clears isFirstLoad.
     */
    private void rebindPlayer(AlaLiveInfoData info) {
        if (this.livePlayer != null && this.livePlayer.getParent() != null) {
            if (info != null) {
                if (this.isPlaying && !TextUtils.isEmpty(this.livePlayer.getPlayUrl(1)) && this.livePlayer.getPlayUrl(1).equals(info.getRtmpUrl())) {
                    return;
                }
                if (!this.isFirstLoad && !this.blurPageLayout.isPlayerAttached(this.livePlayer)) {
                    ViewParent parent = this.livePlayer.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(this.livePlayer);
                    }
                    this.blurPageLayout.addPlayer(this.livePlayer, null, false);
                }
                startPlayback(info, "L0");
            } else {
                stopPlayback();
            }
        } else if (this.livePlayer != null && this.livePlayer.getParent() == null) {
            this.blurPageLayout.addPlayer(this.livePlayer, null, false);
            if (info != null) {
                startPlayback(info, "L0");
            }
        }
        this.isFirstLoad = false;
    }

    public void markFirstLoad() {
        this.isFirstLoad = true;
    }

    /**
     * Lays out the current page for the live's screen_direction and the real orientation. It sets
     * the player and overlay sizes, resizes the background image and an attached end page, and
     * reports the overlay size to the event handler.
     */
    public void updateLayout(AlaLiveInfoData liveInfo) {
        int statusBar = UtilHelper.getStatusBarHeight();
        int navigation = 0;
        // Devices with a smart bar reserve 48 dp of height; every other device reserves 0.
        if (MenuKeyUtils.hasSmartBar()) {
            navigation = DeviceUtils.dip2px(this.activity.getPageContext().getPageActivity(), 48.0f);
        }
        int orientation = UtilHelper.getRealScreenOrientation(this.activity.getActivity());
        int screenWidth = this.mScreenWidth;
        int screenHeight = this.mScreenHeight;
        boolean isRotateScreenMode = liveInfo != null && liveInfo.screen_direction == 2;
        // Only a screen_direction 2 live at orientation 1 gets the cp_bg_line_e background; every
        // other case is transparent.
        if (isRotateScreenMode) {
            if (orientation == 1) {
                this.blurPageLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.cp_bg_line_e));
            } else {
                this.blurPageLayout.setBackgroundColor(0);
            }
        } else {
            this.blurPageLayout.setBackgroundColor(0);
        }
        FrameLayout.LayoutParams param = buildPlayerParams(isRotateScreenMode, statusBar, orientation, navigation);
        if (this.livePlayer != null) {
            this.livePlayer.setLayoutParams(param);
        }
        FrameLayout.LayoutParams liveViewParams = buildLiveViewParams(isRotateScreenMode, statusBar, orientation, navigation);
        if (this.liveView != null) {
            this.liveView.setLayoutParams(liveViewParams);
        }
        if (this.blurPageLayout != null) {
            this.blurPageLayout.resizeBgImage(screenWidth, screenHeight);
        }
        if (isEndPageShowing()) {
            int[] size = DeviceUtils.getScreenDimensions(this.activity.getPageContext().getPageActivity());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.liveEndPage.getView().getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            this.liveEndPage.getView().setLayoutParams(params);
            this.liveEndPage.resize(screenWidth, screenHeight);
        }
        if (this.eventHandler != null) {
            this.eventHandler.onPlayerCallback(liveViewParams.width, liveViewParams.height, orientation);
        }
    }

    /**
     * Rotate mode at orientation 1 gives a 16:9 band; e.g. width 1080 gives 1080×607, under the
     * status bar when immersive. In the other orientation the cached portrait sizes swap, and the
     * status bar is subtracted when not immersive. A normal live fills the width, and its height
     * loses only the smart bar.
     */
    private FrameLayout.LayoutParams buildPlayerParams(boolean isRotateScreenMode, int statusBarHeight, int orientation, int smartBarHeight) {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isRotateScreenMode) {
            if (orientation == 1) {
                param.width = this.mScreenWidth;
                param.height = (param.width * 9) / 16;
                if (UtilHelper.canUseStyleImmersiveSticky()) {
                    param.topMargin = statusBarHeight;
                } else {
                    param.topMargin = 0;
                }
            } else {
                param.width = this.mScreenHeight;
                param.height = this.mScreenWidth;
                if (!UtilHelper.canUseStyleImmersiveSticky()) {
                    param.height = this.mScreenWidth - statusBarHeight;
                }
                param.topMargin = 0;
            }
        } else {
            param.width = this.mScreenWidth;
            param.height = this.mScreenHeight - smartBarHeight;
            param.topMargin = 0;
        }
        return param;
    }

    /**
     * Differs from the player box in portrait. The overlay height loses both status bar and smart
     * bar, e.g. 1920 - 72 - 0 = 1848, and in immersive mode it is pushed below the status bar.
     * Landscape rotate mode also pins it to the left.
     */
    private FrameLayout.LayoutParams buildLiveViewParams(boolean isRotateScreenMode, int statusBarHeight, int orientation, int smartBarHeight) {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isRotateScreenMode) {
            if (orientation == 1) {
                param.width = this.mScreenWidth;
                param.height = (this.mScreenHeight - statusBarHeight) - smartBarHeight;
                if (UtilHelper.canUseStyleImmersiveSticky()) {
                    param.topMargin = statusBarHeight;
                } else {
                    param.topMargin = 0;
                }
            } else {
                param.width = this.mScreenHeight;
                param.height = this.mScreenWidth;
                if (!UtilHelper.canUseStyleImmersiveSticky()) {
                    param.height = this.mScreenWidth - statusBarHeight;
                }
                param.gravity = Gravity.LEFT;
                param.topMargin = 0;
            }
        } else {
            param.width = this.mScreenWidth;
            param.height = (this.mScreenHeight - statusBarHeight) - smartBarHeight;
            if (UtilHelper.canUseStyleImmersiveSticky()) {
                param.topMargin = statusBarHeight;
            } else {
                param.topMargin = 0;
            }
        }
        param.bottomMargin = 0;
        return param;
    }

    /**
     * Reads the current live before clearRoomData wipes it, so exitLive gets the right id. It then
     * stops the player, uploads and resets stats, and cancels the live-info refresh chain.
     */
    public void releaseRoom(boolean gotoNext) {
        AlaLiveInfoData current = this.roomModel.getCurrentLiveInfo();
        if (current != null) {
            this.roomModel.exitLive(current.live_id);
        }
        this.isPlaying = false;
        stopPlayer();
        recordPerfStats();
        if (this.eventHandler != null) {
            this.eventHandler.enterStopped(gotoNext);
        }
        this.mHandler.removeCallbacks(this.liveInfoRefresher);
        this.roomModel.clearRoomData();
    }

    /**
     * Stamps the entry time for enterTime, then asks the model to enter and load audiences. The
     * entry reply comes back as type 3 to onEnterResult.
     */
    private void enterRoom(AlaLiveInfoData liveInfo) {
        if (liveInfo != null) {
            this.perfData.enterLiveStamp = System.currentTimeMillis();
            this.perfData.totalTime = System.currentTimeMillis();
            this.roomModel.enterLive(liveInfo.live_id, true, this.activity.getFromType(), this.activity.getForumName());
            this.roomModel.loadAudienceList(liveInfo.live_id);
        }
    }

    /**
     * Shifts the model's index by direction and fills both neighbouring pages. It sets the current
     * live to the synced default session line, rebinds the player into the new page, binds the
     * event handler and enters the room. The overlay is then moved onto the new page. A direction
     * of 0 keeps the index.
     */
    public void switchRoom(int prevOrNextPost) {
        if (prevOrNextPost < 0) {
            this.roomModel.setCurrentIndex(this.roomModel.getCurrentIndex() - 1);
        } else if (prevOrNextPost > 0) {
            this.roomModel.setCurrentIndex(this.roomModel.getCurrentIndex() + 1);
        }
        if (this.eventHandler != null) {
            this.eventHandler.setContainerView(this.blurPageLayout);
        }
        AlaLiveInfoData prevLiveInfo = getPrevLiveInfo();
        this.loopPagerAdapter.setPreviousPageData(this.mSelectedPosition, prevLiveInfo, this.mLiveShowData);
        AlaLiveInfoData nextLiveInfo = getNextLiveInfo();
        this.loopPagerAdapter.setNextPageData(this.mSelectedPosition, nextLiveInfo, this.mLiveShowData);
        AlaLiveInfoData info = this.roomModel.getCurrentLiveInfo();
        if (info != null) {
            info.session_default = AlaSyncSettings.getInstance().mSyncData.sessionDefault;
            info.setCurrentSessionLine(info.session_default);
            this.mCurrentSessionLine = info.session_default;
            rebindPlayer(info);
            if (this.eventHandler != null) {
                boolean isRotateScreenMode = info.screen_direction == 2;
                int scrDir = isRotateScreenMode ? 1 : 2;
                this.eventHandler.setRoomData(this.activity.getPageContext(), this.liveView, this.livePlayer, this.loopViewPader, this.blurPageLayout, this.roomModel, this.activity.getFromType(), this.perfData, this.disableScroll, this.enterTimeSec, this.activity.getBroadcastGiftToasts());
                this.eventHandler.switchState((short) scrDir);
            }
        }
        enterRoom(info);
        this.blurPageLayout.addLiveView(this.liveView, null);
        if (this.eventHandler != null) {
            this.eventHandler.markPrepared();
        }
        this.roomModel.onLiveSwitched(info);
        this.perfData.watchStyle = 3;
    }

    /**
     * Wraps backwards; adding the size first keeps the index non-negative. Example: size 5 at
     * index 0 gives 4. A null or empty list falls back to the current live info, or null.
     */
    private AlaLiveInfoData getPrevLiveInfo() {
        List<AlaLiveInfoData> infoList = this.roomModel.getLiveInfoList();
        int pos = this.roomModel.getCurrentIndex();
        AlaLiveInfoData prevLiveInfo = (infoList == null || infoList.size() == 0) ? this.mLiveShowData == null ? null : this.mLiveShowData.mLiveInfo : infoList.get(((pos + infoList.size()) - 1) % infoList.size());
        return prevLiveInfo;
    }

    /**
     * Wraps forwards. Example: size 5 at index 4 gives 0.
     */
    private AlaLiveInfoData getNextLiveInfo() {
        List<AlaLiveInfoData> infoList = this.roomModel.getLiveInfoList();
        int pos = this.roomModel.getCurrentIndex();
        AlaLiveInfoData nextLiveInfo = (infoList == null || infoList.size() == 0) ? this.mLiveShowData == null ? null : this.mLiveShowData.mLiveInfo : infoList.get((pos + 1) % infoList.size());
        return nextLiveInfo;
    }

    /**
     * Lifecycle calls are only forwarded to the event handler.
     */
    public void onResume() {
        if (this.eventHandler != null) {
            this.eventHandler.enterForeground();
        }
    }

    public void onRestart() {
        if (this.eventHandler != null) {
            this.eventHandler.onRestart();
        }
    }

    public void onPause() {
        if (this.eventHandler != null) {
            this.eventHandler.enterBackground();
        }
    }

    /**
     * Computes the enter time. On failure it marks error 1001, shows a toast unless the app is in
     * the background, and tries to close. On success it stores the show data and binds views. It
     * then shows the end page for an ended live, or starts polling, the stream switcher and the
     * refresh chain.
     */
    private void onEnterResult(int errSubReason, String msg) {
        this.perfData.enterTime = System.currentTimeMillis() - this.perfData.enterLiveStamp;
        if (errSubReason != 0) {
            this.perfData.isSuccess = false;
            this.perfData.errCode = 1001;
            this.perfData.errSubReason = errSubReason;
            if (this.activity != null) {
                if (!this.activity.isBackground()) {
                    if (TextUtils.isEmpty(msg)) {
                        this.activity.showToast(R.string.ala_live_room_enter_error);
                    } else {
                        this.activity.showToast(msg);
                    }
                }
                tryCloseRoom(false);
                return;
            }
            return;
        }
        this.perfData.isSuccess = true;
        this.sessionSwitchCount = 0;
        AlaLiveShowData liveShowData = this.roomModel.getLiveShowData();
        setLiveShowData(liveShowData);
        // Only the first entry loads the live list, with refresh turned off.
        if (this.isFirstLoad) {
            this.roomModel.setRefreshEnabled(false);
            this.roomModel.loadLiveInfoList();
        }
        applySessionDefault();
        this.enterTimeSec = System.currentTimeMillis() / 1000;
        if (this.eventHandler != null) {
            int scrDir = liveShowData.mLiveInfo.screen_direction == 2 ? 1 : 2;
            this.eventHandler.setRoomData(this.activity.getPageContext(), this.liveView, this.livePlayer, this.loopViewPader, this.blurPageLayout, this.roomModel, this.activity.getFromType(), this.perfData, this.disableScroll, this.enterTimeSec, this.activity.getBroadcastGiftToasts());
            this.eventHandler.switchState((short) scrDir);
            if (liveShowData != null) {
                this.eventHandler.setLiveStatus(liveShowData.mCreditStatus);
            }
        }
        refreshPlayer();
        // live_status 2 shows the end page instead of playing. The refresh chain, audience polling
        // and stream switcher are then never started for this room.
        if (liveShowData != null && liveShowData.mLiveInfo != null && liveShowData.mLiveInfo.live_status == 2) {
            showEndPage(liveShowData, false);
            this.roomModel.notifyLiveEnded(liveShowData.mLiveInfo.live_id);
            this.isFirstLoad = false;
            return;
        }
        if (this.roomModel.getLiveShowData() != null && this.roomModel.getLiveShowData().mLiveInfo != null) {
            this.roomModel.loadAudienceList(this.roomModel.getLiveShowData().mLiveInfo.live_id);
            this.perfData.liveID = Long.toString(this.roomModel.getLiveShowData().mLiveInfo.live_id);
            this.perfData.logID = this.roomModel.getLiveShowData().logId;
        }
        if (this.eventHandler != null) {
            this.eventHandler.enterLiveRoom();
        }
        initStreamLevel();
        updateLiveInfo(this.roomModel.getLiveShowData());
        this.perfData.sampleMemAndCPU();
        // Starts the refresh chain; later links are posted by onLiveStatus at each new interval.
        this.mHandler.postDelayed(this.liveInfoRefresher, this.roomModel.getLiveShowData().mNextRequestInterval);
        this.isFirstLoad = false;
        saveHistory();
    }

    /**
     * Runs once per controller, because the flag is never set back to true.
     */
    private void refreshPagerData() {
        if (this.needPagerRefresh) {
            AlaLiveInfoData prevLiveInfo = getPrevLiveInfo();
            this.loopPagerAdapter.setPreviousPageData(this.mSelectedPosition, prevLiveInfo, this.mLiveShowData);
            AlaLiveInfoData nextLiveInfo = getNextLiveInfo();
            this.loopPagerAdapter.setNextPageData(this.mSelectedPosition, nextLiveInfo, this.mLiveShowData);
            this.needPagerRefresh = false;
        }
    }

    /**
     * Waits at least 5000 ms. Example: data 3000L waits 5000, 8000L waits 8000, and a non-Long
     * waits 5000. Each call posts a new anonymous task, so only removeCallbacksAndMessages(null)
     * can cancel it.
     */
    private void delayRefresh(Object data) {
        long delay = 5000;
        if (data != null && (data instanceof Long) && ((Long) data).longValue() >= 5000) {
            delay = ((Long) data).longValue();
        }
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveRoomController.this.roomModel.loadLiveInfoList();
            }
        }, delay);
    }

    /**
     * Loads audiences for whatever live the model holds when the task fires.
     */
    private final Runnable audiencePoller = new Runnable() {
        @Override
        public void run() {
            if (LiveRoomController.this.roomModel.getLiveShowData() != null && LiveRoomController.this.roomModel.getLiveShowData().mLiveInfo != null) {
                LiveRoomController.this.roomModel.loadAudienceList(LiveRoomController.this.roomModel.getLiveShowData().mLiveInfo.live_id);
            }
        }
    };

    /**
     * Posts the next poll at the server-given interval in place of one already waiting, so one
     * poll runs until a null result arrives or the handler queue is cleared.
     */
    private void onAudienceList(AlaLiveAudienceListData audiences) {
        // A null list neither updates nor reposts, which ends polling.
        if (audiences != null) {
            updateAudienceList(audiences);
            this.mHandler.removeCallbacks(this.audiencePoller);
            this.mHandler.postDelayed(this.audiencePoller, audiences.getInterval());
        }
    }

    /**
     * An ended live (status 2) broadcasts close, shows the end page and stops refreshing. Any
     * other non-null status updates the room and posts the next refresh.
     */
    private void onLiveStatus(AlaLiveShowData liveData) {
        if (liveData != null && liveData.mLiveInfo != null && liveData.mLiveInfo.live_status == 2) {
            notifyRoomClosed();
            showEndPage(liveData, false);
            this.roomModel.notifyLiveEnded(liveData.mLiveInfo.live_id);
        } else if (liveData != null) {
            updateLiveInfo(liveData);
            this.mHandler.postDelayed(this.liveInfoRefresher, liveData.mNextRequestInterval);
        }
    }

    /**
     * Only for transcodable lives. The switcher is created once and reused across rooms, while its
     * session info and the room tag are refreshed on every call.
     */
    private void initStreamLevel() {
        if (TranscodeChecker.isTranscodeSupported(this.mLiveShowData)) {
            if (this.streamLevelController == null) {
                this.streamLevelController = new StreamSwitcher(this.activity.getPageContext());
                this.streamLevelController.setStreamListener(new StreamSwitcher.StreamSwitchListener() {
                    @Override
                    public boolean switchLine(String sessionLine) {
                        return LiveRoomController.this.switchLine(sessionLine);
                    }

                    @Override
                    public void onCanceled() {
                    }

                    @Override
                    public void onFailed() {
                        if (LiveRoomController.this.eventHandler != null) {
                            LiveRoomController.this.eventHandler.setRoomTag(AlaStringHelper.streamLevelKeyToName(LiveRoomController.this.streamLevelController.getCurrentLine()));
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (LiveRoomController.this.eventHandler != null) {
                            LiveRoomController.this.eventHandler.setRoomTag(AlaStringHelper.streamLevelKeyToName(LiveRoomController.this.streamLevelController.getCurrentLine()));
                        }
                    }
                });
            }
            if (this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
                this.streamLevelController.setSessionInfo(this.mLiveShowData.mLiveInfo.session_info);
                if (this.eventHandler != null) {
                    this.eventHandler.setRoomTag(AlaStringHelper.streamLevelKeyToName(this.mLiveShowData.mLiveInfo.session_info.defaultLine));
                }
            }
        }
    }

    /**
     * Cancels model loads and all queued work, then returns to portrait and hides the keyboard. It
     * swaps the player and overlay for the end page view at full screen and turns model refresh
     * off. The event handler is moved to stopped, then to playback state.
     */
    private void showEndPage(AlaLiveShowData liveData, boolean reportLive) {
        if (this.streamLevelController != null) {
            this.streamLevelController.hideView();
        }
        this.roomModel.cancelLoadData();
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.activity != null) {
            restorePortrait();
            onEndPageShown();
            // The string is the input method service name.
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
            if (imm != null && imm.isActive()) {
                DeviceUtils.hideSoftKeyPad(this.mContext.getPageActivity(), this.loopViewPader);
            }
            if (liveData != null) {
                boolean follow = false;
                if (liveData.mRelationInfo != null) {
                    // Any nonzero follow_status counts as followed; missing relation info counts
                    // as not followed.
                    if (liveData.mRelationInfo.follow_status != 0) {
                        follow = true;
                    } else {
                        follow = false;
                    }
                }
                String userPortrait = liveData.mUserInfo != null ? liveData.mUserInfo.portrait : "";
                this.liveEndPage.setData(liveData, userPortrait, follow, this.activity.getFromType(), this.activity.getForumName(), reportLive);
                stopPlayer();
                this.blurPageLayout.removePlayer();
                this.blurPageLayout.removeLiveView();
                this.blurPageLayout.showBgImage();
                View view = this.liveEndPage.getView();
                if (view != null) {
                    int[] size = DeviceUtils.getScreenDimensions(this.activity.getPageContext().getPageActivity());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size[0], size[1]);
                    this.blurPageLayout.addOverlayView(view, params);
                }
                this.roomModel.setRefreshEnabled(false);
                this.liveEndPage.loadData();
                if (this.eventHandler != null) {
                    this.eventHandler.enterStopped(false);
                    this.eventHandler.enterLivePlayback();
                }
            }
        }
    }

    private void onEndPageShown() {
    }

    /**
     * Orientation 2 hides the system bars. The screen size is re-read only at orientation 1,
     * keeping the cached values in portrait terms for buildPlayerParams.
     */
    public void onConfigChanged() {
        if (UtilHelper.getRealScreenOrientation(this.activity.getActivity()) == 2) {
            hideSystemUi();
        } else {
            showSystemUi();
        }
        AlaLiveInfoData info = null;
        if (!(this.roomModel == null || this.roomModel.getLiveShowData() == null)) {
            info = this.roomModel.getLiveShowData().mLiveInfo;
        }
        if (UtilHelper.getRealScreenOrientation(this.activity.getActivity()) == 1) {
            int[] size = DeviceUtils.getScreenDimensions(this.activity.getPageContext().getPageActivity());
            this.mScreenWidth = size[0];
            this.mScreenHeight = size[1];
        }
        updateLayout(info);
    }

    /**
     * Keeps the system bars in step with orientation before the event handler reacts to the
     * keyboard.
     */
    public void onKeyboardVisibilityChanged(boolean shown) {
        if (UtilHelper.getRealScreenOrientation(this.activity.getActivity()) == 2) {
            hideSystemUi();
        } else {
            showSystemUi();
        }
        if (this.eventHandler != null) {
            this.eventHandler.onKeyboardVisibilityChanged(shown);
        }
    }

    /**
     * Uses the real orientation, not the value passed in, for both the overlay view and the layout
     * pass.
     */
    public void onOrientationChanged(int orientation) {
        int realOrientation = UtilHelper.getRealScreenOrientation(this.activity.getActivity());
        if (realOrientation == 2) {
            hideSystemUi();
        } else {
            showSystemUi();
        }
        this.liveView.updateOrientation(realOrientation);
        refreshOrientationLayout(realOrientation);
    }

    /**
     * Hiding only happens when immersive sticky mode is available; showing always happens.
     */
    public void hideSystemUi() {
        if (UtilHelper.canUseStyleImmersiveSticky()) {
            AlaLiveScreenHelper.hideSystemUI(this.loopViewPader);
        }
    }

    public void showSystemUi() {
        AlaLiveScreenHelper.showSystemUI(this.loopViewPader);
    }

    /**
     * Reads whether the private tip is showing before relayout so it can be restored afterwards.
     * It refreshes the cover and neighbouring pages and lays out again. A detached player is
     * reattached and restarted unless the end page is up.
     */
    private void refreshOrientationLayout(int orientation) {
        boolean landscape = true;
        if (!(this.mLiveShowData == null || this.mLiveShowData.mLiveInfo == null)) {
            this.loopPagerAdapter.setPageImageUrl(this.mSelectedPosition, this.mLiveShowData.mLiveInfo.cover);
            AlaLiveInfoData prevLiveInfo = getPrevLiveInfo();
            this.loopPagerAdapter.setPreviousPageData(this.mSelectedPosition, prevLiveInfo, this.mLiveShowData);
            AlaLiveInfoData nextLiveInfo = getNextLiveInfo();
            this.loopPagerAdapter.setNextPageData(this.mSelectedPosition, nextLiveInfo, this.mLiveShowData);
            this.blurPageLayout.requestLayout();
            this.blurPageLayout.updatePrivateTipMargin(orientation, this.mLiveShowData.mLiveInfo.screen_direction == 2);
        }
        if (this.mLiveShowData != null) {
            updateLayout(this.mLiveShowData.mLiveInfo);
        }
        boolean isTipShowing = this.blurPageLayout.isPrivateTipShowing();
        boolean isPortrait = UtilHelper.getRealScreenOrientation(this.activity.getActivity()) == 1;
        // Same tip flag rule as setGiftVisible: true only for screen_direction 2 at orientation 1.
        if (this.mLiveShowData == null || this.mLiveShowData.mLiveInfo == null || this.mLiveShowData.mLiveInfo.screen_direction != 2 || !isPortrait) {
            landscape = false;
        }
        if (isEndPageShowing()) {
            this.blurPageLayout.removeLiveView();
        } else if (this.livePlayer != null && this.livePlayer.getParent() == null) {
            this.blurPageLayout.addPlayer(this.livePlayer, null, false);
            if (this.mLiveShowData.mLiveInfo != null) {
                startPlayback(this.mLiveShowData.mLiveInfo, "L0");
            }
        }
        if (isTipShowing && !isEndPageShowing() && this.eventHandler != null && this.blurPageLayout != null) {
            this.blurPageLayout.showPrivateTip(landscape);
        }
    }

    public int getSessionLine() {
        return this.mCurrentSessionLine;
    }

    /**
     * Builds a new snapshot for each report, combining player debug data, app and network state,
     * and the accumulated lag counters, which are only read here. Triggers in use: 1 line switch,
     * 2 fast open or 3 s timeout, 3 buffering or stream change, 4 throttled stuck report.
     */
    private void sendExceptionInfo(int trigger, int playFail) {
        if (this.livePlayer != null) {
            AlaLiveExceptionInfo exceptionInfo = new AlaLiveExceptionInfo();
            AlaLiveExceptionInfoUploadRequestMessage message = new AlaLiveExceptionInfoUploadRequestMessage();
            exceptionInfo.nodeIP = this.livePlayer.getPullStreamIp(1);
            if (this.mLiveShowData != null && this.mLiveShowData.mLiveInfo != null) {
                exceptionInfo.liveID = this.mLiveShowData.mLiveInfo.live_id;
                exceptionInfo.streamUrl = this.mLiveShowData.mLiveInfo.getRtmpUrl();
            }
            AlaLiveDebugInfo debugInfo = this.livePlayer.getLiveDebugInfo(1);
            if (debugInfo != null) {
                // bit flags: 1 = P frames dropped, 2 = I frames dropped, 4 = audio dropped
                int dropFlag = 0 + (debugInfo.currentDropP > 0 ? 1 : 0) + (debugInfo.currentDropI > 0 ? 2 : 0) + (debugInfo.currentDropA > 0 ? 4 : 0);
                exceptionInfo.dropFrame = dropFlag;
                // An interval of 0 skips the speed to avoid dividing by zero. Example: 2048000
                // over 1000 is 2048, and divided by 1024 gives "2.00".
                if (debugInfo.monitorInterval != 0) {
                    exceptionInfo.netSpped = String.format("%.2f", Float.valueOf((debugInfo.currentBandWidth / debugInfo.monitorInterval) / 1024.0f));
                }
                exceptionInfo.connectCount = debugInfo.connectCnt;
            }
            if (this.activity != null) {
                exceptionInfo.appState = this.activity.isBackground() ? 2 : 0;
            }
            exceptionInfo.eventType = trigger;
            exceptionInfo.sessionChannel = getSessionLine();
            exceptionInfo.connect = NetworkUtils.isNetworkAvailable();
            exceptionInfo.phone = TbadkCoreApplication.getInst().getIsPhoneCalling();
            exceptionInfo.networkType = NetworkUtils.getNetworkType();
            exceptionInfo.status = 2;
            exceptionInfo.playFail = playFail;
            exceptionInfo.lagnmax = this.exceptionInfo.lagnmax;
            exceptionInfo.lagnmin = this.exceptionInfo.lagnmin;
            exceptionInfo.lagntotal = this.exceptionInfo.lagntotal;
            exceptionInfo.lagsmax = this.exceptionInfo.lagsmax;
            exceptionInfo.lagsmin = this.exceptionInfo.lagsmin;
            exceptionInfo.lagstotal = this.exceptionInfo.lagstotal;
            exceptionInfo.lagDuration = this.exceptionInfo.lagDuration;
            exceptionInfo.lagNetworkNum = this.exceptionInfo.lagNetworkNum;
            exceptionInfo.lagSyncNum = this.exceptionInfo.lagSyncNum;
            // Trigger 2 reports 3000 when the player has no first open time yet.
            if (trigger == 2) {
                if (this.livePlayer.getFirstOpenTime(1) == 0) {
                    exceptionInfo.firstOpenTime = 3000;
                } else {
                    exceptionInfo.firstOpenTime = this.livePlayer.getFirstOpenTime(1);
                }
            }
            message.setExcepiontInfo(exceptionInfo);
            MessageManager.getInstance().sendMessage(message);
        }
    }

    /**
     * Turns the start stamps into durations, copies the player's debug totals and sets error 1002
     * when the connection never succeeded. It uploads through perfModel, then resets the data for
     * the next cycle.
     */
    private void recordPerfStats() {
        AlaLiveDebugInfo debugInfo = null;
        this.perfData.sampleMemAndCPU();
        this.perfData.watchTime = System.currentTimeMillis() - this.perfData.watchTime;
        this.perfData.totalTime = System.currentTimeMillis() - this.perfData.totalTime;
        if (this.livePlayer != null) {
            debugInfo = this.livePlayer.getLiveDebugInfo(1);
        }
        if (debugInfo != null) {
            this.perfData.playSpeedCount = debugInfo.totalPlaySpeedCount;
            this.perfData.linkCount = debugInfo.connectCnt;
            this.perfData.linkTime = debugInfo.connectTime;
            this.perfData.dropACount = debugInfo.totalDropA;
            this.perfData.dropCount = debugInfo.totalDropCount;
            this.perfData.dropICount = debugInfo.totalDropI;
            this.perfData.dropPCount = debugInfo.totalDropP;
            this.perfData.networkType = NetworkUtils.getNetworkType();
            if (debugInfo.connectSuccess == 0) {
                this.perfData.errCode = 1002;
            }
        }
        Long[] perfStats = new Long[1];
        long prictureFlow = perfStats[0] == null ? 0L : perfStats[0].longValue();
        this.perfData.prictureFlow = prictureFlow - this.perfData.prictureFlow;
        AlaLivePlayerPerfData alaLivePlayerPerfData = this.perfData;
        long IMFlows = perfStats[0] == null ? 0L : perfStats[0].longValue();
        alaLivePlayerPerfData.IMFlow = IMFlows - this.perfData.IMFlow;
        this.perfData.dataFlow = this.perfData.prictureFlow + this.perfData.IMFlow;
        if (this.perfModel != null) {
            this.perfModel.uploadPerfData(this.perfData);
        }
        this.perfData.reset();
    }

    public AlaLivePlayerPerfData getPerfData() {
        return this.perfData;
    }

    /**
     * Samples memory and CPU every 300000 ms (five minutes) by reposting itself. Clearing the
     * handler queue ends the loop.
     */
    private void schedulePerfSample() {
        if (this.mHandler != null && this.perfData != null) {
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveRoomController.this.perfData.sampleMemAndCPU();
                    LiveRoomController.this.schedulePerfSample();
                }
            }, 300000L);
        }
    }

    /**
     * Persists the live's session_default through the sync settings.
     */
    private void saveSessionConfig(AlaLiveInfoData liveInfo) {
        if (liveInfo != null && AlaSyncSettings.getInstance().mSyncData != null) {
            AlaSyncSettings.getInstance().mSyncData.saveSessionsConfigIfNeed(false, liveInfo.session_default);
        }
    }

    /**
     * Order: the line is set on both controller and live info before playback restarts on "L0".
     * The choice is then persisted, logged with the running switch count and reported with trigger
     * 1.
     */
    private void switchSessionLine(AlaLiveInfoData liveInfo, int sessionId) {
        this.mCurrentSessionLine = sessionId;
        this.sessionSwitchCount++;
        liveInfo.setCurrentSessionLine(sessionId);
        startPlayback(liveInfo, "L0");
        saveSessionConfig(liveInfo);
        StatItem statItem = new StatItem("c12533").addParam("uid", TbadkCoreApplication.getCurrentAccount()).addIntParam("obj_type", sessionId).addIntParam("obj_params", this.sessionSwitchCount);
        TiebaStatic.log(statItem);
        sendExceptionInfo(1, 0);
    }

    private void applySessionDefault() {
        int lineId;
        if (this.mLiveShowData != null && ((lineId = RtmpUrlResolver.getAvailableSessionLine(this.mLiveShowData.mLiveInfo)) == 2 || lineId == 1)) {
            switchSessionLine(this.mLiveShowData.mLiveInfo, lineId);
        }
        if (this.mLiveShowData != null && this.mLiveShowData.mLiveInfo.hasValidSessionInfo()) {
            AlaSyncSettings.getInstance().mSyncData.saveSessionsConfigIfNeed(false, this.mLiveShowData.mLiveInfo.session_default);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.eventHandler != null) {
            this.eventHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The end page counts as showing only while its view has a parent; onPageSelected's
     * removeOverlayView detaches it.
     */
    public boolean isEndPageShowing() {
        return (this.liveEndPage == null || this.liveEndPage.getView() == null || this.liveEndPage.getView().getParent() == null) ? false : true;
    }

    /**
     * The pager is the root that system UI changes and keyboard hiding act on.
     */
    public View getRootView() {
        return this.loopViewPader;
    }
}
