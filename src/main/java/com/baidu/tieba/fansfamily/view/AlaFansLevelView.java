/*
 * Draws a fan-intimacy level track with six level labels (0 to 5) spread across the screen width,
 * four thin dividers between them, and a foreground bar whose width shows progress. It also holds
 * two text lines for the love index and the score still needed. Construction inflates the layout,
 * measures sizes and builds a default row with level 0 highlighted. setData stores a
 * FansFamilyIntimacy and rebuilds the labels, dividers and bar from it. applyWhiteTheme recolors
 * the text lines and bar at once, but the label and divider colors it sets reach the screen only
 * when the next setData rebuilds those views.
 */
package com.baidu.tieba.fansfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tieba.fansfamily.data.FansFamilyIntimacy;
import com.baidu.tieba.pluginAla.R;

public class AlaFansLevelView extends LinearLayout {
    private LinearLayout iconLayout;
    private LinearLayout dividerLayout;
    private TextView loveIndexText;
    private TextView nextLevelScoreText;
    private View levelLineFg;
    private View levelLineBg;
    private TextView upgradeBtn;
    /**
     * Color resource ids for the highlighted and the plain labels, plus the bubble drawable behind
     * the highlighted one; createLevelView reads them each time it builds a label.
     */
    private int levelTextColor = 2131559398;
    private int levelBubbleDrawable = R.drawable.con_live_love_lv_bubble;
    private int normalLevelTextColor = 2131558670;
    /**
     * Divider fill as a raw ARGB int, not a resource id; -1 is opaque white until applyWhiteTheme
     * replaces it with a resolved color.
     */
    private int dividerColor = -1;
    /**
     * Distance between neighbouring level marks, one fifth of mUsedWidth; it is also the bar
     * length for each whole level reached.
     */
    private int levelItemWidth;
    private int mUsedWidth;
    private int mDividerWidth;
    private int mWidth;
    private int levelTextWidth;
    private int levelTextHeight;
    /**
     * Pixel width of the progress bar before any data arrives.
     */
    private int lineFgWidth = 30;
    private FansFamilyIntimacy mData;

    /**
     * Level drawn with the bubble; it starts at 0 and is overwritten from the data before the
     * labels are rebuilt.
     */
    private int currentLevel = 0;

    public AlaFansLevelView(Context context) {
        super(context);
        init();
    }

