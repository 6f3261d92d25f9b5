/*
 * Draws one horizontal grey dashed line, 1px thick, at y = 1 across the view's width. The dashes
 * are 6dp long with 4dp gaps, converted to pixels with the display density. The path is built on
 * the first draw, and setDashLineColor changes the colour and redraws.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;

public class DashLineView extends View {

	private Paint paint;
	private Path path;

	public DashLineView(Context context) {
		super(context);
		paint = new Paint();
		initPaint();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public DashLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		initPaint();

	}

	public DashLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		initPaint();
	}

	private void initPaint() {

		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#cbcbcb"));
		paint.setStrokeWidth(1.0f);
		paint.setStyle(Paint.Style.STROKE);

		// Dash lengths are in pixels; for example, density 3 gives 18px dashes and 12px gaps.
		float scale = getResources().getDisplayMetrics().density;
		paint.setPathEffect(new DashPathEffect(new float[] { 6.0f * scale,
				4.0f * scale }, 0.0f));

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The path is built once from the width at the first draw, so later width changes do not
		// extend or shorten it.
		if (path == null) {
			path = new Path();
			// y = 1 keeps the 1px stroke inside the top of the view.
			path.moveTo(0, 1);
			path.lineTo(getWidth(), 1);
		}

		canvas.drawPath(path, paint);
	}

	public void setDashLineColor(int color) {

		try {
			paint.setColor(color);
			// The path is kept, so only the colour changes on redraw.
			invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
