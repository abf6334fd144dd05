/*
 * Draws text with an outline by painting a second, detached TextView in stroke style beneath its
 * own text. The outline copy receives the same layout params, measure specs, layout bounds and
 * text, and onDraw paints it before super.onDraw lays the normal fill on top.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tieba.r;

public class AlaGiftStrokeTextView extends TextView {
    /**
     * Never added to a parent; it is measured, laid out and drawn only through the overrides
     * below.
     */
    private TextView outlineTextView = null;
    public AlaGiftStrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public AlaGiftStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context,attrs);
        init();
    }

    public AlaGiftStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context,attrs,defStyle);
        init();
    }
    public void init(){
        TextPaint tp = outlineTextView.getPaint();
        tp.setStrokeWidth(getResources().getDimension(r.f.ds2));  //描边宽度
        tp.setStyle(Paint.Style.STROKE);  //对文字只描边
        outlineTextView.setTextColor(getResources().getColor(r.e.cp_cont_i));  //设置描边颜色
        // Gravity is copied once here, so a later setGravity on this view does not reach the
        // outline.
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
        CharSequence outlineText = outlineTextView.getText();
        // The outline copies the text here and again before drawing, so a text change shows in the
        // outline even when no measure pass runs.
        if (outlineText == null || !outlineText.equals(this.getText())) {
            outlineTextView.setText(getText());
            this.postInvalidate();
        }
        // The specs are rebuilt from their own size and mode, so the outline measures under the
        // same constraints as this view.
        outlineTextView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getMode(widthMeasureSpec)), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.getMode(heightMeasureSpec)));

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The outline takes the same bounds so its text lines up with the fill drawn over it.
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence outlineText = outlineTextView.getText();
        if (outlineText == null || !outlineText.equals(this.getText())) {
            outlineTextView.setText(getText());
        }
        // Outline first, then the normal text, so the fill covers the inner half of the stroke.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }
}
