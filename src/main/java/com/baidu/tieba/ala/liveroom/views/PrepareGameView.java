/*
 * Drives the pre-broadcast screen for a game live stream, covering the chosen game, the broadcast
 * bar text, a resolution level from 1 to 3, and the screen direction. The resolution level is
 * loaded from shared preferences at construction, shown in its radio group when a recorder is
 * attached, and saved only when the start button passes checkCanStart. The direction is fixed by
 * the game data when it gives 1 or 2. Any other value shows the direction radios and restores the
 * saved choice, and each later change is saved right away. On low-end devices the highest
 * resolution is hidden, and a saved level of 3 is lowered to 2.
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
import com.baidu.tieba.ala.liveroom.data.AlaLivePrepareMobileGameData;
import com.baidu.tieba.ala.liveroom.config.LiveVideoConfigManager;
import com.baidu.tieba.R;

public class PrepareGameView extends LivePrepareView {
    private RadioGroup resolutionGroup;
    private RelativeLayout chooseGameLayout;
    private TextView gameNameView;
    private RelativeLayout chooseBarLayout;
    private TextView chooseBarText;
    private View screenLayout;
    private int resolutionLevel;
    /**
     * Stays landscape until game data or the saved preference overrides it.
     */
    private boolean landscape = true;
    private AlaLivePrepareMobileGameData mobileGameData;
    /**
     * Low end means fewer than 8 CPU cores or a RAM size below 3 as the helper reports it; a
     * 6-core device counts whatever its RAM.
     */
    private boolean lowEndDevice = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ala_live_prepare_start) {
                // Only the resolution is saved here; the direction is already saved by its radio
                // listener.
                if (checkCanStart()) {
                    saveResolutionLevel();
                }
            } else if (v.getId() == R.id.tvChooseGameLayout) {
                if (prepareCallback != null) {
                    prepareCallback.onChooseGameClick();
                }
            }
        }
    };

    public PrepareGameView(TbPageContext pageContext) {
        super(pageContext);
        initViews();
    }

    private void initViews() {
        lowEndDevice = AlaLiveUtilHelper.getCpuCoreCount() < 8 || AlaLiveUtilHelper.getRamSize() < 3;
        mRootView = (ViewGroup) LayoutInflater.from(mPageContext.getPageActivity()).inflate(R.layout.ala_live_prepare_game_view, null);
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onRootTouch();
                return false;
            }
        });

        initCommonViews();
        startButton.setOnClickListener(clickListener);
        chooseGameLayout = (RelativeLayout) mRootView.findViewById(R.id.tvChooseGameLayout);
        chooseGameLayout.setOnClickListener(clickListener);
        chooseBarText = (TextView) mRootView.findViewById(R.id.tvChooseBarText);
        chooseBarLayout = (RelativeLayout) mRootView.findViewById(R.id.tvChooseBarLayout);
        gameNameView = (TextView) mRootView.findViewById(R.id.tvChooseGameText);
        screenLayout = mRootView.findViewById(R.id.ala_game_live_screen_layout);
        // Stays hidden until setMobileGameData finds a game with no fixed direction.
        screenLayout.setVisibility(View.GONE);
        screenDirectionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                landscape = R.id.ala_game_live_landscape == checkedId;
                // Saves on every change, including those set in code by setMobileGameData.
                saveScreenDirection();
            }
        });

        // Loaded before the listener is attached, but no radio is checked until
        // updateResolutionRadio runs from onRecorderAttached.
        loadResolutionLevel();
        resolutionGroup = (RadioGroup) mRootView.findViewById(R.id.ala_live_prepare_game_resolution_layout);
        resolutionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Normal maps to 1 and medium to 2; any other id, including -1 when the group is
                // cleared, maps to 3.
                resolutionLevel = checkedId == R.id.ala_live_level_normal ? 1 :
                        (checkedId == R.id.ala_live_level_medium ? 2 : 3);
            }
        });

        // INVISIBLE keeps the row's spacing; a saved level of 3 is handled separately in
        // updateResolutionRadio.
        if (lowEndDevice) {
            resolutionGroup.findViewById(R.id.ala_live_level_high).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses liveRecorder without a null check, so it must be called after a recorder is attached.
     */
    public void applyVideoConfig() {
        AlaLiveVideoConfig config = LiveVideoConfigManager.getInstance().buildVideoConfig(2, 2, false);
        liveRecorder.setVideoConfig(config);
    }

    /**
     * A value outside 1 to 3 checks nothing and keeps resolutionLevel. For example, a saved 3 on a
     * low-end device becomes 2 with medium checked. The new value is not saved until a start
     * passes.
     */
    private void updateResolutionRadio() {
        if (1 == resolutionLevel) {
            RadioButton radio = (RadioButton) resolutionGroup.findViewById(R.id.ala_live_level_normal);
            radio.setChecked(true);
        } else if (2 == resolutionLevel) {
            RadioButton radio = (RadioButton) resolutionGroup.findViewById(R.id.ala_live_level_medium);
            radio.setChecked(true);
        } else if (3 == resolutionLevel) {
            if (lowEndDevice) {
                resolutionLevel = 2;
                RadioButton radio = (RadioButton) resolutionGroup.findViewById(R.id.ala_live_level_medium);
                radio.setChecked(true);
            } else {
                RadioButton radio = (RadioButton) resolutionGroup.findViewById(R.id.ala_live_level_high);
                radio.setChecked(true);
            }
        }
    }

    /**
     * The title goes into the bar text, and the resolution radio and start button are synced,
     * before the game data decides the direction.
     */
    public void onRecorderAttached(AlaLiveRecorder recorder, String liveTitle, AlaLivePrepareMobileGameData data) {
        super.onRecorderAttached(recorder, liveTitle);
        setLiveTitle(liveTitle);
        mRootView.setBackgroundResource(R.color.common_color_10034);
        updateResolutionRadio();
        updateStartButton();
        if (data != null) {
            setMobileGameData(data);
            if (!TextUtils.isEmpty(data.gameName)) {
                gameNameView.setText(data.gameName);
            }
        }
    }

    @Override
    protected int getLiveType() {
        // The resolution level from 1 to 3 serves as the live type here, where the camera view
        // always returns 2.
        return resolutionLevel;
    }

    @Override
    protected boolean isLandscape() {
        return landscape;
    }

    public void updateStartButton() {
        // The start button accepts clicks only on API 21 (Lollipop) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startButton.setClickable(true);
        } else {
            startButton.setClickable(false);
        }
    }

    public boolean isLandscapeSelected() {
        return landscape;
    }

    public int getResolutionLevel() {
        return resolutionLevel;
    }

    private void saveScreenDirection() {
        AlaSharedPrefHelper.getInstance().putBoolean("live_recorder_other_game_screen_direction",
                landscape);
    }

    private void loadScreenDirection() {
        landscape = AlaSharedPrefHelper.getInstance().getBoolean("live_recorder_other_game_screen_direction", false);
    }

    private void saveResolutionLevel() {
        AlaSharedPrefHelper.getInstance().putInt("live_recorder_resolution_level", resolutionLevel);

    }

    private void loadResolutionLevel() {
        // A level of 2 is used when nothing has been saved.
        resolutionLevel = AlaSharedPrefHelper.getInstance().getInt("live_recorder_resolution_level",
                2);
    }

    /**
     * A screenDirection of 1 forces portrait and 2 forces landscape; both hide the choice and save
     * nothing. Any other value shows the radios and restores the saved choice, which defaults to
     * portrait even though the field starts as landscape.
     */
    public void setMobileGameData(AlaLivePrepareMobileGameData data) {
        if (data != null) {
            mobileGameData = data;
            if (!TextUtils.isEmpty(mobileGameData.gameName)) {
                gameNameView.setText(mobileGameData.gameName);
            }
            if (1 == mobileGameData.screenDirection) {
                landscape = false;
                screenLayout.setVisibility(View.GONE);
            } else if (2 == mobileGameData.screenDirection) {
                landscape = true;
                screenLayout.setVisibility(View.GONE);
            } else {
                screenLayout.setVisibility(View.VISIBLE);
                loadScreenDirection();
                if (landscape) {
                    RadioButton radioButton = (RadioButton) screenDirectionGroup.findViewById(R.id.ala_game_live_landscape);
                    radioButton.setChecked(true);
                } else {
                    RadioButton radioButton = (RadioButton) screenDirectionGroup.findViewById(R.id.ala_game_live_portrait);
                    radioButton.setChecked(true);
                }
            }
        }
    }

    @Override
    protected boolean isGameNameEmpty() {
        // When the text counts as empty by StringUtils.isNull, the view is flagged with
        // showEmptyWarning and true is returned.
        if (StringUtils.isNull(gameNameView.getText().toString())) {
            showEmptyWarning(gameNameView);
            return true;
        }
        return false;
    }

    @Override
    protected boolean isBarTextEmpty() {
        if (StringUtils.isNull(chooseBarText.getText().toString())) {
            showEmptyWarning(chooseBarText);
            return true;
        }
        return false;
    }

    public void setLiveTitle(String title) {
        updateBarText(title);
    }


    /**
     * A title "X" gives "X" followed by the forum string; a title that StringUtils.isNull treats
     * as empty gives the person-center string instead.
     */
    private void updateBarText(String title) {
        String text;
        if (StringUtils.isNull(title)) {
            text = mPageContext.getResources().getString(R.string.ala_person_center);
        } else {
            text = title + mPageContext.getResources().getString(R.string.forum);
        }
        chooseBarText.setText(text);
    }

    @Override
    public void destroy() {
        // After the base teardown, any animation still running on the two text views is stopped.
        super.destroy();
        if (gameNameView != null) {
            gameNameView.clearAnimation();
        }
        if (chooseBarText != null) {
            chooseBarText.clearAnimation();
        }
    }

    @Override
    protected int getViewType() {
        return 2;
    }
}
