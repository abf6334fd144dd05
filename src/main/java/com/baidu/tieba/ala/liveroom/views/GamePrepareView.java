/*
 * Builds the pre-broadcast setup screen for a game live stream, where the streamer sees the game
 * name and bar title and picks an orientation and a resolution level. The constructor inflates the
 * layout and wires the listeners, and it loads the saved resolution level before any radio is
 * checked. showGamePrepare is then called with the recorder; it shows the saved choices and
 * applies the game data. The resolution level is stored in shared preferences when the start
 * button passes canStartLive. The orientation is stored on every radio change. The base class
 * reads both choices through getRecordMode and isLandscapeRecord.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.helper.AlaLiveUtilHelper;
import com.baidu.ala.liveRecorder.AlaLiveRecorder;
import com.baidu.ala.liveRecorder.video.AlaLiveVideoConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.config.AlaLiveRecordConfigHelper;
import com.baidu.tieba.ala.liveroom.data.AlaLivePrepareMobileGameData;
import com.baidu.tieba.pluginAla.R;

public class GamePrepareView extends BaseLiveView {
    private RelativeLayout chooseGameLayout;
    private TextView gameNameText;
    private TextView barText;
    private RelativeLayout barLayout;

    private AlaLivePrepareMobileGameData gameData;
    private View screenLayout;

    /**
     * True when the device has fewer than 8 CPU cores or getRamSize reports below 3.0; for
     * example, a 6-core phone counts as low-end.
     */
    private boolean lowEndDevice = false;
    private boolean landscape = true;
    /**
     * 3 means normal, 2 medium and 1 high. It is seeded from preferences and rewritten by the
     * radio listener and by the low-end fallback.
     */
    private int resolutionLevel;
    private RadioGroup resolutionGroup;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The level is only persisted once canStartLive accepts the start, so changing a radio
            // and backing out keeps the old saved value.
            if (v.getId() == R.id.ala_live_prepare_start) {
                if (canStartLive()) {
                    saveResolutionLevel();
                }
            } else if (v.getId() == R.id.tvChooseGameLayout) {
                if (GamePrepareView.this.actionListener != null) {
                    GamePrepareView.this.actionListener.onChooseGameClicked();
                }
            }
        }
    };

    public GamePrepareView(TbPageContext pageContext) {
        super(pageContext);
        initViews();
    }

    private void initViews() {
        // This must run before the resolution radios are wired, because the high option is hidden
        // at the end of this method and applyResolutionSelection later reads the flag.
        lowEndDevice = AlaLiveUtilHelper.getCpuCoreCount() < 8 || AlaLiveUtilHelper.getRamSize() < 3.0F;
        mRootView = (ViewGroup) LayoutInflater.from(mPageContext.getPageActivity())
                .inflate(R.layout.ala_live_prepare_game_view, null);
        // Returning false lets the touch keep propagating to children while still notifying the
        // base class.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onRootViewTouched();
                return false;
            }
        });
        initCommonViews();

        startButton.setOnClickListener(clickListener);
        chooseGameLayout = (RelativeLayout) mRootView.findViewById(R.id.tvChooseGameLayout);
        chooseGameLayout.setOnClickListener(clickListener);

        barText = (TextView) mRootView.findViewById(R.id.tvChooseBarText);
        barLayout = (RelativeLayout) mRootView.findViewById(R.id.tvChooseBarLayout);
        gameNameText = (TextView) mRootView.findViewById(R.id.tvChooseGameText);
        screenLayout = mRootView.findViewById(R.id.ala_game_live_screen_layout);
        // Hidden by default; setGameData shows it only when the game does not fix its own
        // orientation.
        screenLayout.setVisibility(View.GONE);
        orientationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                landscape = R.id.ala_game_live_landscape == checkedId;
                saveScreenDirection();
            }
        });

        // Loaded before the listener is attached, so the stored value is not overwritten by radio
        // events during setup. The default is 2 (medium) when nothing was saved.
        loadResolutionLevel();
        resolutionGroup = (RadioGroup) mRootView.findViewById(R.id.ala_live_prepare_game_resolution_layout);
        resolutionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than normal or medium, including the high button, maps to 1.
                resolutionLevel = checkedId == R.id.ala_live_level_normal ? 3 :
                        checkedId == R.id.ala_live_level_medium ? 2 : 1;
            }
        });
        if (lowEndDevice) {
            // INVISIBLE rather than GONE keeps the button's space, so the remaining radios do not
            // shift.
            resolutionGroup.findViewById(R.id.ala_live_level_high).setVisibility(View.INVISIBLE);
        }
    }

    public void applyRecordConfig() {
        // Replaces the recorder's video configuration; liveRecorder must already be set, as it is
        // once showGamePrepare has called onRecorderStarted.
        AlaLiveVideoConfig config = AlaLiveRecordConfigHelper.getInstance().getVideoConfig(2, 2, false);
        liveRecorder.setVideoConfig(config);
    }

    // Levels: 3 = normal, 2 = medium, 1 = high; low-end devices fall back from high to medium
    private void applyResolutionSelection() {
        if (3 == resolutionLevel) {
            RadioButton radio = (RadioButton) resolutionGroup.findViewById(R.id.ala_live_level_normal);
            radio.setChecked(true);
        } else if (2 == resolutionLevel) {
            RadioButton radio = (RadioButton) resolutionGroup.findViewById(R.id.ala_live_level_medium);
            radio.setChecked(true);
        } else if (1 == resolutionLevel) {
            if (lowEndDevice) {
                // The field is rewritten as well as the radio, so getRecordMode returns 2
                // for this session rather than the saved 1.
                resolutionLevel = 2;
                RadioButton radio = (RadioButton) resolutionGroup.findViewById(R.id.ala_live_level_medium);
                radio.setChecked(true);
            } else {
                RadioButton radio = (RadioButton) resolutionGroup.findViewById(R.id.ala_live_level_high);
                radio.setChecked(true);
            }
        }
    }

    public void showGamePrepare(AlaLiveRecorder recorder, final String liveTitle, AlaLivePrepareMobileGameData gameData) {
        // The base class is given the recorder first; the UI updates that follow only touch views.
        super.onRecorderStarted(recorder, liveTitle);
        setBarTitle(liveTitle);
        mRootView.setBackgroundResource(2131558607);
        // This reflects the level loaded in initViews on the radios, which may downgrade 1 to 2 on
        // low-end devices.
        applyResolutionSelection();
        updateStartButton();
        // With null game data, the previous gameData and orientation setup stay as they were.
        if (gameData != null) {
            setGameData(gameData);
            if (!TextUtils.isEmpty(gameData.gameName)) {
                gameNameText.setText(gameData.gameName);
            }
        }
    }

    @Override
    protected int getRecordMode() {
        return resolutionLevel;
    }

    @Override
    protected boolean isLandscapeRecord() {
        return landscape;
    }

    public void updateStartButton() {
        // The start button is clickable only on API 21 (Lollipop) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startButton.setClickable(true);
        } else {
            startButton.setClickable(false);
        }
    }

    public boolean isLandscape() {
        return landscape;
    }
    public int getResolutionLevel() {
        return resolutionLevel;
    }

    private void saveScreenDirection() {
        AlaSharedPrefHelper.getInstance().putBoolean("live_recorder_other_game_screen_direction", landscape);
    }

    private void loadScreenDirection() {
        // When nothing is saved the default is false, so a free-orientation game starts in
        // portrait.
        landscape = AlaSharedPrefHelper.getInstance().getBoolean("live_recorder_other_game_screen_direction", false);
    }

    private void saveResolutionLevel() {
        AlaSharedPrefHelper.getInstance().putInt("live_recorder_resolution_level", resolutionLevel);
    }

    private void loadResolutionLevel() {
        resolutionLevel = AlaSharedPrefHelper.getInstance().getInt("live_recorder_resolution_level", 2);
    }

    /**
     * Null is ignored. screenDirection 1 forces portrait and 2 forces landscape, and both hide the
     * orientation picker. Any other value shows the picker and restores the saved orientation.
     */
    public void setGameData(AlaLivePrepareMobileGameData gameData) {
        if (gameData != null) {
            this.gameData = gameData;
            if (!TextUtils.isEmpty(gameData.gameName)) {
                gameNameText.setText(gameData.gameName);
            }
            if (1 == this.gameData.screenDirection) {
                landscape = false;
                screenLayout.setVisibility(View.GONE);
            } else if (2 == this.gameData.screenDirection) {
                landscape = true;
                screenLayout.setVisibility(View.GONE);
            } else {
                screenLayout.setVisibility(View.VISIBLE);
                loadScreenDirection();
                // Checking a radio can fire the orientation listener, which writes landscape back
                // to preferences unchanged.
                if (landscape) {
                    RadioButton landscapeButton = (RadioButton) orientationGroup.findViewById(R.id.ala_game_live_landscape);
                    landscapeButton.setChecked(true);
                } else {
                    RadioButton portraitButton = (RadioButton) orientationGroup.findViewById(R.id.ala_game_live_portrait);
                    portraitButton.setChecked(true);
                }
            }
        }
    }

    @Override
    protected boolean validateGameName() {
        // Returns true when the field is empty, after animating it so the empty field catches the
        // eye.
        boolean edited = false;
        if (StringUtils.isNull(gameNameText.getText().toString())) {
            animateEmptyField(gameNameText);
            edited = true;
        }
        return edited;
    }

    @Override
    protected boolean validateBarText() {
        boolean edited = false;
        if (StringUtils.isNull(barText.getText().toString())) {
            animateEmptyField(barText);
            edited = true;
        }
        return edited;
    }

    public void setBarTitle(String barTitle) {
        updateBarText(barTitle);
    }

    private void updateBarText(String barTitle) {
        // An empty or null title falls back to the person-center label. Otherwise the forum suffix
        // is appended; for example, "Chess" becomes "Chess" followed by the forum string.
        String barText = StringUtils.isNull(barTitle) ? mPageContext.getResources().getString(R.string.ala_person_center) : (barTitle + mPageContext.getResources().getString(R.string.forum));
        this.barText.setText(barText);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null checks allow destroy to run safely even if it happens before initViews has finished
        // assigning the views.
        if (gameNameText != null) {
            gameNameText.clearAnimation();
        }
        if (barText != null) {
            barText.clearAnimation();
        }
    }

    @Override
    protected int getCameraType() {
        return 2;
    }
}
