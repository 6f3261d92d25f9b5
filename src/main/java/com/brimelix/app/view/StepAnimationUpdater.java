package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * Slides the current-step dot from startOffset by distance as the animation runs from 0 to 1.
 */
class StepAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
	final CircleStepView view;
	final float startOffset;
	final float distance;

	StepAnimationUpdater(CircleStepView view, float startOffset, float distance) {
		this.view = view;
		this.startOffset = startOffset;
		this.distance = distance;
	}

	/** Set when the updater raises one of a BrokenLineView's points (pointIndex) instead. */
	BrokenLineView lineView;
	int pointIndex;

	StepAnimationUpdater(BrokenLineView lineView, int pointIndex) {
		this.view = null;
		this.startOffset = 0f;
		this.distance = 0f;
		this.lineView = lineView;
		this.pointIndex = pointIndex;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (lineView != null) {
			lineView.animProgress[pointIndex] = (Float) animation.getAnimatedValue();
			lineView.invalidate();
			return;
		}
		view.currentOffset = startOffset + distance * (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
