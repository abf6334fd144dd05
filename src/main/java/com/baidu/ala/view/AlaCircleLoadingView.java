/*
 * Stacks an indeterminate progress spinner over a loading label, both centered in a vertical
 * layout; callers may hide the label or swap the spinner's drawable.
 */
package com.baidu.ala.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

/**
 * A spinning circle with a loading text under it.
 */
public class AlaCircleLoadingView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView loadingText;

    public AlaCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        loadingText = new TextView(context);
        loadingText.setText(R.string.ala_loading);
        addView(loadingText);
    }

    public void setLoadingTxtViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden label takes no room and the spinner alone sits
        // in the center.
        loadingText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setProgressDrawable(Drawable drawable) {
        // Only the indeterminate drawable is replaced, which is the one a default ProgressBar
        // spins.
        progressBar.setIndeterminateDrawable(drawable);
    }
}
