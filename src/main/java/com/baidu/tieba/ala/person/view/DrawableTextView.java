/*
 * Centers a left compound drawable together with its text by shifting the canvas before TextView
 * draws, so icon, padding and text sit as one block in the middle of the view's width.
 */
package com.baidu.tieba.ala.person.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableTextView extends TextView {
	public DrawableTextView(Context context) {
		super(context);
	}

	public DrawableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Index 0 of getCompoundDrawables is the left drawable; with none, drawing falls through
		// unshifted. Example: width 200, text 80, icon 20 and padding 10 give a body of 110 and a
		// shift of (200 - 110) / 2 = 45.
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			Drawable drawable = drawables[0];
			if (drawable != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = drawable.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				canvas.translate((getWidth() - bodyWidth) / 2f, 0);
			}
		}
		super.onDraw(canvas);
	}
}
