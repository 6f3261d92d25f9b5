/*
 * Draws a vertical column of stepCount dots joined by a line, centred vertically in the view, plus
 * one highlighted dot whose centre is at currentOffset. setCurrStep starts a 400ms animator from 0
 * to 1 and hands it the start offset and distance between the old and new step. setStepNum changes
 * the dot count and resets the current step.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.brimelix.app.application.BrimelixApplication;

public class CircleStepView extends View {

	/**
	 * 总步骤数
	 */
	private int stepCount = 4;

	/**
	 * Only currentStep starts at -1; prevStep starts at 0.
	 */
	int prevStep, currentStep = -1;

	private int width, height;

	private float stepSpacing;
	private float radius;
	private float strokeWidth;

	private float density;

	private int lineColor = 0xFF22122E;
	private int currentColor = 0xffffffff;
	private int dotColor = 0xFF22122E;

	private Paint paint;

	public CircleStepView(Context context) {
		super(context);
		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CircleStepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CircleStepView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
	}

	private void initView(Context context) {

		density = BrimelixApplication.getDensity();

		stepSpacing = 44 * density;
		radius = 3.75f * density;
		strokeWidth = 1.5f * density;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.save();
		// The column height is (stepCount-1)*stepSpacing + stepCount*2*radius. At density 1 with 4
		// steps this is 132 + 30 = 162, so in a view 200 high the column is shifted down 19px.
		canvas.translate(0, (height - (stepCount - 1) * stepSpacing - stepCount
				* radius * 2) / 2);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(lineColor);
		canvas.drawLine(radius, 0, radius, (stepCount - 1) * stepSpacing
				+ stepCount * radius * 2, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(dotColor);
		for (int i = 0; i < stepCount; i++) {
			// The centre of dot i is radius + i*(2*radius + stepSpacing).
			canvas.drawCircle(radius, i * 2 * radius + i * stepSpacing + radius,
					radius, paint);
		}

		paint.setColor(currentColor);
		// currentOffset starts at 0, so before any step animation the highlight sits centred on
		// the column's top edge.
		canvas.drawCircle(radius, currentOffset, radius, paint);

	}

	float currentOffset;

	public void setStepNum(int stepNum) {
		stepCount = stepNum;
		// Resetting to -1 lets any step be accepted next. currentOffset is not touched, so the
		// highlight stays where it was.
		currentStep = -1;
		invalidate();
	}

	public void setCurrStep(int step) {

		// The same step and steps past the last are ignored; negative steps are not rejected.
		if (step == currentStep || step > stepCount - 1) {
			return;
		}

		prevStep = currentStep;
		currentStep = step;

		// On the first call prevStep is -1, so the start lies above the first dot. At density 1
		// this is 3.75 - 7.5 - 44 = -47.75.
		float currOffset = radius + prevStep * 2 * radius + prevStep
				* stepSpacing;
		float distance = radius + currentStep * 2 * radius + currentStep
				* stepSpacing - currOffset;

		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
		animator.setDuration(400);
		// The updater gets the start offset and signed distance, and the listener gets this view.
		animator.addUpdateListener(new StepAnimationUpdater(this, currOffset, distance));
		animator.addListener(new StepAnimationListener(this));
		animator.start();

	}

}
