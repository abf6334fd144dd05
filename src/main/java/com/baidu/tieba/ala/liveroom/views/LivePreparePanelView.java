/*
 * Runs the setup screen shown before a live broadcast starts. It lets the host switch the camera,
 * toggle the flash, open the beauty panel, pick or clear a cover, choose the orientation and set
 * sharing. The recorder, start button, orientation group and panel callback are inherited from
 * BaseLiveView. onRecorderStarted syncs the buttons with the recorder, restores the saved
 * orientation and registers the recorder callback. The callback keeps the flash icon in step,
 * applies the saved beauty level, opens the album after a cover click and cancels preparation
 * through the prepare listener when audio or video fails.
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
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.ala.liveroom.config.AlaLiveRecordConfigHelper;
import com.baidu.tieba.ala.liveroom.share.LiveRoomShareHelper;
import com.baidu.tieba.pluginAla.R;

public class LivePreparePanelView extends BaseLiveView {

    private FrameLayout coverFrameLayout;
    private TbImageView portraitImage;
    private TextView coverLabel;
    private String coverUrl;
    private ImageView beautyButton;
    private ImageView exchangeCameraButton;
    private ImageView flashLightButton;

    private PrepareListeners.PrepareConfirmListener prepareListener;
    /**
     * Set when a cover click stops the recorder; onVideoCollectionStop reads it to open the album,
     * and onResume clears it so a stop from any other cause does not open the album.
     */
    private boolean isRecordingCover = false;

    /**
     * True only after setCover; resetCover clears it together with coverUrl. It decides whether a
     * click on the cover frame picks a new cover or removes the current one.
     */
    private boolean hasCover = false;
    /**
     * Mirrors the recorder's flash state and drives only the flash icon; it is re-read from the
     * recorder after switches, on resume and when video collection starts.
     */
    private boolean flashLightOn = false;

    private String portraitUrl;

    /**
     * Read from preferences when the recorder starts, rewritten by the orientation radio group,
     * and saved only when starting the live passes canStartLive.
     */
    private boolean landscapeMode = false;

    private LiveRoomShareHelper sharePanel;
    /**
     * Preference key built per account, so each account keeps its own orientation choice.
     */
    private String distanceModeKey;

    /**
     * initViews must run before the share helper is created, because it inflates mRootView, which
     * the helper takes as its root and searches for its share layout.
     */
    public LivePreparePanelView(TbPageContext pageContext) {
        super(pageContext);
        initViews();
        sharePanel = new LiveRoomShareHelper(mPageContext);
        sharePanel.setRootView(mRootView);
        sharePanel.bindView(mRootView.findViewById(R.id.ala_prepare_share_layout));
    }

    private void initViews() {
        distanceModeKey = AlaSharedPrefHelper.getSharedPrefKeyWithAccount("live_prepare_screen_distance_mode");
        portraitUrl = TbadkCoreApplication.getCurrentPortrait();
        mRootView = (ViewGroup) (View.inflate(mPageContext.getPageActivity(), R.layout.ala_live_prepare_common_view, null));
        // A touch on the background hides the keyboard and the beauty panel; returning false lets
        // the touch go on to other handlers.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                dismissPanels();
                return false;
            }
        });
        initCommonViews();
        // The start button, camera switch, beauty button and cover frame all share clickListener,
        // which dispatches on the view id.
        startButton.setOnClickListener(clickListener);
        coverFrameLayout = (FrameLayout) mRootView.findViewById(R.id.ala_prepare_cover_frame_layout);
        portraitImage = (TbImageView) mRootView.findViewById(R.id.ala_prepare_portrait);
        coverLabel = (TextView) mRootView.findViewById(R.id.ala_prepare_photo_label);
        portraitImage.setIsRound(false);
        portraitImage.setGifIconSupport(false);
        // Until a cover is set, the user's portrait stands in as the cover image; resetCover loads
        // the same URL again.
        portraitImage.startLoad(portraitUrl, 25, false);
        exchangeCameraButton = (ImageView) mRootView.findViewById(R.id.ala_prepare_exchange_camera);
        exchangeCameraButton.setOnClickListener(clickListener);
        flashLightButton = (ImageView) mRootView.findViewById(R.id.ala_prepare_light_switch);
        beautyButton = (ImageView) mRootView.findViewById(R.id.ala_prepare_beauty);
        beautyButton.setOnClickListener(clickListener);
        setListener();
    }

    private void setListener() {
        coverFrameLayout.setOnClickListener(clickListener);
        // Fires for user taps and also when updateOrientationRadio checks a button, so
        // landscapeMode always follows the checked radio button.
        orientationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dismissPanels();
                landscapeMode = R.id.ala_game_live_landscape == checkedId;
                String nowTime = TbadkCoreApplication.getCurrentAccount();
                if (landscapeMode) {
                    TiebaStatic.log(new StatisticItem("c12083").addParam("uid", nowTime));
                } else {
                    TiebaStatic.log(new StatisticItem("c12084").addParam("uid", nowTime));
                }
            }
        });
        flashLightButton.setOnClickListener(flashLightClickListener);
    }

    /**
     * Toggles the flash through the recorder, then reads back the real state instead of inverting
     * the flag locally; the statistic and icon refresh still run when there is no recorder.
     */
    private View.OnClickListener flashLightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (liveRecorder != null) {
                liveRecorder.switchFlashingLight();
                flashLightOn = liveRecorder.isFlashingLightOpen();
            }
            String nowTime = TbadkCoreApplication.getCurrentAccount();
            TiebaStatic.log(new StatisticItem("c11879").addParam("uid", nowTime));
            updateFlashLightIcon();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every click first hides the beauty panel, whatever was tapped.
            dismissPanels();
            if (v.getId() == R.id.ala_live_prepare_start) {
                if (canStartLive()) {
                    // Orientation and share type are persisted only once canStartLive approves the
                    // start.
                    saveLandscapeSetting();
                    if (sharePanel != null) {
                        sharePanel.saveShareType();
                    }
                }
            } else if (v.getId() == R.id.ala_prepare_cover_frame_layout) {
                String nowTime = TbadkCoreApplication.getCurrentAccount();
                TiebaStatic.log(new StatisticItem("c11867").addParam("uid", nowTime));
                // With no cover, the click starts picking one; with a cover, the same click
                // removes it.
                if (!hasCover) {
                    // If the head-editing page is not registered, a toast is shown and nothing
                    // else happens.
                    if (!TbadkCoreApplication.getInst().isRegistedIntent(EditHeadActivityConfig.class)) {
                        mPageContext.showToast(R.string.edit_head_install_failure);
                    } else if (liveRecorder != null) {
                        // The album is opened once the recorder has stopped collecting video
                        isRecordingCover = true;
                        liveRecorder.stopRecord();
                    }

                } else {
                    resetCover();
                }
            } else if (v.getId() == R.id.ala_prepare_exchange_camera) {
                if (liveRecorder != null) {
                    // The outcome of the switch arrives asynchronously in
                    // mRecorderCallback.cameraSwitched.
                    liveRecorder.switchCamera();
                    String nowTamtime = TbadkCoreApplication.getCurrentAccount();
                    TiebaStatic.log(new StatisticItem("c11878").addParam("uid", nowTamtime));
                }
            } else if (v.getId() == R.id.ala_prepare_beauty) {
                TiebaStatic.log(new StatisticItem("c11983"));
                if (panelCallback != null) {
                    panelCallback.showBeautyPanel();
                }
            }
        }
    };

    @Override
    protected void dismissPanels() {
        if (panelCallback != null) {
            panelCallback.hideBeautyPanel();
        }
    }

    @Override
    protected int getRecordMode() {
        return 2;
    }

    @Override
    protected boolean isLandscapeRecord() {
        return landscapeMode;
    }

    public boolean isSharePanelShowing() {
        // The share panel counts as showing when a share target is selected.
        return sharePanel != null && sharePanel.hasShareSelection();
    }

    public void shareLive() {
        if (sharePanel != null) {
            // Passes the current cover URL, which is null when no cover is set, with the title
            // from the base class.
            sharePanel.share(coverUrl, getLiveTitle());
        }
    }

    private void updateFlashLightIcon() {
        if (flashLightOn) {
            flashLightButton.setImageResource(R.drawable.btn_camera_light_switch_on);
        } else {
            flashLightButton.setImageResource(R.drawable.btn_camera_light_switch_off);
        }

    }

    private void updateBeautyVisibility() {
        // A negative hasBeauty result hides the beauty button; zero or more shows it. Other
        // methods repeat the same rule inline.
        if (liveRecorder.hasBeauty() < 0) {
            beautyButton.setVisibility(View.GONE);
        } else {
            beautyButton.setVisibility(View.VISIBLE);
        }

    }

    public boolean isLandscape() {
        return landscapeMode;
    }

    private void openCoverAlbum() {
        // Opens the album for a single, non-original image. Request code 12001 tags the result,
        // and the request is sent as a CustomMessage through MessageManager.
        AlbumActivityConfig albumActivityConfig =
                new AlbumActivityConfig(mPageContext.getPageActivity(), "{\"maxImagesAllowed\":1,\"isOriginalImg\":false}",
                        true, true);
        albumActivityConfig.setRequestCode(12001);
        MessageManager.getInstance().sendMessage(new CustomMessage(2002001, albumActivityConfig));
    }

    private void resetCover() {
        // Restores the "change cover" label and the portrait image, and logs the same statistic as
        // setCover.
        hasCover = false;
        coverUrl = null;
        coverLabel.setText(R.string.ala_live_change_cover);
        portraitImage.startLoad(portraitUrl, 25, false);

        String nowTime = TbadkCoreApplication.getCurrentAccount();
        TiebaStatic.log(new StatisticItem("c11868").addParam("uid", nowTime));
    }

    public void setCover(String url) {
        // Called with the chosen picture's URL; switches the label to "delete cover" so the next
        // frame click clears it.
        hasCover = true;
        coverUrl = url;
        coverLabel.setText(R.string.ala_live_delete_cover);
        portraitImage.startLoad(url, 10, false);
        String nowTime = TbadkCoreApplication.getCurrentAccount();
        TiebaStatic.log(new StatisticItem("c11868").addParam("uid", nowTime));
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public void onRecorderStarted(AlaLiveRecorder recorder, String sessionId) {
        // super must run first so liveRecorder is set before the buttons are synced from it.
        super.onRecorderStarted(recorder, sessionId);
        applyCameraState();
        // Hides the beauty button when there is no recorder or it reports no beauty support.
        if (liveRecorder != null && liveRecorder.hasBeauty() >= 0) {
            beautyButton.setVisibility(View.VISIBLE);
        } else {
            beautyButton.setVisibility(View.GONE);
        }
        // The saved orientation is loaded before the radio is updated; checking the radio fires
        // the group listener, which derives landscapeMode again from the checked id and logs a
        // statistic.
        loadLandscapeSetting();
        updateOrientationRadio();
    }

    public void applyVideoConfig() {
        // Takes the video config for arguments 2, 1 and false from the config helper. liveRecorder
        // must already be set, because it is dereferenced directly.
        AlaLiveVideoConfig videoConfig =
                AlaLiveRecordConfigHelper.getInstance().getVideoConfig(2, 1, false);
        liveRecorder.setVideoConfig(videoConfig);
    }

    private void updateOrientationRadio() {
        if (landscapeMode) {
            ((RadioButton) (orientationGroup.findViewById(R.id.ala_game_live_landscape))).setChecked(true);
        } else {
            ((RadioButton) (orientationGroup.findViewById(R.id.ala_game_live_portrait))).setChecked(true);
        }
    }

    private void loadLandscapeSetting() {
        // Defaults to portrait when nothing has been saved under the account key.
        landscapeMode = AlaSharedPrefHelper.getInstance().getBoolean(distanceModeKey, false);
    }

    private void saveLandscapeSetting() {
        AlaSharedPrefHelper.getInstance().putBoolean(distanceModeKey, landscapeMode);
    }

    private void applyCameraState() {
        // The flash button is usable only on the back camera; on the front camera it is disabled
        // and made INVISIBLE, which keeps its layout space.
        if (liveRecorder != null) {
            if (liveRecorder.hasBeauty() >= 0) {
                beautyButton.setVisibility(View.VISIBLE);
            } else {
                beautyButton.setVisibility(View.GONE);
            }
            if (liveRecorder.isBackCamera()) {
                flashLightButton.setEnabled(true);
                flashLightButton.setVisibility(View.VISIBLE);
                flashLightOn = liveRecorder.isFlashingLightOpen();
                updateFlashLightIcon();
            } else {
                flashLightButton.setEnabled(false);
                flashLightButton.setVisibility(View.INVISIBLE);
            }
            (new Handler()).post(new Runnable() {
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
    public void onKeyboardVisibilityChanged(boolean aboveKeyboard) {
        super.onKeyboardVisibilityChanged(aboveKeyboard);
        dismissPanels();
        // Keyboard changes hide the beauty panel, and the share tip is hidden when the content
        // sits above the keyboard.
        if (sharePanel != null && aboveKeyboard) {
            sharePanel.hideShareTip();
        }
    }

    /**
     * Registered from applyCameraState and removed in release; only audio, flash, camera and video
     * collection events are handled.
     */
    private RecorderCallback mRecorderCallback = new RecorderCallback() {
        @Override
        public void onDebugInfo(AlaLiveDebugInfo debugInfo) {

        }

        @Override
        public void onAudioOpened(boolean success) {
            // A failed audio open cancels preparation through the prepare listener.
            if (!success) {
                if (prepareListener != null) {
                    prepareListener.onPrepareCancelled();
                }
            }
        }

        @Override
        public void flashLightSwitched(boolean isOn) {
            dismissPanels();
            flashLightOn = isOn;
            updateFlashLightIcon();
        }

        @Override
        public void cameraSwitched(boolean success) {
            dismissPanels();
            // A successful switch disables and hides the flash button and marks the flash off. A
            // failed switch keeps the button and re-reads the flash state, updating the icon only
            // if the flash is on.
            if (success) {
                flashLightButton.setEnabled(false);
                flashLightButton.setVisibility(View.INVISIBLE);
                flashLightOn = false;
                updateFlashLightIcon();
            } else {
                flashLightButton.setEnabled(true);
                flashLightButton.setVisibility(View.VISIBLE);
                if (liveRecorder.isFlashingLightOpen()) {
                    flashLightOn = true;
                    updateFlashLightIcon();
                }
            }

        }

        @Override
        public void onError(int type, String error) {

        }

        @Override
        public void streamStateReceived(int level, boolean isNormal, int mDeltaTime1, boolean isNeedUpload) {
        }

        @Override
        public void streamLostPackageRateReceived(double rate) {

        }

        @Override
        public void onVideoCollectionStart(boolean success, int pictureWidth, int pictureHeight) {
            boolean back = liveRecorder.isBackCamera();
            // The flash button follows the camera now in use, and its icon is refreshed only on
            // the back camera.
            if (!back) {
                flashLightButton.setEnabled(false);
                flashLightButton.setVisibility(View.INVISIBLE);
            } else {
                flashLightButton.setEnabled(true);
                flashLightButton.setVisibility(View.VISIBLE);
            }

            if (back) {
                flashLightOn = liveRecorder.isFlashingLightOpen();
                updateFlashLightIcon();
            }
            // When beauty is supported, the level saved under "live_beauty_level" is applied, or 3
            // if none was saved.
            if (liveRecorder.hasBeauty() >= 0) {
                int savedLevel = AlaSharedPrefHelper.getInstance().getInt("live_beauty_level", 3);
                liveRecorder.setBeauty(savedLevel);
            }
            updateBeautyVisibility();

            // Failed video collection cancels preparation, after the buttons have already been
            // synced.
            if (!success && prepareListener != null) {
                prepareListener.onPrepareCancelled();
            }
        }

        @Override
        public void onVideoCollectionStop() {
            // Only a stop started by a cover click opens the album; the flag is cleared so the
            // next stop does not open it again.
            if (isRecordingCover) {
                openCoverAlbum();
                isRecordingCover = false;
            }
        }

        @Override
        public void onRtcConnected(int streamType) {

        }

        @Override
        public void onPKPlayerFirstFrame() {

        }

        @Override
        public void onFaceUnityEvent(int event, int frontRotation, Object eventExtra) {

        }
    };

    @Override
    protected int getCameraType() {
        return 1;
    }

    public void setPrepareListener(PrepareListeners.PrepareConfirmListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    public void onResume() {
        // Returning to the page drops any pending cover pick and syncs the flash button with the
        // current camera again.
        isRecordingCover = false;
        if (liveRecorder != null) {
            if (liveRecorder.isBackCamera()) {
                flashLightButton.setEnabled(true);
                flashLightButton.setVisibility(View.VISIBLE);
                flashLightOn = liveRecorder.isFlashingLightOpen();
                updateFlashLightIcon();
            } else {
                flashLightButton.setEnabled(false);
                flashLightButton.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void setStartClickable(boolean enable) {
        // Only toggles clickability; the button stays visible either way.
        startButton.setClickable(enable);
    }

    public void release() {
        // Unregisters the recorder callback and releases the share helper; call this when the
        // panel is discarded.
        if (liveRecorder != null) {
            liveRecorder.removeRecorderCallback(mRecorderCallback);
        }
        if (sharePanel != null) {
            sharePanel.release();
        }
    }
}
