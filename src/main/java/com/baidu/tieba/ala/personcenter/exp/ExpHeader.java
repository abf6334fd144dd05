/*
 * Builds the progress card shown above the level list: current exp against the max, the current
 * and next level, and a filled bar whose width is scaled from the track width. The root view is
 * inflated lazily and only once. The constructor binds all child views right away, so setExpInfo
 * and applySkin can be called directly after construction. The activity adds getRootView() as a
 * list header and reads its top to drive the navigation bar fade.
 */
package com.baidu.tieba.ala.personcenter.exp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.ScreenUtil;
import com.baidu.tieba.pluginAla.R;

public class ExpHeader {
    protected Context mContext;
    private View mRootView;
    private TextView currentExpText;
    private TextView currentLevelText;
    private TextView nextLevelText;
    private LinearLayout currentExpPanel;
    private View currentLevelBg;
    private LinearLayout nextLevelBg;

    public ExpHeader(Context context) {
        this.mContext = context;
        bindViews(getRootView());
    }

    /**
     * Inflates with no parent, so the view has no layout params until the list adds it. Later
     * calls return the same view.
     */
    public View getRootView() {
        if (this.mRootView == null) {
            this.mRootView = LayoutInflater.from(this.mContext).inflate(R.layout.ala_person_center_exp_top_header, null);
        }
        return this.mRootView;
    }

    public void bindViews(View view) {
        this.currentExpPanel = (LinearLayout) view.findViewById(R.id.ala_person_center_current_exp_panel);
        this.currentExpText = (TextView) view.findViewById(R.id.ala_person_center_current_exp_txt);
        this.currentLevelText = (TextView) view.findViewById(R.id.ala_person_center_current_level);
        this.nextLevelText = (TextView) view.findViewById(R.id.ala_person_center_next_level);
        this.nextLevelBg = (LinearLayout) view.findViewById(R.id.ala_person_center_next_level_bg);
        this.currentLevelBg = view.findViewById(R.id.ala_person_center_current_level_bg);
        // When the first screen dimension is 840 px or less, the track gets a fixed width from a
        // dimension resource. setExpInfo scales the filled bar from this width.
        if (ScreenUtil.getScreenDimensions(this.mContext)[0] <= 840) {
            this.nextLevelBg.getLayoutParams().width = this.mContext.getResources().getDimensionPixelSize(2131296379);
        }
    }

    /**
     * currentExp is the current exp, currentLevel the level, maxExp the max exp and nextLevel the next level. The bar width is
     * the track width times currentExp / maxExp: with a 600 px track and 250/1000, that gives 150 px. When maxExp
     * is 0 the bar keeps its layout width and no division happens.
     */
    public void setExpInfo(long currentExp, int currentLevel, long maxExp, int nextLevel) {
        // The exp text shows both values joined by a slash, for example 250/1000.
        this.currentExpText.setText(this.mContext.getResources().getString(R.string.ala_current_exp, String.valueOf(currentExp + "/" + maxExp)));
        this.currentLevelText.setText(this.mContext.getResources().getString(R.string.ala_current_level, String.valueOf(currentLevel)));
        this.nextLevelText.setText(this.mContext.getResources().getString(R.string.ala_next_level, String.valueOf(nextLevel)));
        if (maxExp != 0) {
            ViewGroup.LayoutParams layoutParams = this.currentLevelBg.getLayoutParams();
            // The product is computed as a long before dividing. This keeps large exp values from
            // overflowing int, and keeps the fraction from truncating to 0 first, as 250/1000
            // alone would.
            layoutParams.width = (int) (this.nextLevelBg.getLayoutParams().width * currentExp / maxExp);
            this.currentLevelBg.setLayoutParams(layoutParams);
        }
    }

    public void applySkin(AlaPersonCenterExpActivity alaPersonCenterExpActivity, int skinType) {
        // Every skin type reapplies the layout mode to the exp panel. Only type 1 also dims the
        // texts and the bar to 0.7 and sets their colour and the bar background.
        alaPersonCenterExpActivity.getLayoutMode().onModeChanged(this.currentExpPanel);
        if (skinType == 1) {
            this.currentExpText.setAlpha(0.7f);
            this.currentExpText.setTextColor(this.mContext.getResources().getColor(2131559011));
            this.currentLevelText.setAlpha(0.7f);
            this.currentLevelText.setTextColor(this.mContext.getResources().getColor(2131559011));
            this.nextLevelText.setAlpha(0.7f);
            this.nextLevelText.setTextColor(this.mContext.getResources().getColor(2131559011));
            this.currentLevelBg.setAlpha(0.7f);
            this.currentLevelBg.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.ala_current_level_bg));
        }
    }
}