    public AlaFansLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaFansLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors run this; initDimens must run before initView, because the label
     * margins and divider spacing are computed from the measured widths.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.ala_fans_level_view, this);

        dividerLayout = (LinearLayout) findViewById(R.id.level_divider_layout);
        iconLayout = (LinearLayout) findViewById(R.id.level_icon_layout);
        levelLineFg = findViewById(R.id.level_line_fg);
        levelLineBg = findViewById(R.id.level_line_bg);

        loveIndexText = (TextView) findViewById(R.id.fans_7_days_love_index_tv);
        nextLevelScoreText = (TextView) findViewById(R.id.fans_to_next_level_score_tv);
        upgradeBtn = (TextView) findViewById(R.id.fans_upgrade_tv);

        initDimens();
        initView();
    }

    private void initDimens() {
        // Usable width is the screen width minus one dimension taken off each side. For example, a
        // 1080 px screen with 30 px per side gives 1020 px, and integer division then gives a
        // levelItemWidth of 204 px.
        mWidth = DeviceUtils.getScreenDimensions(getContext())[0] - getResources().getDimensionPixelSize(2131296392) * 2;
        mUsedWidth = mWidth;
        mDividerWidth = getContext().getResources().getDimensionPixelSize(2131296411);
        levelTextWidth = getContext().getResources().getDimensionPixelSize(2131296456);
        levelTextHeight = getContext().getResources().getDimensionPixelSize(2131296412);
        levelItemWidth = mUsedWidth / 5;
    }

    private void initView() {
        // Six labels make five gaps, which is why the width is divided by five; the four dividers
        // sit on the inner gap boundaries.
        for (int i = 0; i < 6; i++) {
            iconLayout.addView(createLevelView(i));
        }
        FrameLayout.LayoutParams lineLp = (FrameLayout.LayoutParams) levelLineFg.getLayoutParams();
        lineLp.width = lineFgWidth;
        levelLineFg.setLayoutParams(lineLp);
        for (int i = 0; i < 4; i++) {
            dividerLayout.addView(getDividerView());
        }
    }

    private View getDividerView() {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(dividerColor);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDividerWidth, LinearLayout.LayoutParams.FILL_PARENT);
        // Margin plus divider width equals levelItemWidth, so divider k ends exactly at k times
        // levelItemWidth, for k from 1 to 4.
        lp.leftMargin = levelItemWidth - mDividerWidth;
        dividerView.setLayoutParams(lp);
        return dividerView;
    }

    private void refreshData() {
        // Does nothing until data is set or while the item width is not positive, leaving the
        // default row in place.
        if (mData != null && levelItemWidth > 0) {
            currentLevel = mData.level;
            // Labels are rebuilt rather than updated because which one carries the bubble depends
            // on currentLevel, just reassigned; dividers are rebuilt so a color set by
            // applyWhiteTheme shows.
            iconLayout.removeAllViews();
            for (int i = 0; i < 6; i++) {
                iconLayout.addView(createLevelView(i));
            }
            dividerLayout.removeAllViews();
            for (int i = 0; i < 4; i++) {
                dividerLayout.addView(getDividerView());
            }
            // Width is one levelItemWidth per completed level plus the earned fraction of the
            // current one. For example, level 2, item width 200, levelTotalScore 1000 and
            // nextLevelScore 250 give 400 + (750/1000)*200 = 550 px. The fraction is skipped when
            // the total is zero, which avoids a division by zero, or when more points remain than
            // the total.
            int lineWidth = currentLevel * levelItemWidth;
            if (mData.levelTotalScore > 0 && mData.levelTotalScore >= mData.nextLevelScore) {
                lineWidth += (int) (((double) (mData.levelTotalScore - mData.nextLevelScore) / (double) mData.levelTotalScore) * levelItemWidth);
            }
            FrameLayout.LayoutParams lineLp = (FrameLayout.LayoutParams) levelLineFg.getLayoutParams();
            lineLp.width = lineWidth;
            levelLineFg.setLayoutParams(lineLp);
            loveIndexText.setText(String.format(getResources().getString(R.string.ala_fans_7_days_love_index), mData.loveIndex));
            nextLevelScoreText.setText(String.format(getResources().getString(R.string.ala_fans_to_next_level_scores), mData.nextLevelScore));
        }
    }

    /**
     * Each label's left margin is the gap after the previous label, since they sit in a horizontal
     * row. Level 1's extra offset of half a label and half a divider centres labels 1 to 5 on the
     * middle of each divider. For example, with item width 200, label 40 and divider 2, level 1
     * spans 179 to 219, centred on 199, the divider's midpoint.
     */
    private View createLevelView(int level) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(levelTextWidth, levelTextHeight);
        if (level == 0) {
            lp.leftMargin = 0;
        } else if (1 == level) {
            lp.leftMargin = levelItemWidth - levelTextWidth * 3 / 2 - mDividerWidth / 2;
        } else {
            lp.leftMargin = levelItemWidth - levelTextWidth;
        }
        TextView text = new TextView(getContext());
        text.setLayoutParams(lp);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(2131296334));
        // Only the current level gets the "LV." prefix and the bubble; other levels show the bare
        // number, with the end levels 0 and 5 left-aligned.
        if (level == currentLevel) {
            text.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            text.setText("LV." + level);
            text.setTextColor(getResources().getColor(levelTextColor));
            text.setBackgroundResource(levelBubbleDrawable);
        } else {
            if (level == 0 || level == 5) {
                text.setGravity(Gravity.TOP | Gravity.LEFT);
            } else {
                text.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            }
            text.setText(level + "");
            text.setTextColor(getResources().getColor(normalLevelTextColor));
        }
        return text;
    }

    /**
     * Each call rebuilds the whole row; null clears mData but leaves what is drawn unchanged.
     */
    public void setData(FansFamilyIntimacy data) {
        mData = data;
        refreshData();
    }

    public void applyWhiteTheme() {
        levelTextColor = R.color.ala_fans_family_level_color;
        normalLevelTextColor = 2131559398;
        levelBubbleDrawable = R.drawable.con_live_love_lv_bubble_white;
        loveIndexText.setTextColor(getContext().getResources().getColor(2131559407));
        nextLevelScoreText.setTextColor(getContext().getResources().getColor(2131559407));
        levelLineFg.setBackgroundResource(R.drawable.ala_fans_level_desc_fg);
        levelLineBg.setBackgroundResource(R.drawable.ala_fans_level_desc_bg);
        dividerColor = getContext().getResources().getColor(R.color.ala_fans_family_devide);
    }

    /**
     * No method in this class hides the button again once it is shown.
     */
    public void setUpgradeBtnVisible() {
        upgradeBtn.setVisibility(VISIBLE);
    }

    public View getUpgradeBtn() {
        return upgradeBtn;
    }

    public void setUpgradeBtnClickListener(View.OnClickListener listener) {
        upgradeBtn.setOnClickListener(listener);
    }
}
