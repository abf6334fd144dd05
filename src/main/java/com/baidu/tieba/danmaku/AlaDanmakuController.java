/*
 * Lines from the two public add methods pass through add into mWaiting. runWaitingLines gives each
 * free slot of mRows the head of the queue, and runLine places a TextView at that row's offset and
 * animates it across. When an animation ends its row is freed and the queue is drained again. show
 * starts draining; hide and onDestroy empty the queue and remove every row view. The animator end
 * callbacks change mRows and mWaiting too.
 */
package com.baidu.tieba.danmaku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ala.danmaku.IAlaDanmakuController;
import com.baidu.tieba.pluginAla.R;

import java.util.LinkedList;

/**
 * Runs danmaku lines in a few rows over the video. A line takes the first free row and crosses it
 * in six seconds; lines wait while every row is taken. Lines added while the danmaku is hidden are
 * dropped, and hiding clears the screen.
 */
public class AlaDanmakuController implements IAlaDanmakuController {
    private static final int ROW_COUNT = 3;
    private static final long CROSS_DURATION = 6000;
    private final Context mContext;
    private final FrameLayout mDanmakuView;
    /**
     * A null slot is a free row; a non-null one is the view currently crossing that row.
     */
    private final TextView[] mRows = new TextView[ROW_COUNT];
    /**
     * Polled from the front: high-priority lines are put first, the others last.
     */
    private final LinkedList<CharSequence> mWaiting = new LinkedList<>();
    private boolean mShowing;

    public AlaDanmakuController(Context context) {
        this.mContext = context;
        this.mDanmakuView = new FrameLayout(context);
        this.mDanmakuView.setVisibility(View.INVISIBLE);
    }

    @Override
    public View getDanmakuView() {
        return this.mDanmakuView;
    }

    @Override
    public void addHostDanmaku(String content, boolean highPriority) {
        add(content, highPriority);
    }

    @Override
    public void addPrivilegeEnterDanmaku(String userName, int nameStyle, boolean highPriority) {
        SpannableStringBuilder line = new SpannableStringBuilder(userName);
        // The span covers only the user name; with SPAN_EXCLUSIVE_EXCLUSIVE the enter text
        // appended after it stays unstyled.
        line.setSpan(new StyleSpan(nameStyle), 0, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        line.append(this.mContext.getString(R.string.ala_enter_live_enter));
        add(line, highPriority);
    }

    @Override
    public void show() {
        this.mShowing = true;
        this.mDanmakuView.setVisibility(View.VISIBLE);
        runWaitingLines();
    }

    @Override
    public void hide() {
        this.mShowing = false;
        this.mWaiting.clear();
        // The removed views' animators keep running, but their end callbacks no longer match a row
        // slot and do nothing.
        for (int i = 0; i < ROW_COUNT; i++) {
            if (this.mRows[i] != null) {
                this.mDanmakuView.removeView(this.mRows[i]);
                this.mRows[i] = null;
            }
        }
        this.mDanmakuView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        hide();
    }

    private void add(CharSequence line, boolean highPriority) {
        // Null and empty lines are dropped, and so is every line added while hidden.
        if (!this.mShowing || line == null || line.length() == 0) {
            return;
        }
        if (highPriority) {
            // Example: with [a, b] waiting, a high-priority c gives [c, a, b], and c takes the
            // next free row.
            this.mWaiting.addFirst(line);
        } else {
            this.mWaiting.addLast(line);
        }
        runWaitingLines();
    }

    private void runWaitingLines() {
        // Rows are scanned from 0, so the lowest free row is taken first; the loop stops once the
        // queue is empty.
        for (int row = 0; row < ROW_COUNT && this.mShowing && !this.mWaiting.isEmpty(); row++) {
            if (this.mRows[row] == null) {
                runLine(row, this.mWaiting.poll());
            }
        }
    }

    private void runLine(final int row, CharSequence line) {
        final TextView lineView = new TextView(this.mContext);
        lineView.setText(line);
        lineView.setSingleLine(true);
        lineView.setTextColor(this.mContext.getResources().getColor(R.color.ala_danmaku_text));
        lineView.setTextSize(16);
        int rowHeight = this.mContext.getResources().getDimensionPixelSize(R.dimen.ala_danmaku_row_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight);
        params.topMargin = row * rowHeight;
        this.mRows[row] = lineView;
        this.mDanmakuView.addView(lineView, params);
        // Before the container has been laid out its width is 0, so the screen width is used
        // instead.
        int width = this.mDanmakuView.getWidth() > 0 ? this.mDanmakuView.getWidth() : this.mContext.getResources().getDisplayMetrics().widthPixels;
        // Measuring unconstrained gives the full text width, which sets where the line ends off
        // screen.
        lineView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The line starts just past the right edge and ends fully past the left: for width 1080
        // and a 300 px line it moves 1380 px in 6000 ms, so longer lines move faster.
        ObjectAnimator animator = ObjectAnimator.ofFloat(lineView, "translationX", width, -lineView.getMeasuredWidth());
        animator.setDuration(CROSS_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If hide has cleared this row, or another line now holds it, a late end leaves
                // that row alone.
                if (AlaDanmakuController.this.mRows[row] == lineView) {
                    AlaDanmakuController.this.mRows[row] = null;
                    AlaDanmakuController.this.mDanmakuView.removeView(lineView);
                    runWaitingLines();
                }
            }
        });
        animator.start();
    }
}
