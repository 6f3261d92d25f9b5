package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

/**
 * PayPwdDialog's loading arc: an orange arc that grows and shrinks while it turns (stepped by
 * ArcLoadingHandler). Once a result is set, the arc runs to its full length and then either draws
 * a tick and sends message 18 (success) to the callback handler, or sends 19 (failure).
 */
public class CircleArcLoadingBar extends View {

	/**
	 * Frames of the tick drawn on success.
	 */
	private static final int TICK_FRAMES = 30;

	Handler handler = new ArcLoadingHandler(this);
	/** The dialog's handler, told 18 on success and 19 on failure. */
	Handler callback;

	/** Start angle of the arc, in degrees clockwise from 3 o'clock. */
	float sweepAngle = -140f;
	/** Length of the arc, in degrees. */
	float arcAngle = 10f;

	/** stopLoading was called: the steps stop. */
	boolean stopped = true;
	/** A result is set and is shown once the arc is full. */
	boolean sweeping = false;
	/** The result is success. */
	boolean finishing = false;
	/** Grow-and-shrink rounds done since startLoading. */
	int loops = 0;
	/** Frames of the tick. */
	int count = TICK_FRAMES;
	/** Tick frames still to draw. */
	int pending = 0;
	/** The tick is being drawn. */
	boolean spinning = false;

	private final Paint paint = new Paint();
	private final RectF arcBounds = new RectF();
	private final Path tickPath = new Path();
	private final Path tickPart = new Path();

	public CircleArcLoadingBar(Context context) {
		super(context);
		initPaint();
	}

	public CircleArcLoadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CircleArcLoadingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(3 * BrimelixApplication.getDensity());
		paint.setColor(Color.parseColor("#F95C06"));
	}

	public void setHandler(Handler handler) {
		this.callback = handler;
	}

	/**
	 * Starts the arc from its shortest length; any earlier result is forgotten.
	 */
	public void startLoading() {
		handler.removeCallbacksAndMessages(null);
		stopped = false;
		sweeping = false;
		finishing = false;
		spinning = false;
		loops = 0;
		pending = 0;
		sweepAngle = -140f;
		arcAngle = 10f;
		handler.sendEmptyMessage(16);
		postInvalidate();
	}

	public void stopLoading() {
		stopped = true;
		handler.removeCallbacksAndMessages(null);
		spinning = false;
		postInvalidate();
	}

	public void finishSuccess() {
		finishing = true;
		sweeping = true;
	}

	public void finishFailure() {
		finishing = false;
		sweeping = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final float inset = paint.getStrokeWidth() / 2 + 1;
		final float size = Math.min(getWidth(), getHeight());
		arcBounds.set(inset, inset, size - inset, size - inset);
		canvas.drawArc(arcBounds, sweepAngle, arcAngle, false, paint);

		if (spinning) {
			// The tick grows with the frames drawn so far.
			tickPath.reset();
			tickPath.moveTo(size * 0.27f, size * 0.5f);
			tickPath.lineTo(size * 0.44f, size * 0.66f);
			tickPath.lineTo(size * 0.74f, size * 0.36f);
			final PathMeasure measure = new PathMeasure(tickPath, false);
			final float done = Math.min(1f, Math.max(0f, (float) (count - pending) / count));
			tickPart.reset();
			measure.getSegment(0, measure.getLength() * done, tickPart, true);
			canvas.drawPath(tickPart, paint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
}
