/*
 * Shows count as centred text over a rounded box. Ticks are scheduled through CountdownHandler,
 * built on this view, using delayed messages with what 16. start resets count to initialCount and
 * queues the first message one second later. stop hides the view, drops pending messages and
 * resets the count. A DefaultCountdownListener is installed at construction and can be replaced.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.brimelix.app.application.BrimelixApplication;

public class CountdownGuideView extends View {

	private float density;

	/**
	 * Both count and initialCount start at 6.
	 */
	int count = 6;
	private int width, height;

	int initialCount;

	Paint fillPaint, textPaint;

	Handler tickHandler;
	CountdownListener countdownListener;

	public CountdownGuideView(Context context) {
		super(context);

		tickHandler = new CountdownHandler(this);

		density = BrimelixApplication.getDensity();

		initialCount = 6;

		initPaints();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}

	}

	public CountdownGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);

		tickHandler = new CountdownHandler(this);
		density = BrimelixApplication.getDensity();

		initialCount = 6;

		initPaints();
	}

	public CountdownGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		tickHandler = new CountdownHandler(this);
		density = BrimelixApplication.getDensity();

		initialCount = 6;

		initPaints();
	}

	private void initPaints() {

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setFilterBitmap(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeJoin(Paint.Join.ROUND);
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		// Both paints start with colour 0, which is fully transparent, so the box and text do not
		// show until their colours change.
		fillPaint.setColor(0);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setStrokeJoin(Paint.Join.ROUND);
		textPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setTextSize(18f * density);

		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(0);

		countdownListener = new DefaultCountdownListener(this);

	}

	@Override
	public void onDraw(Canvas canvas) {

		width = getWidth();
		height = getHeight();

		canvas.drawRoundRect(new RectF(0, 0, width, height), 5f * density,
				5f * density, fillPaint);
		// textAlign CENTER centres the text horizontally, and the 6dp shift lowers the baseline so
		// the 18dp digits sit near the middle.
		canvas.drawText(count + "", width / 2, height / 2 + 6 * density,
				textPaint);

	}

	public void setCount(int count) {
		// Both values are set, so the new count shows now and start also resets to it.
		this.initialCount = count;
		this.count = count;

	}

	/**
	 * start countdown
	 */
	public void start() {
		count = initialCount;
		// Pending messages are not cleared here, so calling start twice without stop queues two
		// ticks.
		tickHandler.sendEmptyMessageDelayed(16, 1000);
	}

	/**
	 * stop countdown
	 */
	public void stop() {
		setVisibility(View.GONE);
		// Only messages with what 16 are removed.
		tickHandler.removeMessages(16);
		count = initialCount;
	}

	/**
	 * 设置倒计时监听器
	 * 
	 * @param listener
	 */
	public void setOnCountDownListener(CountdownListener listener) {
		countdownListener = listener;
	}

}
