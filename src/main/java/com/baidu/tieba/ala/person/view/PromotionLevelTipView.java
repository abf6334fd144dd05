/*
 * ImageView that clips its drawn content to a rectangle with rounded top corners. Each onDraw
 * renders the normal ImageView output into an offscreen bitmap. It then composites that bitmap
 * through a cached rounded-rectangle mask inside a saved layer, using SRC_IN so only pixels under
 * the mask survive.
 */
package com.baidu.tieba.ala.person.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.tieba.pluginAla.R;

public class PromotionLevelTipView extends ImageView {

	/**
	 * Path.addRoundRect reads these as x,y radius pairs for top-left, top-right, bottom-right and
	 * bottom-left. init fills only the first two pairs, so the bottom corners stay square.
	 */
	private float[] cornerRadii = new float[] { 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f };

	private Bitmap maskBitmap;
	private Paint bitmapPaint;
	private int ds20;


	public PromotionLevelTipView(Context context) {
		super(context);
		init();
	}

	public PromotionLevelTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PromotionLevelTipView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public PromotionLevelTipView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ds20 = getResources().getDimensionPixelOffset(R.dimen.ds20);
		cornerRadii[0] = ds20;
		cornerRadii[1] = ds20;
		cornerRadii[2] = ds20;
		cornerRadii[3] = ds20;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int w = getWidth();
		int h = getHeight();

		// A new full-size bitmap is allocated every frame. createBitmap rejects a zero width or
		// height, so drawing needs a laid-out view that is not empty.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		super.onDraw(c);

		// The mask is built for the current drawn size and reused. A later size change
		// rebuilds it.
		if (maskBitmap == null || maskBitmap.getWidth() != w || maskBitmap.getHeight() != h) {
			maskBitmap = createMask(w, h);
		}

		// The separate layer gives SRC_IN a backdrop holding only the mask, so image pixels are
		// kept where the mask is opaque instead of blending with what is already on screen.
		int count = canvas.saveLayer(0, 0, w, h, null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		canvas.drawBitmap(maskBitmap, 0f, 0f, bitmapPaint);
		bitmapPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
		// Clearing the mode returns bitmapPaint to normal source-over, so the next frame's mask
		// draw is not masked itself.
		bitmapPaint.setXfermode(null);
		canvas.restoreToCount(count);
	}

	/**
	 * Fills the rounded rectangle with the default opaque black paint; only its alpha matters to
	 * SRC_IN.
	 */
	private Bitmap createMask(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(bitmap);
		Path path = new Path();
		path.addRoundRect(new RectF(0, 0, w, h), cornerRadii,
				Path.Direction.CW);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		c.drawPath(path, p);
		return bitmap;
	}
}
