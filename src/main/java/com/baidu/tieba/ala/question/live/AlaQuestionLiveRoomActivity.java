/*
 * Runs a live quiz room: it starts the stream, enters the room through QuestionLiveController, and
 * passes the controller's question, chat, countdown and status events on to LiveRoomView and
 * QuestionCardController. Launch arguments come from intent extras on a fresh start, or from the
 * saved bundle after recreation. initData must run before initView, because the view reads the
 * restored card count, ad info and live info. Answers picked in the question card flow back
 * through submitAnswer to the controller. A repeating handler task samples CPU and memory, and
 * player callbacks record first-frame time and frame delays; all of these are logged when the room
 * is exited.
 */
package com.baidu.tieba.ala.question.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.liveroom.player.IAlaLivePlayerController;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.ShareDialogConfig;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.coreExtra.share.ShareItem;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.question.card.OnAnswerSubmitListener;
import com.baidu.tieba.ala.question.card.QuestionCardController;
import com.baidu.tieba.ala.question.home.model.AdInfo;
import com.baidu.tieba.ala.question.live.controller.QuestionLiveController;
import com.baidu.tieba.ala.question.live.data.AlaQuestionLivePerfData;
import com.baidu.tieba.ala.question.live.data.ChatItem;
import com.baidu.tieba.ala.question.live.data.LiveEnterData;
import com.baidu.tieba.ala.question.live.data.QuestionMessage;
import com.baidu.tieba.ala.question.live.view.LiveRoomView;

import java.net.URLEncoder;
import java.util.LinkedList;

/**
 * @description 直播间界面
 */
public class AlaQuestionLiveRoomActivity extends BaseActivity<AlaQuestionLiveRoomActivity> implements LiveRoomCallback {
    /**
     * 复活卡数量
     */
    private long resurrectionCardCount;
    /**
     * 邀请码
     */
    private String inviteCode;
    /**
     * 广告信息
     */
    private AdInfo adInfo;

    private LiveRoomView liveRoomView;
    private QuestionCardController questionCard;
    private ViewTreeObserver.OnGlobalLayoutListener globalListener;

    private QuestionLiveController controller;

    /**
     * Room id passed to the controller, the question card and the share link; it is 0 when neither
     * the intent nor the bundle holds it.
     */
    private long mGuessId;
    /**
     * 游戏是否结束
     */
    private boolean gameEnded = false;

    /**
     * 直播详情数据
     */
    private AlaLiveInfoData mLiveInfo;

    /**
     * 性能数据
     */
    private AlaQuestionLivePerfData perfData;
    /**
     * Set when playback starts; it is the base from which first-frame time is measured.
     */
    private long mStartPlayTime = 0;

    /**
     * 键盘是否弹出
     */
    private boolean mIsKeyboardOpen = false;

    /**
     * 是否延迟提交
     */
    private boolean delayCommit;

    /**
     * 5 * 60 * 1000 = 300000 ms, so memory and CPU are sampled every five minutes.
     */
    private static final long PERF_SAMPLING_DELAY = 5 * 60 * 1000;

