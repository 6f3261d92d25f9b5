/*
 * Draws a pill-shaped bar: a background rounded rectangle plus a progress rectangle. While
 * running, the progress rectangle is displayPercent percent of the width; once finished, it is a
 * fixed minVisibleWidth stub, or nothing if progress is 0. setFinalProgress clamps the target to
 * 0–100. For 0 or less it finishes at once and animates; otherwise it posts a ProgressRunnable
 * built on this view. startAnimation reuses one 0-to-1 linear animator whose internal listeners
 * receive this view, and it re-attaches any external listeners on each start.
 */
package com.brimelix.app.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dodola.rocoo.Hack;
import com.brimelix.app.application.BrimelixApplication;

public class ColorProgressBar extends View {

	/**
	 * 展示百分比0 - 100
	 */
	float displayPercent;

	/**
	 * 实际传入的百分比 0 - 100
	 */
	float progress;

	/**
	 * 背景色/进行条颜色
	 */
	private int backgroundColor, progressColor;

	private ValueAnimator animator;
	private int duration;

	private ValueAnimator.AnimatorUpdateListener updateListener;
	private AnimatorListenerAdapter animatorListener;

	/**
	 * minVisibleWidth : 结束且进度大于0时展示的宽度
	 * finished : 是否结束
	 */
	int minVisibleWidth;
	boolean finished;

	int width;
	private int height;

	private RectF rect;
	private Paint paint;

	public ColorProgressBar(Context context) {
		super(context);

		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ColorProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public ColorProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {

		backgroundColor = 0xFFE74E1F;
		progressColor = 0xFFFFAF97;

		minVisibleWidth = (int) (30 * BrimelixApplication.getDensity());

		rect = new RectF();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		width = w;
		height = h;

	}

	@Override
	protected void onDraw(Canvas canvas) {

		paint.setColor(backgroundColor);
		rect.set(0, 0, width, height);
		// A corner radius of half the height, truncated by integer division, gives round ends.
		canvas.drawRoundRect(rect, height / 2, height / 2, paint);

		paint.setColor(progressColor);

		if (!finished) {
			// For example, displayPercent 40 on a width of 300 gives a right edge at 120.
			float right = (displayPercent / 100f) * width;
			rect.set(0, 0, right, height);
		}

		else {

			if (progress > 0) {
				// After finishing, any positive progress shows only the 30dp stub, which is 60px
				// at density 2, whatever the percent.
				rect.set(0, 0, minVisibleWidth, height);
			} else {
				rect.set(0, 0, 0, 0);
			}
		}

		canvas.drawRoundRect(rect, height / 2, height / 2, paint);

	}

	/**
	 * 当前进度
	 * 
	 * @param percent
	 */
	public void setFinalProgress(float percent) {

		progress = percent;

		// Negative input is treated as 0: the bar is finished immediately and nothing is filled.
		if (progress <= 0) {

			finished = true;
			displayPercent = 0f;

			progress = 0.0f;

			startAnimation();

		} else {
			if (progress > 100) {
				progress = 100;
			}

			// post queues the runnable on the view's UI message queue instead of running it now.
			post(new ProgressRunnable(this));

		}

	}

	public void setDuration(int duration) {
		// Negative durations are stored as 0.
		this.duration = duration < 0 ? 0 : duration;
	}

	final void startAnimation() {

		if (duration < 0) {

			invalidate();

		} else {

			// A running animator is cancelled and restarted. Otherwise it is created once, with
			// the internal listeners attached only at creation.
			if (animator != null && animator.isRunning()) {
				animator.cancel();
			} else if (animator == null) {
				animator = ValueAnimator.ofFloat(0.0f, 1.0f);

				animator.setInterpolator(new LinearInterpolator());
				animator.addUpdateListener(new ColorProgressUpdateListener(this));
				animator.addListener(new ProgressAnimatorListener(this));

			}
			animator.setDuration(duration);

			// Removing before adding keeps the external listener attached exactly once across
			// repeated starts.
			if (updateListener != null) {
				animator.removeUpdateListener(updateListener);
				animator.addUpdateListener(updateListener);
			}

			if (animatorListener != null) {
				animator.removeListener(animatorListener);
				animator.addListener(animatorListener);
			}

			animator.start();
		}
	}

	public void setAnimatorUpdateListener(
			ValueAnimator.AnimatorUpdateListener listener) {
		// The old listener is detached now; the new one is attached only at the next
		// startAnimation.
		if (updateListener != null && animator != null) {
			animator.removeUpdateListener(updateListener);
		}
		updateListener = listener;
	}

	public void setAnimatorListener(
			AnimatorListenerAdapter listener) {
		if (animatorListener != null && animator != null) {
			animator.removeListener(animatorListener);
		}
		animatorListener = listener;
	}

	/**
	 * 
	 * cancel/remove all animatorUpdateListener/AnimatorListener
	 */
	public void cancelAnimation() {

		// This acts only on a running animator. Dropping it makes the next start build a fresh
		// one, while the external listeners kept in the fields are attached again then.
		if (animator != null && animator.isRunning()) {
			animator.cancel();
			animator.removeAllListeners();
			animator.removeAllUpdateListeners();
			animator = null;
		}
	}

	public float getProgress() {
		return progress;
	}

	public boolean isFinished() {
		return finished;
	}

}
