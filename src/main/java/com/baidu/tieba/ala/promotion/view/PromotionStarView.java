/*
 * Draws a horizontal row of starSum star images, where the first currentLevelNum use the solid
 * drawable and the rest use the stroke drawable. The setters only store values and refreshView
 * applies them. Child views are rebuilt only when starSum differs from the count last rendered;
 * otherwise only their images are reset. The image views are kept both as children and in a list
 * of soft references that refreshView walks.
 */
package com.baidu.tieba.ala.promotion.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.tieba.pluginAla.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class PromotionStarView extends LinearLayout {
    /**
     * Freshman drawables used until a caller sets other ids.
     */
    private int defaultSolidResId;
    private int defaultStrokeResId;
    private int dividerWidth;
    /**
     * A long compared against the list size when filling stars.
     */
    private long currentLevelNum;
    private int solidResId;
    private int strokeResId;
    private ArrayList<SoftReference<ImageView>> starViews;
    /**
     * Starting at -1 forces the first refreshView to build stars even for the default starSum of
     * 1.
     */
    private int renderedStarSum = -1;
    private int starSum = 1;

    public PromotionStarView(Context context) {
        super(context);
        this.currentLevelNum = 0L;
        this.solidResId = 0;
        this.strokeResId = 0;
        this.dividerWidth = 0;
        init(context);
    }

    public PromotionStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.currentLevelNum = 0L;
        this.solidResId = 0;
        this.strokeResId = 0;
        this.dividerWidth = 0;
        init(context);
    }

    public PromotionStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.currentLevelNum = 0L;
        this.solidResId = 0;
        this.strokeResId = 0;
        this.dividerWidth = 0;
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        this.starViews = new ArrayList<>();
        this.defaultSolidResId = R.drawable.icon_live_star_freshman;
        this.defaultStrokeResId = R.drawable.icon_live_star_freshman_empty;
        this.solidResId = this.defaultSolidResId;
        this.strokeResId = this.defaultStrokeResId;
        this.dividerWidth = getContext().getResources().getDimensionPixelSize(2131296275);
    }

    public void refreshView() {
        int i = 0;
        // Rebuild the star views only when the total number of stars changed
        if (this.renderedStarSum != this.starSum) {
            this.renderedStarSum = this.starSum;
            // The list and the children are cleared together so index i in the list matches the
            // i-th child.
            this.starViews.clear();
            removeAllViews();
            for (int index = 0; index < this.starSum; index++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the first star has no margin, so 3 stars with divider d get margins 0, d
                // and d.
                if (index == 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = this.dividerWidth;
                }
                imageView.setLayoutParams(params);
                SoftReference<ImageView> imageViewSf = new SoftReference<>(imageView);
                this.starViews.add(imageViewSf);
            }
            // Children are added only after every view has been created and listed.
            for (SoftReference<ImageView> view : this.starViews) {
                addView(view.get());
            }
        }
        // Every star is reset to the stroke image first, so a level lower than before leaves no
        // solid stars from the earlier state.
        for (SoftReference<ImageView> sf : this.starViews) {
            sf.get().setImageResource(this.strokeResId);
        }
        // Stars are filled only for a level from 1 to the list size; for example sum 5 and level 3
        // give three solid stars, while level 0 or 6 leaves all five as stroke.
        if (this.starViews.size() > 0 && this.currentLevelNum <= this.starViews.size() && this.currentLevelNum > 0) {
            while (i < this.currentLevelNum) {
                this.starViews.get(i).get().setImageResource(this.solidResId);
                i++;
            }
        }
    }

    public void setCurrentLevelNum(long currentLevelNum) {
        this.currentLevelNum = currentLevelNum;
    }

    public void setStarSum(int starSum) {
        this.starSum = starSum;
    }

    public void setSolidResId(int solidResId) {
        this.solidResId = solidResId;
    }

    public void setStokeResId(int strokeResId) {
        this.strokeResId = strokeResId;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void onDestory() {
        // Clears only the list, while the child views stay attached.
        if (this.starViews != null) {
            this.starViews.clear();
        }
    }
}
