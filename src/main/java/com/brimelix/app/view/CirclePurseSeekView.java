package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

/**
 * The purse rate dial: a 270-degree track open at the bottom, filled clockwise to the progress
 * (0 to 100, the current rate as a share of the top rate) and ended by a round knob. While active
 * (the rate is rising) the fill is yellow; otherwise it is a faint white.
 */
public class CirclePurseSeekView extends View {

	private static final float START_ANGLE = 135f;
	private static final float TRACK_ANGLE = 270f;

	private int progress = 0;
	private boolean active = false;

	private final Paint trackPaint = new Paint();
	private final Paint progressPaint = new Paint();
	private final Paint knobPaint = new Paint();
	private final RectF bounds = new RectF();

	public CirclePurseSeekView(Context context) {
		super(context);
		initPaints();
	}

	public CirclePurseSeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public CirclePurseSeekView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		final float density = BrimelixApplication.getDensity();
		trackPaint.setAntiAlias(true);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setStrokeWidth(4 * density);
		trackPaint.setColor(Color.parseColor("#33ffffff"));

		progressPaint.set(trackPaint);
		knobPaint.setAntiAlias(true);
		knobPaint.setStyle(Paint.Style.FILL);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
		invalidate();
	}

	/**
	 * Values outside 0 to 100 are held at the ends.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final float density = BrimelixApplication.getDensity();
		final float knobRadius = 6 * density;
		final float size = Math.min(getWidth(), getHeight());
		final float left = (getWidth() - size) / 2 + knobRadius;
		final float top = (getHeight() - size) / 2 + knobRadius;
		bounds.set(left, top, left + size - 2 * knobRadius, top + size - 2 * knobRadius);

		final int color = active ? Color.parseColor("#ffcc00") : Color.parseColor("#99ffffff");
		progressPaint.setColor(color);
		knobPaint.setColor(color);

		final float sweep = TRACK_ANGLE * progress / 100f;
		canvas.drawArc(bounds, START_ANGLE, TRACK_ANGLE, false, trackPaint);
		canvas.drawArc(bounds, START_ANGLE, sweep, false, progressPaint);

		// The knob sits on the track at the end of the fill.
		final double angle = Math.toRadians(START_ANGLE + sweep);
		final float cx = bounds.centerX() + (float) (bounds.width() / 2 * Math.cos(angle));
		final float cy = bounds.centerY() + (float) (bounds.height() / 2 * Math.sin(angle));
		canvas.drawCircle(cx, cy, knobRadius, knobPaint);
	}
}
