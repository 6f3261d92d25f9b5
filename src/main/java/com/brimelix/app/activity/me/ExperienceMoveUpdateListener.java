/*
 * One animator drives the line, title and locator together from a single value, so the three
 * always share the same alpha and offset.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The experience-money line, title and locator move 20 dp down while fading out.
 */
class ExperienceMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final View line;
	final View title;
	final View start;

	ExperienceMoveUpdateListener(MyMonthlyBillDetailActivity activity, View line, View title, View start) {
		this.activity = activity;
		this.line = line;
		this.title = title;
		this.start = start;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// The offset is value × 20 dp in pixels: at value 0.5 and density 3 it is 30 px, with
		// alpha 0.5; value 1 means fully faded and 20 dp down.
		float offset = value * 20f * activity.density;
		for (View view : new View[] { line, title, start }) {
			view.setAlpha(1 - value);
			view.setTranslationY(offset);
		}
	}
}
