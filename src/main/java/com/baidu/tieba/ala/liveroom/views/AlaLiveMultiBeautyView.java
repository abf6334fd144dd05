/*
 * Builds a beauty-effect panel with three tabs (filter, face shape and beauty level), where each
 * tab shows one content block and a sliding indicator marks the active tab button. initViews
 * inflates a layout chosen by screen orientation. It wires a filter adapter and five seek bars,
 * and every change is written into the shared beautyData and forwarded to the optional
 * EffectListener. setViewData pushes stored values into the controls and then adopts the given
 * BeautyData as the object later edited. Tapping the area outside the panel detaches it from its
 * parent, persists beautyData as JSON in shared preferences, and then notifies the listener that
 * the panel closed.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.liveRecorder.video.AlaLiveVideoConfig;
import com.baidu.tieba.ala.liveroom.data.BeautyData;
import com.baidu.tieba.ala.liveroom.prepare.EffectAdapter;
import com.baidu.tieba.ala.liveroom.prepare.EffectController.EffectListener;
import com.baidu.tieba.horizonalList.widget.HListView;
import com.baidu.tieba.pluginAla.R;

public class AlaLiveMultiBeautyView extends LinearLayout implements View.OnClickListener {
    private LinearLayout faceShapeLayout;
    private HListView filterListView;
    private EffectAdapter filterAdapter;
    private GridView filterGridView;
    private Button filterButton;
    private Button faceShapeButton;
    private SeekBar whiteSeekBar;
    private SeekBar redSeekBar;
    private SeekBar skinSeekBar;
    private SeekBar thinSeekBar;
    private SeekBar eyeSeekBar;
    private EffectListener effectListener;
    private TextView mTitle;
    private LinearLayout beautyLevelLayout;
    private Button beautyLevelButton;
    private View navIndicatorView;
    /**
     * Guards onLayout so the indicator is positioned without animation only once, on the first
     * layout pass where the buttons have a real width.
     */
    private boolean firstLayout = true;
    /**
     * The single BeautyData that all seek bar and filter callbacks write into; setViewData
     * replaces it and saveConfig serializes it.
     */
    private BeautyData beautyData = new BeautyData();

    public AlaLiveMultiBeautyView(Context context) {
        super(context);
        initViews();
    }

    public AlaLiveMultiBeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AlaLiveMultiBeautyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    protected void initViews() {
        // Portrait and non-portrait orientations inflate different layouts, so the filter list
        // view, the filter grid view or both may be absent; the null checks below handle each
        // case.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            View.inflate(getContext(), R.layout.ala_live_beauty_new_hor_layout, this);
        } else {
            View.inflate(getContext(), R.layout.ala_live_beauty_new_ver_layout, this);
        }
        this.filterListView = (HListView) findViewById(R.id.filter_list_view);
        if (filterListView != null) {
            filterAdapter = new EffectAdapter(filterListView);
            filterAdapter.setItemSpacing(getResources().getDimensionPixelSize(2131296392));
            filterListView.setDividerWidth(getResources().getDimensionPixelSize(2131296392));
            filterListView.setAdapter(filterAdapter);
            filterListView.setSelector(getResources().getDrawable(2130842219));
        }
        // If both views exist, the grid's adapter overwrites filterAdapter, so the click listener
        // below and setViewData act on the grid's adapter only.
        this.filterGridView = (GridView) findViewById(R.id.filter_grid_view);
        if (filterGridView != null) {
            filterAdapter = new EffectAdapter(filterGridView);
            filterGridView.setAdapter(filterAdapter);
        }
        // The selected index is looked up in the adapter's filters array, so the index must lie
        // within that array; the name is recorded before the listener is told.
        filterAdapter.setOnItemClickListener(new EffectAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                beautyData.mFilterName = filterAdapter.filters[index].mFilterName;
                if (effectListener != null) {
                    effectListener.onFilterSelected(filterAdapter.filters[index].mFilterName);
                }
            }
        });
        mTitle = (TextView) findViewById(R.id.beauty_title_text);
        beautyLevelButton = (Button) findViewById(R.id.btn_choose_beauty_level);
        beautyLevelButton.setOnClickListener(this);
        filterButton = (Button) findViewById(R.id.btn_choose_filter);
        filterButton.setOnClickListener(this);
        faceShapeButton = (Button) findViewById(R.id.btn_choose_face_shape);
        faceShapeButton.setOnClickListener(this);
        faceShapeLayout = (LinearLayout) findViewById(R.id.live_face_shape);
        beautyLevelLayout = (LinearLayout) findViewById(R.id.face_beauty_level_select_layout);
        whiteSeekBar = (SeekBar) findViewById(R.id.face_level_white_seekbar);
        // Each seek bar listener stores progress in beautyData even when no EffectListener is set,
        // so saveConfig still persists the values; the white, red, thin and eye callbacks pass 100
        // as the maximum alongside the progress.
        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyData.whiteLevel = progress;
                if (effectListener != null) {
                    effectListener.onWhiteLevelChanged(progress, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        redSeekBar = (SeekBar) findViewById(R.id.face_level_red_seekbar);
        redSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyData.redLevel = progress;
                if (effectListener != null) {
                    effectListener.onRedLevelChanged(progress, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        skinSeekBar = (SeekBar) findViewById(R.id.face_level_skin_seekbar);
        skinSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyData.skinLevel = progress;
                if (effectListener != null) {
                    // Unlike the other sliders, the skin level is forwarded through
                    // onBlurLevelSelected with the progress alone and no maximum.
                    effectListener.onBlurLevelSelected(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        thinSeekBar = (SeekBar) findViewById(R.id.face_shape_thin_level_seekbar);
        thinSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyData.thinLevel = progress;
                if (effectListener != null) {
                    effectListener.onThinLevelChanged(progress, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eyeSeekBar = (SeekBar) findViewById(R.id.face_shape_eye_level_seekbar);
        eyeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyData.eyeLevel = progress;
                if (effectListener != null) {
                    effectListener.onEyeLevelChanged(progress, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        navIndicatorView = findViewById(R.id.ala_live_new_beauty_nav_view);
        // Closing removes this view from its parent first, then saves, then notifies, so the
        // listener sees the persisted config and a detached panel.
        findViewById(R.id.beauty_viewStub).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent viewParent = getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(AlaLiveMultiBeautyView.this);
                }
                saveConfig();
                if (effectListener != null) {
                    effectListener.onEffectPanelClosed();
                }
            }
        });
    }

    /**
     * Writes beautyData as a JSON string under a fixed preference key; the null check covers a
     * null passed to setViewData being impossible but keeps the call harmless.
     */
    public void saveConfig() {
        if (beautyData != null) {
            AlaSharedPrefHelper.getInstance().putString("ala_beauty_5.4_config_str", beautyData.toJsonString());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Widths are 0 until the first measured layout, and centering on a zero-width button would
        // misplace the indicator, so placement waits for a nonzero width.
        if (firstLayout && filterButton.getWidth() != 0) {
            moveNavIndicator(filterButton, false);
            firstLayout = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab runs the same four steps: slide the indicator, highlight the button text, show
        // its block and update the title; the filter tab prefers the list view and falls back to
        // the grid.
        if (v == filterButton) {
            moveNavIndicator(filterButton, true);
            setEffectFilterBeautyChooseBtnTextColor(filterButton);
            if (filterListView != null) {
                setEffectFilterBeautyChooseBlock(filterListView);
            } else if (filterGridView != null) {
                setEffectFilterBeautyChooseBlock(filterGridView);
            }
            if (mTitle != null) {
                mTitle.setText(getResources().getString(R.string.ala_live_new_beauty_filter));
            }
        } else if (v == faceShapeButton) {
            moveNavIndicator(faceShapeButton, true);
            setEffectFilterBeautyChooseBtnTextColor(faceShapeButton);
            setEffectFilterBeautyChooseBlock(faceShapeLayout);
            if (mTitle != null) {
                mTitle.setText(getResources().getString(R.string.ala_live_new_beauty_face_shape));
            }
        } else if (v == beautyLevelButton) {
            moveNavIndicator(beautyLevelButton, true);
            setEffectFilterBeautyChooseBtnTextColor(beautyLevelButton);
            setEffectFilterBeautyChooseBlock(beautyLevelLayout);
            if (mTitle != null) {
                mTitle.setText(getResources().getString(R.string.ala_live_new_beauty_beauty));
            }
        }
    }

    /**
     * Hides every content block and then shows only v, so exactly one block is visible afterward
     * when v is one of them.
     */
    private void setEffectFilterBeautyChooseBlock(View v) {
        if (filterListView != null) {
            filterListView.setVisibility(View.INVISIBLE);
        }
        if (filterGridView != null) {
            filterGridView.setVisibility(View.INVISIBLE);
        }
        faceShapeLayout.setVisibility(View.INVISIBLE);
        beautyLevelLayout.setVisibility(View.INVISIBLE);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all three tab buttons to the default text color before highlighting the chosen one,
     * so only one button stays highlighted.
     */
    private void setEffectFilterBeautyChooseBtnTextColor(Button button) {
        filterButton.setTextColor(getResources().getColor(2131559011));
        faceShapeButton.setTextColor(getResources().getColor(2131559011));
        beautyLevelButton.setTextColor(getResources().getColor(2131559011));
        button.setTextColor(getResources().getColor(R.color.live_cp_other_b));
    }

    /**
     * 设置美颜效果被选中的监听器
     */
    public void setOnEffectSelectedListener(EffectListener listener) {
        this.effectListener = listener;
    }

    /**
     * @param isAnimation 是否通过动画方式
     */
    private void moveNavIndicator(View target, boolean isAnimation) {
        // Any running slide is cleared so getLeft reflects the laid-out position. The leftMargin
        // is then set so the indicator's center matches the target's center. Example: width 40,
        // current center 100, target center 300 gives leftMargin 280, and the animation runs from
        // -200 to 0, so the indicator visually slides from its old spot. The cast requires the
        // indicator to sit inside a LinearLayout, and setFillAfter keeps the end state.
        navIndicatorView.clearAnimation();
        int currentCenterX = navIndicatorView.getLeft() + navIndicatorView.getWidth() / 2;
        int targetCenterX = target.getLeft() + target.getWidth() / 2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) navIndicatorView.getLayoutParams();
        lp.leftMargin = targetCenterX - navIndicatorView.getWidth() / 2;
        navIndicatorView.setLayoutParams(lp);
        if (isAnimation) {
            TranslateAnimation animation = new TranslateAnimation(currentCenterX - targetCenterX, 0, 0, 0);
            animation.setDuration(200);
            animation.setFillAfter(true);
            navIndicatorView.startAnimation(animation);
        }
    }

    public void setViewData(BeautyData beautyData, AlaLiveVideoConfig config) {
        // With either argument null, nothing is changed, including the face shape button
        // visibility.
        if (beautyData == null || config == null) {
            return;
        }
        // Each setProgress that changes a value fires its listener, which writes into the current
        // beautyData and calls the EffectListener before the new object is adopted below.
        this.whiteSeekBar.setProgress(beautyData.whiteLevel);
        this.redSeekBar.setProgress(beautyData.redLevel);
        this.skinSeekBar.setProgress(beautyData.skinLevel);
        this.thinSeekBar.setProgress(beautyData.thinLevel);
        this.eyeSeekBar.setProgress(beautyData.eyeLevel);
        // The adapter marks the saved filter name and is then told to redraw so the selection
        // shows.
        this.filterAdapter.setSelectedFilter(beautyData.mFilterName);
        this.filterAdapter.notifyDataSetChanged();
        this.beautyData = beautyData;
        // The face shape tab button is shown only when the video config supports face styles.
        if (config.isSupportFaceStyle()) {
            faceShapeButton.setVisibility(VISIBLE);
        } else {
            faceShapeButton.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so taps on the panel do not fall through to views beneath it.
        return true;
    }
}
