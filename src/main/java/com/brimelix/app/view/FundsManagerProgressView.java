/*
 * Draws a horizontal bar, rounded on its right end, whose visible length is progress times the
 * width and whose colored bands come from proportions. onDraw clips to the revealed length and
 * fills it purple. It then paints segments from index 2 down to 0, each starting at the left edge,
 * so lower indices lie on top.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;

/**
 * 资金管理进度View
 */
public class FundsManagerProgressView extends View {
	public FundsManagerProgressView(Context context) {
		super(context);
		initPaints();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public FundsManagerProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public FundsManagerProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private int colorOrange = Color.parseColor("#f95c06");
	private int colorYellow = Color.parseColor("#ffd200");
	private int colorPurple = Color.parseColor("#8561ea");
	private int colorGreen = Color.parseColor("#7acf15");
	private Paint paint = new Paint();
	/**
	 * Read as cumulative end fractions: {0.2, 0.5, 0.7} shows green over 0-20%, orange over
	 * 20-50%, yellow over 50-70% and purple beyond.
	 */
	private float[] proportions = {0, 0, 0};
	private int[] colors = {colorGreen, colorOrange, colorYellow, colorPurple};
	private float progress = 0f;

	private void initPaints() {
		// Clipping to a Path is not supported on hardware-accelerated canvases on older API
		// levels, so the view draws in software.
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	/**
	 * A fraction of the width: 0.5 reveals the left half.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	/**
	 * Only four-element arrays are kept, though onDraw reads the first three. The array is stored
	 * as passed and no redraw is requested.
	 */
	public void setProportion(float[] proportion) {
		if (proportion.length == 4)
			proportions = proportion;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		float width = this.getWidth();
		float height = this.getHeight();
		canvas.save();
		Path mask = new Path();
		// Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the right
		// corners are rounded, by half the height.
		mask.addRoundRect(new RectF(0, 0, progress * width, height), new float[]{0, 0, height / 2, height / 2,
				height / 2, height / 2, 0, 0}, Path.Direction.CCW);
		mask.close();
		canvas.clipPath(mask);
		canvas.drawColor(colors[3]);
		for (int i = 2; i >= 0; i--) {
			Path to = new Path();
			to.addRoundRect(new RectF(0, 0, proportions[i] * width, height), new float[]{0, 0, height / 2, height / 2,
					height / 2, height / 2, 0, 0}, Path.Direction.CCW);
			to.close();
			paint.setColor(colors[i]);
			canvas.drawPath(to, paint);
		}
		canvas.restore();
	}

}
