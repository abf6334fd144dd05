/*
 * Draws text with an outline by keeping a hidden second TextView whose paint strokes the glyphs,
 * then painting the normal filled text over it. Layout params, measure specs, bounds and text are
 * mirrored onto that view so both render in the same place.
 */
package com.baidu.ala.gift.smallgift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

public class AlaGiftStrokeTextView extends TextView {
    /**
     * The two- and three-argument constructors build this view from the same attrs as the outer
     * view, so XML text styling applies to both; the one-argument form gets defaults.
     */
    private TextView outlineTextView = null;

    public AlaGiftStrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public AlaGiftStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public AlaGiftStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }

    /**
     * 在getPaint()基础上改
     */
    public void init() {
        TextPaint paint = outlineTextView.getPaint();
        // Stroke width comes from the ds2 dimension and the outline color is C_FFFFFF. Gravity is
        // copied only once, here, so later setGravity calls on this view are not mirrored.
        paint.setStrokeWidth(getResources().getDimension(R.dimen.ds2)); // 描边宽度
        paint.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(getResources().getColor(
                R.color.C_FFFFFF));
        outlineTextView.setGravity(getGravity());

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence mText = outlineTextView.getText();
        // Text is copied here and again before drawing, so the outline follows text changes even
        // when no measure pass runs.
        if (mText == null || !mText.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        // The outline is measured with the same size and mode as this view, so its text wraps
        // within the same width.
        outlineTextView.measure(MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec
                .makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                        MeasureSpec.getMode(heightMeasureSpec)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence outlineText = outlineTextView.getText();
        if (outlineText == null || !outlineText.equals(getText())) {
            outlineTextView.setText(getText());
        }
        // The outline draws first, so the fill drawn by super.onDraw lands on top of the stroke.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }
}
