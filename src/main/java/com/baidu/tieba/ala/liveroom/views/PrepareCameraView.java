/*
 * Drives the pre-broadcast screen for a camera live stream, keeping its flash, beauty, cover and
 * screen-direction controls in step with an attached recorder. Clicks and touches go through
 * shared listeners, and each one reports an interaction to prepareCallback first. Once
 * onRecorderAttached runs, initRecorderState syncs the controls and registers mRecorderCallback,
 * whose events then keep flashLightOn and the flash control matching camera switches. Choosing a
 * cover takes two steps: a tap stops recording with isCoverRecording set, and the stop event opens
 * the album. The chosen cover comes back through setCoverUrl, and release undoes the callback
 * registration and the share panel.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.helper.AlaLiveDebugInfo;
import com.baidu.ala.liveRecorder.AlaLiveRecorder;
import com.baidu.ala.liveRecorder.RecorderCallback;
import com.baidu.ala.liveRecorder.video.AlaLiveVideoConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlbumActivityConfig;
import com.baidu.tbadk.core.atomData.EditHeadActivityConfig;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.StatData;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.config.LiveVideoConfigManager;
import com.baidu.tieba.ala.liveroom.share.LiveSharePanel;

public class PrepareCameraView extends LivePrepareView {
    private ImageView exchangeCameraView;
    private ImageView lightSwitchView;
    private ImageView beautyView;
    private TbImageView portraitView;
    private TextView photoLabel;
    private FrameLayout coverFrameLayout;
    /**
     * Account portrait read once in initViews; shown while no cover is chosen and shown again by
     * resetCover.
     */
    private String currentPortrait;
    /**
     * Set only when a cover tap stops the recorder, so onVideoCollectionStop can tell that stop
     * apart from others; cleared there and in onResume.
     */
    private boolean isCoverRecording = false;
    /**
     * Decides what a cover tap does: pick a new cover when false, remove the current one when
     * true.
     */
    private boolean hasCover = false;
    /**
     * Local copy of the recorder's flash state and the only input to updateFlashLightIcon.
     */
    private boolean flashLightOn = false;
    private boolean landscape = false;
    private String coverUrl;
    /**
     * Preference key built per account in initViews, so each account keeps its own saved
     * direction.
     */
    private String screenDirectionKey;
    private LiveSharePanel shareController;
    private LivePrepareController.PrepareListener prepareListener;
    /**
     * Registered in initRecorderState and removed in release; most events are ignored and only
     * camera, flash, video-stop and audio events change state here.
     */
    private RecorderCallback mRecorderCallback = new RecorderCallback() {
        @Override
        public void onError(int vt, String msg) {
        }

        @Override
        public void streamStateReceived(int connect_state, boolean ws_available, int encode_efficiency, boolean muxer_available) {
        }

        @Override
        public void streamLostPackageRateReceived(double rate) {
        }

        @Override
        public void onFaceUnityEvent(int evt, int magic, Object eventExtra) {

        }

        @Override
        public void onRtcConnected(int pk_channelid) {

        }

        @Override
        public void onPKPlayerFirstFrame() {

        }

        @Override
        public void onVideoCollectionStart(boolean success, int width, int height) {
            // A front camera has no usable flash, so the flash control works only for the back
            // camera. INVISIBLE keeps the control's layout space.
            boolean backCamera = liveRecorder.isBackCamera();
            if (!backCamera) {
                lightSwitchView.setEnabled(false);
                lightSwitchView.setVisibility(View.INVISIBLE);
            } else {
                lightSwitchView.setEnabled(true);
                lightSwitchView.setVisibility(View.VISIBLE);
            }

            // Flash state is read only for the back camera, so with the front camera flashLightOn
            // keeps whatever value it already had.
            if (backCamera) {
                flashLightOn = liveRecorder.isFlashingLightOpen();
                updateFlashLightIcon();
            }
            // 开启美颜
            if (liveRecorder.hasBeauty() >= 0) {
                int defaultBeautyLevel = AlaSharedPrefHelper.getInstance().getInt("live_beauty_level", 3);
                liveRecorder.setBeauty(defaultBeautyLevel);
            }
            updateBeautyVisibility();
            // Failure is reported only after the controls are set up, and only if a listener was
            // set.
            if (!success && prepareListener != null) {
                prepareListener.onVideoCollectionFailed();
            }
        }

        @Override
        public void flashLightSwitched(boolean isLightFlashing) {
            PrepareCameraView.this.onUserInteraction();
            flashLightOn = isLightFlashing;
            updateFlashLightIcon();
        }

        @Override
        public void cameraSwitched(boolean switchedToFront) {
            PrepareCameraView.this.onUserInteraction();
            // Going to the front camera forces the icon to off; going to the back camera turns it
            // on only when the recorder reports the flash open, otherwise flashLightOn stays as it
            // was.
            if (switchedToFront) {
                lightSwitchView.setEnabled(false);
                lightSwitchView.setVisibility(View.INVISIBLE);
                flashLightOn = false;
                updateFlashLightIcon();
            } else {
                lightSwitchView.setEnabled(true);
                lightSwitchView.setVisibility(View.VISIBLE);
                if (liveRecorder.isFlashingLightOpen()) {
                    flashLightOn = true;
                    updateFlashLightIcon();
                }
            }
        }

        @Override
        public void onVideoCollectionStop() {
            // Second half of the cover flow started in clickListener: only a stop caused by the
            // cover tap opens the album, and the flag is cleared so later stops do not.
            if (isCoverRecording) {
                openCoverAlbum();
                isCoverRecording = false;
            }
        }

        @Override
        public void onAudioOpened(boolean success) {
            if (!success && prepareListener != null) {
                prepareListener.onAudioOpenFailed();
            }
        }

        @Override
        public void onDebugInfo(AlaLiveDebugInfo info) {

        }
    };
    private View.OnClickListener flashLightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The state is read back after the toggle instead of flipped locally, so the icon
            // follows what the recorder actually did; with no recorder, the icon is redrawn from
            // the old value and the stat is still logged.
            if (liveRecorder != null) {
                liveRecorder.switchFlashingLight();
                flashLightOn = liveRecorder.isFlashingLightOpen();
            }
            String uid = TbadkCoreApplication.getCurrentAccount();
            TiebaStatic.log(new StatData("c11879").param("uid", uid));
            updateFlashLightIcon();
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PrepareCameraView.this.onUserInteraction();
            if (view.getId() == R.id.ala_live_prepare_start) {
                // The direction is saved only once checkCanStart passes, so changing the radio
                // without starting leaves the stored choice alone.
                if (checkCanStart()) {
                    saveScreenDirection();
                    if (shareController != null) {
                        shareController.onStartLive();
                    }
                }
            } else if (view.getId() == R.id.ala_prepare_cover_frame_layout) {
                String uid = TbadkCoreApplication.getCurrentAccount();
                TiebaStatic.log(new StatData("c11867").param("uid", uid));
                // With no cover, the edit-head activity must be registered; the recorder is then
                // stopped and the album opens from onVideoCollectionStop. With no recorder,
                // nothing happens. With a cover, the tap removes it.
                if (!hasCover) {
                    if (TbadkCoreApplication.getInst().isRegistedIntent(EditHeadActivityConfig.class)) {
                        if (liveRecorder != null) {
                            isCoverRecording = true;
                            liveRecorder.stopRecord();
                        }
                    } else {
                        mPageContext.showToast(R.string.edit_head_install_failure);
                    }
                } else {
                    resetCover();
                }
            } else if (view.getId() == R.id.ala_prepare_exchange_camera) {
                if (liveRecorder != null) {
                    liveRecorder.switchCamera();
                    String uid = TbadkCoreApplication.getCurrentAccount();
                    TiebaStatic.log(new StatData("c11878").param("uid", uid));
                }
            } else if (view.getId() == R.id.ala_prepare_beauty) {
                TiebaStatic.log(new StatData("c11983"));
                if (prepareCallback != null) {
                    prepareCallback.onBeautyClick();
                }
            }
        }
    };

    /**
     * initViews must run first because it creates mRootView, which the share panel attaches to and
     * searches for its layout.
     */
    public PrepareCameraView(TbPageContext pageContext) {
        super(pageContext);
        initViews();
        shareController = new LiveSharePanel(mPageContext);
        shareController.attachRootView(mRootView);
        shareController.setShareLayout(mRootView.findViewById(R.id.ala_prepare_share_layout));
    }

    private void initViews() {
        screenDirectionKey = AlaSharedPrefHelper.getSharedPrefKeyWithAccount("live_prepare_screen_distance_mode");
        currentPortrait = TbadkCoreApplication.getCurrentPortrait();
        // initCommonViews runs after the inflate, and startButton and screenDirectionGroup are
        // used only after that call.
        mRootView = (ViewGroup) View.inflate(mPageContext.getPageActivity(), R.layout.ala_live_prepare_common_view, null);
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onRootTouch();
                PrepareCameraView.this.onUserInteraction();
                // Returning false leaves the touch unconsumed, so normal touch handling carries on
                // after the callbacks.
                return false;
            }
        });
        initCommonViews();
        startButton.setOnClickListener(clickListener);
        coverFrameLayout = (FrameLayout) mRootView.findViewById(R.id.ala_prepare_cover_frame_layout);
        portraitView = (TbImageView) mRootView.findViewById(R.id.ala_prepare_portrait);
        photoLabel = (TextView) mRootView.findViewById(R.id.ala_prepare_photo_label);
        portraitView.setIsRound(false);
        portraitView.setGifIconSupport(false);
        portraitView.startLoad(currentPortrait, 25, false);

        exchangeCameraView = (ImageView) mRootView.findViewById(R.id.ala_prepare_exchange_camera);
        exchangeCameraView.setOnClickListener(clickListener);
        // Its click listener is set in setListener, and its visibility depends on which camera is
        // active.
        lightSwitchView = (ImageView) mRootView.findViewById(R.id.ala_prepare_light_switch);

        beautyView = (ImageView) mRootView.findViewById(R.id.ala_prepare_beauty);
        beautyView.setOnClickListener(clickListener);
        setListener();
    }

    private void setListener() {
        coverFrameLayout.setOnClickListener(clickListener);

        // A change only updates landscape and logs a stat; saving waits for the start button.
        screenDirectionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                PrepareCameraView.this.onUserInteraction();
                // Any checked id other than the landscape button, including -1 when the group is
                // cleared, counts as portrait.
                landscape = R.id.ala_game_live_landscape == checkedId;
                String uid = TbadkCoreApplication.getCurrentAccount();
                if (landscape) {
                    TiebaStatic.log(new StatData("c12083").param("uid", uid));
                } else {
                    TiebaStatic.log(new StatData("c12084").param("uid", uid));
                }
            }
        });

        lightSwitchView.setOnClickListener(flashLightClickListener);
    }

    @Override
    protected void onUserInteraction() {
        if (prepareCallback != null) {
            prepareCallback.onInteraction();
        }
    }

    @Override
    protected int getLiveType() {
        return 2;
    }

    @Override
    protected boolean isLandscape() {
        return landscape;
    }

    public boolean isShareReady() {
        return shareController != null && shareController.isShareEnabled();
    }

    /**
     * Without a cover, coverUrl is null and is passed on as such.
     */
    public void refreshShareInfo() {
        if (shareController != null) {
            shareController.setShareInfo(coverUrl, getLiveTitle());
        }
    }

    private void updateFlashLightIcon() {
        if (flashLightOn) {
            lightSwitchView.setImageResource(R.drawable.btn_camera_light_switch_on);
        } else {
            lightSwitchView.setImageResource(R.drawable.btn_camera_light_switch_off);
        }
    }

    /**
     * Called only from mRecorderCallback, which is registered only with a non-null recorder.
     */
    private void updateBeautyVisibility() {
        if (liveRecorder.hasBeauty() < 0) {
            beautyView.setVisibility(View.GONE);
        } else {
            beautyView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLandscapeSelected() {
        return landscape;
    }

    /**
     * Limits the album to one non-original image and opens it through the message manager; the
     * picked image is not handled here, and setCoverUrl is the way back in.
     */
    private void openCoverAlbum() {
        String selectType = "{\"maxImagesAllowed\":1,\"isOriginalImg\":false}";
        AlbumActivityConfig albumActivityConfig = new AlbumActivityConfig(mPageContext.getPageActivity(), selectType, true, true);
        albumActivityConfig.setRequestCode(12001);
        MessageManager.getInstance().sendMessage(new CustomMessage(2002001, albumActivityConfig));
    }

    private void resetCover() {
        // coverUrl is cleared, and the flag, label and image go back to the portrait.
        hasCover = false;
        coverUrl = null;
        photoLabel.setText(R.string.ala_live_change_cover);
        portraitView.startLoad(currentPortrait, 25, false);
        String uid = TbadkCoreApplication.getCurrentAccount();
        TiebaStatic.log(new StatData("c11868").param("uid", uid));
    }

    /**
     * Switches the label to its delete text, so the next cover tap goes to resetCover instead of
     * the album.
     */
    public void setCoverUrl(String url) {
        hasCover = true;
        coverUrl = url;
        photoLabel.setText(R.string.ala_live_delete_cover);
        portraitView.startLoad(url, 10, false);
        String uid = TbadkCoreApplication.getCurrentAccount();
        TiebaStatic.log(new StatData("c11868").param("uid", uid));
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public void onRecorderAttached(AlaLiveRecorder recorder, String liveTitle) {
        super.onRecorderAttached(recorder, liveTitle);
        initRecorderState();

        if (liveRecorder != null && liveRecorder.hasBeauty() >= 0) {
            beautyView.setVisibility(View.VISIBLE);
        } else {
            beautyView.setVisibility(View.GONE);
        }

        loadScreenDirection();
        updateScreenDirectionRadio();
    }

    /**
     * Uses liveRecorder without a null check, so it must be called after a recorder is attached.
     */
    public void applyVideoConfig() {
        AlaLiveVideoConfig config = LiveVideoConfigManager.getInstance().buildVideoConfig(2, 1, false);
        liveRecorder.setVideoConfig(config);
    }

    private void updateScreenDirectionRadio() {
        if (landscape) {
            RadioButton radioButton = (RadioButton) screenDirectionGroup.findViewById(R.id.ala_game_live_landscape);
            radioButton.setChecked(true);
        } else {
            RadioButton radioButton = (RadioButton) screenDirectionGroup.findViewById(R.id.ala_game_live_portrait);
            radioButton.setChecked(true);
        }
    }

    private void loadScreenDirection() {
        // With nothing saved for this account, portrait is used.
        landscape = AlaSharedPrefHelper.getInstance().getBoolean(screenDirectionKey, false);
    }

    private void saveScreenDirection() {
        AlaSharedPrefHelper.getInstance().putBoolean(screenDirectionKey, landscape);
    }

    /**
     * Syncs the controls right away but posts the callback registration to a later pass of the
     * current thread's looper, so recorder events fired before then are not seen. The check inside
     * the task covers a recorder cleared in the meantime.
     */
    private void initRecorderState() {
        if (liveRecorder != null) {
            if (liveRecorder.hasBeauty() >= 0) {
                beautyView.setVisibility(View.VISIBLE);
            } else {
                beautyView.setVisibility(View.GONE);
            }

            if (liveRecorder.isBackCamera()) {
                lightSwitchView.setEnabled(true);
                lightSwitchView.setVisibility(View.VISIBLE);
                flashLightOn = liveRecorder.isFlashingLightOpen();
                updateFlashLightIcon();
            } else {
                lightSwitchView.setEnabled(false);
                lightSwitchView.setVisibility(View.INVISIBLE);
            }
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (liveRecorder != null) {
                        liveRecorder.addRecorderCallback(mRecorderCallback);
                    }
                }
            });

        }
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean shown) {
        super.onKeyboardVisibilityChanged(shown);
        onUserInteraction();
        if (shareController != null && shown) {
            shareController.onKeyboardShown();
        }
    }

    @Override
    protected int getViewType() {
        return 1;
    }


    public void setPrepareListener(LivePrepareController.PrepareListener listener) {
        prepareListener = listener;
    }

    public void onResume() {
        // Clears a pending cover flow so a later recorder stop does not open the album again, and
        // re-reads the camera and flash state, which may have changed while the page was away.
        isCoverRecording = false;
        if (liveRecorder != null) {
            if (liveRecorder.isBackCamera()) {
                lightSwitchView.setEnabled(true);
                lightSwitchView.setVisibility(View.VISIBLE);
                flashLightOn = liveRecorder.isFlashingLightOpen();
                updateFlashLightIcon();
            } else {
                lightSwitchView.setEnabled(false);
                lightSwitchView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setCoverClickable(boolean clickable) {
        coverFrameLayout.setClickable(clickable);
    }

    /**
     * Removes only what this class added; fields keep their values, so the view is not meant to be
     * reused after this call.
     */
    public void release() {
        if (liveRecorder != null) {
            liveRecorder.removeRecorderCallback(mRecorderCallback);
        }
        if (shareController != null) {
            shareController.release();
        }
    }
}