    /**
     * The ad info is carried as its JSON string and is left out when it or its JSON is null, so
     * initData then leaves adInfo null.
     */
    public static void launch(Context context, long guessId, AlaLiveInfoData liveInfoData, long resurrectionCard, String inviteCode, AdInfo adInfo, boolean delayCommit) {
        Intent intent = new Intent(context, AlaQuestionLiveRoomActivity.class);
        intent.putExtra("guess_id", guessId);
        intent.putExtra("live_info", liveInfoData);
        intent.putExtra("resurrection_card", resurrectionCard);
        intent.putExtra("invite_code", inviteCode);
        intent.putExtra("delay_commit", delayCommit);
        if (adInfo != null && adInfo.getJsonObject() != null) {
            intent.putExtra("ad_info", adInfo.getJsonObject().toString());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initData creates the controller and fills the fields that initView
        // reads.
        super.onCreate(savedInstanceState);
        registerListener();
        setSwipeBackEnabled(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adjustResizeForSoftInput();
        addGlobalLayoutListener();
        initPerfMonitor();
        initData(savedInstanceState);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as launch, so initData can read the bundle and the intent the same
        // way.
        outState.putLong("guess_id", mGuessId);
        outState.putSerializable("live_info", mLiveInfo);
        outState.putLong("resurrection_card", resurrectionCardCount);
        outState.putString("invite_code", inviteCode);
        outState.putBoolean("delay_commit", delayCommit);
        if (adInfo != null) {
            outState.putString("ad_info", adInfo.getJsonObject().toString());
        }
    }

    private void registerListener() {
        // Lets only one room stay open: each new instance broadcasts message 2913066 tagged with
        // its own id, and every other instance that hears it closes.
        registerListener(new CustomMessageListener(2913066) {
            @Override
            public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
                if (customResponsedMessage == null || customResponsedMessage.getOrginalMessage() == null)
                    return;
                // 其他直播间实例打开时关闭当前实例
                if (customResponsedMessage.getOrginalMessage().getTag() != null &&
                        customResponsedMessage.getOrginalMessage().getTag() != getUniqueId()) {
                    exitRoom(false);
                }
            }
        });
        // Sent after the listener is registered, so this instance receives it as well, but the tag
        // check above skips it.
        CustomMessage customMessage = new CustomMessage(2913066);
        customMessage.setTag(getUniqueId());
        CustomResponsedMessage message = new CustomResponsedMessage(2913066);
        message.setOrginalMessage(customMessage);
        MessageManager.getInstance().dispatchResponsedMessage(message);
    }

    private void initPerfMonitor() {
        perfData = new AlaQuestionLivePerfData();
        // Takes one sample right away; schedulePerfSampling then repeats it.
        perfData.sampleMemAndCPU();
        schedulePerfSampling();
    }

    private void initData(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so the intent is read; otherwise the activity is
        // being recreated and the saved state is used. Missing ids and counts default to 0.
        if (savedInstanceState == null) {
            mGuessId = getIntent().getLongExtra("guess_id", 0l);
            mLiveInfo = (AlaLiveInfoData) getIntent().getSerializableExtra("live_info");
            resurrectionCardCount = getIntent().getLongExtra("resurrection_card", 0);
            inviteCode = getIntent().getStringExtra("invite_code");
            String info = getIntent().getStringExtra("ad_info");
            if (info != null) {
                adInfo = new AdInfo();
                adInfo.parseJson(info);
            }
            delayCommit = getIntent().getBooleanExtra("delay_commit", false);
        } else {
            mGuessId = savedInstanceState.getLong("guess_id", 0l);
            mLiveInfo = (AlaLiveInfoData) savedInstanceState.getSerializable("live_info");
            resurrectionCardCount = savedInstanceState.getLong("resurrection_card");
            inviteCode = savedInstanceState.getString("invite_code");
            String info = savedInstanceState.getString("ad_info");
            if (info != null) {
                adInfo = new AdInfo();
                adInfo.parseJson(info);
            }
            delayCommit = savedInstanceState.getBoolean("delay_commit", false);
        }
        // enterRoom only starts entry; the result arrives later through controllerListener.
        controller = new QuestionLiveController(getPageContext(), mGuessId, delayCommit);
        controller.setListener(controllerListener);
        controller.enterRoom();
    }

    private void initView() {
        liveRoomView = new LiveRoomView(getPageContext(), this);
        liveRoomView.setResurrectionCardCount(resurrectionCardCount);
        liveRoomView.setPlayerCallback(playerCallback);
        if (adInfo != null) {
            liveRoomView.setAdInfo(adInfo);
        }
        setContentView(liveRoomView.getRootView());
        // Playback starts now only if the launch data already has a stream URL; if not,
        // onEnterSuccess may start it with the live info the room returns.
        if (mLiveInfo != null && !StringUtils.isNull(mLiveInfo.getRtmpUrl())) {
            liveRoomView.startPlay(mLiveInfo.getRtmpUrl(), String.valueOf(mLiveInfo.getLiveID()), mLiveInfo.getSessionID());
            mStartPlayTime = System.currentTimeMillis();
        }
        // The card is placed in the view's container, so liveRoomView must exist before this line.
        questionCard = new QuestionCardController(getPageContext(), liveRoomView.getCardContainer());
        questionCard.setGuessId(mGuessId);
        questionCard.setOnAnswerSubmitListener(new OnAnswerSubmitListener() {
            @Override
            public void submitAnswer(long sequenceId, long answerId) {
                AlaQuestionLiveRoomActivity.this.submitAnswer(sequenceId, answerId);
            }
        });
        questionCard.setCardCallback(cardCallback);
        questionCard.setLiveRoomCallback(this);
    }

    protected void addGlobalLayoutListener() {
        globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Guesses the soft keyboard state from the visible window frame. With a screen
                // height of 1920 and r.bottom of 1100, the gap of 820 is more than 1920 / 4 = 480,
                // so the keyboard counts as open. It counts as closed again only when the screen
                // height minus the visible height is no more than the status bar height (e.g. 1920
                // - 1860 = 60 against 63). Gaps between the two thresholds leave the state
                // unchanged. The mIsKeyboardOpen flag makes the callback fire only on a change.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int statusHeight = UtilHelper.getStatusBarHeight();
                int[] screenSize = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());

                if (screenSize[1] - r.bottom > screenSize[1] / 4 && !mIsKeyboardOpen) {
                    mIsKeyboardOpen = true;
                    AlaQuestionLiveRoomActivity.this.onKeyboardVisibilityChanged(true);
                } else if (screenSize[1] - r.height() <= statusHeight && mIsKeyboardOpen) {
                    mIsKeyboardOpen = false;
                    AlaQuestionLiveRoomActivity.this.onKeyboardVisibilityChanged(false);
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean isVisibility) {
        super.onKeyboardVisibilityChanged(isVisibility);
        liveRoomView.onKeyboardVisibilityChanged(isVisibility);
    }

    @Override
    public void closeLiveRoom() {
        // Leaves without asking when there is no card, no question is being answered, or the game
        // has ended. Otherwise a confirm dialog guards against leaving in the middle of a
        // question.
        if (questionCard == null || !questionCard.isAnswering() || gameEnded) {
            exitRoom(true);
            return;
        }

        TbAlertDialog dialog = new TbAlertDialog(getActivity());
        dialog.setTitleId(R.string.ala_question_live_room_quit_title);
        dialog.setMessageId(R.string.ala_question_live_room_quit_tip);
        // Not cancelable, so the dialog can only be closed with one of its two buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.ala_question_live_room_quit, new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
                exitRoom(true);
            }
        });
        // Cancel only dismisses the dialog; the room stays open.
        dialog.setNegativeButton(R.string.cancel, new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.create(getPageContext());
        dialog.show();
    }

    public void submitAnswer(long sequenceId, long answerId) {
        controller.submitAnswer(sequenceId, answerId);
    }

    @Override
    public void shareWithPrice(String price) {
        // Builds the share link. An empty or null price gives share_type=1 and any other price
        // gives share_type=2. The account name is URL-encoded, so "ab c" becomes "ab+c". The guess
        // id is added only when it is positive; e.g. price "12" and id 7 give
        // share_type=2&user_name=ab+c&guess_id=7.
        ShareItem shareData = new ShareItem();
        shareData.extData = inviteCode;
        shareData.price = price;
        String userName = TbadkCoreApplication.getCurrentAccountName();
        if (userName != null) {
            userName = URLEncoder.encode(userName);
        }
        StringBuilder shareUrl = new StringBuilder();
        shareUrl.append("https://forum.example/mo/q/cash/share?");
        if (TextUtils.isEmpty(price)) {
            shareUrl.append("share_type=1");
        } else {
            shareUrl.append("share_type=2");
        }
        if (userName != null) {
            shareUrl.append("&user_name=" + userName);
        }
        if (mGuessId > 0) {
            shareUrl.append("&guess_id=" + mGuessId);
        }
        shareData.linkUrl = shareUrl.toString();
        ShareDialogConfig config = new ShareDialogConfig(getPageContext().getPageActivity(), shareData, false);
        config.mIsShowSlumdogMillionaireShare = true;
        // The dialog is not opened here; its config is sent as custom message 2001276 for a
        // listener to show it.
        MessageManager.getInstance().sendMessage(new CustomMessage(2001276, config));
    }

    @Override
    public void sendChatText(String text) {
        controller.sendChatText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover a destroy that happens before initialisation has finished.
        if (controller != null) {
            controller.release();
        }
        if (liveRoomView != null) {
            liveRoomView.release();
        }
        if (questionCard != null) {
            questionCard.onDestroy();
        }
    }

    /**
     * Perf data is logged before the view is released. notifyLeave is false only when another
     * instance has taken over, and then leaveRoom is skipped.
     */
    private void exitRoom(boolean notifyLeave) {
        if (liveRoomView != null) {
            liveRoomView.logPerfData(perfData.getCpuMemJsonFormat(), String.valueOf(perfData.firstFrameTime), String.valueOf(perfData.delay));
            liveRoomView.release();
        }
        if (controller != null) {
            if (notifyLeave) controller.leaveRoom();
            controller.release();
        }
        if (questionCard != null) {
            questionCard.onDestroy();
        }
        finish();
    }

    private void schedulePerfSampling() {
        // Each run samples and posts itself again, so sampling continues until mHandler or
        // perfData is null.
        if (mHandler != null && perfData != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    perfData.sampleMemAndCPU();
                    schedulePerfSampling();
                }
            }, PERF_SAMPLING_DELAY);
        }
    }

    private QuestionLiveController.QuestionLiveListener controllerListener = new QuestionLiveController.QuestionLiveListener() {
        @Override
        public void onEnterSuccess(LiveEnterData data) {
            // Playback is started from the room's live info only if no stream is playing yet,
            // which avoids restarting a stream the launch data already began.
            if (data == null) return;
            if (liveRoomView == null || StringUtils.isNull(liveRoomView.getPlayUrl())) {
                mLiveInfo = data.liveInfo;
                if (liveRoomView != null && mLiveInfo != null && !StringUtils.isNull(mLiveInfo.getRtmpUrl())) {
                    liveRoomView.startPlay(mLiveInfo.getRtmpUrl(), String.valueOf(mLiveInfo.getLiveID()), mLiveInfo.getSessionID());
                    mStartPlayTime = System.currentTimeMillis();
                }
            }
            // Syncs the in-game flag, and resumes the card when the user joins a game that is
            // already running.
            if (questionCard != null) {
                questionCard.setInGame(data.isInGame());
                if (data.isInGame()) {
                    questionCard.resumeGame();
                }
            }
        }

        @Override
        public void onEnterFailed(int code, String msg) {
            // Shows the error and closes through closeLiveRoom, which may still ask for
            // confirmation if a question is being answered.
            UtilHelper.showToast(getPageContext().getPageActivity(), msg);
            closeLiveRoom();
        }

        @Override
        public void onChatMessages(LinkedList<ChatItem> msgs) {
            liveRoomView.addChatMessages(msgs);
        }

        @Override
        public void onQuestionMessage(QuestionMessage message) {
            // A type 2 message with resurrectionUsed uses up one card; the count is kept at 0 or
            // above, so 0 stays 0.
            if (message.msgType == 2 && message.guessStatus.resurrectionUsed) {
                resurrectionCardCount--;
                if (resurrectionCardCount < 0) resurrectionCardCount = 0;
                liveRoomView.setResurrectionCardCount(resurrectionCardCount);
            }
            // A negative canClick leaves the click state as it is; 1 enables clicks and any other
            // non-negative value disables them.
            if (message.canClick >= 0) {
                liveRoomView.setCanClick(message.canClick == 1);
            }

            // Type 3 marks the game as over, so closeLiveRoom then exits without the confirm
            // dialog.
            if (message.msgType == 3) {
                gameEnded = true;
            }

            if (questionCard != null) {
                questionCard.handleMessage(message);
            }
        }

        @Override
        public void onStatusChanged(int status) {
            // Any status other than 1 closes the room and tells the controller to leave.
            if (status != 1) {
                exitRoom(true);
            }
        }

        @Override
        public void onCountdown(long timestamp) {
            liveRoomView.setCountdown(timestamp);
        }

        @Override
        public void onGameStart() {
            liveRoomView.showGameStart();
        }

        @Override
        public void onGameError(int code, String msg) {
            if (questionCard != null) {
                questionCard.onError(code, msg);
            }
        }
    };

    private IAlaLivePlayerController.AlaLivePlayerControllerCallback playerCallback = new IAlaLivePlayerController.AlaLivePlayerControllerCallback() {
        @Override
        public void onFirstFrame() {
            // Stored once, while firstFrameTime is still 0. Started at 1000 ms and first frame at
            // 2500 ms gives 1500.
            if (perfData != null && perfData.firstFrameTime == 0) {
                perfData.firstFrameTime = (int) (System.currentTimeMillis() - mStartPlayTime);
            }
        }

        @Override
        public void onFrameDelay(int mode, int time) {
            // Negative modes are dropped.
            if (mode >= 0 && perfData != null) {
                perfData.addFrameDelay(mode, time);
            }
        }

        @Override
        public void onBufferingEvent(int what, long code, int arg) {
            // A buffering event before the first frame also sets firstFrameTime, so whichever
            // comes first sets it.
            if (perfData != null && perfData.firstFrameTime == 0) {
                perfData.firstFrameTime = (int) (System.currentTimeMillis() - mStartPlayTime);
            }
        }
    };

    private QuestionCardController.CardCallback cardCallback = new QuestionCardController.CardCallback() {
        @Override
        public void onCardClosed() {
            liveRoomView.onQuestionCardClosed();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeLiveRoom, so it gets the same confirmation rules, and returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeLiveRoom();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
